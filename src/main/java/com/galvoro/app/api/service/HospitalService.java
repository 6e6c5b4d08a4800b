/*
 * Singleton client for saving a registration record: the private constructor builds the Retrofit
 * IService once, and saveOrder posts the record and returns the call wrapped by BaseApi.observe.
 */
package com.galvoro.app.api.service;

import com.galvoro.app.api.base.BaseApi;
import com.galvoro.app.api.http.RetrofitManager;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.view.hospital.AppRecord4Json;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class HospitalService extends BaseApi {
    private IService iService;
    private static HospitalService instance;

    private HospitalService() {
        iService = RetrofitManager.getInstance().create(IService.class);
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building a client.
     */
    public static HospitalService getInstance() {
        if (instance == null) {
            synchronized (HospitalService.class) {
                if (instance == null) {
                    instance = new HospitalService();
                }
            }
        }
        return instance;
    }

    /**
     * 保存挂号记录
     */
    public Observable<BaseBeanMy> saveOrder(AppRecord4Json json) {
        // The BaseBeanMy response reaches subscribers as-is, because unlike the JklApi calls no
        // HttpResultFunc map is applied.
        return observe(iService.saveOrder(json));
    }

    interface IService {
        /**
         * A relative path, so Retrofit resolves it against the base URL of the client that
         * RetrofitManager supplies.
         */
        @POST("rest/appRegister/saveRecord")
        Observable<BaseBeanMy> saveOrder(@Body AppRecord4Json json);
    }
}
