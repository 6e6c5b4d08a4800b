/*
 * Binds each DoctorOfTeam4Json.DataEntity to a row of the layout given in the constructor, showing
 * the doctor's photo, name, title and department. BaseQuickAdapter calls convert once per row it
 * binds.
 */
package com.galvoro.app.view.ask;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.entity.DoctorOfTeam4Json;

import java.util.List;

public class TeamAdpter extends BaseQuickAdapter<DoctorOfTeam4Json.DataEntity,BaseViewHolder> {
    public TeamAdpter(int layoutResId, List<DoctorOfTeam4Json.DataEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,DoctorOfTeam4Json.DataEntity item) {
        // A non-empty head URL is appended to ConstICare.VALUE_URL_JKB_PHOTO; otherwise the
        // default drawable is also loaded through Glide, so a recycled row never keeps the
        // previous doctor's photo.
        if (!TextUtils.isEmpty(item.doctor_head_url)){
            Glide.with(mContext)
                    .load(ConstICare.VALUE_URL_JKB_PHOTO+item.doctor_head_url)
                    .into((CircleImageView)helper.getView(R.id.re_civ_photo));
        }else {
            Glide.with(mContext)
                    .load(R.drawable.header_doct)
                    .into((CircleImageView)helper.getView(R.id.re_civ_photo));
        }
        helper.setText(R.id.tv_re_name,item.name)
                .setText(R.id.tv_re_title_name,item.title_name)
                .setText(R.id.tv_doctor_dept,item.daily_name);
    }
}
