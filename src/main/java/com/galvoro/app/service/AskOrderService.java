/*
 * Order-related requests to the health API: consultation order details and lists, medicine order
 * details and delivery tracking, and payment notifications. Each method builds a URL from its
 * arguments, sends a GET through RequestUtil and parses the body with Gson into the matching
 * result class. Failures are folded into the returned object rather than thrown, so every method
 * returns a non-null result. The two consultation-order methods signal errors only through setMsg,
 * while the others construct results with success false and a message. One instance is made lazily
 * by getInstance behind a private constructor.
 */
package com.galvoro.app.service;

import java.lang.reflect.Type;

import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.AskOrderListResult;
import com.galvoro.app.entity.AskOrderResult;
import com.galvoro.app.entity.ConsOrderPay4Json;
import com.galvoro.app.entity.MedicAddressInfo4Json;
import com.galvoro.app.entity.MedicOrderInfo4Json;
import com.galvoro.app.entity.NewOrderPayInfo4Json;
import com.galvoro.app.entity.OrderPayInfo4Json;

public class AskOrderService {
	/**
	 * 加入咨询订单信息业务类
	 */
	
	private static AskOrderService askOrderService;
	
	private AskOrderService(){
		
	}
	
	/**
	 * synchronized guards the lazy creation so concurrent first callers get the same instance.
	 */
	public static synchronized AskOrderService getInstance(){
		if(askOrderService == null){
			askOrderService = new AskOrderService();
		}
		
		return askOrderService; 
	}
	
	/**
	 * 获取加入咨询订单详情信息
	 * @param orderId 订单ID
	 * @return 加入咨询订单详情信息
	 */
	public  AskOrderResult getAskOrderResult(String orderId) {
		String URL = "https://api.example/mhealthApi/rest/order/orderDetail/"+orderId;
		Log.d("URL", URL);
		AskOrderResult relation = null;
		try {
			String sb = RequestUtil.getRequest(URL, true);
			Log.d("result", sb);
			Gson gson = new Gson();
			Type listType = new TypeToken<AskOrderResult>() {
			}.getType();
			relation = gson.fromJson(sb, listType);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// finally runs after both the normal path and the catch: a parsed result has its
			// message cleared to an empty string, and a null one, from an exception or an empty
			// body, is replaced by a new result whose message is 请求失败.
			if (relation != null) {
				relation.setMsg("");
			}
			if (relation == null) {
				relation = new AskOrderResult();
				relation.setMsg("请求失败");
			}
		}
		return relation;
	}
	
