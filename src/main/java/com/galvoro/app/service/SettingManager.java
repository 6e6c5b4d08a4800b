/*
 * Keeps app settings in preferences. It builds the service URL from the intranet or internet base
 * address, and it saves or reads the chosen patient card, that card's profile data and the
 * selected province and city indexes. The server-URL methods read a static Context, so init or
 * getServerUrl(Context) must run before getServerUrl() or getServerIpOrDomain().
 */
package com.galvoro.app.service;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.PrefManager;

import com.galvoro.app.api.http.AES;
import com.galvoro.app.base.MyApplication;
import com.google.gson.Gson;

public class SettingManager {

	/**
	 * Shared by the static methods that take no Context. Only init and getServerUrl(Context) set
	 * it; the Activity-taking methods use their own parameter, which shadows this field.
	 */
	private static Context ctx;

	public static void init(Context c) {
		ctx = c;
	}

	public static String getServerUrl(Context context) {
		ctx = context;
		return getServerIpOrDomain();
	}

	public static String getServerUrl() {
		return getServerIpOrDomain();
	}

	// 根据内外网设置取得服务地址
	public static String getServerIpOrDomain() {
		String url = "";
		if (PrefManagerICare.isIntra(ctx)) {
			url = PrefManagerICare.getUrl4Intra(ctx).toString();
		} else {
			url = PrefManagerICare.getUrl4Inter(ctx).toString();
		}

		// The service path is appended to whichever base was chosen, so a base B yields
		// B/MHC.PublicService.cls.
		url += "/MHC.PublicService.cls";

		return url;
	}

	// 保存当前选择体检卡资料，偏移下标
	public static void savePatientCardSelIndex(Activity ctx, int chooseIndex) {
		// The index is stored before the card lookup. An index outside the card list therefore
		// still gets saved, while the exception is caught and registerpatient keeps its old value.
		PrefManagerICare.saveIntToPref(ctx, "PatientCardIndex", chooseIndex);
		try {
			MyApplication myApp   = (MyApplication) ctx.getApplication();
			List<RegisterPatient> mRp = myApp.getListPatientCard();
			RegisterPatient rp = mRp.get(chooseIndex);
			// 所选的卡即当前就诊卡 (registerpatient)
			PrefManager.saveToPref(ctx, "registerpatient", AES.encrypt(new Gson().toJson(rp)));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 取得当前选择体检卡资料偏移下标
	public static int getPatientCardSelIndex(Context ctx) {
		return PrefManagerICare.getIntFromPref(ctx, "PatientCardIndex", 0);
	}

	// 从键值对中取出体检卡个人资料
	public static Patinfo getPatientCardSelFromPref(Activity ctx) {
		Patinfo pat = new Patinfo();
		pat.hospitalId = PrefManager.getFromPref(ctx,
				"HOSPITAL_ID");
		pat.hospitalCode = PrefManager.getFromPref(ctx,
				"HOSPITAL_CODE");
		pat.hospitalName = PrefManager.getFromPref(ctx,
				"HOS_NAME");

		pat.idNo = PrefManager.getFromPref(ctx,
				"KEY_DEFAULT_HOS_ID_NO");
		// 手机号取当前选择的就诊卡 (registerpatient) 的
		RegisterPatient card = ((MyApplication) ctx.getApplication()).getCurrUserHospital();
		pat.phoneNo = card == null ? "" : card.getPhoneNo();
		// The internet address is used here regardless of the intra setting that
		// getServerIpOrDomain checks.
		pat.internet = PrefManager.getUrl4Inter(ctx).toString();
		return pat;
	}

	// 添加写入当前选择的地区
	public static void saveIndexProvinceSelected(Activity act, int selIndex) {
		PrefManager.saveIntToPref(act,
				"saveIndexProvinceSelected", selIndex);
	}

	// 添加读取当前选择的地区
	public static int getIndexProvinceSelected(Activity act) {
		return PrefManager.getIntFromPref(act,
				"saveIndexProvinceSelected");
	}

	public static void saveIndexCitySelected(Activity act, int mCurrentCityIndex) {
		PrefManager.saveIntToPref(act,
				"saveIndexCitySelected", mCurrentCityIndex);
	}

	public static int getIndexCitySelected(Activity act) {
		return PrefManager.getIntFromPref(act,
				"saveIndexCitySelected");
	}
}
