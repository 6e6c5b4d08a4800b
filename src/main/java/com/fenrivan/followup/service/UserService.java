/*
 * Wraps the app's user-account HTTP calls: code checks, phone registration checks, password
 * changes and recovery, SMS resend, phone change, registration, version lookup, doctor status,
 * hospital lists and feedback. Each method builds a URL from one of two base URLs in
 * ConstICare_followup and sends it through RequestUtil as a GET or a POST. The JSON reply is then
 * parsed with a new Gson into an entity type. Most methods turn failures into a fallback entity
 * with an error message instead of throwing, while the three-argument userRegister rethrows.
 * Instance methods are reached through the lazily created singleton, and phoneValidate, findPass
 * and findVersion are static.
 */
package com.fenrivan.followup.service;

import android.net.Uri;
import android.util.Log;

import com.ConstICare_followup;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.CheckDoctIsApproRes4Json;
import com.fenrivan.followup.entity.CheckPhoneRes4Json;
import com.fenrivan.followup.entity.Hospital4json;
import com.fenrivan.followup.entity.PhoneValidate;
import com.fenrivan.followup.entity.SimpleBean;
import com.fenrivan.followup.entity.UserRec;
import com.fenrivan.followup.entity.Version;
import com.fenrivan.followup.entity.user.FeedBackParam;
import com.fenrivan.followup.entity.user.UserInfo4Json;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;

public class UserService
{

    /**
     * Holds the single instance, which is created on the first getInstance call; because the field
     * shares the class's name, UserService used as an expression inside this class means this
     * field.
     */
    private static UserService UserService = null;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private UserService()
    {
    }

    /**
     * Synchronized so that two threads arriving at once cannot both see null and each create an
     * instance.
     */
    public synchronized static UserService getInstance()
    {
        if (null == UserService)
        {
            UserService = new UserService();
        }
        return UserService;
    }

