/*
 * Fills the rows of the ranked goods list: card margins, a top-three badge, image, name, price,
 * sold count and coupon labels. The adapter position drives the layout. The first row gets a
 * larger top margin and shows iv_bg, and rows 0 to 2 get the top1 to top3 marks. The coupon labels
 * follow the preference list's scheme, with extra guards for empty or null coupon types. Because
 * rows are recycled, each position-dependent view is set on every bind.
 */
package com.ixveren.view.mall.rank;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.GoodsListBean;
import com.ixveren.bean.YHGoodsListBean;
import com.ixveren.utils.DensityUtils;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RankGoodsListAdpter extends BaseQuickAdapter<GoodsListBean.PageDataBean, BaseViewHolder> {
    /**
     * Flag used only in the multi-coupon branch and reset at the start of each such row. It
     * records whether tv_manjian has been filled.
     */
    private boolean isSet;

    public RankGoodsListAdpter(int layoutResId, List<GoodsListBean.PageDataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, GoodsListBean.PageDataBean item) {
        View viewById = holder.getView(R.id.cardView);
        // The card's existing layout params are changed in place and applied again. The cast
        // requires the card's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewById.getLayoutParams();
        // Row 0 gets a 16dp top margin and every other row 8dp. The list therefore starts 16dp
        // down, and neighbouring cards sit 16dp apart (8 bottom plus 8 top). dip2px converts these
        // dp values to pixels for the screen.
        if (holder.getAdapterPosition() == 0) {

            layoutParams.setMargins(DensityUtils.dip2px(mContext, 16), DensityUtils.dip2px(mContext, 16), DensityUtils.dip2px(mContext, 16), DensityUtils.dip2px(mContext, 8));

        } else {
            layoutParams.setMargins(DensityUtils.dip2px(mContext, 16), DensityUtils.dip2px(mContext, 8), DensityUtils.dip2px(mContext, 16), DensityUtils.dip2px(mContext, 8));
        }

        // Setting the params again makes the view lay out with the new margins.
        viewById.setLayoutParams(layoutParams);

        // iv_bg shows only on the first row and is hidden on all other rows.
        holder.setVisible(R.id.iv_bg,holder.getAdapterPosition() == 0);
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            GlideImageLoader.load(mContext, item.getImgUrl(), ((ImageView) holder.getView(R.id.iv_url)));

        } else {
            GlideImageLoader.load(mContext, R.drawable.shopping_mall_fault, ((ImageView) holder.getView(R.id.iv_url)));
        }
        // Positions 0, 1 and 2 show top1, top2 and top3. From position 3 on, the mark is GONE,
        // which also removes a badge left on a recycled top row.
        if (holder.getAdapterPosition() == 0) {
            holder.getView(R.id.iv_mark).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_mark)).setImageResource(R.drawable.top1);
        } else if (holder.getAdapterPosition() == 1) {
            holder.getView(R.id.iv_mark).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_mark)).setImageResource(R.drawable.top2);
        } else if (holder.getAdapterPosition() == 2) {
            holder.getView(R.id.iv_mark).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.iv_mark)).setImageResource(R.drawable.top3);
        } else {
            holder.getView(R.id.iv_mark).setVisibility(View.GONE);
        }

        holder.addOnClickListener(R.id.iv_add_cart);
        holder.setText(R.id.tv_name, item.getGoodsName())
                .setText(R.id.tv_price, "¥" + item.getPrice())
                .setText(R.id.tv_count, item.getOrder_num() == 0 ? "" : "已售" + item.getOrder_num() + "件");
        // An empty coupon list blanks both labels. One coupon uses tv_baoyou alone. Two or more
        // can use both labels.
        if (ToolsUtils.isEmptyList(item.getCoupons())) {
            holder.setText(R.id.tv_baoyou, "").setText(R.id.tv_manjian, "");
            holder.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white);
            holder.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
        } else if (item.getCoupons().size() == 1) {
            // A single coupon with a null or empty type clears both labels.
            if (!ToolsUtils.isEmpty(item.getCoupons().get(0).getType())){
                if (item.getCoupons().get(0).getType().equals("2")) {
                    holder.setText(R.id.tv_baoyou, "包邮").setText(R.id.tv_manjian, "");

                    holder.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_baoyou);
                    holder.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
                    holder.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff3636));
                } else {
                    // A single coupon of any type other than "2" shows its limit description on
                    // tv_baoyou in orange, on bg_manjian.
                    holder.setText(R.id.tv_baoyou, item.getCoupons().get(0).getLimitDesc()).setText(R.id.tv_manjian, "");

                    holder.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_manjian);
                    holder.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);

                    holder.setTextColor(R.id.tv_baoyou, mContext.getResources().getColor(R.color.color_ff7c25));
                }
            } else {
                holder.setText(R.id.tv_baoyou, "").setText(R.id.tv_manjian, "");
                holder.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white);
                holder.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
            }


        } else {
            // The rows' coupons are held as YHGoodsListBean coupon beans, and the labelling
            // follows the same rules as the preference list. For types 1, 3, 2: index 0 sets
            // tv_manjian, index 1 is skipped, and index 2 sets 包邮.
            List<YHGoodsListBean.GoodsListBean.CouponsBean> couponList = new ArrayList<>(item.getCoupons());
            isSet = false;
            // Both labels are blanked first. Only labels matched by a coupon in the loop below get
            // text, background and color.
            holder.setText(R.id.tv_baoyou, "").setText(R.id.tv_manjian, "");
            holder.setBackgroundRes(R.id.tv_baoyou, R.drawable.bg_white);
            holder.setBackgroundRes(R.id.tv_manjian, R.drawable.bg_white);
            for (int i = 0; i < couponList.size(); i++) {
                // Writing "2".equals(...) accepts a null type and treats it as a non-"2" coupon.
                // Such a coupon can therefore fill tv_manjian with its limit description.
                if ("2".equals(couponList.get(i).getType())) {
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
