/*
 * Builds request URLs for hospital and HIS gateway endpoints, fetches them through RequestUtil,
 * and parses each body with Gson into a response model. Every call blocks the calling thread; the
 * health-care center screen calls getInfo from an AsyncTask's background step. The methods that
 * return BaseBeanMy-style models never return null: an empty parse gives a failure with the system
 * error message, and an exception gives one with the server request message. The token methods and
 * hishosAES instead return empty instances, whose fields alone show that the call failed.
 */
package com.galvoro.app.view.hospital.newhos;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.view.hospital.communityservice.CommonCommunity4Json;

public class HospitalInfoService {
    /**
     * Created lazily by getInstance and never reset. The service keeps no other state, so one
     * instance is shared by every caller.
     */
    private static HospitalInfoService diseaseService;

    private HospitalInfoService() {}

    /**
     * Synchronized so that two threads making the first call at the same time cannot create two
     * instances.
     */
    public synchronized static HospitalInfoService getInstance() {
        if (diseaseService == null) {
            diseaseService = new HospitalInfoService();
        }
        return diseaseService;
    }

    /**
     * 首页医院信息
     */
    public HospitalInfo4Json getHospitalInfo(String hosId) {
        String url = "https://app-server.example/jklApi/rest/appHospital/hosIntroduction/" + hosId;
        HospitalInfo4Json json;

        try {
            String s = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            // Gson returns null rather than throwing when the response body is empty, which the
            // null check below turns into a failure object.
            json = gson.fromJson(s, new TypeToken<HospitalInfo4Json>() {
            }.getType());
            if (json == null) {
                json = new HospitalInfo4Json(false, "系统异常！");
            }
        } catch (Exception e) {
            json = new HospitalInfo4Json(false, "系统异常！");
            // Overwrites the constructor's message, so an exception is reported differently from
            // an empty body, which keeps the system error message.
            json.msg = "请求服务器异常！";
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 首页模块
     */
    public CommonCommunity4Json getHospitalCommonInfo(String hosId, String isShowHosInfo) {
        // Both arguments go into the path verbatim, hosId first and isShowHosInfo second.
        String url = String.format("https://app-server.example/jklApi/rest/appHospital/listColumnsNextLevel/%s/%s", hosId, isShowHosInfo);
        CommonCommunity4Json json;

        try {
            String s = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            json = gson.fromJson(s, new TypeToken<CommonCommunity4Json>() {
            }.getType());
            if (json == null) {
                json = new CommonCommunity4Json(false, "系统异常！");
            }
        } catch (Exception e) {
            json = new CommonCommunity4Json(false, "系统异常！");
            json.msg = "请求服务器异常！";
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取文章内容,网址或者文章
     */
    public NewCommonArtical4json getArticle(String webTagId, String strUrl) {
        String url;
        //"3"取文章，否则取网页
        if ("3".equals(strUrl)) {
            url = String.format("https://app-server.example/jklApi/rest/appHospital/getColumnsRelatedActicle/%s", webTagId);
        } else {
            url = String.format("https://app-server.example/jklApi/rest/appHospital/getColumnsRelatedHtml/%s", webTagId);
        }
        NewCommonArtical4json json;

        try {
            String s = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            json = gson.fromJson(s, new TypeToken<NewCommonArtical4json>() {
            }.getType());
            if (json == null) {
                json = new NewCommonArtical4json(false, "系统异常！");
            }
        } catch (Exception e) {
            json = new NewCommonArtical4json(false, "系统异常！");
            json.msg = "请求服务器异常！";
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 医院开放的服务
     */
    public ServicesOpend4Json getOpendServices(String hosId) {
        String url = String.format("https://app-server.example/jklApi/rest/appHospital/listHosOfferedServiceNew/%s", hosId);
        // Logs the full URL before the request is sent, so it appears even if the request fails.
        LogMe.d("URL", url);
        ServicesOpend4Json json;

        try {
            String s = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            json = gson.fromJson(s, new TypeToken<ServicesOpend4Json>() {
            }.getType());
            if (json == null) {
                json = new ServicesOpend4Json(false, "系统异常！");
            }
        } catch (Exception e) {
            json = new ServicesOpend4Json(false, "系统异常！");
            json.msg = "请求服务器异常！";
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 科室下面的医生信息
     * @param entityId 科室id
     */
    public DepartmentDoctorInfo4Json getDoctorInfo(String entityId) {
        String url = String.format("https://app-server.example/jklApi/rest/appHospital/listEntityDoc/%s", entityId);
        DepartmentDoctorInfo4Json json;

        try {
            String s = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            json = gson.fromJson(s, new TypeToken<DepartmentDoctorInfo4Json>() {
            }.getType());
            if (json == null) {
                json = new DepartmentDoctorInfo4Json(false, "系统异常！");
            }
        } catch (Exception e) {
            json = new DepartmentDoctorInfo4Json(false, "系统异常！");
            json.msg = "请求服务器异常！";
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取科室简介
     */
    public DepartInfo4Json getDepartSimpleInfo(String entityId) {
        String url = String.format("https://app-server.example/jklApi/rest/appHospital/getEntityInfo/%s", entityId);
        DepartInfo4Json json;

        try {
            String s = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            json = gson.fromJson(s, new TypeToken<DepartInfo4Json>() {
            }.getType());
            if (json == null) {
                json = new DepartInfo4Json(false, "系统异常！");
            }
        } catch (Exception e) {
            json = new DepartInfo4Json(false, "系统异常！");
            json.msg = "请求服务器异常！";
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 通用接口，多个页面用
     */
    public HospitalCommonEntry4Json getInfo(String tagId) {
        // Uses a different base path from the other hospital endpoints, and always sends 1 as the
        // second path segment.
        String url = String.format("https://app-server.example/mhealthApi/rest/appHospital/listColumnsNextLevel/%s/%s", tagId, "1");
        HospitalCommonEntry4Json json;

        try {
            String s = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            json = gson.fromJson(s, new TypeToken<HospitalCommonEntry4Json>() {
            }.getType());
            if (json == null) {
                json = new HospitalCommonEntry4Json(false, "系统异常！");
            }
        } catch (Exception e) {
            json = new HospitalCommonEntry4Json(false, "系统异常！");
            json.msg = "请求服务器异常！";
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 业务办理
     */
    public BusinessProcessingInfo4Json getBusinessProcessInfo() {
        // Takes no parameters, so every call requests the same path.
        String url = "https://app-server.example/mhealthApi/rest/appHospital/businessProcessing";
        BusinessProcessingInfo4Json json;

        try {
            String s = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            json = gson.fromJson(s, new TypeToken<BusinessProcessingInfo4Json>() {
            }.getType());
            if (json == null) {
                json = new BusinessProcessingInfo4Json(false, "系统异常！");
            }
        } catch (Exception e) {
            json = new BusinessProcessingInfo4Json(false, "系统异常！");
            json.msg = "请求服务器异常！";
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取云his的token
     */
    public HisHosToken4Json getHisHosToken() {
        HisHosToken4Json json;
        try {
            String strUrl = "https://his-gateway.example/dhccam/token/generate?grant_type=api_credentials";
            // Fetched through RequestUtil's HIS token request method. On failure the caller gets
            // an object with a null access token and remain_time 0, because this model has no
            // success flag.
            String request = RequestUtil.getHishosTokenRequest(strUrl, true);
            Gson gson = new Gson();
            json = gson.fromJson(request, new TypeToken<HisHosToken4Json>() {
            }.getType());
            if (json == null) {
                json = new HisHosToken4Json();
            }
        } catch (Exception e) {
            json = new HisHosToken4Json();
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * 获取健康卡的token
     */
    public HisHosToken4Json getToken() {
        HisHosToken4Json json;
        try {
            // Uses a different host and RequestUtil method from getHisHosToken, but parses into
            // the same token model with the same empty-object fallback.
            String strUrl = "http://203.0.113.10:8086/dhccam/token/generate?grant_type=api_credentials";
            String request = RequestUtil.getHealthCardTokenRequest(strUrl, true);
            Gson gson = new Gson();
            json = gson.fromJson(request, new TypeToken<HisHosToken4Json>() {
            }.getType());
            if (json == null) {
                json = new HisHosToken4Json();
            }
        } catch (Exception e) {
            json = new HisHosToken4Json();
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 云his平台网关请求
     */
    public HisHosAES4Json hishosAES(PostHishosJson entry) {
        HisHosAES4Json json;
        Gson gson = new Gson();
        // The entry is serialized before the try block, so an exception from toJson reaches the
        // caller instead of becoming an empty result.
        String content = gson.toJson(entry);
        try {
            String strUrl = "https://his-gateway.example/dhccam/gateway/index";
            // Sends the serialized entry as a POST body through RequestUtil, and the response is
            // parsed into HisHosAES4Json.
            String request = RequestUtil.postHisHosNoToken(strUrl, content);
            json = gson.fromJson(request, new TypeToken<HisHosAES4Json>() {
            }.getType());
            if (json == null) {
                json = new HisHosAES4Json();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed call yields a default-constructed HisHosAES4Json rather than null, so
            // callers must inspect its fields to detect the failure.
            json = new HisHosAES4Json();
        }
        return json;
    }
}
