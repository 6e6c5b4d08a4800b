/*
 * Shows a list of shop orders: one row per order, with its status, creation time, total and
 * freight line, and a nested list of its goods. The action buttons shown on a row depend on the
 * order's status codes. Cancel, delete and confirm-receipt each ask for confirmation first, then
 * call OrderProcessService on a background thread. Each of those three then goes back through
 * myHandler to remove the row and refresh the list. initPay builds a signed payment URL from an
 * order and opens it in a viewer app.
 */
package com.ixveren.view.mall.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MedicInfo4json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.buymedicine.HaoyaoPaySignUtil;
import com.galvoro.app.view.drug.MedicAddressActivity;
import com.ixveren.view.mall.order.orderdetail.HealthMallOrderDetailActivity;
import com.ixveren.widgets.CustomListView;
import com.ytx.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter{

    /**
     * The constructor replaces this empty list with the caller's own list reference, so removals
     * done here also change the caller's list.
     */
    private List<MedicInfo4json.MedicInfo> mListDataMedic = new ArrayList<>();
    private Context context;
    private UserInfo mUser;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so it always points at the holder of the row built most
     * recently; getHolder returns that one.
     */
    ViewHolder holder = null;
    /**
     * Starts at -1, which no position can match, so no row is highlighted until setSelectItem is
     * called.
     */
    private int selectItem = -1;
    /**
     * Created without a Looper, so it runs on the thread that built the adapter. A message with
     * what 0 refreshes the list; any other code is ignored.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * mUser stays null until setmUser is called; the three order actions read it on their worker
     * threads.
     */
    public OrderListAdapter(Context context, List<MedicInfo4json.MedicInfo> mListDataMedic){
        this.context = context;
        this.mListDataMedic = mListDataMedic;
        mInflater = LayoutInflater.from(context);
    }
    public void setmUser(UserInfo mUser) {
        this.mUser = mUser;
    }
    public int getCount() {
        return mListDataMedic.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Inflates a fresh row on every call and ignores the recycled view v, so each row gets its own
     * holder and listeners bound to this position.
     */
    public View getView(final int position, View v, ViewGroup parent) {
        holder = new ViewHolder();
        v = mInflater.inflate(R.layout.item_order_list, null);
        holder.tv_medic_status = (TextView) v.findViewById(R.id.tv_medic_status);
        holder.ll_medic_list = (CustomListView) v.findViewById(R.id.ll_medic_list);
        holder.tv_cancle_order = (TextView) v.findViewById(R.id.tv_cancle_order);
        holder.tv_go_pay = (TextView) v.findViewById(R.id.tv_go_pay);
        holder.tv_check_wl = (TextView) v.findViewById(R.id.tv_check_wl);
        holder.tv_config_sh = (TextView) v.findViewById(R.id.tv_config_sh);
        holder.tv_delete_order = (TextView) v.findViewById(R.id.tv_delete_order);
        holder.tv_create_time = (TextView) v.findViewById(R.id.tv_create_time);
        holder.tv_total_price = (TextView) v.findViewById(R.id.tv_total_price);
        holder.tv_yunfei = (TextView ) v.findViewById(R.id.tv_yunfei);
        holder.ll = (LinearLayout) v.findViewById(R.id.ll);
        v.setTag(holder);
        //设置数据
        final MedicInfo4json.MedicInfo info = mListDataMedic.get(position);
        // Status "0" shows cancel and pay only when disabled is "0"; otherwise every button is
        // hidden.
        if ("0".equals(info.status)) {
            if("0".equals(info.disabled)){
                holder.tv_cancle_order.setVisibility(View.VISIBLE);
                holder.tv_go_pay.setVisibility(View.VISIBLE);
                holder.tv_check_wl.setVisibility(View.GONE);
                holder.tv_config_sh.setVisibility(View.GONE);
                holder.tv_delete_order.setVisibility(View.GONE);
            } else {
                holder.tv_cancle_order.setVisibility(View.GONE);
                holder.tv_go_pay.setVisibility(View.GONE);
                holder.tv_check_wl.setVisibility(View.GONE);
                holder.tv_config_sh.setVisibility(View.GONE);
                holder.tv_delete_order.setVisibility(View.GONE);
            }
            // Checked after the disabled branch, so an order with no goods list shows no buttons,
            // even when disabled is "0".
            if(info.orderDetail==null){
                holder.tv_cancle_order.setVisibility(View.GONE);
                holder.tv_go_pay.setVisibility(View.GONE);
                holder.tv_check_wl.setVisibility(View.GONE);
                holder.tv_config_sh.setVisibility(View.GONE);
                holder.tv_delete_order.setVisibility(View.GONE);
            }
        } else if ("1".equals(info.status)) {
            holder.tv_cancle_order.setVisibility(View.GONE);
            holder.tv_go_pay.setVisibility(View.GONE);
            holder.tv_check_wl.setVisibility(View.VISIBLE);
            holder.tv_config_sh.setVisibility(View.VISIBLE);
            holder.tv_delete_order.setVisibility(View.GONE);
        } else if ("2".equals(info.status)) {
            holder.tv_cancle_order.setVisibility(View.GONE);
            holder.tv_go_pay.setVisibility(View.GONE);
            holder.tv_check_wl.setVisibility(View.VISIBLE);
            holder.tv_config_sh.setVisibility(View.VISIBLE);
            holder.tv_delete_order.setVisibility(View.GONE);
        } else if ("3".equals(info.status)) {
            holder.tv_cancle_order.setVisibility(View.GONE);
            holder.tv_go_pay.setVisibility(View.GONE);
            holder.tv_check_wl.setVisibility(View.VISIBLE);
            holder.tv_config_sh.setVisibility(View.GONE);
            holder.tv_delete_order.setVisibility(View.VISIBLE);
        }
        holder.tv_medic_status.setText(info.statusDesc);
        holder.tv_create_time.setText(info.createTime);

        // Freight is shareAmount minus totalAmount, rounded to two decimals. For example, 12.3 −
        // 10.0 gives 2.3000002, which becomes round(230.00002) = 230, then 2.3. A null amount
        // makes parseFloat throw a NullPointerException, and non-numeric text makes it throw a
        // NumberFormatException.
        Float yunfei = Float.parseFloat(info.shareAmount) - Float.parseFloat(info.totalAmount);
        yunfei = Math.round(yunfei*100)/100.0F;
        holder.tv_yunfei.setText("(含运费¥"+yunfei+")");
        // The total is the shareAmount text as received, not the rounded float.
        holder.tv_total_price.setText("¥"+info.shareAmount);
        holder.tv_medic_status.setText(info.statusDesc);
        holder.tv_cancle_order.setOnClickListener(view -> {
            if(mUser!=null){
                Log.e("mUserId",mUser.getId());
            }
            cancleOrder(info.orderNo, info.id, position);
        });
        // Tapping the row and tapping the pay button start the same detail screen with the same
        // two extras.
        holder.ll.setOnClickListener(view -> {
            Intent mIntent=new Intent(context,HealthMallOrderDetailActivity.class);
            mIntent.putExtra("orderId",info.id);
            mIntent.putExtra("orderNo",info.orderNo);
            context.startActivity(mIntent);
        });
        holder.tv_go_pay.setOnClickListener(view -> {
            Intent mIntent=new Intent(context,HealthMallOrderDetailActivity.class);
            mIntent.putExtra("orderId",info.id);
            mIntent.putExtra("orderNo",info.orderNo);
            context.startActivity(mIntent);
        });
        // The logistics screen takes its extras under different key names, "OrderNo" and
        // "mOrderId".
        holder.tv_check_wl.setOnClickListener(view -> {
                    Intent intent2 = new Intent(context, MedicAddressActivity.class);
                    intent2.putExtra("OrderNo", info.orderNo);
                    intent2.putExtra("mOrderId",info.id);
                    context.startActivity(intent2);
                }
        );
        // Confirm receipt and delete pass the row position on, so a success can remove this entry
        // from the list.
        holder.tv_config_sh.setOnClickListener(view -> configMedicArrive(info.orderNo, info.id, position)
        );
        holder.tv_delete_order.setOnClickListener(view -> deleteOrder(info.orderNo, info.id, position));

        // The nested goods list gets an adapter only when orderDetail has items; otherwise it
        // stays empty.
        if(!ToolsUtils.isEmptyList(info.orderDetail)){
            GoodsOrderListAdapter mGoodsOrderListAdapter = new GoodsOrderListAdapter(context, info.orderDetail);
            holder.ll_medic_list.setAdapter(mGoodsOrderListAdapter);
        }
        // Only the row whose position equals selectItem gets the gray background.
        if (position == selectItem) {
            v.setBackgroundResource(R.color.gray_1);

        } else {
            v.setBackgroundResource(R.drawable.bg_white_gray);
        }
        return v;
    }
    /**
     * Attached to each row with setTag, but rows are inflated anew each time, so it is not read
     * back in this adapter.
     */
    public class ViewHolder {

        public TextView tv_medic_status;
        public CustomListView ll_medic_list;//列表商品
        public TextView tv_cancle_order;//取消订单
        public TextView tv_go_pay;//去支付
        public TextView tv_check_wl;//查看物流
        public TextView tv_config_sh;//确认收货
        public TextView tv_delete_order;//删除订单
        public TextView tv_create_time;
        public TextView tv_total_price;
        public TextView tv_yunfei;

        public LinearLayout ll;

    }
    /**
     * countNo is the row position, captured when the row was built, and is used later to remove
     * that entry.
     */
    private void cancleOrder(String orderNo, String orderId, final int countNo) {
        new AlertDialog.Builder(context).setTitle("取消订单")
                .setMessage("确定取消订单？")
                .setPositiveButton("确定", (dialog, which) -> {
                    // The network call runs on a new thread, so the UI thread only shows the
                    // progress dialog.
                    DialogUtil.showProgress(context);
                    new Thread() {
                        BaseBeanMy oc = null;

                        public void run() {
                            // A new Message already has what equal to 0, so the refresh message
                            // sent below is handled on success, failure and exception alike.
                            Message msg = new Message();
                            try {
                                // A null mUser, or a null reply, throws inside this try; the catch
                                // below turns it into the error toast.
                                oc = OrderProcessService.getInstance().cancleMedicOrder(mUser.getId(), orderId, orderNo);
                                if (oc.success) {
                                    msg.what = 0;
                                    // The removal is posted before sendMessage, so the handler's
                                    // queue runs it ahead of the refresh.
                                    myHandler.post(() -> mListDataMedic.remove(countNo));
                                    ToastUtil.showMessage("申请成功",1);
                                } else {
                                    ToastUtil.showMessage(oc.msg,1);
                                }
                            } catch (Exception e) {
                                ToastUtil.showMessage("服务器返回的数据异常！",1);
                                e.printStackTrace();
                            }
                            myHandler.sendMessage(msg);
                            DialogUtil.dismissProgress();
                        }

                    }.start();
                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderNo, String orderId, final int countNo) {
        // Same flow as cancleOrder, but calls DeleteMedicOrder; it is offered only on status "3"
        // rows.
        new AlertDialog.Builder(context).setTitle("删除订单")
                .setMessage("确定删除该订单？")
                .setPositiveButton("确定", (dialog, which) -> {
                    DialogUtil.showProgress(context);
                    new Thread() {
                        BaseBeanMy oc = null;

                        public void run() {
                            Message msg = new Message();
                            try {
                                // A null mUser here is caught below in the same way as in
                                // cancleOrder.
                                oc = OrderProcessService.getInstance().DeleteMedicOrder(mUser.getId(), orderId, orderNo);
                                if (oc.success) {
                                    msg.what = 0;
                                    // Queued ahead of the refresh message sent below, as in
                                    // cancleOrder.
                                    myHandler.post(() -> mListDataMedic.remove(countNo));
                                    ToastUtil.showMessage("申请成功",1);
                                } else {
                                    ToastUtil.showMessage(oc.msg,1);
                                }
                            } catch (Exception e) {
                                ToastUtil.showMessage("服务器返回的数据异常！",1);
                                e.printStackTrace();
                            }
                            myHandler.sendMessage(msg);
                            DialogUtil.dismissProgress();
                        }

                    }.start();
                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Same flow as cancleOrder, calling configMedicArrive. It is offered on status "1" and "2"
     * rows, and a successful call removes the row.
     */
    private void configMedicArrive(String orderNo, String orderId, final int countNo) {
        new AlertDialog.Builder(context).setTitle("确认收货")
                .setMessage("确定收到货物？")
                .setPositiveButton("确定", (dialog, which) -> {
                    DialogUtil.showProgress(context);
                    new Thread() {
                        BaseBeanMy oc = null;

                        public void run() {
                            Message msg = new Message();
                            try {
                                oc = OrderProcessService.getInstance().configMedicArrive(mUser.getId(), orderId, orderNo);
                                if (oc.success) {
                                    msg.what = 0;
                                    // The order leaves this list once receipt is confirmed.
                                    myHandler.post(() -> mListDataMedic.remove(countNo));
                                    ToastUtil.showMessage("收货成功",1);
                                } else {
                                    ToastUtil.showMessage(oc.msg,1);
                                }
                            } catch (Exception e) {
                                ToastUtil.showMessage("服务器返回的数据异常！",1);
                                e.printStackTrace();
                            }
                            myHandler.sendMessage(msg);
                            DialogUtil.dismissProgress();
                        }

                    }.start();
                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * The holder returned is the one from the latest getView call, not the holder of any
     * particular position.
     */
    public ViewHolder getHolder() {
        return holder;
    }
    public void setHolder(ViewHolder holder) {
        this.holder = holder;
    }
    public Handler getMyHandler() {
        return myHandler;
    }
    /**
     * The worker threads read this field when they post, so a replacement set here receives the
     * removal and refresh work from calls still in progress.
     */
    public void setMyHandler(Handler myHandler) {
        this.myHandler = myHandler;
    }
    public int getSelectItem() {
        return selectItem;
    }

    //跳转支付宝
    public void initPay(MedicInfo4json.MedicInfo info){
        Map<String,String> map = new HashMap<String, String>();
        map.put("amount",info.shareAmount);
        map.put("channelKey","alipay");
        map.put("channelName","支付宝");
        map.put("notifyUrl","http://api.app.example/mhealthApi/ehaoyao/notify");
        map.put("orderDesc","好药师支付中心");
        map.put("orderSn",info.orderNo);
        map.put("orderSource","SCJKL");
        try {
            // If createTime cannot be parsed, the exception is printed and payEndTime is left out
            // of the map.
            map.put("payEndTime",creatPaydate(info.createTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        map.put("payModel","2");
        map.put("payType","1");
        // Reads the first goods item, so the order must have a non-empty orderDetail.
        map.put("productName",info.orderDetail.get(0).goodsName);
        // The quantity field carries totalAmount, the same value used as the base of the freight
        // sum.
        map.put("quantity",info.totalAmount);
        map.put("returnUrl","https://www.app.example/mhealthApi/ehaoyaopay/pay_return.jsp");
        map.put("token","YOUR_PAY_TOKEN");
        map.put("uuid","YOUR_PAY_UUID");
        // Every other field must be in the map before this line for it to be part of what is
        // signed.
        map.put("sign", HaoyaoPaySignUtil.sign(map,"YOUR_PAY_SIGN_KEY"));
        String url = "http://pay.ehaoyao.com/external/pay?"+HaoyaoPaySignUtil.createLinkString(map,true);
        Intent intent= new Intent("android.intent.action.VIEW", Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Returns the creation time plus one calendar day, in the same "yyyy-MM-dd HH:mm:ss" pattern,
     * using the default time zone. The day is added with Calendar, so a time on a month's last day
     * moves to the first day of the next month at the same clock time. Text that does not fit the
     * pattern throws ParseException.
     */
    public String creatPaydate(String creattime) throws ParseException {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.setTime(sdf1.parse(creattime));
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date outDate = cal.getTime();
        // The date is written out with Date.toString and read back below before the final format;
        // the result keeps the pattern of the input.
        String inPayEndTime = outDate.toString();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy",Locale.ENGLISH);  // 按英文格式解析 Date.toString() 的结果
        Date date = sdf.parse(inPayEndTime);
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return out.format(date);
    }
}
