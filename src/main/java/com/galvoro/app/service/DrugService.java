/*
 * Wraps hospital, department, hospital-binding and medicine lookups behind a single lazily created
 * instance. Each public method formats an endpoint URL (chooseHosList instead takes a ready
 * request body), calls RequestUtil synchronously and maps the JSON reply onto an entity type with
 * a fresh Gson. Failures never escape. An exception or a null parse result is replaced by an
 * entity built from false and a fixed message, or, in the last two methods, by a default entity
 * with only msg set. So every method returns a non-null object. The methods share no state and can
 * be called in any order.
 */
package com.galvoro.app.service;

import com.solsanix.app.util.RequestUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.AlreadyBindHosInfo4json;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.ChooseHos4Json;
import com.galvoro.app.entity.DrugListForJson;
import com.galvoro.app.entity.HisCityList4Json;
import com.galvoro.app.entity.HisHospitalList4json;
import com.galvoro.app.entity.HospitalDeptForjson;
import com.galvoro.app.entity.HospitalInfoForjson;
import com.galvoro.app.entity.IfBindData;
import com.galvoro.app.entity.LoginRegHos4Json;
import com.galvoro.app.entity.MedicAllTypeForJson;
import com.galvoro.app.entity.SearchHospital4json;

public class DrugService {
    /**
     * Holds the single instance. It is created on the first getInstance call and kept from then
     * on.
     */
    private static DrugService drugService;

    /**
     * Private, so instances come only from getInstance.
     */
    private DrugService() {
    }

    /**
     * synchronized so that two threads making the first call cannot each create an instance; later
     * calls just return the stored one.
     */
    public static synchronized DrugService getInstance() {
        if (drugService == null)
            drugService = new DrugService();
        return drugService;
    }

    /**
     * URL-encodes a query value with UTF-8 form encoding, so "a b&c" becomes "a+b%26c".
     * String.valueOf turns null into "null" first, so the encoder never sees null.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this wrap into an unchecked exception
            // only satisfies the checked signature.
            throw new RuntimeException(e);
        }
    }

    /**
     * Both paging numbers form path segments and the filters go into the query. For example,
     * pageNo 2 and pageSize 10 give .../hospitalList/2/10?provinceId=...
     */
    public SearchHospital4json searchHospitalNew(int pageNo, int pageSize, String provinceId, String cityId, String provinceName, String cityName, String grade, String keyWord) {
        // String values are URL-encoded before insertion through String.format. A null String argument
        // becomes the literal text "null" in the query, and pageNo and pageSize are formatted as
        // decimal integers.
        String url = String.format("https://api.example/mhealthApi/rest/hospitalSearch/hospitalList/%d/%d?provinceId=%s&cityId=%s&provinceName=%s&cityName=%s&grade=%s&keyWord=%s", pageNo, pageSize, enc(provinceId), enc(cityId), enc(provinceName), enc(cityName), enc(grade), enc(keyWord));
        SearchHospital4json o;
        try {
            String json = RequestUtil.getRequest(url, true);
            o = new Gson().fromJson(json, new TypeToken<SearchHospital4json>() {
            }.getType());
        } catch (Exception e) {
            // Any exception from the request or from Gson parsing lands here, and a failure entity
            // is returned instead of the exception propagating.
            o = new SearchHospital4json(false, "请求失败");
            e.printStackTrace();
        }
        // Gson returns null for a null or empty reply body, which the catch never sees. This check
        // covers that case, so the method never returns null.
        if (o == null)
            o = new SearchHospital4json(false, "请求失败");
        return o;
    }

    public HisHospitalList4json hisHospitalList(String cityName, String hosName) {
        // Both values are URL-encoded, so a hospital name containing spaces or '&' stays inside
        // its own parameter.
        String url = String.format("https://api.example/jklApi/rest/appHospital/listAppHospital?cityName=%s&hosName=%s", enc(cityName), enc(hosName));
        HisHospitalList4json o;
        try {
            String json = RequestUtil.getRequest(url, true);
            o = new Gson().fromJson(json, new TypeToken<HisHospitalList4json>() {
            }.getType());
        } catch (Exception e) {
            o = new HisHospitalList4json(false, "请求失败");
            e.printStackTrace();
        }
        if (o == null)
            o = new HisHospitalList4json(false, "请求失败");
        return o;
    }

