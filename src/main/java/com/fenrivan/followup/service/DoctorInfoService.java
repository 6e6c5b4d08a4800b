/*
 * Wraps the follow-up server's doctor endpoints. Each request method builds a URL from
 * ConstICare_followup.VALUE_URL_JKB, or VALUE_URL_CSM for the QR code, and calls RequestUtil
 * synchronously. It then maps the JSON reply to an entity with Gson. None of these methods throws:
 * a failed request or a null parse yields a new entity whose msg holds a Chinese error text, so
 * callers read result fields instead of catching. postFile and delFileId cut away text wrapped
 * around the JSON object before parsing; the other methods parse the body as is.
 */
package com.fenrivan.followup.service;

import com.ConstICare_followup;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.DoctInfo4Json;
import com.fenrivan.followup.entity.Doctor;
import com.fenrivan.followup.entity.File4Json;
import com.fenrivan.followup.entity.OrCodeUrlInfo4Json;
import com.fenrivan.followup.entity.Titles4Json;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.FormFile;

import java.lang.reflect.Type;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class DoctorInfoService {

	private static DoctorInfoService instance;

	/**
	 * Creates the shared instance on first use; synchronized on the class so that concurrent first
	 * calls still create only one.
	 */
	public static synchronized DoctorInfoService getInstance() {
		if (instance == null) {
			instance = new DoctorInfoService();
		}
		return instance;
	}

	/**
	 * 获取医生职称列表
	 */
	public Titles4Json ListTitles() {

		String url = ConstICare_followup.VALUE_URL_JKB
				+ "mhealth/dhccApi/doctor/titles";
		LogMe.d("URL", url);

		Titles4Json list = null;
		try {
			String json = RequestUtil.getRequest(url, true);
			LogMe.d("json", json);
			Gson gson = new Gson();
			Type type = new TypeToken<Titles4Json>() {
			}.getType();
			list = gson.fromJson(json, type);
			// Gson gives null for an empty body, so this turns that case into an error entity
			// rather than returning null.
			if (null == list) {
				list = new Titles4Json();
				list.msg = "请求服务器异常，";
			}
		} catch (Exception e) {
			list = new Titles4Json();
			// The exception text is appended so the caller's message shows what went wrong.
			list.msg = "请求服务器异常，" + e.getMessage();
			e.printStackTrace();
		}
		return list;
	}

	public File4Json postFile(Map<String, String> paramMap,
			FormFile[] formFiles) {
		// The business id is read from the same paramMap that is sent as form fields and fills the
		// %s in the query; a missing key makes String.format write the text null.
		String uploadUrl = String.format(ConstICare_followup.VALUE_URL_JKB
				+ "mhealthApi/rest/attachment/upload?businessType=SC&businessId=%s",
				paramMap.get("uploadAttachmentDto.uploadAttachment.businessId"));

		File4Json addProcess;
		try {
			// The body is cut before parsing, from the first { at index 1 or later up to but not
			// including the last character, e.g. [{"ok":true}] becomes {"ok":true}; with no such {
			// substring throws, and the catch reports an upload failure.
			String json = RequestUtil.postFile(uploadUrl, paramMap, formFiles);
			// 去掉包裹在 JSON 对象外的内容
			json = json.substring(json.indexOf("{", 1), json.length() - 1);
			LogMe.d("==================" + json);
			Gson gson = new Gson();
			Type type = new TypeToken<File4Json>() {
			}.getType();
			addProcess = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			addProcess = new File4Json();
			addProcess.msg = "文件上传失败!";
		}
		return addProcess;
	}

	public BaseBeanMy delFileId(String id) {
		String uploadUrl = ConstICare_followup.VALUE_URL_JKB
				+ "mupload/muploadCtrl.htm?BLHMI=mdel";

		BaseBeanMy addProcess;
		try {
			StringEntity se;
			// The request body is a single form field, the attachment id, written as key=value.
			se = new StringEntity(
					"uploadAttachmentDto.uploadAttachment.id=" + id);
			String json = RequestUtil.postRequest(uploadUrl, se, true);
			// 去掉包裹在 JSON 对象外的内容
			json = json.substring(json.indexOf("{", 1), json.length() - 1);
			Gson gson = new Gson();
			Type type = new TypeToken<BaseBeanMy>() {
			}.getType();
			addProcess = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			// The failure result is built as a File4Json and returned through the declared type
			// BaseBeanMy.
			addProcess = new File4Json();
			addProcess.msg = "文件删除失败!";
		}
		return addProcess;
	}

	public BaseBeanMy submitDoctInfo(Doctor docInfo) {
		Gson gson = new Gson();
		// The whole Doctor object is serialized as the JSON request body.
		String dataJson = gson.toJson(docInfo);
		String url = ConstICare_followup.VALUE_URL_JKB
				+ "mhealth/dhccApi/doctor/maintainDocInfo";
		BaseBeanMy value;
		try {
			String json = RequestUtil.postJson(url, dataJson);
			gson = new Gson();
			Type type = new TypeToken<BaseBeanMy>() {
			}.getType();
			value = gson.fromJson(json, type);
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
	 * 加载医生信息
	 */
	public DoctInfo4Json loadDoctorInfo(String userId) {
		String urlAdd = ConstICare_followup.VALUE_URL_JKB
				+ "mhealth/dhccApi/doc/findDocInfo/%s";
		// userId fills the single path placeholder.
		String url = String.format(urlAdd, userId);

		DoctInfo4Json addProcess;
		try {

			String json = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<DoctInfo4Json>() {
			}.getType();
			addProcess = gson.fromJson(json, type);
			if (null == addProcess) {
				addProcess = new DoctInfo4Json();
				addProcess.msg = "加载失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			addProcess = new DoctInfo4Json();
			addProcess.msg = "文件删除失败!";
		}
		return addProcess;
	}

	/**
	 * 获取二维码的地址
	 * 
	 * @param id
	 * @param teamId
	 */
	public OrCodeUrlInfo4Json getOrCodeUrl(String id, String teamId) {
		String urlAdd = ConstICare_followup.VALUE_URL_CSM
				+ "csm/dhccApi/login/getQrCodeUrl/%s?teamId=%s";
		// id fills the path placeholder and teamId the query parameter, in that order.
		String url = String.format(urlAdd, id, teamId);

		OrCodeUrlInfo4Json addProcess;
		try {
			String json = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			Type type = new TypeToken<OrCodeUrlInfo4Json>() {
			}.getType();
			addProcess = gson.fromJson(json, type);
			if (null == addProcess) {
				addProcess = new OrCodeUrlInfo4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			addProcess = new OrCodeUrlInfo4Json(false, "系统异常！");
			// The msg is overwritten so callers can tell a thrown request (请求服务器异常！) from a null
			// parse (系统异常！).
			addProcess.msg = "请求服务器异常！";
			e.printStackTrace();
		}
		return addProcess;
	}
}
