/*
 * Fetches a patient's outpatient data from the hospital server and returns it as lists of entity
 * beans, through a set of independent static methods. Each method puts its arguments into a fresh
 * string map and turns it into request XML with PropertyUtil.buildRequestXml. It sends that XML,
 * with a fixed code string, to WsApiUtil.loadSoapObject, then parses the returned XML with
 * PropertyUtil.parseBeansToList. Nothing is cached or shared between calls, so they may run in any
 * order. A few methods reshape the reply before or after parsing, and every failure goes to the
 * caller through the declared Exception.
 */
package cn.com.miverel.app.service;

import cn.com.miverel.app.api.WsApiUtil;
import cn.com.miverel.app.entity.BillOrdItem;
import cn.com.miverel.app.entity.Charged;
import cn.com.miverel.app.entity.Diagnosis;
import cn.com.miverel.app.entity.GetBillInfo;
import cn.com.miverel.app.entity.OPAdmInfo;
import cn.com.miverel.app.entity.PrescList;
import cn.com.miverel.app.entity.PrescOrder;
import cn.com.miverel.app.entity.RisReport;
import cn.com.miverel.app.entity.RisReportList;
import cn.com.miverel.app.entity.TarCateItem;
import cn.com.miverel.app.entity.TarOCCateItem;
import cn.com.miverel.app.entity.TarOrdItem;
import cn.com.miverel.app.util.PropertyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医院服务器端数据获取服务类
 */
public class AdmInfoManager {

	/**
	 * 根据patientCard,patientId,prescNo,invoiceId,返回处方明细的实体列表
	 */
	public static List<PrescOrder> loadPrescOrder(String phoneNo,
			String terminalId, String terminalType, String hospitalId,
			String patientCard, String patientId, String prescNo, String invoiceId)
			throws Exception {
		// Each key becomes a request field name and each value its content; the map is built anew
		// on every call, so one request never carries fields from another.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);
		map.put("hospitalId", hospitalId);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("prescNo", prescNo);
		map.put("invoiceId", invoiceId);

		// The second argument is a fixed code string. Each method here passes a different one,
		// except listUnOPAdmInfo and listOPAdmInfo, which both send 20601.
		String s = WsApiUtil
				.loadSoapObject(SettingManager.getServerIpOrDomain(), "20502",
						PropertyUtil.buildRequestXml(map));
		// The raw reply string goes straight to the parser; this method does not rewrite the XML
		// first.
		return PropertyUtil.parseBeansToList(PrescOrder.class, s);
	}

	/**
	 * 根据admId,startDate,endDate,返回处方实体列表
	 */
	public static List<PrescList> listPresList(String phoneNo,
			String terminalId, String terminalType, String hospitalId,
			String patientCard, String patientId, String admId,
			String startDate, String endDate) throws Exception {
		// Sends the same identity fields as loadPrescOrder, but swaps prescNo and invoiceId for an
		// admId and a startDate/endDate range.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);
		map.put("hospitalId", hospitalId);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("admId", admId);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		String s = WsApiUtil
				.loadSoapObject(SettingManager.getServerIpOrDomain(), "20501",
						PropertyUtil.buildRequestXml(map));
		return PropertyUtil.parseBeansToList(PrescList.class, s);
	}

	/**
	 * 根据输入的日期范围,返回诊断名称和描述的实体列表
	 */
	public static List<Diagnosis> listDiagnosis(String phoneNo,
			String terminalId, String terminalType, String hospitalId,
			String patientCard, String patientId, String admId,
			String startDate, String endDate) throws Exception {
		// The request fields match listPresList exactly; only the code string and the bean class
		// used for parsing differ.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);
		map.put("hospitalId", hospitalId);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("admId", admId);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		String s = WsApiUtil
				.loadSoapObject(SettingManager.getServerIpOrDomain(), "20701",
						PropertyUtil.buildRequestXml(map));
		return PropertyUtil.parseBeansToList(Diagnosis.class, s);
	}

	/**
	 * 根据输入的日期范围,返回化验项目的实体列表
	 */
	public static List<BillOrdItem> listBillOrdItem(String phoneNo,
			String terminalId, String terminalType, String hospitalId,
			String patientCard, String patientId, String admId,
			String startDate, String endDate) throws Exception {
		// The request fields are again the same nine as listPresList; the reply is parsed into
		// BillOrdItem beans.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);
		map.put("hospitalId", hospitalId);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("admId", admId);
		map.put("startDate", startDate);
		map.put("endDate", endDate);

		String s = WsApiUtil
				.loadSoapObject(SettingManager.getServerIpOrDomain(), "20605",
						PropertyUtil.buildRequestXml(map));
		return PropertyUtil.parseBeansToList(BillOrdItem.class, s);
	}

