/*
 * Fetches department lists from a remote REST service with GET requests and parses the JSON bodies
 * with Gson. Each method returns a non-null result object. The finally block either creates an
 * empty one carrying a failure message or clears msg on a parsed result, so any msg text sent by
 * the server is replaced with an empty string.
 */
package com.galvoro.app.service;

import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.DepartmentTResult;
import com.galvoro.app.entity.ParentDepartList4Json;

public class DepartmentTService {
	/**
	 * Base path for sub-department lookups; the department id is appended directly as the last
	 * path segment.
	 */
	private static final String url ="https://api.health-portal.example/mhealthApi/rest/dict/departmentSub/";

	/**
	 * 获取末端科室列表
	 */
	public static DepartmentTResult getDepartmentResult() {
		String finalurl = "https://api.health-portal.example/mhealthApi/rest/dict/department";
		Log.d("URL", finalurl);
		DepartmentTResult result = null;
		try {
			String restult = RequestUtil.getRequest(finalurl, true);
			Log.d("result", restult);

			Gson gson = new Gson();
			// A network or parse exception, or a body that Gson turns into null, leaves result
			// null for the finally block to replace.
			result = gson.fromJson(restult, new TypeToken<DepartmentTResult>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result == null) {
				result = new DepartmentTResult();
				result.setMsg("请求失败");
			} else {
				result.setMsg("");
			}
		}
		return result;
	}
	
	/**
	 * 根据科室ID获取末端科室列表
	 */
	public static DepartmentTResult getDepartmentResult(String departMentId) {
		// For id "12" the request goes to the base path followed by 12, with no encoding of the
		// id.
		String finalurl = url+departMentId;
		Log.d("URL", finalurl);
		DepartmentTResult result = null;
		try {
			String restult = RequestUtil.getRequest(finalurl, true);
			Log.d("result", restult);

			Gson gson = new Gson();
			result = gson.fromJson(restult, new TypeToken<DepartmentTResult>() {
			}.getType());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result == null) {
				result = new DepartmentTResult();
				result.setMsg("请求失败");
			} else {
				result.setMsg("");
			}
		}
		return result;
	}

	/**
	 * 获取所有科室
	 */
	public static ParentDepartList4Json getDepartments() {
			String finalurl = "https://api.health-portal.example/mhealthApi/rest/quickOrder/getJklDept";
			Log.d("URL", finalurl);
			ParentDepartList4Json result = null;
			try {
				String restult = RequestUtil.getRequest(finalurl, true);
				Log.d("result", restult);
                
				Gson gson = new Gson();
				result = gson.fromJson(restult,  new TypeToken<ParentDepartList4Json>(){}.getType());
		
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(result==null){
					result = new ParentDepartList4Json();
					// ParentDepartList4Json exposes msg as a public field, so it is assigned
					// directly rather than through a setter.
					result.msg = "请求服务器异常";
				}else{
					result.msg = "";
				}
			}
		return result;
	}
}
