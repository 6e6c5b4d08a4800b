/*
 * Fetches one page of a user's points balance records and parses the JSON into IntegralInfo4Json,
 * returning a failure object with either a fixed text or the exception message instead of
 * throwing.
 */
package com.galvoro.app.service;

import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.IntegralInfo4Json;
import com.galvoro.app.util.LogMe;

public class IntegralService {
	public static IntegralService is;
	/**
	 * Lazily creates the shared instance on the first call, without locking; the public field can
	 * also be set directly.
	 */
	public static IntegralService getIntance(){
		if(is==null){
			is=new IntegralService();
		}
		return is;
	}
	
	public IntegralInfo4Json queryIntegralList(String userId,int pageNo,int pageSize){
		IntegralInfo4Json its = null;
		// userId is not encoded; userId u1, pageNo 2, pageSize 20 gives
		// .../rest/user/balance/u1/2/20.
		String url = String.format("https://api.example/mhealthApi/"+"rest/user/"+"balance/%s/%d/%d",userId,pageNo,pageSize);
		LogMe.d("URL", url);
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("json", json);
			its = new Gson().fromJson(json, new TypeToken<IntegralInfo4Json>() {}.getType());
			if (its == null) {
				its = new IntegralInfo4Json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			its = new IntegralInfo4Json(false, "请求失败!" + e.getMessage());
			e.printStackTrace();
		} 
		return its;
	}
	
}
