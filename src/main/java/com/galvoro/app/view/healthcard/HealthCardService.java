/*
 * Wraps each remote call the health-card screens need (card info, card ids, registration, page
 * URLs, payment code, password check, SMS code, feedback replies, IP location and a hospital
 * gateway) in one method that builds a URL or JSON body, sends it through RequestUtil and parses
 * the reply with Gson. Every method returns a non-null bean: the parsed reply, or a bean built
 * here when the body parses to null or any exception is thrown. The only state is the single
 * shared instance. MyHealthCardActivity calls these methods from a worker thread and reads the
 * result on the UI thread.
 */
package com.galvoro.app.view.healthcard;

import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltevel.CheckIsnewReply4Json;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.view.hospital.newhos.HisHosAES4Json;
import com.galvoro.app.view.hospital.newhos.PostHishosJson;
import com.ixveren.bean.CurrentLocationBe;
import com.ixveren.bean.CurrentLocationBean;
import com.ixveren.bean.HealthCardIdBean;
import com.ixveren.bean.SaveIdBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.bean.UserIdBean;

/**
 * Each method creates its own Gson and local variables, so concurrent calls from different threads
 * share nothing but the instance.
 */
public class HealthCardService {
    private static HealthCardService ui_api;

    private HealthCardService() {

    }

    /**
     * Synchronized so two threads making the first call at once cannot each build an instance;
     * later calls still take the lock.
     */
    public synchronized static HealthCardService getInstance() {
        if (ui_api == null) {
            ui_api = new HealthCardService();
        }
        return ui_api;
    }

