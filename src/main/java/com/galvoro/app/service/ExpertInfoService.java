/*
 * Fetches doctor details, a doctor homepage and a doctor's supplied services from remote endpoints
 * through one lazily created instance. Each method formats the ids into a URL, fetches it
 * synchronously with RequestUtil and parses the reply with Gson. A null parse or any exception
 * yields an entity built from false and the same fixed message, so no method returns null or
 * throws. The methods are independent and share nothing beyond the instance.
 */
package com.galvoro.app.service;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.ExpertDetail4Json;
import com.galvoro.app.entity.ExpertNewDetail4Json;
import com.galvoro.app.entity.PhoneCons4Json;
import com.galvoro.app.entity.WeChatDocHomePage4Json;

public class ExpertInfoService {

    private static ExpertInfoService expertService;

    private ExpertInfoService() {
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ExpertInfoService getInstance() {
        if (expertService == null)
            expertService = new ExpertInfoService();
        return expertService;
    }

    public ExpertDetail4Json loadExpertDetail(String doctorId) {
        // doctorId is placed in the path without encoding; a null doctorId becomes the segment
        // "null".
        String url = String.format("https://api.example/mhealthApi/rest/consultation/doctorDetail/%s", doctorId);
        ExpertDetail4Json result;
        try {
            String json = RequestUtil.getRequest(url, true);
            result = new Gson().fromJson(json, new TypeToken<ExpertDetail4Json>() {
            }.getType());
            // Gson yields null for an empty or null body. That case gets the same message as an
            // exception, so callers cannot tell the two apart.
            if (result == null)
                result = new ExpertDetail4Json(false, "请求服务器异常!");
        } catch (Exception e) {
            e.printStackTrace();
            // Only this method also logs the exception message through LogMe under its own name.
            LogMe.e("loadExpertDetail", e.getMessage());
            result = new ExpertDetail4Json(false, "请求服务器异常!");
        }
        return result;
    }

    public ExpertNewDetail4Json loadExpertDetailNew(String doctorId, String userId) {
        // Uses the doctorSearch endpoint, not the consultation one that loadExpertDetail uses, and
        // adds userId as a query value. Neither value is encoded.
        String url = String.format("https://api.example/mhealthApi/rest/doctorSearch/doctorDetail/%s?userId=%s", doctorId, userId);
        ExpertNewDetail4Json result;
        try {
            String json = RequestUtil.getRequest(url, true);
            result = new Gson().fromJson(json, new TypeToken<ExpertNewDetail4Json>() {
            }.getType());
            if (result == null)
                result = new ExpertNewDetail4Json(false, "请求服务器异常!");
        } catch (Exception e) {
            e.printStackTrace();
            result = new ExpertNewDetail4Json(false, "请求服务器异常!");
        }
        return result;
    }


    public WeChatDocHomePage4Json weChatDocHomePage(String doctorId, String userId) {
        String url = String.format("https://api.example/jklApi/rest/doctor/weChatDoctorHomepage/%s?userId=%s", doctorId, userId);
        WeChatDocHomePage4Json result;
        try {
            String json = RequestUtil.getRequest(url, true);
            result = new Gson().fromJson(json, new TypeToken<WeChatDocHomePage4Json>() {
            }.getType());
            if (result == null)
                result = new WeChatDocHomePage4Json(false, "请求服务器异常!");
        } catch (Exception e) {
            e.printStackTrace();
            result = new WeChatDocHomePage4Json(false, "请求服务器异常!");
        }
        return result;
    }

    public PhoneCons4Json getPhoneCons(String hosId, String deptId, String doctorId) {
        // The three ids form consecutive path segments in the order hosId, deptId, doctorId, so
        // swapped arguments request a different resource.
        String url = String.format("https://api.example/jklApi/rest/doctorService/doctorSupplyService/%s/%s/%s", hosId, deptId, doctorId);
        PhoneCons4Json result;
        try {
            String json = RequestUtil.getRequest(url, true);
            result = new Gson().fromJson(json, new TypeToken<PhoneCons4Json>() {
            }.getType());
            if (result == null)
                result = new PhoneCons4Json(false, "请求服务器异常!");
        } catch (Exception e) {
            e.printStackTrace();
            result = new PhoneCons4Json(false, "请求服务器异常!");
        }
        return result;
    }
}
