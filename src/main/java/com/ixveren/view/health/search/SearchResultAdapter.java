/*
 * Binds one search result, either a physical-exam report or a medical record, into a list row.
 * Each convert call looks up the row's views into shared fields and sets the catalog label. It
 * then shows or hides blocks according to the result type and whether a healing id is present, and
 * fills up to six attachment thumbnails. When the result counts as encrypted, it hides the details
 * behind a lock icon. Tapping the row opens the exam or record detail screen with the result's id.
 * The stored password flag is read on every bind and can switch encryption off for every row.
 */
package com.ixveren.view.health.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.SearchResultBean;
import com.ixveren.view.health.bldetail.BingLiDetailActivity;
import com.ixveren.view.health.tjdetail.TiJianDetailActivity;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {


    /**
     * These fields belong to the adapter, not to a row. Each convert call overwrites them with the
     * current row's views, so they are only meaningful during that call.
     */
    private ImageView iv_photo1, iv_photo2, iv_photo3, iv_photo4, iv_photo5, iv_photo6, iv_encryption;
    private TextView tv_encryption_detail, tv_catalog, tv_advice, tv_date, tv_hospital,tv_date_jzrq;
    private LinearLayout ll_no_encryption_detail, ll_content, ll_advice, ll_photos;
    private Context context;
    private ImageView iv_is_sy;

    private TextView tv_diagnosis, tv_diagnosis_explain;//诊断的详解

    /**
     * Holds the value last read from the "location" preferences. A value of "0" makes every row
     * display as unencrypted.
     */
    String dossierPassword;//是否设置了 健康档案密码 0未设置
    private SharedPreferences shar;

    public SearchResultAdapter(Context context, int layoutResId, List<SearchResultBean> data) {
        super(layoutResId, data);
        this.context = context;
        // The preferences are opened once here but read on every bind, so a changed password flag
        // shows on rows bound after the change.
        shar = context.getSharedPreferences("location", Context.MODE_PRIVATE);
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean bean) {

        dossierPassword = shar.getString("dossierPassword", null);
        tv_encryption_detail = (TextView) helper.getView(R.id.tv_encryption_detail);
        ll_no_encryption_detail = (LinearLayout) helper.getView(R.id.ll_no_encryption_detail);
        iv_encryption = (ImageView) helper.getView(R.id.iv_encryption);
        tv_catalog = (TextView) helper.getView(R.id.tv_catalog);
        ll_content = (LinearLayout) helper.getView(R.id.ll_content);
        tv_advice = (TextView) helper.getView(R.id.tv_advice);
        ll_advice = (LinearLayout) helper.getView(R.id.ll_advice);
        ll_photos = (LinearLayout) helper.getView(R.id.ll_photos);
        tv_date = (TextView) helper.getView(R.id.tv_date);
        tv_date_jzrq = (TextView) helper.getView(R.id.tv_date_jzrq);
        tv_hospital = (TextView) helper.getView(R.id.tv_hospital);
        tv_diagnosis_explain = (TextView) helper.getView(R.id.tv_diagnosis_explain);
        tv_diagnosis = (TextView) helper.getView(R.id.tv_diagnosis);
        iv_is_sy = (ImageView) helper.getView(R.id.iv_is_sy);
        // A row is locked only when the result's flag is "1" and the stored flag is not "0". If no
        // value is stored, the result's own flag stays in force.
        boolean isEncrypted = "1".equals(bean.getIsEncryption());
        if ("0".equals(dossierPassword)) {
            // This changes only the row, not the data item itself.
            isEncrypted = false;//如果没设置密码 就是未加密
        }

        // Physical-exam rows show the advice when they have a healing id and advice text, and show
        // the photo block otherwise. A healing id with empty advice hides both blocks.
        if ("physical".equals(bean.getDossierOrPhysical())) {
            tv_catalog.setText("体检报告");
            tv_date_jzrq.setText("体检日期");
            if (TextUtils.isEmpty(bean.getCsmHealingId())) {
                ll_advice.setVisibility(View.GONE);
                ll_photos.setVisibility(View.VISIBLE);
            } else {
                ll_advice.setVisibility(View.VISIBLE);
                ll_photos.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getGeneralExaminationSuggestion()))
                    tv_advice.setText(Html.fromHtml(bean.getGeneralExaminationSuggestion()));
                else
                    ll_advice.setVisibility(View.GONE);
            }

        } else {
            // Medical-record rows never show advice. Their photo block shows only when the healing
            // id is empty.
            tv_catalog.setText("病历");
            tv_date_jzrq.setText("就诊日期");
            ll_advice.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bean.getCsmHealingId())) {
                ll_photos.setVisibility(View.VISIBLE);
            } else {
                ll_photos.setVisibility(View.GONE);
            }
        }


        // Empty text is set explicitly so a recycled row does not keep an earlier result's date.
        if (!ToolsUtils.isEmpty(bean.getHealingDate())) {
            tv_date.setText(bean.getHealingDate());
        } else {
            tv_date.setText("");
        }
        // The raw date is also kept as the view's tag, even when it is empty.
        tv_date.setTag(bean.getHealingDate());
        helper.setText(R.id.tv_hospital, bean.getHospital());

        //诊断为空的时候 不显示
        if (ToolsUtils.isEmpty(bean.getDiagnosis())) {
            tv_diagnosis_explain.setVisibility(View.GONE);
            tv_diagnosis.setVisibility(View.GONE);
        } else {
            tv_diagnosis_explain.setVisibility(View.VISIBLE);
            tv_diagnosis.setVisibility(View.VISIBLE);
            tv_diagnosis.setText(bean.getDiagnosis());
        }


        //展示6张图片
        int num = bean.getAttachments().size();
        // Both photo rows are reset to visible first, because this row may be recycled from one
        // where they were hidden.
        helper.getView(R.id.ll_photos_second).setVisibility(View.VISIBLE);
        helper.getView(R.id.ll_photos_first).setVisibility(View.VISIBLE);
        // For example, 2 attachments hide the second photo row and keep the first. With 0, both
        // rows are hidden and no slot is filled. With 8, both rows stay and the slots drawn are
        // capped at 6.
        if (num <= 3) {
            helper.getView(R.id.ll_photos_second).setVisibility(View.GONE);
            if (num == 0) {
                helper.getView(R.id.ll_photos_first).setVisibility(View.GONE);
            }

        } else if (num > 6) {
            num = 6;
        }
        // All six slots start INVISIBLE rather than GONE, so unfilled slots still take up their
        // space in a partly filled row.
        helper.getView(R.id.rl_photo1).setVisibility(View.INVISIBLE);
        helper.getView(R.id.rl_photo2).setVisibility(View.INVISIBLE);
        helper.getView(R.id.rl_photo3).setVisibility(View.INVISIBLE);
        helper.getView(R.id.rl_photo4).setVisibility(View.INVISIBLE);
        helper.getView(R.id.rl_photo5).setVisibility(View.INVISIBLE);
        helper.getView(R.id.rl_photo6).setVisibility(View.INVISIBLE);
        // The cases fall through without breaks. For num 4, this fills slots 4, 3, 2 and 1 in that
        // order and stops at the break in case 1, leaving slots 5 and 6 invisible.
        switch (num) {
            case 6:
                iv_photo6 = helper.getView(R.id.iv_photo6);
                helper.getView(R.id.rl_photo6).setVisibility(View.VISIBLE);
                // An empty category name clears and hides the label, so a recycled label does not
                // show an old name.
                if (!TextUtils.isEmpty(bean.getAttachments().get(5).getDictName())) {
                    helper.setText(R.id.tv_label6, bean.getAttachments().get(5).getDictName());
                    helper.setVisible(R.id.tv_label6, true);
                } else {
                    helper.setText(R.id.tv_label6, "");
                    helper.setVisible(R.id.tv_label6, false);
                }
                // The count label uses the full attachment count, not the capped num. So 9
                // attachments show six thumbnails and "9" in this label. The label is set only in
                // the six-slot case.
                helper.setText(R.id.tv_num, bean.getAttachments().size() + "\n张照片");
                GlideImageLoader.load(context, bean.getAttachments().get(5).getAttachmentUrl(), iv_photo6);
            case 5:
                iv_photo5 = helper.getView(R.id.iv_photo5);
                helper.getView(R.id.rl_photo5).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getAttachments().get(4).getDictName())) {
                    helper.setText(R.id.tv_label5, bean.getAttachments().get(4).getDictName());
                    helper.setVisible(R.id.tv_label5, true);
                } else {
                    helper.setText(R.id.tv_label5, "");
                    helper.setVisible(R.id.tv_label5, false);
                }
                GlideImageLoader.load(context, bean.getAttachments().get(4).getAttachmentUrl(), iv_photo5);
            case 4:
                iv_photo4 = helper.getView(R.id.iv_photo4);
                helper.getView(R.id.rl_photo4).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getAttachments().get(3).getDictName())) {
                    helper.setText(R.id.tv_label4, bean.getAttachments().get(3).getDictName());
                    helper.setVisible(R.id.tv_label4, true);
                } else {
                    helper.setText(R.id.tv_label4, "");
                    helper.setVisible(R.id.tv_label4, false);
                }
                GlideImageLoader.load(context, bean.getAttachments().get(3).getAttachmentUrl(), iv_photo4);
            case 3:
                iv_photo3 = helper.getView(R.id.iv_photo3);
                helper.getView(R.id.rl_photo3).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getAttachments().get(2).getDictName())) {
                    helper.setText(R.id.tv_label3, bean.getAttachments().get(2).getDictName());
                    helper.setVisible(R.id.tv_label3, true);
                } else {
                    helper.setText(R.id.tv_label3, "");
                    helper.setVisible(R.id.tv_label3, false);
                }
                GlideImageLoader.load(context, bean.getAttachments().get(2).getAttachmentUrl(), iv_photo3);
            case 2:
                iv_photo2 = helper.getView(R.id.iv_photo2);
                helper.getView(R.id.rl_photo2).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getAttachments().get(1).getDictName())) {
                    helper.setText(R.id.tv_label2, bean.getAttachments().get(1).getDictName());
                    helper.setVisible(R.id.tv_label2, true);
                } else {
                    helper.setText(R.id.tv_label2, "");
                    helper.setVisible(R.id.tv_label2, false);
                }
                GlideImageLoader.load(context, bean.getAttachments().get(1).getAttachmentUrl(), iv_photo2);
            case 1:
                iv_photo1 = helper.getView(R.id.iv_photo1);
                helper.getView(R.id.rl_photo1).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getAttachments().get(0).getDictName())) {
                    helper.setText(R.id.tv_label1, bean.getAttachments().get(0).getDictName());
                    helper.setVisible(R.id.tv_label1, true);
                } else {
                    helper.setText(R.id.tv_label1, "");
                    helper.setVisible(R.id.tv_label1, false);
                }
                GlideImageLoader.load(context, bean.getAttachments().get(0).getAttachmentUrl(), iv_photo1);
                break;
        }
        // A locked row replaces the detail blocks, the date label and the hospital with the
        // encryption notice and a lock icon chosen by result type. The else branch restores all of
        // them, which recycled rows need.
        if (isEncrypted) {//加密
            if ("physical".equals(bean.getDossierOrPhysical())) {
                iv_encryption.setImageResource(R.drawable.icon_physical_enecyption);
            } else {
                iv_encryption.setImageResource(R.drawable.icon_medical_enecyption);
            }
            iv_encryption.setVisibility(View.VISIBLE);
            tv_encryption_detail.setVisibility(View.VISIBLE);
            ll_no_encryption_detail.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
            tv_date_jzrq.setVisibility(View.GONE);
            tv_hospital.setVisibility(View.GONE);
        } else {
            iv_encryption.setVisibility(View.GONE);
            tv_encryption_detail.setVisibility(View.GONE);
            ll_no_encryption_detail.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.VISIBLE);
            tv_date_jzrq.setVisibility(View.VISIBLE);
            tv_hospital.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so it captures this row's bean. Both detail screens
        // get the id under the same "dossierId" key; only the target screen differs by result
        // type.
        helper.getView(R.id.ll_item_medical_record).setOnClickListener(v -> {
            if ("physical".equals(bean.getDossierOrPhysical())) {
                Intent intentddln = new Intent(context, TiJianDetailActivity.class);
                intentddln.putExtra("dossierId", bean.getDossierOrPhysicalId());
                context.startActivity(intentddln);
            } else {
                Intent intentddln = new Intent(context, BingLiDetailActivity.class);
                intentddln.putExtra("dossierId", bean.getDossierOrPhysicalId());
                context.startActivity(intentddln);
            }
        });

    }
}
