/*
 * Handles user login and the lookup of user and doctor records against the VALUE_URL_CSM server,
 * through one lazily created instance. Each method formats its URL and fetches it with
 * RequestUtil.getRequest. It logs through android.util.Log and maps the reply to an entity with
 * Gson. On an exception it builds an entity with success false and a message instead of throwing.
 * Only login passes its path values through encodePathSegment.
 */
package com.fenrivan.followup.service;

import android.util.Log;

import com.ConstICare_followup;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.user.DoctorInfo4Json;
import com.fenrivan.followup.entity.user.Login4Json;
import com.fenrivan.followup.entity.user.UserInfo4Json;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

public class FllowUserService {

	/**
	 * Private so the only way to get an object is getInstance.
	 */
	private FllowUserService() {

	}

	private static FllowUserService fllowUserService;

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public synchronized static FllowUserService getInstance() {
		if (fllowUserService == null) {
			fllowUserService = new FllowUserService();
		}
		return fllowUserService;
	}

	/**
	 * Encodes one URL path segment. URLEncoder uses form encoding, where a space becomes +, so
	 * each + is swapped for %20, e.g. "a b/c" becomes "a%20b%2Fc". A literal + in the input is
	 * already %2B by then, so the swap only touches spaces. If UTF-8 is reported unsupported, the
	 * raw string is returned.
	 */
	private static String encodePathSegment(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	public Login4Json userlogin(String userName, String passWord) {

		String url = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/login/login/%s/%s";
		String temp = String.format(url, encodePathSegment(userName),
				encodePathSegment(passWord));

		// 不记录含密码的完整地址
		Log.d("URL", url);
		Login4Json userInfo;
		try {
			String json = RequestUtil.getRequest(temp, false);
			Log.d("result", json);
			Gson gson = new Gson();
			Type type = new TypeToken<Login4Json>() {
			}.getType();
			userInfo = gson.fromJson(json, type);
		} catch (SocketTimeoutException e) {
			userInfo = new Login4Json();
			userInfo.success = false;
			userInfo.msg = "网络开小差了";
		} catch (IllegalArgumentException e) {
			userInfo = new Login4Json();
			userInfo.success = false;
			userInfo.msg = "用户名或密码输入错误，请重新输入！";
			e.printStackTrace();
		} catch (Exception e) {
			userInfo = new Login4Json();
			userInfo.success = false;
			userInfo.msg = "网络开小差了";
			e.printStackTrace();
		}
		return userInfo;
	}

	public UserInfo4Json queryUserById(String userId) {
		String url = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/login/getUserInfo/%s";
		String temp = String.format(url, userId);

		Log.d("URL", temp);
		UserInfo4Json userInfo;
		try {
			String json = RequestUtil.getRequest(temp, false);
			Log.d("result", json);
			Gson gson = new Gson();
			Type type = new TypeToken<UserInfo4Json>() {
			}.getType();
			// Only the exception path builds a fallback; a null parse from an empty body is
			// returned as null, so callers check for null as well as success.
			userInfo = gson.fromJson(json, type);
		} catch (Exception e) {
			userInfo = new UserInfo4Json();
			userInfo.success = false;
			userInfo.msg = "请求服务器异常" + e.getMessage();
			e.printStackTrace();
		}
		return userInfo;
	}

	public DoctorInfo4Json queryDoctorById(String userId) {
		String url = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/login/getDoctorInfo/%s";
		String temp = String.format(url, userId);

		Log.d("URL", temp);
		DoctorInfo4Json userInfo;
		try {
			String json = RequestUtil.getRequest(temp, false);
			Log.d("result", json);
			Gson gson = new Gson();
			Type type = new TypeToken<DoctorInfo4Json>() {
			}.getType();
			userInfo = gson.fromJson(json, type);
		} catch (Exception e) {
			userInfo = new DoctorInfo4Json();
			userInfo.success = false;
			// The exception text is appended to the message, unlike in login, which shows fixed
			// texts.
			userInfo.msg = "请求服务器异常" + e.getMessage();
			e.printStackTrace();
		}
		return userInfo;
	}

}
