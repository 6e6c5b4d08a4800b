/*
 * Shows one consultation order's details and the actions its status allows. onCreate reads the
 * order id and a type code from the launching Intent and binds the views. Every onResume starts
 * LoadDataTask, which fetches the order's pay info off the main thread and hands it to
 * initView(data) when it finishes. initView(data) fills the text fields and the photo strip, then
 * intiMenu picks which bottom buttons are visible and setOnClick attaches their handlers. A
 * successful refund request changes the shared order object's status and reruns intiMenu, so the
 * buttons follow the new status without another fetch.
 */
package com.galvoro.app.view.ask;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.OrderPayInfo4Json;
import com.galvoro.app.service.AskOrderService;
import com.galvoro.app.service.OrderProcessService;
import com.ytx.ToastUtil;

import java.util.List;

/**
 * 详情
 */
public class AllOrderDetailActivity extends LoginIcareFilterActivity {

    /**
     * Order detail fields, bound once in initView() and filled again by initView(data) each time a
     * load succeeds.
     */
    public TextView tv_ddbh;
    public TextView tv_add_date;
    public TextView tv_order_typedesc;
    public TextView tv_doct_name;
    public TextView tv_sfzhm;
    public TextView tv_askorderdetailphone;
    public TextView tv_order_limitvalue;
    public TextView tv_askorderdetailquestion;
    /**
     * Rows whose visibility initView() sets from typeCode; the three are toggled together.
     */
    public LinearLayout ll_sfzhm,ll_jtdh,ll_thsc;


    private LinearLayout ll_photos;
    /**
     * Order id from the launching Intent; both the reload in LoadDataTask and the continue-pay
     * screen use it.
     */
    private String mOrderId;

    /*底部按钮部分*/
    public TextView tv_all_price;

