/*
 * Keeps local health-record data in step with a server in both directions and reports the outcome
 * to the caller or the user. updateFromServer pulls changes made since the stored version, runs
 * them as SQL on the local database and stores the new version. Pending change logs, either for
 * one dossier or with an empty dossier id, are then wrapped in a jsonRecords array and submitted
 * with that version. The server's reply is run as SQL and the logs are cleared. Attachments that
 * have a local file but no remote URL are uploaded first, and each upload adds its own log entry
 * so the new URL goes out in the same submission. synchronizeNoContext returns a result object,
 * while synchronize reports through toasts and an optional dialog on an Activity.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.fenrivan.followup.entity.Count;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.sql.AttachmentDao;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sql.LogDao;
import com.galvoro.app.sql.VersionDao;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.sqlentity.Log;
import com.galvoro.app.util.UploadFileUtils;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All methods are static; the two public synchronized entry points share the SynchronizeUtil.class
 * lock, so they never run at the same time as each other, but they can overlap with
 * SynchronizeUtil2.synchronize, which locks its own class.
 */
public class SynchronizeUtil {

    /**
     * A pull returning 0 ends the call with a failure result. Otherwise the dossier is pushed and
     * the outcome is returned rather than shown, so no Activity is needed.
     */
    public static synchronized BaseBeanMy synchronizeNoContext(String dossierId) {
        int maxSQLVersion = updateFromServer();
        if (maxSQLVersion == 0) {
            return new BaseBeanMy(false, "请求失败");
        }
        return commitDossierNoContext(dossierId);
    }

    /**
     * Returns success at once when the dossier has no pending logs, so nothing is uploaded and no
     * second pull is made; otherwise the commit happens only after every pending attachment has
     * uploaded.
     */
    private static BaseBeanMy commitDossierNoContext(String dossierId) {
        List<Log> logs = LogDao.getIns().selectByDossierId(dossierId);
        if (logs.isEmpty()) {
            return new BaseBeanMy(true, "已经是最新的了");
        }
        List<HealthAttachment> photos = new ArrayList<>();
        for (HealthAttachment healthAttachment : AttachmentDao.getIns().selectByDossierId(dossierId)) {
            // An attachment is picked when it has a local path and its remote URL is empty or the
            // literal text "null"; an attachment with no local path is skipped whatever its URL
            // holds.
            if (TextUtils.isEmpty(healthAttachment.attachment_url) && !TextUtils.isEmpty(healthAttachment.local_URL)) {
                photos.add(healthAttachment);
            } else if ("null".equals(healthAttachment.attachment_url) && !TextUtils.isEmpty(healthAttachment.local_URL)) {
                photos.add(healthAttachment);
            }
        }
        if (photos.isEmpty()) {
            // The pull runs again just before the submit, so doCommitNoContext gets the latest
            // version returned by the server rather than the one from the entry point.
            int maxSQLVersion = updateFromServer();
            if (maxSQLVersion == 0) {
                return new BaseBeanMy(false, "从服务器更新失败");
            }
            return doCommitNoContext(dossierId, maxSQLVersion);
        }
        BaseBeanMy baseBeanMy=uploadFilesContext(photos, dossierId);
        if (baseBeanMy.success) {
            int maxSQLVersion = updateFromServer();
            if (maxSQLVersion == 0) {
                return new BaseBeanMy(false, "从服务器更新失败");
            }
            return doCommitNoContext(dossierId, maxSQLVersion);
        }
        // After a partial upload failure nothing is submitted. Uploads that did succeed have
        // already updated their rows and added log entries, and these go out on a later run.
        return  baseBeanMy;
    }

    private static BaseBeanMy doCommitNoContext(String dossierId, int maxSQLVersion) {
        String userId = MyApplication.getInstance().getCurrUserICare().getId();
        // Logs are read again because writeToLocalDBAndLog may have added attachment-URL entries
        // since commitDossierNoContext first checked.
        List<Log> logs = LogDao.getIns().selectByDossierId(dossierId);
        if (logs.isEmpty()) {
            return new BaseBeanMy(true, "已经是最新了");
        }
        JsonArray jsonArray = new JsonArray();
        for (Log log : logs) {
            // Each stored json text is parsed back into an object, so the records are nested as
            // JSON and not as escaped strings inside jsonRecords.
            jsonArray.add(new Gson().fromJson(log.json, JsonObject.class));
        }
        JsonObject jsonRecord = new JsonObject();
        jsonRecord.add("jsonRecords", jsonArray);

        String jsonString = new Gson().toJson(jsonRecord);
        JsonToSqlEntity result = MedicalRecordsService.getInstance().submitToServer(userId, maxSQLVersion, jsonString);

        if (result.success) {
            String[] sqls = JsonAnalysisEntity.toSql(result).toArray(new String[0]);
            for (String sql : sqls) {
                try {
                    DBManager.getDB().execSQL(sql);
                } catch (SQLException e) {
                    // The first failing statement stops the loop; the dossier's logs are still
                    // deleted and the stored version stays unchanged.
                    LogDao.getIns().deleteByDossierId(dossierId);
                    return new BaseBeanMy(false, "同步失败");
                }
            }
            VersionDao.getIns().insert(userId, result.data.maxVersion);
            LogDao.getIns().deleteByDossierId(dossierId);
            return new BaseBeanMy(true, "同步成功");
        }
        return new BaseBeanMy(false, result.msg);
    }

