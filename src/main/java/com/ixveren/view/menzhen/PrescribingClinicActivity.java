/*
 * Collects a prescription consultation order and submits it: the user picks a patient from the
 * family list, describes the condition, uploads up to nine prescription images, picks drugs and a
 * doctor, then commits. Most network work goes through the presenter as a RequestContext tagged
 * with one of the REQUEST_ codes, and public result methods such as getDutyDoc, deletePic,
 * getFamlilyList and saveOrderResult take the returned beans and update the screen. A few calls
 * instead run on plain threads and post back with runOnUiThread. picList, ivCount, imgNo and index
 * are shared by the upload, delete and viewer paths, and checkIsSave re-checks the commit button
 * after each change. Commit may first open a personal info popup, whose confirm saves the user
 * info; saveUserInfoResult then saves the order, and saveOrderResult opens the payment screen.
 */
package com.ixveren.view.menzhen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.PhoneUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.buymedicine.AreaDataNew;
import com.galvoro.app.view.buymedicine.MedicineService;
import com.galvoro.app.view.healthfile.KeyValueList;
import com.ixveren.album.GlideEngine;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.AppointDoctorListBean;
import com.ixveren.bean.AreaJson;
import com.ixveren.bean.ConsultSaveOrderBean;
import com.ixveren.bean.DrugListBean;
import com.ixveren.bean.DutyDocBean;
import com.ixveren.bean.ImageBean;
import com.ixveren.bean.SelectedUserBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.AddOnePicturePop;
import com.ixveren.dialog.PopAlterPersonInfo;
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.luban.Luban;
import com.ixveren.luban.OnNewCompressListener;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.camera.Camera4Activity;
import com.ixveren.view.home.HomeFragment;
import com.ixveren.view.menzhen.department.ChooseDepActivity;
import com.ixveren.view.menzhen.department.doctor.PointDoctorsListActivity;
import com.ixveren.view.menzhen.drugs.classication.ChooseDrugsClassicationActivity;
import com.ixveren.view.menzhen.drugs.detail.ClinicDrugsDetailActivity;
import com.ixveren.view.menzhen.drugs.search.ChooseDrugsActivity;
import com.ixveren.view.menzhen.drugs.search.ChooseDrugsListAdapter;
import com.ixveren.view.menzhen.pay.ConfirmPayActivity;
import com.ixveren.view.mine.record.RecordadViceNoteActivity;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ytx.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开药门诊开药
 */
@RequiresPresenter(PrescribingClinicPresenter.class)
public class PrescribingClinicActivity extends BaseToolbarActivity<PrescribingClinicPresenter> implements PermissionUtils.RequestPermission {

