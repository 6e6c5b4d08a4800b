/*
 * Fetches one appointment record by id through a lazily created singleton, parsing the GET
 * response with Gson into AppointInfo4Json.
 */
package com.galvoro.app.service;

import java.lang.reflect.Type;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.AppointInfo4Json;
import com.galvoro.app.util.LogMe;

public class AppointInfoService {

	/**
	 * 预约门诊详情
	 */
	private AppointInfoService(){}
	private static AppointInfoService mAppointInfoService=null;
	/**
	 * synchronized keeps two threads from each creating an instance on first use.
	 */
	public static synchronized AppointInfoService getInstance(){
		if (mAppointInfoService==null) {
			mAppointInfoService=new AppointInfoService();
		}
		return mAppointInfoService;
	} 
	public AppointInfo4Json loadAppointInfo(String recordId){
		AppointInfo4Json mAppointInfo4Json;
		String  URL = String.format("https://api.example/mhealthApi/rest/doc/findRecord/%s",recordId);
		LogMe.d("URL", URL);
		try {
            String json=RequestUtil.getRequest(URL, true); 
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type listType = new TypeToken<AppointInfo4Json>() {}.getType(); 
            mAppointInfo4Json=gson.fromJson(json, listType);
            // Gson yields null for an empty body; both this branch and the catch build a failure
            // object, so callers never receive null.
            if (mAppointInfo4Json==null) {
            	mAppointInfo4Json=new AppointInfo4Json(false, "服务器返回数据异常!");
			}
        }
        catch (Exception e) { 
        	  mAppointInfo4Json=new AppointInfo4Json(false, "请求失败!"+e.getMessage());
        	  e.printStackTrace(); 
        } 
		return mAppointInfo4Json;
	}
}
