/*
 * Uploads image files as multipart requests to one attachment endpoint. businessId and
 * businessType go into both the query string and the form fields. Each entry point reads files
 * fully into FormFile objects and calls postFile. postFile turns the JSON reply into
 * PostFile4Json, or returns a failure result when any exception occurs. The Activity variants show
 * a progress dialog first and dismiss it on the UI thread after the callbacks run.
 * uploadImageAsynFor sends one request per file and counts completions on the UI thread.
 */
package com.galvoro.app.util;

import android.app.Activity;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.PostFile4Json;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadFileUtils {


    /**
     * 异步上传动态的图片
     *
     * @param businessId
     * @param businessType
     * @param paths
     * @param uploadCallBack
     */
    public static void uploadImageAsyn( final Activity activity,final String businessId,
                                       final String businessType, final List<String> paths,
                                       final UploadCallBack uploadCallBack) {
        // The dialog is shown on the calling thread before the worker starts, and it is dismissed
        // in the UI runnable after the callback.
        DialogUtil.showProgress(activity);
        final Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("businessType", businessType);


        new Thread() {
            PostFile4Json postResult;

            @Override
            public void run() {
                    // All files are read into memory and sent together in one request. An empty
                    // list posts zero files.
                    FormFile[] files = new FormFile[paths.size()];

                    for (int j = 0; j < paths.size(); j++) {
                        File file = new File(paths.get(j));
                        files[j] = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
                    }
                    postResult = postFile(params, files);

                // Callbacks run on the UI thread. postResult is set by the worker before this
                // runnable is posted, so the runnable sees the finished result.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (postResult.success) {
                            if (uploadCallBack != null) {
                                uploadCallBack.onUploadSuccess(postResult, paths);
                            }
                        } else {
                            if (uploadCallBack != null) {
                                uploadCallBack.onUploadFailed(postResult);
                            }
                        }
                        DialogUtil.dismissProgress();
                    }
                });
            }
        }.start();
    }

    /**
     * 异步上传动态的图片
     *
     * @param businessId
     * @param businessType
     * @param paths
     * @param uploadCallBack
     */
    public static void uploadImageAsyn(final String businessId, final String businessType,
                                       final List<String> paths, final UploadCallBack uploadCallBack) {
        final Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("businessType", businessType);

        // This overload shows no dialog and calls the callback on the worker thread. Callers that
        // touch views must switch to the UI thread themselves.
        new Thread() {
            PostFile4Json postResult;

            @Override
            public void run() {
                    FormFile[] files = new FormFile[paths.size()];

                    for (int j = 0; j < paths.size(); j++) {
                        File file = new File(paths.get(j));
                        files[j] = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
                    }
                    postResult = postFile(params, files);
                    if (postResult.success) {
                        if (uploadCallBack != null) {
                            uploadCallBack.onUploadSuccess(postResult, paths);
                        }
                    } else {
                        if (uploadCallBack != null) {
                            uploadCallBack.onUploadFailed(postResult);
                        }
                    }
            }
        }.start();
    }


    /**
     * 阻塞式上传图片，返回服务器响应
     *
     * @param bussinessId
     * @param businessType
     * @param paths
     * @return PostFile4Json
     */
    public static PostFile4Json uploadImageReturnPostFile(String bussinessId,
                                                          String businessType, List<String> paths) {
        // Reads the files and performs the request on the caller's thread, returning postFile's
        // result directly.
        Map<String, String> params = new HashMap<>();
        params.put("businessId", bussinessId);
        params.put("businessType", businessType);
        FormFile[] files = new FormFile[paths.size()];
        for (int j = 0; j < paths.size(); j++) {
            File file = new File(paths.get(j));
            files[j] = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
        }
        return postFile(params, files);
    }

    /**
     * 异步上传动态的图片
     *
     * @param businessId
     * @param businessType
     * @param paths
     * @param uploadCallBack
     */
    public static void uploadImageAsynFor(final Activity activity,final String businessId,
                                          final String businessType, final List<String> paths,
                                          final UploadCallBack uploadCallBack) {
        DialogUtil.showProgress(activity);
        final Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("businessType", businessType);

        // One-element arrays let the anonymous runnables update shared counters. Every update
        // happens inside runOnUiThread, so the updates run one at a time on the main thread.
        final int[] remaining = {paths.size()};
        final boolean[] anyFailed = {false};
        final PostFile4Json[] lastIndexResult = new PostFile4Json[1];
        // Each file gets its own thread and request, and they may finish in any order. For
        // example, with 3 paths where file 1 fails: onUploadFailed fires once and remaining goes
        // from 3 to 0. anyFailed stays true, so onUploadSuccess never fires, and the dialog is
        // dismissed when the last request ends.
        for (int i = 0; i < paths.size(); i++) {
            final int finalJ = i;
            new Thread() {
                PostFile4Json postResult;

                @Override
                public void run() {
                    FormFile[] files = new FormFile[1];

                    File file = new File(paths.get(finalJ));

                    files[0] = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);

                    postResult = postFile(params, files);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            remaining[0]--;
                            if (postResult.success) {
                                // Success is reported once, with the last index's result, after
                                // every file has finished and none failed. Every failed file
                                // reports onUploadFailed on its own.
                                if (finalJ == paths.size() - 1) {
                                    // Only the last index's reply is kept for the success
                                    // callback. Replies for the other files are not passed to the
                                    // caller.
                                    lastIndexResult[0] = postResult;
                                }

                            } else {
                                    anyFailed[0] = true;
                                    if (uploadCallBack != null) {
                                        uploadCallBack.onUploadFailed(postResult);
                                    }
                            }
                            // The last thread to finish dismisses the progress dialog.
                            if (remaining[0] == 0) {
                                if (!anyFailed[0] && uploadCallBack != null) {
                                    uploadCallBack.onUploadSuccess(lastIndexResult[0], paths);
                                }
                                DialogUtil.dismissProgress();
                            }
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * 上传图片接口
     *
     * @param params 业务参数（businessId、businessType）
     */
    public static PostFile4Json postFile(Map<String, String> params, FormFile[] files) {
        // Parameter values are placed into the query as they are, without URL encoding. A missing
        // key is formatted as "null".
        String url = String.format("https://health-service.example/mhealthApi/rest/attachment/upload?businessType=%s&&businessId=%s",
                params.get("businessType"),
                params.get("businessId"));


        PostFile4Json result;
        boolean isSuccess = true;
        try {
            String str = RequestUtil.postFile(url, params, files);
            // Gson needs the TypeToken to get the reflective Type of PostFile4Json.
            Type type = new TypeToken<PostFile4Json>() {
            }.getType();
            result = new Gson().fromJson(str, type);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
            result = new PostFile4Json();
            result.msg = "文件上传失败!";
            result.success = isSuccess;
        }
        return result;
    }

    /**
     * For the single-request uploads, exactly one of these methods fires per call. In
     * uploadImageAsynFor, onUploadFailed can fire once for each failed file.
     */
    public interface UploadCallBack {
        void onUploadSuccess(PostFile4Json postResult, List<String> paths);

        void onUploadFailed(PostFile4Json postResult);
    }
}
