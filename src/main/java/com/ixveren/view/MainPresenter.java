/*
 * Registers three restartable network requests for HomeActivity: the version check, the coupon
 * recommendation and the coupon status update. Each one builds an API call, composes a shared
 * transformer and retries on network exceptions. Its result goes to a HomeActivity method and its
 * error goes to onNetworkError.
 */
package com.ixveren.view;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class MainPresenter extends BaseRxPresenter<HomeActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //版本
        restartableFirst(1, () -> HttpRetrofit.getInstance().apiService
                .getVersion()
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), HomeActivity::checkVersion, HomeActivity::onNetworkError);
        // The lambda reads requestContext's value map only when the factory runs. Parameters must
        // therefore be in place before request 2 starts.
        restartableFirst(2, () -> HttpRetrofit.getInstance().apiService
                .couponRecommend(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), HomeActivity::showCouponDialog, HomeActivity::onNetworkError);
        // Unlike the other two requests, this one composes toTransformer1, and it also reads
        // requestContext when it runs.
        restartableFirst(3, () -> HttpRetrofit.getInstance().apiService
                .updateCouponStatus(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer1())
                .retryWhen(new RetryWhenNetworkException()), HomeActivity::updateStatusResult, HomeActivity::onNetworkError);
    }
}
