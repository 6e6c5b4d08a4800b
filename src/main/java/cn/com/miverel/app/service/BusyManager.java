/*
 * Wraps the hospital web service in static request methods for hospitals, departments, doctors and
 * schedules, registrations and appointments, lab reports, favourite doctors, payment modes, locked
 * orders, trade numbers and patient cards. Each method puts its arguments into a String map or a
 * parameter bean and turns that into request XML with PropertyUtil.buildRequestXml. It sends the
 * XML through WsApiUtil.loadSoapObject together with a numeric operation code string. The reply is
 * parsed either into a list of entity beans with parseBeansToList or into one BaseBean with
 * parseToBaseInfo. Most methods take their endpoint from SettingManager.getServerIpOrDomain, so
 * SettingManager.init must run first. The class keeps no state and catches nothing, so network and
 * parse failures reach the caller.
 */
package cn.com.miverel.app.service;

import android.util.Log;

import cn.com.miverel.app.api.WsApiUtil;
import cn.com.miverel.app.bean.LockOrder;
import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.Department;
import cn.com.miverel.app.entity.Doctor;
import cn.com.miverel.app.entity.HospitalInfo;
import cn.com.miverel.app.entity.LisReportItem;
import cn.com.miverel.app.entity.LisReportList;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.ParamOPRegister;
import cn.com.miverel.app.entity.ParamUser;
import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.entity.QueryParamOPRegister;
import cn.com.miverel.app.entity.Schedule;
import cn.com.miverel.app.entity.SetTradeNo;
import cn.com.miverel.app.entity.lockOrder;
import cn.com.miverel.app.util.PropertyUtil;

import com.solsanix.app.util.LogMe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;

public class BusyManager {
	
	/**
	 * 获取医院目录
	 */
	public static List<HospitalInfo> listHospital() throws Exception
	{
		// Unlike most requests here, this one uses a fixed endpoint instead of SettingManager, so
		// the stored intra/inter preference does not change where the hospital list comes from.
		String wsUrl = "http://health-portal.example/dthealth/web/MHC.PublicService.cls";
		String wsNamespace = "10001";
		// The request is built from an empty map, so it depends only on the URL and the code
		// string passed beside it.
		Map<String, String> paramMap = new HashMap<String, String>();
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		
		String soapDataString =  WsApiUtil.loadSoapObject(wsUrl, wsNamespace, paramXml);
	    List<HospitalInfo> lstItem = PropertyUtil.parseBeansToList(HospitalInfo.class,soapDataString);
		return lstItem;
	}
	
	/**
	 * Sends the same request as listHospital but returns the reply string unparsed, so any parsing
	 * is left to the caller.
	 */
	public static String  loadHospital() throws Exception
	{
		String wsUrl = "http://health-portal.example/dthealth/web/MHC.PublicService.cls";
		String wsNamespace = "10001";
		Map<String, String> paramMap = new HashMap<String, String>();
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		
		String strItem = WsApiUtil.loadSoapObject(wsUrl, wsNamespace, paramXml);
		return strItem;
	}
	
	/**
	 * Sends code 20214 with the user, terminal and hospital fields plus the department and doctor
	 * codes, and reads the reply into one BaseBean rather than a list.
	 */
	public static BaseBean delFavoriteDoctor(String phoneNo, String terminalId, String terminalType, String hospitalId, String departmentCode, String doctorCode) throws Exception
	{
		// HashMap keeps no insertion order, so the order and grouping of these put calls has no
		// effect on the map; a null argument is stored as a null value, not rejected.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		
		paramMap.put("departmentCode", departmentCode);
		paramMap.put("doctorCode", doctorCode);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20214", paramXml);
		BaseBean  itemList = PropertyUtil.parseToBaseInfo(soapDataString);
		return itemList;
	}
	

