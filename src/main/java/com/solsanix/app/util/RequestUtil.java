/*
 * Sends HTTP GET and POST requests through Apache HttpClient, and does one multipart upload
 * through HttpURLConnection, returning the response body as a string. Most methods follow the same
 * path: turn spaces in the URL into '+', build the request, and attach headers for the device, the
 * app version and the user. The user id comes from the saved "user" JSON and the token from the
 * "token" preference. The request is then executed, and the body is kept only on status 200.
 * getRequest and the two-argument postJson rewrite the URL and encrypt or decrypt through AES only
 * when the URL does not contain one fixed base address; the other methods always or never do so.
 * getRequest and both postJson overloads renew the token and call again when the answer's status
 * is "100001". Every HttpClient-based method releases its entity and closes expired connections in
 * finally.
 */
package com.solsanix.app.util;

import android.os.Build;

import com.google.gson.Gson;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.Token4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.Tokenservice;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.pay.alipay.tool.Base64;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * All methods are static; the state they share is the "user" and "token" preferences read through
 * SPUtils, and the client that HttpClientManager.getHttpClient returns.
 */
public class RequestUtil {

	/**
	 * Instance field; the static methods below cannot read it, and postJsonNoToken declares a
	 * local variable of the same name.
	 */
	private String postData;

