/*
 * Saves a case-visit record to the VALUE_URL_CSM server and fetches a user's plans, through a
 * shared instance held in the public static field as. Both methods call RequestUtil synchronously
 * and use Gson for the JSON in both directions. Each returns an error entity instead of throwing.
 */
package com.fenrivan.followup.service;

import com.ConstICare_followup;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.SaveHealingInfo;
import com.fenrivan.followup.entity.UserPlans4Json;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 管理
 */
public class HealingService {

	public static HealingService as;

	/**
	 * Lazily creates the instance; synchronized so concurrent first calls create only one.
	 */
	public static synchronized HealingService getInstance() {
		if (as == null) {
			as = new HealingService();
		}
		return as;
	}

	/**
	 * 就诊记录 保存病例
	 */
	public BaseBeanMy saveHealingInfo(SaveHealingInfo saveHealing) {
		Gson gson = new Gson();
		// The whole SaveHealingInfo object is serialized as the request body.
		String dataJson = gson.toJson(saveHealing);

		String url = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/healing/saveHealing";
		LogMe.d("URL", url);
		LogMe.d("dataJson", dataJson);
		BaseBeanMy healingInfo;
		try {
			String json = RequestUtil.postJson(url, dataJson);
			LogMe.d("json", json);
			gson = new Gson();
			Type type = new TypeToken<BaseBeanMy>() {
			}.getType();
			healingInfo = gson.fromJson(json, type);
			// Gson yields null for an empty body, so an error entity is built here; the exception
			// path instead appends the exception text.
			if (null == healingInfo) {
				healingInfo = new BaseBeanMy();
				healingInfo.msg = "请求服务器异常，";
			}
		} catch (Exception e) {
			healingInfo = new BaseBeanMy();
			healingInfo.msg = "请求服务器异常，" + e.getMessage();
			e.printStackTrace();
		}
		return healingInfo;
	}

	public UserPlans4Json userPlans(String userId) {
		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/plan/userPlans/%s";
		String url = String.format(urlAdd, userId);

		UserPlans4Json userInfo;
		try {
			String json = RequestUtil.getRequest(url, false);
			Gson gson = new Gson();
			// Parsing with UserPlans4Json.class works like the TypeToken form used elsewhere,
			// since the type is not generic.
			userInfo = gson.fromJson(json, UserPlans4Json.class);
		} catch (Exception e) {
			userInfo = new UserPlans4Json();
			userInfo.success = false;
			// Every failure gets the same fixed message, and the exception itself is neither
			// logged nor kept.
			userInfo.msg = "网络开小差了，稍后再试";
		}
		return userInfo;
	}
}
