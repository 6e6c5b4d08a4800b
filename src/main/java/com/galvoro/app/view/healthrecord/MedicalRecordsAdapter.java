/*
 * Adapts a mixed list of visit records (flag "0") and physical-exam records (flag "1") into rows
 * built from one layout. Each bind shows a sync marker, a date label chosen by flag, hospital and
 * department, and a diagnosis found by matching csm_healing_id against listType. Physical-exam
 * rows with a healing id also show advice text clamped to ten lines, with expand state kept per
 * record in expandedItems. Up to three photos are loaded through a local cache folder chosen by
 * flag. Encrypted records hide their content. Every tap target funnels into goToDetail, which
 * picks one of four detail activities from flag and csm_healing_id.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import com.galvoro.app.entity.ListHealingType4Json;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.view.healthrecord.wraprecyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordsAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder,TestItem> {

    /**
     * Kept as the concrete activity because it is the context used to start detail activities.
     */
    private AllMedicalRecords2Activity mContext;
    private String thisAge;
    private String thisName;

    /**
     * Records whose advice is expanded. The state is kept by item, not by view holder, so it
     * survives row recycling. Lookups use TestItem equality.
     */
    private List<TestItem> expandedItems = new ArrayList<>();
    List<ListHealingType4Json.DataBean> listType = new ArrayList<>();
    SQLiteDatabase db;
    String dossierPassword;
    private String path;
    String healingType;//就诊诊断
    /**
     * Shared by every row. Each listener writes it and reads it back immediately, so no value
     * carries over between rows.
     */
    int lineCount;
    private String physicalPhoto;
    private String dossierPhoto;

    public MedicalRecordsAdapter(AllMedicalRecords2Activity mContext, List<TestItem> data, String thisName, String thisAge, SQLiteDatabase db, String dossierPassword, List<ListHealingType4Json.DataBean> listType) {
        super(data);
        this.mContext = mContext;
        this.thisName = thisName;
        this.thisAge = thisAge;
        this.db = db;
        this.dossierPassword = dossierPassword;
        this.listType = listType;
        // Both cache folders are resolved once here, and each bind only picks one of them by flag.
        physicalPhoto = CommonlyUsedTools.getCatchFilePath(mContext, "physical");//体检档案图片保存本地文件夹的路径
        dossierPhoto = CommonlyUsedTools.getCatchFilePath(mContext, "dossier");//就诊档案图片保存本地文件夹的路径
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // Every viewType inflates the same layout, and the cast in onBindViewHolder relies on
        // that.
        View view = layoutInflater.inflate(R.layout.item_all_medical_record_fm, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TestItem item) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Reset because an earlier bind of a record with no photos may have hidden this row of a
        // recycled view.
        viewHolder.ll_photos_first.setVisibility(View.VISIBLE);
        //1.是否同步；2.档案日期；3.医院名称；4.科室名称；5.照片类型；（6.照片集合；） 7.是否加密；（8.密码）
        /**
         * 是否同步
         */
        if (!CommonlyUsedTools.isSynchronizeSuccess(item.id)){
            // An unsynchronized record shows the marker. INVISIBLE rather than GONE keeps the
            // header layout the same width in both cases.
            viewHolder.iv_is_sy.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_is_sy.setVisibility(View.INVISIBLE);
        }

        /**
         * 档案日期
         */
        // 0 为就诊档案  1为体检档案
        if ("1".equals(item.flag)){
            viewHolder.tv_date_jzrq.setText("体检日期");
        }else {
            viewHolder.tv_date_jzrq.setText("就诊日期");
        }
        // A null date or the fixed sentinel date literal shows as blank.
        if (item.date != null && !"1970-01-01".equals(item.date)) {
            viewHolder.tv_date.setText(item.date);
        }else {
            viewHolder.tv_date.setText("");
        }
        // The tags hold the raw values, set even when the visible date was blanked.
        viewHolder.tv_date.setTag(item.date);
        viewHolder.tv_hospital.setTag(item.hospital);

        /**
         * 医院名称
         */
        viewHolder.tv_hospital.setText(item.hospital);

        /**
         * 科室名称
         */
        viewHolder.tv_hospital_dep.setText(item.department);

        /**
         *  就诊档案——就诊诊断
         */
        viewHolder.tv_diagnosis_explain.setVisibility(View.GONE);
        // Cleared before the lookup so a recycled row never keeps the previous record's diagnosis.
        viewHolder.tv_diagnosis_explain.setText("");
        if (listType.size() > 0){
            // The first bean whose id matches and whose description is non-empty wins. A match
            // with an empty description is skipped and the search goes on.
            for (ListHealingType4Json.DataBean bean : listType){
                String healingTypeDesc = bean.getHealingTypeDesc();//就诊诊断
                if (item.csm_healing_id != null && item.csm_healing_id.equals(bean.getCsmHealingId())){
                    if (!TextUtils.isEmpty(healingTypeDesc)){
                        healingType = bean.getHealingTypeDesc();
                        viewHolder.tv_diagnosis_explain.setVisibility(View.VISIBLE);
                        viewHolder.tv_diagnosis_explain.setText(healingTypeDesc);
                        break;
                    }
                }
            }
        }

        /**
         *  体检——体检建议
         */
        if ("1".equals(item.flag) && !TextUtils.isEmpty(item.csm_healing_id)) {
            viewHolder.ll_advice.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.general_examination_suggestion)) {
                // Html.fromHtml parses the markup and toString drops the styling, so plain text is
                // shown.
                String html = Html.fromHtml(item.general_examination_suggestion).toString();
                viewHolder.tv_advice.setText(html);
                // The line count is only known after layout, so clamping happens in this listener.
                // The expand state is kept per record, so each row clamps on its own.
                final boolean expanded = expandedItems.contains(item);
                viewHolder.tvExpandAll.setText(expanded ? "收起" : "展开全部内容");
                viewHolder.tv_advice.getViewTreeObserver().addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        lineCount = viewHolder.tv_advice.getLineCount();
                        // The listener removes itself after its first call, so it clamps once per
                        // bind instead of on every later layout pass.
                        viewHolder.tv_advice.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // With 14 lines the button shows, and the view keeps 10 lines, or 14 when
                        // expanded. With 8 lines the button is hidden and all 8 are shown.
                        if (lineCount > 10) {
                            viewHolder.tvExpandAll.setVisibility(View.VISIBLE);
                            viewHolder.tv_advice.setLines(expanded ? lineCount : 10);
                        } else {
                            viewHolder.tvExpandAll.setVisibility(View.GONE);
                            viewHolder.tv_advice.setLines(lineCount);
                        }
                    }
                });
                viewHolder.tvExpandAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lineCount = viewHolder.tv_advice.getLineCount();
                        // The toggle decides from the button's current label. It updates
                        // expandedItems first so that notifyDataSetChanged rebinds from the stored
                        // state.
                        if ("收起".equals(viewHolder.tvExpandAll.getText().toString())) {
                            expandedItems.remove(item);
                            viewHolder.tv_advice.setLines(10);
                            viewHolder.tvExpandAll.setText("展开全部内容");
                            notifyDataSetChanged();
                        } else {
                            expandedItems.add(item);
                            viewHolder.tv_advice.setLines(lineCount);
                            viewHolder.tvExpandAll.setText("收起");
                            notifyDataSetChanged();
                        }
                    }
                });

            }else {
                // With no advice text the block stays visible but empty, and no clamp listener is
                // added.
                viewHolder.tv_advice.setText("");
            }
        }
        else {
            viewHolder.ll_advice.setVisibility(View.GONE);
            viewHolder.tv_advice.setText("");
        }

        /**
         * 照片集合
         */
        int size = item.photos.size();
        // Five photos fill slots 1 to 3, while the count label still reports 5.
        if (size == 0) {
            //没有照片
            viewHolder.ll_photos_first.setVisibility(View.GONE);
        } else {
            if (size > 3)
                size = 3;
        }

        // Visit and physical-exam photos are cached in separate folders, so the loader needs the
        // folder that matches this record.
        if ("0".equals(item.flag)) {//0为就诊档案
            path = dossierPhoto;
        } else if ("1".equals(item.flag)) {
            path = physicalPhoto;
        }
        // 复用的行先把三格都藏起来, 下面只打开这次就诊用到的格子
        viewHolder.rl_photo1.setVisibility(View.INVISIBLE);
        viewHolder.rl_photo2.setVisibility(View.INVISIBLE);
        viewHolder.rl_photo3.setVisibility(View.INVISIBLE);
        switch (size) {
            case 3://显示3张图片
                viewHolder.rl_photo3.setVisibility(View.VISIBLE);
                viewHolder.tv_date_item3.setText(item.photos.get(2).date);
                if (!TextUtils.isEmpty(item.photos.get(2).label)) {
                    viewHolder.tv_label3.setText(item.photos.get(2).label);
                    viewHolder.tv_label3.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_label3.setText("");
                    viewHolder.tv_label3.setVisibility(View.GONE);
                }
                // The count label is written only when at least three photos exist.
                viewHolder.tv_num.setText(item.photos.size()+"\n张照片");
                // Each photo is loaded with the database handle and the folder chosen above.
                CommonUtils.loadImage(viewHolder.iv_photo3,db,item.photos.get(2),path,CommonUtils.getRandom());
                // Tapping any shown photo opens the same detail screen as the record itself.
                viewHolder.rl_photo3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToDetail(item);
                    }
                });
            case 2://显示2张图片
                viewHolder.rl_photo2.setVisibility(View.VISIBLE);
                viewHolder.tv_date_item2.setText(item.photos.get(1).date);
                if (!TextUtils.isEmpty(item.photos.get(1).label)) {
                    viewHolder.tv_label2.setText(item.photos.get(1).label);
                    viewHolder.tv_label2.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_label2.setText("");
                    viewHolder.tv_label2.setVisibility(View.GONE);
                }
                CommonUtils.loadImage(viewHolder.iv_photo2,db,item.photos.get(1),path,CommonUtils.getRandom());
                viewHolder.rl_photo2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToDetail(item);
                    }
                });
            case 1://显示1张图片
                viewHolder.rl_photo1.setVisibility(View.VISIBLE);
                viewHolder.tv_date_item1.setText(item.photos.get(0).date);
                if (!TextUtils.isEmpty(item.photos.get(0).label)) {
                    viewHolder.tv_label1.setText(item.photos.get(0).label);
                    viewHolder.tv_label1.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_label1.setText("");
                    viewHolder.tv_label1.setVisibility(View.GONE);
                }
                CommonUtils.loadImage(viewHolder.iv_photo1,db,item.photos.get(0),path,CommonUtils.getRandom());
                viewHolder.rl_photo1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToDetail(item);
                    }
                });
                break;
        }

        /**
         * 是否加密
         */
        if ("0".equals(dossierPassword))
            item.is_encryption = "0";
        // Encrypted records hide the content block and show only the lock icon.
        if ("1".equals(item.is_encryption)) {
            viewHolder.iv_encryption.setVisibility(View.VISIBLE);
            viewHolder.ll_content.setVisibility(View.GONE);
        } else {
            viewHolder.iv_encryption.setVisibility(View.GONE);
            viewHolder.ll_content.setVisibility(View.VISIBLE);
        }

        // Bound on every row whatever its encryption state, so the detail link always routes
        // through goToDetail.
        viewHolder.tv_encryption_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToDetail(item);
            }
        });
    }
    /**
     * 跳转到详情界面
     */
    public void goToDetail(TestItem item) {
        if ("0".equals(item.flag)) {
            if (!TextUtils.isEmpty(item.csm_healing_id)) {
                Intent intent = new Intent(mContext, SFMedicalRecordsDetailActivity.class);
                intent.putExtra("dossierId", item.id);
                intent.putExtra("csmHealingId", item.csm_healing_id);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, MedicalRecordsDetailActivity.class);
                intent.putExtra("dossierId", item.id);
                mContext.startActivity(intent);
            }
        } else if ("1".equals(item.flag)) {
            if (!TextUtils.isEmpty(item.csm_healing_id)) {
                Intent intent = new Intent(mContext, SFMedicalPhysicalExDetailActivity.class);
                intent.putExtra("dossierId", item.id);
                intent.putExtra("csmHealingId", item.csm_healing_id);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, MedicalPhysicalExDetailActivity.class);
                intent.putExtra("dossierId", item.id);
                mContext.startActivity(intent);
            }
        }
    }
    /**
     * Looks up all views once at construction, so binds reuse the fields instead of searching the
     * hierarchy each time.
     */
    public class ViewHolder extends BaseRecyclerViewHolder{
        //        照片所在的列表
        public LinearLayout ll_item_medical_record, ll_content, ll_advice,ll_photos_first;
        //        显示的图片
        public ImageView iv_photo1, iv_photo2, iv_photo3, iv_photo4, iv_photo5, iv_photo6, iv_is_sy,iv_encryption;
        //        照片的日期
        public TextView tv_date, tv_date_item1, tv_date_item2, tv_date_item3, tv_date_item4, tv_date_item5, tv_date_item6, tv_date_jzrq;
        //        照片的标签
        public TextView tv_label1, tv_label2, tv_label3, tv_label4, tv_label5, tv_label6;
        public TextView tv_num, tv_hospital, tv_hospital_dep, tv_advice, tv_encryption_detail, tv_diagnosis_explain;
        public TextView tvExpandAll;
        //        照片所在的行item控件
        public RelativeLayout rl_photo1, rl_photo2, rl_photo3, rl_photo4, rl_photo5, rl_photo6;
        //        诊断
        public TextView tv_diagnosis;

        protected ViewHolder(View view) {
            super(view);
            // Called from the constructor so every field is set before the first bind reads it.
            initViews();
        }

        @Override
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
