/*
 * Runs the screen for creating a new medical record: the user picks a patient, a visit date, a
 * hospital and a department, attaches photos, and then saves everything in one request. Photos
 * come from the gallery or from Camera3Activity. They are uploaded one at a time on background
 * threads, and each result is appended to the photos list. Index 0 of that list is always a
 * placeholder that the grid shows as the add tile. Searches and the final save go through the
 * presenter as RequestContext objects keyed by the QEQUEST_ codes. Public methods such as
 * getSearchHos, getSelectedUserData and saveResult take the returned data and update the views.
 */
package com.ixveren.view.health.addbl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.galvoro.app.view.healthfile.KeyValueList;
import com.galvoro.app.view.healthfile.NoScrollGridView;
import com.galvoro.app.view.healthrecord.HealthInfoImageActivity;
import com.ixveren.album.GlideEngine;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.AddOrUpdateBingLiResultBean;
import com.ixveren.bean.SearchDiaryDepartment;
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
import com.ixveren.view.health.bldetail.BingLiDetailActivity;
import com.ixveren.view.home.HomeFragment;
import com.ixveren.widgets.OnMultiClickListener;
import com.umeng.analytics.MobclickAgent;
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

/**
 * The activity keeps the form state in fields (the selected ids, the photo lists and the upload
 * cursor), so the dialogs, the upload callbacks and saveMedicalRecords all read and write the same
 * values.
 */
