/*
 * Fetches wallet data for a user from the remote health API: account info, paged account detail
 * (read either as balance or coupon records), total income and a paged income list. Each method
 * builds a REST URL from its arguments, sends it through RequestUtil.getRequest and parses the
 * body with Gson into its own result type. No method throws. A null parse and any exception both
 * become a failure object built with false and a message, so callers always get a non-null result
 * to check.
 */
package com.galvoro.app.service;

import cn.com.miverel.app.entity.MyIncome4Json;
import cn.com.miverel.app.entity.SumIncome4Json;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.AccountInfo4Json;
import com.galvoro.app.entity.BalaceInfo4Json;
import com.galvoro.app.entity.CouponInfo4Json;

public class MyWalletService {
	/**
	 * Lazily created shared instance. Only getInstance writes it, and synchronization keeps two
	 * threads from building two copies.
	 */
	private static MyWalletService mywalletService;

	private MyWalletService() {

	}

	public synchronized static MyWalletService getInstance() {
		if (mywalletService == null) {
			mywalletService = new MyWalletService();
		}
		return mywalletService;
	}

	/**
	 * The id is appended raw as the last path segment. Gson yields null for an empty body, which
	 * is mapped to a failure object with a different message than the one used when the request or
	 * parse throws.
	 */
	public AccountInfo4Json getAccountInfo(String id) {
		String url = "https://api.health.example/mhealthApi/rest/user/accountInfo/" + id;
		AccountInfo4Json accountInfo = null;
		try {
			String result = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			accountInfo = gson.fromJson(result,
					new TypeToken<AccountInfo4Json>() {
					}.getType());
			if (accountInfo == null) {
				accountInfo = new AccountInfo4Json(
						false, "系统异常！");
			}
		} catch (Exception e) {
			accountInfo = new AccountInfo4Json(
					false, "请求服务器异常！");
			e.printStackTrace();

		}
		return accountInfo;
	}

	public BalaceInfo4Json getAccountDetail(String id, int pageNo,
			int pageSize, String type) {
		// For example, id "42", page 2, size 20 and type "A" give the path
		// .../accountDetail/42/2/20/A.
		String url = String.format(
				"https://api.health.example/mhealthApi/rest/user/accountDetail/%s/%d/%d/%s", id, pageNo,
				pageSize, type);
		BalaceInfo4Json balaceInfo4Json = null;
		try {
			String result = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			balaceInfo4Json = gson.fromJson(result,
					new TypeToken<BalaceInfo4Json>() {
					}.getType());
			if (balaceInfo4Json == null) {
				balaceInfo4Json = new BalaceInfo4Json(
						false, "系统异常！");
			}
		} catch (Exception e) {
			balaceInfo4Json = new BalaceInfo4Json(
					false, "请求服务器异常！");
			e.printStackTrace();
		}
		return balaceInfo4Json;
	}

	/**
	 * Same endpoint and URL as getAccountDetail, and only the parse target differs. Calling this
	 * method reads the response as CouponInfo4Json instead of BalaceInfo4Json.
	 */
	public CouponInfo4Json getAccountDetailY(String id, int pageNo, int pageSize,
			String type) {
		String url = String.format(
				"https://api.health.example/mhealthApi/rest/user/accountDetail/%s/%d/%d/%s", id, pageNo,
				pageSize, type);
		CouponInfo4Json balaceInfo4Json = null;
		try {
			String result = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			balaceInfo4Json = gson.fromJson(result,
					new TypeToken<CouponInfo4Json>() {
					}.getType());
			if (balaceInfo4Json == null) {
				balaceInfo4Json = new CouponInfo4Json(false, "系统异常！");
			}
		} catch (Exception e) {
			balaceInfo4Json = new CouponInfo4Json(false, "请求服务器异常！");
			e.printStackTrace();
		}
		return balaceInfo4Json;
	}

	public SumIncome4Json getSumIncome(String userid) {
		// The trailing U segment is fixed and is the same one getMyIncomeList sends.
		String url = String.format(
				"https://api.health.example/jklApi/rest/account/sumIncome/%s/U", userid);
		SumIncome4Json sumIncome = null;
		try {
			String result = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			sumIncome = gson.fromJson(result,
					new TypeToken<SumIncome4Json>() {
					}.getType());
			if (sumIncome == null) {
				sumIncome = new SumIncome4Json(false, "系统异常");
			}

		} catch (Exception e) {
			sumIncome = new SumIncome4Json(false, "请求服务器异常");
			e.printStackTrace();
		}
		return sumIncome;
	}
	public MyIncome4Json getMyIncomeList(String userid,  int pageNo,  int pageSize){
		// For example, userid 7, page 1 and size 10 give the path .../incomeList/7/U/1/10.
		String url = String.format("https://api.health.example/jklApi/rest/account/incomeList/%s/U/%d/%d", userid, pageNo, pageSize);
		MyIncome4Json incomelist=null;
		try {
			String result = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			incomelist = gson.fromJson(result,
					new TypeToken<MyIncome4Json>() {
					}.getType());
			if (incomelist == null) {
				incomelist = new MyIncome4Json(false, "系统异常");
			}
		} catch (Exception e) {
			incomelist = new MyIncome4Json(false, "服务器返回异常");
			e.printStackTrace();
		}
		return incomelist;
	}
}