    /**
     * 根据userId查询健康卡信息
     *
     * @param userId
     * @return
     */
    public HealthCardInfo4Json getHealthCard(String userId) {
        // The id is put into the path as given, so userId "123" gives a URL ending in
        // getUserHealthCard/123, and a null id becomes the text "null".
        String url = String.format("https://api.health-service.example/jklApi/rest/unionPayHealthCard/getUserHealthCard/%s", userId);
        HealthCardInfo4Json healthCardInfo4Json = null;
        try {
            String newsInfoStr = RequestUtil.getRequest(url, true);
            // Gson returns null for an empty or null body rather than throwing, which is why the
            // null check below is needed; malformed JSON throws and lands in the catch block.
            healthCardInfo4Json = new Gson().fromJson(newsInfoStr,
                    new TypeToken<HealthCardInfo4Json>() {
                    }.getType());
            if (healthCardInfo4Json == null) {
                // The two messages let a caller tell an empty reply ("server returned abnormal
                // data") from a failed request or unparseable body ("request for data failed").
                healthCardInfo4Json = new HealthCardInfo4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            healthCardInfo4Json = new HealthCardInfo4Json(false, "请求数据失败");
        }
        return healthCardInfo4Json;

    }

    public CurrentLocationBean getCurrentLocation() {
        Log.i("getCurrentLocation", "request  start ..." );
        // Fixed query with no parameters, so the server resolves the location from the caller's IP
        // address.
        String url = "https://apis.map.qq.com/ws/location/v1/ip?key=YOUR_TENCENT_MAP_KEY&tdsourcetag=s_pcqq_aiomsg";
        CurrentLocationBean healthCardInfo4Json = null;
        try {
            String newsInfoStr = RequestUtil.getMessRequest(url, true);
            healthCardInfo4Json = new Gson().fromJson(newsInfoStr,
                    new TypeToken<CurrentLocationBean>() {
                    }.getType());
            // Logs before the null check, so an empty reply shows up in the log as the word null.
            Log.i("getCurrentLocation", "request  result ..." + healthCardInfo4Json);
            if (healthCardInfo4Json == null) {
                healthCardInfo4Json = new CurrentLocationBean("", "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            healthCardInfo4Json = new CurrentLocationBean("", "请求数据失败");
        }
        return healthCardInfo4Json;

    }
    /**
     * The phone number replaces the %s at the end of the path.
     */
    private static final String API_CHECK_PWD = "https://api.health-service.example/uums/rest/userLogin/checkPassword/jkl_user/%s";
    public TaskSuccessBean checkPwd(String telnum) {
        Log.i("API_CHECK_PWD", "request  start ..." );
        String url = String.format(API_CHECK_PWD, telnum);
        // Starts from a blank bean, not null, so if parsing throws, the catch block still has an
        // object to put the message on.
        TaskSuccessBean healthCardInfo4Json = new TaskSuccessBean();
        try {
            String newsInfoStr = RequestUtil.getMessRequest(url, true);
            healthCardInfo4Json = new Gson().fromJson(newsInfoStr,
                    new TypeToken<TaskSuccessBean>() {
                    }.getType());
            // If the reply parses to null, toString throws here and control moves to the catch
            // block, where the null check builds a fresh bean.
            Log.i("API_CHECK_PWD", "request  result ..." + healthCardInfo4Json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            if(healthCardInfo4Json==null)
                healthCardInfo4Json = new TaskSuccessBean();
            // On failure only the message is set; every other field keeps what the bean already
            // holds.
            healthCardInfo4Json.setMsg("请求数据失败");
        }
        return healthCardInfo4Json;

    }

    //查询定位信息  第一种
    public CurrentLocationBe getCurrentLocation1() {
        Log.i("getCurrentLocation1", "request  start ..." );
        // Plain HTTP request to an IP geolocation service; the lang parameter asks for Chinese
        // place names.
        String url = "http://ip-api.com/json/?lang=zh-CN";
        CurrentLocationBe healthCardInfo4Json = null;
        try {
            String newsInfoStr = RequestUtil.getMessRequest(url, true);
            healthCardInfo4Json = new Gson().fromJson(newsInfoStr,
                    new TypeToken<CurrentLocationBe>() {
                    }.getType());
            if (healthCardInfo4Json == null) {
                // Both an empty reply and an exception yield a default-constructed bean, and this
                // method sets no error message on it.
                healthCardInfo4Json = new CurrentLocationBe();
            }
            Log.i("getCurrentLocation1", "request  end ..." +newsInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
            healthCardInfo4Json = new CurrentLocationBe();
        }
        return healthCardInfo4Json;
    }

    /**
     * 获取JL健康卡 id
     *
     * @param userIdBean
     * @return
     */
    public HealthCardIdBean getJLHealthCardId(UserIdBean userIdBean) {
        // The whole request bean becomes the JSON body; Gson leaves out null fields by default.
        String param = new Gson().toJson(userIdBean);
        HealthCardIdBean healthCardIdBean = null;
        try {
            // The reply is parsed as HealthCardIdBean, the same type saveJLHealthCardId uses, so
            // callers read both replies the same way.
            String newsInfoStr = RequestUtil.postJson("https://api.health-service.example/jklApi/rest/unionPayHealthCard/getJLHealthCardId", param);
            healthCardIdBean = new Gson().fromJson(newsInfoStr, new TypeToken<HealthCardIdBean>() {
            }.getType());
            if (healthCardIdBean == null) {
                healthCardIdBean = new HealthCardIdBean(false, "服务器返回数据异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            healthCardIdBean = new HealthCardIdBean(false, "请求数据失败");
        }
        return healthCardIdBean;
    }

    /**
     * 保存JL健康卡 id
     *
     * @param saveIdBean
     * @return
     */
    public HealthCardIdBean saveJLHealthCardId(SaveIdBean saveIdBean) {
        // Same flow as getJLHealthCardId, but with a SaveIdBean body and the save endpoint.
        String param = new Gson().toJson(saveIdBean);
        HealthCardIdBean healthCardIdBean = null;
        try {
            String newsInfoStr = RequestUtil.postJson("https://api.health-service.example/jklApi/rest/unionPayHealthCard/saveJLHealthCardInfo", param);
            healthCardIdBean = new Gson().fromJson(newsInfoStr, new TypeToken<HealthCardIdBean>() {
            }.getType());
            if (healthCardIdBean == null) {
                healthCardIdBean = new HealthCardIdBean(false, "服务器返回数据异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            healthCardIdBean = new HealthCardIdBean(false, "请求数据失败");
        }
        return healthCardIdBean;
    }


    //HIS/HOS网关请求，不带token
    public HisHosAES4Json hishosAES(PostHishosJson postHishosJson) {
        String param = new Gson().toJson(postHishosJson);
        // Logs the full request JSON before it is sent.
        Log.i("regist_post_json",param);
        HisHosAES4Json hisHosAES4Json = null;
        try {
            // Plain HTTP to the gateway address and port; this method parses the body directly
            // into HisHosAES4Json.
            String newsInfoStr = RequestUtil.postHisHosNoToken("http://203.0.113.26:8086/dhccam/gateway/index", param);
            hisHosAES4Json= new Gson().fromJson(newsInfoStr, new TypeToken<HisHosAES4Json>() {
            }.getType());
            if (hisHosAES4Json == null) {
                // Failure yields a default-constructed HisHosAES4Json with no message set here,
                // unlike the health-card methods.
                hisHosAES4Json=new HisHosAES4Json();
            }
        } catch (Exception e) {
            e.printStackTrace();
            hisHosAES4Json=new HisHosAES4Json();
        }
        return hisHosAES4Json;
    }

    /**
     * 检查是否有新回复
     *
     * @param userId
     * @return
     */
    public CheckIsnewReply4Json checkNewReply(String userId) {
        // Passing an Object array fills the varargs directly, so this behaves like passing userId
        // alone: "7" gives checkIsNewReply/7.
        String url = String.format("https://api.health-service.example/jklApi/rest/feedback/checkIsNewReply/%s", new Object[]{userId});
        CheckIsnewReply4Json checkIsnewReply4Json = null;
        try {
            String infoStr = RequestUtil.getRequest(url, true);
            checkIsnewReply4Json = new Gson().fromJson(infoStr, new TypeToken<CheckIsnewReply4Json>() {
            }.getType());
            if (checkIsnewReply4Json == null) {
                checkIsnewReply4Json = new CheckIsnewReply4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            checkIsnewReply4Json = new CheckIsnewReply4Json(false, "请求数据失败");
        }
        return checkIsnewReply4Json;

    }

    /**
     * 注册/查询健康卡
     *
     * @param healthCardBaseInfo
     * @return
     */
    public RegisterHealthCardInfo4Json registerHealthCardInf(HealthCardBaseInfo healthCardBaseInfo) {
        // The base info becomes the JSON body; the reply carries the card's ehc id, user id, name
        // and bank card in its data.
        String param = new Gson().toJson(healthCardBaseInfo);
        RegisterHealthCardInfo4Json registerHealthCardInfo4Json = null;
        try {
            String newsInfoStr = RequestUtil.postJson("https://api.health-service.example/jklApi/rest/unionPayHealthCard/regqueryHealthCard", param);
            registerHealthCardInfo4Json = new Gson().fromJson(newsInfoStr, new TypeToken<RegisterHealthCardInfo4Json>() {
            }.getType());
            if (registerHealthCardInfo4Json == null) {
                registerHealthCardInfo4Json = new RegisterHealthCardInfo4Json(false, "服务器返回数据异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            registerHealthCardInfo4Json = new RegisterHealthCardInfo4Json(false, "请求数据失败");
        }
        return registerHealthCardInfo4Json;
    }


    public QRCode4Json getQRCode(String EhcId) {
        // Builds the URL from the card's ehc id, e.g. "abc" gives getEhcCode/abc; a null id
        // becomes the text null.
        String url = String.format("https://api.health-service.example/jklApi/rest/unionPayHealthCard/getEhcCode/%s", EhcId);
        QRCode4Json qrCode4Json = null;
        try {
            String newsInfoStr = RequestUtil.getRequest(url, true);
            qrCode4Json = new Gson().fromJson(newsInfoStr,
                    new TypeToken<QRCode4Json>() {
                    }.getType());
            if (qrCode4Json == null) {
                qrCode4Json = new QRCode4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            qrCode4Json = new QRCode4Json(false, "请求数据失败");
        }
        return qrCode4Json;

    }

    /**
     * Asks the server for a page URL for the bean's ehcId and method; showOnePhaseH5 calls this
     * and acts on the methods useCard, coupon and code.
     */
    public HealthCardUrlInfo4Json getUrl(HealthCardUrlInfo healthCardUrlInfo) {
        String param = new Gson().toJson(healthCardUrlInfo);
        HealthCardUrlInfo4Json healthCardUrlInfo4Json = null;
        try {
            String newsInfoStr = RequestUtil.postJson("https://api.health-service.example/jklApi/rest/unionPayHealthCard/createGenerateAppAccessDataValue", param);
            healthCardUrlInfo4Json = new Gson().fromJson(newsInfoStr, new TypeToken<HealthCardUrlInfo4Json>() {
            }.getType());
            if (healthCardUrlInfo4Json == null) {
                healthCardUrlInfo4Json = new HealthCardUrlInfo4Json(false, "服务器返回数据异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            healthCardUrlInfo4Json = new HealthCardUrlInfo4Json(false, "请求数据失败");
        }
        return healthCardUrlInfo4Json;
    }
    public BaseBeanMy sendYZM(String phone) {
        // The phone number is the path segment and uType is fixed at 0.
        String url = String.format("https://api.health-service.example/mhealthApi/rest/register/sendsms/%s?uType=0",
                new Object[]{phone});
        BaseBeanMy baseBean = null;
        try {
            String attenListStr = RequestUtil.getRequest(url, true);
            baseBean = new Gson().fromJson(attenListStr,
                    new TypeToken<BaseBeanMy>() {
                    }.getType());
            if (baseBean == null) {
                baseBean = new BaseBeanMy(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            // Exceptions here get a shorter "request failed!" message than the health-card methods
            // use.
            baseBean = new BaseBeanMy(false, "请求失败!");
            e.printStackTrace();
        }
        return baseBean;
    }

    public BaseBeanMy validateCode(String phone, String code) {
        // Phone and code fill the path in that order, so code "1234" for phone P gives
        // validate/P/1234.
        String url = String.format("https://api.health-service.example/mhealthApi/rest/register/validate/%s/%s", phone, code);
        BaseBeanMy baseBean = null;
        try {
            String attenListStr = RequestUtil.getRequest(url, true);
            baseBean = new Gson().fromJson(attenListStr,
                    new TypeToken<BaseBeanMy>() {
                    }.getType());
            if (baseBean == null) {
                baseBean = new BaseBeanMy(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            baseBean = new BaseBeanMy(false, "请求失败!");
            e.printStackTrace();
        }
        return baseBean;
    }

    /**
     * Same request bean as getUrl but a different endpoint; showTwoPhaseH5 uses it for
     * getInsurance, inRoomGuide and getCoupon.
     */
    public HealthCardUrlInfo4Json getUrl2(HealthCardUrlInfo healthCardUrlInfo) {
        String param = new Gson().toJson(healthCardUrlInfo);
        HealthCardUrlInfo4Json healthCardUrlInfo4Json = null;
        try {
            String newsInfoStr = RequestUtil.postJson("https://api.health-service.example/jklApi/rest/unionPayHealthCard/createInsuranceGuidePageValue", param);
            healthCardUrlInfo4Json = new Gson().fromJson(newsInfoStr, new TypeToken<HealthCardUrlInfo4Json>() {
            }.getType());
            if (healthCardUrlInfo4Json == null) {
                healthCardUrlInfo4Json = new HealthCardUrlInfo4Json(false, "服务器返回数据异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            healthCardUrlInfo4Json = new HealthCardUrlInfo4Json(false, "请求数据失败");
        }
        return healthCardUrlInfo4Json;
    }
}
