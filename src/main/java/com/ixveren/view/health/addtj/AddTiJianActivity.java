/*
 * Builds the screen for adding a physical-exam report: the person the report is for, a hospital
 * picked from a search dialog or a typed exam institution, an exam date, and image attachments.
 * Images come from the gallery or a camera screen, and each file is uploaded on its own background
 * thread, one after another. A successful upload appends an attachment to `photos`, whose first
 * entry is a placeholder "add" tile. The presenter carries requests tagged with the `QEQUEST_*`
 * codes. The public `get…` and `saveSuccess` methods take results and update the views. Saving
 * validates the form and sends the field map plus every photo after the placeholder.
 */
package com.ixveren.view.health.addtj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.PhoneUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.galvoro.app.R;
import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.UserService;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.view.healthfile.KeyValueList;
import com.galvoro.app.view.healthfile.NoScrollGridView;
import com.galvoro.app.view.healthrecord.HealthInfoImageActivity;
import com.ixveren.album.GlideEngine;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.AddOrUpdateBingLiResultBean;
import com.ixveren.bean.SearchHospital;
import com.ixveren.bean.SelectedUserBean;
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.luban.Luban;
import com.ixveren.luban.OnNewCompressListener;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.ixveren.view.camera.Camera3Activity;
import com.ixveren.view.health.addbl.AddBingLiPhotoAdapter;
import com.ixveren.view.health.addbl.SelectDiaryHospitalAdapter;
import com.ixveren.view.health.tjdetail.TiJianDetailActivity;
import com.ixveren.view.home.HomeFragment;
import com.ixveren.widgets.OnMultiClickListener;
import com.ytx.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RequiresPresenter(AddTiJianPresenter.class)
public class AddTiJianActivity extends BaseToolbarActivity<AddTiJianPresenter> {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    private ImageView ivBothClosed, ivOnlyWifi, ivWifiAndData;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gridView)
    NoScrollGridView gridView;

    private String dossierId = CommonlyUsedTools.getUUid();

    private AddBingLiPhotoAdapter photoAdapter;

    @BindView(R.id.activity_add_medical_records)
    LinearLayout activityAddMedicalRecords;
    @BindView(R.id.ll_visit_name)
    LinearLayout llVisitName;
    @BindView(R.id.tv_visit_name)
    TextView tvVisitName;
    @BindView(R.id.ll_visit_hospital)
    LinearLayout llVisitHospital;
    @BindView(R.id.cb_hospial)
    ToggleButton cbHospial;
    @BindView(R.id.ll_visit_department)
    LinearLayout llVisitDepartment;
    @BindView(R.id.cb_jigou)
    ToggleButton cbJigou;
    String selectHospitalId;//就诊医院id:

    SelectDiaryHospitalAdapter sla;//选择医院适配器

    @BindView(R.id.tv_visit_department)
    EditText tvVisitDepartment;
    @BindView(R.id.tv_visit_hospital)
    TextView tvVisitHospital;
    @BindView(R.id.ll_visit_date)
    LinearLayout llVisitDate;
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    public AlertDialog dialog;

    List<SearchHospital> mListHospital = new ArrayList<>();//选择医院结合

    private String userName; //名字

    private SharedPreferences sharedPreferences;

    /**
     * Generated once per activity instance and sent as the businessId of every upload, so all
     * images added on this screen share one business id.
     */
    private String mFileId = PhoneUtil.generateUUID();
    /**
     * Index into the list being uploaded. It is reset to 0 before each batch and advanced only
     * after a successful upload, so it also counts the finished uploads of the current batch.
     */
    private int currentImg;
    /**
     * Copy of `photos` without the placeholder tile, handed to the image viewer so viewer index i
     * matches `photos` index i + 1.
     */
    List<HealthAttachment> currentUsedPhoto = new ArrayList<>();
    public SharedPreferences sf_user;
    public SharedPreferences.Editor et_user;
    private SharedPreferences.Editor editor;
    /**
     * Id of the person the report is for. It is set from the selected-user result or a
     * family-member pick, and sent as "currentUserId" on save.
     */
    public String userId;
    public String thisAge;
    CustomDatePicker customDatePicker;

    EditText et_hospital;
    public AlertDialog syncDialog;

    private ArrayList<String> path = new ArrayList<>();//选择的图片本地路径集合

    private String flag1, flag2;//为"1"时进入页面后直接打开相机或相册

    private boolean isSelectPic;//是否是从相册选择的图片

    @Override
    protected int getLayout() {
        return R.layout.activity_add_tijian;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        getTvTitle().setText("添加体检报告");
        // Save goes through saveMedicalRecords, which shows a toast and returns at the first
        // missing field instead of sending.
        tvRight.setText("保存");
        tvRight.setTextColor(Color.parseColor("#47B04B"));
        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                saveMedicalRecords();
            }
        });
        // A "1" in flag1 opens the camera at once; flag2 is checked only when flag1 is not "1", so
        // the camera wins if both are set. Each flag is set to "0" after use. Opening a picker
        // before initPhoto is fine because the images arrive through later callbacks, by which
        // time the adapter exists.
        flag1 = getIntent().getStringExtra("flag1");
        flag2 = getIntent().getStringExtra("flag2");
        if ("1".equals(flag1)) {
            flag1 = "0";
            openCamera();
        } else if ("1".equals(flag2)) {
            flag2 = "0";
            choosePic();
        }
        //就诊医院切换
        cbJigou.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                cbHospial.setChecked(false);
                tvVisitHospital.setHint("");
                tvVisitHospital.setText("");
                tvVisitDepartment.setHint("请输入");
                tvVisitDepartment.setFocusableInTouchMode(true);
                tvVisitDepartment.setFocusable(true);
                tvVisitDepartment.requestFocus();
            } else {
                cbHospial.setChecked(true);
                tvVisitHospital.setHint("请输入");
                tvVisitDepartment.setHint("");
                tvVisitDepartment.setText("");
                tvVisitDepartment.setFocusable(false);
                tvVisitDepartment.setFocusableInTouchMode(false);
            }

        });
        // Hospital mode makes tvVisitHospital the input, opened as a search dialog from onClick,
        // and locks the department EditText so it cannot take focus.
        cbHospial.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                cbJigou.setChecked(false);
                tvVisitHospital.setText("");
                tvVisitHospital.setHint("请输入");
                tvVisitDepartment.setHint("");
                tvVisitDepartment.setFocusable(false);
                tvVisitDepartment.setFocusableInTouchMode(false);
            } else {
                cbJigou.setChecked(true);
                tvVisitHospital.setHint("");
                tvVisitHospital.setText("");
                tvVisitDepartment.setHint("请输入");
                tvVisitDepartment.setFocusableInTouchMode(true);
                tvVisitDepartment.setFocusable(true);
                tvVisitDepartment.requestFocus();
            }
        });

        //  添加病例图片控件

        initPhoto();

        initDatePicker();

        // Fills the person name and userId from the server's current selection for the logged-in
        // user; the answer comes back in getSelectedUserData.
        requestSelectedUserData();
    }

    private void showMultiSelectPhotoDialog() {
        String sex[] = {"手机相册", "手机拍照"};
        // Item 0 opens the gallery and item 1 the camera; the same two paths the launch flags use.
        new AlertDialog.Builder(this)
                .setTitle("上传图片资料")
                .setItems(sex, (arg0, arg1) -> {
                    switch (arg1) {
                        case 0:
                            choosePic();
                            break;
                        case 1:
                            openCamera();
                            break;
                        default:
                            arg0.cancel();
                            break;
                    }
                }).setNegativeButton("取消", (arg0, arg1) -> {
            arg0.cancel();
        }).show();
    }

    // 选择本地相册图片
    private void choosePic() {
        // Nothing happens unless every requested permission is granted; a partial grant falls
        // through silently.
        XXPermissions.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE").interceptor(new PermissionInterceptor("授权通过后，方便用户上传相册中患者的体检报告照片等相关信息用于健康记录。\n"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            // Up to nine images, each passed through compressFileEngine before the
                            // result arrives.
                            PictureSelector.create(AddTiJianActivity.this).openGallery(SelectMimeType.ofImage()).setMaxSelectNum(9)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setCompressEngine(compressFileEngine)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            List<String> list = new ArrayList<>();
                                            for (LocalMedia media : result) {
                                                // The compressed path is uploaded, or the original
                                                // file when compression failed.
                                                list.add(media.getCompressPath() != null ? media.getCompressPath() : media.getRealPath());
                                            }
                                            // The new selection replaces `path`, and the upload
                                            // chain restarts at index 0. The progress dialog shown
                                            // here is dismissed by uploadMultiImageAsyn when the
                                            // chain ends or fails.
                                            currentImg = 0;
                                            path.clear();
                                            path.addAll(list);
                                            isSelectPic = true;
                                            DialogUtil.showProgress(AddTiJianActivity.this);
                                            uploadMultiImageAsyn(path);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        PermissionHelper.onDeny(AddTiJianActivity.this, permissions, doNotAskAgain);
                    }
                });
    }

    //    打开相机
    public void openCamera() {
        XXPermissions.with(this)
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor("授权通过后，方便用户拍摄患者的体检报告照片等相关信息用于健康记录。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            //打开新的集成相机
                            Intent intent = new Intent(AddTiJianActivity.this, Camera3Activity.class);
                            // Request code 1004 is handled in onActivityResult, which uploads the
                            // first captured list.
                            startActivityForResult(intent, 1004);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        PermissionHelper.onDeny(AddTiJianActivity.this, permissions, doNotAskAgain);
                    }
                });
    }

    private void requestSelectedUserData() {
        // Asks for the logged-in user's currently selected person, not the person shown on screen.
        RequestContext context = new RequestContext(QEQUEST_SELECTED_USER);
        context.setUserId(getMyApplication().getCurrUserICare().getId());
        getPresenter().request(context);
    }

    private void searchHos(String mHspital) {//搜索医院
        // The typed text travels in the desc field; matches come back through getSearchHos.
        RequestContext context = new RequestContext(QEQUEST_SEARCH_HOS);
        context.setDesc(mHspital);
        getPresenter().request(context);
    }

    //  成员1
    public static final int QEQUEST_FAMILYLIST_DATA = 1;

    //请求家庭成员列表数据
    protected void requestFamilyList() {
        RequestContext context = new RequestContext(QEQUEST_FAMILYLIST_DATA);
        context.setUserId(getMyApplication().getCurrUserICare().getId());
        getPresenter().request(context);
    }

    public static final int QEQUEST_SEARCH_HOS = 3;
    public static final int QEQUEST_SELECTED_USER = 2;
    public static final int QEQUEST_ADD_TIJIAN = 4;

    /**
     * Replaces the contents in place rather than the reference, because sla was built on this same
     * list object in showSelectHospital. sla exists only once that dialog has been opened, and
     * searches start only from its text field.
     */
    public void getSearchHos(List<SearchHospital> mHospital) {
        mListHospital.clear();
        mListHospital.addAll(mHospital);
        sla.notifyDataSetChanged();
    }

    public void getSelectedUserData(SelectedUserBean bean) {
        tvVisitName.setText(bean.getUserName());
        userId = bean.getUserId();
    }

    public void getFamlilyList(List<FamilyMember> familyMembers) {
        showHeadDialog(familyMembers);
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        ToastUtil.showMessage(e.message);
    }

    private void showHeadDialog(List<FamilyMember> listData) {
        //展开pop, 条目点击回调
        SeclectedMemberPop.seclectedMember(AddTiJianActivity.this, listData).setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
            if (SeclectedMemberPop.mPopWindow != null) {
                SeclectedMemberPop.mPopWindow.dismiss();
            }
            FamilyMember csmUsers = listData.get(arg2);
            if (!csmUsers.id.equals(userId)) {
                userName = csmUsers.name;
                userId = csmUsers.id;
                tvVisitName.setText(userName);
                HomeFragment.doctorId = "";
                HomeFragment.teamId = "";
                saveSelectedUser(getMyApplication().getCurrUserICare().getId(), csmUsers);
            }
        });

    }


    /**
     * The userId parameter is the logged-in user's id and hides the field of the same name.
     */
    private void saveSelectedUser(String userId, FamilyMember csmUsers) {

        final String id = userId;
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy bb = null;

            @Override
            public void run() {
                // Runs the blocking service call off the UI thread, then switches back to touch
                // views.
                bb = UserService.getInstance().saveSelectedUser(id, csmUsers.id, csmUsers.userAvatarUrl, csmUsers.name, csmUsers.isCsmUser);
                runOnUiThread(() -> {
                    if (bb.status == 200) {
                        // On status 200 the selected user is fetched again, so the shown name and
                        // userId come from the server's answer.
                        requestSelectedUserData();
                    } else {
                        ToastUtil.showMessage(bb.msg);
                    }
                });
            }
        }).start();
    }

    private void initPhoto() {
        // Empty placeholder at index 0; the grid shows it as the add tile, and the viewer and save
        // skip index 0.
        HealthAttachment healthAttachment = new HealthAttachment();
        healthAttachment.attachment_id = ("");
        healthAttachment.attachmentUrl = ("");
        photos.add(healthAttachment);
        photoAdapter = new AddBingLiPhotoAdapter(this, photos);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
            // Position 0 opens the picker dialog. Any other position opens the viewer one index
            // lower, since the placeholder is removed from the copy. For example, grid position 3
            // opens the viewer at index 2.
            if ((arg2) == 0) {
                showMultiSelectPhotoDialog();
            } else {
                currentUsedPhoto.clear();
                currentUsedPhoto.addAll(photos);
                currentUsedPhoto.remove(0);
                startImagePagerActivity(arg2 - 1);
            }
        });
        photoAdapter.setOnItemDeleteClickLitener(position -> {
            // Removes the entry at the clicked grid position from `photos`; the same object may
            // still sit in uploadPhoto.
            photos.remove(photos.get(position));
            photoAdapter.notifyDataSetChanged();
        });
    }

    private List<HealthAttachment> photos = new ArrayList<>();
    private List<HealthAttachment> uploadPhoto = new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored for every request code.
        if (RESULT_CANCELED != resultCode && null != data) {
            switch (requestCode) {
                case 999:
                    // The viewer hands back the photo list with edited type fields. Values are
                    // copied only when the sizes line up: with `photos` holding the placeholder
                    // plus 3 images and 3 returned items, returned item i goes to `photos` entry i
                    // + 1. A size mismatch leaves `photos` unchanged.
                    List<HealthAttachment> tempPhotos = (List<HealthAttachment>) data.getSerializableExtra("currentUsedPhoto");
                    if (tempPhotos != null) {
                        if (tempPhotos.size() == photos.size() - 1) {
                            for (int i = 0; i < tempPhotos.size(); i++) {
                                photos.get(i + 1).fileType = tempPhotos.get(i).fileType;
                                photos.get(i + 1).dictName = tempPhotos.get(i).dictName;
                                photos.get(i + 1).file_type = tempPhotos.get(i).file_type;
                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                        // uploadPhoto is matched index for index, with no placeholder offset.
                        if (tempPhotos.size() == uploadPhoto.size()) {
                            for (int i = 0; i < tempPhotos.size(); i++) {
                                uploadPhoto.get(i).fileType = tempPhotos.get(i).fileType;
                                uploadPhoto.get(i).file_type = tempPhotos.get(i).file_type;
                                uploadPhoto.get(i).dictName = tempPhotos.get(i).dictName;
                            }
                        }
                    }
                    break;
                // On RESULT_OK the chosen paths replace `path`; otherwise the current contents of
                // `path` are uploaded.
                case 1003://选择本地图片
                    isSelectPic = true;
                    currentImg = 0;
                    if (resultCode == RESULT_OK) {
                        path.clear();
                        path.addAll(data.getStringArrayListExtra("select_result"));
                    }
                    DialogUtil.showProgress(this);
                    uploadMultiImageAsyn(path);
                    break;
                case 1004:
                    isSelectPic = false;
                    currentImg = 0;
                    resultList.clear();
                    // The camera screen returns a list of KeyValueList; only the paths in the
                    // first entry are uploaded.
                    resultList.addAll((ArrayList<KeyValueList>) data.getSerializableExtra("kvList"));
                    DialogUtil.showProgress(this);
                    uploadMultiImageAsyn(resultList.get(0).dataList);
                    break;
            }

        }
    }

    public void showSelectHospital() {
        // Each opening builds a new dialog and adapter, both over the shared mListHospital, so
        // earlier search results still show until the text changes.
        dialog = new AlertDialog.Builder(this).create();
        View view_layout = View.inflate(this, R.layout.dialog_select_diary_hospital, null);
        dialog.setView(view_layout);
        dialog.show();
        RecyclerView rv_diary_hospital = (RecyclerView) view_layout.findViewById(R.id.rv_diary_hospital);
        TextView tv_diary_cancel = (TextView) view_layout.findViewById(R.id.tv_diary_selhos_cancel);
        et_hospital = (EditText) view_layout.findViewById(R.id.et_diary_hosname);
        //设置布局管理器
        LinearLayoutManager diaryHospitalLayoutManager = new LinearLayoutManager(this);
        diaryHospitalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_diary_hospital.setLayoutManager(diaryHospitalLayoutManager);
        sla = new SelectDiaryHospitalAdapter(android.R.layout.simple_list_item_1, mListHospital);
        rv_diary_hospital.setAdapter(sla);
        tv_diary_cancel.setOnClickListener(v -> dialog.dismiss());
        // A pick fills the hospital text and selectHospitalId, which saveMedicalRecords sends as
        // hosId.
        sla.setOnItemClickListener((adapter, view, position) -> {
            SearchHospital hospital = mListHospital.get(position);
            tvVisitHospital.setText(hospital.hosName);
            selectHospitalId = hospital.hosId;
            dialog.dismiss();
        });
        et_hospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a new search; there is no delay or cancelling of earlier
                // requests.
                initHospitalData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void initHospitalData() {
        // Clears old matches first, so an empty query shows an empty list without a request. Any
        // other text is searched, and the list is filled again in getSearchHos.
        mListHospital.clear();
        if (TextUtils.isEmpty(et_hospital.getText().toString())) {
            sla.notifyDataSetChanged();
        } else {
            searchHos(et_hospital.getText().toString());
        }
    }

    @OnClick({R.id.ll_visit_name, R.id.ll_visit_hospital, R.id.ll_visit_date, R.id.tv_visit_hospital})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_visit_name:
                requestFamilyList();
                break;
            case R.id.ll_visit_hospital:
                // A tap on the row itself does nothing; only the hospital text opens the search,
                // and only in hospital mode.
                break;
            case R.id.ll_visit_date:
                // The tag holds the date set in initDatePicker, so the picker opens on today.
                customDatePicker.show(tvVisitDate.getTag().toString());
                break;
            case R.id.tv_visit_hospital:
                if (cbHospial.isChecked()) {
                    showSelectHospital();
                }
                break;
        }
    }

    private void initDatePicker() {
        // The picker range runs from 1900-01-01 00:00 up to the current minute, so no later date
        // can be chosen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // Only the "yyyy-MM-dd" part before the space is kept, both for the starting tag and for
        // the picked result shown in tvVisitDate. The date text stays empty until the user picks,
        // which is why save checks it.
        tvVisitDate.setTag(now.split(" ")[0]);
        customDatePicker = new CustomDatePicker(AddTiJianActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tvVisitDate.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
    }


    /**
     * Uploads lists[currentImg], then calls itself for the next index from the UI thread, so files
     * go up one at a time in order. With 3 paths it uploads 0, 1 and 2, and the fourth call sees 3
     * >= 3 and dismisses the progress. An empty list dismisses at once.
     */
    private void uploadMultiImageAsyn(final List<String> lists) {
        if (currentImg >= lists.size()) {
            DialogUtil.dismissProgress();
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("uploadAttachmentDto.uploadAttachment.businessId", mFileId);
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "SJ");
        final File file = new File(lists.get(currentImg));
        // The file bytes are read here on the calling thread, before the background thread starts.
        final FormFile f = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
        new Thread() {
            PostFile4Json f4j;

            @Override
            public void run() {
                FormFile[] fs = new FormFile[]{f};
                try {
                    f4j = AskExpertService.getInstance().postFileNew(params, fs, "SJ", mFileId, false);
                } catch (Exception e) {
                    // An exception becomes a failed result, so the UI step has a single success
                    // check for both network failure and a server refusal.
                    f4j = new PostFile4Json();
                    f4j.success = false;
                    f4j.msg = e.getMessage();
                    e.printStackTrace();
                }
                runOnUiThread(() -> {
                    if (f4j.success) {
                        HealthAttachment healthAttachment = new HealthAttachment();
                        // Each success appends one attachment built from the first entry of the
                        // response data, and the grid refreshes before the next file starts.
                        healthAttachment.attachmentId = (f4j.data.get(0).businessId);
                        healthAttachment.attachmentUrl = (f4j.data.get(0).fileUrl);
                        photos.add(healthAttachment);
                        photoAdapter.notifyDataSetChanged();
                        currentImg++;
                        uploadMultiImageAsyn(lists);
                    } else {
                        // A failure stops the chain. Images uploaded earlier in the batch stay in
                        // `photos`, and the rest are not tried.
                        DialogUtil.dismissProgress();
                        ToastUtil.showMessage("图片上传失败!");
                    }
                });
            }
        }.start();
    }

    /**
     * The detail screen opens only when the returned id is non-empty, but this screen closes
     * either way.
     */
    public void saveSuccess(AddOrUpdateBingLiResultBean result) {
        goToBingLiDetail(result.getHealthPhysicalId());
        finish();
    }

    private void saveMedicalRecords() {
        // Checks run in order: person, date, then the hospital or institution for the current
        // mode. The first gap shows a toast and stops the save.
        if (TextUtils.isEmpty(tvVisitName.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择就诊人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tvVisitDate.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择体检日期", Toast.LENGTH_SHORT).show();
            return;
        }

        // orgType is "1" for a hospital, named from the search pick, and "2" for a typed
        // institution. Both modes send their name as hosName, and hosId is whatever
        // selectHospitalId holds.
        String orgName,orgType;
        if (cbHospial.isChecked()) {
            if (TextUtils.isEmpty(tvVisitHospital.getText().toString())) {
                Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
                return;
            }
            orgName = tvVisitHospital.getText().toString();
            orgType="1";
        } else {
            if (TextUtils.isEmpty(tvVisitDepartment.getText().toString())) {
                Toast.makeText(getApplicationContext(), "填写体检机构", Toast.LENGTH_SHORT).show();
                return;
            }
            orgName = tvVisitDepartment.getText().toString();
            orgType="2";
        }
        // Copies every entry after the placeholder into a new list, so the request does not share
        // the adapter's backing list.
        List<HealthAttachment> attachments = new ArrayList<>(photos.subList(1, photos.size()));
        RequestContext context = new RequestContext(QEQUEST_ADD_TIJIAN);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getMyApplication().getCurrUserICare().getId());
        map.put("currentUserId", userId);
        map.put("orgType", orgType);
        map.put("hosId",selectHospitalId);
        map.put("hosName",orgName);
        map.put("physicalDate",tvVisitDate.getText().toString());
        map.put("attachments",attachments);
        context.setValueMap(map);
        getPresenter().request(context);
    }

    public void goToBingLiDetail(String dossierId) {

        // Opens the detail screen under the "dossierId" extra; the parameter hides the field of
        // the same name.
        if (!TextUtils.isEmpty(dossierId)) {
            Intent intent = new Intent(AddTiJianActivity.this, TiJianDetailActivity.class);
            intent.putExtra("dossierId", dossierId);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Filled from the camera result under request code 1004.
     */
    private List<KeyValueList> resultList = new ArrayList<>();

    /**
     * Request code 999 brings the edited list back to onActivityResult.
     */
    private void startImagePagerActivity(int positon) {
        Intent intent = new Intent(AddTiJianActivity.this, HealthInfoImageActivity.class);
        intent.putExtra("IMAGE_POSITION", positon);
        intent.putExtra("currentUsedPhoto", (Serializable) currentUsedPhoto);
        intent.putExtra("dossierType", "2");
        intent.putExtra("imageType", "p");
        startActivityForResult(intent, 999);
    }


    /**
     * Compresses each picked image with Luban. On success the compressed absolute path is passed
     * to the callback; on error the callback gets null for the compressed path. Both calls are
     * skipped when the callback is null.
     */
    private CompressFileEngine compressFileEngine = (context, source, call) -> Luban.with(context).load(source)
            .ignoreBy(100)
            .setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    LogUtils.i(compressFile);
                    if (null != call) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (null != call) {
                        call.onCallback(source, null);
                    }
                    LogUtils.e(e);
                }
            }).launch();
}
