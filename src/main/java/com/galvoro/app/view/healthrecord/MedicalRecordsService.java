/*
 * Wraps the health-record web API as blocking calls, each building a URL on one fixed host,
 * sending a GET or a JSON POST through RequestUtil, and parsing the reply with Gson into a result
 * bean. The class keeps no state besides its lazily created single instance, so once getInstance
 * has returned, its methods can be called in any order. Each method catches any exception from the
 * request or the parse and returns a bean built with a false flag and a message, so callers check
 * that flag rather than catching. The exception is getUpdatedHealthInfo, which returns text.
 */
package com.galvoro.app.view.healthrecord;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.ShowFMIconOrNot4json;
import com.galvoro.app.view.healthrecord.wraprecyclerview.PageCsmDossierInfo4Json;

//管理健康档案相关的服务
public class MedicalRecordsService {

    /**
     * Set once by getInstance and never cleared, since the constructor is private and nothing else
     * writes it.
     */
    private static MedicalRecordsService medicineService = null;

    private MedicalRecordsService() {
    }

    /**
     * Synchronized on the class so two threads making the first call at the same time cannot each
     * create an instance.
     */
    public synchronized static MedicalRecordsService getInstance() {
        if (medicineService == null) {
            medicineService = new MedicalRecordsService();
        }
        return medicineService;
    }

