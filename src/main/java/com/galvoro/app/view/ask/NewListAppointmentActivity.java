/*
 * Builds and submits an appointment request for one doctor. Intent extras give the doctor and,
 * optionally, the date, time and schedule. loadData, getFamily, the attention calls and
 * submitDataToServer each make a network call on a new Thread and apply the result through
 * runOnUiThread. Gallery or camera images, and in transfer mode every file in ALBUM_PATH, are
 * uploaded under the single mFileId and shown as deletable thumbnails; photoNum counts them and
 * hides the add-image button once it passes four. Submitting sends an Appointment carrying mFileId
 * and scheduleId, and the description draft stays in the AppLst preferences until a submit
 * succeeds.
 */
package com.galvoro.app.view.ask;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.util.Validator;

import com.hotimg.utils.FileUtils;
import com.solsanix.app.util.BitmapUtil;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.Appointment;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.DocAttention4Json;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.File4Json;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.entity.NewAppointmentDetail4Json;
import com.galvoro.app.entity.PhoneCons4Json;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.entity.UserRelative;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.AttentionService;
import com.galvoro.app.service.ExpertInfoService;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.FileProvider7;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.util.UploadFileUtils;
import com.galvoro.app.util.WindowUtil;
import com.galvoro.app.view.AppointmentSuccessActivity;
import com.galvoro.app.view.healthfile.UploadPicDlg;
import com.galvoro.app.view.healthfile.UploadPicDlg2;
import com.galvoro.app.view.sliderdelete.MyFamilyActivity;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.HomeActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onClick serves the two form rows registered in inits, and the RequestPermission callback is
 * where the image source chooser is opened once permission has been granted.
 */
public class NewListAppointmentActivity extends LoginIcareFilterActivity implements View.OnClickListener, PermissionUtils.RequestPermission {
    /**
     * Resolved once, when the class loads, from the external storage root; both transfer dialogs'
     * refresh callbacks list this directory and upload whatever it holds.
     */
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/download_test/";
    Expert expert;
    /**
     * Written on the worker thread in getFamily and read only inside the runOnUiThread block that
     * the same thread posts afterwards.
     */
    private MyFamily4Json familyResult;//亲友记
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on IMAGE, CAMERA
     * and FAMILY.
     */
    private static final int REQUEST_CODE_IMAGE = 0;
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_RESULT = 2;
    private static final int REQUEST_CODE_FAMILY = 3;
    private static final int REQUEST_CODE_APPTIME = 4;

    /**
     * The text shown in tv_apptime and tv_appweek is exactly what submitDataToServer sends as
     * visitDate and visitTime, so any code that changes the chosen slot must update these views as
     * well as scheduleId.
     */
    private TextView tv_apptime;
    private TextView tv_appweek;
    private TextView tv_appname;
    private TextView tv_apptel;

    private ImageView iv_talk_rec;
    private ImageView btn_image;
    TextView tv_submit;
    private LinearLayout ll_app_time;
    private LinearLayout ll_family_user;

    /**
     * Hidden once photoNum is greater than 4 and shown again when it drops back to 4 or less.
     */
    LinearLayout ll_image_btn;

    private TextView doc_name;
    private EditText et_diseaseDesc;
    private EditText et_diease_name;

    private LinearLayout ll_photo;

    private UserInfo mUser;

    /**
     * Its id becomes patientId on submit; it starts empty, so id stays unset until initUserInfo
     * copies a patUser into it.
     */
    private UserRelative curUserRelative = new UserRelative(); //当前就诊人

    private List<UserRelative> mListData = new ArrayList<>();

    /**
     * Set either to the relative whose selfFlag is "1" (from getFamily) or to the person picked in
     * MyFamilyActivity; initUserInfo copies it into curUserRelative.
     */
    private MyFamily patUser;

