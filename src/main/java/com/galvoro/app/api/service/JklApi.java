/*
 * Singleton client for health-record and family lookups: the constructor builds the Retrofit
 * IService once, and each public method passes its call through BaseApi.observe. Each result is
 * then mapped with HttpResultFunc, turning the HttpResult<T> envelope into the T payload that
 * subscribers receive. Each call takes a single id string that fills the path template.
 */
package com.galvoro.app.api.service;

import com.galvoro.app.api.base.BaseApi;
import com.galvoro.app.api.http.HttpResult;
import com.galvoro.app.api.http.HttpResultFunc;
import com.galvoro.app.api.http.RetrofitManager;
import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.entity.LisInfo;
import com.galvoro.app.entity.RisInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public class JklApi extends BaseApi {
    private IService iService;
    private static JklApi instance;

    private JklApi() {
        iService = RetrofitManager.getInstance().create(IService.class);
    }

    /**
     * Same double-checked locking as HospitalService: the inner null check inside the lock stops
     * two threads that both saw null from each creating an instance.
     */
    public static JklApi getInstance() {
        if (instance == null) {
            synchronized (JklApi.class) {
                if (instance == null) {
                    instance = new JklApi();
                }
            }
        }
        return instance;
    }

    /**
     * 获取用户lis信息
     */
    public Observable<LisInfo> getLisInfo(String dcId) {
        // The dcId goes straight into the URL path, so subscribers only ever see the unwrapped
        // LisInfo.
        return observe(iService.getLisInfo(dcId)).map(new HttpResultFunc<LisInfo>());
    }

    /**
     * 获取用户ris信息
     */
    public Observable<RisInfo> getRisInfo(String dcId) {
        return observe(iService.getRisInfo(dcId)).map(new HttpResultFunc<RisInfo>());
    }

    /**
     * 获取用户关联用户列表
     *
     * @param userId 用户id
     */
    public Observable<List<FamilyMember>> getFamilyList(String userId) {
        // Example: userId "42" requests .../userFamily/familyList/42, and the mapped stream emits
        // the List<FamilyMember> taken from the HttpResult.
        return observe(iService.getFamilyList(userId)).map(new HttpResultFunc<List<FamilyMember>>());
    }

    /**
     * 是否为csm用户
     */
    public Observable<Map<String, Boolean>> isCsmUser(String userId) {
        return observe(iService.isCsmUser(userId)).map(new HttpResultFunc<Map<String, Boolean>>());
    }

    interface IService {
        @GET("rest/healthyFiles/getLisInfo/{dcId}")
        Observable<HttpResult<LisInfo>> getLisInfo(@Path("dcId") String dcId);

        @GET("rest/healthyFiles/getRisInfo/{dcId}")
        Observable<HttpResult<RisInfo>> getRisInfo(@Path("dcId") String dcId);

        @GET("https://service.example/jklApi/rest/userFamily/familyList/{userId}")
        Observable<HttpResult<List<FamilyMember>>> getFamilyList(@Path("userId") String userId);

        @GET("https://service.example/jklApi/rest/user/isCsmUser/{userId}")
        Observable<HttpResult<Map<String, Boolean>>> isCsmUser(@Path("userId") String userId);
    }
}