    public HisHospitalList4json registrableHospitalList(String cityName) {
        // cityName is inserted as given, without enc, and the type parameter is fixed to jkl on
        // every call.
        String url = String.format("https://api.example/mhealthApi/rest/appHospital/registrableHospital?cityName=%s&type=jkl", cityName);
        HisHospitalList4json o;
        try {
            String json = RequestUtil.getRequest(url, true);
            o = new Gson().fromJson(json, new TypeToken<HisHospitalList4json>() {
            }.getType());
        } catch (Exception e) {
            o = new HisHospitalList4json(false, "请求失败");
            e.printStackTrace();
        }
        if (o == null)
            o = new HisHospitalList4json(false, "请求失败");
        return o;
    }

    public AlreadyBindHosInfo4json AlreadyBindHosInfo(String userId) {
        // userId forms the last path segment as given; a null userId becomes the segment "null".
        String url = String.format("https://api.example/mhealthApi/rest/appRegister/regIndexHos/%s", userId);
        AlreadyBindHosInfo4json o;
        try {
            String json = RequestUtil.getRequest(url, true);
            o = new Gson().fromJson(json, new TypeToken<AlreadyBindHosInfo4json>() {
            }.getType());
        } catch (Exception e) {
            o = new AlreadyBindHosInfo4json(false, "请求失败");
            e.printStackTrace();
        }
        if (o == null)
            o = new AlreadyBindHosInfo4json(false, "请求失败");
        return o;
    }

    public BaseBeanMy BindHospital(String hosCode, String userId) {
        // hosCode and userId become consecutive path segments in that order, without encoding. The
        // reply is parsed into the shared BaseBeanMy shape.
        String url = String.format("https://api.example/mhealthApi/rest/appRegister/bindHos/%s/%s", hosCode, userId);
        BaseBeanMy o;
        try {
            String json = RequestUtil.getRequest(url, true);
            o = new Gson().fromJson(json, new TypeToken<BaseBeanMy>() {
            }.getType());
        } catch (Exception e) {
            o = new BaseBeanMy(false, "请求失败");
            e.printStackTrace();
        }
        if (o == null)
            o = new BaseBeanMy(false, "请求失败");
        return o;
    }

    public IfBindData ifBindHospital(String userId) {
        // userId is the only path parameter here. Failure handling matches the other methods
        // above: catch, then a null check.
        String url = String.format("https://api.example/mhealthApi/rest/appRegister/ifBindHos/%s", userId);
        IfBindData o;
        try {
            String json = RequestUtil.getRequest(url, true);
            o = new Gson().fromJson(json, new TypeToken<IfBindData>() {
            }.getType());
        } catch (Exception e) {
            o = new IfBindData(false, "请求失败");
            e.printStackTrace();
        }
        if (o == null)
            o = new IfBindData(false, "请求失败");
        return o;
    }


    public HospitalInfoForjson getHospitalInfo(String hosId) {
        // hosId goes into the path unencoded, so a null hosId requests the segment "null".
        String url = String.format("https://api.example/mhealthApi/rest/hospitalSearch/getHospitalInfo/%s", hosId);
        HospitalInfoForjson o;
        try {
            String json = RequestUtil.getRequest(url, true);
            o = new Gson().fromJson(json, new TypeToken<HospitalInfoForjson>() {
            }.getType());
        } catch (Exception e) {
            o = new HospitalInfoForjson(false, "请求失败");
            e.printStackTrace();
        }
        if (o == null)
            o = new HospitalInfoForjson(false, "请求失败");
        return o;

    }

    ;

    public HospitalDeptForjson getHosDepartment(String hosId) {
        String url = String.format("https://api.example/mhealthApi/rest/hospitalSearch/getHosDepartment//%s", hosId);
        HospitalDeptForjson o;
        try {
            String json = RequestUtil.getRequest(url, true);
            o = new Gson().fromJson(json, new TypeToken<HospitalDeptForjson>() {
            }.getType());
        } catch (Exception e) {
            o = new HospitalDeptForjson(false, "请求失败");
            e.printStackTrace();
        }
        if (o == null)
            o = new HospitalDeptForjson(false, "请求失败");
        return o;

    }

    ;

