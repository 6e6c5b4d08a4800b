/*
 * Renders one doctor search result per row: avatar, badges, name, hospital, skills, star count and
 * the picture and phone consultation prices. The bound item drives visibility, colors and text. A
 * picture status of true together with a picture price of "0" shows a struck-through old price and
 * the tv_yizhen view, and gives the price row a smaller top margin.
 */
package com.ixveren.view.doctor.search;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.ListDoctorsBean;

import java.util.List;

public class SearchDocListAdpter extends BaseQuickAdapter<ListDoctorsBean.PageDataBean, BaseViewHolder> {
    public SearchDocListAdpter(int layoutId, List<ListDoctorsBean.PageDataBean> data) {
        super(layoutId, data);
    }

    /**
     * Runs for each row as it is bound, so every view state is set in both branches; a recycled
     * row otherwise keeps whatever an earlier item set.
     */
    @Override
    protected void convert(BaseViewHolder helper, ListDoctorsBean.PageDataBean item) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the bundled
        // default avatar.
        if (!TextUtils.isEmpty(item.getDoctorHeadUrl())) {
            Glide.with(mContext).load(item.getDoctorHeadUrl()).into((CircleImageView) helper.getView(R.id.re_civ_photo));
        } else {
            Glide.with(mContext).load(R.drawable.doctor_default_new).into((CircleImageView) helper.getView(R.id.re_civ_photo));
        }
        helper.getView(R.id.iv_plus).setVisibility(item.isAppointmentStatus() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_recommend).setVisibility(item.isRecommendStatus() ? View.VISIBLE : View.GONE);
        // An enabled service gives the price and its title two different colors, while a disabled
        // one paints both with one shared color.
        if (item.isPicStatus()) {
            ((TextView) helper.getView(R.id.tv_text)).setTextColor(Color.parseColor("#ffea6864"));
            ((TextView) helper.getView(R.id.tv_text_title)).setTextColor(Color.parseColor("#ff4a4a4a"));
        } else {
            ((TextView) helper.getView(R.id.tv_text)).setTextColor(Color.parseColor("#ffd8d8d8"));
            ((TextView) helper.getView(R.id.tv_text_title)).setTextColor(Color.parseColor("#ffd8d8d8"));
        }
        if (item.isPhoneStatus()) {
            ((TextView) helper.getView(R.id.tv_phone)).setTextColor(Color.parseColor("#ffea6864"));
            ((TextView) helper.getView(R.id.tv_phone_title)).setTextColor(Color.parseColor("#ff4a4a4a"));
        } else {
            ((TextView) helper.getView(R.id.tv_phone)).setTextColor(Color.parseColor("#ffd8d8d8"));
            ((TextView) helper.getView(R.id.tv_phone_title)).setTextColor(Color.parseColor("#ffd8d8d8"));
        }
        helper.setText(R.id.tv_re_name, item.getDoctorName())
                .setText(R.id.tv_re_title_name, item.getTitleName())
                .setText(R.id.tv_re_hos_name, item.getHospitalName() + " " + item.getDailyName())
                .setText(R.id.tv_re_good_disease, "擅长: " + (ToolsUtils.isEmpty(item.getGoodDisease()) ? "" : item.getGoodDisease()))
                .setText(R.id.tv_doctor_star, item.getStarNum())
                .setText(R.id.tv_text, !item.isPicStatus() ? "未开通" : ("¥" + item.getPicPrice()))
                .setText(R.id.tv_phone, item.isPhoneStatus() ? ("¥" + item.getPhonePrice()) : "未开通")
                .setText(R.id.tv_yizhen_jiage, item.isPicStatus() ? ("¥" + item.getOldPicPrice()) : "");
        // setGone toggles VISIBLE/GONE and setVisible toggles VISIBLE/INVISIBLE. With picStatus
        // true and picPrice "0" both views appear; otherwise tv_yizhen takes no space while the
        // old price only hides. The && skips the price comparison when picStatus is false.
        helper.setGone(R.id.tv_yizhen, item.isPicStatus() && item.getPicPrice().equals("0"));
        helper.setVisible(R.id.tv_yizhen_jiage, item.isPicStatus() && item.getPicPrice().equals("0"));
        ((TextView) helper.getView(R.id.tv_yizhen_jiage)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) helper.getView(R.id.tv_yizhen_jiage)).getPaint().setAntiAlias(true);
        LinearLayout llPicPhone = helper.getView(R.id.ll_pic_phone);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llPicPhone.getLayoutParams();
        // The margin is in pixels: 8 when the free-picture case shows the extra views, otherwise
        // 34. setLayoutParams on the next line makes the change take effect.
        layoutParams.setMargins(0, item.isPicStatus() && item.getPicPrice().equals("0") ? 8 : 34, 0, 0);
        llPicPhone.setLayoutParams(layoutParams);
    }

}
