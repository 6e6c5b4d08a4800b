/*
 * Registers, under REQUEST_HOME, the doctor-home call that the activity's request starts. The call
 * reads the doctor and user ids from requestContext, applies the HttpRetrofit transformer, retries
 * via RetryWhenNetworkException, and hands the list to getDoctorHome or the error to
 * onNetworkError.
 */
package com.ixveren.view.zhuanbing.doctor;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ZBDoctorHomePresenter extends BaseRxPresenter<ZBDoctorHomeActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(ZBDoctorHomeActivity.REQUEST_HOME,
                () -> HttpRetrofit.getInstance().apiService.getDocHomeData(requestContext.getDoctorId(), requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ZBDoctorHomeActivity::getDoctorHome, ZBDoctorHomeActivity::onNetworkError);

    }
}
