/*
 * Collects the details for a prescription order: the drug user, the diagnosed disease text, two
 * yes/no safety answers, uploaded attachment images and consent to the informed-consent agreement.
 * initView reads the order lines and an optional "dataMap" extra, restores earlier input from that
 * map, and builds the medicine list sent with the save. Images are uploaded one at a time on
 * worker threads, and each result is applied back on the UI thread. Saving and deleting go through
 * the presenter as RequestContext calls. saveResult packs the same state back into dataMap and
 * finishes with RESULT_OK, so a later launch can restore it.
 */
package com.ixveren.view.prescripbing.info;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.PhoneUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.galvoro.app.R;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthfile.KeyValueList;
import com.ixveren.album.GlideEngine;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ImageBean;
import com.ixveren.bean.PreSaveResultBean;
import com.ixveren.bean.PrescriptionOrderBean;
import com.ixveren.bean.PrescriptionOrderMedicineListBean;
import com.ixveren.bean.ShoppingCartListBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.AddOnePicturePop;
import com.ixveren.dialog.PopOverKind;
import com.ixveren.dialog.PrescribingImgPreview;
import com.ixveren.dialog.PrescribingInfoCaseDialog;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.luban.Luban;
import com.ixveren.luban.OnNewCompressListener;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.camera.Camera4Activity;
import com.ixveren.view.mine.record.RecordadViceNoteActivity;
import com.ixveren.view.prescripbing.choose.ChooseUserActivity;
import com.ytx.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(PrescribingInfoPresenter.class)
public class PrescribingInfoActivity extends BaseToolbarActivity<PrescribingInfoPresenter> implements PermissionUtils.RequestPermission {
    /**
     * Presenter request code for deleting an uploaded image; deletePic handles its result.
     */
    public static final int REQUEST_DELETE_PIC = 0;
    /**
     * Serves both as the presenter request code for saving and as the activity request code for
     * picking the drug user in ChooseUserActivity.
     */
    public static final int REQUEST_SAVE = 1;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_drug_user_name)
    TextView tvDrugUserName;
    @BindView(R.id.tv_drug_user_gender)
    TextView tvDrugUserGender;
    @BindView(R.id.tv_drug_user_age)
    TextView tvDrugUserAge;
    @BindView(R.id.tv_drug_user_phone)
    TextView tvDrugUserPhone;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.iv_point)
    ImageView ivPoint;

    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.ct_person_info)
    ConstraintLayout ctPersonInfo;
    @BindView(R.id.ct_other_info)
    ConstraintLayout ctOtherInfo;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.rb_y1)
    RadioButton rbY1;
    @BindView(R.id.rb_n1)
    RadioButton rbN1;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_agreement)
    RelativeLayout llAgreement;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rb_y2)
    RadioButton rbY2;
    @BindView(R.id.rb_n2)
    RadioButton rbN2;
    @BindView(R.id.rl_disease)
    RelativeLayout rlDisease;
    @BindView(R.id.tv_title_delete)
    TextView tvTitleDelete;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.tv_q1)
    TextView tvQ1;
    @BindView(R.id.tv_q2)
    TextView tvQ2;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_look_case)
    TextView tvLookCase;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.rg1)
    RadioGroup rg1;
    @BindView(R.id.rg2)
    RadioGroup rg2;
    @BindView(R.id.tv_drug_title)
    TextView tvDrugTitle;
    private String drugUserId, drugUserName, drugUserGender, drugUserTel, drugUserAge, disease, businessId, drugUserTelPhone,
            drugUserGenderCode;

    /**
     * index holds the adapter position of the image whose delete request is pending; deletePic
     * removes that position.
     */
    private int drugUserAgeNo, index;
    private long drugUserBirthDate;
    /**
     * imgPaths is the queue of gallery or picker paths that uploadImageAsyn walks through.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    /**
     * Uploaded images go first, and a trailing ImageBean with empty id and url acts as the "add
     * picture" cell; requestSave treats a size of 1 or less as having no attachments.
     */
    private ArrayList<ImageBean> picList = new ArrayList<>();
    private List<KeyValueList> resultList = new ArrayList<>();
    private ImgListAdapter imageListAdapter;
    /**
     * imgNo is the position in the current upload list and is reset to 0 before each batch;
     * ivCount counts uploaded images in this session and limits gallery selection to 9 - ivCount.
     */
    private int imgNo = 0, ivCount = 0;
    private List<PreSaveResultBean.OrderDetailBean> orderDetail = new ArrayList<>();
    private List<PrescriptionOrderMedicineListBean> medicineListBean = new ArrayList<>();
    /**
     * Defaults used when there is no restored state: "1" (yes) for contraindication and "0" (no)
     * for adverse reaction, matching the radio buttons checked in setDefaultData.
     */
    private String contraindication = "1", adverseReaction = "0";
    private boolean isCheck = true;
    /**
     * Carries state between launches; it is read in setDefaultData and rebuilt in saveResult using
     * the same keys.
     */
    private Map<Object, Object> dataMap = new HashMap<>();

    /**
     * Compression hook for the gallery picker: it hands the callback the compressed file's
     * absolute path on success, or null on error, and the gallery result then falls back to the
     * real path.
     */
    private CompressFileEngine compressFileEngine = (context, source, call) -> Luban.with(context).load(source).ignoreBy(100)
            .setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    LogUtils.i(compressFile);
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        call.onCallback(source, null);
                    }
                    LogUtils.e(e);
                }
            }).launch();

    @Override
    protected int getLayout() {
        return R.layout.activity_prescribing_info;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("处方信息");
        // The unchecked casts assume the caller put a List of OrderDetailBean and a Map as
        // Serializable extras.
        orderDetail = (List<PreSaveResultBean.OrderDetailBean>) getIntent().getSerializableExtra("orderDetail");
        dataMap = (Map<Object, Object>) getIntent().getSerializableExtra("dataMap");

        setDrugUserVisibility(View.VISIBLE, View.GONE);
        setRecyclerView();
        setAttachmentView(true);
        setDefaultData();
        setAdvice(tvAgreement);
        setEditWatcher();
        setSaveMedicineList();
        setRgCheckedChangeListener();
    }

    private void setDefaultData() {
        // An empty map means a fresh entry. A new businessId then groups the uploads, and a lone
        // placeholder cell is added.
        if (!dataMap.isEmpty()) {
            picList.clear();
            // Every field comes from the map saveResult builds. If a cast fails, the remaining
            // assignments are skipped and the earlier values stay in effect.
            try {
                businessId = (String) dataMap.get("fileId");
                drugUserId = (String) ((Map) dataMap.get("patient")).get("id");
                drugUserName = (String) ((Map) dataMap.get("patient")).get("name");
                drugUserGender = (String) ((Map) dataMap.get("patient")).get("gender");
                drugUserAge = (String) ((Map) dataMap.get("patient")).get("age");
                // The ageNo and birthDate entries must be boxed Integer and Long, as saveResult
                // stores them, or the cast throws.
                drugUserAgeNo = (Integer) ((Map) dataMap.get("patient")).get("ageNo");
                drugUserTel = (String) ((Map) dataMap.get("patient")).get("phone");
                drugUserGenderCode = (String) ((Map) dataMap.get("patient")).get("genderCode");
                drugUserTelPhone = (String) ((Map) dataMap.get("patient")).get("telephone");
                drugUserBirthDate = (Long) ((Map) dataMap.get("patient")).get("birthDate");
                picList.addAll((ArrayList<ImageBean>) dataMap.get("picList"));

                disease = (String) dataMap.get("disease");
                contraindication = (String) dataMap.get("contraindication");
                adverseReaction = (String) dataMap.get("adverseReaction");
                isCheck = (Boolean) dataMap.get("isCheck");
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageListAdapter.notifyDataSetChanged();
            if (!ToolsUtils.isEmpty(disease)) {
                etDescription.setText(disease);
                // Keeps the counter in step with restored text, for example "12/50" for a
                // 12-character disease.
                tvLimit.setText(disease.length() + "/50");
                etDescription.setSelection(disease.length());
            }
            // Any value other than "1" selects the "no" button of each group.
            rg1.check("1".equals(contraindication) ? R.id.rb_y1 : R.id.rb_n1);
            rg2.check("1".equals(adverseReaction) ? R.id.rb_y2 : R.id.rb_n2);
            setCheck();
            // Restored state always includes a drug user, so the user card is shown in place of
            // the "new" prompt.
            setData();
        } else {
            businessId = PhoneUtil.generateUUID();
            picList.add(new ImageBean("", ""));
        }
    }

    private void setCheck() {
        ivCheck.setImageResource(isCheck ? R.drawable.ic_agree_check : R.drawable.ic_agree_uncheck);
    }

    private void setRgCheckedChangeListener() {
        // Each listener stores the answer as "1" or "0" for requestSave. The tip appears when the
        // user answers no to the first question or yes to the second.
        rg1.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_y1) {
                contraindication = "1";
            } else if (checkedId == R.id.rb_n1) {
                contraindication = "0";
                showTip();
            }
        });
        rg2.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_y2) {
                adverseReaction = "1";
                showTip();
            } else if (checkedId == R.id.rb_n2) {
                adverseReaction = "0";
            }
        });
    }

    private void showTip() {
        new PopOverKind().show(this, "为了保障您的用药安全，建议您到线下医院就诊", "我知道了");
    }

    /**
     * Flattens the order lines into the medicine list sent with the save. Lines of medicine type
     * "2" contribute one entry per component in compList, and other lines contribute one entry
     * each using their standard.
     */
    private void setSaveMedicineList() {
        medicineListBean.clear();
        for (PreSaveResultBean.OrderDetailBean bean : orderDetail) {
            if ("2".equals(bean.getMedicineType())) {
                List<ShoppingCartListBean.PlainListBean.CompListBean> compList = bean.getCompList();
                if (!ToolsUtils.isEmptyList(compList)) {
                    for (ShoppingCartListBean.PlainListBean.CompListBean b : compList) {
                        // Buy amounts are sent as strings and specifications are trimmed; a null
                        // specification would throw here.
                        medicineListBean.add(new PrescriptionOrderMedicineListBean(b.getMedicineId(), b.getGoodsName(), b.getBuyAmount() + "", b.getSpecifications().trim()));
                    }
                }
            } else {
                medicineListBean.add(new PrescriptionOrderMedicineListBean(bean.getMedicineId(), bean.getGoodsName(), bean.getBuyAmount() + "", bean.getStandard().trim()));
            }
        }
    }

    private void setEditWatcher() {
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = etDescription.getText();
                int len = editable.length();
                tvLimit.setText(len + "/50");
                if (len > 50) {
                    ToastUtil.showMessage("超出字数限制");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, 50);
                    // setText re-enters this watcher with exactly 50 characters, so the nested
                    // call only updates the counter and stops.
                    etDescription.setText(newStr);
                    editable = etDescription.getText();
                    int newLen = editable.length();
                    // 旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * true means follow-up case records are requested and the sample-case link is hidden; false
     * asks for a valid prescription and shows the link. setData picks true when ageNo is above 6.
     */
    private void setAttachmentView(boolean flag) {
        tvLookCase.setVisibility(flag ? View.GONE : View.VISIBLE);
        tvTitle3.setText(flag ? "请添加复诊资料" : "请上传处方单");
        tvData.setText(flag ? "线下就诊的处方/病历/住院出院记录" : "处方单需要在有效期内使用");
    }

    @OnClick({R.id.iv_check, R.id.tv_action, R.id.tv_look_case, R.id.ct_person_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ct_person_info:
                Intent intent = new Intent(this, ChooseUserActivity.class);
                intent.putExtra("drugUserId", drugUserId);
                // The chosen user comes back in onActivityResult under the same request code.
                startActivityForResult(intent, REQUEST_SAVE);
                break;
            case R.id.iv_check:
                isCheck = !isCheck;
                setCheck();
                break;
            case R.id.tv_action:
                requestSave();
                break;

            case R.id.tv_look_case:
                new PrescribingInfoCaseDialog().showCouponDialog(this);
                break;
        }
    }

    private void setRecyclerView() {

        imageListAdapter = new ImgListAdapter(R.layout.item_img_list, picList);
        rvImg.setHasFixedSize(true);
        rvImg.setNestedScrollingEnabled(false);
        rvImg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvImg.setAdapter(imageListAdapter);
        imageListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The last cell is always the add placeholder while one is present. Tapping it hides
            // the keyboard and asks for camera permission, and on success
            // onRequestPermissionSuccess opens the source chooser.
            if (position == (picList.size() - 1)) {
                hideSoftKeyboard(etDescription);
                PermissionUtils.launchCamera(this, new RxPermissions(this));
            } else {
                new PrescribingImgPreview().showCouponDialog(this, picList.get(position).getImgUrl());
            }

        });
        imageListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ImageBean bean = picList.get(position);
            // The position is kept because the delete result arrives later in deletePic, which
            // removes this index.
            index = position;
            if (view.getId() == R.id.iv_delete) {
                requestDeleteImg(bean.getId());
            }
        });

    }

    private void setAdvice(TextView view) {
        // Characters 20 to 26 are the bracketed agreement title 《知情同意书》 at the end of the
        // sentence, so the end index 27 equals the string's length.
        SpannableStringBuilder builder = new SpannableStringBuilder("根据国家互联网诊疗相关规定，请您仔细阅读《知情同意书》");
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF7C25"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Uses the link colour with no underline. The foreground span set afterwards
                // supplies the orange colour shown.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PrescribingInfoActivity.this, RecordadViceNoteActivity.class);
                startActivity(intent);
            }
        };
        builder.setSpan(clickableSpan, 20, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(redSpan, 20, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void requestDeleteImg(String tabId) {
        // The progress dialog is dismissed in deletePic when the presenter reports back.
        DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_DELETE_PIC);
        requestContext.setTagId(tabId);
        getPresenter().request(requestContext);
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported: drug user, disease
     * text, at least one uploaded image besides the placeholder, then consent.
     */
    private void requestSave() {
        disease = etDescription.getText().toString();
        if (ToolsUtils.isEmpty(drugUserId)) {
            ToastUtil.showMessage("请选择用药人");
        } else if (ToolsUtils.isEmpty(disease)) {
            ToastUtil.showMessage("请填写线下已确诊疾病");
        } else if (picList.size() <= 1) {
            // The wording follows the same age rule as setAttachmentView: above 6 asks for
            // follow-up records, otherwise for a prescription.
            ToastUtil.showMessage(drugUserAgeNo > 6 ? "请添加复诊资料" : "请上传处方单");
        } else if (!isCheck) {
            ToastUtil.showMessage("请先同意知情同意书");
        } else {
            RequestContext requestContext = new RequestContext(REQUEST_SAVE);
            Map<String, Object> valueMap = new HashMap<>();

            Map<String, Object> map = new HashMap<>();
            map.put("isHot", "");
            map.put("questionType", "4");
            map.put("isAnonymous", "");
            map.put("receiveTime", "");
            map.put("merchantId", "androidScKy");
            map.put("isShare", "");
            map.put("userId", getCurrUserICare().getId());
            map.put("telephoneTime", "");
            map.put("relationship", "");
            map.put("telephone", getCurrUserICare().getTelephone());
            map.put("attachmentFlag", "1");
            map.put("status", "0");
            map.put("unifieldUserId", getCurrUserICare().getUnifiedUserId());
            valueMap.put("advOrder", map);

            // The same businessId tagged each image upload, which links the attachments to this
            // save.
            valueMap.put("fileId", businessId);

            Map<String, Object> patientHashMap = new HashMap<>();
            patientHashMap.put("id", drugUserId);
            patientHashMap.put("genderCode", drugUserGenderCode);
            patientHashMap.put("telephone", drugUserTelPhone);
            patientHashMap.put("name", drugUserName);
            patientHashMap.put("birthDate", drugUserBirthDate);
            valueMap.put("patient", patientHashMap);
            // The medicine list is built once in initView from the orderDetail extra.
            valueMap.put("medicineList", medicineListBean);
            valueMap.put("typeCode", "1");
            valueMap.put("disease", disease);
            valueMap.put("contraindication", contraindication);
            valueMap.put("adverseReaction", adverseReaction);
            requestContext.setValueMap(valueMap);
            getPresenter().request(requestContext);
        }
    }

    /**
     * Called with the save result. It rebuilds dataMap under the keys setDefaultData reads back
     * and returns it together with the order number and user name.
     */
    public void saveResult(PrescriptionOrderBean prescriptionOrderBean) {
        dataMap.clear();
        Map<Object, Object> patientMap = new HashMap<>();
        patientMap.put("id", drugUserId);
        patientMap.put("genderCode", drugUserGenderCode);
        patientMap.put("gender", drugUserGender);
        patientMap.put("telephone", drugUserTelPhone);
        patientMap.put("phone", drugUserTel);
        patientMap.put("age", drugUserAge);
        // ageNo and birthDate are autoboxed to Integer and Long, which are the types the casts in
        // setDefaultData expect.
        patientMap.put("ageNo", drugUserAgeNo);
        patientMap.put("name", drugUserName);
        patientMap.put("birthDate", drugUserBirthDate);

        dataMap.put("patient", patientMap);
        dataMap.put("fileId", businessId);
        dataMap.put("disease", disease);
        dataMap.put("contraindication", contraindication);
        dataMap.put("adverseReaction", adverseReaction);
        // The list is stored with its placeholder cell, so a restored screen keeps its add button.
        dataMap.put("picList", picList);

        dataMap.put("isCheck", isCheck);
        Intent intent = new Intent();
        intent.putExtra("drugUserName", drugUserName);
        intent.putExtra("dataMap", (Serializable) dataMap);
        intent.putExtra("consultOrderId", prescriptionOrderBean.getOrderNo());
        setResult(RESULT_OK, intent);
        finish();
    }

    public void deletePic(TaskSuccessBean taskSuccessBean) {
        DialogUtil.dismissProgress();
        if (taskSuccessBean.isSuccess()) {
            // A non-empty id on the last cell means no placeholder is present, so one is appended
            // first. Because it goes at the end, removing index still removes the chosen image.
            if (!ToolsUtils.isEmpty(picList.get(picList.size() - 1).getId())) {
                picList.add(picList.size(), new ImageBean("", ""));
            }
            picList.remove(index);
            imageListAdapter.notifyDataSetChanged();
            // Freeing a slot raises the gallery's 9 - ivCount selection limit again.
            ivCount--;
        } else {
            ToastUtil.showMessage(taskSuccessBean.getMsg());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave all state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SAVE:
                drugUserId = data.getStringExtra("drugUserId");
                drugUserName = data.getStringExtra("drugUserName");
                drugUserGender = data.getStringExtra("drugUserGender");
                drugUserGenderCode = data.getStringExtra("drugUserGenderCode");
                drugUserAge = data.getStringExtra("drugUserAge");
                drugUserTel = data.getStringExtra("drugUserTel");
                drugUserTelPhone = data.getStringExtra("drugUserTelPhone");
                // Missing values default to 0, and an age of 0 selects the prescription-upload
                // prompt.
                drugUserAgeNo = data.getIntExtra("drugUserAgeNo", 0);
                drugUserBirthDate = data.getLongExtra("drugUserBirthDate", 0);
                setData();
                break;
            // Paths come from the "select_result" list and are uploaded from the first one.
            case 1003: {
                imgNo = 0;
                imgPaths.clear();
                imgPaths.addAll(data.getStringArrayListExtra("select_result"));
                uploadImageAsyn(imgPaths);
            }
            break;
            case 1004: { // 自定义相机
                imgNo = 0;
                resultList.clear();
                // Only the first KeyValueList's dataList is uploaded; any further entries are
                // ignored.
                resultList.addAll((ArrayList<KeyValueList>) data.getSerializableExtra("kvList"));

                uploadImageAsyn(resultList.get(0).dataList);
            }
            break;
        }
    }

    private void setData() {
        // Replaces the "new" prompt with the user card and switches the attachment prompt by age.
        setDrugUserVisibility(View.GONE, View.VISIBLE);
        setAttachmentView(drugUserAgeNo > 6);
        tvDrugUserName.setText(drugUserName);
        // An empty gender or age hides both the field and its separator line.
        if (ToolsUtils.isEmpty(drugUserGender)) {
            tvDrugUserGender.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        } else {
            tvDrugUserGender.setVisibility(View.VISIBLE);
            tvDrugUserGender.setText(drugUserGender);
        }

        if (ToolsUtils.isEmpty(drugUserAge)) {
            tvDrugUserAge.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            tvDrugUserAge.setVisibility(View.VISIBLE);
            tvDrugUserAge.setText(drugUserAge);
        }
        tvDrugUserPhone.setText(drugUserTel);
    }

    /**
     * 多图片上传
     */
    private void uploadImageAsyn(final List<String> list) {
        // 执行上传动作
        if (imgNo == 0) {
            DialogUtil.showProgress(this);
        }
        if (imgNo < list.size()) {
            final Map<String, String> params = new HashMap<>();
            // Every file in the batch is tagged with this screen's businessId and business type
            // "I".
            params.put("uploadAttachmentDto.uploadAttachment.businessId", businessId);
            params.put("uploadAttachmentDto.uploadAttachment.businessType", "I");
            String targetPath = list.get(imgNo);
            final File file = new File(targetPath);
            // 上传的图片
            final FormFile f = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);

            Thread updateThread = new Thread() {
                private PostFile4Json f4j;

                @Override
                public void run() {
                    FormFile[] files = {f};
                    try {
                        String businessType = "I";
                        f4j = AskExpertService.getInstance()
                                .postFileNew(params, files, businessType, businessId, false);

                    } catch (Exception e) {
                        // Any exception becomes a failed result, so the UI callback takes the
                        // failure branch and the batch goes on to the next path.
                        f4j = new PostFile4Json();
                        f4j.success = false;
                        f4j.msg = e.getMessage();
                        e.printStackTrace();
                    }

                    runOnUiThread(() -> {
                        if (f4j.success) {
                            String url = f4j.data.get(0).fileUrl;
                            String id = f4j.data.get(0).id;
                            // Inserting at 0 keeps the add placeholder at the end of the list.
                            picList.add(0, new ImageBean(id, url));
                            imageListAdapter.notifyDataSetChanged();
                            imgNo++;

                            ivCount++;

                            if (imgNo >= list.size()) {
                                DialogUtil.dismissProgress();
                            }
                            uploadImageAsyn(list);

                        } else {
                            ToastUtil.showMessage("图片上传失败!");
                            // A failed file still advances the counter, so one bad upload does not
                            // stop the rest of the batch.
                            imgNo++;
                            if (imgNo >= list.size()) {
                                DialogUtil.dismissProgress();
                            }
                            uploadImageAsyn(list);
                        }

                    });
                }
            };
            updateThread.start();
        } else {
            Log.i("picList.size=", "" + picList.size());
        }
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtil.showMessage(responeThrowable.message);
    }

    /**
     * The first argument sets the "new" prompt and the second sets every drug-user field. The two
     * are passed as opposites, so only one of them shows.
     */
    private void setDrugUserVisibility(int visibility, int visibility1) {
        tvNew.setVisibility(visibility);
        tvDrugUserName.setVisibility(visibility1);
        tvDrugUserGender.setVisibility(visibility1);
        tvDrugUserAge.setVisibility(visibility1);
        tvDrugUserPhone.setVisibility(visibility1);
        line1.setVisibility(visibility1);
        line2.setVisibility(visibility1);
        ivPoint.setVisibility(visibility1);
    }

    @Override
    public void onRequestPermissionSuccess() {
        //弹出选择器
        showBottomDialog();
    }

    private void showBottomDialog() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("相册");
        strings.add("拍照");

        // Position 0 opens the gallery after the storage permission is granted, and any other
        // position opens the custom camera.
        AddOnePicturePop.addOnePicture(this, strings).setOnItemClickListener((parent, view, position, id) -> {
            if (AddOnePicturePop.mPopWindow != null) {
                AddOnePicturePop.mPopWindow.dismiss();
            }
            if (position == 0) {
                PermissionUtils.externalStorage(() -> {
                    PictureSelector.create(this)
                            .openGallery(SelectMimeType.ofImage())
                            .setMaxSelectNum(9 - ivCount)
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setCompressEngine(compressFileEngine)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    List<String> list = new ArrayList<>();
                                    for (LocalMedia media : result) {
                                        // The compressed path is used when compression produced
                                        // one, and otherwise the original path.
                                        list.add(media.getCompressPath() != null ? media.getCompressPath() : media.getRealPath());
                                    }
                                    imgNo = 0;
                                    imgPaths.clear();
                                    imgPaths.addAll(list);
                                    uploadImageAsyn(imgPaths);
                                }
                                @Override
                                public void onCancel() {

                                }
                            });
                }, new RxPermissions(this));
            } else {
                Intent intent = new Intent(this, Camera4Activity.class);
                // The camera result comes back under request code 1004 in onActivityResult.
                intent.putExtra("imgCount", 9);
                startActivityForResult(intent, 1004);

            }
        });
    }

}
