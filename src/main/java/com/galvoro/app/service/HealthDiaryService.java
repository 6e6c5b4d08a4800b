/*
 * Loads health-journal pages and a health list from remote endpoints through a lazily created
 * shared instance, parsing each reply with Gson. A null parse yields one fixed message. An
 * exception yields a different message with the exception's text appended. Callers never get null.
 */
package com.galvoro.app.service;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.HealthDiary4Json;
import com.galvoro.app.entity.HealthList4Json;

public class HealthDiaryService {
    /**
     * Public and non-final, so other code can read or replace the instance that getInstance
     * returns.
     */
    public static HealthDiaryService healthService;

    public static synchronized HealthDiaryService getInstance() {
        if (healthService == null) {
            healthService = new HealthDiaryService();
        }
        return healthService;
    }

    public HealthDiary4Json getHealthDiary(String userId, int pageNo, int pageSize) {
        // userId, then pageNo and pageSize as decimals, form the path. For example, page 1 and
        // size 20 end the URL in /1/20.
        String url = String.format("https://api.example/mhealthApi/rest/healthyFiles/listHealthyJournal/%s/%d/%d", userId, pageNo, pageSize);
        HealthDiary4Json result;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            result = new Gson().fromJson(json, new TypeToken<HealthDiary4Json>() {
            }.getType());
            if (result == null) {
                result = new HealthDiary4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            result = new HealthDiary4Json(false, "请求失败!" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike getHealthDiary, the caller supplies the full URL. It is logged before the request and
     * used unchanged.
     */
    public HealthList4Json getHealthList(String url) {
        HealthList4Json result;
        LogUtils.i("getHealthList:" + url);
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            result = new Gson().fromJson(json, new TypeToken<HealthList4Json>() {
            }.getType());
            if (result == null) {
                result = new HealthList4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            result = new HealthList4Json(false, "请求失败!" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }
}