	/**
	 * 支付通知后台
	 * @param orderNo
	 * @param orderId
	 * @return
	 */
	public OrderPayInfo4Json getAdvOrderPay(String orderNo,String orderId){
	  	// Sends the order number and id as path segments to advOrderPay; a null parse maps to
	  	// 系统异常！ and an exception to 请求服务器异常！, so the two failure causes stay distinguishable by
	  	// message.
	  	String URL = String.format("https://api.example/mhealthApi/rest/orderPay/advOrderPay/%s/%s", orderNo,orderId);
		OrderPayInfo4Json mOrderPayInfo4Json;
		try {
			String sb = RequestUtil.getRequest(URL, true);
			
			Gson gson = new Gson();
			Type listType = new TypeToken<OrderPayInfo4Json>() {}.getType();
			mOrderPayInfo4Json = gson.fromJson(sb, listType);
			if (mOrderPayInfo4Json==null) {
				mOrderPayInfo4Json=new OrderPayInfo4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			mOrderPayInfo4Json=new OrderPayInfo4Json(false, "请求服务器异常！");
			e.printStackTrace();
		}
		return mOrderPayInfo4Json;
	}
	
	/**
	 * 支付通知后台新
	 * @param orderNo
	 * @param orderId
	 * @return
	 */
	public NewOrderPayInfo4Json newgetAdvOrderPay(String orderNo,String orderId){
	  	// Calls the same advOrderPay URL as getAdvOrderPay but parses the body into
	  	// NewOrderPayInfo4Json, so callers choose the result shape by which method they use.
	  	String URL = String.format("https://api.example/mhealthApi/rest/orderPay/advOrderPay/%s/%s", orderNo,orderId);
		NewOrderPayInfo4Json mOrderPayInfo4Json;
		try {
			String sb = RequestUtil.getRequest(URL, true);
			
			Gson gson = new Gson();
			Type listType = new TypeToken<NewOrderPayInfo4Json>() {}.getType();
			mOrderPayInfo4Json = gson.fromJson(sb, listType);
			if (mOrderPayInfo4Json==null) {
				mOrderPayInfo4Json=new NewOrderPayInfo4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			mOrderPayInfo4Json=new NewOrderPayInfo4Json(false, "请求服务器异常！");
			e.printStackTrace();
		}
		return mOrderPayInfo4Json;
	}

	
	/**
	 * 获取药品订单信息
	 * @param userId
	 * @param orderId
	 * @return
	 */
	public  MedicOrderInfo4Json getMedicOrderInfo(String userId,String orderId,String orderNO,String deviceId){
		// userId is a path segment and orderId, orderNO and deviceId become query parameters,
		// inserted as given by String.format.
		String URL = String.format("https://api.example/mhealthApi/rest/medicineOrder/orderDetail/%s?orderId=%s&orderNo=%s&deviceId=%s", userId,orderId,orderNO,deviceId);
		MedicOrderInfo4Json mMedicOrderInfo4Json;
		try {
			String sb = RequestUtil.getRequest(URL, true);
			
			Gson gson = new Gson();
			Type listType = new TypeToken<MedicOrderInfo4Json>() {
			}.getType();
			mMedicOrderInfo4Json = gson.fromJson(sb, listType);
			if (mMedicOrderInfo4Json==null) {
				mMedicOrderInfo4Json=new MedicOrderInfo4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			mMedicOrderInfo4Json=new MedicOrderInfo4Json(false, "请求服务器异常！");
			e.printStackTrace();
		}
		return mMedicOrderInfo4Json;
	}
	
	
	/**
	 * 获取快递信息的接口
	 * @param userId
	 * @param orderId
	 * @return
	 */
	public  MedicAddressInfo4Json getMedicAddress(String userId,String orderId){
		// Same fetch, parse and fallback steps as getMedicOrderInfo, against the orderExpress path
		// with userId and orderId as segments.
		String URL = String.format("https://api.example/mhealthApi/rest/medicineOrder/orderExpress/%s/%s", userId,orderId);
		MedicAddressInfo4Json mMedicAddressInfo4Json;
		try {
			String sb = RequestUtil.getRequest(URL, true);
			
			Gson gson = new Gson();
			Type listType = new TypeToken<MedicAddressInfo4Json>() {
			}.getType();
			mMedicAddressInfo4Json = gson.fromJson(sb, listType);
			if (mMedicAddressInfo4Json==null) {
				mMedicAddressInfo4Json=new MedicAddressInfo4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			mMedicAddressInfo4Json=new MedicAddressInfo4Json(false, "请求服务器异常！");
			e.printStackTrace();
		}
		return mMedicAddressInfo4Json;
	}
	
	
	/**
	 * 问诊签到支付
	 * @param orderNo
	 * @param orderId
	 * @return
	 */
	public ConsOrderPay4Json getConsOrderPay(String orderNo,String orderId){
	  	// Targets consOrderPay/orderPay instead of orderPay/advOrderPay, with the same null and
	  	// exception fallbacks as the payment notifications above.
	  	String URL = String.format("https://api.example/mhealthApi/rest/consOrderPay/orderPay/%s/%s", orderNo,orderId);
		ConsOrderPay4Json mConsOrderPay4Json;
		try {
			String sb = RequestUtil.getRequest(URL, true);
			
			Gson gson = new Gson();
			Type listType = new TypeToken<ConsOrderPay4Json>() {}.getType();
			mConsOrderPay4Json = gson.fromJson(sb, listType);
			if (mConsOrderPay4Json==null) {
				mConsOrderPay4Json=new ConsOrderPay4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			mConsOrderPay4Json=new ConsOrderPay4Json(false, "请求服务器异常！");
			e.printStackTrace();
		}
		return mConsOrderPay4Json;
	}

	
	/**
	 * 获取加入咨询订单详情信息列表
	 * @param userId 用户ID
	 * @param pageNo 页码
	 * @return 加入咨询订单详情信息列表
	 */
	public  AskOrderListResult getAskOrderListResult(String userId, String pageNo) {
		// pageNo is appended as a query parameter by concatenation; the finally block below
		// applies the same message clearing and fallback as getAskOrderResult.
		String URL = "https://api.example/mhealthApi/rest/consultation/advQuestion/"+userId+"?pageNo="+pageNo;
		Log.d("URL", URL);
		AskOrderListResult relation = null;
		try {
			String sb = RequestUtil.getRequest(URL, true);
			Log.d("result", sb);
			Gson gson = new Gson();
			Type listType = new TypeToken<AskOrderListResult>() {
			}.getType();
			relation = gson.fromJson(sb, listType);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (relation != null) {
				relation.setMsg("");
			}
			if (relation == null) {
				relation = new AskOrderListResult();
				relation.setMsg("请求失败");
			}
		}
		return relation;
	}

}
