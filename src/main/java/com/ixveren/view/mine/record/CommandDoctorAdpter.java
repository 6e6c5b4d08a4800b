/*
 * Adapter that fills one list row per recommended doctor with the photo, name, title, hospital,
 * department, a specialty line and a rating line.
 */
package com.ixveren.view.mine.record;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.CommandDoctorBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

/**
 * 大咖推荐
 */
public class CommandDoctorAdpter extends BaseQuickAdapter<CommandDoctorBean.PageDataBean, BaseViewHolder> {

    public CommandDoctorAdpter(int layoutResId, List<CommandDoctorBean.PageDataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommandDoctorBean.PageDataBean item) {
        // The photo view must be a CircleImageView in the row layout, or the cast throws; the
        // default doctor drawable is passed for both fallback images.
        GlideImageLoader.loadHeader(mContext,item.getDoctorHeadUrl(), R.drawable.doctor_default_new,R.drawable.doctor_default_new,(CircleImageView)helper.getView(R.id.re_civ_photo));
        // When ToolsUtils.isEmpty reports the specialty as empty, only the 擅长: prefix is shown;
        // the star count is appended to 好评 unchanged.
        helper.setText(R.id.tv_re_name,item.getDoctorName())
        .setText(R.id.tv_re_title_name,item.getTitleName())
                .setText(R.id.tv_re_hos_name,item.getHospitalName())
                .setText(R.id.tv_re_depart,item.getDailyName())
                .setText(R.id.tv_re_good_disease,"擅长: "+(ToolsUtils.isEmpty(item.getGoodDisease())?"":item.getGoodDisease())).setText(R.id.tv_doctor_star,"好评"+item.getStarNum());
    }
}