    public DrugListForJson listDrugInfo(int pageNo, int pageSize, String keyWord, String firstTypeId, String secondTypeId, String thirdTypeId, String minPrice, String maxPrice, String orderType, String medicineType, String userId) {
        // Only keyWord is encoded. The type ids, price bounds, orderType, medicineType and userId
        // are inserted as given, so any null among them appears as "null". versionFlag=1 is
        // appended on every call.
        String url = String.format("https://api.example/mhealthApi/rest/medicineSearch/medicineList/%d/%d?keyWord=%s&firstTypeId=%s&secondTypeId=%s&thirdTypeId=%s&minPrice=%s&maxPrice=%s&orderType=%s&medicineType=%s&userId=%s&versionFlag=1", pageNo, pageSize, enc(keyWord), firstTypeId, secondTypeId, thirdTypeId, minPrice, maxPrice, orderType, medicineType, userId);
        DrugListForJson drugList;

        try {
            String json = RequestUtil.getRequest(url, true);
            drugList = new Gson().fromJson(json, new TypeToken<DrugListForJson>() {
            }.getType());
            // Here the null check sits inside the try. That gives the null-parse case a different
            // message from the exception case below.
            if (drugList == null)
                drugList = new DrugListForJson(false, "请求数据失败");
        } catch (Exception e) {
            // Unlike the methods above, this path records nothing about the exception; only the
            // failure entity is returned.
            drugList = new DrugListForJson(false, "请服务器失败");

        }

        return drugList;
    }

    ;

    public MedicAllTypeForJson medicineAllType() {
        // Fixed URL with no parameters, so every call requests the same resource.
        String url = "https://api.example/mhealthApi/rest/medicineSearch/medicineAllType";
        MedicAllTypeForJson drugTypeList;

        try {
            String json = RequestUtil.getRequest(url, true);
            drugTypeList = new Gson().fromJson(json, new TypeToken<MedicAllTypeForJson>() {
            }.getType());
            if (drugTypeList == null)
                drugTypeList = new MedicAllTypeForJson(false, "请求数据失败");
        } catch (Exception e) {
            drugTypeList = new MedicAllTypeForJson(false, "请服务器失败");

        }

        return drugTypeList;
    }

    ;

    public HisCityList4Json hisCityList() {
        String url = "https://api.example/jklApi/rest/appHospital/listAppHosCitys";
        HisCityList4Json Data;

        try {
            String json = RequestUtil.getRequest(url, true);
            Data = new Gson().fromJson(json, new TypeToken<HisCityList4Json>() {
            }.getType());
            // Same null-inside-try pattern as listDrugInfo. The exception path prints the stack
            // trace and uses a message of its own.
            if (Data == null)
                Data = new HisCityList4Json(false, "请求数据失败");
        } catch (Exception e) {
            e.printStackTrace();
            Data = new HisCityList4Json(false, "请求数据异常");

        }

        return Data;
    }

    /**
     * keyword goes into the query URL-encoded; a null becomes the text "null".
     */
    public LoginRegHos4Json hospitalList(String keyword) {
        String url = String.format("https://api.example/jklApi/rest/hospital/listHospitalRegNoLogin?keyword=%s", enc(keyword));
        LoginRegHos4Json Data;

        try {
            String json = RequestUtil.getRequest(url, true);
            Data = new Gson().fromJson(json, new TypeToken<LoginRegHos4Json>() {
            }.getType());
            // The entity is built with its no-argument constructor and only msg is set, so its
            // other fields keep their default values.
            if (Data == null) {
                Data = new LoginRegHos4Json();
                Data.setMsg("请求失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Data = new LoginRegHos4Json();
            Data.setMsg("请求失败");

        }

        return Data;
    }

    /**
     * body is posted unchanged as the JSON payload; this method adds nothing to it.
     */
    public ChooseHos4Json chooseHosList(String body) {
        String url = "https://api.example/jklApi/rest/healthInfoForHis/getInterHosList";
        ChooseHos4Json Data;

        try {
            // Uses postJson rather than getRequest, but the reply goes through the same
            // parse-and-fallback steps as the GET methods.
            String json = RequestUtil.postJson(url, body);
            Data = new Gson().fromJson(json, new TypeToken<ChooseHos4Json>() {
            }.getType());
            if (Data == null) {
                Data = new ChooseHos4Json();
                Data.setMsg("请求失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Data = new ChooseHos4Json();
            Data.setMsg("请求失败");

        }

        return Data;
    }
}