    /**
     * On exception, the returned bean carries the exception's own message, which may be null,
     * instead of the fixed failure text the other methods use.
     */
    public HealthInfoInit4Json gethealthdataList(String userId, int version) {
        String json = null;
        HealthInfoInit4Json entity = null;
        // The joined base and constant together act as the format pattern, so userId and version
        // fill its placeholders in that order.
        String url = String.format("https://health-records.example/" + ConstICare.API_MEDICAL_RECORD_INIT, userId, version);
        try {
            json = RequestUtil.getRequest(url, true);
            // Gson returns null for a null or empty body instead of throwing, which is why the
            // null check follows and supplies a failure bean.
            entity = new Gson().fromJson(json, new TypeToken<HealthInfoInit4Json>() {
            }.getType());
            if (entity == null) {
                entity = new HealthInfoInit4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new HealthInfoInit4Json(false, e.getMessage());
        }
        return entity;
    }

    public SQLMaxVersion4Json getMaxVersion() {
        String json = null;
        // No arguments are substituted here, so the URL is plain concatenation with no
        // String.format.
        String url = "https://health-records.example/" + ConstICare.API_MEDICAL_RECORD_MAXVERSION;
        SQLMaxVersion4Json entity = null;
        try {
            json = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(json, new TypeToken<SQLMaxVersion4Json>() {
            }.getType());
            if (entity == null) {
                entity = new SQLMaxVersion4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new SQLMaxVersion4Json(false, "请求数据失败");
        }
        return entity;
    }

    /**
     * Posts the caller's JSON body unchanged. The reply is parsed without a null check, so an
     * empty reply reaches the caller as null and callers must handle that case.
     */
    public JsonToSqlEntity submitToServer(String userId, int version, String sendbodystr) {
        String url = String.format("https://health-records.example/" + ConstICare.API_MEDICAL_RECORD_SQL_SUBMIT, userId, version);
        JsonToSqlEntity entity = null;
        // Logs the full URL before the call and the raw reply after it.
        LogMe.d("URL", url);
        try {
            String result = RequestUtil.postJson(url, sendbodystr);
            LogMe.d("result", result);
            entity = new Gson().fromJson(result, new TypeToken<JsonToSqlEntity>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
            entity = new JsonToSqlEntity(false, "请求数据失败");
        }


        return entity;
    }

    public SQLResult4Json submitPasswordToServer(String userId, int version, String sendbodystr) {
        String url = String.format("https://health-records.example/" + ConstICare.API_MEDICAL_RECORD_SQL_SUBMIT_PASSWORD, userId, version);
        SQLResult4Json e = null;
        LogMe.d("URL", url);
        // Merges back-to-back JSON objects into one. For example, {"jsonRecords":
        // [A]}{"jsonRecords": [B]} has its seam replaced by a comma, giving {"jsonRecords":
        // [A,B]}. Only that exact spacing matches, and a body without the seam passes through
        // unchanged. This runs before the try block, so sendbodystr must not be null.
        sendbodystr = sendbodystr.replace("]}{\"jsonRecords\": [", ",");
        try {
            String result = RequestUtil.postJson(url, sendbodystr);
            LogMe.d("result", result);
            e = new Gson().fromJson(result, new TypeToken<SQLResult4Json>() {
            }.getType());

        } catch (Exception e1) {
            e1.printStackTrace();
            e = new SQLResult4Json(false, "请求数据失败");
        }


        return e;
    }

    public JsonToSqlEntity submitPersoninfo(String userId, String rvn, String sendbodystr) {
        // Uses the same constant as submitPasswordToServer, but fills the second slot with the
        // string rvn instead of an int version.
        String url = String.format("https://health-records.example/" + ConstICare.API_MEDICAL_RECORD_SQL_SUBMIT_PASSWORD, userId, rvn);
        JsonToSqlEntity entity = null;
        LogMe.d("URL", url);
        // Same seam merge as in submitPasswordToServer, with the same rule that the body must be
        // non-null because it runs outside the try.
        sendbodystr = sendbodystr.replace("]}{\"jsonRecords\": [", ",");
        try {
            String result = RequestUtil.postJson(url, sendbodystr);
            LogMe.d("result", result);
            entity = new Gson().fromJson(result, new TypeToken<JsonToSqlEntity>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
            entity = new JsonToSqlEntity(false, "请求数据失败");
        }


        return entity;
    }

    /**
     * Requests the same URL as getUpdatedHealthInfo, but parses the reply into a bean and
     * substitutes a failure bean when Gson yields null.
     */
    public JsonToSqlEntity getUpdatedHealthInfos(String userId, int version) {
        String url = String.format("https://health-records.example/" + ConstICare.API_MEDICAL_RECORD_SQL_UPDATE, userId, version);
        JsonToSqlEntity entity = null;
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<JsonToSqlEntity>() {
            }.getType());
            if (entity == null) {
                entity = new JsonToSqlEntity(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new JsonToSqlEntity(false, "请求数据失败");
        }
        return entity;
    }
    public ShowFMIconOrNot4json showFMIconOrNot(String userId) {
        // userId is appended directly as the last path segment, with no format pattern involved.
        String url = "https://health-records.example/"+"jklApi/rest/fetalMovement/showFMIconOrNot" + "/"+userId;
        ShowFMIconOrNot4json entity = null;
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<ShowFMIconOrNot4json>() {
            }.getType());
            if (entity == null) {
                entity = new ShowFMIconOrNot4json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new ShowFMIconOrNot4json(false, "请求数据失败");
        }
        return entity;
    }

    /**
     * Returns the raw reply text for callers to parse themselves. On exception it returns a fixed
     * message string instead, so callers must expect either form.
     */
    public String getUpdatedHealthInfo(String userId, int version) {
        String url = String.format("https://health-records.example/" + ConstICare.API_MEDICAL_RECORD_SQL_UPDATE, userId, version);
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
        } catch (Exception e) {
            e.printStackTrace();
            s = new String("请求数据失败");
        }
        return s;
    }

    public CsmDossierInfo4Json getCsmDossierInfo(String userId, String pageNo, String pageSize) {
        // pageNo and pageSize are strings placed verbatim into the query. For example, "1" and
        // "10" give ?pageNo=1&pageSize=10, while userId fills the path slot.
        String url = String.format("https://health-records.example/" + "mhealthApi/rest/healthyFiles/dossierDetailDCList/%s?pageNo=%s&pageSize=%s", userId, pageNo, pageSize);
        CsmDossierInfo4Json entity = null;
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<CsmDossierInfo4Json>() {
            }.getType());
            if (entity == null) {
                entity = new CsmDossierInfo4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new CsmDossierInfo4Json(false, "请求数据失败");
        }
        return entity;
    }

    /**
     * Same paging query shape as getCsmDossierInfo against a different path, parsed into the paged
     * bean from the wraprecyclerview package.
     */
    public PageCsmDossierInfo4Json getPageCsmDossierInfo(String userId, String pageNo, String pageSize) {
        String url = String.format("https://health-records.example/" + "mhealthApi/rest/healthyFiles/csmDossierInfo/%s?pageNo=%s&pageSize=%s", userId, pageNo, pageSize);
        PageCsmDossierInfo4Json entity = null;
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<PageCsmDossierInfo4Json>() {
            }.getType());
            if (entity == null) {
                entity = new PageCsmDossierInfo4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new PageCsmDossierInfo4Json(false, "请求数据失败");
        }
        return entity;
    }

