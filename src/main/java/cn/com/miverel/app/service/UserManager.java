/*
 * Static helpers that send account and patient requests to a SOAP server and turn the replies into
 * entity beans. Most methods pack their arguments into a ParamUser, a ParamAddOtherUser or a
 * string map. They turn it into request XML with PropertyUtil.buildRequestXml and send it with
 * WsApiUtil.loadSoapObject, together with the URL from SettingManager.getServerUrl and an
 * operation code. The reply string is then parsed into a BaseBean or a list of beans. The class
 * keeps no state of its own; logout makes no server call and only clears local preferences, and
 * loadPatInfoProperties builds on loadPatInfo.
 */
package cn.com.miverel.app.service;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.com.miverel.app.api.WsApiUtil;
import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.LabelValue;
import cn.com.miverel.app.entity.ParamAddOtherUser;
import cn.com.miverel.app.entity.ParamUser;
import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.util.PropertyUtil;

import com.galvoro.app.exception.BindException;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserManager {

	/**
	 * 退出当前登陆的用户
	 */
	public static void logout(Activity mActivity) {
		// Clears every entry of the PARAM preferences and commits synchronously; any exception is
		// printed and swallowed, so the caller cannot tell whether the clear happened.
		try {
			SharedPreferences sp_param = PrefManager
					.getSharedPreferences_PARAM(mActivity);
			sp_param.edit().clear().commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static BaseBean resetPassword(ParamUser params) throws Exception {
		// The reply goes to parseToBaseInfo, whose BaseBean is returned; exceptions from building,
		// calling or parsing propagate unchanged.
		String request = WsApiUtil.loadSoapObject(
				SettingManager.getServerUrl(), "20105",
				PropertyUtil.buildRequestXml(params));
		return PropertyUtil.parseToBaseInfo(request);
	}

	/**
	 * 绑定/解除绑定 绑定或解绑其他就诊人 与当前 用户
	 */
	public static BaseBean bindOrCancel(ParamAddOtherUser params)
			throws BindException {
		// Any exception from building the XML, the server call or parsing is replaced by a
		// BindException with a fixed message, so the original cause is not passed on.
		try {
			String request = WsApiUtil
					.loadSoapObject(
							SettingManager.getServerUrl(),
							"20102",
							PropertyUtil.buildRequestXml(params));
			return PropertyUtil.parseToBaseInfo(request);
		} catch (Exception e) {
			throw new BindException("绑定患者信息异常!");
		}
	}

	public static Patinfo login(String phoneNo, String passWord,
			String terminalId, String messageCode) throws Exception {
		ParamUser paramUser = new ParamUser();
		paramUser.setPhoneNo(phoneNo);
		paramUser.setPassWord(passWord);
		paramUser.setTerminalId(terminalId);
		String loadSoapObject = WsApiUtil.loadSoapObject(
				SettingManager.getServerUrl(), "20103",
				PropertyUtil.buildRequestXml(paramUser));
		// The reply is parsed as a list of Patinfo and only the first element is returned; an
		// empty list makes get(0) throw IndexOutOfBoundsException.
		return PropertyUtil.parseBeansToList(Patinfo.class,
				loadSoapObject).get(0);
	}

	public static Patinfo loadPatInfo(String patientCard, String patType,
			String phoneNo, String passWord, String terminalId,
			String hospitalId, String idCardNo) throws Exception {
		ParamUser paramPatient = new ParamUser();
		paramPatient.setPatientCard(patientCard);
		paramPatient.setCardType(patType);
		paramPatient.setPhoneNo(phoneNo);
		paramPatient.setPassWord(passWord);
		paramPatient.setTerminalId(terminalId);
		paramPatient.setHospitalId(hospitalId);
		paramPatient.setIdNo(idCardNo);

		String loadSoapObject = WsApiUtil.loadSoapObject(
				SettingManager.getServerUrl(),
				"20101",
				PropertyUtil.buildRequestXml(paramPatient));
		// As in login, only the first parsed Patinfo is kept, and an empty result throws.
		return PropertyUtil.parseBeansToList(Patinfo.class,
				loadSoapObject).get(0);
	}

	public static List<LabelValue> loadPatInfoProperties(String patientCard,
			String patType, String phoneNo, String passWord,
			String terminalId, String hospitalId, String idCardNo)
			throws Exception {
		Patinfo patinfo = loadPatInfo(patientCard, patType, phoneNo, passWord,
				terminalId, hospitalId, idCardNo);
		// Builds ten label/value rows in a fixed display order; the phone row takes the phoneNo
		// argument rather than a field of the returned Patinfo.
		List<LabelValue> result = new ArrayList<LabelValue>();
		result.add(new LabelValue("姓名：", patinfo.patientName));
		result.add(new LabelValue("性别：", patinfo.sex));
		result.add(new LabelValue("病人类型：", patinfo.patType));
		result.add(new LabelValue("手机号码：", phoneNo));
		result.add(new LabelValue("出生日期：", patinfo.dob));
		result.add(new LabelValue("家庭住址：", patinfo.address));
		result.add(new LabelValue("证件号码：", patinfo.idNo));
		result.add(new LabelValue("就诊卡号：", patinfo.patientCard));
		result.add(new LabelValue("卡内余额：", patinfo.balance));
		result.add(new LabelValue("医保标识：", patinfo.insuFlag));
		return result;
	}

	/***
	 * 修改登录密码
	 */
	public static BaseBean updatePassword(String phoneNo, String passWord,
			String newPassWord, String terminalId) throws Exception {
		ParamUser paramPatient = new ParamUser();
		paramPatient.setPhoneNo(phoneNo);
		paramPatient.setPassWord(passWord);
		paramPatient.setTerminalId(terminalId);
		paramPatient.setNewPassWord(newPassWord);
		// The old and new passwords travel in the same request bean, and the server's reply is
		// returned as a BaseBean.
		String request = WsApiUtil.loadSoapObject(
				SettingManager.getServerUrl(),
				"20104",
				PropertyUtil.buildRequestXml(paramPatient));
		return PropertyUtil.parseToBaseInfo(request);
	}

	/**
	 * 获取当前登录人挂号就诊人列表
	 */
	public static List<RegisterPatient> GetRegisterPatientList(String phoneNo,
			String idNo) throws Exception {

		// A string map takes the place of a parameter bean here; HashMap keeps no insertion order
		// for the keys handed to buildRequestXml.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("idNo", idNo);
		String loadSoapObject = WsApiUtil.loadSoapObject(
				SettingManager.getServerUrl(),
				"20113", PropertyUtil.buildRequestXml(map));
		// Returns the whole parsed list, unlike login and loadPatInfo, which keep only the first
		// element.
		return PropertyUtil.parseBeansToList(RegisterPatient.class,
				loadSoapObject);
	}

	/**
	 * 添加挂号就诊人列表
	 */
	public static BaseBean AddRegisterPatient(String phoneNo, String idNo,
			String patientCard, String terminalId, String regIdNo,
			String regPhoneNo,String patientName) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("idNo", idNo);
		map.put("patientCard", patientCard);
		map.put("terminalId", terminalId);
		// terminalType is fixed to "android" here, while CancelRegisterPatient takes it from the
		// caller.
		map.put("terminalType", "android");
		map.put("regIdNo", regIdNo);
		map.put("regPhoneNo", regPhoneNo);
		map.put("patientName", patientName);

		String request = WsApiUtil.loadSoapObject(
				SettingManager.getServerUrl(),
				"20111", PropertyUtil.buildRequestXml(map));
		return PropertyUtil.parseToBaseInfo(request);
	}

	/**
	 * 删除挂号就诊人
	 */
	public static BaseBean CancelRegisterPatient(String phoneNo, String idNo,
			String patientCard, String patientId, String terminalId,
			String terminalType) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("idNo", idNo);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);

		// Follows the same request and parse path as AddRegisterPatient, with patientId added and
		// terminalType supplied by the caller.
		String request = WsApiUtil.loadSoapObject(
				SettingManager.getServerUrl(),
				"20112", PropertyUtil.buildRequestXml(map));
		return PropertyUtil.parseToBaseInfo(request);
	}
	
}
