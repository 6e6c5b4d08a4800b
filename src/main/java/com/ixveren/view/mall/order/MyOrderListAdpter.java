/*
 * Renders a page of mall orders as cards. Each row shows supplier, status, date and a total with
 * the shipping part split out, then picks button labels, colours and visibility from the status
 * and disabled codes. Inside each card a nested list shows the order's goods, and a combination
 * item nests one level further to list its components. Tapping any goods line opens the detail
 * screen for the enclosing order. Taps on the two action buttons and on the supplier name are
 * reported as child clicks for the owner to handle.
 */
package com.ixveren.view.mall.order;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.MallOrderListBean;
import com.ixveren.bean.ShoppingCartListBean;
import com.ixveren.view.mall.order.orderdetail.HealthMallOrderDetailActivity;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class MyOrderListAdpter extends BaseQuickAdapter<MallOrderListBean.PageDataBean, BaseViewHolder> {


    /**
     * Reassigned on every bind, so it only ever holds the child adapter of the row bound most
     * recently.
     */
    private BaseQuickAdapter<MallOrderListBean.PageDataBean.OrderDetailBean, BaseViewHolder> orderAdapter;

    public MyOrderListAdpter(int layoutResId, List<MallOrderListBean.PageDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallOrderListBean.PageDataBean item) {

        // Shipping is the shared amount minus the goods total, rounded to two decimals: "25.50"
        // and "20.00" give 5.5, then round(550) / 100 = 5.5, shown as "5.5" rather than "5.50". A
        // null amount throws NullPointerException and a non-numeric one throws
        // NumberFormatException.
        float yunfei = (Float.parseFloat(item.getShareAmount()) - Float.parseFloat(item.getTotalAmount()));
        float yunfei_x = Math.round(yunfei * 100) / 100f;

        // The status colour is first set to green; the status branches below override it where
        // needed.
        helper.setText(R.id.tv_supplier_name, item.getName())//供应商名
                .setText(R.id.tv_order_status,item.getStatusDesc())//订单状态 statusDesc
                .setText(R.id.tv_order_date,item.getCreateTime())
                .setText(R.id.tv_total,"合计:¥" + item.getShareAmount() + "(含运费¥" + yunfei_x + ")")
                .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.color_3abe7b));

        //按订单状态 status 设置状态颜色和操作按钮
        if ("0".equals(item.getStatus())) {
            // Status "0" is shown in red. With disabled "0" both buttons show cancel and pay; with
            // disabled "1" only the delete button shows.
            helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.color_FF3939));
            if ("0".equals(item.getDisabled())) {
                //disabled为0时“取消订单”和“付款”按钮有效，disabled为1时“删除订单”按钮有效
                helper.setGone(R.id.tv_action1, true).setGone(R.id.tv_action, true);
                helper.setText(R.id.tv_action1, "取消订单").setText(R.id.tv_action, "付款");
                helper.setBackgroundRes(R.id.tv_action1, R.drawable.bg_order_action1).setBackgroundRes(R.id.tv_action, R.drawable.bg_order_action);

                helper.setTextColor(R.id.tv_action1, mContext.getResources().getColor(R.color.color_666666))
                        .setTextColor(R.id.tv_action, mContext.getResources().getColor(R.color.color_ff3636));
            } else if ("1".equals(item.getDisabled())) {
                // In BaseQuickAdapter, setGone(id, true) makes the view visible and false hides
                // it.
                helper.setGone(R.id.tv_action, true).setGone(R.id.tv_action1, false);
                helper.setText(R.id.tv_action, "删除订单");
                helper.setBackgroundRes(R.id.tv_action, R.drawable.bg_order_action1);
                helper.setTextColor(R.id.tv_action, mContext.getResources().getColor(R.color.color_666666));
            }
        } else if ("1".equals(item.getStatus())) {
            helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.color_3abe7b));
            // The label and style are set here, but the setGone calls that follow hide both
            // buttons.
            helper.setText(R.id.tv_action, "提醒发货");
            helper.setTextColor(R.id.tv_action, mContext.getResources().getColor(R.color.color_666666));
            helper.setBackgroundRes(R.id.tv_action, R.drawable.bg_order_action1);
            helper.setGone(R.id.tv_action1, false).setGone(R.id.tv_action, false);
        } else if ("2".equals(item.getStatus())) {
            helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.color_3abe7b));
            // Status "2" offers view logistics and confirm receipt, and status "3" offers view
            // logistics and delete.
            helper.setGone(R.id.tv_action1, true).setGone(R.id.tv_action, true);
            helper.setText(R.id.tv_action1, "查看物流").setText(R.id.tv_action, "确认收货");
            helper.setBackgroundRes(R.id.tv_action1, R.drawable.bg_order_action1).setBackgroundRes(R.id.tv_action, R.drawable.bg_order_action);
            helper.setTextColor(R.id.tv_action1, mContext.getResources().getColor(R.color.color_666666))
                    .setTextColor(R.id.tv_action, mContext.getResources().getColor(R.color.color_ff3636));
        } else if ("3".equals(item.getStatus())) {
            helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.color_3abe7b));
            helper.setGone(R.id.tv_action1, true).setGone(R.id.tv_action, true);
            helper.setText(R.id.tv_action1, "查看物流").setText(R.id.tv_action, "删除订单");
            helper.setBackgroundRes(R.id.tv_action1, R.drawable.bg_order_action1).setBackgroundRes(R.id.tv_action, R.drawable.bg_order_action);
            helper.setTextColor(R.id.tv_action1, mContext.getResources().getColor(R.color.color_666666))
                    .setTextColor(R.id.tv_action, mContext.getResources().getColor(R.color.color_ff3636));
        } else if ("22".equals(item.getStatus())) {
            // Statuses "22", "21" and "23" show no buttons and differ only in status colour. Any
            // status or disabled value not matched here leaves the buttons as the recycled holder
            // last had them.
            helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.color_FF3939));
            helper.setGone(R.id.tv_action1, false).setGone(R.id.tv_action, false);
        } else if ("21".equals(item.getStatus()) || "23".equals(item.getStatus())) {
            helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.color_3abe7b));
            helper.setGone(R.id.tv_action1, false).setGone(R.id.tv_action, false);
        }


        // Clicks on these three views go to the item-child click listener rather than the item
        // click listener.
        helper.addOnClickListener(R.id.tv_action)
                .addOnClickListener(R.id.tv_action1)
                .addOnClickListener(R.id.tv_supplier_name);
        List<MallOrderListBean.PageDataBean.OrderDetailBean> orderDetail = item.getOrderDetail();
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_order);
        // A fresh layout manager and child adapter are built on every bind, replacing whatever the
        // recycled holder had before.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        orderAdapter = new BaseQuickAdapter<MallOrderListBean.PageDataBean.OrderDetailBean, BaseViewHolder>(R.layout.item_my_order_list_child, orderDetail) {
            @Override
            protected void convert(BaseViewHolder helper, MallOrderListBean.PageDataBean.OrderDetailBean detail) {
                // Medicine type "2" is a combination: its own photo, name, spec, price and count
                // are hidden, and its title, combined price and a nested component list are shown
                // instead.
                if ("2".equals(detail.getMedicineType())) {
                    helper.setGone(R.id.tv_compose_title, true).setGone(R.id.tv_compose_price, true)//是否展示组合药标题和价格
                            .setGone(R.id.iv_med_photo, false).setGone(R.id.tv_med_name, false)//是否展示商品图片和名称
                            .setGone(R.id.tv_med_guige, false).setGone(R.id.rv_compose, true)
                            .setGone(R.id.tv_med_price, false).setGone(R.id.tv_med_count, false);//是否展示商品的价格和数量
                    helper.setText(R.id.tv_compose_price, "组合价 ¥" + detail.getPrice());
                    List<ShoppingCartListBean.PlainListBean.CompListBean> compList = detail.getCompList();
                    RecyclerView rv = (RecyclerView) helper.getView(R.id.rv_compose);
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                    // Components reuse the goods row layout with the combination parts and price
                    // hidden, so each component shows only its photo, name, spec and count.
                    BaseQuickAdapter<ShoppingCartListBean.PlainListBean.CompListBean, BaseViewHolder> adapter = new BaseQuickAdapter<ShoppingCartListBean.PlainListBean.CompListBean, BaseViewHolder>(R.layout.item_my_order_list_child, compList) {
                        @Override
                        protected void convert(BaseViewHolder helper, ShoppingCartListBean.PlainListBean.CompListBean item) {
                            helper.setGone(R.id.tv_compose_title, false).setGone(R.id.tv_compose_price, false)
                                    .setGone(R.id.iv_med_photo, true).setGone(R.id.tv_med_name, true)
                                    .setGone(R.id.tv_med_guige, true).setGone(R.id.rv_compose, false)
                                    .setGone(R.id.tv_med_price, false).setGone(R.id.tv_med_count, true);
                            GlideImageLoader.loadHeader(mContext, item.getImgUrl(), R.drawable.shopping_mall_fault, R.drawable.shopping_mall_fault, (ImageView) helper.getView(R.id.iv_med_photo));
                            // trim() throws NullPointerException if the goods name or spec is
                            // null.
                            helper.setText(R.id.tv_med_name, item.getGoodsName().trim())
                                    .setText(R.id.tv_med_guige, "规格:" + item.getStandard().trim())
                                    .setText(R.id.tv_med_count, "x" + item.getBuyAmount());
                        }
                    };
                    rv.setAdapter(adapter);
                    adapter.setOnItemClickListener((adapter1, view, position) ->
                    {
                        // item here is the outer order, not the component, so tapping a component
                        // opens the whole order's detail.
                        toOrderDetail(item.getId(), item.getOrderNo());
                    });
                } else {
                    // Plain goods show their photo, name, spec, unit price and count, and hide the
                    // combination title, combination price and component list.
                    helper.setGone(R.id.tv_compose_title, false).setGone(R.id.tv_compose_price, false)
                            .setGone(R.id.iv_med_photo, true).setGone(R.id.tv_med_name, true)
                            .setGone(R.id.tv_med_guige, true).setGone(R.id.rv_compose, false)
                            .setGone(R.id.tv_med_price, true).setGone(R.id.tv_med_count, true);
                    GlideImageLoader.loadHeader(mContext, detail.getImgUrl(), R.drawable.shopping_mall_fault, R.drawable.shopping_mall_fault, (ImageView) helper.getView(R.id.iv_med_photo));
                    helper.setText(R.id.tv_med_name, detail.getGoodsName().trim())
                            .setText(R.id.tv_med_guige, "规格:" + detail.getStandard().trim())
                            .setText(R.id.tv_med_price, "¥" + detail.getPrice())
                            .setText(R.id.tv_med_count, "x" + detail.getBuyAmount());
                }

            }
        };
        recyclerView.setAdapter(orderAdapter);
        // Tapping any goods line opens the same order detail as the enclosing card.
        orderAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            toOrderDetail(item.getId(), item.getOrderNo());
        });
    }

    /**
     * Starts the order detail screen, passing the order's id and number as the extras "orderId"
     * and "orderNo".
     */
    private void toOrderDetail(String orderId, String orderNo) {
        Intent intent = new Intent(mContext, HealthMallOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Opens the same detail activity but passes only a "medicineId" extra, and starts it through
     * mContext rather than ActivityUtils.
     */
    private void toGoodsDetail(String medicineId) {
        Intent intent = new Intent(mContext, HealthMallOrderDetailActivity.class);
        intent.putExtra("medicineId", medicineId);
        mContext.startActivity(intent);
    }

}
