/*
 * Adds shared headers (token, source, app version, device, user id) to outgoing OkHttp requests.
 * For GET requests and JSON POST requests it also rewrites the URL through AES.replaceUrl and
 * encrypts the body with AES.encrypt. For each of these requests, a 200 response then goes to
 * handleResponse, which decrypts bodies that are not JSON-shaped. If a JSON body reports status
 * "100001", handleResponse fetches a new token, stores it and resends the request. The stored
 * "user" and "token" preferences are the state shared across calls, and the refreshed token is
 * written back there.
 */
package com.ixveren.network;

import android.os.Build;
import android.text.TextUtils;

import com.solsanix.app.util.PhoneUtil;
import com.google.gson.Gson;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.Tokenservice;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.utils.AES;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

public class AESInterceptor implements Interceptor {
    /**
     * Read once when the interceptor is built, so every request through this instance carries the
     * same appVersion value.
     */
    private String versionName = PhoneUtil.getVersionName(MyApplication.getContext());
    private String source = "jklAppAndroid";
    @Override
    public Response intercept(Chain chain) throws IOException {
        //请求
        Request originalRequest = chain.request();
        // With no stored user the default is "", and every userId header below checks userStr
        // before calling getId, so that header is sent empty.
        String userStr = SPUtils.getString(MyApplication.getContext(), "user", "");
        UserInfo userInfo = new Gson().fromJson(userStr, UserInfo.class);


        String method = originalRequest.method();
        String url = originalRequest.url().toString();
        String mmkey = originalRequest.header("mhealthkey");
        //已带mhealthkey或指定主机的请求不加密
        if (!TextUtils.isEmpty(mmkey) || url.contains("http://203.0.113.1:57772/") || url.contains("http://203.0.113.2:8668/") ) {
            // Requests that already carry mhealthkey, or that go to the two listed hosts, skip URL
            // rewriting, encryption and response handling. header() replaces existing values, so a
            // caller's own mhealthkey is overwritten here.
            return chain.proceed(originalRequest.newBuilder()
                    .header("mhealthkey", "1")
                    .header("Content-Type", "application/json; charset=UTF-8")
                    .header("token", SPUtils.getString(MyApplication.getContext(), "token", "1"))
                    .header("source", source)
                    .header("appVersion", versionName)
                    .header("device", Build.BRAND + " " + Build.MODEL)
                    .header("userId", ToolsUtils.isEmpty(userStr) ? "" : userInfo.getId())
                    .build());
        }

        //处理空格
        String newUrl = url.replace(" ", "+");
        //处理固定参
        try {
            // If rewriting throws, the failure is only logged and the space-replaced URL is still
            // used.
            newUrl = AES.replaceUrl(newUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays "" if encryption throws, so the POST would then carry an empty body.
        String paramsJson = "";
        // Methods other than GET and POST keep the original request unchanged, but their responses
        // still pass through handleResponse.
        Request request = originalRequest;
        //处理get
        if ("GET".equals(method.toUpperCase())) {
            request = originalRequest.newBuilder()
                    .header("mhealthkey", "4")
                    .header("Content-Type", "application/json; charset=UTF-8")
                    .header("token", SPUtils.getString(MyApplication.getContext(), "token", "1"))
                    .header("source", source)
                    .header("appVersion", versionName)
                    .header("device", Build.BRAND + " " + Build.MODEL)
                    .header("userId", ToolsUtils.isEmpty(userStr) ? "" : userInfo.getId())
                    .url(newUrl)
                    .build();
        } else if ("POST".equals(method.toUpperCase())) {
            Buffer buffer = new Buffer();
            // The body is written into a local buffer so its length and text can be read before
            // deciding how to send it.
            originalRequest.body().writeTo(buffer);
            if (buffer.size() != 0) {
                // Only this exact content-type string is encrypted. Form, multipart or differently
                // spelled JSON types are sent as is at the next branch, with no headers added and
                // no response handling.
                if ("application/json; charset=UTF-8".equals(originalRequest.body().contentType().toString())) {
                    String params = buffer.readUtf8();
                    try {
                        paramsJson = AES.encrypt(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), paramsJson);
                    request = originalRequest.newBuilder()
                            .header("mhealthkey", "4")
                            .header("Content-Type", "application/json; charset=UTF-8")
                            .header("token", SPUtils.getString(MyApplication.getContext(), "token", "1"))
                            .header("source", source)
                            .header("appVersion", versionName)
                            .header("device", Build.BRAND + " " + Build.MODEL)
                            .header("userId", ToolsUtils.isEmpty(userStr) ? "" : userInfo.getId())
                            .url(newUrl)
                            .method(originalRequest.method(), body)
                            .build();
                } else {
                    return chain.proceed(originalRequest);
                }


            } else {
                // An empty POST body gets the headers and rewritten URL but keeps its original
                // empty body.
                request = originalRequest.newBuilder()
                        .header("mhealthkey", "4")
                        .header("Content-Type", "application/json; charset=UTF-8")
                        .header("token", SPUtils.getString(MyApplication.getContext(), "token", "1"))
                        .header("source", source)
                        .header("appVersion", versionName)
                        .header("device", Build.BRAND + " " + Build.MODEL)
                        .header("userId", ToolsUtils.isEmpty(userStr) ? "" : userInfo.getId())
                        .url(newUrl)
                        .build();
            }

        }
        //返回
        Response originalResponse = chain.proceed(request);
        return handleResponse(chain, request, originalResponse);

    }

    /**
     * Only status 200 is inspected; any other code is returned untouched. string() consumes the
     * body, so every return path here builds a new body from the text already read.
     */
    private Response handleResponse(Chain chain, Request request, Response originalResponse) throws IOException {
        if (originalResponse.code() == 200) {
            ResponseBody originalResponseBody = originalResponse.body();
            //源返回内容
            String content = originalResponseBody.string();
            try {
                // A JSON-shaped body is treated as plain; anything else is taken as ciphertext and
                // decrypted.
                if (getJSONType(content)) {
                    JSONObject jsonObject = new JSONObject(content);
                    //token失效时重新获取token并重发请求
                    if (jsonObject.getString("status").equals("100001")) {
                        UserInfo userInfo = new Gson().fromJson(SPUtils.getString(MyApplication.getContext(), "user", ""), UserInfo.class);
                        // Blocking call made on the interceptor's thread, using the stored user's
                        // id.
                        String tokenUrl = Tokenservice.getInstance().getTokenNew(userInfo.getId())
                                .getData().getAccess_token();
                        SPUtils.put(MyApplication.getContext(), "token", tokenUrl);
                        // Removing before adding leaves the resent request with exactly one token
                        // header.
                        Request newRequest = request.newBuilder().removeHeader("token").addHeader("token", tokenUrl).build();
                        originalResponse = chain.proceed(newRequest);
                        // The resent response goes through the same checks, so another "100001"
                        // triggers another refresh.
                        return handleResponse(chain, newRequest, originalResponse);
                    }
                } else {
                    // The decrypted text is always labeled as UTF-8 JSON, whatever the original
                    // content type was.
                    content = AES.decrypt(content);
                    MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
                    ResponseBody responseBody = ResponseBody.create(mediaType, content);
                    return originalResponse.newBuilder().body(responseBody).build();
                }


            } catch (Exception e) {
                // Failures in JSON parsing, token refresh or decryption are logged only, and the
                // already-read content is returned unchanged.
                e.printStackTrace();

            }
            return originalResponse.newBuilder()
                    .body(ResponseBody.create(originalResponseBody.contentType(), content))
                    .build();
        }

        return originalResponse;
    }

    /**
     * 判断返回内容是否json
     *
     * @param content
     * @return
     */
    public static boolean getJSONType(String content) {
        // Only the first and last characters are checked, after trimming. " {\"a\":1}\n" gives
        // true and "abc" gives false, while "{ not json }" also gives true and later fails
        // JSONObject parsing.
        content = content.trim();
        if (content.startsWith("{") && content.endsWith("}") ||
                content.startsWith("[") && content.endsWith("]")) {
            return true;
        } else {
            return false;
        }
    }

}
