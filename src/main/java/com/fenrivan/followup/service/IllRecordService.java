/*
 * Client for the VALUE_URL_CSM endpoints that read and change a patient's case records: visit
 * lists and details, course entries, forms, plans and team lists. Each method builds a URL by
 * appending or formatting its ids and makes a blocking RequestUtil call: GET for reads and
 * deletes, postJson for saving a course. Gson maps the reply to an entity. Every method returns an
 * entity rather than throwing. The read and delete methods use two messages, so a caller can tell
 * a null parse (系统异常！) from a thrown request (请求服务器异常！). One instance is created lazily and
 * shared, and it holds no other state.
 */
package com.fenrivan.followup.service;

import android.util.Log;

import com.ConstICare_followup;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.CourseSave;
import com.fenrivan.followup.entity.FindCourse4Json;
import com.fenrivan.followup.entity.FindCourseForm4Json;
import com.fenrivan.followup.entity.HealingInfo4Json;
import com.fenrivan.followup.entity.HealingList4Json;
import com.fenrivan.followup.entity.Plans4Json;
import com.fenrivan.followup.entity.TeamInfo4Json;
import com.fenrivan.followup.entity.user.UserHealingList4Json;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class IllRecordService {

	/**
	 * The one shared instance, set by getInstance on first use.
	 */
	private static IllRecordService diseaseService;

	/**
	 * Private so objects come only from getInstance.
	 */
	private IllRecordService() {

	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized IllRecordService getInstance() {
		if (diseaseService == null) {
			diseaseService = new IllRecordService();
		}
		return diseaseService;
	}

	/**
	 * 用户就诊信息
	 * 
	 * @param userId
	 */
	public UserHealingList4Json getUserHealing(String userId) {
		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/healing/userGetHealing/";
		// The id is appended raw after the trailing slash, e.g. userId 42 gives
		// .../healing/userGetHealing/42; it is not encoded, so ids must already be path-safe.
		String url = urlAdd + userId;
		UserHealingList4Json userHealingList;
		try {
			String msg = RequestUtil.getRequest(url, true);
			// Logs the raw reply before parsing.
			Log.d("msg", msg);
			Gson gson = new Gson();
			Type type = new TypeToken<UserHealingList4Json>() {
			}.getType();
			userHealingList = gson.fromJson(msg, type);
			// Gson returns null for an empty body; that case gets the 系统异常！ entity.
			if (null == userHealingList) {
				userHealingList = new UserHealingList4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			userHealingList = new UserHealingList4Json(false, "系统异常！");
			// Overwriting msg marks the result as a thrown request rather than a null parse.
			userHealingList.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return userHealingList;
	}

	public HealingList4Json getHealing(String dossierId) {
		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/healing/getHealing/";
		// dossierId is appended raw as the last path segment.
		String url = urlAdd + dossierId;
		HealingList4Json healingList;
		try {
			String msg = RequestUtil.getRequest(url, true);
			Log.d("msg", msg);
			Gson gson = new Gson();
			Type type = new TypeToken<HealingList4Json>() {
			}.getType();
			healingList = gson.fromJson(msg, type);
			if (null == healingList) {
				healingList = new HealingList4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			healingList = new HealingList4Json(false, "系统异常！");
			healingList.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return healingList;
	}

	public FindCourse4Json findCourse(String courseId) {
		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/dossierCourse/findCourse/";
		// courseId is appended raw as the last path segment.
		String url = urlAdd + courseId;
		FindCourse4Json healingList;
		try {
			String msg = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<FindCourse4Json>() {
			}.getType();
			healingList = gson.fromJson(msg, type);
			if (null == healingList) {
				healingList = new FindCourse4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			healingList = new FindCourse4Json(false, "系统异常！");
			healingList.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return healingList;
	}

	/**
	 * 上传就诊记录
	 */
	public BaseBeanMy submitCourse(CourseSave data) {
		Gson gson = new Gson();
		// The whole CourseSave object is serialized as the JSON request body.
		String dataJson = gson.toJson(data);

		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/dossierCourse/saveCourse";
		BaseBeanMy value;
		try {
			String json = RequestUtil.postJson(urlAdd, dataJson);
			gson = new Gson();
			Type type = new TypeToken<BaseBeanMy>() {
			}.getType();
			value = gson.fromJson(json, type);
			// Both the null parse and the exception get the same message here, so callers cannot
			// tell them apart.
			if (null == value) {
				value = new BaseBeanMy();
				value.msg = "信息提交操作失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			value = new BaseBeanMy();
			value.msg = "信息提交操作失败!";
		}
		return value;
	}

	/**
	 * 删除方案
	 * 
	 * @param planId
	 */
	public BaseBeanMy deletePlan(String planId) {
		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/plan/deletePlan/";
		// Deletion is a plain GET with the plan id as the last path segment.
		String url = urlAdd + planId;
		BaseBeanMy baseBeanMy;
		try {
			String msg = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<BaseBeanMy>() {
			}.getType();
			baseBeanMy = gson.fromJson(msg, type);
			if (null == baseBeanMy) {
				baseBeanMy = new BaseBeanMy(false, "系统异常！");
			}
		} catch (Exception e) {
			baseBeanMy = new BaseBeanMy(false, "系统异常！");
			baseBeanMy.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return baseBeanMy;
	}

	public BaseBeanMy deleteHealing(String courseId) {
		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/healing/deleteHealing/";
		// The value passed as courseId is appended to the deleteHealing path.
		String url = urlAdd + courseId;
		BaseBeanMy baseBeanMy;
		try {
			String msg = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<BaseBeanMy>() {
			}.getType();
			baseBeanMy = gson.fromJson(msg, type);
			if (null == baseBeanMy) {
				baseBeanMy = new BaseBeanMy(false, "系统异常！");
			}
		} catch (Exception e) {
			baseBeanMy = new BaseBeanMy(false, "系统异常！");
			baseBeanMy.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return baseBeanMy;
	}

	public BaseBeanMy deleteForm(String courseId) {
		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/csmForm/deleteForm/";
		// The value passed as courseId is appended to the deleteForm path.
		String url = urlAdd + courseId;
		BaseBeanMy baseBeanMy;
		try {
			String msg = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<BaseBeanMy>() {
			}.getType();
			baseBeanMy = gson.fromJson(msg, type);
			if (null == baseBeanMy) {
				baseBeanMy = new BaseBeanMy(false, "系统异常！");
			}
		} catch (Exception e) {
			baseBeanMy = new BaseBeanMy(false, "系统异常！");
			baseBeanMy.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return baseBeanMy;
	}

	/**
	 * 查询病例方案
	 * 
	 * @param dossierId
	 * @param userType
	 */
	public Plans4Json findDossierPlan(String dossierId, String userType) {
		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/plan/findHealPlan/%s?userType=%s";
		// dossierId fills the path and userType the query, e.g. D1 and 2 give
		// .../findHealPlan/D1?userType=2; a null argument is written as the text null.
		String url = String.format(urlAdd, dossierId, userType);
		// Logs the full request URL, ids included.
		Log.d("msg", url);
		Plans4Json baseBeanMy;
		try {
			String msg = RequestUtil.getRequest(url, true);
			Log.d("msg", msg);
			Gson gson = new Gson();
			Type type = new TypeToken<Plans4Json>() {
			}.getType();
			baseBeanMy = gson.fromJson(msg, type);
			if (null == baseBeanMy) {
				baseBeanMy = new Plans4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			baseBeanMy = new Plans4Json(false, "系统异常！");
			baseBeanMy.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return baseBeanMy;
	}

	public HealingInfo4Json getHealingInfo(String dossierId, String healingId) {
		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/healing/getHealingInfo/%s/%s";
		// Two path placeholders, filled with dossierId first and healingId second.
		String url = String.format(urlAdd, dossierId, healingId);

		HealingInfo4Json healingList;
		try {
			String msg = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<HealingInfo4Json>() {
			}.getType();
			healingList = gson.fromJson(msg, type);
			if (null == healingList) {
				healingList = new HealingInfo4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			healingList = new HealingInfo4Json(false, "系统异常！");
			healingList.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return healingList;
	}

	public FindCourseForm4Json findCourseForm(String healingId) {
		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/csmForm/findCourseForm/";
		// healingId is appended raw to the findCourseForm path.
		String url = urlAdd + healingId;
		FindCourseForm4Json healingList;
		try {
			String msg = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<FindCourseForm4Json>() {
			}.getType();
			healingList = gson.fromJson(msg, type);
			if (null == healingList) {
				healingList = new FindCourseForm4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			healingList = new FindCourseForm4Json(false, "系统异常！");
			healingList.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return healingList;
	}

	public TeamInfo4Json getTeamInfo(String id) {

		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/dossier/findTeamList/%s";
		// id fills the findTeamList path placeholder.
		String url = String.format(urlAdd, id);

		TeamInfo4Json healingList;
		try {
			String msg = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<TeamInfo4Json>() {
			}.getType();
			healingList = gson.fromJson(msg, type);
			if (null == healingList) {
				healingList = new TeamInfo4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			healingList = new TeamInfo4Json(false, "系统异常！");
			healingList.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return healingList;
	}

	public BaseBeanMy deleteCaseProcess(String docId) {
		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/dossierCourse/deleteCourse/";
		// docId is appended raw to the deleteCourse path.
		String url = urlAdd + docId;
		BaseBeanMy baseBeanMy;
		try {
			String msg = RequestUtil.getRequest(url, true);

			Gson gson = new Gson();
			Type type = new TypeToken<BaseBeanMy>() {
			}.getType();
			baseBeanMy = gson.fromJson(msg, type);
			if (null == baseBeanMy) {
				baseBeanMy = new BaseBeanMy(false, "系统异常！");
			}
		} catch (Exception e) {
			baseBeanMy = new BaseBeanMy(false, "系统异常！");
			baseBeanMy.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return baseBeanMy;
	}

}
