/*
 * Fetches a patient's history-doctor list from one endpoint and parses it with Gson. It returns a
 * failure entity on a null parse, or on an exception with the exception text appended.
 */
package com.galvoro.app.service;

import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.HistoryDocInfo2Json;
import com.galvoro.app.util.LogMe;

public class HistoryDocService {
    public static HistoryDocService smc;

    /**
     * Creates the instance on the first call and returns the stored one afterwards. The field is
     * public, so callers can also set it directly.
     */
    public static HistoryDocService getIntance() {
        if (smc == null)
            smc = new HistoryDocService();
        return smc;
    }

    public HistoryDocInfo2Json queryMessageList(String patientId) {
        // patientId forms the last path segment unencoded, and the full URL is logged before the
        // request.
        String url = String.format("https://api.example/mhealthApi/rest/user/getHistoryDoctor/%s", patientId);
        LogMe.d("URL", url);
        HistoryDocInfo2Json historyDoctorList;

        try {
            String json = RequestUtil.getRequest(url, true);
            Log.d("json", json);
            historyDoctorList = new Gson().fromJson(json, new TypeToken<HistoryDocInfo2Json>() {
            }.getType());
            if (historyDoctorList == null)
                historyDoctorList = new HistoryDocInfo2Json(false, "服务器返回数据异常!");
        } catch (Exception e) {
            historyDoctorList = new HistoryDocInfo2Json(false, "请求失败!" + e.getMessage());
            e.printStackTrace();
        }
        return historyDoctorList;
    }
}
