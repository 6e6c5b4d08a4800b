/*
 * Collects a feedback or report text of 10 to 200 characters plus up to five photos, and uploads
 * each photo as soon as it is picked. Photos come from the gallery, compressed through Luban by
 * the picture selector, or from the camera result in onActivityResult. Either way uploadImageAsyn
 * posts the file on a worker thread, then on the UI thread appends the returned URL to sbImgurl,
 * counts the photo in photoTotal and adds its path to the grid list. mFileId is sent with every
 * upload and with the saved feedback, so all of them share one id. save chooses its fields from
 * the intent's type and lastStatus. On success it either just closes or hands the text, the new id
 * and the joined URLs back to the caller with result code 2.
 */
package com.raltevel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.PhoneUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.ImageUtils;
import com.ixveren.album.GlideEngine;
import com.ixveren.luban.Luban;
import com.ixveren.luban.OnNewCompressListener;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * mUser, tv_rightImage, showToast, showProgress and dismissProgress used below come from
 * LoginIcareFilterActivity.
 */
public class HelpAndFeedbackSubmitActivity extends LoginIcareFilterActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_feed_num)
    TextView tvFeedNum;
    @BindView(R.id.et_text_input)
    EditText etTextInput;
    private HelpFeedbackPhotoAdapter photoAdapter;
    /**
     * Backing list of the grid. Index 0 holds the empty string added in onCreate and acts as the
     * add-photo cell; uploaded paths follow from index 1.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Generated once per screen and sent as businessId on every upload and as imgUuid in save, so
     * all photos and the feedback carry the same id.
     */
    private String mFileId = PhoneUtil.generateUUID();
    Bitmap photo = null;
    /**
     * Counts successful uploads only, unlike photos.size(), which also includes the leading empty
     * entry. The picker opens only while this is below 5.
     */
    int photoTotal = 0;
    /**
     * Uploaded file URLs, each followed by a comma, e.g. "u1,u2,"; save strips the last comma
     * before returning them.
     */
    StringBuilder sbImgurl = new StringBuilder();
    String type;//维护类型(J举报)
    /**
     * Read from the intent. "2" makes save send a new feedback with device details; any other
     * value, null included, sends a reply to feedBackId.
     */
    String lastStatus;
    String feedBackId;


    /**
     * Compression step handed to PictureSelector in choosePicture: Luban compresses the source
     * with an ignoreBy threshold of 100 and reports back through the picker's callback.
     */
    private CompressFileEngine compressFileEngine = (context, source, callback) -> Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    LogUtils.i(compressFile);
                    // The compressed file's absolute path goes back to the picker, which
                    // choosePicture later reads through getCompressPath.
                    if (null != callback) {
                        callback.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (null != callback) {
                        // Hands back null instead of a path on failure; choosePicture uses
                        // getRealPath whenever getCompressPath is null.
                        callback.onCallback(source, null);
                    }
                    LogUtils.e(e);
                }
            })
            .launch();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback_submit);
        // Must run after setContentView and before the bound fields are used below, since
        // gridView, tvFeedNum and etTextInput stay null until then.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        lastStatus = getIntent().getStringExtra("lastStatus");
        feedBackId = getIntent().getStringExtra("feedBackId");
        // J gives the report title; any other or missing type gives the help-and-feedback title.
        if ("J".equals(type)) {
            setTitle("举报");
        } else {
            setTitle("帮助与反馈");
        }
        photoAdapter = new HelpFeedbackPhotoAdapter(this, photos);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Only position 0 reacts, so tapping an already uploaded photo does nothing.
            if (position == 0) {
                // photoTotal counts uploads, not grid cells, so a tap with 5 photos already
                // uploaded shows the limit toast instead of the dialog.
                if (photoTotal < 5) {
                    showSelectPhotoDialog();
                } else {
                    showToast("最多可上传5张照片");
                }
            }
        });
        // Empty placeholder that occupies grid position 0, the cell whose tap opens the photo
        // dialog.
        photos.add("");
        tv_rightImage.setOnClickListener(v -> {
            // Length counts UTF-16 chars. For example, 9 chars shows the too-short toast, 10 to
            // 200 go to save, and 201 or more show the too-long toast. The field has no length
            // filter, so both bounds are enforced only here.
            if (TextUtils.isEmpty(etTextInput.getText()) || etTextInput.getText().toString().length() < 10) {
                showToast("问题描述少于10个字");
            } else if (etTextInput.getText().toString().length() > 200) {
                showToast("字数不能超过200个字");
            } else {
                save();
            }
        });

        etTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live counter such as "37/200"; it only displays the length, and the limit is
                // checked on submit.
                tvFeedNum.setText(s.length() + "/200");
            }

        });
        // setFilters replaces any filters set in the layout, leaving only the emoji filter.
        etTextInput.setFilters(new InputFilter[]{emojiFilter});
    }

    /**
     * Rejects a whole insertion if any character in it matches. Returning "" drops the inserted
     * text and returning null keeps it unchanged, so a paste of ten letters plus one emoji inserts
     * nothing.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(getApplicationContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }
    };
    /**
     * Item 0 opens the gallery and item 1 the camera; the default branch and the negative button
     * only cancel the dialog.
     */
    private void showSelectPhotoDialog() {
        String[] strings = new String[]{"手机相册", "手机拍照"};
        AlertDialog.Builder dialog =
                new AlertDialog.Builder(HelpAndFeedbackSubmitActivity.this)
                        .setTitle("上传图片资料")
                        .setItems(strings, (dialog1, which) -> {
                            switch (which) {
                                case 0:
                                    choosePicture();
                                    break;
                                case 1:
                                    openCamera();
                                    break;
                                default:
                                    dialog1.cancel();
                                    break;

                            }
                        }).setNegativeButton("取消", (dialog12, which) -> dialog12.cancel());
        dialog.show();
    }

    /**
     * Requests storage write permission, then opens a single-image gallery pick compressed by
     * compressFileEngine, and the chosen file goes straight to uploadImageAsyn. If the grant is
     * only partial, nothing opens.
     */
    private void choosePicture() {
        XXPermissions.with(HelpAndFeedbackSubmitActivity.this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor("授权通过后，支持用户选择相册中图片进行发送。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            PictureSelector.create(HelpAndFeedbackSubmitActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setMaxSelectNum(1)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setCompressEngine(compressFileEngine)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            // With setMaxSelectNum(1) the result holds one item at
                                            // index 0. The compressed path is preferred, and the
                                            // real path is used when compression gave none.
                                            uploadImageAsyn(result.get(0).getCompressPath() != null ? result.get(0).getCompressPath() : result.get(0).getRealPath());
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        PermissionHelper.onDeny(HelpAndFeedbackSubmitActivity.this, permissions, doNotAskAgain);
                    }
                });
    }

    /**
     * Needs both camera and storage permission in full; the captured image comes back through
     * onActivityResult.
     */
    public void openCamera() {
        XXPermissions.with(this)
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor("授权通过后，支持用户拍照发送图片。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            ImageUtils.openCamera(HelpAndFeedbackSubmitActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        PermissionHelper.onDeny(HelpAndFeedbackSubmitActivity.this, permissions, doNotAskAgain);
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002 is treated as the camera return. A taken photo is read from
        // ImageUtils.getTookPhotoPath() and compressed before upload.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            uploadImageAsyn(ImageUtils.compressImage(HelpAndFeedbackSubmitActivity.this, ImageUtils.getTookPhotoPath(), true));
        }
        // super runs for every result, so request codes other than 1002 still reach the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The whole file is read into memory on the calling thread before the upload thread starts.
     * The progress dialog opened here is closed in the UI callback on both success and failure.
     */
    private void uploadImageAsyn(final String imagePath) {
        DialogUtil.showProgress(HelpAndFeedbackSubmitActivity.this);
        final Map<String, String> params = new HashMap<String, String>();
        // Every upload uses the same businessId mFileId and business type A, which groups all
        // photos of this screen under one id.
        params.put("uploadAttachmentDto.uploadAttachment.businessId", mFileId);
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");

        final File imgFile = new File(imagePath);
        final FormFile f = new FormFile(imgFile.getName(), FileDataUtil.getBytesFromFile(imgFile),
                "upload", null);

        new Thread() {
            PostFile4Json f4j;

            @Override
            public void run() {
                FormFile[] files = new FormFile[]{f};
                // An exception becomes a failed PostFile4Json carrying the exception message, so
                // the UI callback reports a failure instead of the thread ending silently.
                try {
                    f4j = AskExpertService.getInstance()
                            .postFileNew(params, files, "A",
                                    mFileId, false);
                } catch (Exception e) {
                    f4j = new PostFile4Json();
                    f4j.success = false;
                    f4j.msg = e.getMessage();
                    e.printStackTrace();
                }
                // Switches to the main thread before touching photos, photoTotal, sbImgurl and the
                // adapter.
                runOnUiThread(() -> {
                    DialogUtil.dismissProgress();
                    // 获取文件链接失败
                    if (!f4j.success) {
                        showToast("文件上传失败!");
                    } else {
                        // 上传成功
                        if (null != f4j && null != f4j.data
                                && f4j.data.size() > 0) {
                            sbImgurl.append(f4j.data.get(0).fileUrl);
                            sbImgurl.append(",");
                        }

                        if (photo != null && !photo.isRecycled()) {
                            photo.recycle();
                            System.gc();
                        }
                        // photoTotal and the grid grow only on success, so a failed upload does
                        // not count toward the limit of 5.
                        photoTotal++;
                        photos.add(imagePath);
                        photoAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    /**
     * Builds one of three payloads, all carrying user id, content and mFileId. A report (type J)
     * adds device details, type and replyFrom U. A feedback with lastStatus 2 adds device details
     * without type or replyFrom. Anything else is a reply to feedBackId with replyFrom U and no
     * device details.
     */
    public void save() {
        showProgress();
        SaveFeedBack sf = new SaveFeedBack();
        if ("J".equals(type)) {
            sf.userId = mUser.getUnifiedUserId();
            sf.content = etTextInput.getText().toString();
            sf.imgUuid = mFileId;
            sf.source = "JKLAPP";
            sf.netEnvironment = NetworkUtils.getNetworkType().toString();
            // Model and release are joined with no separator, e.g. model "X1" on release "13"
            // gives "X113".
            sf.phoneModel = android.os.Build.MODEL + android.os.Build.VERSION.RELEASE;
            sf.sysVersion = PhoneUtil.getVersionName(this);
            sf.type = type;
            sf.replyFrom = "U";
        } else {
            if ("2".equals(lastStatus)) {
                sf.userId = mUser.getUnifiedUserId();
                sf.content = etTextInput.getText().toString();
                sf.imgUuid = mFileId;
                sf.source = "JKLAPP";
                sf.netEnvironment = NetworkUtils.getNetworkType().toString();
                sf.phoneModel = android.os.Build.MODEL + android.os.Build.VERSION.RELEASE;
                sf.sysVersion = PhoneUtil.getVersionName(this);
            } else {
                sf.userId = mUser.getUnifiedUserId();
                sf.content = etTextInput.getText().toString();
                sf.imgUuid = mFileId;
                sf.feedBackId = feedBackId;
                sf.replyFrom = "U";
            }
        }

        new Thread(new Runnable() {
            SaveFeedBackBaseBean saveFeedBackBaseBean = null;

            @Override
            public void run() {
                // Network call on the worker thread; the returned bean is read on the UI thread
                // below.
                saveFeedBackBaseBean = AskExpertService.getInstance().saveFeedBack(sf);
                runOnUiThread(() -> {
                    if (saveFeedBackBaseBean.success) {
                        dismissProgress();
                        //弹窗显示3秒
                        final FeedSubmitDialog dialog = new FeedSubmitDialog(HelpAndFeedbackSubmitActivity.this);
                        dialog.show();
                        // new Handler() binds to the current looper, here the main one, so the
                        // delayed block runs on the UI thread 3000 ms after the dialog appears.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            if ("J".equals(type)) {
                                finish();
                                dialog.dismiss();
                            } else {
                                Intent intent = new Intent();
                                if (!TextUtils.isEmpty(sbImgurl.toString())) {
                                    // Drops the trailing comma, so "u1,u2," becomes "u1,u2". This
                                    // is skipped when no URL was collected, and the feedbackUrl
                                    // extra is then absent.
                                    int lastIndex = sbImgurl.lastIndexOf(",");
                                    intent.putExtra("feedbackUrl", sbImgurl.substring(0, lastIndex));
                                }
                                intent.putExtra("feedbackId", saveFeedBackBaseBean.data);
                                intent.putExtra("uuId", mFileId);
                                intent.putExtra("body", etTextInput.getText().toString());
                                // Result code 2 delivers the new feedback id, the shared uuid, the
                                // typed text and any URLs to the caller.
                                HelpAndFeedbackSubmitActivity.this.setResult(2, intent);
                                dialog.dismiss();
                                finish();
                            }
                        }, 3000);
                    } else {
                        // On failure the server message is shown and the screen stays open, so the
                        // user can submit again.
                        dismissProgress();
                        showToast(saveFeedBackBaseBean.msg);
                    }
                });
            }
        }).start();
    }
}
