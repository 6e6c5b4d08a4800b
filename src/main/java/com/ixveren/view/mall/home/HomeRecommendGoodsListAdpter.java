/*
 * Binds each recommended drug item in a BaseQuickAdapter list: image, name, price, sales count, an
 * add-to-cart click target and up to two coupon badges, tv_baoyou and tv_manjian. Every coupon
 * branch sets text and background of both badges, because a recycled row would otherwise keep the
 * previous item's badges. A type "2" coupon shows as the 包邮 badge; any other coupon shows its
 * limit description.
 */
package com.ixveren.view.mall.home;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.MallHomeRecommendBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendGoodsListAdpter extends BaseQuickAdapter<MallHomeRecommendBean.DrugsBean, BaseViewHolder> {
    /**
     * Tracks whether tv_manjian has been filled in the current multi-coupon pass; reset before
     * each loop, so it carries nothing between items.
     */
    private boolean isSet;

    public HomeRecommendGoodsListAdpter(int layoutResId, List<MallHomeRecommendBean.DrugsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallHomeRecommendBean.DrugsBean item) {
        // TextUtils.isEmpty covers null as well, so a null or empty URL falls back to the
        // placeholder drawable.
        if (!TextUtils.isEmpty(item.getImg_url())) {
            GlideImageLoader.load(mContext, item.getImg_url(),
                    ((ImageView) helper.getView(R.id.iv_url)));
        } else {
            GlideImageLoader.load(mContext, R.drawable.shopping_mall_fault, (ImageView) helper.getView(R.id.iv_url));
        }
        // A zero order count leaves the sales label empty; 12 gives "已售12件".
        helper.setText(R.id.tv_name, item.getGoods_name())
                .setText(R.id.tv_price, "¥" + item.getPrice())
                .setText(R.id.tv_count, item.getOrder_num() == 0 ? "" : "已售" + item.getOrder_num() + "件");
        // Registers the add-to-cart icon as a child click target, so its taps go to the adapter's
        // item-child click listener rather than the row click.
        helper.addOnClickListener(R.id.iv_add_cart);
        if (ToolsUtils.isEmptyList(item.getCoupons())) {
            helper.setText(R.id.tv_baoyou, "")
                    .setText(R.id.tv_manjian, "");
            helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white)
                    .setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
        } else if (item.getCoupons().size() == 1) {
            // equals is called on getType, so each coupon's type must be non-null.
            if (item.getCoupons().get(0).getType().equals("2")) {
                helper.setText(R.id.tv_baoyou, "包邮")
                        .setText(R.id.tv_manjian, "");
                helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_baoyou)
                        .setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
                helper.setTextColor(R.id.tv_baoyou, mContext.getResources()
                        .getColor(R.color.color_ff3636));
            } else {
                // A single non-shipping coupon takes the first badge slot, with the manjian
                // background and orange color, and the second slot stays blank.
                helper.setText(R.id.tv_baoyou, item.getCoupons().get(0).getLimitDesc())
                        .setText(R.id.tv_manjian, "");
                helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_manjian)
                        .setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
                helper.setTextColor(R.id.tv_baoyou, mContext.getResources()
                        .getColor(R.color.color_ff7c25));
            }
        } else {
            List<MallHomeRecommendBean.DrugsBean.CouponsBean> coupons = new ArrayList<>(item.getCoupons());
            isSet = false;
            // Both badges are cleared first so a slot no coupon fills stays blank; with [type 1,
            // type 3], tv_baoyou stays blank and tv_manjian shows the type 1 description.
            helper.setText(R.id.tv_baoyou, "")
                    .setText(R.id.tv_manjian, "");
            helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white)
                    .setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
            // Type "2" coupons fill the first badge, and the first other coupon fills the second.
            // With [type 1, type 1, type 2], the second coupon is skipped and the type 2
            // coupon is still reached.
            for (int i = 0; i < coupons.size(); i++) {
                // Several type "2" coupons all write the same 包邮 badge, so the result is as if
                // there were one.
                if (coupons.get(i).getType().equals("2")) {
                    helper.setText(R.id.tv_baoyou, "包邮");
                    helper.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_baoyou);
                    helper.setTextColor(R.id.tv_baoyou, mContext.getResources()
                            .getColor(R.color.color_ff3636));
                    continue;
                }
                // only the first non-shipping coupon is shown
                if (isSet) {
                    continue;
                }
                helper.setText(R.id.tv_manjian, coupons.get(i).getLimitDesc());
                helper.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_manjian);
                helper.setTextColor(R.id.tv_manjian, mContext.getResources()
                        .getColor(R.color.color_ff7c25));
                // Later non-shipping coupons then reach the check above and are skipped, while
                // type "2" coupons are still handled.
                isSet = true;
            }
        }
    }
}
