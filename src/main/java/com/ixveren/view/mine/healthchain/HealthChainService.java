/*
 * Wraps three health-chain HTTP calls, two GETs and one JSON POST, and parses each reply with Gson
 * into a result bean. Every method returns a non-null bean. A reply that parses to null becomes a
 * failure bean with a server-data error message, and any exception becomes a failure bean with a
 * request-failed message. One lazily created instance is shared through getInstance.
 */
package com.ixveren.view.mine.healthchain;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.BaseBeanMy;
import com.ixveren.bean.AuthStatusBean;
import com.ixveren.bean.HealthChainVerify4Json;
import com.ixveren.bean.PostSavaOCRId;

import java.lang.reflect.Type;

public class HealthChainService {
    private static HealthChainService healthChainService;

    private HealthChainService() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized HealthChainService getInstance() {
        if (healthChainService == null) {
            healthChainService = new HealthChainService();
        }
        return healthChainService;
    }

    public HealthChainVerify4Json verify(String userId, String policyId) {

        // userId and policyId fill the two path segments in order; for example "u1" and "p9" give
        // a path ending in verifyRel/u1/p9, and neither value is URL-encoded here.
        String url = String.format("http://203.0.113.10:8668/healthChain/rest/verify/verifyRel/%s/%s", userId, policyId);
        String result;
        HealthChainVerify4Json responseBean = null;
        try {
            result = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();

            Type type = new TypeToken<HealthChainVerify4Json>() {
            }.getType();
            responseBean = gson.fromJson(result, type);
            // Gson yields null for an empty reply, which is turned into a failure result instead
            // of being returned.
            if (responseBean == null) {
                responseBean = new HealthChainVerify4Json(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            responseBean = new HealthChainVerify4Json(false, "请求数据失败");
        }
        return responseBean;
    }

    public AuthStatusBean getUserAuthenticate(String userId) {

        // Same pattern as verify, with the single userId as the last path segment.
        String url = String.format("http://203.0.113.10:8668/healthChain/rest/authenticate/getUserAuthenticate/%s", userId);
        String result;
        AuthStatusBean authStatusBean = null;
        try {
            result = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();

            Type type = new TypeToken<AuthStatusBean>() {
            }.getType();
            authStatusBean = gson.fromJson(result, type);
            if (authStatusBean == null) {
                authStatusBean = new AuthStatusBean(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            authStatusBean = new AuthStatusBean(false, "请求数据失败");
        }
        return authStatusBean;
    }
    public BaseBeanMy saveUserOCRId(PostSavaOCRId postSavaOCRId) {

        String url = "http://203.0.113.10:8668/healthChain/rest/authenticate/saveUserOCRId";

        BaseBeanMy baseBeanMy = null;

        Gson gson = new Gson();
        // The same Gson instance serialises the request body here and parses the reply below.
        String gsonPostSavaOCRId = gson.toJson(postSavaOCRId);
        try {
            String result = RequestUtil.postJson(url, gsonPostSavaOCRId);

            Type type = new TypeToken<BaseBeanMy>() {
            }.getType();
            baseBeanMy = gson.fromJson(result, type);
            if (baseBeanMy == null) {
                baseBeanMy = new BaseBeanMy(false, "服务器返回数据异常!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            baseBeanMy = new BaseBeanMy(false, "请求数据失败");
        }
        return baseBeanMy;
    }
}