	/** 根据admId,返回化验项目中的结果项的实体列表 */
	public static List<TarCateItem> listTarCateItems(String phoneNo,
			String terminalId, String terminalType, String hospitalId,
			String patientCard, String patientId, String admId)
			throws Exception {
		// This method and listTarCateItem take the same arguments and return the same bean type.
		// This one uses code 20706 and rewraps the reply before parsing.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);
		map.put("hospitalId", hospitalId);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("admId", admId);

		// 每个TarOrdItem外包一层TarOrdItemList，便于解析为列表
		String s = WsApiUtil
				.loadSoapObject(SettingManager.getServerIpOrDomain(), "20706",
						PropertyUtil.buildRequestXml(map))
				.replaceAll("<TarOrdItem>", "<TarOrdItemList><TarOrdItem>")
				.replaceAll("</TarOrdItem>", "</TarOrdItem></TarOrdItemList>");
		// Parsing comes after the rewrap. For example,
		// <TarOrdItem>a</TarOrdItem><TarOrdItem>b</TarOrdItem> becomes two separate TarOrdItemList
		// elements, each holding one item. The tags have no regex metacharacters, so replaceAll
		// matches them literally and changes every occurrence.
		return PropertyUtil.parseBeansToList(TarCateItem.class, s);
	}
	
	/** 根据admId,返回化验项目中的结果项的实体列表 */
	public static List<TarCateItem> listTarCateItem(String phoneNo,
			String terminalId, String terminalType, String hospitalId,
			String patientCard, String patientId, String admId)
			throws Exception {
		// This method takes the same seven fields as listTarCateItems, but uses code 20602 and
		// parses the reply unchanged.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);
		map.put("hospitalId", hospitalId);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("admId", admId);

		String s = WsApiUtil
				.loadSoapObject(SettingManager.getServerIpOrDomain(), "20602",
						PropertyUtil.buildRequestXml(map));
		return PropertyUtil.parseBeansToList(TarCateItem.class, s);
	}

	/** 根据传入的cateItemId,返回一个化验项目名称的实体列表 */
	public static List<TarOrdItem> listTarOrdItem(String phoneNo,
			String terminalId, String terminalType, String hospitalId,
			String patientCard, String patientId, String admId,
			String cateItemId) throws Exception {
		// cateItemId is the only field beyond the shared identity set; admId is still sent
		// alongside it.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);
		map.put("hospitalId", hospitalId);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("admId", admId);
		map.put("cateItemId", cateItemId);

		String s = WsApiUtil
				.loadSoapObject(SettingManager.getServerIpOrDomain(), "20603",
						PropertyUtil.buildRequestXml(map));
		return PropertyUtil.parseBeansToList(TarOrdItem.class, s);
	}

	/** 根据输入的就诊号,返回一个检查申请单的实体列表 */
	public static List<RisReportList> listRisReportList(String phoneNo,
			String terminalId, String terminalType, String hospitalId,
			String patientCard, String patientId, String admId,
			String startDate, String endDate) throws Exception {
		// The request has the same date-range shape as listPresList; the reply is parsed into
		// RisReportList beans.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);
		map.put("hospitalId", hospitalId);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("admId", admId);
		map.put("startDate", startDate);
		map.put("endDate", endDate);

		String s = WsApiUtil
				.loadSoapObject(SettingManager.getServerIpOrDomain(), "20401",
						PropertyUtil.buildRequestXml(map));
		return PropertyUtil.parseBeansToList(RisReportList.class, s);
	}

	/** 根据传入的ordItemId和studyId,返回检查报告的实体列表 */
	public static List<RisReport> listRisReport(String phoneNo,
			String terminalId, String terminalType, String hospitalId,
			String patientCard, String patientId, String admId,
			String ordItemId, String studyId) throws Exception {
		// ordItemId and studyId take the place of the date range; admId is still included.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);
		map.put("hospitalId", hospitalId);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("admId", admId);
		map.put("ordItemId", ordItemId);
		map.put("studyId", studyId);

		String s = WsApiUtil
				.loadSoapObject(SettingManager.getServerIpOrDomain(), "20402",
						PropertyUtil.buildRequestXml(map));
		return PropertyUtil.parseBeansToList(RisReport.class, s);
	}