@RequiresPresenter(AddBingLiPresenter.class)
public class AddBingLiActivity extends BaseToolbarActivity<AddBingLiPresenter> {
    @BindView(R.id.activity_add_medical_records)
    LinearLayout activityAddMedicalRecords;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gridView)
    NoScrollGridView gridView;
    @BindView(R.id.tv_visit_name)
    TextView tvVisitName;
    @BindView(R.id.ll_visit_name)
    LinearLayout llVisitName;
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    @BindView(R.id.ll_visit_date)
    LinearLayout llVisitDate;
    @BindView(R.id.tv_visit_hospital)
    TextView tvVisitHospital;
    @BindView(R.id.ll_visit_hospital)
    LinearLayout llVisitHospital;
    @BindView(R.id.tv_visit_department)
    TextView tvVisitDepartment;
    @BindView(R.id.ll_visit_department)
    LinearLayout llVisitDepartment;

    /**
     * Request codes carried by each RequestContext sent to the presenter; they are separate from
     * the activity-result codes 999 (image viewer) and 1004 (camera) used with
     * startActivityForResult.
     */
    public static final int QEQUEST_FAMILYLIST_DATA = 1;
    public static final int QEQUEST_SELECTED_USER = 2;
    public static final int QEQUEST_SEARCH_HOS = 3;
    public static final int QEQUEST_SEARCH_DEP = 4;
    public static final int QEQUEST_ADD_BINGLI = 5;
    private int cPosition;
    /**
     * Grid data. Entry 0 is the placeholder added in initPhoto, and each upload result is appended
     * after it, so real attachments sit at indexes 1..n.
     */
    private List<HealthAttachment> photos = new ArrayList<>();
    private AddBingLiPhotoAdapter photoAdapter;
    /**
     * Only read in the 999 result branch, where type fields are copied into it when its size
     * matches the viewer's list.
     */
    private List<HealthAttachment> uploadPhoto = new ArrayList<HealthAttachment>();
    private String userName;
    public SharedPreferences sf_user;
    public SharedPreferences.Editor et_user;
    public String userId;
    public String thisAge;
    /**
     * Backing list shared with hospitalAdapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    List<SearchHospital> mListHospital = new ArrayList<>();
    private SelectDiaryHospitalAdapter hospitalAdapter;
    List<SearchDiaryDepartment> mListDiaryDepart = new ArrayList<>();
    SelectDiaryDepartmentAdapter selectDiaryDepartmentAdapter;
    /**
     * Assigned only when the hospital dialog is built; initHospitalData reads the search text from
     * it.
     */
    EditText et_hospital;
    EditText et_depart;
    /**
     * Holds whichever selection dialog was opened last; item clicks and the department footer
     * dismiss through this field.
     */
    public AlertDialog dialog;
    CustomDatePicker customDatePicker;
    /**
     * Set when a hospital is picked. The department row refuses to open while it is empty, and its
     * value scopes the department search.
     */
    String selectHospitalId;
    /**
     * Set from a picked department, or set to null when the user keeps typed text through the
     * footer button.
     */
    String departmentId;
    /**
     * Generated once per activity instance and sent as businessId with every upload, so all photos
     * of this record share one id.
     */
    private String mFileId = PhoneUtil.generateUUID();
    private int currentImg = 0; //当前正在上传的图片
    /**
     * Copy of photos without the placeholder, passed to the image viewer so that viewer positions
     * start at 0.
     */
    List<HealthAttachment> currentUsedPhoto = new ArrayList<HealthAttachment>();
    private boolean isSelectPic;

    /**
     * File paths of the current gallery batch; uploadMultiImageAsyn walks this list with
     * currentImg.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * Camera result; only the dataList of its first entry is uploaded.
     */
    private List<KeyValueList> resultList = new ArrayList<>();

    private String flag1;//区别  是否拍照
    /**
     * When the "flag2" extra is "1", the gallery opens at launch, mirroring what flag1 does for
     * the camera.
     */
    private String flag2;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_bingli;
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        getTvTitle().setText("添加病历");
        flag1 = getIntent().getStringExtra("flag1");
        flag2 = getIntent().getStringExtra("flag2");
        // flag1 is tested first, so when both extras are "1" only the camera opens.
        if ("1".equals(flag1)) {
            flag1 = "0";
            openCamera();
        }else if("1".equals(flag2)){
            flag2 = "0";
            choosePic();
        }
        thisAge = "0";
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setTextColor(Color.parseColor("#47B04B"));
        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Records the "baocun" analytics event before the form is validated, so it is
                // logged even when validation stops the save.
                MobclickAgent.onEvent(AddBingLiActivity.this, "baocun");
                saveMedicalRecords();
            }
        });
        // Builds the placeholder and photoAdapter. The camera and gallery requested above answer
        // asynchronously, so the adapter exists before any upload result is appended.
        initPhoto();
        // Also sets the tag on tvVisitDate that the date row reads when it opens the picker.
        initDatePicker();
        // Fills the patient name and userId from the server's currently selected patient.
        requestSelectedUserData();
    }

    /**
     * Compresses each image the gallery picker returns with Luban. onSuccess reports the
     * compressed path. onError still calls back, with a null path, so every source file gets
     * exactly one answer.
     */
    private CompressFileEngine compressFileEngine = (context, source, call) ->
            Luban.with(context)
                    .load(source)
                    .ignoreBy(100)
                    .setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {
                            LogUtils.i(compressFile);
                            if (null != call) call.onCallback(source, compressFile.getAbsolutePath());
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            if (null != call) call.onCallback(source, null);
                            LogUtils.e(e);
                        }
                    }).launch();

    /**
     * Asks for storage permission with a rationale through PermissionInterceptor. If every
     * permission is granted, it opens the gallery for up to 9 images and uploads the chosen files
     * as a new batch. A partial grant does nothing, and a denial is handed to
     * PermissionHelper.onDeny.
     */
    private void choosePic() {
        XXPermissions.with(AddBingLiActivity.this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor("授权通过后，方便用户上传相册中患者的病历照片等相关信息用于病情记录。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            PictureSelector.create(AddBingLiActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setMaxSelectNum(9)
                                    .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                    .setCompressEngine(compressFileEngine)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            List<String> imgPaths = new ArrayList<>();
                                            for (LocalMedia i : result) {
                                                // The compressed path is uploaded, or the original
                                                // file when compressFileEngine reported none.
                                                imgPaths.add(i.getCompressPath() != null ? i.getCompressPath() : i.getRealPath());
                                            }
                                            // The upload cursor must restart for each batch.
                                            // Example: after a 3-image batch, currentImg is 3, and
                                            // a new 2-image batch would stop at once without this
                                            // reset.
                                            currentImg = 0;
                                            path.clear();
                                            path.addAll(imgPaths);
                                            isSelectPic = true;
                                            // The progress dialog is dismissed by
                                            // uploadMultiImageAsyn once the cursor passes the end
                                            // of the list.
                                            DialogUtil.showProgress(AddBingLiActivity.this);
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
                        PermissionHelper.onDeny(AddBingLiActivity.this, permissions, doNotAskAgain);
                    }
                });
    }

    /**
     * Needs both CAMERA and storage permission. Camera3Activity is started with code 1004, and its
     * photos come back through the 1004 branch of onActivityResult.
     */
    public void openCamera() {
        XXPermissions.with(AddBingLiActivity.this)
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor("授权通过后，方便用户拍摄患者的病历照片等相关信息用于病情记录。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            Intent mIntent = new Intent(AddBingLiActivity.this, Camera3Activity.class);
                            startActivityForResult(mIntent, 1004);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        PermissionHelper.onDeny(AddBingLiActivity.this, permissions, doNotAskAgain);
                    }
                });

    }

    /**
     * Sends the logged-in account's id; getFamlilyList turns a member list into the selection
     * popup.
     */
    protected void requestFamilyList() {

        RequestContext requestContext = new RequestContext(QEQUEST_FAMILYLIST_DATA);
        requestContext.setUserId(getMyApplication().getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    //查询医院
    private void searchHos(String desc) {
        RequestContext requestContext = new RequestContext(QEQUEST_SEARCH_HOS);
        requestContext.setDesc(desc);
        getPresenter().request(requestContext);
    }

    //查询科室
    private void searchDep(String hosId, String desc) {
        RequestContext requestContext = new RequestContext(QEQUEST_SEARCH_DEP);
        requestContext.setDesc(desc);
        requestContext.setHosId(hosId);
        getPresenter().request(requestContext);
    }

    /**
     * Refills the list shared with the department dialog's adapter. The dialog must already have
     * been built, because the adapter is created there.
     */
    public void getSearchDep(List<SearchDiaryDepartment> dataList) {
        mListDiaryDepart.clear();
        mListDiaryDepart.addAll(dataList);
        selectDiaryDepartmentAdapter.notifyDataSetChanged();
    }


    /**
     * Opens the new record's detail screen, then finishes this form so that going back does not
     * return to it. The form finishes even when the id is empty and no detail screen opens.
     */
    public void saveResult(AddOrUpdateBingLiResultBean result) {
        Log.d("添加病历请求", "---------添加病历请求成功回调-----------");
        goToBingLiDetail(result.getHealthDossierId());
        finish();
    }

    public void goToBingLiDetail(String hdId) {
        if (!TextUtils.isEmpty(hdId)) {
            Intent intent = new Intent(AddBingLiActivity.this, BingLiDetailActivity.class);
            intent.putExtra("dossierId", hdId);
            startActivity(intent);
        }
    }

    /**
     * Same in-place refill as getSearchDep, for the hospital dialog's adapter.
     */
    public void getSearchHos(List<SearchHospital> dataList) {
        mListHospital.clear();
        mListHospital.addAll(dataList);
        hospitalAdapter.notifyDataSetChanged();
    }

    //请求当前就诊人
    private void requestSelectedUserData() {
        RequestContext requestContext = new RequestContext(QEQUEST_SELECTED_USER);
        // Queries by the logged-in account's id, not by the patient's userId.
        requestContext.setUserId(getMyApplication().getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    public void getSelectedUserData(SelectedUserBean selectedUserBean) {
        tvVisitName.setText(selectedUserBean.getUserName());
        // This userId is sent as currentUserId when the record is saved.
        userId = selectedUserBean.getUserId();
    }

    public void getFamlilyList(final List<FamilyMember> dataList) {
        showHeadDialog(dataList);
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtil.showMessage(responeThrowable.message);
    }


    /***
     *拍照.选择照片
     */

    private void initPhoto() {
        // The placeholder has an empty id and url and is never uploaded. Grid position 0 opens the
        // source dialog. Any other position opens the viewer at position - 1 on a copy without the
        // placeholder. Example: tapping position 2 opens the viewer on the second real photo.
        HealthAttachment mHealthAttachment = new HealthAttachment();
        mHealthAttachment.attachment_id = "";
        mHealthAttachment.attachmentUrl = "";
        photos.add(mHealthAttachment);
        photoAdapter = new AddBingLiPhotoAdapter(this, photos);
        gridView.setAdapter(photoAdapter);
        // 点击放大某张图片
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                showMultiSelectPhotoDialog();
            } else {
                currentUsedPhoto.clear();
                currentUsedPhoto.addAll(photos);
                currentUsedPhoto.remove(0);
                startImagePagerActivity(position - 1);
            }
        });

        photoAdapter.setOnItemDeleteClickLitener(position -> {
            // Removes the tapped entry by object and redraws the grid.
            photos.remove(photos.get(position));
            photoAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 多选照片
     */
    private void showMultiSelectPhotoDialog() {
        // Item 0 opens the gallery and item 1 opens the camera; any other index only cancels the
        // dialog.
        String[] mItems = {"手机相册", "手机拍照"};
        new AlertDialog.Builder(AddBingLiActivity.this).setTitle("上传图片资料").setItems(mItems, (dialog, which) -> {
            switch (which) {
                //判断条目执行的业务逻辑
                case 0:
                    choosePic();
                    break;
                case 1:
                    openCamera();
                    break;
                default:
                    dialog.cancel();
            }
        }).setNegativeButton("取消", (dialog, which) -> dialog.cancel()).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty returns from the camera, gallery or viewer change nothing.
        if (resultCode != RESULT_CANCELED && data != null) {
            // 999 returns the viewer's edited copy, 1004 returns camera photos, and 1003 returns a
            // selection list under "select_result".
            switch (requestCode) {
                case 1003:
                    isSelectPic = true;
                    currentImg = 0;
                    // Only RESULT_OK replaces path. Any other non-cancel code re-uploads whatever
                    // path already holds, starting from index 0.
                    if (resultCode == RESULT_OK) {
                        path.clear();
                        path.addAll(data.getStringArrayListExtra("select_result"));
                    }
                    DialogUtil.showProgress(this);
                    uploadMultiImageAsyn(path);
                    break;
                case 999:
                    List<HealthAttachment> usedPhotos = (List<HealthAttachment>) data.getSerializableExtra("currentUsedPhoto");

                    // Viewer edits are copied back only when the counts line up with the
                    // placeholder offset. Example: with a placeholder and 3 photos, usedPhotos
                    // must hold 3, and usedPhotos[i] updates photos[i + 1].
                    if (usedPhotos != null && usedPhotos.size() == (photos.size() - 1)) {
                        for (int i = 0; i < usedPhotos.size(); i++) {

                            photos.get(i + 1).fileType = usedPhotos.get(i).fileType;
                            photos.get(i + 1).dictName = usedPhotos.get(i).dictName;
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                    if (usedPhotos != null && usedPhotos.size() == uploadPhoto.size()) {
                        for (int i = 0; i < usedPhotos.size(); i++) {

                            uploadPhoto.get(i).fileType = usedPhotos.get(i).fileType;
                            uploadPhoto.get(i).dictName = usedPhotos.get(i).dictName;
                        }
                    }
                    break;
                case 1004:
                    isSelectPic = false;
                    currentImg = 0;
                    resultList.clear();
                    // The "kvList" extra must be a non-empty list, because entry 0 is read on the
                    // next lines.
                    resultList.addAll((ArrayList<KeyValueList>) data.getSerializableExtra("kvList"));
                    DialogUtil.showProgress(this);
                    uploadMultiImageAsyn(resultList.get(0).dataList);
                    break;
            }
        }
    }

    /**
     * Uploads the files in path one at a time. Each call reads the file bytes on the calling
     * thread, posts them on a new thread, and then, back on the UI thread, appends the attachment
     * and calls itself for the next index. Only one upload is in flight at a time. A failed upload
     * shows a toast and moves on. Example: with 3 paths where the second fails, two tiles are
     * added, one toast appears, and the progress dialog closes when currentImg reaches 3. An empty
     * list only closes the dialog.
     */
    private void uploadMultiImageAsyn(List<String> path) {
        if (currentImg >= path.size()) {
            DialogUtil.dismissProgress();
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        // Every file in this screen is filed under the same business id and the "SJ" business
        // type.
        params.put("uploadAttachmentDto.uploadAttachment.businessId", mFileId);
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "SJ");

        File file = new File(path.get(currentImg));// 生成文件
        FormFile formFile = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
        new Thread() {
            PostFile4Json result;

            @Override
            public void run() {
                FormFile[] uploadFiles = new FormFile[]{formFile};
                try {
                    result = AskExpertService.getInstance().postFileNew(params, uploadFiles, "SJ", mFileId, false);
                } catch (Exception e) {
                    // An exception becomes a failed result that carries its message, so the UI
                    // step below handles errors and server failures the same way.
                    result = new PostFile4Json();
                    result.success = false;
                    result.msg = e.getMessage();
                    e.printStackTrace();
                }
                runOnUiThread(() -> {
                    if (result.success) {
                        HealthAttachment mHealthAttachment = new HealthAttachment();
                        // Only the first entry of the response data is used; its businessId
                        // becomes the attachment id and its fileUrl becomes the shown image.
                        mHealthAttachment.attachmentId = result.data.get(0).businessId;
                        mHealthAttachment.attachmentUrl = result.data.get(0).fileUrl;
                        photos.add(mHealthAttachment);
                        photoAdapter.notifyDataSetChanged();
                        currentImg++;
                        uploadMultiImageAsyn(path);
                    } else {
                        ToastUtil.showMessage("图片上传失败!");
                        currentImg++;
                        uploadMultiImageAsyn(path);
                    }
                });

            }
        }.start();
    }

    /**
     * Picking the member who is already selected only closes the popup. Any other member updates
     * the shown name and userId, clears the static HomeFragment doctorId and teamId, and stores
     * the choice on the server.
     */
    private void showHeadDialog(List<FamilyMember> dataList) {
        final List<FamilyMember> finalLst = dataList;
        SeclectedMemberPop.seclectedMember(this, finalLst).setOnItemClickListener((parent, view, position, id) -> {
            if (SeclectedMemberPop.mPopWindow != null) {
                SeclectedMemberPop.mPopWindow.dismiss();
            }
            FamilyMember user = finalLst.get(position);
            if (!user.id.equals(this.userId)) {
                this.userName = user.name;
                this.userId = user.id;
                tvVisitName.setText(this.userName);
                HomeFragment.doctorId = "";
                HomeFragment.teamId = "";
                saveSelectedUser(getMyApplication().getCurrUserICare().getId(), user);

            }
        });

    }

    // 保存当前就诊人
    private void saveSelectedUser(final String loginUserId, final FamilyMember csmUsers) {
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy baseBean = null;

            @Override
            public void run() {
                baseBean = UserService.getInstance().saveSelectedUser(loginUserId, csmUsers.id, csmUsers.userAvatarUrl, csmUsers.name, csmUsers.isCsmUser);
                runOnUiThread(() -> {
                    if (baseBean.status == 200) {
                        requestSelectedUserData();

                    } else {
                        ToastUtil.showMessage(baseBean.msg);
                    }
                });
            }
        }).start();
    }


    /**
     * 点击放大，某张图片
     */
    private void startImagePagerActivity(int position) {
        // Started with code 999 so that the viewer's edits to fileType and dictName come back
        // through onActivityResult.
        Intent intent = new Intent(this, HealthInfoImageActivity.class);
        intent.putExtra("IMAGE_POSITION", position);
        intent.putExtra("currentUsedPhoto", (Serializable) currentUsedPhoto);
        intent.putExtra("dossierType", "1");
        intent.putExtra("imageType", "r");
        startActivityForResult(intent, 999);

    }

    /**
     * Builds a new dialog and adapter each time over the shared mListHospital. Every text change
     * runs initHospitalData. Picking a row sets the shown hospital name and selectHospitalId, then
     * closes the dialog.
     */
    public void showSelectHospital() {
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(AddBingLiActivity.this, R.layout.dialog_select_diary_hospital, null);
        dialog.setView(view);
        dialog.show();
        RecyclerView rv_diary_hospital = (RecyclerView) view.findViewById(R.id.rv_diary_hospital);
        TextView tv_diary_selhos_cancel = (TextView) view.findViewById(R.id.tv_diary_selhos_cancel);//取消
        et_hospital = (EditText) view.findViewById(R.id.et_diary_hosname);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_diary_hospital.setLayoutManager(layoutManager);
        hospitalAdapter = new SelectDiaryHospitalAdapter(android.R.layout.simple_list_item_1, mListHospital);
        rv_diary_hospital.setAdapter(hospitalAdapter);
        tv_diary_selhos_cancel.setOnClickListener(v -> dialog.dismiss());
        hospitalAdapter.setOnItemClickListener((adapter, v, position) -> {
            SearchHospital data = mListHospital.get(position);
            tvVisitHospital.setText(data.hosName);
            selectHospitalId = data.hosId;
            dialog.dismiss();
        });
        et_hospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initHospitalData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 医院模糊搜索与展示
     */
    public void initHospitalData() {
        // The old results are cleared first, so emptying the box also empties the list without
        // sending a request.
        mListHospital.clear();
        if (TextUtils.isEmpty(et_hospital.getText().toString())) {
            hospitalAdapter.notifyDataSetChanged();
            return;
        }
        searchHos(et_hospital.getText().toString());
    }

    /**
     * Builds the department dialog over the shared mListDiaryDepart. A footer row lets the user
     * keep the typed text as the department name. Picking a row sets the shown name and
     * departmentId.
     */
    public void showSelectDepartment() {
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(AddBingLiActivity.this, R.layout.dialog_select_diary_department, null);
        dialog.setView(view);
        dialog.show();
        RecyclerView rv_diary_hospital = (RecyclerView) view.findViewById(R.id.rv_diary_depart);
        TextView tv_diary_selhos_cancel = (TextView) view.findViewById(R.id.tv_diary_seldepart_cancel);//取消
        et_depart = (EditText) view.findViewById(R.id.et_diary_department);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_diary_hospital.setLayoutManager(layoutManager);
        selectDiaryDepartmentAdapter = new SelectDiaryDepartmentAdapter(android.R.layout.simple_list_item_1, mListDiaryDepart);
        selectDiaryDepartmentAdapter.addFooterView(getFootView(rv_diary_hospital));
        rv_diary_hospital.setAdapter(selectDiaryDepartmentAdapter);
        tv_diary_selhos_cancel.setOnClickListener(v -> dialog.dismiss());
        selectDiaryDepartmentAdapter.setOnItemClickListener((adapter, v, position) -> {
            SearchDiaryDepartment data = mListDiaryDepart.get(position);
            tvVisitDepartment.setText(data.dailyName);
            departmentId = data.deptId;
            dialog.dismiss();
        });
        et_hospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initHospitalData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Each change in the department box runs initDepartData, which searches within
        // selectHospitalId.
        et_depart.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initDepartData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * 科室模糊搜索与展示
     */
    public void initDepartData() {
        // Clears stale results before searching; empty text only redraws the list.
        mListDiaryDepart.clear();

        if (TextUtils.isEmpty(et_depart.getText().toString())) {
            selectDiaryDepartmentAdapter.notifyDataSetChanged();
            return;
        }
        searchDep(selectHospitalId, et_depart.getText().toString());
    }

    @OnClick({R.id.ll_visit_name, R.id.ll_visit_date, R.id.tv_visit_hospital, R.id.ll_visit_department})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_visit_name:
                requestFamilyList();
                break;
            case R.id.ll_visit_date:
                // The tag holds today's date from initDatePicker and nothing changes it, so the
                // picker always opens at today.
                customDatePicker.show(tvVisitDate.getTag().toString());
                break;
            case R.id.tv_visit_hospital:
                showSelectHospital();
                break;
            case R.id.ll_visit_department:
                // Departments are searched per hospital, so this row is blocked until a hospital
                // id exists.
                if (TextUtils.isEmpty(selectHospitalId)) {
                    Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
                    return;
                }
                showSelectDepartment();
                break;
        }
    }

    private void initDatePicker() {
        // Formats the current time. Splitting at the space keeps only the date part, both for the
        // tag and for the chosen value shown in tvVisitDate.
        final String today = (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)).format(new Date());

        tvVisitDate.setTag(today.split(" ")[0]);
        // Allows dates from 1900-01-01 up to now. Time selection is hidden on the next line.
        customDatePicker = new CustomDatePicker(this, date -> tvVisitDate.setText(date.split(" ")[0]), "1900-01-01 00:00", today);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);

    }

    /**
     * Checks the patient, date, hospital and department labels in that order; the first empty one
     * shows a toast and stops the save. Then it sends the ids, the labels, the attachments and the
     * current time in milliseconds as a single add request.
     */
    private void saveMedicalRecords() {
        //判断就诊人
        if (TextUtils.isEmpty(tvVisitName.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择就诊人", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断就诊时间
        if (TextUtils.isEmpty(tvVisitDate.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择就诊日期", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断医院
        if (TextUtils.isEmpty(tvVisitHospital.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断科室
        if (TextUtils.isEmpty(tvVisitDepartment.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择科室", Toast.LENGTH_SHORT).show();
            return;
        }

        // Works on a copy, so dropping the placeholder does not change the grid's list.
        List<HealthAttachment> attachments = new ArrayList<>(this.photos);
        attachments.remove(0);//剔除首个dummy
        RequestContext requestContext = new RequestContext(QEQUEST_ADD_BINGLI);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getMyApplication().getCurrUserICare().getId());
        map.put("currentUserId", userId);
        map.put("healingDate", tvVisitDate.getText().toString());
        map.put("hosId", selectHospitalId);
        map.put("hosName", tvVisitHospital.getText().toString());
        // This can be null when the department name was typed through the footer.
        map.put("departmentId", departmentId);
        map.put("department", tvVisitDepartment.getText().toString());
        map.put("attachments", attachments);
        String stT = System.currentTimeMillis() + "";
        map.put("time", stT);
        requestContext.setValueMap(map);
        Log.d("添加病历请求", "---------添加病历请求-----------");
        getPresenter().request(requestContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The footer button stores the typed department text as the shown name. It sets departmentId
     * to null so that an id from an earlier pick is not sent with a different name.
     */
    public View getFootView(RecyclerView recyclerView) {
        //from获取上下文，layoutId布局
        View footView = LayoutInflater.from(this).inflate(R.layout.department_footview, recyclerView, false);
        //初始化你的控件，同常规Adapter
        footView.findViewById(R.id.tv_add_department).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvVisitDepartment.setText(et_depart.getText().toString());
                departmentId = null;
                dialog.dismiss();
            }
        });
        return footView;
    }

}
