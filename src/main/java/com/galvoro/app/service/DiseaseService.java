/*
 * Wraps the remote service's evaluation, consultation and symptom endpoints, sending GET or JSON
 * POST requests and turning the replies into entity objects with Gson. Callers reach it through a
 * lazily created singleton, though the instance holds no state beyond the static URL constants.
 * Most methods catch exceptions and return an object whose msg holds a failure text, while
 * listPosibleDisease lets them propagate.
 */
package com.galvoro.app.service;

import android.util.Log;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.DiseaseQuestionResult;
import com.galvoro.app.entity.DiseaseSendResult;
import com.galvoro.app.entity.DiseaseTResult;
import com.galvoro.app.entity.HealthDiseaseResult;
import com.galvoro.app.entity.PosibleInfo;
import com.galvoro.app.entity.RiskLevelBean;
import com.galvoro.app.entity.RiskRecord4Json;
import com.galvoro.app.entity.TestParams;

public class DiseaseService {
	private static final String baseUrl = "https://api.health-portal.example/mhealthApi/rest/";
	private static final String url = baseUrl + "evalute/disease";

	private DiseaseService() {

	};

	private static DiseaseService diseaseService;

	/**
	 * synchronized makes the null check and the creation atomic, so concurrent first calls still
	 * share one instance.
	 */
	public static synchronized DiseaseService getInstance() {
		if (diseaseService == null) {
			diseaseService = new DiseaseService();
		}
		return diseaseService;
	}