    /**
     * Request code put into the RequestContext by requestDeleteImg; the other REQUEST_ constants
     * below do the same for requestSelectedUserData, requestFamilyList, requestDutyDoc, saveOrder
     * and saveUserInfo.
     */
    public static final int REQUEST_DELETE_PIC = 2;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Filter holding only the "appoint_doctor" action, built in registeBoardCast.
     */
    private IntentFilter dynamic_filter;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Local paths of the current gallery batch; uploadImageAsyn reads it by imgNo, so callers
     * clear and refill it and reset imgNo before each batch.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    /**
     * Uploaded images, newest first, plus a trailing add tile with an empty id whenever fewer than
     * nine images are present. The viewer, the delete flow, isClickAble and uploadImageAsyn all
     * rely on the tile staying last.
     */
    private ArrayList<ImageBean> picList = new ArrayList<>();
    private ImageListAdapter imageListAdapter;
    /**
     * Result of the custom camera screen; only the first entry's dataList is uploaded.
     */
    private List<KeyValueList> resultList = new ArrayList<>();
    /**
     * Index of the next file to send in the current upload batch; 0 also tells uploadImageAsyn to
     * open the progress dialog.
     */
    private int imgNo = 0;
    public static final int REQUEST_SELECTED_USER = 1;
    public static final int REQUEST_FAMILYLIST_DATA = 3;
    private List<FamilyMember> familyMember = new ArrayList<>();
    public static final int REQUEST_DUTY_DOC = 4;
    public static final int REQUEST_SAVE_ORDER = 5;
    public static final int REQUEST_SAVE_USER_INFO = 6;
    private String businessId;
    private ChooseDrugsListAdapter chooseDrugsListAdapter;
    /**
     * Backing list of chooseDrugsListAdapter. setDrugsData clears and refills it in place so the
     * adapter keeps the same list object.
     */
    private List<DrugListBean.PageDataBean> chooseDrugsList = new ArrayList<>();
    /**
     * Raw list returned by the drug chooser under request code 999, copied into chooseDrugsList by
     * setDrugsData.
     */
    private List<DrugListBean.PageDataBean> drugsList = new ArrayList<>();
    /**
     * Doctor sent in saveOrder; set first by getDutyDoc and replaced when an "appoint_doctor"
     * broadcast arrives.
     */
    private String doctorId;
    private String serviceId;
    /**
     * While true, getSelectedUserData shows the placeholder instead of the server's user;
     * saveSelectedUser sets it false after a successful save.
     */
    private boolean isFirst = true;
    /**
     * Static flag checked in onResume; onPause sets it, which stops onResume from reading
     * ChooseDrugsActivity's static list.
     */
    public static boolean isToDetail;
    /**
     * Count of images uploaded so far, capped at 9; it sets the remaining picker limit and
     * attachmentFlag in saveOrder.
     */
    private int ivCount = 0;
    /**
     * Position of the image whose delete was tapped, kept until deletePic removes that entry.
     */
    private int index;
    /**
     * Patient id sent with the order and the user info save; only getSelectedUserData assigns it.
     */
    private String memberId;
    private String telephone;
    private String memberGenderCode;
    /**
     * Number from the personal info popup's call action; showPhoneDialog does nothing while it is
     * empty.
     */
    private String supplierPhone;
    /**
     * Area list filled on a background thread by getProvinceData and handed to PopAlterPersonInfo.
     */
    private List<AreaJson> provinceData = new ArrayList<>();
    private String idCardNo;
    private String presentProvince;
    private String presentCity;
    private String presentCounty;
    private String memberName;
    private String presentCountyName;
    private String presentCityName;
    private String presentProvinceName;
    /**
     * Tells onRequestPermissionSuccess which flow asked for permission: true for adding images,
     * false for calling.
     */
    private boolean isUploadImg;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.nestscrollview)
    NestedScrollView nestscrollview;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_family)
    RelativeLayout rlFamily;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.rl_user_his_prescription)
    RelativeLayout rlUserHisPrescription;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_prescription_title)
    TextView tvPrescriptionTitle;
    @BindView(R.id.tv_prescription_tip)
    TextView tvPrescriptionTip;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.tv_desc_title)
    TextView tvDescTitle;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.rl_choose_drugs)
    RelativeLayout rlChooseDrugs;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.tv_designated_drugs)
    TextView tvDesignatedDrugs;
    @BindView(R.id.tv_drugs_tip)
    TextView tvDrugsTip;
    @BindView(R.id.iv_doctor)
    CircleImageView ivDoctor;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_doctor_tip)
    TextView tvDoctorTip;
    @BindView(R.id.tv_appoint_doctor)
    TextView tvAppointDoctor;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.rv_drugs)
    RecyclerView rvDrugs;
    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_prescribing_clinic;
    }

    @Override
    protected void initView() {
        // One id per screen instance; each image upload and the order's fileId use it, so
        // attachments and order share it.
        businessId = PhoneUtil.generateUUID();
        getTvTitle().setText("开药门诊");

        // Seeds picList with the empty-id add tile before the adapter is built, so the list starts
        // with only that tile.
        picList.add(new ImageBean("", ""));
        setAdvice();
        setRecyclerView();
        requestSelectedUserData();
        requestDutyDoc();
        // The receiver must be created by broadcastReceiver() before registeBoardCast registers
        // it; onDestroy unregisters it.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastReceiver();
        registeBoardCast();
        // Commit stays disabled until checkIsSave finds a patient, a description and at least one
        // image.
        tvCommit.setClickable(false);
        getProvinceData();
    }

    /**
     * Loads areas off the main thread. A failed result adds nothing, and any exception, including
     * a null result, is caught, leaving provinceData empty.
     */
    private void getProvinceData() {
        new Thread() {
            @Override
            public void run() {
                AreaDataNew areaDataNew = MedicineService.getInstance().getAreaDataNew();
                try {
                    if (areaDataNew.success) {
                        provinceData.addAll(areaDataNew.data);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    private void registeBoardCast() {
        dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("appoint_doctor");
        broadcastManager.registerReceiver(broadcastReceiver, dynamic_filter);
    }

    /**
     * Builds the receiver for "appoint_doctor": it closes the department and doctor list screens
     * and shows the chosen doctor in place of the duty doctor.
     */
    private void broadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("appoint_doctor".equals(action)) {
                        try {
                            ActivityUtils.finishActivity(ChooseDepActivity.class);
                            ActivityUtils.finishActivity(PointDoctorsListActivity.class);
                            // A missing or wrong-type extra throws inside the try, so doctorId and
                            // serviceId keep their old values.
                            AppointDoctorListBean.PageDataBean doctor = (AppointDoctorListBean.PageDataBean) intent.getSerializableExtra("doctor");
                            doctorId = doctor.getDoctorId();
                            serviceId = doctor.getServiceId();
                            GlideImageLoader.loadHeader(
                                    PrescribingClinicActivity.this,
                                    doctor.getDoctorAvatarUrl(),
                                    R.drawable.doctor_default_new,
                                    R.drawable.doctor_default_new,
                                    ivDoctor);

                            tvDoctorName.setText(doctor.getName());
                            tvDoctorTitle.setText(doctor.getTitleName());
                            tvDoctorTip.setText(MessageFormat.format("{0} {1}", doctor.getHosName(), doctor.getDailyName()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    /**
     * Wires both lists. The image list is horizontal with nested scrolling off inside the
     * NestedScrollView; the drug list handles detail, add and reduce taps, and typing in the
     * description re-checks the commit button.
     */
    private void setRecyclerView() {
        imageListAdapter = new ImageListAdapter(R.layout.item_img1, picList);
        rvImg.setHasFixedSize(true);
        rvImg.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvImg.setLayoutManager(layoutManager1);
        rvImg.setAdapter(imageListAdapter);
        imageListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The add tile is the entry with an empty id. Tapping it opens the camera or gallery
            // flow, and tapping any other item opens the viewer.
            if (ToolsUtils.isEmpty(picList.get(position).getId())) {
                hideSoftKeyboard(etDescription);
                // ivCount counts uploaded images, so at nine no further picker or camera flow
                // starts.
                if (ivCount >= 9) {
                    ToastUtil.showMessage("最多只能上传9张图片");
                    return;
                }
                // Marks the permission request as the image flow, so onRequestPermissionSuccess
                // shows the album or camera choice.
                isUploadImg = true;
                PermissionUtils.launchCamera(this, new RxPermissions(this));
            } else {
                // The array leaves out the add tile when it is present. For example, 3 images
                // plus the tile give 3 URLs, and position maps straight to the same index.
                int count = ToolsUtils.isEmpty(picList.get(picList.size() - 1).getId()) ? picList.size() - 1 : picList.size();
                String[] urls = new String[count];
                for (int i = 0; i < count; i++) {
                    urls[i] = picList.get(i).getImgUrl();
                }

                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", urls);
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
                startActivity(intent);
            }
        });
        // Only the delete icon acts; the position is stored in index because deletePic, which runs
        // later, removes by that index.
        imageListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ImageBean imagePath = picList.get(position);
            this.index = position;
            if (view.getId() == R.id.iv_delete) {
                requestDeleteImg(imagePath.getId());
            }
        });

        chooseDrugsListAdapter = new ChooseDrugsListAdapter(R.layout.item_choose_drugs_list_, chooseDrugsList, false, true);
        rvDrugs.setLayoutManager(new LinearLayoutManager(this));
        rvDrugs.setAdapter(chooseDrugsListAdapter);
        chooseDrugsListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(PrescribingClinicActivity.this, ClinicDrugsDetailActivity.class);
            // The whole selection goes along with the tapped drug's id so the detail screen can
            // see the current quantities.
            intent.putExtra("chooseDrugsList", (Serializable) chooseDrugsList);
            intent.putExtra("medicineId", chooseDrugsList.get(position).getId());
            startActivity(intent);
        });
        chooseDrugsListAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            DrugListBean.PageDataBean bean = chooseDrugsList.get(i);
            switch (view.getId()) {
                case R.id.tv_med_add:
                    // Each drug is capped at 7 boxes; at 7 the tap only shows a toast.
                    if (bean.getDosageMedicine() >= 7) {
                        ToastUtil.showMessage("处方药品不超过7盒");
                        return;
                    }
                    bean.setDosageMedicine(bean.getDosageMedicine() + 1);
                    chooseDrugsListAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_med_reduce:
                    int dosage = bean.getDosageMedicine();
                    // A count below 1 is ignored; reducing from 1 removes the drug, and setData
                    // hides the list once it becomes empty.
                    if (dosage < 1) {
                        return;
                    }
                    if (dosage == 1) {
                        chooseDrugsList.remove(bean);
                    } else {
                        bean.setDosageMedicine(dosage - 1);
                    }
                    setData();
                    break;
                default:
                    break;
            }
        });
        // Only afterTextChanged is used, so the commit button tracks the description as it is
        // typed.
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkIsSave();
            }
        });
    }

    /**
     * True when there is at least one image, a description and a chosen patient. For example, one
     * image plus the tile gives size 2; the tile alone gives size 1 and fails.
     */
    private boolean isClickAble() {
        return picList.size() > 1 && !ToolsUtils.isEmpty(etDescription.getText().toString())
                && !"请选择".equals(tvName.getText().toString());
    }

    /**
     * Indexes 5 to 12 cover the bracketed title inside the notice, so only that part is colored
     * and opens RecordadViceNoteActivity when tapped.
     */
    private void setAdvice() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("请您先了解《知情同意书》，如继续咨询表明您已知悉相关内容，您的信息严格保密，请放心咨询！");

        ForegroundColorSpan underlineColorSpan = new ForegroundColorSpan(Color.parseColor("#61B865"));
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PrescribingClinicActivity.this, RecordadViceNoteActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the paint's link color without an underline; the
                // ForegroundColorSpan set on the same range then sets the green color.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(underlineColorSpan, 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAdvice.setText(spannableStringBuilder);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tvAdvice.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Commit checks in order: patient chosen, description entered, image uploaded, then personal
     * info; the first failing check shows a toast or popup and stops.
     */
    @OnClick({R.id.rl_choose_drugs, R.id.rl_family, R.id.tv_appoint_doctor, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_drugs:
                toChooseDrugs();
                break;
            case R.id.rl_family:
                hideSoftKeyboard(etDescription);
                requestFamilyList();
                break;
            case R.id.tv_appoint_doctor:
                startActivity(new Intent(PrescribingClinicActivity.this, ChooseDepActivity.class));
                break;
            case R.id.tv_commit:
                if ("请选择".equals(tvName.getText().toString())) {
                    ToastUtil.showMessage("请选择开药患者！");
                    return;
                }
                if (ToolsUtils.isEmpty(etDescription.getText().toString())) {
                    ToastUtil.showMessage("请输入病情描述");
                    return;
                }
                // With the add tile present, a size of 1 means no image has been uploaded.
                if (!ToolsUtils.isEmptyList(picList) && picList.size() <= 1) {
                    ToastUtil.showMessage("请上传处方凭证");
                    return;
                }
                // A missing ID card number or province, or a name containing a digit, opens the
                // popup instead of saving; the order is then sent only after saveUserInfoResult
                // reports success.
                if (ToolsUtils.isEmpty(idCardNo) || ToolsUtils.isEmpty(presentProvince)
                        || ToolsUtils.hasDigit(memberName)) {
                    // On confirm the popup's values replace the member fields, and saveUserInfo
                    // sends them.
                    new PopAlterPersonInfo().show(this, provinceData, memberName, idCardNo,
                            presentProvince, presentProvinceName,
                            presentCity, presentCityName,
                            presentCounty, presentCountyName,
                            new PopAlterPersonInfo.onConfirmItemClickListener() {
                                @Override
                                public void onConfirmItemClick(String realName, String idCard, String province,
                                                               String city, String county) {
                                    memberName = realName;
                                    idCardNo = idCard;
                                    presentProvince = province;
                                    presentCity = city;
                                    presentCounty = county;
                                    saveUserInfo();
                                }

                                @Override
                                public void call(String phone) {
                                    // Marks the permission request as the call flow, so a granted
                                    // permission opens showPhoneDialog with this number.
                                    isUploadImg = false;
                                    supplierPhone = phone;
                                    PermissionUtils.callPhone(PrescribingClinicActivity.this,
                                            new RxPermissions(PrescribingClinicActivity.this));
                                }
                            });
                    return;
                }
                saveOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the edited name, ID card and area codes for memberId; saveUserInfoResult continues to
     * saveOrder on success.
     */
    protected void saveUserInfo() {
        RequestContext requestContext = new RequestContext(REQUEST_SAVE_USER_INFO);
        Map<String, Object> map = new HashMap<>();
        map.put("id", memberId);
        map.put("loginUserId", getCurrUserICare().getId());
        map.put("presentProvince", presentProvince);
        map.put("presentCity", presentCity);
        map.put("presentCounty", presentCounty);
        map.put("idCardNo", idCardNo);
        map.put("name", memberName);
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);
    }

    private void toChooseDrugs() {
        Intent intent = new Intent(this, ChooseDrugsClassicationActivity.class);
        intent.putExtra("chooseDrugsList", (Serializable) chooseDrugsList);
        // The result comes back in onActivityResult under code 999 as "chooseDrugsList".
        startActivityForResult(intent, 999);
    }

    /**
     * Builds the request body from three parts: the order details, the patient, and the drug list
     * with the shared fileId.
     */
    protected void saveOrder() {
        RequestContext requestContext = new RequestContext(REQUEST_SAVE_ORDER);
        Map<String, Object> advOrder = new HashMap<>();
        advOrder.put("unifieldUserId", getCurrUserICare().getUnifiedUserId());
        advOrder.put("userId", getCurrUserICare().getId());
        advOrder.put("doctorId", doctorId);
        advOrder.put("serviceId", serviceId);
        advOrder.put("question", etDescription.getText().toString());
        advOrder.put("telephone", getCurrUserICare().getTelephone());
        advOrder.put("relationship", 1);
        advOrder.put("status", "0");
        // attachmentFlag is 0 only while no image is uploaded.
        advOrder.put("attachmentFlag", ivCount == 0 ? 0 : 1);
        advOrder.put("isAnonymous", "");
        advOrder.put("isHot", "");
        advOrder.put("questionType", 4);
        advOrder.put("leftTimes", 4);
        advOrder.put("receiveTime", "");
        advOrder.put("merchantId", "jklapp");

        Map<String, Object> patient = new HashMap<>();
        patient.put("id", memberId);
        patient.put("name", memberName);
        patient.put("birthDate", "");
        patient.put("genderCode", memberGenderCode);
        patient.put("telephone", telephone);

        Map<String, Object> bodyValues = new HashMap<>();
        bodyValues.put("advOrder", advOrder);
        bodyValues.put("patient", patient);
        // chooseDrugsList is sent as is; setDrugsData has already copied id into medicineId and
        // goodsName into medicineName for each entry.
        bodyValues.put("medicineList", chooseDrugsList);
        // Same businessId that every image upload carried, linking the uploaded files to this
        // order.
        bodyValues.put("fileId", businessId);
        requestContext.setValueMap(bodyValues);
        getPresenter().request(requestContext);
    }

    /**
     * Closes the progress dialog and opens the payment screen with the returned order number.
     */
    public void saveOrderResult(ConsultSaveOrderBean consultSaveOrderBean) {
        DialogUtil.dismissProgress();
        String orderNo = consultSaveOrderBean.getOrderNo();
        Intent intent = new Intent(this, ConfirmPayActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    protected void requestFamilyList() {
        RequestContext requestContext = new RequestContext(REQUEST_FAMILYLIST_DATA);
        requestContext.setUserId(getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    private void requestDeleteImg(String id) {
        // The progress dialog opened here is closed in deletePic whether the delete worked or not.
        DialogUtil.showProgress(this);
        RequestContext requestContext = new RequestContext(REQUEST_DELETE_PIC);
        requestContext.setTagId(id);
        getPresenter().request(requestContext);
    }

    private void requestSelectedUserData() {
        RequestContext requestContext = new RequestContext(REQUEST_SELECTED_USER);
        requestContext.setUserId(getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    private void requestDutyDoc() {
        RequestContext requestContext = new RequestContext(REQUEST_DUTY_DOC);
        requestContext.setUserId(getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    /**
     * Fills the doctor card with the duty doctor; a later "appoint_doctor" broadcast can replace
     * both the ids and the card.
     */
    public void getDutyDoc(DutyDocBean dutyDocBean) {
        doctorId = dutyDocBean.getDoctorId();
        serviceId = dutyDocBean.getServiceId();
        GlideImageLoader.loadHeader(
                PrescribingClinicActivity.this,
                dutyDocBean.getDoctorAvatarUrl(),
                R.drawable.doctor_default_new,
                R.drawable.doctor_default_new,
                ivDoctor);

        tvDoctorName.setText(dutyDocBean.getName());
        tvDoctorTitle.setText(dutyDocBean.getTitleName());
        tvDoctorTip.setText(MessageFormat.format("{0} {1}", dutyDocBean.getHosName(), dutyDocBean.getDailyName()));
    }

    /**
     * The first load after opening always shows the placeholder. After saveSelectedUser succeeds,
     * the reload sets memberId and memberName from the server's selected user.
     */
    public void getSelectedUserData(SelectedUserBean selectedUserBean) {
        if (isFirst) {
            tvName.setText("请选择");
        } else {
            memberId = selectedUserBean.getUserId();
            memberName = selectedUserBean.getUserName();
            tvName.setText(memberName);
        }
    }

    /**
     * Runs after the server delete. If nine images left no tile, the tile is appended first; the
     * stored index still points at the deleted image because the tile goes at the end.
     */
    public void deletePic(TaskSuccessBean taskSuccessBean) {
        DialogUtil.dismissProgress();
        if (taskSuccessBean.isSuccess()) {
            if (!ToolsUtils.isEmpty(picList.get(picList.size() - 1).getId())) {
                picList.add(picList.size(), new ImageBean("", ""));
            }

            picList.remove(index);
            imageListAdapter.notifyDataSetChanged();
            checkIsSave();
            // Decrementing ivCount lowers the count again, so the add tile accepts new uploads up
            // to nine.
            ivCount--;
        } else {
            ToastUtil.showMessage(taskSuccessBean.getMsg());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the drug list from ChooseDrugsActivity's static field only when that screen
        // flagged a choice and isToDetail is still false.
        if (ChooseDrugsActivity.isChooseDrugsClick && !isToDetail) {
            List<DrugListBean.PageDataBean> chooseDrugsList = ChooseDrugsActivity.chooseDrugsList;
            setDrugsData(chooseDrugsList);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause, so the static drug list is read in onResume only until the screen is
        // first paused.
        isToDetail = true;
    }

    /**
     * Copies gender and telephone from the current member, if memberId matches one, before showing
     * the picker; with no match those fields keep their values.
     */
    public void getFamlilyList(List<FamilyMember> familyMemberList) {
        for (int j = 0; j < familyMemberList.size(); j++) {
            if (familyMemberList.get(j).id.equals(memberId)) {
                memberGenderCode = familyMemberList.get(j).gender_code;
                this.telephone = familyMemberList.get(j).telephone;
                break;
            }
        }
        this.familyMember.clear();
        this.familyMember.addAll(familyMemberList);
        showFamilyListDialog(familyMember);
    }

    private void showFamilyListDialog(List<FamilyMember> familyMember) {
        // Picking the current member only closes the popup. Picking another copies their details,
        // clears HomeFragment's doctor and team ids, saves the choice and stores it as JSON under
        // "family".
        SeclectedMemberPop.seclectedMember(this, familyMember).setOnItemClickListener((parent, view, position, id) -> {
            if (SeclectedMemberPop.mPopWindow != null) {
                SeclectedMemberPop.mPopWindow.dismiss();
            }

            FamilyMember f = familyMember.get(position);
            if (!f.id.equals(memberId)) {
                tvName.setText(f.name);
                HomeFragment.doctorId = "";
                HomeFragment.teamId = "";
                memberGenderCode = f.gender_code;
                this.telephone = f.telephone;
                presentProvince = f.presentProvince;
                presentProvinceName = f.presentProvinceName;
                presentCity = f.presentCity;
                presentCityName = f.presentCityName;
                presentCounty = f.presentCounty;
                presentCountyName = f.presentCountyName;
                idCardNo = f.identity_card_value;
                memberName = f.name;
                // memberId is not changed here; it changes when saveSelectedUser's reload returns
                // through getSelectedUserData.
                saveSelectedUser(getCurrUserICare().getId(), f);
                checkIsSave();
                SPUtils.put(PrescribingClinicActivity.this, "family", new Gson().toJson(f));
            }
        });
    }

    /**
     * Runs the blocking save on a new thread, then handles the reply on the UI thread. Status 200
     * clears isFirst and reloads the selected user; any other status shows the server message.
     */
    private void saveSelectedUser(final String unifiedUserId, final FamilyMember csmUsers) {
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy bb = null;

            public void run() {
                bb = UserService.getInstance().saveSelectedUser(
                        unifiedUserId, csmUsers.id, csmUsers.userAvatarUrl, csmUsers.name, csmUsers.isCsmUser);

                PrescribingClinicActivity.this.runOnUiThread(() -> {
                    if (bb.status == 200) {
                        isFirst = false;
                        requestSelectedUserData();
                    } else {
                        ToastUtil.showMessage(bb.msg);
                    }
                });
            }
        }).start();
    }

    /**
     * Network errors from presenter requests are shown as a toast.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtil.showMessage(responeThrowable.message);
    }

    /**
     * Only on success is the name shown and the order sent; on failure nothing more happens.
     */
    public void saveUserInfoResult(TaskSuccessBean taskSuccessBean) {
        if (taskSuccessBean.isSuccess()) {
            tvName.setText(memberName);
            saveOrder();
        }
    }

    /**
     * Position 0 opens the gallery after the storage permission check, and any other position
     * opens the custom camera; both are limited to the 9 - ivCount images still allowed.
     */
    private void showBottomDialog() {
        List<String> typeNames = new ArrayList<>();
        typeNames.add("相册");
        typeNames.add("拍照");
        AddOnePicturePop.addOnePicture(this, typeNames).setOnItemClickListener((parent, view, position, id) -> {
            if (AddOnePicturePop.mPopWindow != null) {
                AddOnePicturePop.mPopWindow.dismiss();
            }

            if (position == 0) {
                PermissionUtils.externalStorage(() -> PictureSelector.create(PrescribingClinicActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(9 - ivCount)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(compressFileEngine)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                List<String> medias = new ArrayList<>();
                                for (LocalMedia localMedia: result) {
                                    // The compressed path is used when compression produced one,
                                    // otherwise the original file's real path.
                                    medias.add(localMedia.getCompressPath() != null
                                            ? localMedia.getCompressPath() : localMedia.getRealPath());
                                }
                                // Resetting imgNo starts a new batch, so uploadImageAsyn opens the
                                // dialog and begins at the first path.
                                imgNo = 0;
                                imgPaths.clear();
                                imgPaths.addAll(medias);
                                uploadImageAsyn(imgPaths);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }), new RxPermissions(this));
            } else {
                Intent intent = new Intent(PrescribingClinicActivity.this, Camera4Activity.class);
                // The camera result returns under code 1004 and is handled in onActivityResult.
                intent.putExtra("imgCount", 9 - ivCount);
                startActivityForResult(intent, 1004);
            }
        });
    }

    /**
     * Compression engine for the gallery picker: each source goes through Luban with
     * ignoreBy(100). On success the compressed path goes back to the picker; on error null goes
     * back, so onResult falls back to the real path.
     */
    private CompressFileEngine compressFileEngine = (context, source, call) -> Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    LogUtils.i(compressFile);
                    if (call != null) call.onCallback(source, compressFile.getAbsolutePath());
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) call.onCallback(source, null);
                    LogUtils.e(e);
                }
            }).launch();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 999:
                // Result of toChooseDrugs; setDrugsData copies it into chooseDrugsList.
                drugsList = (List<DrugListBean.PageDataBean>) data.getSerializableExtra("chooseDrugsList");
                setDrugsData(drugsList);
                break;
            case 1003:
                imgNo = 0;
                imgPaths.clear();
                // A plain list of file paths under "select_result" is uploaded as one batch.
                imgPaths.addAll(data.getStringArrayListExtra("select_result"));
                uploadImageAsyn(imgPaths);
                break;

            // 自定义拍照返回
            case 1004:
                imgNo = 0;
                resultList.clear();
                // Only the first KeyValueList's dataList is uploaded.
                resultList.addAll((ArrayList<KeyValueList>) data.getSerializableExtra("kvList"));
                uploadImageAsyn(resultList.get(0).dataList);
                break;

            default:
                break;
        }
    }

    /**
     * Refills the adapter's list in place and copies id into medicineId and goodsName into
     * medicineName, the fields saveOrder sends.
     */
    private void setDrugsData(List<DrugListBean.PageDataBean> drugsList) {
        chooseDrugsList.clear();
        chooseDrugsList.addAll(drugsList);
        for (DrugListBean.PageDataBean drugListBean : chooseDrugsList) {
            drugListBean.setMedicineId(drugListBean.getId());
            drugListBean.setMedicineName(drugListBean.getGoodsName());
        }
        setData();
    }

    /**
     * The drug list and its divider are hidden when the selection is empty and shown and refreshed
     * otherwise.
     */
    private void setData() {
        if (ToolsUtils.isEmptyList(chooseDrugsList)) {
            rvDrugs.setVisibility(View.GONE);
            line7.setVisibility(View.GONE);
        } else {
            rvDrugs.setVisibility(View.VISIBLE);
            line7.setVisibility(View.VISIBLE);
            chooseDrugsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uploads the paths one at a time. Each success increments imgNo and calls this method again,
     * so files are sent in order and never in parallel. The progress dialog opens only when imgNo
     * is 0 and closes after the last file. A failure closes it, shows a toast and stops the chain,
     * so later files in the batch are not sent.
     */
    private void uploadImageAsyn(final List<String> img) {
        if (imgNo == 0)
            DialogUtil.showProgress(this);

        // Once imgNo reaches the batch size, the else branch ends the chain and re-checks the
        // commit button.
        if (imgNo < img.size()) {
            final Map<String, Object> params = new HashMap<>();
            params.put("uploadAttachmentDto.uploadAttachment.businessId", businessId);
            params.put("uploadAttachmentDto.uploadAttachment.businessType", "I");

            // The file is read into memory on the calling thread; only the network post runs on
            // the new thread.
            File file = new File(img.get(imgNo));
            final FormFile formFile = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
            final List<FormFile> formFiles = new ArrayList<>();
            formFiles.add(formFile);

            new Thread() {
                PostFile4Json postFile;

                public void run() {
                    FormFile[] files1 = new FormFile[1];
                    files1[0] = formFiles.get(0);
                    try {
                        postFile = AskExpertService.getInstance().postFileNew(params, files1, "I", businessId, false);
                    } catch (Exception e) {
                        postFile = new PostFile4Json();
                        postFile.success = false;
                        postFile.msg = e.getMessage();
                        e.printStackTrace();
                    }
                    runOnUiThread(() -> {
                        if (postFile.success) {
                            String filePath = postFile.data.get(0).fileUrl;
                            String id = postFile.data.get(0).id;
                            // New images go to the front so the add tile stays last. Example:
                            // eight images plus the tile make nine; one more upload makes ten, and
                            // removing index 9 drops the tile.
                            picList.add(0, new ImageBean(id, filePath));
                            if (picList.size() == 10) {
                                picList.remove(9);
                            }

                            imageListAdapter.notifyDataSetChanged();
                            imgNo++;
                            ivCount++;
                            // The dialog is closed before the recursive call, which for the last
                            // file goes straight to the else branch.
                            if (imgNo >= img.size())
                                DialogUtil.dismissProgress();
                            uploadImageAsyn(img);
                        } else {
                            DialogUtil.dismissProgress();
                            ToastUtil.showMessage("图片上传失败!");
                        }
                    });
                }
            }.start();
        } else {
            Log.i("picList.size=", "" + picList.size());
            checkIsSave();
        }
    }

    /**
     * Green background and clickable when isClickAble passes, otherwise the grey background and
     * not clickable.
     */
    private void checkIsSave() {
        if (isClickAble()) {
            tvCommit.setBackgroundResource(R.drawable.bg_button_buy1);
            tvCommit.setClickable(true);
        } else {
            tvCommit.setBackgroundResource(R.drawable.bg_button_buy);
            tvCommit.setClickable(false);
        }
    }

    /**
     * Shared success callback for both permission requests; isUploadImg, set just before each
     * request, picks the image choice or the phone dialog.
     */
    @Override
    public void onRequestPermissionSuccess() {
        if (isUploadImg) {
            showBottomDialog();
        } else {
            showPhoneDialog();
        }
    }

    private void showPhoneDialog() {
        if (ToolsUtils.isEmpty(supplierPhone)) {
            return;
        }
        AlertDialog builder = new AlertDialog.Builder(this).create();
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.dialog_phone, null);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        TextView tv_call = view.findViewById(R.id.tv_call);
        tv_call.getPaint().setFakeBoldText(true);
        tv_call.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + supplierPhone));
            // Permission is checked again at tap time; without CALL_PHONE the tap does nothing.
            if (ActivityCompat.checkSelfPermission(PrescribingClinicActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            startActivity(intent);
        });
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> builder.dismiss());
        tv_phone.setText(supplierPhone);
        builder.setView(view);
        builder.show();
    }


    /**
     * Unregisters the receiver registered in initView and empties ChooseDrugsActivity's static
     * list, so the next visit starts with no stale drugs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(broadcastReceiver);
        ChooseDrugsActivity.chooseDrugsList.clear();
    }
}