    /**
     * Bottom action buttons for continue pay, refund request and evaluation; intiMenu decides
     * which are shown and setOnClick wires them.
     */
    public TextView btn_continue_pay,btn_deltet_pay,btn_order_evalu;
    /**
     * Only "2" and "3" change row visibility; any other value, including null from a missing
     * extra, leaves the layout's own settings.
     */
    private String typeCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_all_order_detail);
        setTitle("订单详情");
        // Both extras are read before initView() because the type code decides row visibility
        // there; a missing extra yields null.
        mOrderId = getIntent().getStringExtra("OrderId");
        typeCode=getIntent().getStringExtra("typeCode");
        initView();

    }

    private void initView(){
        tv_ddbh= (TextView)findViewById(R.id.tv_ddbh);
        tv_add_date= (TextView)findViewById(R.id.tv_add_date);
        tv_order_typedesc= (TextView)findViewById(R.id.tv_order_typedesc);
        tv_doct_name= (TextView)findViewById(R.id.tv_doct_name);
        tv_sfzhm= (TextView)findViewById(R.id.tv_sfzhm);
        tv_askorderdetailphone= (TextView)findViewById(R.id.tv_askorderdetailphone);
        tv_order_limitvalue= (TextView)findViewById(R.id.tv_order_limitvalue);
        tv_askorderdetailquestion= (TextView)findViewById(R.id.tv_askorderdetailquestion);
        ll_sfzhm= (LinearLayout)findViewById(R.id.ll_sfzhm);
        ll_jtdh= (LinearLayout)findViewById(R.id.ll_jtdh);
        ll_thsc= (LinearLayout)findViewById(R.id.ll_thsc);
        ll_photos = (LinearLayout) findViewById(R.id.ll_photos);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        btn_continue_pay = (TextView) findViewById(R.id.btn_continue_pay);
        btn_deltet_pay = (TextView) findViewById(R.id.btn_deltet_pay);
        btn_order_evalu = (TextView) findViewById(R.id.btn_order_evalu);

        // Type "2" hides ll_sfzhm and shows ll_jtdh and ll_thsc, while type "3" shows ll_sfzhm and
        // ll_thsc and hides ll_jtdh. Comparing on the literal means a null typeCode simply matches
        // neither branch.
        if("2".equals(typeCode)){
            ll_sfzhm.setVisibility(View.GONE);
            ll_jtdh.setVisibility(View.VISIBLE);
            ll_thsc.setVisibility(View.VISIBLE);
        }else if("3".equals(typeCode)){
            ll_sfzhm.setVisibility(View.VISIBLE);
            ll_jtdh.setVisibility(View.GONE);
            ll_thsc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on the main thread from LoadDataTask.onPostExecute after each successful load; a null
     * data object leaves the screen as it was.
     */
    public  void  initView(final OrderPayInfo4Json.OrderPayDataInfo data){
        if(data == null) return ;
        tv_ddbh.setText(data.order_no);
        tv_add_date.setText(data.add_date);
        tv_order_typedesc.setText(data.type_desc);
        tv_doct_name.setText(data.name);
        // This field takes its value from the current user's getIdentityCardValue() rather than
        // from the order data.
        tv_sfzhm.setText(mUser.getIdentityCardValue());
        tv_askorderdetailphone.setText(data.telephone);
        tv_order_limitvalue.setText(data.left_times);
        tv_askorderdetailquestion.setText(data.question);
        this.tv_all_price.setText(data.service_cost);
        // Clearing first keeps repeated loads, one per onResume, from stacking duplicate
        // thumbnails.
        ll_photos.removeAllViews();
        if(data.attachmentList!=null&&data.attachmentList.size()>0){
            fillImages(ll_photos,data.attachmentList,data);
        }
        // Button visibility is set before the listeners are attached. The listeners are attached
        // only when data.status parses as an int.
        intiMenu(data);//底部
        //添加点击事件
        try {
            // The parsed status is passed on so the refund handler can choose the refund type from
            // it.
            setOnClick(data,Integer.parseInt(data.status));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置底部按钮
     * @param orderInfo
     */
    private void setOnClick(final OrderPayInfo4Json.OrderPayDataInfo orderInfo, final int status){
        // Continue pay hands only the order id to NewPayConfirmActivity.
        btn_continue_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllOrderDetailActivity.this, NewPayConfirmActivity.class);
                intent.putExtra("OrderId", mOrderId);
                startActivity(intent);
            }
        });
        btn_deltet_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The refund request is sent only after the user confirms in this dialog; the
               // negative button just dismisses it.
               new AlertDialog.Builder(AllOrderDetailActivity.this).setTitle("申请退费")
                        .setMessage("确定申请退费？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //申请退费接口
                                DialogUtil.showProgress(AllOrderDetailActivity.this);
                                // The refund request runs off the main thread. The toasts are
                                // posted to the UI thread so that this worker can end.
                                new Thread() {
                                    BaseBeanMy oc = null;

                                    @Override public void run() {
                                        try {
                                            // 该接口用于申请退款
                                            int type = status == 1 ? 0 : 1;
                                            oc = OrderProcessService.getInstance()
                                                    .returnAdvOrder(mUser.getId(),
                                                            mUser.getUnifiedUserId(), orderInfo.order_no, type);
                                            // A null result or a thrown call both end in the catch
                                            // below, because reading oc.success on null throws.
                                            if (oc.success) {
                                                ToastUtil.showMessage("申请成功", Toast.LENGTH_LONG);
                                                // Setting status to "13" on the shared order object
                                                // and rerunning intiMenu hides all three buttons,
                                                // since 13 matches none of 0, 1, 14 or 7;
                                                // runOnUiThread is used because view changes must
                                                // happen on the UI thread.
                                                orderInfo.status = "13";//已申请退费
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        intiMenu(orderInfo);//底部
                                                    }
                                                });
                                            } else {
                                                ToastUtil.showMessage(oc.msg, Toast.LENGTH_LONG);
                                            }
                                        } catch (Exception e) {
                                            ToastUtil.showMessage("服务器返回的数据异常！", Toast.LENGTH_LONG);
                                            e.printStackTrace();
                                        }
                                        // Runs after the success branch, the failure branch and
                                        // the catch alike, so the progress dialog shown before the
                                        // thread started closes in every outcome.
                                        DialogUtil.dismissProgress();
                                    }
                                }.start();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        btn_order_evalu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Evaluation needs the order number and doctor id, both read from the order object
                // captured when the listeners were attached.
                Intent intent=new Intent(AllOrderDetailActivity.this,ExpertEvaluteActivity.class);
                intent.putExtra("orderNo",orderInfo.order_no);
                intent.putExtra("doctor_id",orderInfo.doctor_id);
                startActivity(intent);
            }
        });
    }


    /**
     * Status 0 shows continue pay, 1 or 14 shows refund, 7 shows evaluate, and each button is
     * hidden for every other value. For example, status 14 shows only the refund button. A null or
     * non-numeric status throws before any change, is caught, and leaves every button as it was.
     */
    private  void intiMenu(OrderPayInfo4Json.OrderPayDataInfo data){
        try {
            int status = Integer.parseInt(data.status);
            // 待支付
            if (status == 0) {
                btn_continue_pay.setVisibility(View.VISIBLE);
            } else {
                btn_continue_pay.setVisibility(View.GONE);
            }
            // 可申请退款
            if (status == 1 || status == 14) {
                btn_deltet_pay.setVisibility(View.VISIBLE);
            } else {
                btn_deltet_pay.setVisibility(View.GONE);
            }
            // 评价
            if (status == 7) {
                btn_order_evalu.setVisibility(View.VISIBLE);
            } else {
                btn_order_evalu.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 填充图片
     */
    private void fillImages(LinearLayout parent, List<OrderPayInfo4Json.AttachMent> list,OrderPayInfo4Json.OrderPayDataInfo obj) {
        // The array is sized from obj.attachmentList while the loop walks list; the one caller
        // passes the same list for both.
        if (obj==null||obj.attachmentList==null||obj.attachmentList.size()<=0)
            return;
        // One array is shared by every click handler and filled as rows are built; handlers read
        // it only on a click, after the loop has set every slot, so each thumbnail opens the pager
        // over all images.
        String[] imageUrls = new String[obj.attachmentList.size()];

        for (int i = 0; i < list.size(); i++) {
            OrderPayInfo4Json.AttachMent img = list.get(i);
            imageUrls[i] = img.attachmentURL;
            RelativeLayout ralitiveLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.inner_photo2, null);
            ImageView imageView = (ImageView) ralitiveLayout.findViewById(R.id.iv_photo);
            // btn_plus0 stays until DownloadUtil replaces it; a failing load is swallowed so the
            // remaining thumbnails are still built.
            imageView.setImageResource(R.drawable.btn_plus0);
            ralitiveLayout.setTag(img.attachmentName);
            parent.addView(ralitiveLayout);
            try {
                DownloadUtil.loadImage(imageView,img.attachmentURL, R.drawable.icon_stub, R.drawable.icon_empty, R.drawable.icon_error);
            }catch (Exception e){

            }

            // Copying i into a final local gives each listener its own index, e.g. the third
            // thumbnail opens the pager at position 2.
            final int position = i;
            ralitiveLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startImagePagerActivity(position, imageUrls);
                }
            });
        }
    }

    private void startImagePagerActivity(int position, String[] imageUrls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        startActivity(intent);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the screen show the order's current state whenever it
        // returns to the front, e.g. after the payment or evaluation screen opened from here
        // closes.
        new LoadDataTask().execute(new Void[]{});
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        OrderPayInfo4Json payResult;
        @Override
        protected void onCancelled() {

        }
        @Override
        protected Void doInBackground(Void... params) {
            if (this.isCancelled()) {
                return null;
            }
            try {
                // Any exception is turned into a failed result with a message, so onPostExecute
                // gets a result object on that path.
                payResult = AskOrderService.getInstance().getAdvOrderPay(mOrderId, mUser.getId());
            } catch (Exception e) {
                e.printStackTrace();
                payResult = new OrderPayInfo4Json(false, "系统异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // The progress dialog is dismissed whatever the outcome; on failure only the message
            // is shown and the previous views stay.
            DialogUtil.dismissProgress();
            if (payResult.success) {
                initView(payResult.data);
            } else {
                showToast(payResult.msg);
            }
            super.onPostExecute(result);
        }
    }
}