	/**
	 * pageNo goes into the query string as given; for personal id "p1" and page 2 the path ends
	 * listRiskRecords/p1?pageNo=2. A null parse gets a failure record, while an exception gets one
	 * whose msg is then overwritten with a different message.
	 */
	public RiskRecord4Json listRiskRecord(String personalId, int pageNo) {
		String finalUrl = baseUrl + "evalute/listRiskRecords/" + personalId + "?pageNo=" + pageNo;

		LogMe.d("URL", finalUrl);
		RiskRecord4Json record = null;
		try {
			String json = RequestUtil.getRequest(finalUrl, true);
			LogMe.d("json", json);
			Gson gson = new Gson();

			TypeToken<RiskRecord4Json> typeToken = new TypeToken<RiskRecord4Json>() {
			};

			record = gson.fromJson(json, typeToken.getType());
			if (record == null) {
				record = new RiskRecord4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			record = new RiskRecord4Json(false, "系统异常！");

			record.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return record;
	}

	/**
	 * param is appended after "?" unchanged, so it must already be a formatted query string, such
	 * as key=value pairs joined by &.
	 */
	public DiseaseTResult getDiseaseResult(String param) {

		String finalurl = baseUrl + "consultation/disease?" + param;
		LogMe.d("URL", finalurl);

		DiseaseTResult result = null;
		try {
			String restult = RequestUtil.getRequest(finalurl, true);
			LogMe.d("result", restult);

			Gson gson = new Gson();

			TypeToken<DiseaseTResult> typeToken = new TypeToken<DiseaseTResult>() {
			};
			result = gson.fromJson(restult, typeToken.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result == null) {
				result = new DiseaseTResult();
				result.setMsg("请求失败");
			} else {
				// Clearing msg on success lets callers treat an empty msg as success; any msg sent
				// by the server is discarded.
				result.setMsg("");
			}
		}
		return result;
	}

	/**
	 * 获取疾病列表
	 */
	public HealthDiseaseResult getDiseaseResult() {

		// This is the same endpoint that searchDiseaseResult extends, called here with no filter.
		String finalurl = url;
		LogMe.d("URL", finalurl);

		HealthDiseaseResult result = null;
		try {
			String restult = RequestUtil.getRequest(finalurl, true);
			LogMe.d("result", restult);

			Gson gson = new Gson();

			TypeToken<HealthDiseaseResult> typeToken = new TypeToken<HealthDiseaseResult>() {
			};
			result = gson.fromJson(restult, typeToken.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result == null) {
				result = new HealthDiseaseResult();
				// success is forced to false so callers can check it as well as msg.
				result.success = false;
				result.setMsg("请求失败");
			} else {
				result.setMsg("");
			}
		}
		return result;
	}

	/**
	 * 搜索疾病
	 *
	 * @param matchStr
	 */
	public HealthDiseaseResult searchDiseaseResult(String matchStr) {

		// matchStr is appended with no separator, so any slash or query prefix has to be part of
		// matchStr itself.
		String finalurl = baseUrl + "evalute/disease" + matchStr;
		LogMe.d("URL", finalurl);

		HealthDiseaseResult result = null;
		try {
			String restult = RequestUtil.getRequest(finalurl, true);
			LogMe.d("result", restult);

			Gson gson = new Gson();

			TypeToken<HealthDiseaseResult> typeToken = new TypeToken<HealthDiseaseResult>() {
			};
			result = gson.fromJson(restult, typeToken.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result == null) {
				result = new HealthDiseaseResult();
				result.success = false;
				result.setMsg("请求失败");
			} else {
				result.setMsg("");
			}
		}
		return result;
	}

	/**
	 * 获取问题
	 *
	 * @param id
	 */
	public DiseaseQuestionResult getDiseaseQuestionResult(String id) {

		String finalurl = baseUrl + "evalute/riskitem/" + id;
		LogMe.d("URL", finalurl);

		DiseaseQuestionResult diseaseQuestionResult = null;
		try {
			String restult = RequestUtil.getRequest(finalurl, true);
			LogMe.d("result", restult);

			Gson gson = new Gson();

			TypeToken<DiseaseQuestionResult> typeToken = new TypeToken<DiseaseQuestionResult>() {
			};
			diseaseQuestionResult = gson.fromJson(restult, typeToken.getType());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (diseaseQuestionResult == null) {
				diseaseQuestionResult = new DiseaseQuestionResult();
				// success here is a String, so the failure marker is the text "false" rather than
				// a boolean.
				diseaseQuestionResult.setSuccess("false");
				diseaseQuestionResult.setMsg("请求失败");
			} else {
				diseaseQuestionResult.setMsg("");
			}
		}
		return diseaseQuestionResult;
	}

	/**
	 * 发送答案
	 *
	 * @param params
	 */
	public DiseaseSendResult sendDiseaseQuestionResult(TestParams params) {

		// Serializes params with the same Gson instance that later parses the reply, and posts the
		// JSON body to evalute/riskperson. Only exceptions are replaced by a failure object; a
		// reply that Gson parses to null is returned as null.
		DiseaseSendResult diseaseSendResult = null;

		try {
			Gson gson = new Gson();
			String paramJson = gson.toJson(params);
			String url = baseUrl + "evalute/riskperson";
			Log.d("msg", url);

			Log.d("msg", paramJson);

			String restult = RequestUtil.postJson(url, paramJson);
			Log.d("msg", restult);

			TypeToken<DiseaseSendResult> typeToken = new TypeToken<DiseaseSendResult>() {
			};
			diseaseSendResult = gson.fromJson(restult, typeToken.getType());

		} catch (Exception e) {
			diseaseSendResult = new DiseaseSendResult();
			diseaseSendResult.setMsg("请求服务器异常!");
			e.printStackTrace();
		}
		return diseaseSendResult;
	}

	/**
	 * 查询风险等级
	 *
	 * @param diseaseId
	 * @param totalScore
	 */
	public RiskLevelBean getRiskLevel(String diseaseId, double totalScore) throws Exception {
		// totalScore is formatted by string concatenation, so diseaseId "d1" with score 12 gives a
		// path ending getRiskLevel/d1/12.0. Exceptions inside the body are caught here, giving a
		// bean with success false.
		RiskLevelBean bean = null;

		try {
			String url = baseUrl + "evalute/getRiskLevel/" + diseaseId + "/" + totalScore;
			String restult = RequestUtil.getRequest(url, true);

			Gson gson = new Gson();
			TypeToken<RiskLevelBean> typeToken = new TypeToken<RiskLevelBean>() {
			};
			bean = gson.fromJson(restult, typeToken.getType());
		} catch (Exception e) {
			bean = new RiskLevelBean();
			bean.setSuccess(false);
			bean.setMsg("请求服务器异常!");
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * The request path is built from sid alone. Request and parse exceptions reach the caller, and
	 * a null parse result is returned unchanged.
	 */
	public PosibleInfo listPosibleDisease(boolean male, String bid, String sid) throws Exception {
		String finalUrl = baseUrl + "science/symptom/" + sid;
		String result = RequestUtil.getRequest(finalUrl, true);
		Gson gson = new Gson();
		PosibleInfo info = gson.fromJson(result, new TypeToken<PosibleInfo>() {
		}.getType());
		return info;
	}
}
