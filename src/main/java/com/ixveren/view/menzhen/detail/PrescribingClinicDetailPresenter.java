/*
 * Registers three restartable network requests for the order detail screen, keyed by ids the view
 * starts: 1 loads the order detail, 2 deletes the order and 3 returns it with a refund. Each
 * lambda reads requestContext only when it runs, so the ids and value map must be set before the
 * request starts. Results go to matching activity callbacks and errors to onNetworkError. Each
 * request retries through RetryWhenNetworkException.
 */
package com.ixveren.view.menzhen.detail;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 *开方诊所门诊订单详情
 */
public class PrescribingClinicDetailPresenter extends BaseRxPresenter<PrescribingClinicDetailActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(2, () -> HttpRetrofit.getInstance().apiService
                        .deleteAdvOrder(requestContext.getOrderId(),requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                PrescribingClinicDetailActivity::deleteOrderToast, PrescribingClinicDetailActivity::onNetworkError);

        // Unlike the delete and return calls, the detail call uses toTransformer rather than
        // toTransformer1.
        restartableFirst(1, () -> HttpRetrofit.getInstance().apiService
                        .findOrderDetail(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                PrescribingClinicDetailActivity::getOrderDetail, PrescribingClinicDetailActivity::onNetworkError);

        restartableFirst(3, () -> HttpRetrofit.getInstance().apiService
                        .returnAdvOrder(requestContext.getUserId(), requestContext.getTagId(),requestContext.getOrderId(),requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                PrescribingClinicDetailActivity::returnMoneyToast, PrescribingClinicDetailActivity::onNetworkError);
    }
}
