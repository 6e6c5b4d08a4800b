/*
 * Shows one medical record, chosen by the "dossierId" intent extra, and opens the screens that
 * edit it or add to it. Each onResume starts LoadDataTask, which fetches the record on a
 * background thread into the shared dossierDetail field. Its onPostExecute then calls updateUI,
 * which copies the fields into this activity's strings and views and rebuilds the bottom list
 * through updateDetail. Click handlers read those copied fields, so they send whatever the last
 * successful load set, or null before the first one. Deleting a photo or an attachment runs on a
 * plain thread and, on success, starts a fresh LoadDataTask so the list is redrawn from server
 * data.
 */
package com.galvoro.app.view.healthfile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.fenrivan.followup.entity.KeyValue;
import com.fenrivan.followup.newwebview.MyFollowupActivity;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.view.healthrecord.LisInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener shared by the six views wired in initView; the header button and
 * the inflated rows use their own anonymous listeners instead.
 */
public class MedicalRecordDetailsActivity extends LoginIcareFilterActivity implements View.OnClickListener{
    private TextView tv_title;
    private LinearLayout ll_second;
    private TextView tv_tjxq,tv_heal_date,tv_heal_type;
    private LinearLayout ll_photo,ll_add_blzl;
    // 底部
    private LinearLayout ll_bottom;
    private ProgressBar pb_waiting;
    private TextView tv_name, rl_jbbq, tv_bqfk;
    private TextView tv_age, tv_hos_name, tv_sex, tv_hos_menzhen, tv_diagnose; // 诊断
    private RelativeLayout rl_bqzd;
    private LinearLayout ll_jz_modify;
    private String sex;
    private String age;
    private String name;
    private String userId,csmHealingId;
    private String phrId;
    public String departmentId;
    public String department;
    public String hospital;
    public String healingType;
    public String healingDate;
    /**
     * Never reassigned in this class; it is sent as the "isTransFromMR" extra to the doctor search
     * screen.
     */
    boolean isTransFromMR = true;
    /**
     * Request body sent by SaveDiagonse.
     */
    UpdateDossierInfo updateDossierInfo = new UpdateDossierInfo();
    /**
     * Written on the background thread by LoadDataTask and read on the UI thread from updateUI and
     * onPostExecute onward; it is null until the first load finishes.
     */
    DossierDetail4Json dossierDetail;
    private String diagnosis;
    private String symptom;//主诉
    private String dossierId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_detail);
        setTitle("病历详情");
        dossierId = getIntent().getStringExtra("dossierId");
        csmHealingId = getIntent().getStringExtra("csmHealingId");
        // A null or empty id closes the screen, but finish() only schedules the close, so the rest
        // of onCreate still runs.
        if (dossierId == null || "".equals(dossierId)){
            finish();
        }
        tv_rightImage.setVisibility(View.VISIBLE);
        // The header button depends on mode. With no csmHealingId it asks a doctor, passing this
        // record's id and department and closing this screen. With a csmHealingId it opens the
        // follow-up screen.
        if (TextUtils.isEmpty(csmHealingId)){
            tv_rightImage.setText("问医生");
            tv_rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent askRedIntent = new Intent(MedicalRecordDetailsActivity.this, MRBSearchDoctorActivity.class);
                    askRedIntent.putExtra("transFromMRdossierId", dossierId);
                    askRedIntent.putExtra("isTransFromMR", isTransFromMR);
                    // departmentId and department come from the last load, so a tap before the
                    // first load completes sends nulls.
                    askRedIntent.putExtra("departmentId", departmentId);
                    askRedIntent.putExtra("department", department);
                    startActivity(askRedIntent);
                    finish();
                }
            });
        }else {
            tv_rightImage.setText("病情反馈");
            tv_rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MedicalRecordDetailsActivity.this, MyFollowupActivity.class);
                    startActivity(intent);
                }
            });
        }
        initView();
    }

    private void initView() {
        tv_diagnose = (TextView) findViewById(R.id.tv_diagnose);
        // Disabled so it only displays text; updateUI fills it with the symptom, and the rl_jbbq
        // click reads it back.
        tv_diagnose.setEnabled(false);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_hos_name = (TextView) findViewById(R.id.tv_hos_name);
        tv_bqfk = (TextView) findViewById(R.id.tv_bqfk);

        ll_second = (LinearLayout) findViewById(R.id.ll_second);
        ll_jz_modify = (LinearLayout) findViewById(R.id.ll_jz_modify);
        tv_hos_menzhen = (TextView) findViewById(R.id.tv_hos_menzhen);
        rl_bqzd = (RelativeLayout) findViewById(R.id.rl_bqzd);
        rl_jbbq = (TextView) findViewById(R.id.rl_jbbq);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_add_blzl = (LinearLayout) findViewById(R.id.ll_add_blzl);
        tv_tjxq = (TextView) findViewById(R.id.tv_tjxq);
        tv_heal_date = (TextView) findViewById(R.id.tv_heal_date);
        tv_heal_type = (TextView) findViewById(R.id.tv_heal_type);
        // Each of these six views is dispatched by id in onClick(View) below.
        tv_tjxq.setOnClickListener(this);
        rl_jbbq.setOnClickListener(this);
        rl_bqzd.setOnClickListener(this);
        tv_bqfk.setOnClickListener(this);
        ll_add_blzl.setOnClickListener(this);
        ll_jz_modify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {

            // Opens AddDossierActivity in edit mode ("modify" = "1") with every field copied from
            // the last load; the user id goes under the key "userId1", not "userId".
            case R.id.ll_jz_modify:// 就诊修改
                intent = new Intent(this, AddDossierActivity.class);
                intent.putExtra("modify", "1");
                intent.putExtra("userId1", userId);
                intent.putExtra("name", name);
                intent.putExtra("sex", sex);
                intent.putExtra("age", age);
                intent.putExtra("hospital", hospital);
                intent.putExtra("healingType", healingType);
                intent.putExtra("department", department);
                intent.putExtra("departmentId", departmentId);
                intent.putExtra("healingDate", healingDate);
                intent.putExtra("dossierId", dossierId);
                startActivity(intent);
                break;

            case R.id.tv_bqfk:
                startActivity(new Intent(this, MyFollowupActivity.class));
                break;

            case R.id.rl_jbbq:
                // The symptom is re-read from the screen rather than from the loaded field, so
                // what is sent matches what is shown.
                symptom = tv_diagnose.getText().toString();
                // phrId is the record's data.id, set in updateUI; it is null if no load has
                // succeeded yet.
                startActivity(new Intent(this, SaveBasicConditionActivity.class).putExtra("phrId", phrId).putExtra("symptom", symptom));
                break;

            case R.id.ll_add_blzl:
                startActivity(new Intent(this, DossierAddNewActivity.class).putExtra("dossierId", dossierId));
                break;

            case R.id.rl_bqzd:
                intent = new Intent(this, SaveDiagnosisActivity.class);
                intent.putExtra("phrId", phrId);
                intent.putExtra("diagnosis", diagnosis);
                startActivity(intent);
                break;

        }
    }

    /**
     * Runs only after a successful load. It copies the record into the fields that the click
     * handlers send on, fills the header views and then rebuilds the attachment list.
     */
    private void updateUI(){
        name = dossierDetail.data.name;
        sex=dossierDetail.data.gender;
        age=dossierDetail.data.age;
        userId = dossierDetail.data.userId;
        phrId = dossierDetail.data.id;
        departmentId = dossierDetail.data.departmentId;
        department = dossierDetail.data.department;
        diagnosis = dossierDetail.data.diagnosis;
        symptom = dossierDetail.data.symptom;
        hospital = dossierDetail.data.hospital;
        healingDate = dossierDetail.data.healingDate;
        tv_name.setText(name);
        tv_sex.setText(sex);
        tv_age.setText(age);
        tv_hos_name.setText(dossierDetail.data.hospital);
        tv_hos_menzhen.setText(dossierDetail.data.department);
        tv_heal_date.setText(dossierDetail.data.healingDate);
        healingType = dossierDetail.data.healingType;
        // Maps the healing type code to a label: "O" gives 门诊, "E" gives 急诊 and "H" gives 住院. Any
        // other value, including null, clears the label; calling equals on the literal keeps null
        // safe.
        if ("O".equals(dossierDetail.data.healingType)){
            tv_heal_type.setText("门诊");
        }else if ("E".equals(dossierDetail.data.healingType)){
            tv_heal_type.setText("急诊");
        }else if ("H".equals(dossierDetail.data.healingType)){
            tv_heal_type.setText("住院");
        }else {
            tv_heal_type.setText("");
        }
        tv_diagnose.setText(symptom);
        // With at least one attachment, the empty-state block ll_second is hidden and tv_tjxq is
        // shown. With none, tv_tjxq becomes INVISIBLE rather than GONE, so it keeps its space.
        if (dossierDetail.data.dcList != null && dossierDetail.data.dcList.size() >= 1){
            ll_second.setVisibility(View.GONE);
            tv_tjxq.setVisibility(View.VISIBLE);
        }else {
            ll_second.setVisibility(View.VISIBLE);
            tv_tjxq.setVisibility(View.INVISIBLE);
        }
        updateDetail();
    }

    /**
     * 更新底部信息
     */
    private void updateDetail() {
        // Needed because this runs after every reload. Without it each resume would append a
        // second copy of every row, and a deleted last row would stay.
        ll_bottom.removeAllViews();
        // Each attachment is drawn in list order by one of two layouts. A null or empty dcDate
        // gives a card entry with photos (updateJklDetail); anything else gives a report group
        // (updateCsmDetail). A null or empty dcList leaves ll_bottom empty.
        if (dossierDetail.data.dcList != null && !dossierDetail.data.dcList.isEmpty()) {
            ll_second.setVisibility(View.GONE);
            for (int j = 0; j < dossierDetail.data.dcList.size(); j++) {
                final DossierDetail4Json.DossierAttachment da = dossierDetail.data.dcList.get(j);
                // 加载内部布局,根据da的类型来判断加载哪个布局
                if (TextUtils.isEmpty(da.dcDate)) {
                    updateJklDetail(da);
                } else {
                    updateCsmDetail(da);
                }
            }
        }
    }

    //加载就诊卡底边布局
    private void updateJklDetail(final DossierDetail4Json.DossierAttachment da) {
        // Passing ll_bottom as the parent with attach false gives the row ll_bottom's layout
        // params without adding it yet; the add happens last, after the row is filled.
        View inner = getLayoutInflater().inflate(
                R.layout.inner_medical_detail,
                ll_bottom, false);
        TextView tv_jv = (TextView) inner.findViewById(R.id.tv_jv);
        TextView tv_time = (TextView) inner.findViewById(R.id.tv_time);
        tv_time.setText(da.attachmentCreateTime);
        tv_jv.setText(da.typeName);
        LinearLayout ll_modify = (LinearLayout) inner.findViewById(R.id.ll_modify);
        // A long press asks for confirmation, then deletes the whole attachment by
        // dossierAttachmentId through delBqzd, which reloads on success.
        ll_modify.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(MedicalRecordDetailsActivity.this)
                        .setTitle("删除诊断")
                        .setMessage("您确定删除该病情诊断？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delBqzd(da.dossierAttachmentId);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                // Returning false leaves the long press unconsumed, unlike the photo handler
                // below, which returns true.
                return false;
            }
        });
        ll_modify .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<KeyValue> list = new ArrayList<>();
                for (int i = 0; i < da.imgs.size(); i++) {
                    list.add(new KeyValue(da.imgs.get(i).imgId, da.imgs.get(i).imgUrl));
                }

            }
        });
        // The ll_photo field is pointed at this entry's own container, and updateImageList adds
        // into whatever ll_photo holds. It must therefore be set before the loop so that each
        // photo lands in its own entry.
        ll_photo = (LinearLayout) inner.findViewById(R.id.ll_photo);
        if (da.imgs != null && da.imgs.size() > 0) {
            ll_photo.removeAllViews();
            for (int i = 0; i < da.imgs.size(); i++) {
                updateImageList(da.imgs, i);
            }
        }
        ll_bottom.addView(inner);
    }

    //加载检查单详情布局
    private void updateCsmDetail(final DossierDetail4Json.DossierAttachment da) {
        // Builds one report group: the date on top, then one clickable TextView per dcInfo item.
        View inner_csm = getLayoutInflater().inflate(
                R.layout.inner_csm_dossier_detail,
                ll_bottom, false);
        TextView tv_time = (TextView) inner_csm.findViewById(R.id.tv_time);
        LinearLayout ll_report = (LinearLayout) inner_csm.findViewById(R.id.ll_report);
        tv_time.setText(da.dcDate);
        ll_report.removeAllViews();
        for (int i = 0; i < da.dcInfo.size(); i++) {
            //修改检查单动态生成的TextView样式
            TextView item_report = (TextView) getLayoutInflater().inflate(R.layout.inner_csm_dossier_textview, ll_report, false);
            item_report.setText(da.dcInfo.get(i).dcName);
            // Only the first of several reports keeps the layout's background. With three reports,
            // index 0 keeps it and indexes 1 and 2 have it removed; a lone report has it removed
            // too.
            if (da.dcInfo.size() > 1) {
                if (i != 0) {
                    item_report.setBackgroundResource(0);
                }
            } else {
                item_report.setBackgroundResource(0);
            }
            // A final copy of the index is taken so the listener opens the report that was tapped.
            final int position = i;
            item_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // A dcFlag of "ris" opens RisDetailActivity; any other value, including null,
                    // opens LisInfoActivity. Both receive the report's dcId.
                    if ("ris".equals(da.dcInfo.get(position).dcFlag)) {
                        intent.setClass(MedicalRecordDetailsActivity.this, RisDetailActivity.class);
                    } else {
                        intent.setClass(MedicalRecordDetailsActivity.this, LisInfoActivity.class);
                    }
                    intent.putExtra("dcId", da.dcInfo.get(position).dcId);
                    startActivity(intent);
                }
            });
            ll_report.addView(item_report);
        }
        ll_bottom.addView(inner_csm);
    }

    /**
     * Adds the thumbnail for imgs[position] to the current ll_photo. The whole imgs list is kept
     * so that a tap can page through every image of the same attachment.
     */
    private void updateImageList(final List<DossierDetail4Json.UrlList> imgs,
                                 final int position) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null parent drops the XML root's layout attributes; addView then
        // supplies default params.
        View img_layout = inflater.inflate(R.layout.inner_img, null, false);
        ImageView iv_photo = (ImageView) img_layout.findViewById(R.id.iv_photo);
        ImageView iv_del = (ImageView) img_layout.findViewById(R.id.iv_del);
        iv_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击图片后，跳转到图片展示界面上去
                String imgUrl = imgs.get(position).imgUrl;
                // Collects every URL of this attachment in order so the pager opens at the tapped
                // image. For example, tapping the second of three opens index 1 of a three-entry
                // array.
                String[] urls = new String[imgs.size()];
                for (int i = 0; i < imgs.size(); i++) {
                    urls[i] = imgs.get(i).imgUrl;
                }
                startImagePagerActivity(position, urls);
            }

        });
        iv_photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(MedicalRecordDetailsActivity.this)
                        .setTitle("删除照片")
                        .setMessage("您确定删除该照片？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes by the image's imgId through delPhotoOnServer; the row
                                // is redrawn only by the reload that follows success.
                                delPhotoOnServer(imgs.get(position).imgId);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                // Returning true consumes the long press, so the tap listener does not also open
                // the pager.
                return true;
            }
        });
        // The delete icon stays hidden, so deleting is reached only by a long press.
        iv_del.setVisibility(View.INVISIBLE);
        // The URL is stored as the view's tag, and the same URL is passed to
        // DownloadUtil.loadImage with img_pic for all three drawable arguments.
        iv_photo.setTag(imgs.get(position).imgUrl);
        DownloadUtil.loadImage(iv_photo, imgs.get(position).imgUrl, R.drawable.img_pic, R.drawable.img_pic, R.drawable.img_pic);
        ll_photo.addView(img_layout);
    }

    // 启动查看图片的代码
    private void startImagePagerActivity(int position, String[] imageUrls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        // The extras carry the URL array and the starting index under these two keys.
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        startActivity(intent);
    }

    /**
     * Runs the network delete on a new thread and posts the result to the UI thread. On success it
     * reloads the whole record rather than removing the row locally; on failure it only shows a
     * toast.
     */
    protected void delBqzd(final String dossierAttachmentId) {
        showProgress();
        new Thread(){
            // Assigned on the worker thread before the Runnable is posted, so the Runnable sees
            // the result.
            BaseBeanMy bm;
            @Override
            public void run() {
                bm = AskExpertService.getInstance().delDossierImgsAccording(dossierAttachmentId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if(bm.success){
                            new LoadDataTask().execute();
                        }else{
                            showToast("删除失败!");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Follows the same pattern as delBqzd, but deletes a single image by imgId through
     * delFileIdNew.
     */
    protected void delPhotoOnServer(final String imgId) {
        showProgress();
        new Thread(){
            BaseBeanMy bm;
            @Override
            public void run() {
                bm = AskExpertService.getInstance().delFileIdNew(imgId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if(bm.success){
                            new LoadDataTask().execute();
                        }else{
                            showToast("删除失败!");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 加载病历详情
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opened here is closed in onPostExecute on both the success and
            // the failure path.
            DialogUtil.showProgress(MedicalRecordDetailsActivity.this);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Both a null result and any exception become a failed DossierDetail4Json with a
                // message, so onPostExecute always has an object to read.
                dossierDetail = HealthFileService.getInstance().getDossierDetails(dossierId,csmHealingId);
                if (dossierDetail == null) {
                    dossierDetail = new DossierDetail4Json(false, "接口调用异常！");
                }

            } catch (Exception e) {
                e.printStackTrace();
                dossierDetail = new DossierDetail4Json(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            DialogUtil.dismissProgress();
            // On failure the views keep the previous load's content, and only the message is
            // shown.
            if (dossierDetail.success) {
                updateUI();
            } else {
                showToast(dossierDetail.msg);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so edits made in the child screens appear on return. This is
        // also the first load, because onCreate does not start one.
        new LoadDataTask().execute();
    }

    //更新病历信息
    class SaveDiagonse extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null if updateDossier throws, since the catch does not replace it.
         */
        BaseBeanMy result;

        @Override
        protected Void doInBackground(Void... v) {
            try {
                // A null reply is turned into a failed BaseBeanMy; only failures are reported, as
                // a toast of its msg.
                result = HealthFileService.getInstance().updateDossier(updateDossierInfo);
                if (result == null) {
                    result = new BaseBeanMy(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (!result.success) {
                showToast(result.msg);
            }
        }
    }

}
