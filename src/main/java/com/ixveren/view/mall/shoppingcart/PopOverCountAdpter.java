/*
 * Lists medicines in a popup, one row per item whose requested count goes past what may be
 * reserved. Each row loads the item's image, or the fallback drawable when the URL is null or
 * empty. Its sentence inserts the maximum count, the count already reserved and the excess as the
 * bean returns them, with nothing computed here.
 */
package com.ixveren.view.mall.shoppingcart;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.PreSaveResultBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class PopOverCountAdpter extends BaseQuickAdapter<PreSaveResultBean.FinalMedicineListBean, BaseViewHolder> {

    /**
     * The caller chooses the row layout, which must contain iv_url, tv_goods_name and tv_content.
     */
    public PopOverCountAdpter(int layoutResId, List<PreSaveResultBean.FinalMedicineListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreSaveResultBean.FinalMedicineListBean item) {
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            GlideImageLoader.load(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_url));
        } else {
            GlideImageLoader.load(mContext, R.drawable.shopping_mall_fault, (ImageView) helper.getView(R.id.iv_url));
        }
        helper.setText(R.id.tv_goods_name,item.getGoodsName()).setText(R.id.tv_content,"该药品本次最大可预约数量为"+item.getMaxNum()+"件，已预约"+item.getPreNum()+"件，超出"+item.getExceedNum()+"件");
    }
}