    /**
     * 验证验证码是否正确
     */
    public boolean validateCode(String params)
    {
        // params is appended with no separator or encoding, so the caller must supply the leading
        // path or query characters and any escaping.
        String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/user/validit" + params;
        Log.d("URL", url);
        BaseBeanMy baseBean = null;
        try
        {
            String json = RequestUtil.getRequest(url, true);
            Log.d("result", json);
            // The anonymous TypeToken subclass captures the target type; for a non-generic class
            // like BaseBeanMy this parses the same as passing BaseBeanMy.class.
            baseBean = new Gson().fromJson(json, new TypeToken<BaseBeanMy>()
            {
            }.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs after either the parse or the catch, so baseBean is non-null before isSuccess
            // is called; this also covers Gson returning null for an empty reply.
            if (baseBean == null)
            {
                baseBean = new BaseBeanMy();
                baseBean.setMsg("请求服务器异常");
            }
        }
        // Only the flag reaches the caller, so the server's message and the fallback message are
        // both discarded.
        return baseBean.isSuccess();
    }

    /**
     * 检查手机号码是否已经被注册
     */
    public CheckPhoneRes4Json checkPhoneIsExist(String phone)
    {
        CheckPhoneRes4Json res = null;
        // The phone number is appended without Uri.encode, so it must already be URL-safe.
        String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/user/isRegister/" + phone;
        Log.d("URL", url);
        try
        {
            String json = RequestUtil.getRequest(url, true);
            Log.d("result", json);
            res = new Gson().fromJson(json, new TypeToken<CheckPhoneRes4Json>()
            {
            }.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            res = new CheckPhoneRes4Json(false, "请求服务器异常");
        }
        finally
        {
            // The catch already sets a fallback; this branch is still needed because an empty
            // reply makes Gson return null without throwing.
            if (res == null)
            {
                res = new CheckPhoneRes4Json(false, "请求服务器异常");
            }
        }
        return res;
    }

    /**
     * 更新用户密码
     */
    public BaseBeanMy updatePsw(String infoId, String p, String p2)
    {
        // Uri.encode turns reserved characters such as '/' into percent escapes, so a password
        // containing one cannot split into extra path segments; infoId is inserted as is.
        String url = "mhealth/dhccApi/user/update/2/" + infoId + "/" + Uri.encode(p) + "/" + Uri.encode(p2);
        url = ConstICare_followup.VALUE_URL_JKB + url;
        // the passwords are part of the path, so only the part before them is logged
        LogMe.d("URL", ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/user/update/2/" + infoId);
        BaseBeanMy baseBean;
        try
        {
            // Every value travels in the path, so the POST body is empty.
            String json = RequestUtil.postJson(url, "");
            LogMe.d("json", json);
            baseBean = new Gson().fromJson(json, new TypeToken<BaseBeanMy>()
            {
            }.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            baseBean = new BaseBeanMy();
            baseBean.msg = "访问服务器异常，操作失败!";
            baseBean.success = false;
        }
        // Reached when the reply parses to null, for example an empty string, which does not
        // throw.
        if (baseBean == null)
        {
            baseBean = new BaseBeanMy(false, "访问服务器异常，操作失败!");
        }
        return baseBean;
    }

    /**
     * 用户修改密码
     */
    public BaseBeanMy updateUserPsw(String infoId, String p, String p2)
    {
        String url = "mhealth/dhccApi/user/update/1/" + infoId + "/" + Uri.encode(p) + "/" + Uri.encode(p2);
        // Same update endpoint as updatePsw, but with mode segment 1 instead of 2 and the
        // VALUE_URL_CSM base instead of VALUE_URL_JKB.
        url = ConstICare_followup.VALUE_URL_CSM + url;
        // the passwords are part of the path, so only the part before them is logged
        LogMe.d("URL", ConstICare_followup.VALUE_URL_CSM + "mhealth/dhccApi/user/update/1/" + infoId);
        BaseBeanMy baseBean;
        try
        {
            String json = RequestUtil.postJson(url, "");
            LogMe.d("json", json);
            baseBean = new Gson().fromJson(json, new TypeToken<BaseBeanMy>()
            {
            }.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            baseBean = new BaseBeanMy();
            baseBean.msg = "访问服务器异常，操作失败!";
            baseBean.success = false;
        }
        return baseBean;
    }

    /**
     * 验证手机号是否已注册
     */
    public static PhoneValidate phoneValidate(String phone)
    {
        PhoneValidate phoneValidate = null;
        String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/user/validUser/2/" + phone;
        LogMe.d("URL", url);
        try
        {
            String json = RequestUtil.getRequest(url, true);
            LogMe.d("json", json);
            phoneValidate = new Gson().fromJson(json, new TypeToken<PhoneValidate>()
            {
            }.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Covers both a thrown request or parse error and a null parse, so callers get a
        // PhoneValidate with success false.
        if (phoneValidate == null)
        {
            phoneValidate = new PhoneValidate();
            phoneValidate.setSuccess(false);
            phoneValidate.setMsg("请求失败");
        }
        return phoneValidate;
    }

    /**
     * 找回密码
     */
    public static SimpleBean findPass(String phone, String veCode, String newPsw)
    {
        SimpleBean simpleBean = null;
        // Every value is encoded, so a verification code or password with '/', '?' or spaces stays
        // inside its own path segment.
        String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/user/updatePwdByVeriCode/" + Uri.encode(phone) + "/"
                + Uri.encode(veCode) + "/" + Uri.encode(newPsw);
        // the code and new password are part of the path, so only the part before them is logged
        LogMe.d("URL", ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/user/updatePwdByVeriCode/" + phone);
        try
        {
            String json = RequestUtil.postJson(url, "");
            LogMe.d("json", json);
            simpleBean = new Gson().fromJson(json, new TypeToken<SimpleBean>()
            {
            }.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // As in phoneValidate, one check after the try handles both exceptions and empty replies.
        if (simpleBean == null)
        {
            simpleBean = new SimpleBean();
            simpleBean.setSuccess(false);
            simpleBean.setMsg("请求失败");
        }
        return simpleBean;
    }

    /**
     * 再次发送验证码
     */
    public SimpleBean sendCms(String suffix)
    {
        // suffix is appended exactly as given, so the caller builds the rest of the path or query
        // string.
        String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/user/sendsms" + suffix;
        LogMe.d("URL", url);
        SimpleBean simpleBean = null;
        try
        {
            String json = RequestUtil.getRequest(url, true);
            LogMe.d("result", json);
            simpleBean = new Gson().fromJson(json, new TypeToken<SimpleBean>()
            {
            }.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The fallback sets only the message and leaves success at whatever SimpleBean
            // defaults to.
            if (simpleBean == null)
            {
                simpleBean = new SimpleBean();
                simpleBean.setMsg("请求服务器异常");
            }
        }
        return simpleBean;
    }

    /**
     * 修改个人信息中的手机号
     */
    public BaseBeanMy changePhone(String infoId, String phone)
    {
        BaseBeanMy baseBean = null;
        // The base URL becomes part of the format pattern, so it must contain no '%'; infoId and
        // phone are substituted without encoding.
        String url = String.format(ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/user/tel/2/%s/%s",
                infoId, phone);
        LogMe.d("URL", url);
        try
        {
            String json = RequestUtil.postJson(url, "");
            LogMe.d("result", json);
            baseBean = new Gson().fromJson(json, new TypeToken<BaseBeanMy>()
            {
            }.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (baseBean == null)
            {
                baseBean = new BaseBeanMy();
                baseBean.setMsg("请求服务器异常");
            }
        }
        return baseBean;
    }

    /**
     * 用户注册 (url,请求参数)
     *
     * @param params (整合前的参数)
     */
    public UserInfo4Json userRegister(String params)
    {
        UserInfo4Json userInfo4Json = null;
        // Posts to the doctor registration path on the CSM base, with every field pre-joined into
        // params by the caller.
        String url = ConstICare_followup.VALUE_URL_CSM
                + "mhealth/dhccApi/doctor/register/"
                + params;
        Log.d("URL", url);
        try
        {
            String json = RequestUtil.postJson(url, "");
            Log.d("result", json);
            userInfo4Json = new Gson().fromJson(json, new TypeToken<UserInfo4Json>()
            {
            }.getType());
        }
        catch (SocketTimeoutException e)
        {
            userInfo4Json = new UserInfo4Json();
            userInfo4Json.msg = "请求服务器超时！";
        }
        catch (Exception e)
        {
            userInfo4Json = new UserInfo4Json();
            // Appends the exception's own message so the caller can show what failed.
            userInfo4Json.msg = "请求服务器异常" + e.getMessage();
            e.printStackTrace();
        }
        return userInfo4Json;
    }

    /**
     * 用户注册
     *
     * @throws Exception
     */
    public UserRec userRegister(String username, String password, String authCode) throws Exception
    {
        // The format pattern fixes utype=0 as a query parameter, and each value fills one %s after
        // encoding; this URL is not logged.
        String url = ConstICare_followup.VALUE_URL_CSM + "mhealth/dhccApi/user/register/%s/%s/%s?utype=0";
        url = String.format(url, Uri.encode(username), Uri.encode(password), Uri.encode(authCode));
        UserRec userInfo4Json = null;
        try
        {
            String json = RequestUtil.postJson(url, "");
            LogMe.d("result", json);
            userInfo4Json = new Gson().fromJson(json, new TypeToken<UserRec>()
            {
            }.getType());
        }
        catch (Exception e)
        {
            // Unlike the other methods, failures are rethrown as a plain Exception carrying only
            // the combined message, so the caller must catch it.
            throw new Exception("请求服务器异常" + e.getMessage());
        }
        // A null parse does not throw, so an empty reply still yields a UserRec with a message.
        if (userInfo4Json == null)
        {
            userInfo4Json = new UserRec();
            userInfo4Json.msg = "请求服务器异常!";

        }
        return userInfo4Json;
    }

    /**
     * 发现新版本
     */
    public static Version findVersion()
    {
        Version version = null;
        String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/version/findVersion/2";
        Log.d("URL", url);
        try
        {
            String json = RequestUtil.getRequest(url, true);
            Log.d("result", json);
            version = new Gson().fromJson(json, new TypeToken<Version>()
            {
            }.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The finally guarantees a non-null Version with success false when the request, the
            // parse or the reply fails.
            if (version == null)
            {
                version = new Version();
                version.setSuccess(false);
                version.setMsg("请求服务器异常");
            }
        }
        return version;
    }

    /**
     * 检查是否专家权限更改
     */
    public CheckDoctIsApproRes4Json checkisApproved(String doctorId)
    {
        CheckDoctIsApproRes4Json res = null;
        // doctorId is appended unencoded as the last path segment.
        String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/doctor/getDisabled/" + doctorId;
        Log.d("URL", url);
        try
        {
            String json = RequestUtil.getRequest(url, true);
            Log.d("result", json);
            res = new Gson().fromJson(json, new TypeToken<CheckDoctIsApproRes4Json>()
            {
            }.getType());
        }
        catch (SocketTimeoutException e)
        {
            // Timeouts get a separate message, and any other failure gets the generic message plus
            // the exception text.
            res = new CheckDoctIsApproRes4Json();
            res.msg = "请求服务器超时！";
        }
        catch (Exception e)
        {
            res = new CheckDoctIsApproRes4Json();
            res.msg = "请求服务器异常" + e.getMessage();
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 获取用户所在区域的医院列表
     */
    public Hospital4json listHospital(String provinceId, String cityId, String hospitalName)
    {
        String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/dict/hospital?provinceId=%s&cityId=%s&hospitalName=%s";
        Hospital4json hospital4json = null;
        // Missing arguments get defaults so that every query parameter is still present; for
        // example, (null, null, "A B") yields provinceId=1&cityId=&hospitalName=A%20B.
        if (provinceId == null)
        {
            provinceId = "1";
        }
        if (cityId == null)
        {
            cityId = "";
        }
        if (hospitalName == null)
        {
            hospitalName = "";
        }
        // Formatting happens after the defaults, so each placeholder receives an encoded non-null
        // string.
        url = String.format(url, Uri.encode(provinceId), Uri.encode(cityId), Uri.encode(hospitalName));
        LogMe.d("URL", url);
        try
        {
            String json = RequestUtil.getRequest(url, true);
            LogMe.d("json", json);
            hospital4json = new Gson().fromJson(json, new TypeToken<Hospital4json>()
            {
            }.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached when the request failed or the reply parsed to null.
        if (hospital4json == null)
        {
            hospital4json = new Hospital4json(false, "请求失败");
        }
        return hospital4json;
    }

    /**
     * 意见反馈/投诉建议
     */
    public BaseBeanMy feedBack(FeedBackParam param)
    {
        String url = ConstICare_followup.VALUE_URL_CSM + "mhealth/dhccApi/complaint/saveComp";
        Log.d("url", url);
        Gson gson = new Gson();
        // The same Gson instance serialises the request object into the JSON body and later parses
        // the reply.
        String strJson = gson.toJson(param);
        Log.d("dataJson", strJson);
        BaseBeanMy res = null;
        try
        {
            String json = RequestUtil.postJson(url, strJson);
            res = gson.fromJson(json, new TypeToken<BaseBeanMy>()
            {
            }.getType());
            // Logged only after a successful parse, so a reply that fails to parse goes to the
            // catch without being logged.
            Log.d("msg", json);
        }
        catch (Exception e)
        {
            res = new BaseBeanMy(false, "请求服务器异常");
            e.printStackTrace();
        }
        // Handles an empty reply, which Gson parses to null rather than throwing.
        if (res == null)
        {
            res = new BaseBeanMy(false, "请求服务器异常");
        }
        return res;
    }
}
