/*
 * Wraps the health-record server calls behind one lazily created shared instance. Each public
 * method builds a request address and sends it through RequestUtil, either as a GET or as a POST
 * of a Gson-serialized parameter object, then parses the reply text with Gson into that method's
 * result type. A null parse result or any exception caught in the try block becomes a freshly
 * built result object carrying a fixed message, so callers always get a non-null object rather
 * than an exception from the request or parsing step. The service keeps no per-call state, so
 * after getInstance the methods can be called in any order. One method talks to a separate
 * temperature data service through its own request helper.
 */
package com.galvoro.app.view.healthfile;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MovementInfo;
import com.galvoro.app.entity.MovementRecent4Json;
import com.galvoro.app.entity.MyFamily4JsonNew;
import com.galvoro.app.view.healthfile.bloodsugar.AddBloodSugar;
import com.galvoro.app.view.healthfile.bloodsugar.BSAll4Json;
import com.galvoro.app.view.healthfile.bloodsugar.TodaysBS4Json;
import com.galvoro.app.view.healthfile.capture.AllBPAndHeartCharts4Json;
import com.galvoro.app.view.healthfile.capture.AllBPAndHeartList4Json;
import com.galvoro.app.view.healthfile.capture.EditBpAndHrHistory;
import com.galvoro.app.view.healthfile.capture.PressureAndRateRecord4Json;

import java.util.List;

/**
 * Holds no field besides the singleton reference, so concurrent calls share only the instance
 * itself; every method creates its own Gson objects and local result.
 */
public class HealthFileService {

    /**
     * Stays null until the first getInstance call and is never cleared after being set.
     */
    private static HealthFileService medicineService;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private HealthFileService() {
    }

    /**
     * Synchronized so two threads calling at the same moment cannot both see null and create two
     * instances; the lock is taken on every call, including after creation.
     */
    public static synchronized HealthFileService getInstance() {
        if (medicineService == null) {
            medicineService = new HealthFileService();
        }

        return medicineService;
    }

    /**
     * Fills the API_HEALTH_FILE template with userId and then token, in that order. String.format
     * runs before the try block, so a template with a specifier lacking a matching argument would
     * throw straight to the caller. A null parse or any request error yields a HealthFile4Json
     * built with false and a message.
     */
    public HealthFile4Json gethealthdataList(String userId, String token) {

        // The base address is concatenated before formatting, so the whole string is read as a
        // format pattern; a literal percent sign in either part would be taken as a specifier.
        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_HEALTH_FILE, userId, token);

        HealthFile4Json result;
        try {
            // Every GET in this class passes true as the second argument; its effect is defined
            // inside RequestUtil.
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            // Gson returns null for a null or empty reply instead of throwing, which is why the
            // null check below exists; malformed JSON throws instead and ends up in the catch
            // block.
            result = gson.fromJson(jsonResultStr, new TypeToken<HealthFile4Json>() {
            }.getType());

            if (result == null) {
                result = new HealthFile4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception ex) {
            // Only the stack trace is printed; the exception is dropped, and the caller learns of
            // the failure only through the substituted object.
            ex.printStackTrace();
            result = new HealthFile4Json(false, "请求数据失败");
        }

        return result;

    }

    /**
     * The weight object is serialized before the try block, so an exception during serialization
     * is not caught here and reaches the caller. The fallback uses the no-argument BaseBeanMy
     * constructor and sets only msg, so its other fields keep whatever defaults that class gives
     * them.
     */
    public BaseBeanMy submitWeight(WeightSubmit4Json param) {
        String paramJson = new Gson().toJson(param);

        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_SUBMIT_WEIGHT;

        BaseBeanMy result;
        try {
            // Any exception postJson throws, including one for a failed connection, is caught
            // below and turned into the fallback object.
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            // The anonymous TypeToken subclass captures the target type; for these non-generic
            // result types this matches passing the class itself.
            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());

            if (result == null) {
                result = new BaseBeanMy();
                result.msg = "保存失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy();
            result.msg = "保存失败!";
        }

        return result;
    }

    /**
     * Posts the CheckInfo query as JSON to API_GET_BMI_BY_TIME. The same CheckInfo type is also
     * sent by the heart-rate, blood-pressure and blood-sugar range queries, each to its own
     * endpoint.
     */
    public AllWeightIno4Json getWeight(CheckInfo param) {

        String paramJson = new Gson().toJson(param);
        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_GET_BMI_BY_TIME;

        AllWeightIno4Json result;
        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<AllWeightIno4Json>() {
            }.getType());

