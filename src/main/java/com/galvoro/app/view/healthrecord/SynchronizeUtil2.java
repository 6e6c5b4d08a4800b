/*
 * Runs the same pull-then-push cycle as SynchronizeUtil, but with no Context, dialog or toast, and
 * failures are only written to the Android log. synchronize loads the initial data for a user with
 * no stored version and then checks the network preference. It pulls changes since the stored
 * version, then pushes the logs with an empty dossier id, then each dossier's logs, uploading that
 * dossier's pending attachments first. Every step runs on the calling thread, and the stored
 * version in VersionDao links each pull to the following submit.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.fenrivan.followup.entity.Count;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.sql.AttachmentDao;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sql.LogDao;
import com.galvoro.app.sql.VersionDao;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.sqlentity.Log;
import com.galvoro.app.util.UploadFileUtils;

import java.util.ArrayList;
import java.util.List;

public class SynchronizeUtil2 {

    /**
     * Locks SynchronizeUtil2.class, which is not the lock held by SynchronizeUtil's entry points.
     * The pull and pushes run only when the network is allowed.
     */
    public static synchronized void synchronize() {

        // 取本用户的档案是下载, 不等上传的网络选择
        initFromServer(MyApplication.getInstance().getCurrUserICare().getId());
        if(isRightNetWork()){
            int maxSQLVersion = updateFromServer();
            // A pull result of 0 means the request or a statement failed, so nothing is pushed
            // against an unknown version.
            if (maxSQLVersion != 0) {
                commitOthers(LogDao.getIns().selectByDossierId(""), maxSQLVersion);
                List<String> dossierIds = LogDao.getIns().selectByDossierIdNotNull();
                for (String s : dossierIds) {
                    commitDossier(s, maxSQLVersion);
                }
            }
        }
    }




    /**
     * On acceptance, the empty-dossier logs are deleted even if a returned statement failed, and
     * the version is stored only if all statements ran. A rejected submission keeps the logs.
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
     * Picks attachments that have a local path and an empty or literal "null" URL. With none, the
     * dossier commits straight away; otherwise it commits only after they have uploaded.
     */
    private static void commitDossier(String dossierId, int maxSQLVersion) {
        List<HealthAttachment> photos = new ArrayList<>();
        for (HealthAttachment healthAttachment : AttachmentDao.getIns().selectByDossierId(dossierId)) {
            if (TextUtils.isEmpty(healthAttachment.attachment_url) && !TextUtils.isEmpty(healthAttachment.local_URL)) {
                photos.add(healthAttachment);
            } else if ("null".equals(healthAttachment.attachment_url) && !TextUtils.isEmpty(healthAttachment.local_URL)) {
                photos.add(healthAttachment);
            }
        }
        if (photos.isEmpty()) {
            doCommit(dossierId, maxSQLVersion);
        } else {
            uploadFilesSingle(photos, dossierId, maxSQLVersion);
        }
    }

    /**
     * The commit runs only from the callback that brings the success tally up to the list size; a
     * failed upload only logs, so in that case the dossier is not committed.
     */
    private static void uploadFiles(final List<HealthAttachment> photos, final String dossierId, final int maxSQLVersion) {
        final Count success = new Count(0);
        for (int i = 0; i < photos.size(); i++) {
            List<String> paths = new ArrayList<>();
            paths.add(photos.get(i).local_URL);
            final String id = photos.get(i).id;
            UploadFileUtils.uploadImageAsyn(photos.get(i).attachment_id, "MR", paths, new UploadFileUtils.UploadCallBack() {
                @Override
                public void onUploadSuccess(PostFile4Json postFile4Json, List<String> temp) {
                    writeToLocalDBAndLog(dossierId, id, postFile4Json.data.get(0).uploadAttachmentUrl);
                    success.count++;
                    if (success.count == photos.size()) {
                        doCommit(dossierId, maxSQLVersion);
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
     * Uploads one at a time on the calling thread. Unless every upload succeeds, nothing is
     * committed, although the uploads that did succeed have already logged their new URLs for a
     * later run.
     */
    private static void uploadFilesSingle(final List<HealthAttachment> photos, final String dossierId, final int maxSQLVersion) {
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
            doCommit(dossierId, maxSQLVersion);
        }else {
            android.util.Log.e("uploadFilesSingle-----", "某图片上传失败");
        }
    }
    /**
     * The entry for the dossier names the health_attachment table, the row id under c and the new
     * URL under j, so the commit that follows sends it to the server.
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

    /**
     * Logs are read after any uploads, so entries written by writeToLocalDBAndLog are part of the
     * same submission. On acceptance the logs are cleared even if a statement failed.
     */
    private static void doCommit(String dossierId, int maxSQLVersion) {
        String userId = MyApplication.getInstance().getCurrUserICare().getId();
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
            LogDao.getIns().deleteByDossierId(dossierId);
        }
    }

    /**
     * Unlike SynchronizeUtil's copy, this expects a signed-in user and does not run
     * initFromServer. It returns the server's maxVersion on any successful request, even when that
     * is not newer, and 0 on failure.
     */
    private static int updateFromServer() {
        String userId = MyApplication.getInstance().getCurrUserICare().getId();
        JsonToSqlEntity entity = MedicalRecordsService.getInstance().getUpdatedHealthInfos(userId, getMaxSQLVersion());
        if (entity.success) {
            if (entity.data.maxVersion > getMaxSQLVersion()) {
                String[] sqls = JsonAnalysisEntity.toSql(entity).toArray(new String[0]);
                for (String sql : sqls) {
                    try {
                        DBManager.getDB().execSQL(sql);
                    } catch (SQLException e) {
                        // Statements already run stay applied, but the stored version is left as
                        // it was, so the next pull repeats from there.
                        return 0;
                    }
                }
                VersionDao.getIns().insert(userId, entity.data.maxVersion);
            }
            return entity.data.maxVersion;
        }
        return 0;
    }

    // 本机还没有该用户的档案 (无版本号) 时, 先取初始数据: 用户、家庭成员、健康档案及其基本健康信息、社保
    static void initFromServer(String userId) {
        // A stored version of 0 means this user has no local data yet. When the request fails,
        // nothing is stored, so the next call tries again.
        if (VersionDao.getIns().selectByUserId(userId) == 0) {
            HealthInfoInit4Json json = MedicalRecordsService.getInstance().gethealthdataList(userId, 0);
            if (json.success) {
                SQLDataInit.getInstance().sqlDataInit(DBManager.getDB(), json);
                VersionDao.getIns().insert(userId, json.data.maxVersion);
            }
        }
    }

    private static int getMaxSQLVersion() {
        return VersionDao.getIns().selectByUserId(MyApplication.getInstance().getCurrUserICare().getId());
    }

    /**
     * Same flag rules as in SynchronizeUtil: "wifi", missing or empty means Wi-Fi only, "closed"
     * means none, and any other value allows Wi-Fi, 4G, 3G or 2G.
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
