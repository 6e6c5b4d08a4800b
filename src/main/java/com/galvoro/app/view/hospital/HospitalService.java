/*
 * Sends the app's payment-order and appointment-record requests and turns each JSON reply into a
 * result bean. Each method builds its request, sends it through RequestUtil and parses the reply
 * with Gson. Errors never reach the caller: a thrown exception or a null parse gives a new bean
 * whose msg holds a failure text. The class is a lazily created singleton. Both getAppOrder
 * overloads fill the one shared forms list, and they clear it first so fields from an earlier
 * order are not sent again.
 */
package com.galvoro.app.view.hospital;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.BaseBeanMy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 医院服务类
 *
 */
public class HospitalService {

	/**
	 * The single instance, created by the first getInstance call and returned to every later call.
	 */
	private static HospitalService medicineService;
	/**
	 * Form fields for the current getAppOrder request; this instance state is shared by both
	 * overloads.
	 */
	private List<BasicNameValuePair> forms = new ArrayList<BasicNameValuePair>();

	private HospitalService() {

	}

	/**
	 * Synchronized so that two threads making the first call at once cannot both see null and
	 * create two instances.
	 */
	public synchronized static HospitalService getInstance() {
		if (medicineService == null) {
			medicineService = new HospitalService();
		}
		return medicineService;
	}



	/**
	 * 获取支付订单
	 *
	 * @param generateAppOrder 订单信息
	 * @param url 支付中心地址前缀
	 * @param tradeDesc 交易描述
	 * @return 订单结果
	 */
	public AppOrderInfo getAppOrder(GenerateAppOrder generateAppOrder, String url, String tradeDesc) {

		String json = new Gson().toJson(generateAppOrder);
		// The path is appended as is, so the url prefix passed in must end with a slash.
		url = url + "paycenter/api/appayapi/generateAppOrder";
		AppOrderInfo data = null;
		try {
			// 清除上一次请求的参数
			forms.clear();
			// Here tradeDesc comes from the parameter and not from the order object; apart from
			// the URL, this is the only way this overload differs from the one below. The 14
			// fields are sent in this fixed order.
			forms.add(new BasicNameValuePair("tradeDesc", tradeDesc));
			forms.add(new BasicNameValuePair("shouldPay", generateAppOrder.shouldPay));
			forms.add(new BasicNameValuePair("total", generateAppOrder.total));
			forms.add(new BasicNameValuePair("coupon", generateAppOrder.coupon));
			forms.add(new BasicNameValuePair("orgOrderNo", generateAppOrder.orgOrderNo));
			forms.add(new BasicNameValuePair("type", generateAppOrder.type));
			forms.add(new BasicNameValuePair("uid", generateAppOrder.uid));
			forms.add(new BasicNameValuePair("patientId", generateAppOrder.patientId));
			forms.add(new BasicNameValuePair("orgId", generateAppOrder.orgId));
			forms.add(new BasicNameValuePair("openid", generateAppOrder.openid));
			forms.add(new BasicNameValuePair("callback", generateAppOrder.callback));
			forms.add(new BasicNameValuePair("useType", generateAppOrder.useType));
			forms.add(new BasicNameValuePair("payType", generateAppOrder.payType));
			forms.add(new BasicNameValuePair("billId", generateAppOrder.billId));

			// The form values are encoded as UTF-8, so Chinese text such as the trade description
			// survives the encoding.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(forms,"utf-8");
			String result = RequestUtil.postRequest(url, entity, true);
			data = new Gson().fromJson(result, new TypeToken<AppOrderInfo>() {
			}.getType());
			// Gson returns null for a null or empty reply body, so an empty reply is reported as a
			// failure instead of being returned as null.
			if (data == null) {
				data = new AppOrderInfo();
				data.msg = "获取失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, whether from encoding, the network or JSON parsing, is printed and
			// replaced by a failure bean, so callers only need to check msg.
			data = new AppOrderInfo();
			data.msg = "获取失败!";
		}
		return data;
	}


	/**
	 * Sends the same 14 form fields as the overload above, but to a fixed host prefix and with
	 * tradeDesc taken from the order object.
	 */
	public AppOrderInfo getAppOrder(GenerateAppOrder generateAppOrder) {

		String json = new Gson().toJson(generateAppOrder);
		String url = "https://pay.example/" + "paycenter/api/appayapi/generateAppOrder";
		AppOrderInfo data = null;
		try {
			// 清除上一次请求的参数
			forms.clear();
			forms.add(new BasicNameValuePair("tradeDesc", generateAppOrder.tradeDesc));
			forms.add(new BasicNameValuePair("shouldPay", generateAppOrder.shouldPay));
			forms.add(new BasicNameValuePair("total", generateAppOrder.total));
			forms.add(new BasicNameValuePair("coupon", generateAppOrder.coupon));
			forms.add(new BasicNameValuePair("orgOrderNo", generateAppOrder.orgOrderNo));
			forms.add(new BasicNameValuePair("type", generateAppOrder.type));
			forms.add(new BasicNameValuePair("uid", generateAppOrder.uid));
			forms.add(new BasicNameValuePair("patientId", generateAppOrder.patientId));
			forms.add(new BasicNameValuePair("orgId", generateAppOrder.orgId));
			forms.add(new BasicNameValuePair("openid", generateAppOrder.openid));
			forms.add(new BasicNameValuePair("callback", generateAppOrder.callback));
			forms.add(new BasicNameValuePair("useType", generateAppOrder.useType));
			forms.add(new BasicNameValuePair("payType", generateAppOrder.payType));
			forms.add(new BasicNameValuePair("billId", generateAppOrder.billId));

			// Values are form-encoded as UTF-8, as in the overload above.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(forms,"utf-8");
			String result = RequestUtil.postRequest(url, entity, true);
			data = new Gson().fromJson(result, new TypeToken<AppOrderInfo>() {
			}.getType());
			if (data == null) {
				data = new AppOrderInfo();
				data.msg = "获取失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = new AppOrderInfo();
			data.msg = "获取失败!";
		}
		return data;
	}


	/**
	 * 保存订单记录
	 * @param recipeOrder 记录信息
	 * @return 保存结果
	 */
	public BaseBeanMy saveOrder(AppRecord4Json recipeOrder) {
		String json = new Gson().toJson(recipeOrder);
		BaseBeanMy data = null;
		try {
			// Unlike getAppOrder, the record is sent as a JSON body built from the whole object,
			// not as form fields.
			String result = RequestUtil.postJson("https://api.example/mhealthApi/rest/appRegister/saveRecord",json);
			data = new Gson().fromJson(result, new TypeToken<BaseBeanMy>() {
			}.getType());
			if (data == null) {
				data = new BaseBeanMy();
				data.msg = "保存失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = new BaseBeanMy();
			data.msg = "保存失败!";
		}
		return data;
	}


	/**
	 * Reports status through the URL path with a GET request. A null parse and an exception give
	 * different failure messages, so the caller can tell a bad reply from a failed request.
	 */
	public BaseBeanMy updateRecord(String recordId, String mode) {
		String url = "https://api.example/mhealthApi/rest/appRegister/updateStatus/%s/%s";
		// recordId and mode are inserted into the path without escaping, so each should be a plain
		// path segment.
		url = String.format(url, recordId, mode);
		BaseBeanMy data = null;
		try {
			String result = RequestUtil.getRequest(url, true);
			data = new Gson().fromJson(result, new TypeToken<BaseBeanMy>(){}.getType());
			if (data == null) {
				data = new BaseBeanMy(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = new BaseBeanMy(false, "请求数据失败");
		}
		return data;
	}

}