	/**
	 * http请求，get
	 *
	 * @param baseurl
	 * @param isClient
	 * @return
	 * @throws Exception
	 */
	public static String getRequest(String baseurl, boolean isClient) throws Exception {
		HttpResponse response = null;
		HttpEntity httpEntity = null;

		// userJson is "" when no user is saved; Gson.fromJson on an empty string returns null, so
		// each user.getId() below sits behind a check that userJson is not empty.
		String userJson = SPUtils.getString(MyApplication.getContext(), "user", "");
		UserInfo user = new Gson().fromJson(userJson, UserInfo.class);
		String appVersion = PhoneUtil.getVersionName(MyApplication.getContext());

		HttpClient httpClient = HttpClientManager.getHttpClient(isClient);
		HttpGet httpget = null;
		String responseData = null;
		try {
			// Spaces become '+', e.g. "list?q=a b" becomes "list?q=a+b"; this happens before any
			// AES rewriting.
			String BaseUrlNew = baseurl.replace(" ", "+");
			// A contains test, not a prefix test: any URL holding the base address anywhere skips
			// the AES rewrite, the decryption and the "4" header set.
			if (!baseurl.contains("http://203.0.113.1:8668/")) {
				BaseUrlNew = AES.replaceUrl(BaseUrlNew);
			}
			httpget = new HttpGet(BaseUrlNew);
			// The base address gets mhealthkey "1" and a token that defaults to empty; all other
			// URLs get "4" and a token that defaults to "1". The token and userId headers are
			// added only when a user is saved.
			if (baseurl.contains("http://203.0.113.1:8668/")) {
				httpget.addHeader("mhealthkey", "1");
				if (!"".equals(userJson)) {
					httpget.addHeader("token", SPUtils.getString(MyApplication.getContext(), "token", ""));
					httpget.addHeader("userId", user.getId());
				}
			} else {
				httpget.addHeader("mhealthkey", "4");
				if (!"".equals(userJson)) {
					httpget.addHeader("token", SPUtils.getString(MyApplication.getContext(), "token", "1"));
					httpget.addHeader("userId", user.getId());
				}
			}
			// setHeader replaces any earlier Content-Type, while addHeader appends; each call
			// builds a fresh HttpGet, so nothing is duplicated across calls.
			httpget.setHeader("Content-Type", "application/json;charset=utf-8");
			httpget.addHeader("source", "jklAppAndroid");
			httpget.addHeader("appVersion", appVersion);
			httpget.addHeader("device", Build.BRAND + " " + Build.MODEL);

			HttpContext httpContext = new BasicHttpContext();
			response = httpClient.execute(httpget, httpContext);
			httpEntity = response.getEntity();
			int responseCode = response.getStatusLine().getStatusCode();
			// 接收值是200
			if (responseCode == HttpStatus.SC_OK) {
				// The body is decoded as UTF-8 explicitly; for URLs other than the base address,
				// the decrypted text is what gets returned and what the token check in finally
				// reads.
				responseData = EntityUtils.toString(httpEntity, HTTP.UTF_8);
				if (!baseurl.contains("http://203.0.113.1:8668/")) {
					responseData = AES.decrypt(responseData);
				}
			}
		} catch (Exception e) {
			// Aborting releases the connection; the exception is only printed, so the caller gets
			// null rather than an error.
			if (httpget != null) {
				httpget.abort();
			}
			e.printStackTrace();
		} finally {
			// No answer was read (a status other than 200, or the request failed): nothing to renew.
			String status = responseData == null ? null : new JSONObject(responseData).optString("status");

			//当token过期,重新获取token
			if ("100001".equals(status) && !"".equals(userJson)) {
				//重新获取token
				Token4Json tkn = Tokenservice.getInstance().getTokenNew(user.getId());
				// The retry happens only when renewal returned data. The new token is stored first
				// because the recursive call reads it back from SPUtils. A retry that sees
				// "100001" again renews and recurses once more. Before this point, a 200 body that
				// is not a JSON object makes the JSONObject constructor throw JSONException out of
				// finally.
				if (tkn != null && tkn.getData() != null) {
					SPUtils.put(MyApplication.getContext(), "token", tkn.getData().getAccess_token());
					//用新的token重新调用
					responseData = RequestUtil.getRequest(baseurl, isClient);
				}
			}

			// consumeContent drains any unread body so the connection can be reused; after
			// EntityUtils.toString the content is already consumed, so this matters mostly for
			// non-200 answers.
			if (httpEntity != null) {
				try {
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Closes only connections whose keep-alive has expired; open pooled connections stay
			// available to later calls.
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return responseData;
	}


	/**
	 * http请求，get，加密传输
	 *
	 * @param baseurl 全路径
	 * @param isClient
	 * @return
	 */
	public static String getTokenRequest(String baseurl, boolean isClient) {
		// Like getRequest, except that the URL is always rewritten and a 200 body is always
		// decrypted. It sends mhealthkey "4" and no token header, never renews the token, and
		// swallows errors, so a failure returns null.
		HttpResponse response = null;
		HttpEntity httpEntity = null;
		String userJson = SPUtils.getString(MyApplication.getContext(), "user", "");
		String appVersion = PhoneUtil.getVersionName(MyApplication.getContext());
		// 实例化一个用户信息对象（数据模型）
		UserInfo user = new Gson().fromJson(userJson, UserInfo.class);// 转换对象
		//new 一个HTTPClient
		HttpClient httpClient = HttpClientManager.getHttpClient(isClient);

		HttpGet httpget = null;

		String responseData = null;
		try {
			//空格替换为+
			String BaseUrlNew = baseurl.replace(" ", "+");
			// Unlike getRequest, there is no base-address test here: every URL goes through
			// AES.replaceUrl.
			BaseUrlNew = AES.replaceUrl(BaseUrlNew);
			httpget = new HttpGet(BaseUrlNew);

			//添加请求头
			httpget.addHeader("mhealthkey", "4");
			httpget.setHeader("source", "jklAppAndroid");
			httpget.setHeader("appVersion", appVersion);
			httpget.setHeader("device", Build.BRAND + " " + Build.MODEL);
			//获取用户id
			if (!ToolsUtils.isEmpty(userJson)) {
				// userId is sent only when ToolsUtils.isEmpty rejects the saved user JSON, which
				// keeps the call to user.getId() away from the no-user case.
				httpget.setHeader("userId", user.getId());
			}

			HttpContext httpContext = new BasicHttpContext();
			response = httpClient.execute(httpget, httpContext);

			//请求返回，得到实体
			httpEntity = response.getEntity();

			//请求接口正常请求，并取得了数据
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				//读取返回内容并解密，解密失败时保留原始内容
				responseData = EntityUtils.toString(httpEntity, HTTP.UTF_8);
				// Every 200 body goes through AES.decrypt, whatever its address.
				responseData = AES.decrypt(responseData);
			}
		} catch (Exception e) {
			if (httpget != null) {
				httpget.abort();
			}
			e.printStackTrace();
		} finally {
			if (httpEntity != null) {
				try {
					// 如果不从HttpEntity获取内容，显式调用consumeContent回收系统资源
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 关闭过期连接
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return responseData;
	}

	/**
	 * http请求，get
	 *
	 * @param baseurl 全路径
	 * @param isClient
	 * @return
	 */
	public static String getToken(String baseurl, boolean isClient) {
		// A plain GET: the URL is not rewritten and the body is not decrypted. It sends mhealthkey
		// "1" and no token header, returns the UTF-8 body on 200 and null otherwise, and prints
		// and swallows exceptions.
		HttpResponse response = null;
		HttpEntity httpEntity = null;
		String content = null;
		String userJson = SPUtils.getString(MyApplication.getContext(), "user", "");
		String appVersion = PhoneUtil.getVersionName(MyApplication.getContext());
		// 实例化一个用户信息对象（数据模型）
		UserInfo user = new Gson().fromJson(userJson, UserInfo.class);// 转换对象
		//new 一个HTTPClient
		HttpClient httpClient = HttpClientManager.getHttpClient(isClient);

		HttpGet httpget = null;

		String responseData = null;
		try {
			//空格替换为+
			String BaseUrlNew = baseurl.replace(" ", "+");
			httpget = new HttpGet(BaseUrlNew);

			//添加请求头
			httpget.addHeader("mhealthkey", "1");
			httpget.setHeader("source", "jklAppAndroid");
			httpget.setHeader("appVersion", appVersion);
			httpget.setHeader("device", Build.BRAND + " " + Build.MODEL);
			//获取用户id
			if (!ToolsUtils.isEmpty(userJson)) {
				httpget.setHeader("userId", user.getId());
			}

			HttpContext httpContext = new BasicHttpContext();
			response = httpClient.execute(httpget, httpContext);

			//请求返回，得到实体
			httpEntity = response.getEntity();

			//请求接口正常请求，并取得了数据
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				//读取返回内容
				responseData = EntityUtils.toString(httpEntity, HTTP.UTF_8);
				// content is returned and responseData is not; both hold the same text.
				content = responseData;
			}
		} catch (Exception e) {
			if (httpget != null) {
				httpget.abort();
			}
			e.printStackTrace();
		} finally {
			if (httpEntity != null) {
				try {
					// 如果不从HttpEntity获取内容，显式调用consumeContent回收系统资源
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 关闭过期连接
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return content;
	}

	/**
	 * http请求，get
	 *
	 * @param baseurl 全路径
	 * @param isClient
	 * @return
	 * @throws Exception
	 */
	public static String getMessRequest(String baseurl, boolean isClient) throws Exception {
		// Same steps as getToken, but with addHeader. EntityUtils.toString is called without a
		// charset, so it uses the charset the response declares and falls back to ISO-8859-1.
		HttpResponse response = null;
		HttpEntity httpEntity = null;
		String content = null;
		String userJson = SPUtils.getString(MyApplication.getContext(), "user", "");
		String appVersion = PhoneUtil.getVersionName(MyApplication.getContext());
		// 实例化一个用户信息对象（数据模型）
		UserInfo user = new Gson().fromJson(userJson, UserInfo.class);// 转换对象
		//new 一个HTTPClient
		HttpClient httpClient = HttpClientManager.getHttpClient(isClient);

		HttpGet httpget = null;

		String responseData = null;
		try {
			//空格替换为+
			String BaseUrlNew = baseurl.replace(" ", "+");
			httpget = new HttpGet(BaseUrlNew);

			//添加请求头
			httpget.addHeader("mhealthkey", "1");
			httpget.addHeader("source", "jklAppAndroid");
			httpget.addHeader("appVersion", appVersion);
			httpget.addHeader("device", Build.BRAND + " " + Build.MODEL);
			//获取用户id
			if (!ToolsUtils.isEmpty(userJson)) {
				// setHeader here replaces any userId header; none was added earlier in this
				// method.
				httpget.setHeader("userId", user.getId());
			}

			HttpContext httpContext = new BasicHttpContext();
			response = httpClient.execute(httpget, httpContext);

			//请求返回，得到实体
			httpEntity = response.getEntity();

			//请求接口正常请求，并取得了数据
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				//读取返回内容
				responseData = EntityUtils.toString(httpEntity);
				content = responseData;
			}
		} catch (Exception e) {
			if (httpget != null) {
				httpget.abort();
			}
			e.printStackTrace();
		} finally {
			if (httpEntity != null) {
				try {
					// 如果不从HttpEntity获取内容，显式调用consumeContent回收系统资源
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 关闭过期连接
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return content;
	}
	/**
	 * http请求，get
	 *
	 * @param baseurl 全路径
	 * @param isClient
	 * @return
	 * @throws Exception
	 */
	public static String getTemRequest(String baseurl, boolean isClient) throws Exception {
		// The bare GET: no user lookup and no custom headers at all. It returns the body, in the
		// response's declared charset, on 200 and null otherwise, and swallows errors.
		HttpResponse response = null;
		HttpEntity httpEntity = null;
		String content = null;
		//new 一个HTTPClient
		HttpClient httpClient = HttpClientManager.getHttpClient(isClient);

		HttpGet httpget = null;

		String responseData = null;
		try {
			//空格替换为+
			String BaseUrlNew = baseurl.replace(" ", "+");
			httpget = new HttpGet(BaseUrlNew);

			HttpContext httpContext = new BasicHttpContext();
			response = httpClient.execute(httpget, httpContext);

			//请求返回，得到实体
			httpEntity = response.getEntity();

			//请求接口正常请求，并取得了数据
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				//读取返回内容
				responseData = EntityUtils.toString(httpEntity);
				content = responseData;
			}
		} catch (Exception e) {
			if (httpget != null) {
				httpget.abort();
			}
			e.printStackTrace();
		} finally {
			if (httpEntity != null) {
				try {
					// 如果不从HttpEntity获取内容，显式调用consumeContent回收系统资源
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 关闭过期连接
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return content;
	}

	/**
	 * http请求，post
	 *
	 * @param baseUrl
	 * @param postdata
	 * @param isClient
	 * @return
	 * @throws Exception
	 */
	public static String postRequest(String baseUrl, StringEntity postdata, boolean isClient) throws Exception {
		// Sends the given entity as a form-style POST. All headers, and the entity itself, are set
		// only when postdata is not null, so a null postdata sends a bare POST with no body.
		// Errors are rethrown rather than swallowed.
		String userJson = SPUtils.getString(MyApplication.getContext(), "user", "");
		String appVersion = PhoneUtil.getVersionName(MyApplication.getContext());
		UserInfo user = new Gson().fromJson(userJson, UserInfo.class);
		HttpClient httpClient = HttpClientManager.getHttpClient(isClient);

		String url = baseUrl.replace(" ", "+");
		HttpPost httpPost = new HttpPost(url);

		String content = null;
		HttpResponse response = null;
		HttpEntity httpEntity = null;
		try {
			if (postdata != null) {
				postdata.setContentEncoding(HTTP.UTF_8);
				// The form content type is set both on the entity and as a request header.
				postdata.setContentType("application/x-js-form-urlencoded;charset=" + HTTP.UTF_8);
				httpPost.setHeader("Content-Type", "application/x-js-form-urlencoded;charset=" + HTTP.UTF_8);
				httpPost.setHeader("source", "jklAppAndroid");
				httpPost.setHeader("appVersion", appVersion);
				httpPost.setHeader("device", Build.BRAND + " " + Build.MODEL);
				//获取用户id
				if (!ToolsUtils.isEmpty(userJson)) {
					httpPost.setHeader("userId", user.getId());
				}

				httpPost.setEntity(postdata);
			}
			HttpContext httpContext = new BasicHttpContext();
			response = httpClient.execute(httpPost, httpContext);
			httpEntity = response.getEntity();

			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode == HttpStatus.SC_OK) {
				// Decoded without an explicit charset, and returned unencrypted; this method does
				// no AES work and no token renewal.
				String data = EntityUtils.toString(httpEntity);
				content = data;
			}
		} catch (Exception e) {
			// The request is aborted and the exception propagates; finally still runs first and
			// releases the entity.
			httpPost.abort();
			throw e;
		} finally {
			if (httpEntity != null) {
				try {
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return content;
	}

	/**
	 * 传递Json
	 *
	 * @param baseUrl
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public static String postJson(String baseUrl, String data) throws Exception {
		// Posts a JSON string. The URL rewrite, body encryption and decryption of the answer all
		// depend on whether baseUrl contains the fixed base address. It renews the token and posts
		// again on status "100001", and rethrows failures.
		HttpResponse response = null;
		HttpEntity httpEntity = null;
		HttpPost httpPost = null;
		String userJson = SPUtils.getString(MyApplication.getContext(), "user", "");
		UserInfo user = new Gson().fromJson(userJson, UserInfo.class);
		String appVersion = PhoneUtil.getVersionName(MyApplication.getContext());
		//提交的数据Json
		StringEntity entity;
		// Always uses the client returned by getHttpClient(true); this method has no isClient
		// parameter.
		HttpClient httpClient = HttpClientManager.getHttpClient(true);
		//要访问的地址
		String url = baseUrl.replace(" ", "+");
		//如果地址不包含基础URL就加密
		if (!baseUrl.contains("http://203.0.113.1:8668/")) {
			// The test reads the original baseUrl, so the space-to-'+' replacement does not affect
			// which branch is taken.
			url = AES.replaceUrl(url);
		}

		httpPost = new HttpPost(url);
		httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
		String responseData = null;
		try {
			//如果不是访问基础URL的话，就要加密内容
			if (!baseUrl.contains("http://203.0.113.1:8668/") && data != null) {
				// For other URLs, data is replaced by its encrypted form; the retry in finally has
				// to turn it back before posting again.
				data = AES.encrypt(data);
			}
			// The entity's own content type is "application/json" without a charset, while the
			// request header added earlier carries ";charset=UTF-8".
			entity = new StringEntity(data, HTTP.UTF_8);
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			entity.setContentEncoding("UTF-8");
			httpPost.setEntity(entity);

			//如果访问的是指定网站
			if (baseUrl.contains("http://203.0.113.1:8668/")) {
				// Same header scheme as getRequest: "1" with an empty default token for the base
				// address, and "4" with a default of "1" for others; token and userId are added
				// only when a user is saved.
				httpPost.addHeader("mhealthkey", "1");
				if (!"".equals(userJson)) {
					httpPost.addHeader("token", SPUtils.getString(MyApplication.getContext(), "token", ""));
					httpPost.addHeader("userId", user.getId());
				}
			} else {
				httpPost.addHeader("mhealthkey", "4");
				if (!"".equals(userJson)) {
					httpPost.addHeader("token", SPUtils.getString(MyApplication.getContext(), "token", "1"));
					httpPost.addHeader("userId", user.getId());
				}
			}
			httpPost.addHeader("source", "jklAppAndroid");
			httpPost.addHeader("appVersion", appVersion);
			httpPost.addHeader("device", Build.BRAND + " " + Build.MODEL);

			HttpContext httpContext = new BasicHttpContext();
			response = httpClient.execute(httpPost, httpContext);
			httpEntity = response.getEntity();

			int responseCode = response.getStatusLine().getStatusCode();

			// 接收值是200
			if (responseCode == HttpStatus.SC_OK) {
				// Decoded with the response's declared charset, and decrypted only for URLs other
				// than the base address.
				responseData = EntityUtils.toString(httpEntity);
				if (!baseUrl.contains("http://203.0.113.1:8668/")) {
					responseData = AES.decrypt(responseData);
				}
			}
		} catch (Exception e) {
			if (httpPost != null) {
				httpPost.abort();
			}
			// When the exception is rethrown, responseData is null, so the finally block skips
			// renewal and only cleans up before the exception leaves.
			throw e;
		} finally {
			// No answer was read (a status other than 200, or the request failed): nothing to renew.
			String status = responseData == null ? null : new JSONObject(responseData).optString("status");
			//当token过期,重新获取token
			if ("100001".equals(status) && !"".equals(userJson)) {
				//重新获取token
				Token4Json tkn = Tokenservice.getInstance().getTokenNew(user.getId());
				// After storing the new token, the call repeats through this same overload. The
				// original text is recovered with AES.decrypt, so the retry encrypts it again and
				// reads the new token from SPUtils.
				if (tkn != null && tkn.getData() != null) {
					SPUtils.put(MyApplication.getContext(), "token", tkn.getData().getAccess_token());
					//用新的token重新调用
					responseData = RequestUtil.postJson(baseUrl, AES.decrypt(data)); // data 已加密, 重发原文
				}
			}
			if (httpEntity != null) {
				try {
					// 如果不从HttpEntity获取内容，显式调用consumeContent回收系统资源
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 关闭过期连接
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return responseData;
	}

	/**
	 * 传递Json到指定的url
	 *
	 * @param baseUrl
	 * @param data
	 * @param tstData 重新调用时提交的数据
	 * @return
	 * @throws Exception
	 */
	public static String postJson(String baseUrl, String data, String tstData) throws Exception {
		// Always rewrites the URL, encrypts data and decrypts the 200 answer, with mhealthkey "4".
		// On status "100001" it renews the token and resends tstData, the text the caller supplies
		// for that second attempt.
		HttpResponse response = null;
		HttpEntity httpEntity = null;
		HttpPost httpPost = null;
		String userJson = SPUtils.getString(MyApplication.getContext(), "user", "");
		UserInfo user = new Gson().fromJson(userJson, UserInfo.class);
		String appVersion = PhoneUtil.getVersionName(MyApplication.getContext());
		//提交的数据Json
		StringEntity entity;
		HttpClient httpClient = HttpClientManager.getHttpClient(true);
		//要访问的地址
		String url = baseUrl.replace(" ", "+");
		// There is no base-address test; every URL is rewritten.
		url = AES.replaceUrl(url);

		httpPost = new HttpPost(url);
		httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
		String responseData = null;
		try {

			//加密内容
			if (data != null) {
				data = AES.encrypt(data);
			}
			entity = new StringEntity(data, HTTP.UTF_8);
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			entity.setContentEncoding("UTF-8");
			httpPost.setEntity(entity);

			// Only the "4" header set is used; the token defaults to "1" when none is stored.
			httpPost.addHeader("mhealthkey", "4");
			if (!"".equals(userJson)) {
				httpPost.addHeader("token", SPUtils.getString(MyApplication.getContext(), "token", "1"));
				httpPost.addHeader("userId", user.getId());
			}
			httpPost.addHeader("source", "jklAppAndroid");
			httpPost.addHeader("appVersion", appVersion);
			httpPost.addHeader("device", Build.BRAND + " " + Build.MODEL);

			HttpContext httpContext = new BasicHttpContext();
			response = httpClient.execute(httpPost, httpContext);
			httpEntity = response.getEntity();

			int responseCode = response.getStatusLine().getStatusCode();

			// 接收值是200
			if (responseCode == HttpStatus.SC_OK) {
				responseData = EntityUtils.toString(httpEntity);
				// Every 200 body is decrypted before the status check in finally reads it.
				responseData = AES.decrypt(responseData);
			}
		} catch (Exception e) {
			if (httpPost != null) {
				httpPost.abort();
			}
			throw e;
		} finally {
			//当token过期,重新获取token
			// No answer was read (a status other than 200, or the request failed): nothing to renew.
			String status = responseData == null ? null : new JSONObject(responseData).optString("status");
			// The retry goes to the two-argument postJson with tstData, not back into this
			// overload. That call chooses encryption from baseUrl on its own and can renew the
			// token again itself.
			if ("100001".equals(status) && !"".equals(userJson)) {
				//重新获取token
				Token4Json tkn = Tokenservice.getInstance().getTokenNew(user.getId());
				if (tkn != null && tkn.getData() != null) {
					SPUtils.put(MyApplication.getContext(), "token", tkn.getData().getAccess_token());
					//用新的token重新调用
					responseData = RequestUtil.postJson(baseUrl, tstData);
				}
			}
			if (httpEntity != null) {
				try {
					// 如果不从HttpEntity获取内容，显式调用consumeContent回收系统资源
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 关闭过期连接
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return responseData;
	}

	/**
	 * 传递Json，不用换token
	 *
	 * @param baseUrl
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public static String postJsonNoToken(String baseUrl, String data) throws Exception {
		// Posts encrypted JSON with mhealthkey "4" and a userId, but with no token header and no
		// renewal on "100001". It returns the decrypted 200 body or null, and rethrows failures.
		HttpResponse response = null;
		String postData = null;
		HttpEntity httpEntity = null;
		String appVersion = PhoneUtil.getVersionName(MyApplication.getContext());
		String userJson = SPUtils.getString(MyApplication.getContext(), "user", "");
		UserInfo user = new Gson().fromJson(userJson, UserInfo.class);
		HttpClient httpClient = HttpClientManager.getHttpClient(true);

		String url = baseUrl.replace(" ", "+");

		// Always rewritten, like the three-argument postJson.
		url = AES.replaceUrl(url);

		HttpPost httpPost = new HttpPost(url);

		try {
			httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
			StringEntity entity;

			//加密内容
			if (data != null) {
				// A null data skips encryption and goes straight to the StringEntity constructor.
				data = AES.encrypt(data);
			}
			entity = new StringEntity(data, HTTP.UTF_8);

			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			entity.setContentEncoding("UTF-8");
			httpPost.setEntity(entity);

			httpPost.addHeader("mhealthkey", "4");

			httpPost.addHeader("source", "jklAppAndroid");
			httpPost.addHeader("appVersion", appVersion);
			httpPost.addHeader("device", Build.BRAND + " " + Build.MODEL);
			//获取用户id
			if (!ToolsUtils.isEmpty(userJson)) {
				httpPost.setHeader("userId", user.getId());
			}

			HttpContext httpContext = new BasicHttpContext();
			response = httpClient.execute(httpPost, httpContext);
			httpEntity = response.getEntity();

			int responseCode = response.getStatusLine().getStatusCode();

			// 接收值是200
			if (responseCode == HttpStatus.SC_OK) {
				postData = EntityUtils.toString(httpEntity);
				// The decrypted text is returned as-is; no status field is read.
				postData = AES.decrypt(postData);
			}
		} catch (Exception e) {
			// Abort and rethrow; finally still consumes the entity and closes expired connections.
			httpPost.abort();
			throw e;
		} finally {
			if (httpEntity != null) {
				try {
					// 如果不从HttpEntity获取内容，显式调用consumeContent回收系统资源
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 关闭过期连接
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return postData;
	}


	/**
	 * 上传文件
	 *
	 * @param path
	 * @param params
	 * @param files
	 * @return
	 * @throws Exception
	 */
	public static String postFile(String path, Map<String, ?> params, FormFile[] files) throws Exception {

		// Uploads form fields and files as multipart/form-data over a raw HttpURLConnection,
		// bypassing HttpClientManager. It returns the joined response lines on 200 and throws
		// otherwise.
		String appVersion = PhoneUtil.getVersionName(MyApplication.getContext());

		String userJson = SPUtils.getString(MyApplication.getContext(), "user", "");
		UserInfo user = new Gson().fromJson(userJson, UserInfo.class);
		final String BOUNDARY = ""; //数据分隔线
		// The closing delimiter is "--", then BOUNDARY, then "--" and CRLF; it must use the same
		// BOUNDARY as the part delimiters and the Content-Type header.
		final String endline = "--" + BOUNDARY + "--\r\n";//数据结束标志
		// Start of the timing that is printed after a successful read.
		long startTime = System.nanoTime();

		BufferedReader reader = null;
		InputStream inStream = null;
		DataOutputStream dos = null;
		HttpURLConnection conn = null;
		String result;
		try {
			// The path passes through ServerUrl.rewrite before the URL is opened.
			URL url3 = new URL(com.ixveren.network.ServerUrl.rewrite(path));
			conn = (HttpURLConnection) url3.openConnection();
			conn.setDoInput(true);
			// setDoOutput(true) is required before getOutputStream, or the body cannot be written.
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("userId", user.getId());
			conn.setRequestProperty("source", "jklAppAndroid");
			conn.setRequestProperty("appVersion", appVersion);
			conn.setRequestProperty("device", Build.BRAND + " " + Build.MODEL);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", HTTP.UTF_8);
			// The boundary declared here is the one the body's delimiter lines must repeat.
			conn.setRequestProperty(HTTP.CONTENT_TYPE,
					"multipart/form-data" + "; boundary=" + BOUNDARY);
			StringBuilder sb = new StringBuilder();
			// Each entry becomes one part: a delimiter line, a Content-Disposition naming the key,
			// a blank line, the value as String.valueOf, then CRLF. For example, "uid" with value
			// 7 gives name="uid", a blank line, then "7". A null params map sends file parts only.
			if (params != null) {
				for (Map.Entry<String, ?> entry : params.entrySet()) {
					sb.append("--");
					sb.append(BOUNDARY);
					sb.append("\r\n");
					sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
					sb.append(entry.getValue());
					sb.append("\r\n");
				}
			}
			dos = new DataOutputStream(conn.getOutputStream());
			// getBytes() uses the platform default charset, which is UTF-8 on Android.
			dos.write(sb.toString().getBytes());

			// files must not be null, or the loop throws NullPointerException. Each file gets a
			// header part with its form name, file name and content type, then its raw bytes, then
			// CRLF.
			for (FormFile file : files) {
				StringBuilder fileEntity = new StringBuilder();
				fileEntity.append("--" + BOUNDARY + "\r\n");
				fileEntity.append("Content-Disposition: form-data;name=\"" + file.getFormname() + "\";filename=\"" + file.getFilname() + "\"\r\n");
				fileEntity.append("Content-Type: " + file.getContentType() + "\r\n\r\n");
				dos.write(fileEntity.toString().getBytes());
				dos.write(file.getData(), 0, file.getData().length);
				dos.write("\r\n".getBytes());
			}
			// The end line follows all parts; the body is complete only after this write and the
			// flush.
			dos.write(endline.getBytes());
			dos.flush();
			// getResponseCode completes the request; any status other than 200 becomes a
			// RuntimeException for the caller.
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {

				inStream = conn.getInputStream();
				reader = new BufferedReader(new InputStreamReader(inStream, HTTP.UTF_8));
				StringBuffer resultBuffer = new StringBuffer();
				String tempLine;
				// readLine strips line breaks, so a multi-line answer comes back joined without
				// separators.
				while ((tempLine = reader.readLine()) != null) {
					resultBuffer.append(tempLine);
				}

				long endTime = System.nanoTime();
				// Prints the elapsed time in nanoseconds to standard output.
				System.out.println("程序运行时间： " + (endTime - startTime) + "");

				result = resultBuffer.toString();
			} else {
				throw new RuntimeException("");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// The output stream is closed first, then the connection is disconnected, then the
			// input stream and reader are closed, each only if it was opened.
			if (dos != null) {
				dos.close();
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (inStream != null) {
				inStream.close();
			}
			if (reader != null) {
				reader.close();
			}
		}
		return result;
	}

	/**
	 * http请求，get, 后台提供的秘钥接口
	 *
	 * @param baseurl
	 * @param isClient
	 * @return
	 */
	public static String getHishosTokenRequest(String baseurl, boolean isClient) {
		// The URL is used unchanged: spaces are not replaced and nothing is encrypted. The only
		// header is a Base64-encoded Authorization; no user or version headers are sent. It
		// returns the body on 200, and null on any other status or on error.
		HttpResponse response = null;
		HttpEntity httpEntity = null;
		HttpClient httpClient = HttpClientManager.getHttpClient(isClient);
		HttpGet httpget = null;
		String responseData = null;
		try {
			String BaseUrlNew = baseurl;
			httpget = new HttpGet(BaseUrlNew);
			//添加Base64编码的Authorization请求头
			httpget.addHeader("Authorization", Base64.encode("".getBytes()));
			HttpContext httpContext = new BasicHttpContext();
			response = httpClient.execute(httpget, httpContext);
			httpEntity = response.getEntity();
			int responseCode = response.getStatusLine().getStatusCode();
			// 接收值是200
			if (responseCode == HttpStatus.SC_OK) {
				// Decoded with the response's declared charset; no decryption.
				responseData = EntityUtils.toString(httpEntity);
			}
		} catch (Exception e) {
			if (httpget != null) {
				httpget.abort();
			}
			e.printStackTrace();

		} finally {
			if (httpEntity != null) {
				try {
					// 如果不从HttpEntity获取内容，显式调用consumeContent回收系统资源
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 关闭过期连接
			httpClient.getConnectionManager().closeExpiredConnections();
		}

		return responseData;
	}

	/**
	 * http请求，get, 健康之路秘钥接口
	 *
	 * @param baseurl
	 * @param isClient
	 * @return
	 */
	public static String getHealthCardTokenRequest(String baseurl, boolean isClient) {
		// Same steps as getHishosTokenRequest: the unchanged URL, the Base64-encoded Authorization
		// header, the body on 200, and null after swallowed errors.
		HttpResponse response = null;
		HttpEntity httpEntity = null;
		HttpClient httpClient = HttpClientManager.getHttpClient(isClient);
		HttpGet httpget = null;
		String responseData = null;
		try {
			String BaseUrlNew = baseurl;
			httpget = new HttpGet(BaseUrlNew);
			//添加Base64编码的Authorization请求头
			httpget.addHeader("Authorization", Base64.encode("".getBytes()));
			HttpContext httpContext = new BasicHttpContext();
			response = httpClient.execute(httpget, httpContext);
			httpEntity = response.getEntity();
			int responseCode = response.getStatusLine().getStatusCode();
			// 接收值是200
			if (responseCode == HttpStatus.SC_OK) {
				responseData = EntityUtils.toString(httpEntity);
			}
		} catch (Exception e) {
			if (httpget != null) {
				httpget.abort();
			}
			e.printStackTrace();

		} finally {
			if (httpEntity != null) {
				try {
					// 如果不从HttpEntity获取内容，显式调用consumeContent回收系统资源
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 关闭过期连接
			httpClient.getConnectionManager().closeExpiredConnections();
		}

		return responseData;
	}

	/**
	 * 传递Json，不用换token
	 *
	 * @param baseUrl
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public static String postHisHosNoToken(String baseUrl, String data) throws Exception {
		// Posts data as plain JSON to the unchanged URL, with only the Content-Type header: no
		// user, version or token headers, and no encryption. It returns the 200 body or null, and
		// rethrows failures.
		HttpResponse response = null;
		String postData = null;
		HttpEntity httpEntity = null;

		HttpClient httpClient = HttpClientManager.getHttpClient(true);

		String url = baseUrl;
		HttpPost httpPost = new HttpPost(url);

		try {
			httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
			StringEntity entity;

			entity = new StringEntity(data, HTTP.UTF_8);

			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			entity.setContentEncoding("UTF-8");
			httpPost.setEntity(entity);

			HttpContext httpContext = new BasicHttpContext();
			response = httpClient.execute(httpPost, httpContext);
			httpEntity = response.getEntity();

			int responseCode = response.getStatusLine().getStatusCode();

			// 接收值是200
			if (responseCode == HttpStatus.SC_OK) {
				// Returned as received, decoded with the response's declared charset.
				postData = EntityUtils.toString(httpEntity);
			}
		} catch (Exception e) {
			// Abort and rethrow; finally still releases the entity and closes expired connections.
			httpPost.abort();
			throw e;
		} finally {
			if (httpEntity != null) {
				try {
					// 如果不从HttpEntity获取内容，显式调用consumeContent回收系统资源
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 关闭过期连接
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return postData;
	}
}
