/*
 * Registers the network query that the main activity's cart badge depends on and routes its result
 * back to the activity's callbacks.
 */
package com.ixveren.view.mall;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class HealthyMallMainPresenter extends BaseRxPresenter<HealthyMallMainActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The query is registered under REQUEST_CART_SIZE, so the activity's request with that id
        // runs it. The string result goes to getCartSize; failures go to onNetworkError after
        // passing through RetryWhenNetworkException.
        restartableFirst(HealthyMallMainActivity.REQUEST_CART_SIZE,
                () -> HttpRetrofit.getInstance().apiService.queryCartSize(requestContext.getValueMap())
                        .compose(HttpRetrofit.toStringTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                ,HealthyMallMainActivity::getCartSize, HealthyMallMainActivity::onNetworkError);
    }
}