    public HealtingType4Json getHealingType(String id) {
        // id fills the single path slot; this endpoint sits under the jklApi prefix rather than
        // mhealthApi.
        String url = String.format("https://health-records.example/" + "jklApi/rest/healthyFiles/getCsmHealingDetail/%s",id);

        HealtingType4Json entity = null;
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<HealtingType4Json>() {
            }.getType());
            if (entity == null) {
                entity = new HealtingType4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new HealtingType4Json(false, "请求数据失败");
        }
        return entity;
    }

    /**
     * This and the detail fetchers that follow each put one id into the last path segment and
     * share the same null and exception handling.
     */
    public CsmPhysicalInfo4Json getCsmPhysicalInfo(String id) {
        String url = String.format("https://health-records.example/" + "mhealthApi/rest/healthyFiles/getPhysicalInfo/%s", id);
        CsmPhysicalInfo4Json entity = null;
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<CsmPhysicalInfo4Json>() {
            }.getType());
            if (entity == null) {
                entity = new CsmPhysicalInfo4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new CsmPhysicalInfo4Json(false, "请求数据失败");
        }
        return entity;
    }

    //检查报告
    public RisInfo4Json getRisInfo(String id) {
        String url = String.format("https://health-records.example/" + "mhealthApi/rest/healthyFiles/getRisInfo/%s", id);
        RisInfo4Json entity = null;
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<RisInfo4Json>() {
            }.getType());
            if (entity == null) {
                entity = new RisInfo4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new RisInfo4Json(false, "请求数据失败");
        }
        return entity;
    }

    //检查报告，以POST提交查询条件
    public RisInfo4Json getLookRisInfo(String mBuilder) {


        RisInfo4Json entity = null;
        // Fixed URL with nothing substituted; the query conditions travel only in the POST body
        // mBuilder, which is sent as given.
        String url = "https://health-records.example/" + "jklApi/rest/healthInfoForHis/getRisInfo";
        try {

            // The reply parses into the same RisInfo4Json type that the GET variant getRisInfo
            // uses.
            String s = RequestUtil.postJson(url, mBuilder);
            entity = new Gson().fromJson(s, new TypeToken<RisInfo4Json>() {
            }.getType());
            if (entity == null) {
                entity = new RisInfo4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new RisInfo4Json(false, "请求数据失败");
        }
        return entity;
    }

    //检验报告
    public LisInfo4Json getLisInfo(String id) {
        String url = String.format("https://health-records.example/" + "mhealthApi/rest/healthyFiles/getLisInfo/%s", id);
        LisInfo4Json entity = null;
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<LisInfo4Json>() {
            }.getType());
            if (entity == null) {
                entity = new LisInfo4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new LisInfo4Json(false, "请求数据失败");
        }
        return entity;
    }

    //检验报告，以POST提交查询条件
    public LookLisInfo4Json getLookLisInfo(String mBuilder) {
        LookLisInfo4Json entity = null;
        // Unlike the report pair above, the POSTed lab query parses into its own LookLisInfo4Json
        // type rather than the LisInfo4Json returned by getLisInfo.
        String url = "https://health-records.example/" + "jklApi/rest/healthInfoForHis/getLisInfo";
        String s = null;
        try {
            s = RequestUtil.postJson(url, mBuilder);
            entity = new Gson().fromJson(s, new TypeToken<LookLisInfo4Json>() {
            }.getType());
            if (entity == null) {
                entity = new LookLisInfo4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new LookLisInfo4Json(false, "请求数据失败");
        }
        return entity;
    }

    public ExaInfo4Json getExaInfo(String id) {
        String url = String.format("https://health-records.example/" + "mhealthApi/rest/healthyFiles/getExaInfo/%s", id);
        ExaInfo4Json entity = null;
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<ExaInfo4Json>() {
            }.getType());
            if (entity == null) {
                entity = new ExaInfo4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new ExaInfo4Json(false, "请求数据失败");
        }
        return entity;
    }

    public EmrInfo4Json getEmrInfo(String id) {
        String url = String.format("https://health-records.example/" + "mhealthApi/rest/healthyFiles/getEmrInfo/%s", id);
        EmrInfo4Json entity = null;
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<EmrInfo4Json>() {
            }.getType());
            if (entity == null) {
                entity = new EmrInfo4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            entity = new EmrInfo4Json(false, "请求数据失败");
        }
        return entity;
    }

    public ListHisMedicine4Json getListMedicine(String id) {
        // Uses the diseaseCourse path under jklApi rather than the healthyFiles paths of the
        // record fetchers above.
        String url = String.format("https://health-records.example/" + "jklApi/rest/diseaseCourse/listHisMedicineInfo/%s", id);
        ListHisMedicine4Json entity = null;
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<ListHisMedicine4Json>() {
            }.getType());
            if (entity == null) {
                entity = new ListHisMedicine4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            entity = new ListHisMedicine4Json(false, "请求数据失败");
        }
        return entity;
    }

    //发送短信验证码
    public BaseBeanMy sendYZM(String phone, String type) {
        BaseBeanMy entity = null;
        // phone and type fill the two path slots as given. For example, phone P and type T produce
        // .../sendsms/P/T.
        String url = String.format("https://health-records.example/" + "jklApi/rest/user/sendsms/%s/%s", phone, type);
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (entity == null) {
                entity = new BaseBeanMy(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            // On exception the failure message text differs from the one used by the record
            // fetchers, though the flag is false in both cases.
            entity = new BaseBeanMy(false, "请求失败!");
            e.printStackTrace();
        }
        return entity;
    }
    public BaseBeanMy validateCode(String phone, String code) {
        // phone and code fill the two path slots, and the reply parses into the shared BaseBeanMy
        // with the same null and exception handling as sendYZM.
        String url = String.format("https://health-records.example/" + "jklApi/rest/user/userCodeTest/%s/%s", phone, code);
        BaseBeanMy entity = null;
        String s = null;
        try {
            s = RequestUtil.getRequest(url, true);
            entity = new Gson().fromJson(s, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (entity == null) {
                entity = new BaseBeanMy(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            entity = new BaseBeanMy(false, "请求失败!");
            e.printStackTrace();
        }
        return entity;
    }


}
