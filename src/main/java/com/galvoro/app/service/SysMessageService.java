/*
 * Talks to the message endpoints of the health API: it lists a user's messages by type and page,
 * counts unread ones, sends status updates for one message or for a user, and disables a batch of
 * messages. Listing and counting go through RequestUtil.getMessRequest with false, and the update
 * calls go through getRequest with true. Every method except updateEnable turns a null parse or an
 * exception into a failure object; on an exception its message includes the exception text.
 */
package com.galvoro.app.service;

import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MessageInfo4json;
import com.galvoro.app.entity.MessageUpdate;
import com.galvoro.app.entity.UnreadMessageInfo4json;
import com.galvoro.app.util.LogMe;

public class SysMessageService {

	/**
	 * Written only by getIntance within this class. The field itself is public.
	 */
	public static SysMessageService smc;

	public static SysMessageService getIntance() {
		if (smc == null) {
			smc = new SysMessageService();
		}
		return smc;
	}

	public MessageInfo4json queryMessageList(String userid, String type,
			String page) {
		// The path order is type, then userid, then page, then a fixed 0. For example, type 2,
		// user 9 and page 1 give .../listMsg/2/9/1/0.
		String url = String.format("https://api.health.example/jklApi/rest/msg/listMsg/%s/%s/%s/%s", type, userid,
				page, "0");
		MessageInfo4json info4json = null;

		try {
			String result = RequestUtil.getMessRequest(url, false);
			Log.d("json", result);
			Gson gson = new Gson();
			info4json = gson.fromJson(result,
					new TypeToken<MessageInfo4json>() {
					}.getType());
			if (info4json == null) {

				info4json = new MessageInfo4json(false,
						"服务器返回数据异常!");
			}
		} catch (Exception e) {
			// The exception message is appended by string concatenation, so an exception with a
			// null message produces the prefix followed by the text null.
			info4json = new MessageInfo4json(false,
					"请求失败!" + e.getMessage());
			e.printStackTrace();
		}
		return info4json;

	}

	public UnreadMessageInfo4json getUnMessageNum(String userid) {

		String url = String.format("https://api.health.example/jklApi/rest/msg/countUnreadMsg/%s/%s",
				userid, "0");
		UnreadMessageInfo4json info4json = null;
		try {

			String result = RequestUtil.getMessRequest(url, false);
			Gson gson = new Gson();
			info4json = gson.fromJson(result,
					new TypeToken<UnreadMessageInfo4json>() {
					}.getType());
			if (info4json == null) {

				info4json = new UnreadMessageInfo4json(false,
						"服务器返回数据异常!");
			}
		} catch (Exception e) {

			info4json = new UnreadMessageInfo4json(false,
					"请求失败!" + e.getMessage());
			e.printStackTrace();
		}
		return info4json;

	}

	public MessageUpdate updateMessage(String id) {
		MessageUpdate info4json = null;
		// The status segment is fixed at 1, and the message id follows it.
		String url = String.format("https://api.health.example/mhealthApi/rest/"
				+ "message/updateStatus/1/%s", id);
		try {

			String result = RequestUtil.getRequest(url, true);
			LogMe.d("json", result);
			Gson gson = new Gson();
			info4json = gson.fromJson(result,
					new TypeToken<MessageUpdate>() {
					}.getType());
			if (info4json == null) {

				info4json = new MessageUpdate(false,
						"服务器返回数据异常!");
			}
		} catch (Exception e) {

			info4json = new MessageUpdate(false,
					"请求失败!" + e.getMessage());
			e.printStackTrace();
		}
		return info4json;

	}

	public MessageUpdate updateAllMessage(String userid) {
		MessageUpdate info4json = null;
		// Same shape as updateMessage, but the URL is keyed by user id, so one call covers the
		// user rather than a single message.
		String url = String.format("https://api.health.example/mhealthApi/rest/"
				+ "message/updateStatusByUserId/%s", userid);
		try {

			String result = RequestUtil.getRequest(url, true);
			LogMe.d("json", result);
			Gson gson = new Gson();
			info4json = gson.fromJson(result,
					new TypeToken<MessageUpdate>() {
					}.getType());
			if (info4json == null) {

				info4json = new MessageUpdate(false,
						"服务器返回数据异常!");
			}
		} catch (Exception e) {

			info4json = new MessageUpdate(false,
					"请求失败!" + e.getMessage());
			e.printStackTrace();
		}
		return info4json;

	}

	// 批量删除消息
	public BaseBeanMy updateEnable(String ids) {
		// The id list is wrapped in single quotes, so ids a,b become the segment 'a,b', inserted
		// without escaping.
		String hql = "'" + ids + "'";
		String url = String
				.format("https://api.health.example/mhealthApi/rest/"
						+ "message/updateEnable/%s", hql);
		Log.d("msg", url);
		BaseBeanMy info4json = null;
		try {

			String result = RequestUtil.getRequest(url, true);
			Log.d("json", result);
			Gson gson = new Gson();
			info4json = gson.fromJson(result,
					new TypeToken<BaseBeanMy>() {
					}.getType());
		} catch (Exception e) {

			e.printStackTrace();
			// Unlike the other methods, this one returns null on failure and also passes a null
			// parse straight through, so callers must null-check the result.
			info4json = null;
		}
		return info4json;
	}
}
