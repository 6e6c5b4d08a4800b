/*
 * Registers three restartable network requests for the mall home fragment: the home page,
 * recommended goods, and saving a coupon. Each request reads its arguments from requestContext
 * when its factory runs, is retried through RetryWhenNetworkException, and passes its result or
 * error to the matching fragment method. The TYPE constants are the ids under which the requests
 * are registered.
 */
package com.ixveren.view.mall.home;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class HealthyMallHomePresenter extends BaseRxPresenter<HealthyMallHomeFragment> {

    private static final int TYPE_HOME = 1;
    private static final int TYPE_RECOMMEND_DATA = 2;
    private static final int TYPE_RECEIVE = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The user id is read when the factory runs, so requestContext must hold it before
        // TYPE_HOME is started.
        restartableFirst(TYPE_HOME,
                () -> HttpRetrofit.getInstance().apiService.getShoppingHomePage(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthyMallHomeFragment::getHome,
                HealthyMallHomeFragment::onNetworkError);

        // Parameters come from requestContext's value map at start time, so the caller fills it
        // before starting this id.
        restartableFirst(TYPE_RECOMMEND_DATA,
                () -> HttpRetrofit.getInstance().apiService.findRecommendDrugs(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthyMallHomeFragment::getHomeRecommendData,
                HealthyMallHomeFragment::onNetworkError);

        // Uses toStringTransformer rather than toTransformer, so receiveResult gets the response
        // shaped by that transformer.
        restartableFirst(TYPE_RECEIVE,
                () -> HttpRetrofit.getInstance().apiService.saveCoupon(requestContext.getValueMap())
                        .compose(HttpRetrofit.toStringTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthyMallHomeFragment::receiveResult,
                HealthyMallHomeFragment::onNetworkError);

    }
}
