/*
 * Binds one doctor row in the search results list from a SearchDocItemDataNew item. It follows the
 * same layout ids and rules as the common doctor adapter, but without the evaluation count or the
 * prescription label. The picture-text and phone blocks each show either a gray "未开通" state or a
 * black title with a red price. A free-clinic status other than "0" adds a struck-through second
 * price with its icon.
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
import com.ixveren.bean.SearchDocItemDataNew;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

/**
 * 搜索结果页面显示医生
 */

public class SearchDoctorResultAdpter extends BaseQuickAdapter<SearchDocItemDataNew, BaseViewHolder> {
    private Context context;

    /**
     * Takes the context first, unlike the common doctor adapter; it is used only to resolve the
     * three text colours.
     */
    public SearchDoctorResultAdpter(Context context, int layoutResId, List<SearchDocItemDataNew> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SearchDocItemDataNew item) {
        GlideImageLoader.loadHeader(this.mContext, item.getDoctorHeadUrl(), R.drawable.doctor_default_new, R.drawable.doctor_default_new, (CircleImageView) viewHolder.getView(R.id.re_civ_photo));
        viewHolder.setText(R.id.tv_re_name, item.getDoctorName())//名字
                .setText(R.id.tv_re_title_name, item.getTitleName())//职称
                .setText(R.id.tv_re_hos_name, item.getHospitalName())//医院
                .setText(R.id.tv_re_depart, item.getDailyName())//科室
                .setText(R.id.tv_re_good_disease, "擅长: " + (ToolsUtils.isEmpty(item.getGoodDisease()) ? "" : item.getGoodDisease()))//擅长
                .setText(R.id.tv_doctor_star, "好评" + item.getStarNum())//好评率
                .setText(R.id.tv_consult_count, "咨询量" + item.getOrderNum());//咨询量

        TextView tvPicTitle = viewHolder.getView(R.id.tv_pic_title);
        TextView tvPicPrice = viewHolder.getView(R.id.tv_pic_price);
        TextView tvHuiyuan = viewHolder.getView(R.id.tv_yizhen_jiage);
        ImageView tvYizhen = viewHolder.getView(R.id.iv_yizhen);
        TextView tvPhoneTitle = viewHolder.getView(R.id.tv_phone_title);
        TextView tvPhone = viewHolder.getView(R.id.tv_phone);

        // The three colours are resolved from the adapter's own context on every bind.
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
                // Any status other than "0", null included, takes the else branch. For example,
                // picPrice 20 and oldPicPrice 40 give tvPicPrice "¥40" and a struck-through "¥20"
                // beside the icon.
                if ("0".equals(item.getFreeClinicStatus())) {
                    tvHuiyuan.setVisibility(View.GONE);
                    tvYizhen.setVisibility(View.GONE);
                } else {
                    tvHuiyuan.setVisibility(View.VISIBLE);
                    tvYizhen.setVisibility(View.VISIBLE);

                    tvPicPrice.setText("¥" + item.getOldPicPrice());
                    tvHuiyuan.setText("¥" + item.getPicPrice());
                    // setFlags replaces every paint flag, so anti-aliasing is switched back on
                    // just after.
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

        // The recommendation badge is set visible or gone on every bind for the same recycling
        // reason.
        if (item.isRecommendStatus()) {
            (viewHolder.getView(R.id.iv_recommend)).setVisibility(View.VISIBLE);
        } else {
            (viewHolder.getView(R.id.iv_recommend)).setVisibility(View.GONE);
        }


    }

}
