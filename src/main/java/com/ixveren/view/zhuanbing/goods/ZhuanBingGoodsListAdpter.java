/*
 * Fills each grid cell of the goods list. convert loads the product's small image, passing
 * shopping_mall_fault for both fallback images, and sets the name and the price prefixed with ¥,
 * e.g. price 99 shows "¥99".
 */
package com.ixveren.view.zhuanbing.goods;

import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.ZhuanBingGoodsListBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class ZhuanBingGoodsListAdpter extends BaseQuickAdapter<ZhuanBingGoodsListBean.ProductListBean, BaseViewHolder> {

    /**
     * The list is kept by reference, so changes the activity makes to it show after
     * notifyDataSetChanged.
     */
    public ZhuanBingGoodsListAdpter(int layoutResId, List<ZhuanBingGoodsListBean.ProductListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhuanBingGoodsListBean.ProductListBean item) {
        GlideImageLoader.loadHeader(mContext, item.getSmall_image(), R.drawable.shopping_mall_fault, R.drawable.shopping_mall_fault, ((ImageView) helper.getView(R.id.iv_url)));
        helper.setText(R.id.tv_name, item.getProduct_name())
                .setText(R.id.tv_price, "¥" + item.getPrice());
    }
}
