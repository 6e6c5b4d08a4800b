/*
 * Wraps the app's user-account calls to the health service behind one lazily created instance. The
 * calls cover registration, SMS codes, several login variants, password and phone changes, card
 * binding, profile and avatar updates, and dictionary, version, hospital and push-registration
 * lookups. Each method builds an endpoint URL, sends it through a RequestUtil helper, and turns
 * the JSON reply into a result bean with Gson. Most methods catch failures and return a bean whose
 * msg holds a Chinese error text, so callers inspect the bean; userRegister and updatePhone throw
 * instead. No state is kept besides the instance reference, so calls need no particular order.
 */
package com.galvoro.app.service;

import android.util.Log;

import cn.com.miverel.app.entity.GetUserInfo;
import cn.com.miverel.app.entity.Patinfo;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.solsanix.app.util.Validator;
import com.fenrivan.followup.entity.MemberRegInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;
import com.galvoro.app.entity.AlterPhone4Json;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.BindCard4Json;
import com.galvoro.app.entity.Dic4Json;
import com.galvoro.app.entity.File4Json;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.FormUser;
import com.galvoro.app.entity.Hospital4json;
import com.galvoro.app.entity.IsRegisterBean;
import com.galvoro.app.entity.ListHealingType4Json;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.entity.SimpleBean;
import com.galvoro.app.entity.UserCardBindInfo4json;
import com.galvoro.app.entity.UserInfo4j;
import com.galvoro.app.entity.UserRec;
import com.galvoro.app.entity.Version;
import com.ixveren.bean.PostSelectedMember;

import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 处理跟用户相关业务逻辑的类
 */
public class UserService {

	/**
	 * 单例对象
	 */
	private static UserService UserService = null;

	/**
	 * The method is synchronized so two threads can't both see a null reference and create two
	 * instances; the object is created on the first call and reused afterwards.
	 */
	public static synchronized UserService getInstance() {

		if (UserService == null) {
			UserService = new UserService();
		}
		return UserService;
	}

	/**
	 * The private constructor makes getInstance the only way to reach the instance methods;
	 * findPass is static and needs no instance.
	 */
	private UserService() {
	}

	/**
	 * 用户注册
	 * 
	 * @return
	 */
	public UserRec userRegister(String phoneNumber, String password,
			String phoneCode) throws Exception {
		// Phone number, URL-encoded password and SMS code become three path segments, with the
		// query appended after formatting. For example, password "p@ss" is sent as "p%40ss".
		String url = String
				.format("https://health-service.example/mhealthApi/rest/register/userRegister/%s/%s/%s",
						phoneNumber, URLEncoder.encode(password), phoneCode)
				+ "?utype=0";
		UserRec userRec = null;
		try {
			// The POST body is empty; every parameter travels in the URL.
			String resultJson = RequestUtil.postJson(url, "");
			LogMe.d("result", resultJson);
			userRec = new Gson().fromJson(resultJson,
					new TypeToken<UserRec>() {
					}.getType());
		} catch (Exception e) {
			// Any failure, including a Gson parse error, is rethrown as a plain Exception carrying
			// only the original message text, not the original exception.
			throw new Exception("请求服务器异常" + e.getMessage());
		}

		// Gson yields null for an empty reply, so an empty body still produces a bean with an
		// error message rather than null.
		if (userRec == null) {
			userRec = new UserRec();
			userRec.msg = "请求服务器异常!";
		}
		return userRec;
	}

