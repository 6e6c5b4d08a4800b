/*
 * Lists a user's medical media records page by page and posts a record form, parsing each JSON
 * reply with Gson into MediaRec4Json or BaseBeanMy. The read methods report failures with the
 * exception message appended, while submit uses one fixed text for both a null parse and an
 * exception. Each method returns a failure object rather than throwing, and access goes through a
 * synchronized lazy singleton.
 */
package com.galvoro.app.service;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MediaRec;
import com.galvoro.app.entity.MediaRec4Json;

public class MediaRecService {
	private static MediaRecService mMediaRecService;

	private MediaRecService() {

	}

	/**
	 * Synchronized so concurrent first calls still produce a single instance.
	 */
	public static synchronized MediaRecService getInstance() {
		if (mMediaRecService == null) {
			mMediaRecService = new MediaRecService();
		}
		return mMediaRecService;
	}

	public MediaRec4Json loadMediaRec(String rec_id) {
		MediaRec4Json ktj = null;
		String url = String.format("");
		LogMe.d("URL", url);
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);
			ktj = new Gson().fromJson(json, new TypeToken<MediaRec4Json>() {
			}.getType());
			if (ktj == null) {
				ktj = new MediaRec4Json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			ktj = new MediaRec4Json(false, "请求失败!" + e.getMessage());
			e.printStackTrace();
		}
		return ktj;
	}

	public MediaRec4Json listMediaRec(String userId, int pageNo, int pageSize) {
		MediaRec4Json ktj = null;
		// Page values go into query parameters, e.g. userId u1, pageNo 1, pageSize 10 gives
		// .../phrMediRecList/u1?pageNo=1&pageSize=10.
		String url = String.format("https://api.example/mhealthApi/" + "rest/phr/phrMediRecList/%s?pageNo=%d&pageSize=%d",
				userId , pageNo, pageSize);
		LogMe.d("URL", url);
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);
			ktj = new Gson().fromJson(json, new TypeToken<MediaRec4Json>() {
			}.getType());
			if (ktj == null) {
				ktj = new MediaRec4Json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			ktj = new MediaRec4Json(false, "请求失败!" + e.getMessage());
			e.printStackTrace();
		}
		return ktj;
	}
	
	

	public BaseBeanMy submit(MediaRec form) {
		BaseBeanMy ctj = null;
		Gson gson = new Gson();
		// Serialized outside the try, so an exception from toJson propagates to the caller.
		String jsonString = gson.toJson(form);
		try {
			String json = RequestUtil
					.postJson("", jsonString);
			ctj = new Gson().fromJson(json, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (ctj == null) {
				// The same message covers a null parse and a caught exception, so the text alone
				// cannot tell them apart.
				ctj = new BaseBeanMy(false, "操作失败!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ctj = new BaseBeanMy(false, "操作失败!");
		}
		return ctj;
	}

}
