/*
 * Shows the image named by the launching intent's "filepath" extra in a MosaicView and lets the
 * user rotate it in quarter turns or paint mosaic over it. Rotation and mosaic mode exclude each
 * other: rotation is refused while mosaic mode is on. Tapping 完成 merges the view's drawing cache
 * with its source bitmap, rotates the result by the stored angle, writes it as a JPEG under a
 * cache directory and uploads it on a background thread. On success the activity finishes with
 * RESULT_OK and a "fileUrl" extra; on failure it stays open and toasts.
 */
package com.galvoro.app.view.photoedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.PhoneUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.ytx.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description马赛克图片处理界面
 */
public class DrawPhotoActivity extends LoginIcareFilterActivity {


    private MosaicView mosaicView;
    private TextView cancelText;
    private LinearLayout ll_phtot_xz;
    private LinearLayout ll_photo_mosaic;
    private ImageView iv_mosaic;
    private TextView tv_mosaic;
    /**
     * Source image path, read from the intent extras in onCreate.
     */
    private String filePath = "";
    /**
     * Directory the edited JPEG is written to, set in onCreate before any save can run.
     */
    private String path;


    private RequestOptions requestOptions = new RequestOptions();
    /**
     * True while mosaic mode is on; the rotate handler checks it and refuses to rotate.
     */
    private boolean currentPhotoModify=false;


    /**
     * Quarter-turn counter that cycles through 0 to 3.
     */
    private int currentRotation = 0;