	/**
	 * 获取验证码
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public SimpleBean sendCms(String phoneNumber) {
		// The %s placeholder is filled on the following line, after the query string is
		// concatenated. Any literal '%' added to that string would therefore be read as a format
		// specifier.
		String url = "https://health-service.example/mhealthApi/rest/register/sendsms/%s"
				+ "?uType=0";
		url = String.format(url, phoneNumber);
		LogMe.d("URL", url);
		SimpleBean simpleBean = null;
		try {
			// The token-carrying GET is used here; an exception is only printed, and the finally
			// block supplies the result.
			String json = RequestUtil.getTokenRequest(url, true);
			Log.d("msg", json);
			simpleBean = new Gson().fromJson(json,
					new TypeToken<SimpleBean>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block ensures a non-null return: after an exception or a null parse, a
			// new SimpleBean with the generic server-error text is returned. Its success flag
			// keeps its default value.
			if (simpleBean == null)
				(simpleBean = new SimpleBean()).setMsg("请求服务器异常");
		}
		return simpleBean;
	}
	
	/**
	 * 获取验证码(新接口)
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public SimpleBean sendCmsNew(String phoneNumber) {
		// Same flow as sendCms, but against the appApi SMS endpoint and with no query parameters.
		String url = "https://health-service.example/appApi/rest/sms/sendSmsCode/%s";
		url = String.format(url, phoneNumber);
		LogMe.d("URL", url);
		SimpleBean simpleBean = null;
		try {
			String json = RequestUtil.getTokenRequest(url, true);
			Log.d("msg", json);
			simpleBean = new Gson().fromJson(json,
					new TypeToken<SimpleBean>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (simpleBean == null)
				(simpleBean = new SimpleBean()).setMsg("请求服务器异常");
		}
		return simpleBean;
	}

	/**
	 * 匹配验证码
	 * 
	 * @param phoneCode
	 * @return
	 */
	public boolean validateCode(String phoneCode) {
		// The code is concatenated directly onto the path string with no separator or encoding.
		String url = "https://health-service.example/mhealthApi/rest/register/validate"
				+ phoneCode;
		LogMe.d("URL", url);
		SimpleBean res = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("result", json);
			res = new Gson().fromJson(json, new TypeToken<SimpleBean>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (res == null)
				(res = new SimpleBean()).setMsg("请求服务器异常");
		}
		// Only the success flag leaves the method. The message, including the fallback error text,
		// is dropped, so a failed request returns the fallback bean's default flag.
		return res.success;
	}

