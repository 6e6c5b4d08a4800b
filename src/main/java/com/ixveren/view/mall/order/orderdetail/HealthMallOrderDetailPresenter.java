/*
 * Defines the order-detail screen's four server calls: loading the detail, cancelling, deleting
 * and confirming the order. Each call is registered under its own integer id, together with the
 * request factory and the activity methods that receive the result or the network error. The
 * factories read requestContext only when they are invoked, so the caller must fill in that
 * context before starting an id.
 */
package com.ixveren.view.mall.order.orderdetail;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class HealthMallOrderDetailPresenter extends BaseRxPresenter<HealthMallOrderDetailActivity> {
    /**
     * These ids key the registrations below, so each one must stay distinct.
     */
    protected static final int GET_DETAIL = 1;
    protected static final int REQUEST_CANCEL_ORDER = 2;
    protected static final int REQUEST_DELETE_ORDER = 3;
    protected static final int REQUEST_CONFIRM_ORDER = 4;

    public HealthMallOrderDetailPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The detail request sends the whole value map from requestContext and uses toTransformer.
        // The other three requests pass the user id, tag id and description and use
        // toTransformer1.
        restartableFirst(GET_DETAIL, () ->
                        HttpRetrofit.getInstance().apiService.getMedOrderDetail(requestContext.getValueMap())
                                .compose(HttpRetrofit.toTransformer())
                                .retryWhen(new RetryWhenNetworkException()),
                HealthMallOrderDetailActivity::getDetail, HealthMallOrderDetailActivity::onNetworkError
        );
        // The method is spelled cancleOrder on both the API service and the activity, and the
        // registration must use that spelling as it stands.
        restartableFirst(REQUEST_CANCEL_ORDER, () ->
                        HttpRetrofit.getInstance().apiService.cancleOrder(requestContext.getUserId(), requestContext.getTagId(),requestContext.getDesc())
                                .compose(HttpRetrofit.toTransformer1())
                                .retryWhen(new RetryWhenNetworkException()),
                HealthMallOrderDetailActivity::cancleOrder, HealthMallOrderDetailActivity::onNetworkError
        );
        restartableFirst(REQUEST_DELETE_ORDER, () ->
                        HttpRetrofit.getInstance().apiService.deleteOrder(requestContext.getUserId(), requestContext.getTagId(), requestContext.getDesc())
                                .compose(HttpRetrofit.toTransformer1())
                                .retryWhen(new RetryWhenNetworkException()),
                HealthMallOrderDetailActivity::deleteOrder, HealthMallOrderDetailActivity::onNetworkError
        );
        restartableFirst(REQUEST_CONFIRM_ORDER, () ->
                        HttpRetrofit.getInstance().apiService.confirmOrder(requestContext.getUserId(), requestContext.getTagId(), requestContext.getDesc())
                                .compose(HttpRetrofit.toTransformer1())
                                .retryWhen(new RetryWhenNetworkException()),
                HealthMallOrderDetailActivity::confirmOrder, HealthMallOrderDetailActivity::onNetworkError
        );
    }
}
