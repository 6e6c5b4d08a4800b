/*
 * Registers the four network requests of the phone consultation detail screen, each paired with
 * the activity method that handles its result and with onNetworkError for failures. All four retry
 * on network errors. Each request reads its parameters from requestContext when it runs, not at
 * registration, so those values must be set before that request starts.
 */
package com.ixveren.view.mine.record;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * 电话咨询
 */
public class ConsultDetailPresenter extends BaseRxPresenter<PhoneRecordDetailActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Request 2 deletes the order identified by the order and user ids.
        restartableFirst(2,() ->
                HttpRetrofit.getInstance().apiService.deleteAdvOrder(requestContext.getOrderId(), requestContext.getUserId())
                .compose(HttpRetrofit.toTransformer1())
                .retryWhen(new RetryWhenNetworkException()),
                PhoneRecordDetailActivity::deleteOrderToast,
                PhoneRecordDetailActivity::onNetworkError);

        // Request 1 loads the order detail, with its parameters taken from the value map.
        restartableFirst(1,() ->
                HttpRetrofit.getInstance().apiService.getOrderDetail(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()),
                PhoneRecordDetailActivity::getOrderDetail,
                PhoneRecordDetailActivity::onNetworkError);

        // Request 3 calls returnAdvOrder with the user, tag and order ids plus the value map, and
        // reports through returnMoneyToast.
        restartableFirst(3,() ->
                HttpRetrofit.getInstance().apiService.returnAdvOrder(requestContext.getUserId(),requestContext.getTagId(),requestContext.getOrderId(),requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                PhoneRecordDetailActivity::returnMoneyToast,
                PhoneRecordDetailActivity::onNetworkError);

        // Request 4 saves an evaluation built from the value map.
        restartableFirst(4,() ->
                HttpRetrofit.getInstance().apiService.saveEvaluation(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                PhoneRecordDetailActivity::evaluateToast,
                PhoneRecordDetailActivity::onNetworkError);
    }
}
