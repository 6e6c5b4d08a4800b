/*
 * Fills each grid cell from a goods bean: the image, a rank badge on the first three positions,
 * the name and the price. It also registers the add-to-cart button for child clicks, which is how
 * GoodsListActivity's child-click listener receives them.
 */
package com.ixveren.view.mall.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.GoodsListBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class GoodsListAdpter extends BaseQuickAdapter<GoodsListBean.PageDataBean, BaseViewHolder> {

    public GoodsListAdpter(@LayoutRes int layoutResId, @Nullable List<GoodsListBean.PageDataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.PageDataBean item) {

        // A null or empty URL loads the local fallback drawable instead of calling Glide with a
        // blank address.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            GlideImageLoader.load(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_url));
        } else {
            GlideImageLoader.load(mContext, R.drawable.shopping_mall_fault, (ImageView) helper.getView(R.id.iv_url));
        }


        // Ranks come from the adapter position across the whole list, so only the first three
        // items get the top1 to top3 badges.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.iv_mark).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.iv_mark)).setImageResource(R.drawable.top1);
        } else if (helper.getAdapterPosition() == 1) {
            helper.getView(R.id.iv_mark).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.iv_mark)).setImageResource(R.drawable.top2);
        } else if (helper.getAdapterPosition() == 2) {
            helper.getView(R.id.iv_mark).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.iv_mark)).setImageResource(R.drawable.top3);
        } else {
            // The badge must be hidden explicitly: cells are recycled, and a reused badge cell
            // would otherwise keep its old badge.
            helper.getView(R.id.iv_mark).setVisibility(View.GONE);
        }

        // Without this registration the activity's child-click listener never fires for the cart
        // button.
        helper.addOnClickListener(R.id.iv_add_cart);

        // The price text is the yuan sign joined to getPrice's value as string concatenation
        // renders it, with no formatting here.
        helper.setText(R.id.tv_name, item.getGoodsName())
                .setText(R.id.tv_price, "¥" + item.getPrice());
    }
}
