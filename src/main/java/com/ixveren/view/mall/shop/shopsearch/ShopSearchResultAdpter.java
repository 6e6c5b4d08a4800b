/*
 * Binds each drug search result to a list row: image, name, price, sales count and up to two
 * coupon tags. convert runs for every row being shown and row views are recycled, so every coupon
 * branch sets the text and background of both tag views, which clears whatever a previous item
 * left there. The add-to-cart icon is registered as a child click target so the hosting screen can
 * handle it.
 */
package com.ixveren.view.mall.shop.shopsearch;

import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.ShopSearchResultBean;
import com.ixveren.bean.YHGoodsListBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchResultAdpter extends BaseQuickAdapter<ShopSearchResultBean.DrugInfo, BaseViewHolder> {
    /**
     * Scratch flag for convert's multi-coupon branch. It becomes true once a non-"2" coupon has
     * filled tv_manjian for the current row, and it is reset at the start of that branch.
     */
    private boolean isSet;

    public ShopSearchResultAdpter(int layoutResId, List<ShopSearchResultBean.DrugInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopSearchResultBean.DrugInfo item) {
        // The same fallback drawable is passed for both drawable arguments of the loader.
        GlideImageLoader.loadHeader(mContext, item.getImgUrl(), R.drawable.shopping_mall_fault, R.drawable.shopping_mall_fault, helper.getView(R.id.iv_url));
        helper.setVisible(R.id.iv_mark,false);
        // Clicks on the add-cart icon go to the adapter's child-click listener, not to the row's
        // item click.
        helper.addOnClickListener(R.id.iv_add_cart);
        // Price gets a "¥" prefix, so 9.9 becomes "¥9.9". Sales text is blank when order_num is 0,
        // and for 12 it reads "已售12件".
        helper.setText(R.id.tv_name,item.getGoodsName())
                .setText(R.id.tv_price,"¥"+item.getPrice())
                .setText(R.id.tv_count,item.getOrder_num()==0?"":"已售"+item.getOrder_num()+"件");
        // With no coupons, both tags are blanked and given white backgrounds.
        if (ToolsUtils.isEmptyList(item.getCouponList())) {
            helper.setText(R.id.tv_baoyou, "")
                    .setText(R.id.tv_manjian, "");
            helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white)
                    .setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
        } else if (item.getCouponList().size() == 1) {
            // With exactly one coupon, only tv_baoyou is used, and it carries either the 包邮 tag or
            // the coupon's limit description. For a non-"2" coupon this means tv_baoyou takes the
            // bg_manjian style, unlike the multi-coupon branch.
            if(item.getCouponList().get(0).getType().equals("2")){
                helper.setText(R.id.tv_baoyou, "包邮")
                        .setText(R.id.tv_manjian, "");
                helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_baoyou)
                        .setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
                helper.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff3636));
            }else {
                helper.setText(R.id.tv_baoyou, item.getCouponList().get(0).getLimitDesc())
                        .setText(R.id.tv_manjian, "");
                helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_manjian)
                        .setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
                helper.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff7c25));
            }
        } else {
            // The loop iterates a copy of the coupon list. Example: types ["1" A, "2", "3" B]
            // shows A's description in tv_manjian and 包邮 in tv_baoyou, and B is dropped.
            List<YHGoodsListBean.GoodsListBean.CouponsBean> list = new ArrayList(item.getCouponList());
            isSet = false;
            helper.setText(R.id.tv_baoyou, "")
                    .setText(R.id.tv_manjian, "");
            helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white)
                    .setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
            for (int i = 0; i < list.size(); i++) {
                // Several type "2" coupons just rewrite the same 包邮 tag.
                if (list.get(i).getType().equals("2")) {
                    helper.setText(R.id.tv_baoyou, "包邮");
                    helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_baoyou);
                    helper.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff3636));
                } else {
                    // Only the first non-"2" coupon is shown. Later ones are skipped, so a "2"
                    // coupon after them is still shown.
                    if (isSet) continue;
                    helper.setText(R.id.tv_manjian, list.get(i).getLimitDesc());
                    helper.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_manjian);
                    helper.setTextColor(R.id.tv_manjian, mContext.getResources().getColor(R.color.color_ff7c25));
                    isSet = true;
                }
            }
        }
    }
}
