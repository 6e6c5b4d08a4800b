/*
 * Registers the two requests the find-doctor screen can start by id: recommended doctors for the
 * current user, and the department list. Each result goes to its activity method, and any failure
 * goes to onNetworkError after RetryWhenNetworkException's retries.
 */
package com.ixveren.view.doctor;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * 找医生: id 1 推荐医生 (按用户), id 2 全部科室
 */
public class FindDoctorPresenter extends BaseRxPresenter<FindDoctorActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The user id is read inside the factory each time the request is built, not once at
        // registration.
        restartableFirst(FindDoctorActivity.REQUEST_RECOMMEND_DOPCTORS,
                () -> HttpRetrofit.getInstance().apiService.getRecommendDoctors(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                FindDoctorActivity::getRecommendDoctors,
                FindDoctorActivity::onNetworkError);
        restartableFirst(FindDoctorActivity.REQUEST_DEPARTMENTS,
                () -> HttpRetrofit.getInstance().apiService.getDepartmentList()
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                FindDoctorActivity::getDepartments,
                FindDoctorActivity::onNetworkError);
    }
}
