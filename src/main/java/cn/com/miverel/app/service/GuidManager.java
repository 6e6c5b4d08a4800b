/*
 * Fetches GuidInfo beans for one patient: the phone, terminal, hospital, patientCard, patientId
 * and admId values go into a map, become request XML through PropertyUtil.buildRequestXml, and go
 * out with code 20801 to SettingManager's endpoint, so SettingManager.init must have run.
 */
package cn.com.miverel.app.service;

import cn.com.miverel.app.api.WsApiUtil;
import cn.com.miverel.app.entity.GuidInfo;
import cn.com.miverel.app.util.PropertyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuidManager {
	
	/**
	 * hospitalId comes last in the parameters, after admId, unlike BusyManager's methods that take
	 * it fourth.
	 */
	public static List<GuidInfo> loadGuidInfo(String phoneNo, String terminalId, String terminalType, String patientCard, String patientId, String admId, String hospitalId) throws Exception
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
		
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20801", paramXml);
		List<GuidInfo> itemList = PropertyUtil.parseBeansToList(GuidInfo.class, soapDataString);
		return itemList;
	}
}
