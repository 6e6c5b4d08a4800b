/*
 * Builds and sends an appointment request to the doctor passed in under the "ExpertDetail4Json"
 * extra, for a patient picked from the user's family members. On create it loads the family list
 * in the background and shows the member whose selfFlag is "1". Choosing another member or a time
 * slot opens a child activity, and its result comes back through onActivityResult. Gallery or
 * camera images are decoded into the shared photo bitmap, saved as a JPEG and uploaded under
 * mFileId. Submitting sends that same mFileId, so the uploads are tied to the appointment. Network
 * calls run on plain threads and return to the UI through runOnUiThread.
 */
package com.galvoro.app.view.ask;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.util.Validator;

import com.hotimg.utils.FileUtils;
import com.solsanix.app.util.BitmapUtil;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.Appointment;
import com.galvoro.app.entity.AppointmentDetail;
import com.galvoro.app.entity.NewAppointmentDetail4Json;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.ExpertNewDetail4Json;
import com.galvoro.app.entity.File4Json;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.entity.UserRelative;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.view.AppointmentSuccessActivity;
import com.galvoro.app.view.sliderdelete.MyFamilyActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description:预约单Activity
 */
public class ListAppointmentActivity extends LoginIcareFilterActivity implements OnClickListener {
    /**
     * Patient fields are filled by intiCurUser, and the date and time fields by the
     * REQUEST_CODE_APPTIME result.
     */
    private TextView tv_appname, tv_appgender, tv_phone_number, tv_birthdate, tv_app_data, tv_app_time,
            tv_app_week;
    private LinearLayout ll_app_time, ll_family_user;
    private EditText et_diseaseDesc;
    private EditText et_diease_name;
    private EditText et_hospital_name;
    private LinearLayout ll_photo;
    private ImageView btn_image;// 上传文件按钮
    /**
     * Request codes are told apart only in onActivityResult; REQUEST_CODE_RESULT, used by
     * startPhotoZoom, has no case there and falls to default.
     */
    private static final int REQUEST_CODE_IMAGE = 0;
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_RESULT = 2;
    private static final int REQUEST_CODE_FAMILY = 3;
    private static final int REQUEST_CODE_APPTIME = 4;
    private UserInfo mUser;
    Expert expert;
    private ExpertNewDetail4Json mExpertNewDetail4Json;
    private MyFamily4Json family4Json;
    private File mCurrentPhotoFile;
    /**
     * Patient whose id is sent as patientId; it starts empty, so its fields stay null until
     * initUserInfo copies a family member into it.
     */
    private UserRelative curUserRelative = new UserRelative();
    private List<UserRelative> mListData = new ArrayList<UserRelative>();
    /**
     * Bitmap shared by both image branches; it is recycled before each new decode and again after
     * a successful upload.
     */
    Bitmap photo = null;
    /**
     * Generated once per activity instance; every upload sends it as businessId and the submit
     * sends it as fileUuid, linking all attachments to one appointment.
     */
    private String mFileId = PhoneUtil.generateUUID();
    /**
     * Saved JPEGs and the camera temp file both live under AppConfig.DB_PATH.
     */
    private String mPhoto_cut_path = AppConfig.DB_PATH;
    private String mPhoto_name_temp = "photo_temp.png";
    private String mPhoto_camera_path = AppConfig.DB_PATH;
    /**
     * Slot returned by AppTimeActivity; it stays null until one is picked, and the submit refuses
     * to go on while it is null. Its sid goes to submitAppointment beside the request body.
     */
    private ExpertNewDetail4Json.YuYueData appointment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_appointment);
        setTitle("诊疗预约");
        // The time picker and the submit both dereference this object's data, so the extra must be
        // present.
        mExpertNewDetail4Json = (ExpertNewDetail4Json) this.getIntent()
                .getSerializableExtra("ExpertDetail4Json");
        tv_appname = (TextView) findViewById(R.id.tv_appname);
        tv_appgender = (TextView) findViewById(R.id.tv_appgender);
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        tv_birthdate = (TextView) findViewById(R.id.tv_birthdate);
        tv_app_data = (TextView) findViewById(R.id.tv_appdata);
        tv_app_time = (TextView) findViewById(R.id.tv_apptime);
        tv_app_week = (TextView) findViewById(R.id.tv_appweek);
        ll_family_user = (LinearLayout) findViewById(R.id.ll_family_user);
        ll_family_user.setOnClickListener(this);
        ll_app_time = (LinearLayout) findViewById(R.id.ll_app_time);
        ll_app_time.setOnClickListener(this);
        et_diease_name = (EditText) findViewById(R.id.et_diease_name);
        et_hospital_name = (EditText) findViewById(R.id.et_hospital_name);
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        et_diseaseDesc = (EditText) findViewById(R.id.et_diseaseDesc);
        btn_image = (ImageView) findViewById(R.id.btn_image);
        btn_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showSelectDialog();
            }
        });
        // 提交按钮
        findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                submitDataToServer();
            }
        });
        // Family data loads only for a logged-in user; otherwise the patient fields stay blank.
        mUser = getCurrUserICare();
        if (mUser != null) {
            getFamily();
        }
    }

    /**
     * Gender code "1" shows 男, and any other value, null included, shows 女. A missing birth date
     * shows 未知 instead of an age.
     */
    private void intiCurUser() {
        tv_appname.setText(curUserRelative.name);
        tv_phone_number.setText(curUserRelative.telephone);
        if ("1".equals(curUserRelative.gender_code)) {
            tv_appgender.setText("男");
        } else {
            tv_appgender.setText("女");
        }
        if (curUserRelative.birth_date != null) {
            int age = CommonlyUsedTools.getAgeByBirthday(curUserRelative.birth_date);
            tv_birthdate.setText(age + "岁");
        } else {
            tv_birthdate.setText("未知");
        }
    }

    @Override
    public void onClick(View v) {
        // 选择患者
        if (v == ll_family_user) {
            Intent intent = new Intent(this, MyFamilyActivity.class);
            // The picked member comes back under REQUEST_CODE_FAMILY in the "patUser" extra.
            intent.putExtra("flag", "1");
            startActivityForResult(intent, REQUEST_CODE_FAMILY);
        }
        // 选择时间
        if (v == ll_app_time) {
            Intent intent = new Intent(this, AppTimeActivity.class);
            // Sends the doctor's schedule list; the chosen entry returns in the "appoint" extra.
            intent.putExtra("YuYueData", (Serializable) mExpertNewDetail4Json.data.yuyue);
            startActivityForResult(intent, REQUEST_CODE_APPTIME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches depend only on requestCode and on whether data is null; resultCode is not
        // consulted.
        switch (requestCode) {
            case REQUEST_CODE_IMAGE:
                if (data != null) {
                    Uri img_uri = data.getData();
                    ContentResolver resolver = getContentResolver();
                    try {
                        // Frees the earlier image's memory before a new one is decoded into the
                        // same field.
                        if (photo != null && !photo.isRecycled()) {
                            photo.recycle();// 回收图片所占的内存
                            System.gc();// 提醒系统及时回收
                        }
                        InputStream in = resolver.openInputStream(img_uri);
                        try {
                            photo = BitmapFactory.decodeStream(in);
                        } finally {
                            FileUtils.closeInputStream(in);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed decode is only logged; the upload below runs only when
                    // saveImageView returns a bitmap.
                    if (photo == null) {
                        Log.d("msg", "处理失败");
                    }
                    try {
                        // Each save gets a new name from createJpgFileName, so several images can
                        // sit side by side in the directory.
                        String path = mPhoto_cut_path + "/" + createJpgFileName();
                        photo = CommonlyUsedTools.saveImageView(path, photo);
                        if (photo != null) {
                            uploadImageAsyn(path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return;
                }
                break;
            case REQUEST_CODE_CAMERA:
                // The camera was told to write to the temp file through EXTRA_OUTPUT, so the image
                // is read back from that file, not from data. getCurrTempFile rebuilds the same
                // path if the field is null.
                mCurrentPhotoFile = getCurrTempFile();
                ContentResolver resolver = getContentResolver();
                Uri uri = Uri.fromFile(mCurrentPhotoFile);
                try {
                    if (photo != null && !photo.isRecycled()) {
                        photo.recycle();// 回收图片所占的内存
                        System.gc();// 提醒系统及时回收
                    }
                    InputStream in = resolver.openInputStream(uri);
                    try {
                        photo = BitmapFactory.decodeStream(in);
                    } finally {
                        FileUtils.closeInputStream(in);
                    }
                    String path = mPhoto_cut_path + "/" + createJpgFileName();
                    try {
                        photo = CommonlyUsedTools.saveImageView(path, photo);
                        if (photo != null) {
                            uploadImageAsyn(path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                }
                break;
            case REQUEST_CODE_FAMILY:
                if (data != null) {
                    // Replaces the current patient and copies it into curUserRelative for display
                    // and submit.
                    patUser = (MyFamily) data.getSerializableExtra("patUser");
                    initUserInfo();
                } else {
                    return;
                }
                break;
            case REQUEST_CODE_APPTIME:
                if (data != null) {
                    // A schedule_time of exactly "上午" is shown in red, and any other value in the
                    // blue colour resource.
                    appointment = (ExpertNewDetail4Json.YuYueData) data.getExtras().getSerializable("appoint");
                    tv_app_data.setText(appointment.schedule_date);
                    tv_app_time.setText(appointment.schedule_time);
                    if ("上午".equals(appointment.schedule_time)) {
                        tv_app_time.setTextColor(Color.RED);
                    } else {
                        tv_app_time.setTextColor(getResources().getColor(R.color.blue));
                    }
                }
                break;
            default:
                break;
        }

        // The early returns in the gallery and family branches skip this super call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back shows a confirm dialog warning that entered data will be lost, rather than
        // finishing at once.
        showExitdialog("离开本界面后，输入的内容会丢失!");
    }

    private void showSelectDialog() {
        String[] items = { "手机相册", "手机拍照" };
        new AlertDialog.Builder(this).setTitle("上传图片资料")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the temp file before either choice, so an old capture is never
                        // read back as a new one.
                        mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
                        if (mCurrentPhotoFile.exists()) {
                            mCurrentPhotoFile.delete();
                        }
                        switch (which) {
                            // 手机相册
                            case 0:
                                Intent intentPick = new Intent(Intent.ACTION_PICK, null);
                                intentPick.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intentPick, REQUEST_CODE_IMAGE);
                                break;
                            // 手机拍照
                            case 1:
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes its full image to the temp file; the
                                // REQUEST_CODE_CAMERA branch reads it from there.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(mCurrentPhotoFile));
                                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                                break;
                            default:
                                dialog.cancel();
                                break;
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Checks run in this order: time slot, disease name, then description. Hospital name is not
     * checked and is sent as hospitalId. Any exception while building the request is printed and
     * nothing is sent.
     */
    private void submitDataToServer() {
        try {
            // This local shadows the field of the same name; this.appointment below means the
            // chosen slot.
            final Appointment appointment = new Appointment();
            appointment.appAim = "复诊";
            appointment.diseaseDesc = et_diseaseDesc.getText().toString();
            appointment.doctorId = mExpertNewDetail4Json.data.doctor.doctor_id;
            appointment.fileUuid = mFileId;
            appointment.patientId = curUserRelative.id;
            if (this.appointment == null) {
                DialogUtil.showToasMsg(this, "请填写预约时间！");
                return;
            } else {
                appointment.visitDate = this.appointment.schedule_date;
                appointment.visitTime = this.appointment.schedule_time;
            }
            // Only an exactly empty name is rejected, so a name of only spaces passes, unlike the
            // isBlank check on the description.
            if ("".equals(et_diease_name.getText().toString())) {
                showToast("请输入疾病名称");
                return;
            } else {
                if (Validator.isBlank(appointment.diseaseDesc)) {
                    DialogUtil.showToasMsg(this, "请填写疾病描述！");
                    return;
                } else {
                    appointment.disease = et_diease_name.getText().toString();
                    appointment.hospitalId = et_hospital_name.getText().toString();
                    DialogUtil.showProgress(this);
                    // Posts on a worker thread. On success it opens AppointmentSuccessActivity;
                    // otherwise it shows the server's msg.
                    new Thread() {
                        NewAppointmentDetail4Json detail = null;

                        @Override
                        public void run() {
                            // The slot's sid is passed apart from the Appointment body.
                            detail = AskExpertService.getInstance().submitAppointment(
                                    ListAppointmentActivity.this.appointment.sid, appointment);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.dismissProgress();
                                    if (detail.success) {
                                        Intent intent = new Intent(ListAppointmentActivity.this,
                                                AppointmentSuccessActivity.class);
                                        startActivity(intent);
                                    } else {
                                        showToast(detail.msg);
                                    }
                                }
                            });
                        }
                    }.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Name is the logged-in user's telephone, "_", a 14-digit yyyyMMddHHmmss timestamp and ".jpg".
     * Two saves in the same second get the same name, and getCurrUserICare must return a user
     * here.
     */
    private String createJpgFileName() {
        String fileName = getCurrUserICare().getTelephone() + "_"
                + DateUtil.getNowDateTime("yyyyMMddHHmmss") + ".jpg";
        LogMe.d(fileName);
        return fileName;
    }

    /**
     * The file's bytes are read on the calling UI thread before the worker starts. The post
     * carries businessId mFileId and businessType "A". An exception becomes a File4Json with
     * success false, so the UI callback always has an object to read.
     */
    private void uploadImageAsyn(final String path) {
        DialogUtil.showProgress(this);
        LogMe.d("===============mFileId:" + this.mFileId);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("uploadAttachmentDto.uploadAttachment.businessId", mFileId);
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");
        final File file = new File(path);
        final FormFile formFile = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), // 获取字节流
                "upload", null);
        new Thread() {
            File4Json file4Json;

            @Override
            public void run() {
                FormFile[] files = { formFile };
                try {
                    file4Json = AskExpertService.getInstance().postFile(params, files);
                } catch (Exception e) {
                    file4Json = new File4Json();
                    file4Json.success = false;
                    file4Json.msg = e.getMessage();
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        // After a successful upload the bitmap is no longer needed; updateUI
                        // decodes its own thumbnail from the saved file.
                        if (file4Json.success) {
                            if (photo != null && !photo.isRecycled()) {
                                photo.recycle();// 回收图片所占的内存
                                System.gc();// 提醒系统及时回收
                            }
                            updateUI(file4Json.data, file, path);
                        } else {
                            showToast("文件上传失败!");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 将上传好的图片展示到界面上
     * 
     * @param fileInfo
     * @param file
     * @param path
     */
    private void updateUI(File4Json.FileInfo fileInfo, final File file, final String path) {
        // Each uploaded image gets its own inflated inner_photo view; its tag holds the server
        // file id that delete sends.
        final RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.inner_photo, null);
        ImageView iv_photo = (ImageView) ll_cantainer.findViewById(R.id.iv_photo);
        ImageView iv_del = (ImageView) ll_cantainer.findViewById(R.id.iv_del);
        // The thumbnail is decoded from the saved path, not from the recycled photo field.
        Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
        iv_photo.setImageBitmap(bitmap);
        ll_cantainer.setTag(fileInfo.id);
        // 删除图片
        iv_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                delImageOnServer(ll_cantainer);
            }
        });
        // 查看图片
        iv_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Viewing opens the local saved JPEG, not the uploaded copy.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.fromFile(file), "image/*");
                startActivity(intent);
            }
        });
        ll_photo.addView(ll_cantainer);
    }

    /**
     * 从服务器删除图片
     * 
     * @param ll_cantainer
     */
    protected void delImageOnServer(final RelativeLayout ll_cantainer) {
        // The server id is read from the view's tag on the worker thread; the thumbnail is removed
        // only when the server reports success.
        showProgress();
        new Thread() {
            BaseBeanMy baseBean;

            @Override
            public void run() {
                String id = ll_cantainer.getTag().toString();
                baseBean = AskExpertService.getInstance().delFileId(id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (baseBean.success) {
                            ll_photo.removeView(ll_cantainer);
                        } else {
                            showToast("图片删除失败!");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Asks a crop activity for a square 320 by 320 crop, returned inline in the result under
     * REQUEST_CODE_RESULT.
     */
    public void startPhotoZoom(Uri uri) {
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
     * Lazily builds the fixed temp path also used by showSelectDialog, so the camera branch finds
     * the same file.
     */
    private File getCurrTempFile() {
        if (mCurrentPhotoFile == null) {
            mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
        }
        return mCurrentPhotoFile;
    }

    /**
     * Member last chosen, set either by the family picker result or by getFamily's selfFlag
     * search.
     */
    private MyFamily patUser;

    /**
     * Copies the chosen member into curUserRelative and refreshes the labels; a null patUser
     * leaves everything unchanged.
     */
    public void initUserInfo() {
        if (patUser != null) {
            curUserRelative.name = patUser.name;
            curUserRelative.gender_code = patUser.gender_code;
            curUserRelative.birth_date = patUser.birth_date;
            curUserRelative.id = patUser.id;
            curUserRelative.identity_card_value = patUser.identity_card_value;
            curUserRelative.telephone = patUser.telephone;
            intiCurUser();
        }
    }

    // 加载家庭成员数据
    public void getFamily() {
        // A null response or an exception is turned into a failed MyFamily4Json, so the UI
        // callback always has an object. On success it takes the first member whose selfFlag is
        // "1". If none matches, patUser keeps its old value, null at first, and nothing is shown.
        new Thread() {
            @Override
            public void run() {
                try {
                    family4Json = FindUserRelativeService.getInstance().loadMyFamily(
                            mUser.getId());
                    if (family4Json == null) {
                        family4Json = new MyFamily4Json(false, "请求服务器异常！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    family4Json = new MyFamily4Json();
                    family4Json.success = false;
                    family4Json.msg = "调用接口异常！" + e.getMessage();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (family4Json.success) {
                            try {
                                for (int i = 0; i < family4Json.data.size(); i++) {
                                    if ("1".equals(family4Json.data.get(i).selfFlag)) {
                                        patUser = family4Json.data.get(i);
                                        break;
                                    }
                                }
                                initUserInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(family4Json.msg);
                        }
                    }
                });
            }
        }.start();
    }
}
