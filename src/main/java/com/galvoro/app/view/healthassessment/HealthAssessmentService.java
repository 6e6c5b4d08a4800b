/*
 * Fetches one page of assessments over HTTP and parses the JSON with Gson into
 * HealAssessmentListInfo2Json. Every path returns a non-null result: an empty parse or any
 * exception becomes a failure object whose msg says why.
 */
package com.galvoro.app.view.healthassessment;

import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.util.LogMe;

public class HealthAssessmentService {
    public static HealthAssessmentService smc;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static HealthAssessmentService getIntance() {
        if (null == smc) {
            smc = new HealthAssessmentService();
        }
        return smc;
    }

    public HealAssessmentListInfo2Json queryMessageList(String pageNo, String pageSize) {
        HealAssessmentListInfo2Json info = null;
        // Page number and size become the last two path segments, so ("2", "15") requests a path
        // ending in /disease/2/15.
        String url = String.format("https://api.example/mhealthApi/rest/evalute/disease/%s/%s", pageNo, pageSize);
        LogMe.d("URL", url);
        try {
            String json = RequestUtil.getRequest(url, true);
            Log.d("json", json);
            Gson gson = new Gson();
            info = gson.fromJson(json, new TypeToken<HealAssessmentListInfo2Json>() {
            }.getType());
            if (info != null && info.data != null) {
                System.out.println("data pageNo===" + info.data.pageNo);
            }
            if (null == info) {
                info = new HealAssessmentListInfo2Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            info = new HealAssessmentListInfo2Json(false, "请求失败!" + e.getMessage());
            e.printStackTrace();
        }
        return info;
    }
}
