/*
 * Reads and writes health record data over HTTP: record lists and details, schedules, groups,
 * users and hospitals, plus the calls that save, update or delete them. GET requests carry their
 * ids as URL path segments, including the deletions and the group change, while saves serialize
 * the given model to JSON with Gson and send it through RequestUtil.postJson. Every method parses
 * the reply into an entity with Gson and returns a failure object rather than null when parsing
 * yields null or an exception is caught. The singleton keeps no state, so calls are independent of
 * each other.
 */
package com.galvoro.app.service;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.CaseAddSubmit;
import com.galvoro.app.entity.CaseInfoRecord4Json;
import com.galvoro.app.entity.CaseUserAddSubmit;
import com.galvoro.app.entity.GroupNewSubmit;
import com.galvoro.app.entity.HospitalInfoRecord4Json;
import com.galvoro.app.entity.IllRecordListRecord4Json;
import com.galvoro.app.entity.ListGroupRecord4Json;
import com.galvoro.app.entity.ListUserRecord4Json;
import com.galvoro.app.entity.ScheduleRecord4Json;
import com.galvoro.app.entity.ScheduleSubmit;

public class IllRecordService {
	/**
	 * The private constructor and the synchronized getInstance mean only one instance is created,
	 * even when several threads make the first call together.
	 */
	private static IllRecordService diseaseService;
	private IllRecordService(){}
	public static synchronized IllRecordService getInstance(){
		if(diseaseService==null){
			diseaseService=new IllRecordService();
		}
		return diseaseService;
	}
	/**查询病历
	 * @param userId
	 * @param phrType
	 * @param creatDate
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public IllRecordListRecord4Json listRiskRecord(String userId,String phrType,String creatDate,int pageNo,int pageSize){
		IllRecordListRecord4Json ctj = null;
		// Values fill the path in order with no encoding, e.g. userId u1, phrType 2, creatDate d,
		// pageNo 1, pageSize 10 gives .../listPhr/u1/2/d/1/10.
		String url = String.format("https://api.example/mhealthApi/rest/phr/listPhr/%s/%s/%s/%d/%d",userId,phrType,creatDate,pageNo,pageSize);
		try {
			String json = RequestUtil.getRequest(url, true);
			ctj = new Gson().fromJson(json, new TypeToken<IllRecordListRecord4Json>() {}.getType());
			if (ctj == null) {
				ctj = new IllRecordListRecord4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			// The message set by the constructor is replaced on the next line, so a caught
			// exception reports a different text than a null parse, letting callers tell a failed
			// request from an unusable reply.
			ctj = new IllRecordListRecord4Json(false, "系统异常！");
			ctj.msg="请求服务器异常！";
			e.printStackTrace();
		}
		return ctj;
	}
	
	public CaseInfoRecord4Json findPhrById(String phrId){
		CaseInfoRecord4Json ctj = null;
		// phrId is concatenated without encoding, so it must already be a valid path segment; id
		// 42 gives .../findPhrById/42.
		String url = "https://api.example/mhealthApi/rest/phr/findPhrById/"+phrId;
		try {
			String json = RequestUtil.getRequest(url, true);
			ctj = new Gson().fromJson(json, new TypeToken<CaseInfoRecord4Json>() {}.getType());
			if (ctj == null) {
				ctj = new CaseInfoRecord4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			ctj = new CaseInfoRecord4Json(false, "系统异常！");
			ctj.msg="请求服务器异常！";
			e.printStackTrace();
		}
		return ctj;
	}
	
	public ScheduleRecord4Json findPhrSchedule(String phrId){
		ScheduleRecord4Json ctj = null;
		String url = "https://api.example/mhealthApi/rest/phrSchedule/findPhrSchedule/"+phrId;
		try {
			String json = RequestUtil.getRequest(url, true);
			ctj = new Gson().fromJson(json, new TypeToken<ScheduleRecord4Json>() {}.getType());
			if (ctj == null) {
				ctj = new ScheduleRecord4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			ctj = new ScheduleRecord4Json(false, "系统异常！");
			ctj.msg="请求服务器异常！";
			e.printStackTrace();
		}
		return ctj;
	}
	
	public BaseBeanMy submitProcessInfo(ScheduleSubmit model) {
		BaseBeanMy ctj = null;
		// Serialization sits outside the try, so an exception from toJson reaches the caller
		// instead of becoming a failure object.
		Gson gson = new Gson();
		String jsonString = gson.toJson(model);
		try {
			String json = RequestUtil.postJson("https://api.example/mhealthApi/rest/phrSchedule/savePhrSchedule", jsonString);
			ctj = new Gson().fromJson(json,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			// Here a null parse and an exception set the same message, and the object comes from
			// the no-argument constructor, so its status fields hold whatever that constructor
			// leaves.
			if (ctj == null) {
				ctj = new BaseBeanMy();
				ctj.msg="信息提交操作失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			ctj = new BaseBeanMy();
			ctj.msg="信息提交操作失败!";
		}
		return ctj;
	}
	
	public ListGroupRecord4Json listGroup(String userId){
		ListGroupRecord4Json ctj = null;
		// userId is appended unencoded as the last path segment.
		String url = "https://api.example/mhealthApi/rest/phrGroup/listGroup/"+userId;
		try {
			String json = RequestUtil.getRequest(url, true);
			ctj = new Gson().fromJson(json, new TypeToken<ListGroupRecord4Json>() {}.getType());
			if (ctj == null) {
				ctj = new ListGroupRecord4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			ctj = new ListGroupRecord4Json(false, "系统异常！");
			ctj.msg="请求服务器异常！";
			e.printStackTrace();
		}
		return ctj;
	}
	
	public BaseBeanMy deleteGroup(String id){
		BaseBeanMy ctj = null;
		String url = "https://api.example/mhealthApi/rest/phrGroup/deleteGroup/"+id;
		try {
			// The delete is issued as a GET to a path ending in the id.
			String json = RequestUtil.getRequest(url, true);
			ctj = new Gson().fromJson(json, new TypeToken<BaseBeanMy>() {}.getType());
			if (ctj == null) {
				ctj = new BaseBeanMy(false, "系统异常！");
			}
		} catch (Exception e) {
			ctj = new BaseBeanMy(false, "系统异常！");
			ctj.msg="请求服务器异常！";
			e.printStackTrace();
		}
		return ctj;
	}
	
	public BaseBeanMy submitGroupInfo(GroupNewSubmit model) {
		BaseBeanMy ctj = null;
		Gson gson = new Gson();
		String jsonString = gson.toJson(model);
		try {
			// The group model is posted as a JSON body; the reply is expected in the same
			// BaseBeanMy shape as the other saves.
			String json = RequestUtil.postJson("https://api.example/mhealthApi/rest/phrGroup/saveGroup", jsonString);
			ctj = new Gson().fromJson(json,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			if (ctj == null) {
				ctj = new BaseBeanMy();
				ctj.msg="信息提交操作失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			ctj = new BaseBeanMy();
			ctj.msg="信息提交操作失败!";
		}
		return ctj;
	}
	
	public ListUserRecord4Json listUserInfo(String doctorId){
		ListUserRecord4Json ctj = null;
		String url = "https://api.example/mhealthApi/rest/userInfo/userList/"+doctorId;
		try {
			String json = RequestUtil.getRequest(url, true);
			ctj = new Gson().fromJson(json, new TypeToken<ListUserRecord4Json>() {}.getType());
			if (ctj == null) {
				ctj = new ListUserRecord4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			ctj = new ListUserRecord4Json(false, "系统异常！");
			ctj.msg="请求服务器异常！";
			e.printStackTrace();
		}
		return ctj;
	}
	
	public BaseBeanMy submitNewUserInfo(CaseUserAddSubmit model) {
		BaseBeanMy ctj = null;
		Gson gson = new Gson();
		String jsonString = gson.toJson(model);
		try {
			// New users are posted as JSON; the same fixed message covers a null parse and an
			// exception.
			String json = RequestUtil.postJson("https://api.example/mhealthApi/rest/userInfo/saveUser", jsonString);
			ctj = new Gson().fromJson(json,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			if (ctj == null) {
				ctj = new BaseBeanMy();
				ctj.msg="信息提交操作失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			ctj = new BaseBeanMy();
			ctj.msg="信息提交操作失败!";
		}
		return ctj;
	}
	
	public BaseBeanMy submitNewCaseInfo(CaseAddSubmit model) {
		BaseBeanMy ctj = null;
		Gson gson = new Gson();
		String jsonString = gson.toJson(model);
		try {
			// Saving a case posts to the updatePhr endpoint with the serialized CaseAddSubmit as
			// the body.
			String json = RequestUtil.postJson("https://api.example/mhealthApi/rest/phr/updatePhr", jsonString);
			ctj = new Gson().fromJson(json,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			if (ctj == null) {
				ctj = new BaseBeanMy();
				ctj.msg="信息提交操作失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			ctj = new BaseBeanMy();
			ctj.msg="信息提交操作失败!";
		}
		return ctj;
	}
	
	public BaseBeanMy deleteCase(String id){
		BaseBeanMy ctj = null;
		String url = "https://api.example/mhealthApi/rest/phr/deletePhr/"+id;
		try {
			String json = RequestUtil.getRequest(url, true);
			ctj = new Gson().fromJson(json, new TypeToken<BaseBeanMy>() {}.getType());
			if (ctj == null) {
				ctj = new BaseBeanMy(false, "系统异常！");
			}
		} catch (Exception e) {
			ctj = new BaseBeanMy(false, "系统异常！");
			ctj.msg="请求服务器异常！";
			e.printStackTrace();
		}
		return ctj;
	}
	
	public BaseBeanMy changeGroup(String id,String groupId){
		BaseBeanMy ctj = null;
		// Record id comes first, then group id, e.g. id 7 and group 3 give .../updatePhrGroup/7/3.
		String url = "https://api.example/mhealthApi/rest/phr/updatePhrGroup/"+id+"/"+groupId;
		try {
			String json = RequestUtil.getRequest(url, true);
			ctj = new Gson().fromJson(json, new TypeToken<BaseBeanMy>() {}.getType());
			if (ctj == null) {
				ctj = new BaseBeanMy(false, "系统异常！");
			}
		} catch (Exception e) {
			ctj = new BaseBeanMy(false, "系统异常！");
			ctj.msg="请求服务器异常！";
			e.printStackTrace();
		}
		return ctj;
	}
	
	public HospitalInfoRecord4Json listHospital(){
		HospitalInfoRecord4Json ctj = null;
		// The hospital list is requested from a different host than the other methods in this
		// class.
		String url ="http://hospital.example/dhccApi/common/findJKlHospital";
		try {
			String json = RequestUtil.getRequest(url, true);
			ctj = new Gson().fromJson(json, new TypeToken<HospitalInfoRecord4Json>() {}.getType());
			if (ctj == null) {
				ctj = new HospitalInfoRecord4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			ctj = new HospitalInfoRecord4Json(false, "系统异常！");
			ctj.msg="请求服务器异常！";
			e.printStackTrace();
		}
		return ctj;
	}
}
