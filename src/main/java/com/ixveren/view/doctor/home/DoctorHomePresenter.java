/*
 * Registers two network requests for the doctor home screen when the presenter is created: home
 * data under id 1 and the doctor's questions under id 2. Each builds its call from the shared
 * requestContext, applies HttpRetrofit's transformer and a RetryWhenNetworkException retry policy,
 * and hands the result or the error to the bound DoctorHomeActivity.
 */
package com.ixveren.view.doctor.home;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class DoctorHomePresenter extends BaseRxPresenter<DoctorHomeActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factories are lambdas, so requestContext's ids are read each time a request is
        // built, not at registration.
        restartableFirst(1, () ->
                        HttpRetrofit.getInstance().apiService.getDocHomeData(requestContext.getDoctorId(), requestContext.getUserId())
                                .compose(HttpRetrofit.toTransformer())
                                .retryWhen(new RetryWhenNetworkException()),
                DoctorHomeActivity::getDoctorHome, (activity, throwable) -> activity.onNetworkError(throwable));

        //医生的询问
        restartableFirst(2, () ->
                HttpRetrofit.getInstance().apiService.getDoctorQA(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , DoctorHomeActivity::getDoctorQA, (activity, throwable) -> activity.onNetworkError(throwable));
    }
}
