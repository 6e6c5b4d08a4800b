/*
 * Runs real-name authentication, starting with a front-side ID image that the user photographs or
 * picks from the album. The image is uploaded on a worker thread, and the returned URL is
 * submitted through CAAuthPresenter. Tapping the card image calls PermissionUtils.launchCamera
 * with this activity as its RequestPermission callback, and onRequestPermissionSuccess opens a
 * two-item picker. Both picker results come back through onActivityResult into uploadImageAsyn,
 * which stores fileUrl, and commit refuses to send until fileUrl is set. On success the presenter
 * calls getKeyId, which saves the key id into the cached user and closes the screen.
 */
package com.ixveren.view.mine.healthchain;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.PhoneUtil;
import com.fenrivan.followup.util.CommonlyUsedTools;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthfile.KeyValueList;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.dialog.AddOnePicturePop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.camera.Camera3Activity;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ytx.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 实名认证
 */
@RequiresPresenter(CAAuthPresenter.class)
public class CAAuthActivity extends BaseToolbarActivity<CAAuthPresenter> implements PermissionUtils.RequestPermission {

    /**
     * Request id handed to the presenter; it must equal the id CAAuthPresenter registers its
     * commitData restartable under.
     */
    public static final int QEQUEST_COMMIT = 1;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_card_front)
    ImageView ivCardFront;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Current user, loaded in initView and later updated and persisted by getKeyId.
     */
    private UserInfo mUser;
    /**
     * Server URL of the uploaded ID photo; it stays null until an upload succeeds and is replaced
     * by each later successful upload.
     */
    private String fileUrl;

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ca_auth;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("实名认证");
        mUser = getCurrUserICare();
    }

    @OnClick({R.id.iv_card_front, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_card_front:
                PermissionUtils.launchCamera(this, new RxPermissions(this));
                break;
            case R.id.tv_commit:
                commit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    protected void commit() {
        // Blocks submission until an upload has succeeded, since imgUrl below is the only image
        // data sent.
        if (ToolsUtils.isEmpty(fileUrl)) {
            ToastUtil.showMessage("请上传身份证正面照");
            return;
        }
        RequestContext requestContext = new RequestContext(QEQUEST_COMMIT);
        // Values posted by commitData; idType and isUseCert are sent as strings, not as a number
        // and a boolean.
        Map values = new HashMap<String, Object>();
        values.put("account", getCurrUserICare().getId());//账号
        values.put("idType", "1");//证件类型
        values.put("phone", getCurrUserICare().getTelephone());//手机
        values.put("imgUrl", fileUrl);//正面照片
        values.put("isUseCert", "true");//是否使用证书

        requestContext.setValueMap(values);
        getPresenter().request(requestContext);
    }

    /**
     * Success callback from the presenter: the returned id becomes the user's key_id, the whole
     * user is re-serialised with Gson into the "user" preference, and the screen closes.
     */
    public void getKeyId(String id) {
        mUser.setKey_id(id);
        SPUtils.put(this, "user", new Gson().toJson(mUser));
        finish();
    }

    /**
     * Error callback from the presenter; it shows the message carried by the wrapped throwable.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtil.showMessage(responeThrowable.message);
    }

    private void showBottomDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add("相册");
        list.add("拍照");
        // Position 0 is the album and any other position is the camera; the shared popup is
        // dismissed before either screen is launched.
        AddOnePicturePop.addOnePicture(this, list).setOnItemClickListener((parent, view, position, id) -> {
            if (AddOnePicturePop.mPopWindow != null) {
                AddOnePicturePop.mPopWindow.dismiss();
            }
            if (position == 0) {
                ArrayList<String> mSelectPath = new ArrayList<>();
                // Single-image selection with the selector's own camera turned off; the chosen
                // path comes back under request code 1003.
                MultiImageSelector.create()
                        .showCamera(false)
                        .count(1)
                        .multi()
                        .origin(mSelectPath)
                        .start(this, 1003);
            } else {
                // If the camera check fails, nothing is launched and no message is shown.
                if (CommonlyUsedTools.isCameraCanUse()) {
                    startActivityForResult(new Intent(this, Camera3Activity.class), 1004);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so fileUrl keeps any earlier upload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1003:
                // Only the first selected path is uploaded, matching count(1) above.
                List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                uploadImageAsyn(mSelectPath.get(0));
                break;
            case 1004:
                // Camera3Activity returns a list of KeyValueList; the photo path is the first
                // dataList item of the first entry.
                ArrayList<KeyValueList> kvList = (ArrayList<KeyValueList>) data.getSerializableExtra("kvList");
                String pathUrl = kvList.get(0).dataList.get(0);
                uploadImageAsyn(pathUrl);
                break;
            default:
                break;
        }
    }

    /**
     * 上传照片
     */
    private void uploadImageAsyn(String path) {
        final FormFile formFile;
        DialogUtil.showProgress(this);
        final Map params = new HashMap();
        // One fresh UUID serves both as the businessId form field and as the businessId argument
        // of postFileNew, tying the attachment record to this upload.
        final String businessId = PhoneUtil.generateUUID();
        params.put("uploadAttachmentDto.uploadAttachment.businessId",
                businessId);
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "ID");
        File uploadFile = new File(path);
        // The file is read into memory on the calling thread before the worker starts; only the
        // network post runs off the main thread.
        byte[] buffer = FileDataUtil.getBytesFromFile(uploadFile);
        formFile = new FormFile(uploadFile.getName(),
                buffer, "upload", null);
        new Thread() {
            PostFile4Json postFileResult;

            @Override
            public void run() {
                FormFile formFiles[] = {formFile};
                try {
                    // 图片上传的类型
                    String uploadType = "ID";
                    postFileResult = AskExpertService.getInstance().postFileNew(
                            params, formFiles, uploadType, businessId, false);
                } catch (Exception e1) {
                    postFileResult = new PostFile4Json();
                    postFileResult.success = false;
                    postFileResult.msg = e1.getMessage();
                    e1.printStackTrace();
                }
                // View and field updates are posted back to the main thread; on success the first
                // returned file's URL becomes fileUrl and is loaded into the card image.
                runOnUiThread(() -> {
                    DialogUtil.dismissProgress();
                    if (postFileResult.success) {
                        fileUrl = postFileResult.data.get(0).fileUrl;
                        GlideImageLoader.load(CAAuthActivity.this, fileUrl, ivCardFront);
                    } else {
                        ToastUtil.showMessage("图片上传失败!");
                    }
                });
            }
        }.start();
    }

    @Override
    public void onRequestPermissionSuccess() {
        showBottomDialog();
    }

}
