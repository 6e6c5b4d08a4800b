/*
 * Registers four restartable network requests for the consult-commit screen: coupon list, Alipay
 * bill, order detail and WeChat payment, under ids 1 to 4. Each factory builds its API call from
 * requestContext's value map at the moment it runs and applies HttpRetrofit's shared transformer.
 * It retries on network failure through RetryWhenNetworkException, then hands the result to the
 * matching ConsultCommitActivity method. Because all four read the same map when they run,
 * whatever requestContext holds at that time decides what each call sends.
 */
package com.ixveren.view.doctor.consult.commit;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ConsultCommitPresenter extends BaseRxPresenter<ConsultCommitActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        // Every request below is keyed by its integer id and shares onNetworkError as its failure
        // handler.
        super.onCreate(savedState);

        // coupon list
        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService.findCouponList(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()),
                ConsultCommitActivity::getCouponData, ConsultCommitActivity::onNetworkError);

        // Alipay bill
        restartableFirst(2,
                () -> HttpRetrofit.getInstance().apiService.getBill(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()),
                ConsultCommitActivity::getAliBillData, ConsultCommitActivity::onNetworkError);

        // order detail
        restartableFirst(3,
                () -> HttpRetrofit.getInstance().apiService.getOrderDetail(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()),
                ConsultCommitActivity::getOrderDetail, ConsultCommitActivity::onNetworkError);

        // WeChat payment
        restartableFirst(4,
                () -> HttpRetrofit.getInstance().apiService.wxPayment(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()),
                ConsultCommitActivity::getWxPayment, ConsultCommitActivity::onNetworkError);
    }
}
