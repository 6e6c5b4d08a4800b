/*
 * Fills each row of the preference goods list from a coupon-goods bean: image, name, price, sold
 * count and up to two coupon labels. BaseQuickAdapter calls convert for every bound row. Rows are
 * recycled, so every coupon branch sets both labels' text and background to keep nothing from a
 * previous item. The iv_add_cart button is only registered as a child click here; whoever attaches
 * the adapter's child click listener handles it.
 */
package com.ixveren.view.mall.preference;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.YHGoodsListBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class YHGoodsListAdpter extends BaseQuickAdapter<YHGoodsListBean.GoodsListBean, BaseViewHolder> {
    /**
     * Flag used only in the multi-coupon branch and reset at the start of each such row. It
     * records whether tv_manjian has already been filled.
     */
    private boolean isSet;

    public YHGoodsListAdpter(int layoutResId, List<YHGoodsListBean.GoodsListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, YHGoodsListBean.GoodsListBean item) {
        // A null or empty image URL falls back to the shopping_mall_fault drawable.
        if (!TextUtils.isEmpty(item.getImg_url())) {
            GlideImageLoader.load(mContext, item.getImg_url(), ((ImageView) holder.getView(R.id.iv_url)));

        } else {
            GlideImageLoader.load(mContext, R.drawable.shopping_mall_fault, ((ImageView) holder.getView(R.id.iv_url)));
        }

        holder.addOnClickListener(R.id.iv_add_cart);
        // For example, price 12.5 and order_num 30 give "¥12.5" and "已售30件".
        holder.setText(R.id.tv_name, item.getGoods_name())
                .setText(R.id.tv_price, "¥" + item.getPrice())
                .setText(R.id.tv_count, "已售" + item.getOrder_num() + "件");
        // Three cases by coupon count. An empty list blanks both labels. One coupon uses tv_baoyou
        // alone. Two or more can use both labels.
        if (ToolsUtils.isEmptyList(item.getCoupons())) {
            holder.setText(R.id.tv_baoyou, "").setText(R.id.tv_manjian, "");
            holder.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white);
            holder.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
        } else if (item.getCoupons().size() == 1) {
            // With exactly one coupon, tv_baoyou shows it whatever its type: "2" shows 包邮 in red
            // on bg_baoyou, and any other type shows its limit description in orange on
            // bg_manjian. tv_manjian stays blank.
            if (item.getCoupons().get(0).getType().equals("2")) {
                holder.setText(R.id.tv_baoyou, "包邮").setText(R.id.tv_manjian, "");

                holder.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_baoyou);
                holder.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
                holder.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff3636));
            } else {
                holder.setText(R.id.tv_baoyou, item.getCoupons().get(0).getLimitDesc()).setText(R.id.tv_manjian, "");

                holder.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_manjian);
                holder.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);

                holder.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff7c25));
            }

        } else {
            // Type "2" coupons fill tv_baoyou and the first other coupon fills tv_manjian. For
            // types 1, 3, 2: index 0 sets tv_manjian, index 1 is skipped, and index 2 sets 包邮.
            List<YHGoodsListBean.GoodsListBean.CouponsBean> couponList = new ArrayList<>(item.getCoupons());
            isSet = false;
            // Both labels are blanked first. A row with only non-"2" coupons leaves tv_baoyou
            // empty, and one with only type "2" coupons leaves tv_manjian empty.
            holder.setText(R.id.tv_baoyou, "").setText(R.id.tv_manjian, "");
            holder.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white);
            holder.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
            for (int i = 0; i < couponList.size(); i++) {
                // Several type "2" coupons just set 包邮 again. Only the first non-"2" coupon
                // reaches tv_manjian.
                if (couponList.get(i).getType().equals("2")) {
                    holder.setText(R.id.tv_baoyou, "包邮");
                    holder.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_baoyou);

                    holder.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff3636));
                } else {
                    if (isSet) {
                        continue;
                    } else {
                        holder.setText(R.id.tv_manjian, couponList.get(i).getLimitDesc());
                        holder.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_manjian);
                        holder.setTextColor(R.id.tv_manjian, mContext.getResources().getColor(R.color.color_ff7c25));
                        isSet = true;
                    }

                }


            }
        }

    }
}