    /**
     * Angle in degrees for currentRotation; shown on the view and applied again to the saved
     * bitmap in saveImageAndPush.
     */
    private int rotation = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_photo);
        setTitle("编辑");
        // 设置返回按钮
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
        tv_leftImage.setOnClickListener(v -> finish());

        tv_rightImage = (TextView) findViewById(R.id.tv_rightImage);
        tv_rightImage.setText("完成");
        tv_rightImage.setTextColor(Color.parseColor("#47B04B"));
        // The drawing cache is switched on only for the capture, so the view renders normally
        // afterwards.
        tv_rightImage.setOnClickListener(v -> {
                DialogUtil.showProgress(this);
                //得到当前处理过的Bitmap
                mosaicView.setDrawingCacheEnabled(true);
                Bitmap newBitmap = Bitmap.createBitmap(mosaicView.getDrawingCache());
                mosaicView.setDrawingCacheEnabled(false);
                //根据MosaicView原图 和新图，保存图片并上传。
                saveImageAndPush(mosaicView.getBitmapNew(mosaicView.msourceBmp, newBitmap));
        });
        path = CommonlyUsedTools.getCatchFilePath(this, "dosandphy");
        Bundle bunde = this.getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, so callers must supply the
        // "filepath" extra or this line throws.
        filePath = bunde.getString("filepath");

        initView();
    }

    private void initView() {
        requestOptions.placeholder(R.drawable.big_image_default);
        requestOptions.error(R.drawable.big_image_default);


        mosaicView = (MosaicView) findViewById(R.id.mosaicView);
        iv_mosaic = (ImageView) findViewById(R.id.iv_mosaic);

        // Glide loads asynchronously and shows the placeholder, or the error drawable if loading
        // fails.
        Glide.with(this).load(filePath).apply(requestOptions).into(mosaicView);
        cancelText = (TextView) findViewById(R.id.draw_photo_cancel);
        tv_mosaic = (TextView) findViewById(R.id.tv_mosaic);

        ll_phtot_xz = (LinearLayout) findViewById(R.id.ll_phtot_xz);
        // Each tap advances the counter: taps 1, 2 and 3 give 90, 180 and 270 degrees, and tap 4
        // resets both values to 0, so four taps return to the original orientation.
        ll_phtot_xz.setOnClickListener(v -> {
            if(currentPhotoModify){
                showToast("当前图片正在打码，不能旋转");
            }else{
                //旋转
                currentRotation = currentRotation+1;
                if(currentRotation==1){
                    rotation=90;
                    // 当前旋转的值
                }else if(currentRotation==2){
                    rotation=180;
                }else if(currentRotation==3){
                    rotation=270;
                }else if(currentRotation==4){
                    rotation=0;
                    currentRotation=0;
                }

                // 设置图片中轴为轴心点
                mosaicView.setPivotX(mosaicView.getWidth() / 2);
                mosaicView.setPivotY(mosaicView.getHeight() / 2);
                // 设置旋转角度
                mosaicView.setRotation(rotation);
            }

        });

        ll_photo_mosaic = (LinearLayout) findViewById(R.id.ll_photo_mosaic);
        // Toggles mosaic mode: when it is on, the undo text is visible and canMosaic lets the view
        // accept painting, and the next tap reverses all of this.
        ll_photo_mosaic.setOnClickListener(v -> {
            if (currentPhotoModify) {
                tv_mosaic.setTextColor(getResources().getColor(R.color.white));
                iv_mosaic.setImageDrawable(getResources().getDrawable(R.drawable.iv_photo_mosaic_off, null));
                currentPhotoModify=!currentPhotoModify;
                cancelText.setVisibility(View.INVISIBLE);
                mosaicView.canMosaic = false;
            } else {
                tv_mosaic.setTextColor(getResources().getColor(R.color.mosaicblue));
                iv_mosaic.setImageDrawable(getResources().getDrawable(R.drawable.iv_photo_mosaic_on, null));
                currentPhotoModify=!currentPhotoModify;
                cancelText.setVisibility(View.VISIBLE);
                mosaicView.canMosaic = true;
            }
        });

        cancelText.setOnClickListener(v -> {
            // Undo is handled entirely by MosaicView.
            mosaicView.undo();
        });
    }

    public void saveImageAndPush(Bitmap bmp) {
        // With no bitmap, only the progress dialog is closed and the user stays on the screen.
        if (bmp == null) {
            DialogUtil.dismissProgress();
            return;
        }


        // Turning by 90 or 270 degrees swaps the dimensions; for example, 800x600 becomes 600x800.
        // The true argument filters the result.
        if (rotation != 0){
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                    matrix, true);
        }

        File appDir = new File(path);
        // mkdir creates only the last directory level; if its parent is missing, opening the
        // stream below throws, and the catch reports the failure.
        if (!appDir.exists() && !appDir.isDirectory()) {//判断文件夹是否已经存在
            appDir.mkdir();
        }
        // A millisecond timestamp keeps repeated saves from overwriting each other.
        String fileName = System.currentTimeMillis() + "AndroidHigh" + ".jpg"; //保存为jpg格式
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtil.dismissProgress();
            ToastUtil.showMessage("图片上传失败!");
            return;
        } finally {
            // The bitmap is recycled on both success and failure, so the upload reads the saved
            // file from disk, not the bitmap.
            if (bmp != null) {
                bmp.recycle();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        uploadMultiImageAsyn(path + "/" + fileName);
    }

    /**
     * @param filepath
     * @return void
     * @Description: 上传图片等文件
     */
    private void uploadMultiImageAsyn(String filepath) {
        Map<String, String> params = new HashMap<String, String>();
        // A fresh random businessId is sent both as a form field and as an argument to
        // postFileNew, with "SJ" as the business type.
        final String businessId = PhoneUtil.generateUUID();
        params.put("uploadAttachmentDto.uploadAttachment.businessId", businessId);
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "SJ");
        File sendFile = new File(filepath);

        // The file's bytes are read here, on the UI thread, before the worker thread starts.
        final FormFile formfile = new FormFile(sendFile.getName(), FileDataUtil.getBytesFromFile(sendFile),
                "upload", null);
        // A one-element array lets the anonymous thread store its result from inside run().
        final PostFile4Json result[] = {null};
        new Thread() {
            @Override
            public void run() {
                FormFile[] formfiles = {formfile};
                try {
                    result[0] = AskExpertService.getInstance().postFileNew(params, formfiles, "SJ", businessId, false);
                } catch (Exception e) {
                    // Any exception becomes a failed result carrying the exception message, so the
                    // UI branch below treats it like a server failure.
                    result[0] = new PostFile4Json();
                    result[0].success = false;
                    result[0].msg = e.getMessage();
                    e.printStackTrace();
                }
                // Dialogs, toasts and finish() have to run on the main thread.
                runOnUiThread(() -> {
                    if (result[0].success) {
                        DialogUtil.dismissProgress();
                        Intent intent = new Intent();
                        // Only the first returned file URL is passed back.
                        intent.putExtra("fileUrl", result[0].data.get(0).fileUrl);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // On failure the activity stays open, so the user can tap 完成 again and
                        // save and upload a new file.
                        DialogUtil.dismissProgress();
                        ToastUtil.showMessage("图片上传失败!");
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
