/*
 * Two survey requests share one pattern: listSurObj sends the patient keys under code 20901 and
 * parses SurObj beans, while postSurObj adds surUser, surClass and surNote under code 20902 and
 * reads one BaseBean. Both build request XML with PropertyUtil.buildRequestXml, send it to
 * SettingManager's endpoint through WsApiUtil.loadSoapObject, and let any failure reach the
 * caller.
 */
package cn.com.miverel.app.service;

import cn.com.miverel.app.api.WsApiUtil;
import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.SurObj;
import cn.com.miverel.app.util.PropertyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveryManager {

	/**
	 * hospitalId comes last here but fourth in postSurObj, so the two methods cannot share a
	 * positional argument order.
	 */
	public static List<SurObj> listSurObj(String phoneNo, String terminalId, String terminalType, String patientCard, String patientId, String admId,String hospitalId) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("patientCard", patientCard);
		paramMap.put("admId", admId);
		paramMap.put("patientId", patientId);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20901", paramXml);
		List<SurObj> itemList = PropertyUtil.parseBeansToList(SurObj.class, soapDataString);
		return itemList;
	}
	
	public static BaseBean postSurObj(String phoneNo, String terminalId, String terminalType, String hospitalId, String patientCard, String patientId, String admId, String surUser, String surClass, String surNote) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("patientCard", patientCard);
		paramMap.put("patientId", patientId);
		paramMap.put("admId", admId);
		// surUser, surClass and surNote are passed through as given; no length or content check is
		// made here.
		paramMap.put("surUser", surUser);
		paramMap.put("surClass", surClass);
		paramMap.put("surNote", surNote);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20902", paramXml);
		BaseBean item = PropertyUtil.parseToBaseInfo(soapDataString);
		return item;
	}
}
