/*
 * Declares three restartable network requests for ConfirmPayActivity: order detail (id 1), bill
 * data (id 2) and WeChat payment (id 3). Each one reads its parameters from the presenter's
 * requestContext value map when it is started, passes the response through HttpRetrofit's shared
 * transformer, and hands the first result to the matching activity callback. Failures go to
 * onNetworkError.
 */
package com.ixveren.view.menzhen.pay;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ConfirmPayPresenter extends BaseRxPresenter<ConfirmPayActivity> {


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);


        // Because the observable is built inside the lambda, requestContext.getValueMap() is read
        // only when request 1 starts. The map must therefore be filled in before that, not when
        // onCreate runs.
        restartableFirst(1, () ->
                HttpRetrofit.getInstance().apiService
                        .findOrderDetail(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ConfirmPayActivity::getOrderDetail,
                ConfirmPayActivity::onNetworkError);

        // Request 2 uses the same value map as the others, so the caller must put getBill's
        // parameters there before starting id 2.
        restartableFirst(2, () ->
                HttpRetrofit.getInstance().apiService.getBill(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ConfirmPayActivity::getAliBillData,
                ConfirmPayActivity::onNetworkError);
        // Request 3 delivers to getWxPayment. retryWhen with RetryWhenNetworkException decides
        // whether a failed call is subscribed again before onNetworkError is reached.
        restartableFirst(3, () ->
                HttpRetrofit.getInstance().apiService.wxPayment(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ConfirmPayActivity::getWxPayment,
                ConfirmPayActivity::onNetworkError);

    }

}
