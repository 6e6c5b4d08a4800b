/*
 * Registers the doctor list's only restartable request, REQUEST_SEARCH_DOCTORS. It calls
 * getPrescribingDoc with the value map of requestContext, passes the call through
 * HttpRetrofit.toTransformer and retries it as RetryWhenNetworkException decides. The result goes
 * to getDoctors, or to onNetworkError on failure.
 */
package com.ixveren.view.menzhen.department.doctor;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * 开药门诊 指定医生列表: id 1 按科室分页查医生
 */
public class PointDoctorsListPresenter extends BaseRxPresenter<PointDoctorsListActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(PointDoctorsListActivity.REQUEST_SEARCH_DOCTORS,
                () -> HttpRetrofit.getInstance().apiService.getPrescribingDoc(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                PointDoctorsListActivity::getDoctors,
                PointDoctorsListActivity::onNetworkError);
    }
}