    String doctorName;
    String doctorId;
    String transFromPhyDescId;
    String transFromMRdossierId;
    String scheduleId;
    /**
     * When the launching Intent carries no date, initData fills the slot from the first loaded
     * schedule instead of these extras.
     */
    String date;
    String time;
    TextView tv_is_care;
    LinearLayout ll_is_care;
    /**
     * 是否关注
     */
    boolean isCare;
    /**
     * Holds the most recently decoded image; each result path recycles the previous bitmap before
     * decoding, and a successful upload recycles it because the thumbnail is re-read from the
     * saved file.
     */
    Bitmap photo = null;
    PhoneCons4Json phoneConsData;
    /**
     * Filled once by loadData and shared by every popup adapter, so an adapter position is also an
     * index into this list.
     */
    List<PhoneCons4Json.Schedules> mListSchedule = new ArrayList<>();
    private TextView tv_doctor_name, tv_doctor_title, tv_doctor_dept, tv_doctor_hos;
    private ImageView iv_doctor;
    /**
     * Each transfer flag is read on its own, so if both are true both upload dialogs are shown.
     */
    boolean isTranFromPhyDesc = false;
    boolean isTransFromMR = false;
    /**
     * Replaced with a fresh list on each transfer refresh, holding the full paths found in
     * ALBUM_PATH at that moment.
     */
    List<String> myFiles = new ArrayList<>();
    private ConsultAppointAdapter mAdapter;
    /**
     * Generated once per activity instance and sent as businessId on every upload and as fileUuid
     * on the Appointment, which is how the server ties the uploaded images to this request.
     */
    private String mFileId = PhoneUtil.generateUUID();//文件
    /**
     * Thumbnail count: each display path increments it exactly once (the three-argument updateUI
     * through its caller, the two-argument overload by itself), and a confirmed server delete
     * decrements it.
     */
    int photoNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_list_appointment);
        setTitle("预约加号");
        doctorId = getIntent().getStringExtra("doctorId");
        date = getIntent().getStringExtra("date");
        scheduleId = getIntent().getStringExtra("scheduleId");
        time = getIntent().getStringExtra("time");
        // inits binds every view and listener first, because the dialog callbacks, getFamily and
        // loadData all write into those views when their results arrive.
        inits();

        isTranFromPhyDesc = getIntent().getBooleanExtra("isTranFromPhyDesc", false);
        transFromPhyDescId = getIntent().getStringExtra("transFromPhyDescId");


        transFromMRdossierId = getIntent().getStringExtra("transFromMRdossierId");
        isTransFromMR = getIntent().getBooleanExtra("isTransFromMR", false);

        if (isTranFromPhyDesc) {
            // The dialog gets the transfer id; its refreshPriority callback then uploads the
            // directory contents under mFileId and type "A", the same values uploadImageAsyn uses.
            UploadPicDlg dlg = new UploadPicDlg(this, transFromPhyDescId, new UploadPicDlg.PriorityListener() {
                @Override
                public void refreshPriority() {
                    try {
                        // When the directory does not exist, nothing is uploaded and no message is
                        // shown.
                        File file = new File(ALBUM_PATH);
                        if (file.exists()) {
                            myFiles = new ArrayList<>();
                            File[] files = file.listFiles();
                            if (files != null) {
                                for (File file1 : files) {
                                    myFiles.add(file1.getPath());
                                }
                            }
                            // Every file currently in ALBUM_PATH is uploaded, not only the ones
                            // this dialog produced. myFiles is rebuilt on each refresh, so paths
                            // from an earlier refresh are not added again.
                            UploadFileUtils.uploadImageAsyn(NewListAppointmentActivity.this, mFileId, "A", myFiles, new UploadFileUtils.UploadCallBack() {
                                @Override
                                public void onUploadSuccess(PostFile4Json postFileResult, List<String> filsList) {
                                    // Server entries are paired with local paths by index, so the
                                    // i-th FileInfo is shown with the i-th path in filsList; the
                                    // two lists must be the same length and in the same order.
                                    for (int i = 0; i < postFileResult.data.size(); i++) {
                                        updateUI(postFileResult.data.get(i), filsList.get(i));
                                    }
                                }

                                @Override
                                public void onUploadFailed(PostFile4Json result) {
                                    showToast("文件上传失败!");
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Catches failures while listing the directory or starting the upload;
                        // failures reported by the upload itself go to onUploadFailed instead.
                        showToast("上传失败！");
                    }
                }
            });
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.show();

        }

        if (isTransFromMR) {
            // Same flow as the block above, driven by UploadPicDlg2 and the dossier id, and
            // reading the same ALBUM_PATH directory.
            UploadPicDlg2 dlg = new UploadPicDlg2(this, transFromMRdossierId, new UploadPicDlg2.PriorityListener() {
                @Override
                public void refreshPriority() {
                    try {
                        File file = new File(ALBUM_PATH);
                        if (file.exists()) {
                            myFiles = new ArrayList<>();
                            File[] files = file.listFiles();
                            if (files != null) {
                                for (File file1 : files) {
                                    myFiles.add(file1.getPath());
                                }
                            }
                            UploadFileUtils.uploadImageAsyn(NewListAppointmentActivity.this, mFileId, "A", myFiles, new UploadFileUtils.UploadCallBack() {
                                @Override
                                public void onUploadSuccess(PostFile4Json postFileResult, List<String> filsList) {
                                    for (int i = 0; i < postFileResult.data.size(); i++) {
                                        updateUI(postFileResult.data.get(i), filsList.get(i));
                                    }
                                }

                                @Override
                                public void onUploadFailed(PostFile4Json result) {
                                    showToast("文件上传失败!");
                                }
                            });
                        }
                    } catch (Exception e) {
                        showToast("上传失败！");
                    }
                }
            });
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.show();
        }

        // The assignment keeps the user for later calls to mUser.getId() in loadData, submit and
        // the attention requests; relatives are loaded only when a user is present.
        if ((mUser = getCurrUserICare()) != null) {
            getFamily();
        }

        // The title-bar back button behaves like onBackPressed: it stores the trimmed description,
        // then shows the exit dialog.
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLastQue(et_diseaseDesc.getText().toString().trim());
                showExitdialog("您编辑的内容将继续保存");
            }
        });
        // Runs even when getCurrUserICare() returned null; loadData then calls mUser.getId(), and
        // the resulting exception is turned into a failed PhoneCons4Json whose message is shown as
        // a toast.
        loadData();
    }


    /**
     * Saved picks and the camera temp file both live under AppConfig.DB_PATH; the capture always
     * targets the fixed name photo_temp.png there.
     */
    private static final String PHOTO_CUT_PATH = AppConfig.DB_PATH;
    private String mPhoto_cut_path = PHOTO_CUT_PATH;
    private String mPhoto_name_temp = "photo_temp.png";
    private static final String PHOTO_CAMERA_PATH = AppConfig.DB_PATH;
    private String mPhoto_camera_path = PHOTO_CAMERA_PATH;
    /**
     * Shared by showSelectDialog, which creates the file and hands its URI to the camera, and the
     * camera result, which reads that same file back.
     */
    private File mCurrentPhotoFile;

    @Override
    public void onClick(View v) {
        // Compares view identity; the two checks are independent and match the two rows registered
        // in inits.
        if (v == ll_family_user) {
            Intent myIntent = new Intent(NewListAppointmentActivity.this, MyFamilyActivity.class);
            // Flag "1" is passed to MyFamilyActivity; its result is expected to carry a "patUser"
            // extra, which the REQUEST_CODE_FAMILY branch reads.
            myIntent.putExtra("flag", "1");
            startActivityForResult(myIntent, REQUEST_CODE_FAMILY);
        }
        if (v == ll_app_time) {
            showPopupWindow();
        }
    }


    public void showPopupWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.appoint_consult_service_popup, null);

        //预约时间
        TextView tvTitle = popView.findViewById(R.id.popup_title);
        tvTitle.setText("选择预约时间");

        RecyclerView pupEasyRecyclerView = popView.findViewById(R.id.poup_easyRecyclerView);
        pupEasyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built each time the popup opens, over the shared mListSchedule, and
        // stored in mAdapter so the click listener below can attach to it.
        pupEasyRecyclerView.setAdapter(mAdapter = new ConsultAppointAdapter(R.layout.inner_appoint_ask_item, mListSchedule));

        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // A background drawable is set so that outside touches can dismiss the popup; PopupWindow
        // ignores outside touches without one on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Overrides the focusable=true passed to the constructor; the later setter is the one that
        // takes effect.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // Pairs with the dimming call after showAtLocation: showing fades the window from 1f to
        // 0.3f, and any dismiss, whether from an item or an outside touch, fades it back from 0.3f
        // to 1f.
        popupWindow.setOnDismissListener(() -> WindowUtil.setBackgroundAlpha(this, 0.3f, 1f));
        View rootView = getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowUtil.setBackgroundAlpha(this, 1f, 0.3f);

        // Choosing a row updates scheduleId and both slot text views together, since submit reads
        // all three.
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            PhoneCons4Json.Schedules schedules = mListSchedule.get(position);
            scheduleId = schedules.scheduleId;
            tv_apptime.setText(schedules.schedule_date);
            tv_appweek.setText(appointTime(schedules.timePeriod));
            popupWindow.dismiss();
        });
    }

    /**
     * "A" maps to the morning label and "B" to the afternoon label; every other value, including
     * null, gives the evening label. For example, timePeriod "B" shows "下午".
     */
    public String appointTime(String t) {
        return "A".equals(t) ? "上午" : "B".equals(t) ? "下午" : "晚上";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns before any case runs and also skips super.onActivityResult.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IMAGE:
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                ContentResolver contentResolver = getContentResolver();
                try {
                    // The old bitmap is freed before the new decode, so only one full-size image
                    // is held at a time.
                    if (photo != null && photo.isRecycled() == false) {
                        photo.recycle();
                        System.gc();
                    }
                    InputStream imageIn = contentResolver.openInputStream(uri);
                    try {
                        photo = BitmapFactory.decodeStream(imageIn);
                    } finally {
                        FileUtils.closeInputStream(imageIn);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    photo = null;
                    showToast("图片读取失败!");
                    break;
                }
                // decodeStream returns null for data it cannot decode; that case is only logged,
                // and the save step below still runs.
                if (photo == null) {
                    Log.d("msg", "处理失败");
                }
                // 文件上传
                try {
                    // The name is the user's telephone followed by a timestamp down to the second,
                    // so two images saved within the same second get the same path.
                    String urlpath = mPhoto_cut_path + "/" + createJpgFileName();
                    // The upload starts only when saveImageView hands back a non-null bitmap; any
                    // exception here is printed and nothing is uploaded.
                    photo = CommonlyUsedTools.saveImageView(urlpath, photo);
                    if (photo != null) {
                        uploadImageAsyn(urlpath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The camera returns no image data; it writes to the EXTRA_OUTPUT file, so the result
            // is read back from the temp file. getCurrTempFile returns the same
            // DB_PATH/photo_temp.png location even if the field was cleared.
            case REQUEST_CODE_CAMERA:
                mCurrentPhotoFile = getCurrTempFile();
                ContentResolver contentRsl = getContentResolver();
                Uri uriCamera = FileProvider7.getUriForFile(this, mCurrentPhotoFile);
                try {
                    if (photo != null && photo.isRecycled() == false) {
                        photo.recycle(); // 回收图片所占的内存
                        System.gc();
                    }
                    InputStream cameraIn = contentRsl.openInputStream(uriCamera);
                    try {
                        photo = BitmapFactory.decodeStream(cameraIn);
                    } finally {
                        FileUtils.closeInputStream(cameraIn);
                    }

                    String urlpathcamera = mPhoto_cut_path + "/" + createJpgFileName();
                    try {

                        photo = CommonlyUsedTools.saveImageView(urlpathcamera, photo);
                        if (photo != null) {
                            uploadImageAsyn(urlpathcamera);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case REQUEST_CODE_FAMILY:
                if (data == null) {
                    return;
                }
                // The picked relative replaces patUser, and initUserInfo then refreshes
                // curUserRelative and the name and phone text views.
                patUser = (MyFamily) data.getSerializableExtra("patUser");
                initUserInfo();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super.onBackPressed() is not called, so pressing back does not close the activity on its
     * own; the draft is saved first and then showExitdialog handles the rest.
     */
    @Override
    public void onBackPressed() {
        saveLastQue(et_diseaseDesc.getText().toString().trim());
        showExitdialog("您编辑的内容将继续保存");
    }

    /**
     * Reached only through onRequestPermissionSuccess, after PermissionUtils.launchCamera has
     * requested permissions.
     */
    private void showSelectDialog() {
        final String[] items = {"手机相册", "手机拍照"};
        new AlertDialog.Builder(this).setTitle("上传图片资料").setItems(items,
                (dialog, which) -> {

                    // Any earlier temp capture is deleted before either choice, so a camera result
                    // can only read a file written by this capture.
                    mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
                    if (mCurrentPhotoFile.exists()) {
                        mCurrentPhotoFile.delete();
                    }
                    switch (which) {
                        case 0:
                            // Asks for any image from the external media store; the chosen content
                            // URI comes back in data.getData().
                            Intent localIntent = new Intent("android.intent.action.PICK", null);
                            localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(localIntent, REQUEST_CODE_IMAGE);
                            break;

                        case 1:
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The FileProvider7 URI lets the camera app write to the private temp
                            // file, which the REQUEST_CODE_CAMERA branch then reads.
                            Uri uri = FileProvider7.getUriForFile(this, mCurrentPhotoFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, REQUEST_CODE_CAMERA);
                            break;
                        // Reached only for an index other than the two items, and simply closes
                        // the dialog.
                        default:
                            dialog.cancel();
                            break;
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    // 提交数据到服务器
    private void submitDataToServer() {
        // The outer catch also covers a missing user: mUser.getId() then throws, the exception is
        // printed, and nothing is submitted.
        try {
            final Appointment a = new Appointment();
            a.disease = et_diease_name.getText().toString();
            a.diseaseDesc = et_diseaseDesc.getText().toString();
            a.doctorId = doctorId;
            a.fileUuid = mFileId;
            // Always sent as an empty string; the hospital is not chosen on this screen.
            a.hospitalId = "";
            a.patientId = curUserRelative.id;
            a.userId = mUser.getId();
            // These are display strings: visitTime is the period label from appointTime, or the
            // raw "time" extra when one was supplied.
            a.visitDate = tv_apptime.getText().toString();
            a.visitTime = tv_appweek.getText().toString();
            // Checks run in order, name, then description, then date, and the first failure shows
            // a toast and returns before any progress dialog or network call.
            if (Validator.isBlank(a.disease)) {
                DialogUtil.showToasMsg(NewListAppointmentActivity.this,
                        "请填写疾病名称！");
                return;
            }

            if (Validator.isBlank(a.diseaseDesc)) {
                DialogUtil.showToasMsg(this, "请填写疾病描述！");
                return;
            }

            // "暂无服务" is the placeholder initData writes when the doctor has no schedules, so it
            // counts as no time chosen.
            if (ToolsUtils.isEmpty(a.visitDate) || "暂无服务".equals(a.visitDate)) {
                DialogUtil.showToasMsg(this, "请选择预约时间！");
                return;
            }

            showProgress();
            new Thread() {
                NewAppointmentDetail4Json submitResult = null;

                @Override
                public void run() {
                    // Runs on the worker thread using whichever scheduleId was set last: from the
                    // Intent, from the first schedule, or from the popup.
                    submitResult = AskExpertService.getInstance().submitAppointment(scheduleId, a);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissProgress();
                            if (submitResult.success) {
                                Intent myIntent = new Intent(
                                        NewListAppointmentActivity.this, AppointmentSuccessActivity.class);
                                // On success the saved draft is cleared and the success screen
                                // opens; this activity is not finished here.
                                startActivity(myIntent);
                                deleteLastQue();
                            } else {
                                showToast(submitResult.msg);

                            }
                        }
                    });
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls getCurrUserICare() again rather than reading mUser, so it depends on a current user
     * being available when the image is saved.
     */
    private String createJpgFileName() {
        String ret = getCurrUserICare().getTelephone() + "_" + DateUtil.getNowDateTime("yyyyMMddHHmmss")
                + ".jpg";
        LogMe.d(ret);
        return ret;
    }

    /**
     * Shared by the gallery and camera paths; it posts one file under businessId mFileId with type
     * "A", then adds a thumbnail and counts it.
     */
    private void uploadImageAsyn(final String fileName) {
        DialogUtil.showProgress(this);
        LogMe.d("===============mFileId:" + mFileId);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("uploadAttachmentDto.uploadAttachment.businessId",
                mFileId);
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");
        final File file = new File(fileName);
        // The whole file is read into memory here on the calling UI thread, before the worker
        // thread starts.
        final FormFile f = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file),
                "upload", null);

        new Thread() {
            File4Json uploadResult;

            @Override
            public void run() {
                FormFile[] files = new FormFile[]{f};

                try {
                    uploadResult = AskExpertService.getInstance().postFile(params,
                            files);

                } catch (Exception e) {
                    // An exception becomes a failed File4Json carrying the exception message, so
                    // the UI block always has a non-null result to check.
                    uploadResult = new File4Json();
                    uploadResult.success = false;
                    uploadResult.msg = e.getMessage();
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (uploadResult.success) {
                            // The count is raised only after the server confirms the upload. For
                            // example, going from 4 to 5 makes photoNum > 4 true and hides the add
                            // button.
                            photoNum++;
                            if (photoNum > 4) {
                                ll_image_btn.setVisibility(View.GONE);
                            } else {
                                ll_image_btn.setVisibility(View.VISIBLE);
                            }
                            if (photo != null && photo.isRecycled() == false) {
                                photo.recycle();
                                System.gc();
                            }
                            // The thumbnail is decoded again from fileName, which is why the
                            // full-size photo could be recycled just above.
                            updateUI(uploadResult.data, file, fileName);
                        } else {
                            showToast("文件上传失败!");
                        }
                    }
                });
            }
        }.start();

    }

    /**
     * Builds one thumbnail row for a gallery or camera upload; the caller has already counted it
     * in photoNum.
     */
    private void updateUI(File4Json.FileInfo fileData, File file, final String fileName) {
        final RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.inner_photo, null);
        ImageView imageView = (ImageView) ll_cantainer
                .findViewById(R.id.iv_photo);
        ImageView iv_del = (ImageView) ll_cantainer.findViewById(R.id.iv_del);

        imageView.setImageBitmap(BitmapUtil.getSmallBitmap(fileName));
        // The server file id is stored as the row's tag; delImageOnServer reads it back to name
        // the file to delete.
        ll_cantainer.setTag(fileData.id);

        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delImageOnServer(ll_cantainer);
            }
        });

        // 图片显示
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(Intent.ACTION_VIEW);
                // The viewer receives a FileProvider7 content URI for the saved local file rather
                // than a server URL.
                Uri uri = FileProvider7.getUriForFile(NewListAppointmentActivity.this, file);
                it.setDataAndType(uri, "image/*");
                startActivity(it);
            }
        });

        // Rows are appended in the order their uploads finish, not the order in which they were
        // picked.
        ll_photo.addView(ll_cantainer);

    }

    /**
     * Used for files uploaded from the transfer dialogs. Like the other overload, it gives the
     * viewer a FileProvider7 URI for the local path.
     */
    private void updateUI(File4Json.FileInfo fileData, final String fileName) {
        final RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.inner_photo, null);
        ImageView imageView = (ImageView) ll_cantainer
                .findViewById(R.id.iv_photo);
        ImageView iv_del = (ImageView) ll_cantainer.findViewById(R.id.iv_del);

        imageView.setImageBitmap(BitmapUtil.getSmallBitmap(fileName));
        ll_cantainer.setTag(fileData.id);
        // Unlike the three-argument overload, this one counts the image itself, because the
        // transfer upload callback does not touch photoNum.
        photoNum++;
        ll_image_btn.setVisibility(photoNum > 4 ? View.GONE : View.VISIBLE);

        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delImageOnServer(ll_cantainer);
            }
        });

        // 图片显示
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(Intent.ACTION_VIEW);
                Uri uri = FileProvider7.getUriForFile(NewListAppointmentActivity.this, new File(fileName));
                it.setDataAndType(uri, "image/*");
                startActivity(it);
            }
        });

        ll_photo.addView(ll_cantainer);

    }

    //删除已经上传的图片
    protected void delImageOnServer(final RelativeLayout ll_cantainer) {
        // The row is removed and uncounted only after the server confirms the delete; on failure
        // it stays and a toast is shown. For example, going from 5 to 4 makes the add button
        // visible again.
        showProgress();
        new Thread() {

            BaseBeanMy bm;

            @Override
            public void run() {
                // The tag is the FileInfo id set in updateUI; it is read on the worker thread
                // before the delete request is sent.
                String id = ll_cantainer.getTag().toString();
                bm = AskExpertService.getInstance().delFileIdNew(id);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dismissProgress();
                        if (bm.success) {
                            photoNum--;
                            if (photoNum > 4) {
                                ll_image_btn.setVisibility(View.GONE);
                            } else {
                                ll_image_btn.setVisibility(View.VISIBLE);
                            }
                            ll_photo.removeView(ll_cantainer);
                        } else {
                            showToast("图片删除失败!");
                        }
                    }
                });
            }
        }.start();

    }

    public void startPhotoZoom(Uri uri) {
        // Builds a crop request for a square 320 by 320 image, returned as data on the Intent,
        // under REQUEST_CODE_RESULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    /**
     * Creates the DB_PATH/photo_temp.png File object lazily and returns the existing one on later
     * calls.
     */
    private File getCurrTempFile() {
        if (mCurrentPhotoFile == null) {
            mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
        }
        return mCurrentPhotoFile;
    }

    public void initUserInfo() {
        // A null patUser leaves curUserRelative and the text views as they were.
        if (patUser != null) {
            // 初始化当前就诊人信息
            curUserRelative.name = patUser.name;
            curUserRelative.gender_code = patUser.gender_code;
            curUserRelative.birth_date = patUser.birth_date;
            curUserRelative.id = patUser.id;
            curUserRelative.identity_card_value = patUser.identity_card_value;
            curUserRelative.telephone = patUser.telephone;
            tv_appname.setText(curUserRelative.name);
            tv_apptel.setText(curUserRelative.telephone);
        }
    }

    // 获取亲友记
    public void getFamily() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // A null response is turned into a failed MyFamily4Json, and an exception into
                    // one whose message starts with the fixed error text, so the UI block always
                    // sees a result object.
                    familyResult = FindUserRelativeService.getInstance().loadMyFamily(mUser.getId());
                    if (familyResult == null) {
                        familyResult = new MyFamily4Json(false, "请求服务器异常！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    familyResult = new MyFamily4Json();
                    familyResult.success = false;
                    familyResult.msg = "调用接口异常！" + e.getMessage();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (familyResult.success) {
                            try {
                                // Takes the first relative whose selfFlag is "1" as the default
                                // patient; if none matches, patUser keeps its previous value. An
                                // exception while scanning, such as a null data list, is printed
                                // and skips initUserInfo.
                                for (int i = 0; i < familyResult.data.size(); i++) {
                                    if ("1".equals(familyResult.data.get(i).selfFlag)) {
                                        patUser = familyResult.data.get(i);
                                        break;
                                    }
                                }
                                initUserInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(familyResult.msg);
                        }
                    }
                });
            }
        }.start();
    }

    //页面初始化
    public void inits() {

        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("首页");
        // The home button opens HomeActivity with isTransfer set to true and finishes this screen
        // without saving the draft.
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goHome = new Intent(NewListAppointmentActivity.this, HomeActivity.class);
                goHome.putExtra("isTransfer", true);
                startActivity(goHome);
                finish();
            }
        });

        iv_doctor = (ImageView) findViewById(R.id.iv_doctor);
        tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        tv_doctor_title = (TextView) findViewById(R.id.tv_doctor_title);
        tv_doctor_dept = (TextView) findViewById(R.id.tv_doctor_dept);
        tv_doctor_hos = (TextView) findViewById(R.id.tv_doctor_hos);

        ll_app_time = (LinearLayout) findViewById(R.id.ll_app_time);
        ll_app_time.setOnClickListener(this);

        doc_name = (TextView) findViewById(R.id.doc_name);
        tv_apptime = (TextView) findViewById(R.id.tv_apptime);
        tv_appweek = (TextView) findViewById(R.id.tv_appweek);
        tv_apptel = (TextView) findViewById(R.id.tv_apptel);

        ll_family_user = (LinearLayout) findViewById(R.id.ll_family_user);
        ll_family_user.setOnClickListener(this);


        ll_image_btn = (LinearLayout) findViewById(R.id.ll_image_btn);
        tv_appname = (TextView) findViewById(R.id.tv_appname);

        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);

        et_diseaseDesc = (EditText) findViewById(R.id.et_diseaseDesc);
        et_diease_name = (EditText) findViewById(R.id.et_diseaseName);
        tv_submit = (TextView) findViewById(R.id.btn_submit);

        SharedPreferences sp = getSharedPreferences("AppLst", Activity.MODE_PRIVATE);
        // The stored draft is restored only when it is non-empty, so a missing key leaves any
        // layout default in place.
        if (!"".equals(sp.getString("applst", ""))) {
            et_diseaseDesc.setText(sp.getString("applst", ""));
        }

        iv_talk_rec = (ImageView) findViewById(R.id.iv_talk_rec);

        btn_image = (ImageView) findViewById(R.id.btn_image);
        btn_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //动态权限申请
                PermissionUtils.launchCamera(NewListAppointmentActivity.this, new RxPermissions(NewListAppointmentActivity.this));
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDataToServer();
            }
        });

        tv_is_care = (TextView) findViewById(R.id.tv_is_care);
        ll_is_care = (LinearLayout) findViewById(R.id.ll_is_care);
        ll_is_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the follow state based on the current isCare; each request updates
                // isCare and the label only when it succeeds.
                if (isCare){
                    cancelAttention();
                }else {
                    addDocAttenion();
                }

            }
        });
    }

    /**
     * Reads phoneConsData directly as well as its argument, so it must run after loadData has
     * stored a successful response.
     */
    public void initData(PhoneCons4Json.PhoneDocData data) {
        try {
            DownloadUtil.loadImage(iv_doctor, data.doctorAvatar,
                    R.drawable.header_doct, R.drawable.header_doct,
                    R.drawable.header_doct);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_doctor_name.setText(data.doctorName);
        doc_name.setText("向" + data.doctorName + "医生提问");
        tv_doctor_title.setText(data.titleName);
        tv_doctor_dept.setText(data.dailyName);
        tv_doctor_hos.setText(data.hosName);
        if (date == null) {
            // With no date extra, the first schedule fills the slot and scheduleId; with none
            // available, the row is disabled, so the popup cannot open, and the placeholder text
            // makes submit refuse.
            if (phoneConsData.data.schedule != null && phoneConsData.data.schedule.schedules.size() > 0) {
                tv_apptime.setText(phoneConsData.data.schedule.schedules.get(0).schedule_date);
                tv_appweek.setText(appointTime(phoneConsData.data.schedule.schedules.get(0).timePeriod));
                scheduleId = phoneConsData.data.schedule.schedules.get(0).scheduleId;
            } else {
                ll_app_time.setEnabled(false);
                tv_apptime.setText("暂无服务");
            }
        } else {
            // With a date extra, the scheduleId extra from onCreate is kept unchanged, while the
            // popup can still replace all three values.
            tv_apptime.setText(date);
            tv_appweek.setText(time);
        }

        // Only "1" means followed; any other value, including null, is treated as not followed.
        if ("1".equals(phoneConsData.data.attentionFlag)) {
            isCare = true;
        } else {
            isCare = false;
        }
        initHeader();
    }

    // 清除保存的提问
    public void deleteLastQue() {
        // clear() empties the whole AppLst file, and commit() writes it synchronously before
        // returning.
        SharedPreferences sp = getSharedPreferences("AppLst", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit(); // 提交修改
    }

    // 记录上次提问
    public void saveLastQue(String message) {
        // Overwrites the single "applst" key, so only the latest draft is kept, even when it is an
        // empty string.
        SharedPreferences sp = getSharedPreferences("AppLst", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
        editor.putString("applst", message);
        editor.commit(); // 提交修改
    }

    //请求的数据
    public void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Network call on the worker thread; an exception becomes a failed
                    // PhoneCons4Json carrying the exception message.
                    phoneConsData = ExpertInfoService.getInstance().getPhoneCons(doctorId, mUser.getId(), "4");
                } catch (Exception e) {
                    e.printStackTrace();
                    phoneConsData = new PhoneCons4Json(false, e.getMessage());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (phoneConsData.success) {
                            if (phoneConsData.data.schedule != null) {
                                // Schedules are appended, not replaced; loadData runs once from
                                // onCreate, so the list holds a single copy.
                                mListSchedule.addAll(phoneConsData.data.schedule.schedules);
                            }
                            initData(phoneConsData.data.doctor);
                        } else {
                            showToast(phoneConsData.msg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shared by cancelAttention and addDocAttenion, each writing it on its worker thread and
     * reading it in the UI block that thread posts.
     */
    private DocAttention4Json attentionResult;

    //取消关注
    public void cancelAttention() {
        // The progress dialog is dismissed in the UI block whether or not the request succeeded.
        showProgress();
        new Thread() {
            @Override
            public void run() {
                attentionResult = AttentionService.getIntance().CancAttention(mUser.getId(), doctorId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (attentionResult.success) {
                            isCare = false;
                            initHeader();
                            showToast(attentionResult.msg);
                        } else {
                            showToast(attentionResult.msg);
                        }
                        dismissProgress();
                    }
                });
            }
        }.start();
    }

    public void addDocAttenion() {
        showProgress();
        new Thread() {
            @Override
            public void run() {
                // Uses the same user and doctor as cancelAttention, with the extra argument "U".
                attentionResult = AttentionService.getIntance().AddAttention(mUser.getId(), "U", doctorId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (attentionResult.success) {
                            isCare = true;
                            initHeader();
                            showToast(attentionResult.msg);
                        }else {
                            showToast(attentionResult.msg);
                        }
                        dismissProgress();
                    }
                });
            }
        }.start();
    }

    /**
     * Sets the follow label from isCare; it is called after loadData and after each successful
     * follow or unfollow.
     */
    public void initHeader() {
        if (isCare) {
            tv_is_care.setText("  已关注  ");
        } else {
            tv_is_care.setText("  +关注   ");
        }
    }

    @Override
    public void onRequestPermissionSuccess() {
        showSelectDialog();
    }
}
