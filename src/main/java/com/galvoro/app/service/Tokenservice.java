/*
 * Fetches an auth token for a user id from one of two endpoints and parses it into Token4Json
 * through a lazily created, synchronized singleton. Both methods send the request with
 * RequestUtil.getToken and return a failure object rather than throwing.
 */
package com.galvoro.app.service;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.Token4Json;

public class Tokenservice {
	private static Tokenservice tokenservice;

	public synchronized static Tokenservice getInstance() {
		if (tokenservice == null) {

			tokenservice = new Tokenservice();
		}
		return tokenservice;
	}

	public Token4Json getToken(String userId) {
		// getToken puts the id in the path, while getTokenNew below sends it as the user_id query
		// parameter with user_type fixed at U.
		String url = String.format("https://api.health.example/jklApi/rest/token/getToken/%s", userId);
		Token4Json token4Json = null;
		try {
			String result = RequestUtil.getToken(url, true);
			Gson gson = new Gson();
			token4Json = gson.fromJson(result,
					new TypeToken<Token4Json>() {
					}.getType());
			// A null parse and an exception yield the same message, so the cause cannot be told
			// from the result.
			if (token4Json == null) {

				token4Json = new Token4Json(false,
						"请求数据异常");
			}

		} catch (Exception e) {
			e.printStackTrace();
			token4Json = new Token4Json(false,
					"请求数据异常");
		}

		return token4Json;
	}

	public Token4Json getTokenNew(String userId) {
		String url = String.format("https://api.health.example/auth/api/token?user_id=%s&user_type=U", userId);
		Token4Json token4Json = null;
		try {
			String result = RequestUtil.getToken(url, true);
			Gson gson = new Gson();
			token4Json = gson.fromJson(result,
					new TypeToken<Token4Json>() {
					}.getType());
			if (token4Json == null) {

				token4Json = new Token4Json(false,
						"请求数据异常");
			}

		} catch (Exception e) {
			e.printStackTrace();
			token4Json = new Token4Json(false,
					"请求数据异常");
		}

		return token4Json;
	}


}
