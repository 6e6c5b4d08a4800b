/*
 * Shows one medicine row per MedicineListBean: an image, name, specifications, manufacturer and
 * quantity. The optional delete flag is the only per-adapter setting. The controls for picking and
 * counting medicines are hidden in each row, but their clicks and the delete click are still
 * registered as child clicks, so the owner's item-child click listener receives them.
 */
package com.ixveren.view.menzhen.pay;

import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.ConsultOrderDetailBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class ConfirmPayDrugsListAdapter extends BaseQuickAdapter<ConsultOrderDetailBean.ReplyListBean.MedicineListBean, BaseViewHolder> {
    /**
     * Decides whether each row shows the delete icon. The two-argument constructor leaves it
     * false.
     */
    private boolean isShowDelete;

    public ConfirmPayDrugsListAdapter(int layoutResId, List<ConsultOrderDetailBean.ReplyListBean.MedicineListBean> data) {
        super(layoutResId, data);
    }

    public ConfirmPayDrugsListAdapter(int layoutResId, List<ConsultOrderDetailBean.ReplyListBean.MedicineListBean> data, boolean  isShowDelete) {
        super(layoutResId, data);
        this.isShowDelete = isShowDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultOrderDetailBean.ReplyListBean.MedicineListBean item) {

        // drug_photo is passed for both image fallbacks, so a row with no image URL or a failed
        // load still shows the drug picture.
        GlideImageLoader.loadHeader(mContext, item.getImgUrl(), R.drawable.drug_photo, R.drawable.drug_photo,(ImageView) helper.getView(R.id.iv_goods));

        // The quantity appears twice: as the label "数量：N盒" in tv_price and as the plain number in
        // tv_med_num. For example, a dosage of 3 gives "数量：3盒" and "3". setGone with false hides a
        // view, so the choose button and quantity stepper never show here.
        helper.setText(R.id.tv_goods_name, item.getMedicineName())
                .setText(R.id.tv_guide, item.getSpecifications())
                .setText(R.id.tv_therapeutic, item.getManufacturer())
                .setText(R.id.tv_price, "数量：" + item.getDosageMedicine() + "盒")
                .setText(R.id.tv_med_num, item.getDosageMedicine() + "")
                .setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.common_black))

                .setGone(R.id.tv_choose_this, false)
                .setGone(R.id.cl_choose_num, false)
                .setGone(R.id.iv_delete, isShowDelete)

                .addOnClickListener(R.id.tv_med_reduce)
                .addOnClickListener(R.id.tv_med_add)
                .addOnClickListener(R.id.tv_choose_this)
                .addOnClickListener(R.id.iv_delete);

    }
}
