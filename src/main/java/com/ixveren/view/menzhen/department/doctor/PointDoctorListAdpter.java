/*
 * Fills each doctor row for PointDoctorsListActivity. The avatar is loaded through
 * GlideImageLoader with a default drawable. Name, title, hospital, department, price and specialty
 * text are then set on their views. The tv_point_doctor button is registered as a child click, and
 * the activity handles that click to broadcast the chosen doctor.
 */
package com.ixveren.view.menzhen.department.doctor;

import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.AppointDoctorListBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class PointDoctorListAdpter extends BaseQuickAdapter<AppointDoctorListBean.PageDataBean, BaseViewHolder> {
    public PointDoctorListAdpter(int layoutResId, List<AppointDoctorListBean.PageDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointDoctorListBean.PageDataBean item) {
        // The view at re_civ_photo is cast to ImageView, so the item layout must use an ImageView,
        // or a subclass of it, for that id.
        GlideImageLoader.loadHeader(mContext, item.getDoctorAvatarUrl(), R.drawable.doctor_default_new, R.drawable.doctor_default_new, (ImageView) helper.getView(R.id.re_civ_photo));

        helper
                .setText(R.id.tv_re_name, item.getName())
                .setText(R.id.tv_re_title_name, item.getTitleName())
                .setText(R.id.tv_re_hos_name, item.getHosName())
                .setText(R.id.tv_re_depart, item.getDailyName())
                .setText(R.id.tv_prescription_price, "¥" + item.getPrice())
                .setText(R.id.tv_re_good_disease, "擅长: " + (ToolsUtils.isEmpty(item.getGoodDisease()) ? "" : item.getGoodDisease()))
                .addOnClickListener(R.id.tv_point_doctor);


    }

}
