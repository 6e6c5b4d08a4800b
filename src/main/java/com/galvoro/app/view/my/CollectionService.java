/*
 * Fetches one page of a user's collected articles in a category from a REST endpoint and parses
 * the JSON into CollectionInfo2Json. A null parse result or any exception becomes a failure bean
 * with a message, so callers always get a non-null object. The single instance is created on first
 * use.
 */
package com.galvoro.app.view.my;

import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.CollectionInfo2Json;
import com.galvoro.app.util.LogMe;

public class CollectionService {
	public static CollectionService smc;

	public static CollectionService getIntance() {
		if (smc == null)
			smc = new CollectionService();
		return smc;
	}

	public CollectionInfo2Json queryMessageList(String pageNo,String userId,String categoryId) {
		CollectionInfo2Json sb;
		// The path segments are ordered category, user, page, which differs from the parameter
		// order.
		String path=String.format("https://health-api.example/mhealthApi/rest/attention/getAttArticleList/%s/%s/%s",categoryId,userId,pageNo);
		LogMe.d("URL", path);
		try {
			String json = RequestUtil.getRequest(path, true);
			Log.d("json", json);
			Gson gson = new Gson();
			sb=gson.fromJson(json, new TypeToken<CollectionInfo2Json>(){}.getType());
			// Gson returns null for empty input, which ends up here as a failure result.
			if (sb == null) {
				sb = new CollectionInfo2Json(false, "服务器返回数据异常!");
			} else if (sb.data != null) {
				System.out.println("data pageNo==="+sb.data.pageNo);
			}
		} catch (Exception e) {
			// 请求失败
			sb = new CollectionInfo2Json(false, "请求失败!" + e.getMessage());
			e.printStackTrace();
		}
		return sb;
	}

}