	/**
	 * 登录
	 * 
	 * @param url
	 * @return
	 */
	public UserInfo4j loginIcare(String url) {
		// The argument is not a full URL but a suffix glued to the password-login endpoint. The
		// caller must supply the leading path or query characters and any encoding.
		url = "https://health-service.example/appApi/rest/userLogin/userPwdLogin" + url;
		UserInfo4j userinfo = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			System.out.println("===result===" + json);
			userinfo = new Gson().fromJson(json, new TypeToken<UserInfo4j>() {
			}.getType());
			// A null parse, for example from an empty reply, becomes a bean with a server-response
			// error message.
			if (userinfo == null) {
				userinfo = new UserInfo4j();
				userinfo.msg = "服务器响应异常！";
			}
		} catch (SocketTimeoutException e) {
			userinfo = new UserInfo4j();
			userinfo.msg = "请求服务器超时！";
		} catch (IllegalArgumentException e) {
			userinfo = new UserInfo4j();
			userinfo.msg = "用户名或密码输入错误，请重新输入！";
			e.printStackTrace();
		} catch (Exception e) {
			userinfo = new UserInfo4j();
			userinfo.msg = "登录服务器失败！" + e.getMessage();
			e.printStackTrace();
		}
		return userinfo;
	}

	/**
	 * 登录验证码
	 * 
	 * @return
	 */
	public UserInfo4j loginIcareByYZM(String url) {
		// Same error mapping as loginIcare, applied to the code-login endpoint; the argument is
		// again a suffix built by the caller.
		url = "https://health-service.example/appApi/rest/userLogin/userCodeLogin" + url;
		UserInfo4j userinfo = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			userinfo = new Gson().fromJson(json, new TypeToken<UserInfo4j>() {
			}.getType());
			if (userinfo == null) {
				userinfo = new UserInfo4j();
				userinfo.msg = "服务器响应异常！";
			}
		} catch (SocketTimeoutException e) {
			userinfo = new UserInfo4j();
			userinfo.msg = "请求服务器超时！";
		} catch (IllegalArgumentException e) {
			userinfo = new UserInfo4j();
			userinfo.msg = "用户名或密码输入错误，请重新输入！";
			e.printStackTrace();
		} catch (Exception e) {
			userinfo = new UserInfo4j();
			userinfo.msg = "登录服务器失败！" + e.getMessage();
			e.printStackTrace();
		}
		return userinfo;
	}

	/**
	 * 家庭成员登录
	 * 
	 * @param name
	 * @param phone
	 * @param idCardNumber
	 * @param validateCode
	 * @param theDate
	 * @return
	 */
	public UserInfo4j regCodeLogin(String name, String phone, String idCardNumber,
			String validateCode, String theDate) {
		// One Gson instance both serializes the MemberRegInfo built from the five arguments and
		// parses the reply.
		Gson gson = new Gson();
		MemberRegInfo mri = new MemberRegInfo(name,phone,idCardNumber,validateCode,theDate);
		String json = gson.toJson(mri);
		UserInfo4j userinfo = null;
		try {
			// The member data is sent as a JSON body through postJsonNoToken rather than postJson.
			String resultJson = RequestUtil.postJsonNoToken(
					"https://health-service.example/appApi/rest/userLogin/userMemberRegister", json);
			userinfo = gson.fromJson(resultJson, new TypeToken<UserInfo4j>() {
			}.getType());
			if (userinfo == null) {
				userinfo = new UserInfo4j();
				userinfo.msg = "服务器响应异常！";
			}
		} catch (SocketTimeoutException e) {
			userinfo = new UserInfo4j();
			userinfo.msg = "请求服务器超时！";
		} catch (IllegalArgumentException e) {
			userinfo = new UserInfo4j();
			userinfo.msg = "用户名或密码输入错误，请重新输入！";
			e.printStackTrace();
		} catch (Exception e) {
			userinfo = new UserInfo4j();
			userinfo.msg = "登录服务器失败！" + e.getMessage();
			e.printStackTrace();
		}
		return userinfo;

	}
	
	public UserInfo4j loginByDengJi(String userId, String userName, String userPwd){
		// Only userPwd is URL-encoded; userId and userName are inserted raw, so a '/' or '?' in
		// them would change the path or start a query.
		String url = String.format("https://health-service.example/appApi/rest/userLogin/userRegNoLogin/%s/%s/%s", userId,userName,URLEncoder.encode(userPwd));
		UserInfo4j userinfo = null;
		try {
			String json = RequestUtil.getTokenRequest(url, true);
			userinfo = new Gson().fromJson(json, new TypeToken<UserInfo4j>() {
			}.getType());
			if (userinfo == null) {
				userinfo = new UserInfo4j();
				userinfo.msg = "服务器响应异常！";
			}
		}catch (IllegalArgumentException e) {
			userinfo = new UserInfo4j();
			userinfo.msg = "用户名或密码输入错误，请重新输入！";
			e.printStackTrace();
		} catch (Exception e) {
			userinfo = new UserInfo4j();
			userinfo.msg = "登录服务器失败！" + e.getMessage();
			e.printStackTrace();
		}
		return userinfo;

	}
	
	/**
	 * @param userId    用户id
	 * @return
	 */
	public ModifyTelBaseBeanMy regNoLoginplusOne(String userId){
		// The userId fills the single path segment, and the reply is parsed as a
		// ModifyTelBaseBeanMy through the token GET.
		String url = String.format("https://health-service.example/appApi/rest/userLogin/regNoLoginplusOne/%s",userId);
		ModifyTelBaseBeanMy userinfo = null;
		try {
			String json = RequestUtil.getTokenRequest(url, true);
			userinfo = new Gson().fromJson(json, new TypeToken<ModifyTelBaseBeanMy>() {
			}.getType());
			if (userinfo == null) {
				userinfo = new ModifyTelBaseBeanMy();
				userinfo.msg = "服务器响应异常！";
			}
		}catch (IllegalArgumentException e) {
			userinfo = new ModifyTelBaseBeanMy();
			userinfo.msg = "用户名或密码输入错误，请重新输入！";
			e.printStackTrace();
		} catch (Exception e) {
			userinfo = new ModifyTelBaseBeanMy();
			userinfo.msg = "登录服务器失败！" + e.getMessage();
			e.printStackTrace();
		}
		return userinfo;

	}
	
	/**
	 * @param userId    用户id
	 * @return
	 */
	public ModifyTelBaseBeanMy userLoginNoPopup(String userId){
		// Identical to regNoLoginplusOne except for the endpoint path.
		String url = String.format("https://health-service.example/appApi/rest/userLogin/userLoginNoPopup/%s",userId);
		ModifyTelBaseBeanMy userinfo = null;
		try {
			String json = RequestUtil.getTokenRequest(url, true);
			userinfo = new Gson().fromJson(json, new TypeToken<ModifyTelBaseBeanMy>() {
			}.getType());
			if (userinfo == null) {
				userinfo = new ModifyTelBaseBeanMy();
				userinfo.msg = "服务器响应异常！";
			}
		}catch (IllegalArgumentException e) {
			userinfo = new ModifyTelBaseBeanMy();
			userinfo.msg = "用户名或密码输入错误，请重新输入！";
			e.printStackTrace();
		} catch (Exception e) {
			userinfo = new ModifyTelBaseBeanMy();
			userinfo.msg = "登录服务器失败！" + e.getMessage();
			e.printStackTrace();
		}
		return userinfo;

	}

	/**
	 * 保存所选登录的家庭成员
	 * 
	 * @return
	 */
	public ModifyTelBaseBeanMy saveSelectedUser(String phoneNumber, String idCard,
			String userName, String userId, boolean isPrimary) {
		Gson gson = new Gson();
		// The selected member, including the isPrimary flag, is serialized to JSON for the POST
		// body.
		PostSelectedMember psm = new PostSelectedMember(phoneNumber, idCard, userName, userId, isPrimary);
		String json2 = gson.toJson(psm);
		ModifyTelBaseBeanMy userinfo = null;
		try {
			// The same JSON string is passed as both the second and the third argument of the
			// three-argument postJson overload.
			String resultJson = RequestUtil.postJson(
					"https://health-service.example/appApi/rest/user/saveSelectedUser", json2, json2);
			userinfo = gson.fromJson(resultJson, new TypeToken<ModifyTelBaseBeanMy>() {
			}.getType());
			if (userinfo == null) {
				userinfo = new ModifyTelBaseBeanMy();
				userinfo.msg = "服务器响应异常！";
			}
		} catch (SocketTimeoutException e) {
			userinfo = new ModifyTelBaseBeanMy();
			userinfo.msg = "请求服务器超时！";
		} catch (IllegalArgumentException e) {
			// In this method, an IllegalArgumentException maps to a save-family-member error
			// rather than the login text.
			userinfo = new ModifyTelBaseBeanMy();
			userinfo.msg = "保存家庭成员错误！";
			e.printStackTrace();
		} catch (Exception e) {
			userinfo = new ModifyTelBaseBeanMy();
			userinfo.msg = "登录服务器失败！" + e.getMessage();
			e.printStackTrace();
		}
		return userinfo;
	}

	/**
	 * 修改密码
	 */
	public BaseBeanMy updatePsw(String userId, String uType, String newPwd) {
		// uType and newPwd are URL-encoded, while userId is inserted raw into the path.
		String url = "https://health-service.example/mhealthApi/"
				+ String.format(
						"rest/register/updatePwd/1/%s/%s/%s",
						userId, URLEncoder.encode(uType), URLEncoder.encode(newPwd));
		BaseBeanMy beanMy = null;
		try {
			String json = RequestUtil.postJson(url, "");
			LogMe.d("json", json);
			Gson gson = new Gson();
			beanMy = gson
					.fromJson(json, new TypeToken<BaseBeanMy>() {
					}.getType());
		} catch (Exception e) {
			// Only exceptions get a fallback bean, built with false and an error text. A reply
			// that Gson parses to null is returned to the caller as null.
			beanMy = new BaseBeanMy(false, "访问服务器异常，操作失败!");
			e.printStackTrace();
		}
		return beanMy;
	}

	/**
	 * 更换手机号
	 * 
	 * @param accountId
	 * @param mobileCode
	 *            手机验证码
	 * @return
	 */
	public BaseBeanMy updatePhone(String accountId,
			String mobileCode) throws Exception {
		// accountId and mobileCode are inserted raw into the path, and the request is logged
		// before it is sent.
		String url = "https://health-service.example/mhealthApi/"
				+ String.format(
						"rest/register/updateTel/1/%s/%s",
						accountId, mobileCode);
		LogMe.d("URL", url);
		BaseBeanMy beanMy = null;
		try {
			String json = RequestUtil.postJson(url, "");
			LogMe.d("json", json);
			Gson gson = new Gson();
			beanMy = gson
					.fromJson(json, new TypeToken<BaseBeanMy>() {
					}.getType());
		} catch (Exception e) {
			// The exception is rethrown unchanged, so every network or parse failure reaches the
			// caller, which must catch it. A null parse is returned as null.
			throw e;
		}
		return beanMy;
	}

	/**
	 * This is the static member, callable without getInstance; it uses the no-token POST with an
	 * empty body and an encoded password.
	 */
	public static SimpleBean findPass(String username, String password,
			String passcode) {
		String url = String
				.format("https://health-service.example/mhealthApi/rest/register/updatePwdByVeriCode/%s/%s/%s",
						username, URLEncoder.encode(password), passcode)
				+ "?uType=0";
		SimpleBean beanMy = null;
		try {
			String json = RequestUtil.postJsonNoToken(url, "");
			LogMe.d("json", json);
			Gson gson = new Gson();
			beanMy = gson.fromJson(json, new TypeToken<SimpleBean>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Unlike sendCms, the fallback here sets success to false explicitly before adding the
			// message.
			if (beanMy == null) {
				beanMy = new SimpleBean();
				beanMy.setSuccess(false);
				beanMy.setMsg("请求失败");
			}
		}
		return beanMy;
	}

	/**
	 * 已与平台绑定体检卡信息列表
	 * 
	 * @param userId
	 * @return
	 */
	public BindCard4Json listPatientCard(String userId) {
		// userId fills the single path segment of a token GET.
		String url = String.format("https://health-service.example/mhealthApi/rest/user/phoneHosGetData/%s", userId);
		BindCard4Json bindCard4Json = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			bindCard4Json = new Gson().fromJson(json,
					new TypeToken<BindCard4Json>() {
					}.getType());
			// A null parse and an exception both end in a BindCard4Json whose msg reports a server
			// error.
			if (bindCard4Json == null) {
				bindCard4Json = new BindCard4Json();
				bindCard4Json.msg = "请求服务器异常";
			}
		} catch (Exception e) {
			e.printStackTrace();
			bindCard4Json = new BindCard4Json();
			bindCard4Json.msg = "请求服务器异常";
		}
		return bindCard4Json;
	}

	/**
	 * 通过身份证,体检卡号绑定
	 * 
	 * @param userId
	 *            用户id
	 * @param phone
	 *            电话
	 * @param list
	 *            以json提交的就诊信息
	 * @return
	 */
	public BaseBeanMy bindToIcare(String userId, String phone, List<Patinfo> list) {
		// The URL ends with a slash after the phone number. Gson serializes the Patinfo list as a
		// JSON array for the body.
		String url = String.format("https://health-service.example/mhealthApi/rest/user/phoneHosRegister/%s/%s/", userId, phone);
		Gson gson = new Gson();
		String boundUser4json = gson.toJson(list);
		BaseBeanMy simpleBean = null;
		try {
			String json = RequestUtil.postJson(url, boundUser4json);
			simpleBean = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			// The fallback objects are BindCard4Json instances held in the BaseBeanMy variable, so
			// callers see only BaseBeanMy members.
			if (simpleBean == null) {
				simpleBean = new BindCard4Json();
				simpleBean.msg = "服务器返回数据异常!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			simpleBean = new BindCard4Json();
			simpleBean.msg = "请求服务器异常!";
		}
		return simpleBean;
	}

	/**
	 * 取消绑定体检卡
	 * 
	 * @param vc
	 *            绑定此卡的标识id
	 * @return
	 */
	public BaseBeanMy cancleCardBind(String vc) {
		String url = String.format(
				"https://health-service.example/mhealthApi/rest/user/deleteHospitalDataById/%s", vc);
		BaseBeanMy info = null;
		try {
			// postRequest gets a null body and false as its third argument; the identifier travels
			// only in the path.
			String json = RequestUtil.postRequest(url, null, false);
			Gson gson = new Gson();
			info = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (info == null) {
				info = new BaseBeanMy();
				info.msg = "服务器返回数据异常!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			info = new BaseBeanMy();
			info.msg = "请求服务器异常!";
		}
		return info;
	}

	/**
	 * 已与当前用户绑定的体检卡信息列表
	 * 
	 * @param userId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public UserCardBindInfo4json userCardBindList(String userId, int pageNo,
			int pageSize) {
		// Paging values are formatted with %d. For example, userId "u1", page 1 and size 10 give
		// ".../findAllHosData/u1?pageNo=1&pageSize=10".
		String url = String.format(
				"https://health-service.example/mhealthApi/rest/user/findAllHosData/%s?pageNo=%d&pageSize=%d",
				userId, pageNo, pageSize);
		UserCardBindInfo4json ubinfo = null;
		try {
			// Here the second getRequest argument is false, unlike listPatientCard, which passes
			// true.
			String json = RequestUtil.getRequest(url, false);
			ubinfo = new Gson().fromJson(json,
					new TypeToken<UserCardBindInfo4json>() {
					}.getType());
			if (ubinfo == null) {
				ubinfo = new UserCardBindInfo4json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ubinfo = new UserCardBindInfo4json(false, "请求服务器异常!!");
		}
		return ubinfo;
	}

	
	/**
	 * 更新用户信息(带图片)
	 */
	public File4Json updateUserInfo(Map<String, String> params, FormFile[] formFiles) {
		File4Json file4Json = null;
		try {
			Gson gson = new Gson();
			String url = "https://health-service.example/mhealthApi/mupload/muploadCtrl.htm?BLHMI=msave";
			System.out.println("上传url==" + url);
			// The params map and the FormFile array go to postFile together in one upload request.
			String json = RequestUtil.postFile(url, params, formFiles);
			// The reply is cut from the first '{' at index 1 or later up to, but not including,
			// its last character. For example, "x{"success":true}y" becomes "{"success":true}". If
			// no such brace exists, indexOf returns -1, substring throws, and the catch reports an
			// upload failure.
			json = json.substring(json.indexOf("{", 1), json.length() - 1);
			LogMe.d("==================" + json);
			System.out.println("上传图片返回json==" + json);
			// 解析
			file4Json = gson.fromJson(json, new TypeToken<File4Json>() {}.getType());
			// A null parse becomes a File4Json with a data-error message, so the following success
			// print can't hit null.
			if (file4Json == null){
				file4Json = new File4Json();
				file4Json.msg = "返回数据异常!";
			}
			System.out.println("解析后的success==" + file4Json.success);
		} catch (Exception e) {
			// Every failure, including the substring exception above, ends as a File4Json with the
			// upload-failed text.
			e.printStackTrace();
			file4Json = new File4Json();
			file4Json.msg = "文件上传失败!";
		}
		return file4Json;
	}
	
	/**
	 * 更新用户信息(无图片)
	 * 
	 * @param formUser
	 * @return
	 */
	public BaseBeanMy updateUserInfo(FormUser formUser) {
		// This overload sends no files: the FormUser is serialized to JSON and posted, and the
		// reply is parsed as BaseBeanMy.
		BaseBeanMy baseBeanMy = null;
		try {
			Gson gson = new Gson();
			String json = RequestUtil.postJson(
					"https://health-service.example/mhealthApi/rest/user/maintainUserInfo", gson.toJson(formUser));
			baseBeanMy = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if(baseBeanMy == null){
				baseBeanMy = new BaseBeanMy(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			baseBeanMy = new BaseBeanMy(false, "请求服务器异常");
		}
		return baseBeanMy;
	}

	/**
	 * 字典表，获取人员基本信息
	 */
	public Dic4Json loadDicInfo() {
		// Formatting with an empty string leaves the type parameter present but with no value
		// ("?type=").
		String url = String.format("https://health-service.example/mhealthApi/rest/dict/persionInfoDict?type=%s", "");
		Dic4Json dic4Json = null;
		try {
			Gson gson = new Gson();
			String json = RequestUtil.getRequest(url, false);
			dic4Json = gson.fromJson(json, new TypeToken<Dic4Json>() {
			}.getType());
			if (dic4Json == null) {
				dic4Json = new Dic4Json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			dic4Json = new Dic4Json(false, "请求服务器异常!!");
		}
		return dic4Json;
	}

	/**
	 * 获取个人信息
	 * @param userId
	 * @return
	 */
	public GetUserInfo getUserInfo(String userId){
		// Unlike the other beans, the GetUserInfo fallbacks pass the string "false" as the first
		// constructor argument.
		GetUserInfo userinfo = null;
		String url = String.format("https://health-service.example/appApi/rest/user/getUserInfo/%s", userId);
		try {
			Gson gson = new Gson();
			String json = RequestUtil.getRequest(url, false);
			userinfo = gson.fromJson(json, new TypeToken<GetUserInfo>() {
			}.getType());
			if (userinfo == null) {
				userinfo = new GetUserInfo("false", "服务器返回数据异常!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			userinfo = new GetUserInfo("false", "请求服务器异常!!");
		}
		return userinfo;
	}
	
	/**
	 * 验证手机号是否注册过
	 * 
	 * @param username
	 *            手机号
	 * @return
	 */
	public IsRegisterBean IsRegister(String username) {
		// The username is appended raw between the path and the userType query.
		String url = "https://health-service.example/mhealthApi/rest/user/isRegister/"
				+ username + "?userType=0" ;
		Log.d("URL", url);
		IsRegisterBean result = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("result", json);
			result = new Gson().fromJson(json,
					new TypeToken<IsRegisterBean>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// After an exception or a null parse, the finally block returns an IsRegisterBean with
			// success false and a server-error message.
			if (result == null) {
				result = new IsRegisterBean();
				result.setSuccess(false);
				result.setMsg("请求服务器异常");
			}
		}
		return result;
	}

	/**
	 * 获取版本信息
	 * 
	 * @return
	 */
	public Version findVersion() {
		// A token GET is sent to a fixed path, followed by the same finally fallback pattern as
		// IsRegister.
		String url = "https://health-service.example/mhealthApi/rest/version/findVersion/0";
		Log.d("URL", url);
		Version result = null;
		try {
			String json = RequestUtil.getTokenRequest(url, true);
			Log.d("result", json);
			result = new Gson().fromJson(json,
					new TypeToken<Version>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result == null){
				result = new Version();
				result.setSuccess(false);
				result.setMsg("请求服务器异常");
			}
		}
		return result;
	}
	
	/**
	 * 查询医院
	 * 
	 * @param provinceId
	 *            省份Id，非必填
	 * @param cityId
	 *            城市Id，非必填；为空时按省份名称、城市名称查询
	 * @param hospitalName
	 *            医院名称，非必填
	 * 
	 * @return
	 */
	public Hospital4json listHospital(String provinceId, String cityId,
			String hospitalName,String provinceName,String cityName,String grade) {
		// The query is built step by step, and each present parameter is prefixed with '&', so the
		// first one follows "?&". For example, provinceId "p1", a blank cityId and cityName "c"
		// give "hospital?&provinceId=p1&cityName=c".
		StringBuffer sbStr = new StringBuffer(
				"https://health-service.example/mhealthApi/rest/dict/hospital?");
		if (!Validator.isBlank(provinceId)) {
			sbStr.append("&provinceId=" + provinceId);
		}
		// A non-blank cityId takes precedence; provinceName and cityName are added only when
		// cityId is blank.
		if (!Validator.isBlank(cityId)) {
			sbStr.append("&cityId=" + cityId);
		}else{
			// The two names and hospitalName are URL-encoded, while the ids and grade are appended
			// raw.
			if (!Validator.isBlank(provinceName)){
				sbStr.append("&provinceName=" + URLEncoder.encode(provinceName));
			}
			if (!Validator.isBlank(cityName)){
				sbStr.append("&cityName=" + URLEncoder.encode(cityName));
			}
		}
		if (!Validator.isBlank(hospitalName)) {
			sbStr.append("&hospitalName=" + URLEncoder.encode(hospitalName));
		}
		if (!Validator.isBlank(grade)) {
			sbStr.append("&grade=" + grade);
		}
		LogMe.d("URL", sbStr.toString());
		Hospital4json result = null;
		try {
			String json = RequestUtil.getRequest(sbStr.toString(), true);
			LogMe.d("json", json);
			result = new Gson().fromJson(json,
					new TypeToken<Hospital4json>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// On an exception or a null parse, a Hospital4json built with false and a failure text
			// is returned.
			if (result == null)
				result = new Hospital4json(false, "请求失败");
		}
		return result;
	}

	/***
	 * 删除文件
	 * 
	 * @param fileId
	 */
	public BaseBeanMy delFileId(String fileId) {
		BaseBeanMy file4json = null;
		try {
			// The body is a single key=value form string carrying the file id, sent as a
			// StringEntity.
			StringEntity paramsStr = new StringEntity(
					"uploadAttachmentDto.uploadAttachment.id=" + fileId);
			System.out.println("开始向服务请求删除头像图片");
			System.out.println("开始向服务请求删除头像图片id==" + fileId);
			System.out.println("开始向服务请求删除头像图片url=="
					+ "https://health-service.example/mhealthApi/mupload/muploadCtrl.htm?BLHMI=mdel");
			String response = RequestUtil
					.postRequest(
							"https://health-service.example/mhealthApi/mupload/muploadCtrl.htm?BLHMI=mdel",
							paramsStr, true);
			// The reply is trimmed as in updateUserInfo: from the first '{' after index 0 to just
			// before the last character. A missing brace throws and ends in the catch.
			String json = response.substring(response.indexOf("{", 1),
					response.length() - 1);
			System.out.println("删除图片返回json==" + json);
			Gson gson = new Gson();
			file4json = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			// The fallback is a File4Json held in the BaseBeanMy variable; a reply parsed to null
			// is not replaced.
			file4json = new File4Json();
			file4json.msg = "文件删除失败!";
		}
		return file4json;
	}
	
	
	
	/**
	 * 注册极光推送
	 * @param userId
	 * @param jpushId
	 * @return
	 */
	public BaseBeanMy  registerJpush(String userId,String jpushId){
		// The format pattern comes from ConstICare.API_REGISTER_JPUSH appended to the host, and
		// userId and jpushId fill its placeholders in that order.
		String url = String.format("https://health-service.example/"+ConstICare.API_REGISTER_JPUSH, userId,jpushId);
		LogMe.d("URL", url);
		BaseBeanMy result = null;
		try {
			// This method and the two phone-change methods below use getMessRequest rather than
			// getRequest.
			String json = RequestUtil.getMessRequest(url, true);
			LogMe.d("json", json);
			result = new Gson().fromJson(json,
					new TypeToken<BaseBeanMy>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result == null)
				result = new BaseBeanMy(false, "请求失败");
		}
		return result;
	}
	
	/**
	 * 修改手机号第一步：检查新手机号
	 * @param newUserName 新手机号
	 * @return
	 */
	public ModifyTelBaseBeanMy testNewPhone(String newUserName) {
		// This is the first step of a phone change; modifyNewPhone performs the second step with
		// the user's id.
		String url = String.format("https://health-service.example/appApi/rest/user/testNewPhone/%s", newUserName);
		LogMe.d("URL", url);
		ModifyTelBaseBeanMy result = null;
		try {
			String json = RequestUtil.getMessRequest(url, true);
			LogMe.d("json", json);
			result = new Gson().fromJson(json,
					new TypeToken<ModifyTelBaseBeanMy>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result == null)
				result = new ModifyTelBaseBeanMy(false, "请求失败");
		}
		return result;
	}

	/**
	 * 修改手机号第二步：更改手机号
	 * 
	 * @param NewPhone
	 *            新手机号码
	 * @param userId
	 *            用户ID
	 * @return
	 */
	public AlterPhone4Json modifyNewPhone(String userId, String NewPhone) {
		// The path takes userId first and then the new number, matching the order of the method's
		// parameters; both are inserted raw.
		String url = String.format(
				"https://health-service.example/appApi/rest/user/updateUserPhone/%s/%s", userId, NewPhone);
		LogMe.d("URL", url);
		AlterPhone4Json result = null;
		try {
			String json = RequestUtil.getMessRequest(url, true);
			LogMe.d("json", json);
			result = new Gson().fromJson(json,
					new TypeToken<AlterPhone4Json>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result == null)
				result = new AlterPhone4Json(false, "请求失败");
		}
		return result;
	}
	
	/**
	 * 根据id获取治疗类型列表
	 * @return
	 */
	public ListHealingType4Json getListHealingType(String id){
		// The id is inserted into the path, and the reply is parsed as a ListHealingType4Json.
		String url =String.format("https://health-service.example/appApi/rest/healthyFiles/listHealingTypes/%s",id);
		LogMe.d("URL", url);
		ListHealingType4Json result = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("result", json);
			result = new Gson().fromJson(json,
					new TypeToken<ListHealingType4Json>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The fallback sets only the message, leaving the success flag at the bean's default.
			if (result == null){
				result = new ListHealingType4Json();
				result.setMsg("请求服务器异常");
			}
		}
		return result;
	}
}
