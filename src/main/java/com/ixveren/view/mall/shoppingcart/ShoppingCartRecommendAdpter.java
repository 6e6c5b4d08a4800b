/*
 * Binds one recommended product per row of a BaseQuickAdapter list: convert loads the picture,
 * fills name, price and sold count, and turns the product's coupons into at most two tag labels,
 * tv_baoyou and tv_manjian. Rows are recycled, so each coupon branch rewrites the text and
 * background of both labels. The add-to-cart icon is registered as a child click, so taps on it go
 * to whatever child-click listener is set on this adapter.
 */
package com.ixveren.view.mall.shoppingcart;

import android.text.TextUtils;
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

public class ShoppingCartRecommendAdpter extends BaseQuickAdapter<GoodsListBean.PageDataBean, BaseViewHolder> {

    /**
     * Scratch flag for the multi-coupon loop in convert: reset to false before each loop and set
     * once tv_manjian holds a limit description.
     */
    private boolean isSet;

    public ShoppingCartRecommendAdpter(int layoutResId, List<GoodsListBean.PageDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsListBean.PageDataBean item) {
        // An empty or null URL falls back to the shopping_mall_fault drawable, so a recycled row
        // does not keep the previous product's picture.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            GlideImageLoader.load(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_url));
        } else {
            GlideImageLoader.load(mContext, R.drawable.shopping_mall_fault, (ImageView) helper.getView(R.id.iv_url));
        }
        helper.setVisible(R.id.iv_mark, false);
        helper.addOnClickListener(R.id.iv_add_cart);
        helper.setText(R.id.tv_name, item.getGoodsName())
                .setText(R.id.tv_price, "¥" + item.getPrice())
                .setText(R.id.tv_count, item.getOrder_num() == 0 ? "" : "已售" + item.getOrder_num() + "件");
        if (ToolsUtils.isEmptyList(item.getCoupons())) {
            helper.setText(R.id.tv_baoyou, "").setText(R.id.tv_manjian, "");
            helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white);
            helper.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
        } else if (item.getCoupons().size() == 1) {
            if (item.getCoupons().get(0).getType().equals("2")) {
                helper.setText(R.id.tv_baoyou, "包邮").setText(R.id.tv_manjian, "");
                helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_baoyou);
                helper.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
                helper.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff3636));
            } else {
                helper.setText(R.id.tv_baoyou,
                        item.getCoupons().get(0).getLimitDesc())
                        .setText(R.id.tv_manjian, "");
                helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_manjian);
                helper.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
                helper.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff7c25));
            }
        } else {
            // With two or more coupons, both labels are blanked first. Then each type "2" coupon
            // writes 包邮 into tv_baoyou, and only the first other coupon writes its limit
            // description into tv_manjian. For types [1, 2, 3], tv_manjian gets coupon 1's text,
            // tv_baoyou gets 包邮, and coupon 3 is skipped.
            List coupons = new ArrayList<>(item.getCoupons());
            isSet = false;
            helper.setText(R.id.tv_baoyou, "").setText(R.id.tv_manjian, "");
            helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white);
            helper.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
            for (int i = 0; i < coupons.size(); i++) {
                if (((YHGoodsListBean.GoodsListBean.CouponsBean) coupons.get(i)).getType().equals("2")) {
                    helper.setText(R.id.tv_baoyou, "包邮");
                    helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_baoyou);
                    helper.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff3636));
                } else {
                    // After one non-"2" coupon has filled tv_manjian, later non-"2" coupons are
                    // skipped. Later type "2" ones are still shown.
                    if (isSet) {
                        continue;
                    }
                    helper.setText(R.id.tv_manjian,
                            ((YHGoodsListBean.GoodsListBean.CouponsBean) coupons.get(i)).getLimitDesc());
                    helper.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_manjian);
                    helper.setTextColor(R.id.tv_manjian, mContext.getResources().getColor(R.color.color_ff7c25));
                    isSet = true;
                }
            }
        }
    }
}