    private static BaseBeanMy uploadFilesContext(List<HealthAttachment> photos, String dossierId) {
        // Uploads one photo at a time on the calling thread and counts the successes in i. A null
        // response or a response with success false counts as a failure but does not stop the
        // loop. For example, 3 photos with 2 uploaded gives 2 != 3 and a failure result.
        int i = 0;
        for (int j = 0; j < photos.size(); j++) {
            List<String> paths = new ArrayList<>();
            paths.add(photos.get(j).local_URL);
            String id = photos.get(j).id;
            final PostFile4Json postFile4Json = UploadFileUtils.uploadImageReturnPostFile(photos.get(j).attachment_id, "MR", paths);
            if (postFile4Json != null && postFile4Json.success) {
                writeToLocalDBAndLog(dossierId, id, postFile4Json.data.get(0).uploadAttachmentUrl);
                i++;
            }

        }
        if (i == photos.size()) {
            return new BaseBeanMy(true, "所有图片同步成功");
        } else {
            return new BaseBeanMy(false, "网络原因，图片同步失败，请稍后再试");
        }
    }

    /**
     * context must be an Activity because it is cast for runOnUiThread. Network and database work
     * run on the calling thread, and only toasts and the dialog are posted to the UI thread.
     */
    public static synchronized void synchronize(final Context context, final String dossierId) {
        int maxSQLVersion = updateFromServer();
        if (maxSQLVersion == 0) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When no user is signed in, no toast is shown; that is also one of the cases
                    // in which updateFromServer returns 0.
                    if (MyApplication.getInstance().getCurrUserICare() != null) {
                        ToastUtil.showMessage("请求失败", Toast.LENGTH_LONG);
                    }
                }
            });
            return;
        }

        // An empty dossierId means push everything: first the logs with an empty dossier id, then
        // each dossier id returned by the DAO, all without a dialog. The pull above has already
        // run even when isRightNetWork rejects the bulk push.
        if(TextUtils.isEmpty(dossierId)){
            if(isRightNetWork()){
                commitOthers(LogDao.getIns().selectByDossierId(""),maxSQLVersion);
                for (String s:LogDao.getIns().selectByDossierIdNotNull()){
                    commitDossier(context, s, maxSQLVersion,false);
                }
            }
        }else {
            commitDossier(context, dossierId, maxSQLVersion,context instanceof MedicalRecordsDetailActivity||context instanceof MedicalPhysicalExDetailActivity);
        }
    }

    /**
     * Pushes logs stored with an empty dossier id. On acceptance they are deleted even if a
     * returned statement failed, and the version is stored only if every statement ran. A rejected
     * submission keeps the logs for a later run.
     */
    private static void commitOthers(List<Log> logs, int maxSQLVersion) {
        if (logs.isEmpty()) {
            return;
        }
        final String userId = MyApplication.getInstance().getCurrUserICare().getId();
        JsonArray jsonArray = new JsonArray();
        for (Log log : logs) {
            jsonArray.add(new Gson().fromJson(log.json, JsonObject.class));
        }

        JsonObject jsonRecord = new JsonObject();
        jsonRecord.add("jsonRecords", jsonArray);

        String jsonString = new Gson().toJson(jsonRecord);
        android.util.Log.e("jsonRecords-----", jsonString);

        JsonToSqlEntity result = MedicalRecordsService.getInstance().submitToServer(userId, maxSQLVersion, jsonString);
        if (result.success) {
            String[] sqls = JsonAnalysisEntity.toSql(result).toArray(new String[0]);
            boolean failed = false;
            for (String sql : sqls) {
                try {
                    DBManager.getDB().execSQL(sql);
                } catch (SQLException e) {
                    failed = true;
                }
            }
            if (!failed) {
                VersionDao.getIns().insert(userId, result.data.maxVersion);
            }
            LogDao.getIns().deleteByDossierId("");
        } else {
            android.util.Log.e("submitToServer-----", "其他日志提交失败");
        }
    }

    /**
     * 显示正在同步的提示框
     */
    public static Dialog showSyncingDialog(Activity context) {
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_syncing, null, false);
        Dialog progressDialog = new Dialog(context, R.style.AppUpdateDialog);// 创建自定义样式dialog
        progressDialog.setContentView(viewDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);// 可以用“返回键”取消
        Window dialogWindow = progressDialog.getWindow();
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog is 60% of the display width; for example, 1080 px gives 648.
        p.width = (int) (d.getWidth() * 0.6);
        dialogWindow.setAttributes(p);
        return progressDialog;
    }

    private static void commitDossier(final Context context, final String dossierId, final int maxSQLVersion,final boolean showDialog) {
        List<Log> logs = LogDao.getIns().selectByDossierId(dossierId);
        if (logs.isEmpty()) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "已经是最新的了", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }

        // The one-element array lets runnables posted here, in uploadFilesSingle and in doCommit
        // set and read the same dialog.
        final Dialog[] dialog = new Dialog[1];
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog[0] =showSyncingDialog((Activity)context);
            }
        });
        if(showDialog) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog[0].show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        List<HealthAttachment> photos = new ArrayList<>();
        for (HealthAttachment healthAttachment : AttachmentDao.getIns().selectByDossierId(dossierId)) {
            if (TextUtils.isEmpty(healthAttachment.attachment_url) && !TextUtils.isEmpty(healthAttachment.local_URL)) {
                photos.add(healthAttachment);
            } else if ("null".equals(healthAttachment.attachment_url) && !TextUtils.isEmpty(healthAttachment.local_URL)) {
                photos.add(healthAttachment);
            }
        }
        if (photos.isEmpty()) {
            doCommit(context, dossierId, maxSQLVersion,dialog,showDialog);
        } else {
            uploadFilesSingle(context, photos, dossierId, maxSQLVersion,dialog,showDialog);
        }
    }
    /**
     * Uses the same sequential upload and counting as uploadFilesContext. On a partial failure
     * nothing is committed, and the failure is reported only when the dialog was shown.
     */
    private static void uploadFilesSingle(final Context context, final List<HealthAttachment> photos, final String dossierId, final int maxSQLVersion,final Dialog[] dialog,final boolean showDialog) {
        int i=0;
        for (int j = 0; j < photos.size(); j++) {
            List<String> paths = new ArrayList<>();
            paths.add(photos.get(j).local_URL);
            String id = photos.get(j).id;
            final PostFile4Json postFile4Json = UploadFileUtils.uploadImageReturnPostFile(photos.get(j).attachment_id, "MR", paths);
            if (postFile4Json != null && postFile4Json.success) {
                writeToLocalDBAndLog(dossierId, id, postFile4Json.data.get(0).uploadAttachmentUrl);
                i++;
            }

        }
        if(i==photos.size()){
            doCommit(context, dossierId, maxSQLVersion,dialog,showDialog);
        }else if(showDialog) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog[0].dismiss();
                    ToastUtil.showMessage("同步失败", Toast.LENGTH_LONG);
                }
            });
        }
    }
    /**
     * A shared Count tallies the success callbacks, and the commit starts on a new thread only
     * when the tally reaches the list size. A failed upload is only logged, so in that case the
     * commit never starts.
     */
    private static void uploadFiles(final Context context, final List<HealthAttachment> photos, final String dossierId, final int maxSQLVersion,final Dialog[] dialog,final boolean showDialog) {
        final Count success = new Count(0);
        for (int i = 0; i < photos.size(); i++) {
            List<String> paths = new ArrayList<>();
            paths.add(photos.get(i).local_URL);
            final String id = photos.get(i).id;
            UploadFileUtils.uploadImageAsyn((Activity) context, photos.get(i).attachment_id, "MR", paths, new UploadFileUtils.UploadCallBack() {
                @Override
                public void onUploadSuccess(PostFile4Json postFile4Json, List<String> temp) {
                    writeToLocalDBAndLog(dossierId, id, postFile4Json.data.get(0).uploadAttachmentUrl);
                    success.count++;
                    if (success.count == photos.size()) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                doCommit(context, dossierId, maxSQLVersion,dialog,showDialog);
                            }
                        }).start();

                    }
                }

                @Override
                public void onUploadFailed(PostFile4Json postFile4Json) {
                    android.util.Log.e("onUploadFailed-----", "某图片上传失败");
                }
            });
        }
    }

    /**
     * The local row gets the remote URL. A log entry for the dossier is then built by
     * concatenation, naming the health_attachment table, the row id under c and the new
     * attachment_url under j, so the next commit sends the URL to the server.
     */
    private static void writeToLocalDBAndLog(String dossierId, String id, String attachment_url) {
        AttachmentDao.getIns().updateAttachmentUrl(id, attachment_url);
        String temp1 = "{" +
                "\"f\"" + ": " + "\"1\"," +
                "\"t\"" + ": " + "\"health_attachment\"," +
                "\"c\"" + ": " + "{\"id\"" + ": \"" + id + "\"}," +
                "\"j\"" + ": " + "{\"attachment_url\"" + ": \"" + attachment_url + "\"}" +
                "}";
        LogDao.getIns().insertAlone(dossierId, "", temp1);
    }

    private static void doCommit(final Context context, final String dossierId, int maxSQLVersion,final Dialog[] dialog,final boolean showDialog) {
        final String userId = MyApplication.getInstance().getCurrUserICare().getId();
        List<Log> logs = LogDao.getIns().selectByDossierId(dossierId);
        if (logs.isEmpty()) {
            return;
        }
        JsonArray jsonArray = new JsonArray();
        for (Log log : logs) {
            jsonArray.add(new Gson().fromJson(log.json, JsonObject.class));
        }
        JsonObject jsonRecord = new JsonObject();
        jsonRecord.add("jsonRecords", jsonArray);

        String jsonString = new Gson().toJson(jsonRecord);
        final JsonToSqlEntity result = MedicalRecordsService.getInstance().submitToServer(userId, maxSQLVersion, jsonString);

        if (result.success) {
            String[] sqls = JsonAnalysisEntity.toSql(result).toArray(new String[0]);
            boolean failed = false;
            for (String sql : sqls) {
                try {
                    DBManager.getDB().execSQL(sql);
                } catch (SQLException e) {
                    failed = true;
                }
            }
            if (!failed) {
                VersionDao.getIns().insert(userId, result.data.maxVersion);
            }
            // Logs are cleared whenever the server accepted the submission, even if not every
            // statement ran; the version is stored only if all of them did.
            LogDao.getIns().deleteByDossierId(dossierId);
        }
        if(showDialog) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog[0].dismiss();
                    // The toast reflects only whether the server accepted the submission, not
                    // whether the local statements succeeded.
                    if (result.success) {
                        ToastUtil.showMessage("同步成功", Toast.LENGTH_LONG);
                    } else {
                        ToastUtil.showMessage("同步失败", Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    /**
     * Returns the server's maxVersion whenever the request succeeds, even when it is not newer.
     * For example, with 5 stored, a reply of 7 runs the SQL, stores 7 and returns 7, while a reply
     * of 5 skips the SQL and returns 5. It returns 0 for no signed-in user, a failed request or a
     * failing statement.
     */
    private static int updateFromServer() {
        UserInfo userInfo = MyApplication.getInstance().getCurrUserICare();
        if (userInfo != null) {
            String userId = userInfo.getId();
            // Loads the initial data first when the user has no stored version yet, so the version
            // read below is the initial one.
            SynchronizeUtil2.initFromServer(userId);

            JsonToSqlEntity entity = MedicalRecordsService.getInstance().getUpdatedHealthInfos(userId, getMaxSQLVersion());
            if (entity.success) {
                if (entity.data.maxVersion > getMaxSQLVersion()) {
                    String[] sqls = JsonAnalysisEntity.toSql(entity).toArray(new String[0]);
                    for (String sql : sqls) {
                        try {
                            DBManager.getDB().execSQL(sql);
                        } catch (SQLException e) {
                            // Statements already run stay applied, but the version is not stored,
                            // so the next pull asks from the old version again.
                            return 0;
                        }
                    }
                    VersionDao.getIns().insert(userId, entity.data.maxVersion);
                }
                return entity.data.maxVersion;
            }
        }
        return 0;
    }

    private static int getMaxSQLVersion() {
        return VersionDao.getIns().selectByUserId(MyApplication.getInstance().getCurrUserICare().getId());
    }

    /**
     * The wlanordata flag sets which networks are allowed. "wifi", a missing flag (which defaults
     * to "wifi") or an empty flag allow Wi-Fi only, and "closed" allows none. Any other value
     * allows Wi-Fi, 4G, 3G or 2G.
     */
    public static boolean isRightNetWork() {
        String network=MyApplication.getInstance().getSharedPreferences("wlanordata", Context.MODE_PRIVATE).getString("flag","wifi");
        if (network.equals("wifi")||TextUtils.isEmpty(network)) {
            if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
                return true;
            }
        }else if (!network.equals("closed")&&(NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI
                ||NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_4G
                ||NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_3G
                ||NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_2G)) {
            return true;
        }
        return false;
    }
}
