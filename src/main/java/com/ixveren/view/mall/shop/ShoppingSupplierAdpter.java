/*
 * Fills one grid cell per goods item with a picture, the name, a price with a shrunk currency
 * sign, a sold count and up to two coupon badges in tv_baoyou and tv_manjian. Cells are recycled,
 * so every coupon branch sets the text and background of both badges and no badge from an earlier
 * item stays visible. The cart button is only registered here, and the fragment's item child
 * listener handles its click.
 */
package com.ixveren.view.mall.shop;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.GoodsListBean;
import com.ixveren.bean.YHGoodsListBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShoppingSupplierAdpter extends BaseQuickAdapter<GoodsListBean.PageDataBean, BaseViewHolder> {
    /**
     * Marks that tv_manjian already holds a coupon; it is reset before each multi-coupon loop so
     * that one row's state cannot carry into the next row.
     */
    private boolean isSet;

    public ShoppingSupplierAdpter(int layoutResId, List<GoodsListBean.PageDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.PageDataBean goodsListBeans) {
        // An empty or null image URL falls back to the shopping_mall_fault drawable.
        if (!TextUtils.isEmpty(goodsListBeans.getImgUrl()))
            GlideImageLoader.load(mContext, goodsListBeans.getImgUrl(), (ImageView) helper.getView(R.id.iv_url));
        else
            GlideImageLoader.load(mContext, R.drawable.shopping_mall_fault, (ImageView) helper.getView(R.id.iv_url));
        SpannableString spannableString = new SpannableString("¥" + goodsListBeans.getPrice());
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);//0.6f 表示默认字体大小的60%
        // Only index 0, the ¥ sign, is drawn at 60% size; for a price of 12.5 the text reads ¥12.5
        // and only the ¥ is shrunk.
        spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // iv_mark is hidden for every item in this list.
        helper.setVisible(R.id.iv_mark, false);
        helper.addOnClickListener(R.id.iv_add_cart);
        //数据设置
        helper.setText(R.id.tv_name, goodsListBeans.getGoods_name())
                .setText(R.id.tv_price, spannableString)
                .setText(R.id.tv_count, goodsListBeans.getOrder_num() == 0 ? "" : "已售" + goodsListBeans.getOrder_num() + "件");
        if (ToolsUtils.isEmptyList(goodsListBeans.getCouponList())) {
            helper.setText(R.id.tv_baoyou, "").setText(R.id.tv_manjian, "");
            helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white).setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
        } else if (goodsListBeans.getCouponList().size() == 1) {
            // A single coupon always lands in tv_baoyou: type "2" shows the 包邮 label in red, any
            // other type shows its limit text in orange, and tv_manjian is blanked.
            if (goodsListBeans.getCouponList().get(0).getType().equals("2")) {
                helper.setText(R.id.tv_baoyou, "包邮").setText(R.id.tv_manjian, "");
                helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_baoyou).setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
                helper.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff3636));
            } else {
                helper.setText(R.id.tv_baoyou, goodsListBeans.getCouponList().get(0).getLimitDesc())
                        .setText(R.id.tv_manjian, "");
                helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_manjian).setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
                helper.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff7c25));
            }
        } else {
            // Clear state left over from a recycled view before filling in the coupons
            helper.setText(R.id.tv_baoyou, "").setText(R.id.tv_manjian, "");
            helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white).setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
            // The copy is a raw List, so each element is cast to CouponsBean before its type is
            // read.
            List list = new ArrayList<>(goodsListBeans.getCouponList());
            isSet = false;
            for (int i = 0; i < list.size(); i++) {
                // Every type "2" coupon rewrites the same 包邮 badge, so several of them still show
                // a single label.
                if (((YHGoodsListBean.GoodsListBean.CouponsBean) list.get(i)).getType().equals("2")) {
                    helper.setText(R.id.tv_baoyou, "包邮");
                    helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_baoyou);
                    helper.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff3636));
                } else {
                    // Only the first coupon that is not type "2" fills tv_manjian. Later ones are
                    // skipped, so with types [1, 3, 2] the "2" coupon
                    // is still shown.
                    if (isSet)
                        continue;
                    helper.setText(R.id.tv_manjian, ((YHGoodsListBean.GoodsListBean.CouponsBean) list.get(i)).getLimitDesc());
                    helper.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_manjian);
                    helper.setTextColor(R.id.tv_manjian, mContext.getResources().getColor(R.color.color_ff7c25));
                    isSet = true;
                }
            }
        }
    }
}
