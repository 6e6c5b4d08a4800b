/*
 * Binds each DoctorBean to a horizontal recommended-doctor card: the avatar through
 * GlideImageLoader, then the name, title and hospital text.
 */
package com.ixveren.view.doctor;

import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.DoctorBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

/**
 * 找医生 推荐医生 (横向卡片)
 */
public class RecommendDocAdpter extends BaseQuickAdapter<DoctorBean, BaseViewHolder> {

    public RecommendDocAdpter(int layoutResId, List<DoctorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorBean item) {
        // Passes the same default doctor drawable for both drawable arguments of loadHeader. The
        // view is cast to ImageView, so re_civ_photo in the row layout must be an ImageView.
        GlideImageLoader.loadHeader(mContext, item.getDoctorAvatarUrl(), R.drawable.doctor_default_new, R.drawable.doctor_default_new, (ImageView) helper.getView(R.id.re_civ_photo));
        helper.setText(R.id.tv_re_name, item.getName())
                .setText(R.id.tv_re_title_name, item.getTitleName())
                .setText(R.id.tv_re_hos_name, item.getHosName());
    }
}
