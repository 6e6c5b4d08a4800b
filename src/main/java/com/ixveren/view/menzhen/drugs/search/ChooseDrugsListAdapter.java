/*
 * Binds one drug per row: image, name, specification, either manufacturer or indication, price and
 * picked count. A count of 0 shows the pick button, and any other count shows the count controls
 * instead. It only registers child clicks on the pick, minus, plus and delete views; the hosting
 * screen decides what they do.
 */
package com.ixveren.view.menzhen.drugs.search;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.DrugListBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class ChooseDrugsListAdapter extends BaseQuickAdapter<DrugListBean.PageDataBean, BaseViewHolder> {

    private boolean isShowDelete;
    /**
     * isShowMade shows the manufacturer instead of the indication; both flags stay false with the
     * two-argument constructor used by ChooseDrugsActivity.
     */
    private boolean isShowMade;

    public ChooseDrugsListAdapter(int layoutResId, @Nullable List<DrugListBean.PageDataBean> data) {
        super(layoutResId, data);
    }

    public ChooseDrugsListAdapter(int layoutResId, @Nullable List<DrugListBean.PageDataBean> data, boolean isShowDelete, boolean isShowMade) {
        super(layoutResId, data);
        this.isShowDelete = isShowDelete;
        this.isShowMade = isShowMade;
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugListBean.PageDataBean item) {
        GlideImageLoader.loadHeader(mContext, item.getImgUrl(), R.drawable.drug_photo, R.drawable.drug_photo, ((ImageView) helper.getView(R.id.iv_goods)));
        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_guide, item.getSpecifications())
                .setText(R.id.tv_therapeutic, isShowMade ? item.getManufacturer() : item.getIndication())
                .setText(R.id.tv_price, "¥" + item.getPrice())
                .setText(R.id.tv_med_num, "" + item.getDosageMedicine())
                .setGone(R.id.tv_choose_this, item.getDosageMedicine() == 0)
                .setGone(R.id.cl_choose_num, item.getDosageMedicine() != 0)
                .setGone(R.id.iv_delete, isShowDelete)
                .addOnClickListener(R.id.tv_med_reduce)
                .addOnClickListener(R.id.tv_med_add)
                .addOnClickListener(R.id.tv_choose_this)
                .addOnClickListener(R.id.iv_delete);
    }
}