	/**
	 * Takes only the four common user fields under code 20213; the save (20212) and delete (20214)
	 * calls take the same fields plus department and doctor codes.
	 */
	public static List<Doctor> listFavDoctor(String phoneNo, String terminalId, String terminalType, String hospitalId) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20213", paramXml);
		List<Doctor> itemList = PropertyUtil.parseBeansToList(Doctor.class, soapDataString);
		return itemList;
	}
	
	/**
	 * Builds exactly the same map as delFavoriteDoctor, so only the code 20212 tells the two
	 * apart; swapping the codes would swap the two actions.
	 */
	public static BaseBean saveFavoriteDoctor(String phoneNo, String terminalId, String terminalType, String hospitalId, String departmentCode, String doctorCode) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		
		paramMap.put("departmentCode", departmentCode);
		paramMap.put("doctorCode", doctorCode);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20212", paramXml);
		BaseBean itemList = PropertyUtil.parseToBaseInfo(soapDataString);
		return itemList;
	}

	/**
	 * Sends code 20302 with the patient keys plus ordLabId and ordItemId and parses LisReportItem
	 * beans; listLisReport (20301) takes a date range in place of those two ids.
	 */
	public static List<LisReportItem> listLisReportItem(String phoneNo, String terminalId, String terminalType, String hospitalId, String patientCard, String patientId, String admId, String ordLabId, String ordItemId) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		
		paramMap.put("patientCard", patientCard);
		paramMap.put("patientId", patientId);
		paramMap.put("admId", admId);
		paramMap.put("ordLabId", ordLabId);
		paramMap.put("ordItemId", ordItemId);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String  soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20302", paramXml);
		List<LisReportItem> itemList = PropertyUtil.parseBeansToList(LisReportItem.class, soapDataString);
		return itemList;
	}
	
	
	/**
	 * startDate and endDate go into the map as given, with no format check here.
	 */
	public static List<LisReportList> listLisReport(String phoneNo, String terminalId, String terminalType, String hospitalId, String patientCard, String patientId, String admId, String startDate, String endDate  ) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		
		paramMap.put("patientCard", patientCard);
		paramMap.put("patientId", patientId);
		paramMap.put("admId", admId);
		paramMap.put("startDate", startDate);
		paramMap.put("endDate", endDate);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20301", paramXml);
		List<LisReportList> itemList = PropertyUtil.parseBeansToList(LisReportList.class, soapDataString);
		
		// Logged only after the call and the parse succeed, so a failing request leaves no copy of
		// its XML in the log.
		LogMe.d("requestXml:\n" + paramXml);
		return itemList;
	}
	

	/**
	 * Sends registerId with the patient keys under code 20207 to the preference-chosen endpoint;
	 * cancelOPRegisterInfoWithIP sends the identical map and code to a caller-supplied base.
	 */
	public static BaseBean cancelOPRegisterInfo(String phoneNo, String terminalId, String terminalType, String hospitalId, String patientCard, String patientId, String registerId) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		
		paramMap.put("patientCard", patientCard);
		paramMap.put("patientId", patientId);
		paramMap.put("registerId", registerId);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20207", paramXml);
		BaseBean  item = PropertyUtil.parseToBaseInfo(soapDataString);
		return item;
	}
	
	public static BaseBean cancelOPRegisterInfoWithIP(String phoneNo, String terminalId, String terminalType, String hospitalId, String patientCard, String patientId, String registerId,String ip) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		
		paramMap.put("patientCard", patientCard);
		paramMap.put("patientId", patientId);
		paramMap.put("registerId", registerId);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		// The endpoint is ip followed directly by MHC.PublicService.cls, as SettingManager builds
		// it, so ip must end with its separator: a base X/ gives X/MHC.PublicService.cls, while X
		// alone gives XMHC.PublicService.cls.
		String soapDataString = WsApiUtil.loadSoapObject(ip +"MHC.PublicService.cls" , "20207", paramXml);
		BaseBean  item = PropertyUtil.parseToBaseInfo(soapDataString);
		return item;
	}
			
	/**
	 * Sends only five fields under code 20838, without phoneNo or terminalType unlike most
	 * requests here; payFee goes through as the caller's string with no amount formatting.
	 */
	public static BaseBean  cancelGHZHB(String hospitalId, String terminalId, String hisTradeNo,String patientCard,String payFee) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("terminalId", terminalId);
		paramMap.put("hisTradeNo", hisTradeNo);
		paramMap.put("patientCard", patientCard);
		paramMap.put("payFee", payFee);
		
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20838", paramXml);
		
		BaseBean  item = PropertyUtil.parseToBaseInfo(soapDataString);
		return item;
	}
	
	/**
	 * Same five fields and code 20838 as cancelGHZHB, but sent to ip plus MHC.PublicService.cls,
	 * so ip follows the same trailing-separator rule as in cancelOPRegisterInfoWithIP.
	 */
	public static BaseBean  cancelGHZHBWithIP(String hospitalId, String terminalId, String hisTradeNo,String patientCard,String payFee, String ip) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("terminalId", terminalId);
		paramMap.put("hisTradeNo", hisTradeNo);
		paramMap.put("patientCard", patientCard);
		paramMap.put("payFee", payFee);
		
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject( ip+ "MHC.PublicService.cls", "20838", paramXml);
		
		BaseBean  item = PropertyUtil.parseToBaseInfo(soapDataString);
		return item;
	}
	
	/**
	 * Sends terminal, hospital, admId and payModeCode under code 20710 and reads one BaseBean; no
	 * phone or patient fields are included.
	 */
	public static BaseBean canceGuaHao(String terminalId,String hospitalId,String admId,String payModeCode) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("terminalId", terminalId);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("admId", admId);
		paramMap.put("payModeCode", payModeCode);
		
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20710", paramXml);
		BaseBean   item  = PropertyUtil.parseToBaseInfo(soapDataString);
		return item;
	}
	
	
	/**
	 * Bean overload: the QueryParamOPRegister becomes the XML directly and is sent under the same
	 * code 20206 as the String overload further down, so both reach the same operation.
	 */
	public static List<OPRegisterInfo> listOPRegisterInfo(QueryParamOPRegister reg) throws Exception
	{
		String paramXml = PropertyUtil.buildRequestXml(reg);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20206", paramXml);
		List<OPRegisterInfo> itemList = PropertyUtil.parseBeansToList(OPRegisterInfo.class, soapDataString);
		return itemList;
	}
	
	/**
	 * Returns beans of bean.LockOrder under code 20709; getlockOrder below returns the separate
	 * entity.lockOrder type, so the two results cannot be used in place of each other.
	 */
	public static List<LockOrder> listQueryLockOrder(String phoneNo, String hospitalId, String patientId) throws Exception
	{
		
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo",phoneNo);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("patientId", patientId);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20709", paramXml);
		List<LockOrder> lstItem = PropertyUtil.parseBeansToList(LockOrder.class, soapDataString);
		return lstItem;
	}
	/**
	 * Takes the same QueryParamOPRegister and parses the same OPRegisterInfo type as
	 * listOPRegisterInfo but sends code 20209, so the bean contents alone do not decide which list
	 * comes back.
	 */
	public static List<OPRegisterInfo> listAppointmentInfo(QueryParamOPRegister reg) throws Exception
	{
		String paramXml = PropertyUtil.buildRequestXml(reg);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20209", paramXml);
		List<OPRegisterInfo> itemList = PropertyUtil.parseBeansToList(OPRegisterInfo.class, soapDataString);
		return itemList;
	}
	
	/**
	 * Uses code 20205 like postOPRegister and returns the same type; this one logs the request XML
	 * before sending under Android tag msg, while postOPRegister logs request and reply afterwards
	 * through LogMe.
	 */
	public static List<OPRegisterInfo> submitOPRegisterInfo(ParamOPRegister reg) throws Exception
	{
		String paramXml = PropertyUtil.buildRequestXml(reg);
		Log.d("msg", paramXml);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20205", paramXml);
		List<OPRegisterInfo> itemList = PropertyUtil.parseBeansToList(OPRegisterInfo.class, soapDataString);
		return itemList;
	}
	
	/**
	 * Parameter order is phoneNo, hospitalId, terminalType, terminalId, unlike the map-based
	 * methods that take terminalId second; since all are Strings, a positional mix-up still
	 * compiles. Only these four ParamUser fields are set.
	 */
	public static List<Department> listDept_1(String phoneNo, String hospitalId, String terminalType, String terminalId) throws Exception
	{
		ParamUser user = new ParamUser();
		user.setPhoneNo(phoneNo);
		user.setHospitalId(hospitalId);
		user.setTerminalId(terminalId);
		user.setTerminalType(terminalType);
		
		String paramXml = PropertyUtil.buildRequestXml(user);
		String  soapDataString  = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20201", paramXml);
		List<Department> itemList = PropertyUtil.parseBeansToList(Department.class, soapDataString);
		return itemList;
	}
	
	/**
	 * Same as listDept_1 plus departmentCode, sent under code 20202 instead of 20201;
	 * departmentCode sits third, before terminalType and terminalId.
	 */
	public static List<Department> listDept_2(String phoneNo, String hospitalId, String departmentCode, String terminalType, String terminalId) throws Exception
	{
		ParamUser user = new ParamUser();
		user.setPhoneNo(phoneNo);
		user.setHospitalId(hospitalId);
		user.setTerminalId(terminalId);
		user.setTerminalType(terminalType);
		user.setDepartmentCode(departmentCode);
		String paramXml = PropertyUtil.buildRequestXml(user);
		String  soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20202", paramXml);
		List<Department> itemList = PropertyUtil.parseBeansToList(Department.class, soapDataString);
		return itemList;
	}
	
	/**
	 * Adds departmentCode and schDate to the ParamUser and sends code 20203; schDate is passed
	 * through as given.
	 */
	public static List<Doctor> listDoctors(String phoneNo, String hospitalId, String departmentCode, String terminalType, String terminalId, String schDate) throws Exception
	{
		ParamUser user = new ParamUser();
		user.setPhoneNo(phoneNo);
		user.setHospitalId(hospitalId);
		user.setTerminalId(terminalId);
		user.setTerminalType(terminalType);
		
		user.setDepartmentCode(departmentCode);
		user.setSchDate(schDate);
		
		String paramXml = PropertyUtil.buildRequestXml(user);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20203", paramXml);
		// Request and reply are logged before parsing, so a reply that fails to parse still shows
		// in the log.
		LogMe.d(paramXml + "\n" + soapDataString);
		List<Doctor> itemList = PropertyUtil.parseBeansToList(Doctor.class, soapDataString);
		return itemList;
	}
	
	/**
	 * Eleven String parameters with terminalType sixth and terminalId last, in a different order
	 * from the map below; a positional mix-up compiles and sends values under the wrong keys.
	 */
	public static List<Schedule> listDoctorsSchedule(String phoneNo, String hospitalId, String departmentCode, String doctorCode, String serviceCode, String terminalType, String startDate, String endDate, String sessionCode, String scheduleType, String terminalId)
			throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		
		paramMap.put("departmentCode", departmentCode);
		paramMap.put("serviceCode", serviceCode);
		paramMap.put("doctorCode", doctorCode);
		paramMap.put("startDate", startDate);
		paramMap.put("endDate", endDate);
		paramMap.put("sessionCode", sessionCode);
		paramMap.put("scheduleType", scheduleType);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20204", paramXml);
		
		
		// Logged under Android tag msg before parsing, like listDoctors but through Log instead of
		// LogMe.
		Log.d("msg", paramXml + "\n" + soapDataString);	
		List<Schedule> itemList = PropertyUtil.parseBeansToList(Schedule.class, soapDataString);
		return itemList;
	}
	
	public static List<OPRegisterInfo> postOPRegister(ParamOPRegister register) throws Exception
	{
		String paramXml = PropertyUtil.buildRequestXml(register);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20205", paramXml);
		// Logged after the call but before parsing, so an unparsable reply is still recorded next
		// to its request.
		LogMe.d(paramXml + "\n" + soapDataString);
		
		List<OPRegisterInfo> itemList = PropertyUtil.parseBeansToList(OPRegisterInfo.class, soapDataString);
		return itemList;
	}
	
	/**
	 * Only phoneNo, passWord and terminalId are set on ParamUser before sending code 20103.
	 */
	public static Patinfo login(String phoneNo, String passWord, String terminalId) throws Exception
	{
		ParamUser user = new ParamUser();
		user.setPhoneNo(phoneNo);
		user.setPassWord(passWord);
		user.setTerminalId(terminalId);
		
		String paramXml = PropertyUtil.buildRequestXml(user);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20103", paramXml);
		
		// the request carries the password, so only the response is logged
		LogMe.d(soapDataString);
		List<Patinfo> patinfoList = PropertyUtil.parseBeansToList(Patinfo.class, soapDataString);
		// Returns the first parsed Patinfo only; further entries are dropped, and an empty list
		// makes get(0) throw IndexOutOfBoundsException instead of returning null.
		return patinfoList.get(0);
	}
	
	/**
	 * String overload that fills the map by hand and sends code 20206, the same code as the
	 * QueryParamOPRegister overload; here startDate and endDate are added to the patient keys.
	 */
	public static List<OPRegisterInfo> listOPRegisterInfo(String phoneNo, String terminalId, String terminalType, String hospitalId, String patientCard, String patientId, String startDate, String endDate) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("patientCard", patientCard);
		paramMap.put("patientId", patientId);
		
		paramMap.put("startDate", startDate);
		paramMap.put("endDate", endDate);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20206", paramXml);
		LogMe.d(paramXml + "\n\n" + soapDataString);
		List<OPRegisterInfo> itemList = PropertyUtil.parseBeansToList(OPRegisterInfo.class, soapDataString);
		return itemList;
	}
	
	/**
	 * Sends scheduleCode with the patient keys under code 20208 and parses OPRegisterInfo beans,
	 * the same type the 20205 and 20206 calls return.
	 */
	public static List<OPRegisterInfo> applyOPRegisterInfo(String phoneNo, String terminalId, String terminalType, String hospitalId, String patientCard, String patientId, String scheduleCode) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("patientCard", patientCard);
		paramMap.put("patientId", patientId);
		paramMap.put("scheduleCode", scheduleCode);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20208", paramXml);
		LogMe.d(paramXml + "\n\n" + soapDataString);
		List<OPRegisterInfo> itemList = PropertyUtil.parseBeansToList(OPRegisterInfo.class, soapDataString);
		return itemList;
	}
	
	/**
	 * Keyed by appId under code 20210; DocumentException is a checked Exception, so a catch of
	 * Exception covers both declared types.
	 */
	public static BaseBean cancelAppointment(String phoneNo, String terminalId, String terminalType, String hospitalId, String patientCard, String patientId, String appId) throws DocumentException, Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("patientCard", patientCard);
		paramMap.put("patientId", patientId);
		paramMap.put("appId", appId);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20210", paramXml);
		LogMe.d(paramXml + "\n\n" + soapDataString);
		BaseBean itemList =  PropertyUtil.parseToBaseInfo(soapDataString);
		return itemList;
	}
	
	/**
	 * Builds exactly the same map as cancelAppointment, differing only in code 20211 and in
	 * parsing a list of OPRegisterInfo instead of one BaseBean.
	 */
	public static List<OPRegisterInfo> getAppointmentNo(String phoneNo, String terminalId, String terminalType, String hospitalId, String patientCard, String patientId, String appId) throws DocumentException, Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("patientCard", patientCard);
		paramMap.put("patientId", patientId);
		paramMap.put("appId", appId);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20211", paramXml);
		LogMe.d(paramXml + "\n\n" + soapDataString);
		List<OPRegisterInfo> itemList = PropertyUtil.parseBeansToList(OPRegisterInfo.class, soapDataString);
		return itemList;
	}	
		
	/**
	 * Sends idNo, patientName and cardType under code 20108; cardType comes before patientName in
	 * the parameters, though createCard takes cardType first of all.
	 */
	public static List<Patinfo> listPatientCard(String phoneNo, String terminalId, String terminalType, String hospitalId, String idNo, String cardType,String patientName) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("idNo", idNo);
		paramMap.put("patientName", patientName);
		paramMap.put("cardType", cardType);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20108", paramXml);
		List<Patinfo> lstItem = PropertyUtil.parseBeansToList(Patinfo.class, soapDataString);
		return lstItem;
	}
	
	
	/**
	 * payFee is sent with the patient keys under code 20224 as the caller's string, and the reply
	 * is parsed into PayMode beans.
	 */
	public static List<PayMode> listPayMode(String phoneNo, String terminalId, String terminalType, String hospitalId, String patientCard, String patientId,String payFee) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("patientCard", patientCard);
		paramMap.put("patientId", patientId);
		paramMap.put("payFee", payFee);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20224", paramXml);
		List<PayMode> lstItem = PropertyUtil.parseBeansToList(PayMode.class, soapDataString);
		return lstItem;
	}
	
	
	/**
	 * Combines departmentCode, scheduleCode and payModeCode with the user and patientId keys under
	 * code 20226, without patientCard; the result type is entity.lockOrder, not the bean.LockOrder
	 * of listQueryLockOrder.
	 */
	public static List<lockOrder> getlockOrder(String phoneNo, String terminalId, String terminalType, String hospitalId, String departmentCode, String patientId,String scheduleCode,String payModeCode) throws Exception{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("departmentCode", departmentCode);
		paramMap.put("patientId", patientId);
		paramMap.put("scheduleCode", scheduleCode);
		paramMap.put("payModeCode", payModeCode);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20226", paramXml);
		List<lockOrder> lstItem = PropertyUtil.parseBeansToList(lockOrder.class, soapDataString);
		return lstItem;
	}
	
	/**
	 * Sends admId, payFee and patientCard under code 20712 and returns SetTradeNo beans;
	 * patientCard comes last in the parameters.
	 */
	public static  List<SetTradeNo> getTradeNo(String phoneNo, String terminalId, String terminalType, String hospitalId,String patientId,String admId,String payFee,String patientCard) throws Exception{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("terminalId", terminalId);
		paramMap.put("terminalType", terminalType);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("patientId", patientId);
		paramMap.put("admId",admId );
		paramMap.put("payFee", payFee);
		paramMap.put("patientCard", patientCard);
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20712", paramXml);
		List<SetTradeNo> lstItem = PropertyUtil.parseBeansToList(SetTradeNo.class, soapDataString);
		return lstItem;
	}

	
	/**
	 * cardType leads the parameter list, before phoneNo and terminalId, unlike the leading order
	 * of the other request methods.
	 */
	public static BaseBean createCard(String cardType, String phoneNo, String terminalId, String hospitalId, String idNo, String patientName) throws Exception
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("cardType", cardType);
		paramMap.put("terminalId", terminalId);
		paramMap.put("phoneNo", phoneNo);
		paramMap.put("hospitalId", hospitalId);
		paramMap.put("idNo", idNo);
		paramMap.put("patientName", patientName);
		// address is always sent as an empty string; no parameter feeds it.
		paramMap.put("address","");
		
		String paramXml = PropertyUtil.buildRequestXml(paramMap);
		String soapDataString = WsApiUtil.loadSoapObject(SettingManager.getServerIpOrDomain(), "20115", paramXml);
		
		BaseBean  item = PropertyUtil.parseToBaseInfo(soapDataString);
		return item;
	}
	
	
	
}
