/*
 * Fetches patient dossier lists for a doctor's team and topic, and posts a health-data query. Each
 * method builds its URL, calls RequestUtil, and uses Gson to turn the reply into a result bean.
 * The two list methods send the same query but parse it into different types and pass different
 * flags to getRequest. Errors become fallback beans instead of exceptions, and only the lazily
 * created single instance is shared.
 */
package com.fenrivan.followup.service.dossier;

import com.ConstICare_followup;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.DossierPatientUser4Json;
import com.fenrivan.followup.entity.dossier.DossierUserList4Json;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.HealthData;
import com.galvoro.app.entity.HealthData4Json;

import java.lang.reflect.Type;

public class DossierService {
	public static DossierService dossierService = null;
	/**
	 * Synchronized lazy creation, so concurrent first callers get one instance.
	 */
	public static synchronized DossierService getInstance() {
		if (dossierService == null) {
			dossierService = new DossierService();
		}
		return dossierService;
	}
	/**
	 * 获取组下的病人档案
	 * csm/dhccApi/dossier/userList?doctorId=%s&teamId=%s&topicId=%s&keyWord=%s&pageNo=%d&pageSize=%d
	 * @param doctorId
	 * @param teamId
	 * @param topicId
	 * @param keyWord
	 * @return
	 */
	public  DossierUserList4Json queryUserList(String doctorId, String teamId, String topicId, String keyWord,int pageNo ,int pageSize) {
		String path = "csm/dhccApi/dossier/userList?doctorId=%s&teamId=%s&topicId=%s&keyWord=%s&pageNo=%d&pageSize=%d";
		// Values are inserted as given, without URL encoding, e.g. keyWord zhang, pageNo 1,
		// pageSize 20 ends the query with keyWord=zhang&pageNo=1&pageSize=20.
		String url = String.format(ConstICare_followup.VALUE_URL_CSM + path, doctorId, teamId, topicId,keyWord,pageNo,pageSize);
		LogMe.d("URL", url);
		DossierUserList4Json stringToJson = null;
		try {
			String json = RequestUtil.getRequest(url, false);
			LogMe.d("json", json);
			Gson gson = new Gson();
			Type type = new TypeToken<DossierUserList4Json>() {
			}.getType();
			stringToJson = gson.fromJson(json, type);
			if (null == stringToJson) {
				stringToJson = new DossierUserList4Json();
				stringToJson.msg = "请求服务器异常，";
			}
		} catch (Exception e) {
			stringToJson = new DossierUserList4Json();
			stringToJson.msg = "请求服务器异常，"+ e.getMessage();
			e.printStackTrace();
		}
		return stringToJson;
	}
	
	/**
	 * 获取组下的病人档案（新）
	 * @param doctorId
	 * @param teamId
	 * @param topicId
	 * @param keyWord
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public DossierPatientUser4Json DossierUserList(String doctorId, String teamId, String topicId,String keyWord,int pageNum,int pageSize){
		String path = "csm/dhccApi/dossier/userList?doctorId=%s&teamId=%s&topicId=%s&keyWord=%s&pageNo=%d&pageSize=%d";
		String url = String.format(ConstICare_followup.VALUE_URL_CSM + path,doctorId,teamId,topicId,keyWord,pageNum,pageSize);
		DossierPatientUser4Json healthDataComm = null;
		try {
			// Passes true where queryUserList passes false, and logs neither the URL nor the
			// reply.
			String json = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<DossierPatientUser4Json>() {
			}.getType();
			healthDataComm = gson.fromJson(json, type);
			if (null == healthDataComm) {
				healthDataComm = new DossierPatientUser4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			healthDataComm = new DossierPatientUser4Json(false, "系统异常！");
			// This msg replaces the one given to the constructor, so a caught error reports a
			// different message than a reply that parsed to null.
			healthDataComm.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return healthDataComm;
	}
	/**
	 * 检查及治疗数据接口
	 * @param hh
	 * @return
	 */
	public HealthData4Json getHealthData(HealthData hh) {
		// A fixed absolute URL is used here rather than one built from VALUE_URL_CSM.
		String path = "https://api.example/csm/dhccApi/dossier/getHealthData";
		String url = path;
		HealthData4Json HealthData4Json = null;
		try {
			Gson gson = new Gson();
			String json = RequestUtil.postJson(url, gson.toJson(hh));
			Type type = new TypeToken<HealthData4Json>() {
			}.getType();
			HealthData4Json = gson.fromJson(json, type);
			// Both the null-reply case and the error case return an empty bean with no message
			// set, so callers cannot tell the two apart.
			if (null == HealthData4Json) {
				return new HealthData4Json();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new HealthData4Json();
		}
		return HealthData4Json;
	}
}
