/*
 * Registers, under id 1, the single request for the current user's health-target overview. The
 * result goes to getHealthTarget and any failure to onNetworkError. Registering it does not send
 * it.
 */
package com.ixveren.view.home.ruike;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class HealthTargetPresenter extends BaseRxPresenter<HealthTargetActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(1, ()->HttpRetrofit.getInstance().
                        apiService.ruikeHealthInfoIndex(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HealthTargetActivity::getHealthTarget, HealthTargetActivity::onNetworkError);
    }
}
