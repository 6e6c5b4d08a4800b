/*
 * Binds one doctor row in a quick-adapter list: photo, text details, counts, a prescription label
 * and a recommendation badge. The picture-text and phone consultation blocks each switch between a
 * gray "未开通" state and a black title with a red price. When the free-clinic status is anything but
 * "0", the picture-text block also shows a second, struck-through price and its icon.
 */
package com.ixveren.view.home.search;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.ListDoctorsBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

/**
 * 推荐医生/普通医生
 */

public class SearchDoctorCommonAdpter extends BaseQuickAdapter<ListDoctorsBean.PageDataBean, BaseViewHolder> {
    /**
     * Kept apart from mContext and used only to resolve the three text colours.
     */
    private Context context;

    public SearchDoctorCommonAdpter(int layoutResId, List<ListDoctorsBean.PageDataBean> data,
                                   Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ListDoctorsBean.PageDataBean item) {
        GlideImageLoader.loadHeader(this.mContext, item.getDoctorHeadUrl(), R.drawable.doctor_default_new, R.drawable.doctor_default_new, (CircleImageView) viewHolder.getView(R.id.re_civ_photo));
        viewHolder.setText(R.id.tv_re_name, item.getDoctorName())//名字
                .setText(R.id.tv_re_title_name, item.getTitleName())//职称
                .setText(R.id.tv_re_hos_name, item.getHospitalName())//医院
                .setText(R.id.tv_re_depart, item.getDailyName())//科室
                .setText(R.id.tv_re_good_disease, "擅长: " + (ToolsUtils.isEmpty(item.getGoodDisease()) ? "" : item.getGoodDisease()))//擅长
                .setText(R.id.tv_doctor_star, "好评" + item.getStarNum())//好评率
                .setText(R.id.tv_consult_count, "咨询量" + item.getOrderNum())//咨询量
                .setText(R.id.tv_evaluate_count, "评价量" + item.getEvaluNum())//评价量
                .setGone(R.id.tv_label, "true".equals(item.getPrescribeStatus()))
        ;

        TextView tvPicTitle = viewHolder.getView(R.id.tv_pic_title);
        TextView tvPicPrice = viewHolder.getView(R.id.tv_pic_price);
        TextView tvHuiyuan = viewHolder.getView(R.id.tv_yizhen_jiage);
        ImageView tvYizhen = viewHolder.getView(R.id.iv_yizhen);
        TextView tvPhoneTitle = viewHolder.getView(R.id.tv_phone_title);
        TextView tvPhone = viewHolder.getView(R.id.tv_phone);

        // All three colours are looked up from the adapter's own context on every bind.
        int grayColor = context.getResources().getColor(R.color.color_9b9b9b);
        int blackColor = context.getResources().getColor(R.color.color_4A4A4A);
        int redColor = context.getResources().getColor(R.color.color_ea6864);

        //图文
        if (!item.isPicStatus()) {
            tvPicTitle.setTextColor(grayColor);
            tvPicPrice.setTextColor(grayColor);
            tvPicPrice.setText("未开通");
            tvHuiyuan.setVisibility(View.GONE);
            tvYizhen.setVisibility(View.GONE);
        } else {
            tvPicTitle.setTextColor(blackColor);

            tvPicPrice.setText("¥" + item.getPicPrice());
            tvPicPrice.setTextColor(redColor);
            try {
                // A null status, like any value other than "0", takes the else branch. For
                // example, picPrice 30, oldPicPrice 50 and status "1" give tvPicPrice "¥50" and a
                // struck-through "¥30" in tvHuiyuan. Status "0" keeps "¥30" in tvPicPrice and
                // hides the other two views.
                if ("0".equals(item.getFreeClinicStatus())) {
                    tvHuiyuan.setVisibility(View.GONE);
                    tvYizhen.setVisibility(View.GONE);
                } else {
                    tvHuiyuan.setVisibility(View.VISIBLE);
                    tvYizhen.setVisibility(View.VISIBLE);

                    tvPicPrice.setText("¥" + item.getOldPicPrice());
                    tvHuiyuan.setText("¥" + item.getPicPrice());
                    // setFlags replaces the paint's whole flag set, which drops anti-aliasing, so
                    // the next line turns it back on.
                    tvHuiyuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    tvHuiyuan.getPaint().setAntiAlias(true);//抗锯齿
                }
            } catch (Exception e) {
            }
        }

        //电话
        if (!item.isPhoneStatus()) {
            tvPhoneTitle.setTextColor(grayColor);
            tvPhone.setTextColor(grayColor);
            tvPhone.setText("未开通");
        } else {
            tvPhoneTitle.setTextColor(blackColor);

            tvPhone.setText("¥" + item.getPhonePrice());
            tvPhone.setTextColor(redColor);
        }

        // The badge is set visible or gone on every bind for the same recycling reason.
        if (item.isRecommendStatus()) {
            (viewHolder.getView(R.id.iv_recommend)).setVisibility(View.VISIBLE);
        } else {
            (viewHolder.getView(R.id.iv_recommend)).setVisibility(View.GONE);
        }
    }

}