	/**
	 * Sends needAmt and passWord as ordinary map entries, so they go into the request XML like any
	 * other field. The reply is parsed into Charged beans.
	 */
	public static List<Charged> submitCharge(String phoneNo, String terminalId,
			String terminalType, String hospitalId, String patientCard,
			String patientId, String admId, String needAmt, String passWord)
			throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);
		map.put("hospitalId", hospitalId);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("admId", admId);
		map.put("needAmt", needAmt);
		map.put("passWord", passWord);

		String s = WsApiUtil
				.loadSoapObject(SettingManager.getServerIpOrDomain(), "20604",
						PropertyUtil.buildRequestXml(map));
		return PropertyUtil.parseBeansToList(Charged.class, s);
	}

	/** 根据输入的日期范围,返回门诊就诊明细实体列表 */
	public static List<OPAdmInfo> listUnOPAdmInfo(String phoneNo,
			String terminalId, String terminalType, String hospitalId,
			String patientCard, String patientId, String admId,
			String startDate, String endDate, String payFlag) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);
		map.put("hospitalId", hospitalId);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("admId", admId);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		map.put("payFlag", payFlag);
		// Parses the reply inline, without holding the raw string in a local variable.
		List<OPAdmInfo> infos = PropertyUtil.parseBeansToList(OPAdmInfo.class,
				WsApiUtil.loadSoapObject(
						SettingManager.getServerIpOrDomain(), "20601",
						PropertyUtil.buildRequestXml(map)));
		
		// 手动设置，把支付的单据和未支付的单据区分唯一标志：payFlag = B，未支付
		for (OPAdmInfo info : infos) {
			// Overwrites whatever payFlag the reply held, so every returned item reads B whatever
			// the server sent. The marker shows which method produced the list, not data from the
			// server.
			info.payFlag = "B";
		}
		return infos;
	}
	
	/**
	 * Builds the request exactly like listUnOPAdmInfo, payFlag argument and code 20601 included.
	 * The only difference is the marker stamped onto the results below.
	 */
	public static List<OPAdmInfo> listOPAdmInfo(String phoneNo,
			String terminalId, String terminalType, String hospitalId,
			String patientCard, String patientId, String admId,
			String startDate, String endDate, String payFlag) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNo", phoneNo);
		map.put("terminalId", terminalId);
		map.put("terminalType", terminalType);
		map.put("hospitalId", hospitalId);
		map.put("patientCard", patientCard);
		map.put("patientId", patientId);
		map.put("admId", admId);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		map.put("payFlag", payFlag);
		List<OPAdmInfo> infos = PropertyUtil.parseBeansToList(OPAdmInfo.class,
				WsApiUtil.loadSoapObject(
						SettingManager.getServerIpOrDomain(), "20601",
						PropertyUtil.buildRequestXml(map)));
		
		// 手动设置，把支付的单据和未支付的单据区分唯一标志：payFlag = P，已支付
		for (OPAdmInfo info : infos) {
			// For example, if the server returns an item with payFlag B, this method returns it as
			// P.
			info.payFlag = "P";
		}
		return infos;
	}

	/**
	 * Unlike the other methods, this one takes patientCard first and phoneNo fourth, so callers
	 * must pass arguments in this order. It also gets its address from SettingManager.getServerUrl
	 * instead of getServerIpOrDomain.
	 */
	public static List<GetBillInfo> GetBillInfo(String patientCard, String terminalType, String terminalId, String phoneNo, String hospitalId, String patientId, String admId) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("patientCard", patientCard);
		map.put("terminalType", terminalType);
		map.put("terminalId", terminalId);
		map.put("phoneNo", phoneNo);
		map.put("hospitalId", hospitalId);
		map.put("patientId", patientId);
		map.put("admId", admId);

		
		// Each parsed GetBillInfo holds its nested items as a raw XML string in TarOCCateItems,
		// which still has to be parsed separately below.
		List<GetBillInfo> list = PropertyUtil
				.parseBeansToList(
						GetBillInfo.class,
						WsApiUtil.loadSoapObject(
								SettingManager.getServerUrl(),
								"20711", PropertyUtil.buildRequestXml(map)));
		// 对接收到的数据进行特殊处理
		if (list != null && list.size() > 0) {
			// Turns the nested fragment into a standalone reply, so that parseBeansToList can read
			// it the same way as a full server response. The first <TarOCCateItems><TarOCCateItem>
			// pair becomes a Response envelope with ResultCode 0 and an opening ResultList. The
			// first closing pair ends that ResultList and Response. If the two tags are not
			// directly next to each other, replaceFirst changes nothing and the string is parsed
			// as it is.
			List<TarOCCateItem> OCCateItem = PropertyUtil.parseBeansToList(TarOCCateItem.class,list.get(0).TarOCCateItems.replaceFirst(
					"<TarOCCateItems><TarOCCateItem>",
					"<Response><ResultCode>0</ResultCode><ResultDesc>成功</ResultDesc><ResultList><TarOCCateItem>").replaceFirst(
					"</TarOCCateItem></TarOCCateItems>",
					"</TarOCCateItem></ResultList></Response>"));
			// Appends to the existing TarOCCateItem list rather than replacing it, so items
			// already present stay in front. Only the first bill is expanded; the TarOCCateItems
			// string of any later bill is left unparsed.
			for(int i=0;i<OCCateItem.size();i++) {
				list.get(0).TarOCCateItem.add(OCCateItem.get(i));
			}
		}
		// A null or empty parse result skips the expansion step and is returned as it came back.
		return list;
	}
}