            if (result == null) {
                result = new AllWeightIno4Json();
                // The empty-reply branch and the exception branch set different messages, so a
                // caller reading msg can tell a blank server answer from a failed or unparsable
                // request.
                result.msg = "服务器返回数据异常!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new AllWeightIno4Json();
            result.msg = "请求数据失败!";
        }

        return result;
    }

    /**
     * Same result type as getWeight but fetched by GET, with userId and userToken formatted into
     * API_GET_BMI_RECENT in that order.
     */
    public AllWeightIno4Json getRecentWeight(String userId, String userToken) {

        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_GET_BMI_RECENT, userId, userToken);

        AllWeightIno4Json result;
        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<AllWeightIno4Json>() {
            }.getType());

            if (result == null) {
                result = new AllWeightIno4Json();
                result.msg = "服务器返回数据异常!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new AllWeightIno4Json();
            result.msg = "请求数据失败!";
        }

        return result;

    }


    /**
     * Range query for combined blood pressure and heart rate list data, posted as JSON.
     */
    public AllBPAndHeartList4Json getBPByTime(CheckInfo param) {
        String paramJson = new Gson().toJson(param);

        // The endpoint path here is a literal rather than a ConstICare constant, so an endpoint
        // change must be made in this line as well.
        String url = "https://mhealth.example/mhealthApi/rest/healthyFiles/getPressureAndRateByTime";

        AllBPAndHeartList4Json result;

        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<AllBPAndHeartList4Json>() {
            }.getType());

            if (result == null) {
                // The constructor message is set and then msg is overwritten on the next line, so
                // afterward msg holds the second string. getBPRecord, getBPRateLineChart and
                // getRecentMovement follow the same pattern.
                result = new AllBPAndHeartList4Json(false, "获取数据失败");
                result.msg = "服务器返回数据异常!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new AllBPAndHeartList4Json(false, "获取数据失败");
            result.msg = "请求数据失败!";
        }

        return result;
    }


    //删除或更新血压、心率记录
    public BaseBeanMy deleteOrUpdateRecord(EditBpAndHrHistory param) {

        // The method has no branch of its own; the serialized EditBpAndHrHistory is the entire
        // request, so any choice between deleting and updating is carried in that object's fields.
        String paramJson = new Gson().toJson(param);

        String url = "https://mhealth.example/mhealthApi/rest/healthyFiles/deleteOrUpdateRecord";

        BaseBeanMy result;

        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());

            if (result == null) {
                result = new BaseBeanMy();
                result.msg = "修改失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy();
            result.msg = "修改失败!";
        }

        return result;

    }


    /**
     * When isRecent is true only user_id is used, and recordId and measurTime are ignored;
     * otherwise all three go into the address. Example: isRecent false with user_id 7, recordId 42
     * and measurTime t gives the path getPressureRateRecord/7/42 followed by the query
     * measurTime=t.
     */
    public PressureAndRateRecord4Json getBPRecord(String user_id, String recordId, String measurTime, boolean isRecent) {


        String url;

        //最近记录
        if (isRecent) {
            url = String.format("https://mhealth.example/mhealthApi/rest/healthyFiles/getLatestPressureRateRecord/%s", user_id);
        }
        //指定记录
        else {
            // The two identifiers become path segments while measurTime travels as a query
            // parameter.
            url = String.format("https://mhealth.example/mhealthApi/rest/healthyFiles/getPressureRateRecord/%s/%s?measurTime=%s",
                    user_id, recordId, measurTime);
        }

        PressureAndRateRecord4Json result;

        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<PressureAndRateRecord4Json>() {
            }.getType());

            if (result == null) {
                result = new PressureAndRateRecord4Json(false, "获取数据失败");
                result.msg = "服务器返回数据异常!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new PressureAndRateRecord4Json(false, "获取数据失败");
            result.msg = "请求数据失败!";
        }

        return result;
    }

    /**
     * Formats user_id and type into API_GET_BP_RECENT; type is passed through unchanged, so the
     * values it may take are whatever the server accepts.
     */
    public AllBP4Json getRecentBP(String user_id, String type) {

        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_GET_BP_RECENT, user_id, type);

        AllBP4Json result;
        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<AllBP4Json>() {
            }.getType());

            if (result == null) {
                result = new AllBP4Json();
                result.msg = "服务器返回数据异常!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new AllBP4Json();
            result.msg = "请求数据失败!";
        }

        return result;


    }

    //各种血压折线图
    public AllBPAndHeartCharts4Json getBPRateLineChart(String user_id, String type, String time) {
        // Three path segments in the order user_id, type, time. Here time is a string, unlike in
        // getTemData, which formats its time bounds as long numbers.
        String url = String.format("https://mhealth.example/mhealthApi/rest/healthyFiles/getPressureRateLineChartData/%s/%s/%s",
                user_id, type, time);

        AllBPAndHeartCharts4Json result;

        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();
            result = gson.fromJson(jsonResultStr, new TypeToken<AllBPAndHeartCharts4Json>() {
            }.getType());

            if (result == null) {
                result = new AllBPAndHeartCharts4Json(false, "服务异常");
                result.msg = "服务器返回数据异常!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The two failure branches pass different constructor messages, but both are replaced
            // by the msg assignment that follows.
            result = new AllBPAndHeartCharts4Json(false, "请求数据异常");
            result.msg = "请求数据失败!";
        }

        return result;

    }


    public MovementRecent4Json getRecentMovement(String userId) {
        // Single-placeholder GET on API_GET_RECENT_MOVEMENT; only the user id is sent.
        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_GET_RECENT_MOVEMENT, userId);

        MovementRecent4Json result;
        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<MovementRecent4Json>() {
            }.getType());

            if (result == null) {
                result = new MovementRecent4Json(false, "请求服务器异常!");
                result.msg = "服务器返回数据异常!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new MovementRecent4Json(false, "请求服务器异常!");
            result.msg = "请求数据失败!";
        }

        return result;
    }

    /**
     * saveMovement, saveRate, saveBlood and saveBloodAndRete share one shape: POST the serialized
     * param to a ConstICare endpoint and fall back to a BaseBeanMy with the same message for both
     * an empty reply and an exception, so msg alone does not tell the two cases apart.
     */
    public BaseBeanMy saveMovement(MovementInfo param) {
        String paramJson = new Gson().toJson(param);

        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_SAVE_MOVEMENT;

        BaseBeanMy result;
        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());

            if (result == null) {
                result = new BaseBeanMy();
                result.msg = "保存失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy();
            result.msg = "保存失败!";
        }

        return result;
    }

    public BaseBeanMy saveRate(RateInfo param) {
        String paramJson = new Gson().toJson(param);

        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_SAVE_RATE;

        BaseBeanMy result;
        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());

            if (result == null) {
                result = new BaseBeanMy();
                result.msg = "保存失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy();
            result.msg = "保存失败!";
        }

        return result;
    }

    /**
     * Posts blood pressure alone to API_SAVE_BLOOD_PRE; saveBloodAndRete sends pressure and heart
     * rate together in one body.
     */
    public BaseBeanMy saveBlood(BloodPressure param) {
        String paramJson = new Gson().toJson(param);

        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_SAVE_BLOOD_PRE;

        BaseBeanMy result;
        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());

            if (result == null) {
                result = new BaseBeanMy();
                result.msg = "保存失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy();
            result.msg = "保存失败!";
        }

        return result;
    }

    /**
     * Posts the combined BloodPressureHeartRate object to API_SAVE_BP_HR in one request, instead
     * of separate saveBlood and saveRate calls.
     */
    public BaseBeanMy saveBloodAndRete(BloodPressureHeartRate param) {
        String paramJson = new Gson().toJson(param);

        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_SAVE_BP_HR;

        BaseBeanMy result;
        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());

            if (result == null) {
                result = new BaseBeanMy();
                result.msg = "保存失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy();
            result.msg = "保存失败!";
        }

        return result;
    }

    /**
     * GET counterpart of getRateInfoByTime; both parse into RateData4Json and set the same message
     * on either failure path.
     */
    public RateData4Json getRecentRate(String user_id, String type) {

        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_GET_RECENT_RATE, user_id, type);

        RateData4Json result;

        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<RateData4Json>() {
            }.getType());

            if (result == null) {
                result = new RateData4Json();
                result.msg = "查询失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new RateData4Json();
            result.msg = "查询失败!";
        }

        return result;
    }


    /**
     * Posts the CheckInfo range to API_GET_RATE_BY_TIME; as with the other range queries, the
     * range fields are interpreted by the server, not checked here.
     */
    public RateData4Json getRateInfoByTime(CheckInfo param) {

        String paramJson = new Gson().toJson(param);

        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_GET_RATE_BY_TIME;

        RateData4Json result;
        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<RateData4Json>() {
            }.getType());

            if (result == null) {
                result = new RateData4Json();
                result.msg = "查询失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new RateData4Json();
            result.msg = "查询失败!";
        }

        return result;
    }

    /**
     * The fallback is built with the two-argument constructor, false plus a message, so unlike the
     * no-argument fallbacks above the failure flag is set explicitly rather than left at a
     * default.
     */
    public PhysicalData4Json getPhysicalList(String userId) {
        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_GET_PHYSICAL, userId);

        PhysicalData4Json result;

        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<PhysicalData4Json>() {
            }.getType());
            if (result == null) {
                result = new PhysicalData4Json(false, "查询失败!");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            result = new PhysicalData4Json(false, "查询失败!");
        }

        return result;

    }

    /**
     * Posts a new physical record to API_SAVE_PHYSICAL; updatePhysical and deletePhysical below
     * take an id to address an existing one.
     */
    public BaseBeanMy savePhysical(PhysicalInfo param) {
        String paramJson = new Gson().toJson(param);

        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_SAVE_PHYSICAL;

        BaseBeanMy result;

        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (result == null) {
                result = new BaseBeanMy();
                result.msg = "保存失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy();
            result.msg = "保存失败!";
        }

        return result;
    }

    /**
     * Combines both request styles: the id is formatted into the API_UPDATE_PHYSICAL path and the
     * changes go as a JSON body. String.format ignores surplus arguments, so a template without a
     * placeholder would drop the id without any error.
     */
    public BaseBeanMy updatePhysical(String id, UpdatePhysicalInfo param) {

        String paramJson = new Gson().toJson(param);

        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_UPDATE_PHYSICAL, id);

        BaseBeanMy result;
        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());

            if (result == null) {
                result = new BaseBeanMy();
                result.msg = "保存失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy();
            result.msg = "保存失败!";
        }

        return result;
    }


    /**
     * Deletion is requested with a GET whose only input is the id in the address; nothing is sent
     * in a body.
     */
    public BaseBeanMy deletePhysical(String id) {

        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_DELETE_PHYSICAL, id);

        BaseBeanMy result;
        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());

            if (result == null) {
                result = new BaseBeanMy();
                result.msg = "删除失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy();
            result.msg = "删除失败!";
        }

        return result;
    }

    /**
     * Looks up one record by its id alone; no user id is sent.
     */
    public PhysicalDesc4Json getPhysicalDetails(String id) {
        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_GET_PHYSICAL_DESC, id);

        PhysicalDesc4Json result;

        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<PhysicalDesc4Json>() {
            }.getType());

            if (result == null) {
                result = new PhysicalDesc4Json(false, "查询失败!");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            result = new PhysicalDesc4Json(false, "查询失败!");
        }

        return result;
    }


    /**
     * Both the record id and the image address string are formatted into the address of a GET;
     * only the address string is sent here, not any file content.
     */
    public BaseBeanMy uploadPhysicalFile(String id, String imgurl) {
        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_UPLOAD_PHYSICAL_FILE, id, imgurl);

        BaseBeanMy result;
        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (result == null) {

                result = new BaseBeanMy(false, "更新失败!");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy(false, "更新失败!");
        }

        return result;
    }

    /**
     * Formats userId into API_GET_DOSSIER; the result type differs from getDossierListOfOne even
     * though both take only a user id.
     */
    public DossierData4Json getRecentDossierList(String userId) {
        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_GET_DOSSIER, userId);

        DossierData4Json result;

        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            result = gson.fromJson(jsonResultStr, new TypeToken<DossierData4Json>() {
            }.getType());
            if (result == null) {
                result = new DossierData4Json(false, "查询失败!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new DossierData4Json(false, "查询失败!");
        }

        return result;
    }

    /**
     * Takes the same single userId as getRecentDossierList but targets API_GET_DOSSIER_OF_ONE and
     * parses into DossierDataOfOne4Json.
     */
    public DossierDataOfOne4Json getDossierListOfOne(String userId) {
        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_GET_DOSSIER_OF_ONE, userId);

        DossierDataOfOne4Json result;

        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<DossierDataOfOne4Json>() {
            }.getType());

            if (result == null) {
                result = new DossierDataOfOne4Json(false, "查询失败!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new DossierDataOfOne4Json(false, "查询失败!");
        }

        return result;

    }

    /**
     * Per-user variant of the physical list, formatted into API_GET_PHYSICAL_OF_ONE and parsed
     * into its own result type.
     */
    public PhysicalDataOfOne4Json getPhysicalListOfOne(String userId) {
        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_GET_PHYSICAL_OF_ONE, userId);

        PhysicalDataOfOne4Json result;

        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<PhysicalDataOfOne4Json>() {
            }.getType());
            if (result == null) {
                result = new PhysicalDataOfOne4Json(false, "查询失败!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new PhysicalDataOfOne4Json(false, "查询失败!");
        }

        return result;


    }


    /**
     * userId then id fill the two placeholders of API_GET_DOSSIER_DETAILS; swapping them would
     * request the wrong record with no local error to show it.
     */
    public DossierDetail4Json getDossierDetails(String userId, String id) {
        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_GET_DOSSIER_DETAILS, userId, id);

        DossierDetail4Json result;

        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();
            result = gson.fromJson(jsonResultStr, new TypeToken<DossierDetail4Json>() {
            }.getType());
            if (result == null) {
                result = new DossierDetail4Json(false, "查询失败!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new DossierDetail4Json(false, "查询失败!");
        }

        return result;

    }

    /**
     * Sends one text field of a dossier by GET, with the new text carried in the address itself;
     * updateDiag below has the same shape against API_UPDTE_DIAG.
     */
    public BaseBeanMy updateChief(String id, String str) {

        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_UPDTE_CHIEF, id, str);

        BaseBeanMy result;

        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (result == null) {
                result = new BaseBeanMy(false, "保存失败!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy(false, "保存失败!");
        }

        return result;
    }

    public BaseBeanMy updateDiag(String id, String str) {
        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_UPDTE_DIAG, id, str);

        BaseBeanMy result;
        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (result == null) {
                result = new BaseBeanMy(false, "保存失败!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy(false, "保存失败!");
        }

        return result;
    }

    /**
     * Unlike the other save methods this parses the reply as DossierDetail4Json, so whatever
     * detail payload the server returns comes back to the caller.
     */
    public DossierDetail4Json saveDossier(DossierInfo param) {
        String paramJson = new Gson().toJson(param);

        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_SAVE_DOSSIER;

        DossierDetail4Json result;

        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<DossierDetail4Json>() {
            }.getType());

            if (result == null) {
                result = new DossierDetail4Json(false, "保存失败");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new DossierDetail4Json(false, "保存失败");
        }

        return result;

    }

    /**
     * Two overloads named updateDossier exist; the compiler picks this one for a DossierUpdateInfo
     * argument and the one below for UpdateDossierInfo, and they post to different ConstICare
     * endpoints.
     */
    public BaseBeanMy updateDossier(DossierUpdateInfo para) {
        String paramJson = new Gson().toJson(para);

        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_UPDATE_DOSSIER;
        BaseBeanMy result;
        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());

            if (result == null) {
                result = new BaseBeanMy(false, "保存失败");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy(false, "保存失败");
        }

        return result;

    }


    /**
     * Selected only when the argument's static type is UpdateDossierInfo; posts to
     * API_UPDATE_DOSSER, not API_UPDATE_DOSSIER.
     */
    public BaseBeanMy updateDossier(UpdateDossierInfo para) {
        String paramJson = new Gson().toJson(para);
        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_UPDATE_DOSSER;

        BaseBeanMy result;

        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());

            if (result == null) {
                result = new BaseBeanMy(false, "保存失败");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy(false, "保存失败");
        }

        return result;

    }


    /**
     * GET with the id formatted into API_DELETE_DOSSER and no body; both failure paths return the
     * same message.
     */
    public BaseBeanMy deleteDossier(String id) {
        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_DELETE_DOSSER, id);

        BaseBeanMy result;

        try {

            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (result == null) {
                result = new BaseBeanMy(false, "保存失败!");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy(false, "保存失败!");
        }
        return result;
    }

    /**
     * Posts the MRBSaveInfo body to API_SAVE_MRB with the same no-argument fallback as the other
     * save methods.
     */
    public BaseBeanMy saveMRB(MRBSaveInfo param) {
        String paramJson = new Gson().toJson(param);

        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_SAVE_MRB;

        BaseBeanMy result;
        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());

            if (result == null) {
                result = new BaseBeanMy();
                result.msg = "保存失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy();
            result.msg = "保存失败!";
        }

        return result;
    }

    /**
     * user_id and type fill the API_GET_GLYCEMIA template in that order.
     */
    public TodaysBS4Json getTodayGlycemia(String user_id, String type) {
        String url = String.format("https://mhealth.example/mhealthApi/" + ConstICare.API_GET_GLYCEMIA, user_id, type);

        TodaysBS4Json result;

        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<TodaysBS4Json>() {
            }.getType());

            if (result == null) {
                result = new TodaysBS4Json(false, "查询失败!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            result = new TodaysBS4Json(false, "查询失败!");
        }

        return result;
    }

    /**
     * The whole list is serialized as one JSON array, so several readings go in a single request;
     * an empty list is sent as an empty array and a null list as the JSON literal null.
     */
    public BaseBeanMy saveBloodSugar(List<AddBloodSugar> param) {
        String paramJson = new Gson().toJson(param);

        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_SAVE_GLYCEMIA;

        BaseBeanMy result;
        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BaseBeanMy>() {
            }.getType());

            if (result == null) {
                result = new BaseBeanMy();
                result.msg = "保存失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BaseBeanMy();
            result.msg = "保存失败!";
        }

        return result;
    }

    /**
     * Posts the CheckInfo range to API_GET_GLYCEMIA_BY_TIME and parses the reply into BSAll4Json.
     */
    public BSAll4Json getGlycemiaByTime(CheckInfo param) {
        String paramJson = new Gson().toJson(param);

        String url = "https://mhealth.example/mhealthApi/" + ConstICare.API_GET_GLYCEMIA_BY_TIME;

        BSAll4Json result;
        try {
            String jsonResultStr = RequestUtil.postJson(url, paramJson);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<BSAll4Json>() {
            }.getType());

            if (result == null) {
                result = new BSAll4Json();
                result.msg = "查询失败!";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new BSAll4Json();
            result.msg = "查询失败!";
        }

        return result;
    }

    public MyFamily4JsonNew getFamilyList(String userId) {

        // Literal path with the user id as its last segment; the reply is parsed into
        // MyFamily4JsonNew from the entity package.
        String url = String.format("https://mhealth.example/mhealthApi/rest/healthyFiles/familyList/%s", userId);

        MyFamily4JsonNew result;

        try {
            String jsonResultStr = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<MyFamily4JsonNew>() {
            }.getType());

            if (result == null) {
                result = new MyFamily4JsonNew(false, "查询失败!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new MyFamily4JsonNew(false, "查询失败!");
        }

        return result;
    }


    /**
     * Queries a different host from every other method, through RequestUtil.getTemRequest instead
     * of getRequest. timeStart and timeEnd are formatted with %d, so they go as plain decimal
     * numbers. The page index is fixed at 1 and the page size at 200, so each call asks only for
     * the first page, and no later page is requested.
     */
    public TemperatureData4Json getTemData(String userId, String userToken, long timeStart, long timeEnd) {
        String url = String.format("https://topen.raiing.com/data/lists?appid=YOUR_APP_ID&mch_userid=%s&"
                + "mch_usertoken=%s&time_start=%d&time_end=%d&pindex=1&psize=200", userId, userToken, timeStart, timeEnd);

        TemperatureData4Json result;

        try {
            String jsonResultStr = RequestUtil.getTemRequest(url, true);

            Gson gson = new Gson();

            result = gson.fromJson(jsonResultStr, new TypeToken<TemperatureData4Json>() {
            }.getType());

            if (result == null) {
                // This fallback takes an int code instead of the boolean flag used elsewhere in
                // this class, and the same code is used on both failure paths.
                result = new TemperatureData4Json(2, "查询失败");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = new TemperatureData4Json(2, "查询失败");
        }

        return result;
    }


}
