/*
 * Builds each row of the health file list from a SearchResultBean: the date label and date,
 * hospital and department, up to three attachment thumbnails with a count badge, a collapsible
 * advice block for physical exam records, and an encryption cover. Expanded state is kept in
 * expandedRecords, keyed by bean rather than by holder, so a recycled row redraws each record's
 * own state, and a toggle redraws the whole list. Whether a row is covered depends on the bean's
 * flag and on a stored dossierPassword that is read on every bind. Taps on thumbnails or on the
 * encryption detail open the exam or case detail screen, chosen by record type.
 */
package com.ixveren.view.mine.healthfile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.wraprecyclerview.BaseRecyclerAdapter;
import com.ixveren.bean.SearchResultBean;
import com.ixveren.view.health.bldetail.BingLiDetailActivity;
import com.ixveren.view.health.tjdetail.TiJianDetailActivity;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HealthFileAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, SearchResultBean> {

    private Context mContext;
    /**
     * Preferences file "location"; only dossierPassword is read from it, on every bind, so a
     * changed setting shows on the next redraw.
     */
    private SharedPreferences shar;
    String dossierPassword;
    /**
     * Last measured advice line count. It is shared by all rows and overwritten on each layout or
     * tap, so it holds only the latest value.
     */
    int lineCount;
    /** Records whose advice the user expanded; every other record's long advice is trimmed. */
    Set<SearchResultBean> expandedRecords = new HashSet<>();

    public HealthFileAdapter(Context mContext, List<SearchResultBean> beans) {
        super(beans);
        this.mContext = mContext;
        shar = mContext.getSharedPreferences("location",Context.MODE_PRIVATE);
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_all_medical_record_fm, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, SearchResultBean value) {
        dossierPassword = shar.getString("dossierPassword",null);
        ViewHolder h = (ViewHolder) holder;
        // Set to visible first because a recycled holder may have hidden it for a record without
        // attachments.
        h.ll_photos_first.setVisibility(View.VISIBLE);
        // Only the exact string "physical" gets the exam date label; any other type, including
        // null, gets the visit date label.
        if ("physical".equals(value.getDossierOrPhysical())) {
            h.tv_date_jzrq.setText("体检日期");
        } else {
            h.tv_date_jzrq.setText("就诊日期");
        }
        if (!ToolsUtils.isEmpty(value.getHealingDate())) {
            h.tv_date.setText(value.getHealingDate());
        } else {
            h.tv_date.setText("");
        }
        h.tv_date.setTag(value.getHealingDate());
        h.tv_hospital.setTag(value.getHospital());
        h.tv_hospital.setText(value.getHospital());
        h.tv_hospital_dep.setText(value.getDepartment());
        // Advice shows only for physical records that also have a CsmHealingId; every other row
        // hides the block.
        if ("physical".equals(value.getDossierOrPhysical())&&!TextUtils.isEmpty(value.getCsmHealingId())) {
            h.ll_advice.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(value.getGeneralExaminationSuggestion())){
                String test = value.getGeneralExaminationSuggestion();
                // The HTML suggestion is flattened to plain text, which drops tags and formatting.
                String spanned = Html.fromHtml(test).toString();
                h.tv_advice.setText(spanned);
                // The line count is known only after layout, hence the layout listener. A recycled
                // holder takes this record's own state, expanded or trimmed.
                h.tv_advice.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener at once limits it to one run per bind; otherwise
                        // each later layout pass would reapply the lines.
                        h.tv_advice.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        lineCount = h.tv_advice.getLineCount();
                        // Above 10 lines the text is trimmed unless the record is in
                        // expandedRecords. For example, 14 lines not expanded gives setLines(10)
                        // with the expand label, and 14 lines expanded gives setLines(14). At 10
                        // lines or fewer the toggle hides and the view fits the text exactly.
                        if(lineCount>10){
                            boolean expanded = expandedRecords.contains(value);
                            h.tvExpandAll.setVisibility(View.VISIBLE);
                            h.tv_advice.setLines(expanded ? lineCount : 10);
                            h.tvExpandAll.setText(expanded ? "收起" : "展开全部内容");
                        }else{
                            h.tvExpandAll.setVisibility(View.GONE);
                            h.tv_advice.setLines(lineCount);
                        }
                    }
                });
                // The label's current text decides the direction. Both paths update
                // expandedRecords and redraw all rows, so the layout listener reapplies each
                // record's state from the set.
                h.tvExpandAll.setOnClickListener(v -> {
                    int count = h.tv_advice.getLineCount();
                    lineCount = count;
                    if("收起".equals(h.tvExpandAll.getText().toString())){
                        h.tv_advice.setLines(10);
                        h.tvExpandAll.setText("展开全部内容");
                        expandedRecords.remove(value);
                        HealthFileAdapter.this.notifyDataSetChanged();
                    }else{
                        h.tv_advice.setLines(count);
                        h.tvExpandAll.setText("收起");
                        expandedRecords.add(value);
                        HealthFileAdapter.this.notifyDataSetChanged();
                    }
                });
            }else{

                h.tv_advice.setText("");
                // No advice: the toggle and line count a recycled holder kept are cleared.
                h.tvExpandAll.setVisibility(View.GONE);
                h.tv_advice.setLines(1);
            }
        }else{
            // Non-exam records, and exams without a CsmHealingId, get the block hidden and the
            // text cleared, so a recycled row shows no earlier advice.
            h.ll_advice.setVisibility(View.GONE);
            h.tv_advice.setText("");
        }

        // count is capped at 3 for the switch, while the badge uses the full size. For example, 5
        // attachments give three thumbnails and the badge "5\n张照片"; 2 give two thumbnails and no
        // badge; 0 hides the photo row.
        int count = value.getAttachments().size();
        h.tv_num.setVisibility(value.getAttachments().size() > 3?View.VISIBLE:View.GONE);
        if (count == 0) {
            h.ll_photos_first.setVisibility(View.GONE);
        }else if(count > 3){
            count = 3;
        }
        // All three slots start invisible rather than gone, so the shown ones keep their
        // positions; the cases below turn on only as many slots as there are attachments.
        h.rl_photo1.setVisibility(View.INVISIBLE);
        h.rl_photo2.setVisibility(View.INVISIBLE);
        h.rl_photo3.setVisibility(View.INVISIBLE);
        // No case breaks before case 1, so count 3 fills slots 3, 2 and 1 in turn, and count 2
        // fills slots 2 and 1.
        switch (count) {
            case 3:
                h.rl_photo3.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(value.getAttachments().get(2).getDictName())) {
                    h.tv_label3.setText(value.getAttachments().get(2).getDictName());
                    h.tv_label3.setVisibility(View.VISIBLE);
                } else {
                    h.tv_label3.setText("");
                    h.tv_label3.setVisibility(View.GONE);
                }
                // The badge text is set only when there are at least three attachments, and it is
                // visible only above three.
                h.tv_num.setText(value.getAttachments().size()+ "\n张照片");
                GlideImageLoader.load1(mContext, value.getAttachments().get(2).getAttachmentUrl(), h.iv_photo3);
                // Each thumbnail opens the whole record's detail screen, not the single photo.
                h.rl_photo3.setOnClickListener(v -> goToDetail(value));

            case 2:
                h.rl_photo2.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(value.getAttachments().get(1).getDictName())) {
                    h.tv_label2.setText(value.getAttachments().get(1).getDictName());
                    h.tv_label2.setVisibility(View.VISIBLE);
                } else {
                    h.tv_label2.setText("");
                    h.tv_label2.setVisibility(View.GONE);
                }
                GlideImageLoader.load1(mContext, value.getAttachments().get(1).getAttachmentUrl(), h.iv_photo2);
                h.rl_photo2.setOnClickListener(v -> goToDetail(value));

            case 1:
                h.rl_photo1.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(value.getAttachments().get(0).getDictName())) {
                    h.tv_label1.setText(value.getAttachments().get(0).getDictName());
                    h.tv_label1.setVisibility(View.VISIBLE);
                } else {
                    h.tv_label1.setText("");
                    h.tv_label1.setVisibility(View.GONE);
                }
                GlideImageLoader.load1(mContext, value.getAttachments().get(0).getAttachmentUrl(), h.iv_photo1);
                h.rl_photo1.setOnClickListener(v -> goToDetail(value));
                break;
        }
        // This changes only the row, not the bean in the shared list. A missing setting (null)
        // leaves the flag as it is.
        boolean isEncrypted = "1".equals(value.getIsEncryption());
        if("0".equals(dossierPassword)){// 未开启档案加密时按未加密显示
            isEncrypted = false;
        }
        // Encrypted rows hide the content and show the lock icon; the detail link below is wired
        // in both cases.
        if (isEncrypted) {
            h.iv_encryption.setVisibility(View.VISIBLE);
            h.ll_content.setVisibility(View.GONE);
        } else {
            h.iv_encryption.setVisibility(View.GONE);
            h.ll_content.setVisibility(View.VISIBLE);
        }
        h.tv_encryption_detail.setOnClickListener(v -> goToDetail(value));
    }
    /**
     * Physical records open TiJianDetailActivity and all others open BingLiDetailActivity, both
     * given the record id under "dossierId".
     */
    public void goToDetail(SearchResultBean value) {
        if ("physical".equals(value.getDossierOrPhysical())) {
            Intent intent = new Intent(mContext, TiJianDetailActivity.class);
            intent.putExtra("dossierId", value.getDossierOrPhysicalId());
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, BingLiDetailActivity.class);
            intent.putExtra("dossierId", value.getDossierOrPhysicalId());
            mContext.startActivity(intent);
        }
    }

    /**
     * Finds every row view once when the holder is built, so binding only sets values.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {
        public LinearLayout ll_item_medical_record;
        public LinearLayout ll_content;
        public LinearLayout ll_advice;
        public LinearLayout ll_photos_first;
        public TextView tv_advice;
        public RelativeLayout rl_photo1;
        public RelativeLayout rl_photo2;
        public RelativeLayout rl_photo3;
        public RelativeLayout rl_photo4;
        public RelativeLayout rl_photo5;
        public RelativeLayout rl_photo6;
        public TextView tvExpandAll;
        public TextView tv_date_jzrq;
        public TextView tv_date;
        public TextView tv_hospital;
        public TextView tv_hospital_dep;
        public TextView tv_diagnosis_explain;
        public TextView tv_diagnosis;
        public ImageView iv_is_sy;
        public ImageView iv_encryption;
        public ImageView iv_photo1;
        public ImageView iv_photo2;
        public ImageView iv_photo3;
        public ImageView iv_photo4;
        public ImageView iv_photo5;
        public ImageView iv_photo6;
        public TextView tv_date_item1;
        public TextView tv_date_item2;
        public TextView tv_date_item3;
        public TextView tv_date_item4;
        public TextView tv_date_item5;
        public TextView tv_date_item6;
        public TextView tv_label1;
        public TextView tv_label2;
        public TextView tv_label3;
        public TextView tv_label4;
        public TextView tv_label5;
        public TextView tv_label6;
        public TextView tv_num;
        public TextView tv_encryption_detail;

        protected ViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        /**
         * Each cast must match the view type in item_all_medical_record_fm; a mismatch throws
         * ClassCastException when the holder is created.
         */
        public void initViews() {
            ll_item_medical_record = (LinearLayout) findView(R.id.ll_item_medical_record);
            ll_content = (LinearLayout) findView(R.id.ll_content);
            tv_advice = (TextView) findView(R.id.tv_advice);
            ll_advice = (LinearLayout) findView(R.id.ll_advice);
            ll_photos_first = (LinearLayout) findView(R.id.ll_photos_first);
            tvExpandAll = (TextView) findView(R.id.tv_expand_all);
            rl_photo1 = (RelativeLayout) findView(R.id.rl_photo1);
            rl_photo2 = (RelativeLayout) findView(R.id.rl_photo2);
            rl_photo3 = (RelativeLayout) findView(R.id.rl_photo3);
            rl_photo4 = (RelativeLayout) findView(R.id.rl_photo4);
            rl_photo5 = (RelativeLayout) findView(R.id.rl_photo5);
            rl_photo6 = (RelativeLayout) findView(R.id.rl_photo6);
            tv_date_jzrq = (TextView) findView(R.id.tv_date_jzrq);
            tv_date = (TextView) findView(R.id.tv_date);
            tv_hospital = (TextView) findView(R.id.tv_hospital);
            tv_hospital_dep = (TextView) findView(R.id.tv_hospital_dep);
            tv_diagnosis_explain = (TextView) findView(R.id.tv_diagnosis_explain);
            tv_diagnosis = (TextView) findView(R.id.tv_diagnosis);
            iv_is_sy = (ImageView) findView(R.id.iv_is_sy);
            iv_encryption = (ImageView) findView(R.id.iv_encryption);
            iv_photo1 = (ImageView) findView(R.id.iv_photo1);
            iv_photo2 = (ImageView) findView(R.id.iv_photo2);
            iv_photo3 = (ImageView) findView(R.id.iv_photo3);
            iv_photo4 = (ImageView) findView(R.id.iv_photo4);
            iv_photo5 = (ImageView) findView(R.id.iv_photo5);
            iv_photo6 = (ImageView) findView(R.id.iv_photo6);
            tv_date_item1 = (TextView) findView(R.id.tv_date_item1);
            tv_date_item2 = (TextView) findView(R.id.tv_date_item2);
            tv_date_item3 = (TextView) findView(R.id.tv_date_item3);
            tv_date_item4 = (TextView) findView(R.id.tv_date_item4);
            tv_date_item5 = (TextView) findView(R.id.tv_date_item5);
            tv_date_item6 = (TextView) findView(R.id.tv_date_item6);
            tv_label1 = (TextView) findView(R.id.tv_label1);
            tv_label2 = (TextView) findView(R.id.tv_label2);
            tv_label3 = (TextView) findView(R.id.tv_label3);
            tv_label4 = (TextView) findView(R.id.tv_label4);
            tv_label5 = (TextView) findView(R.id.tv_label5);
            tv_label6 = (TextView) findView(R.id.tv_label6);
            tv_num = (TextView) findView(R.id.tv_num);
            tv_encryption_detail = (TextView) findView(R.id.tv_encryption_detail);
        }
    }
}
