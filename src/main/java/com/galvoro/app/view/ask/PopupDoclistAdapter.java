/*
 * Binds rows that are either a department (flag "0") or a doctor, sharing one layout. Each row
 * gets an avatar, four text fields and a check icon.
 */
package com.galvoro.app.view.ask;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.entity.SFListDocAndTeam4Json;

import java.util.List;

public class PopupDoclistAdapter extends BaseQuickAdapter<SFListDocAndTeam4Json.DataBean,BaseViewHolder> {

    public PopupDoclistAdapter(int layoutResId, List<SFListDocAndTeam4Json.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SFListDocAndTeam4Json.DataBean item) {
        // Department rows put the hospital name in the name slot and the department name in the
        // second slot. Title and hospital are set to "" so a reused row does not keep a doctor's
        // text.
        if ("0".equals(item.getFlag())) {
            // An empty or null avatar URL falls back to the bundled header_doct image. The other
            // load is skipped, so the two never race on one view.
            if (!TextUtils.isEmpty(item.getDepAvatar()))
                Glide.with(mContext).load(item.getDepAvatar()).into((CircleImageView) helper.getView(R.id.re_civ_photo));
            else
                Glide.with(mContext).load(R.drawable.header_doct).into((CircleImageView) helper.getView(R.id.re_civ_photo));
            helper.setText(R.id.tv_re_name, item.getHosName())
                    .setText(R.id.tv_dailyname, item.getDepName())
                    .setText(R.id.tv_re_title_name, "")
                    .setText(R.id.tv_hos_name, "");
            // The icon follows the item's isCheck field on every bind. Toggling a row means
            // changing isCheck and rebinding it.
            if (item.isCheck)
                helper.setImageDrawable(R.id.iv_sf_check, mContext.getResources().getDrawable(R.drawable.icon_sf_select));
            else
                helper.setImageDrawable(R.id.iv_sf_check, mContext.getResources().getDrawable(R.drawable.icon_sf_unselect));
        } else {
            // Doctor rows fill all four text fields, overwriting whatever a reused department row
            // showed. They use the same avatar fallback.
            if (!TextUtils.isEmpty(item.getDoctorAvatar()))
                Glide.with(mContext).load(item.getDoctorAvatar()).into((CircleImageView) helper.getView(R.id.re_civ_photo));
            else
                Glide.with(mContext).load(R.drawable.header_doct).into((CircleImageView) helper.getView(R.id.re_civ_photo));
            helper.setText(R.id.tv_re_name, item.getDoctorName())
                    .setText(R.id.tv_dailyname, item.getDailyName())
                    .setText(R.id.tv_hos_name, item.getHosName())
                    .setText(R.id.tv_re_title_name, item.getTitleName());
            if (item.isCheck)
                helper.setImageDrawable(R.id.iv_sf_check, mContext.getResources().getDrawable(R.drawable.icon_sf_select));
            else
                helper.setImageDrawable(R.id.iv_sf_check, mContext.getResources().getDrawable(R.drawable.icon_sf_unselect));
        }
    }
}
