/*
 * Registers four network requests for the order list fragment under ids 1 to 4: fetch a page of
 * orders, then cancel, delete or confirm one order. Each factory reads requestContext only when
 * the request is built, so the caller must set the user id, paging values, filter map, or tag id
 * and description before starting that id. Every request retries through RetryWhenNetworkException
 * and hands its result to the matching fragment method, or its error to onNetworkError.
 */
package com.ixveren.view.mall.order;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class MallOrderChildPresenter extends BaseRxPresenter<MallOrderChildFragment> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Page number, page size and the value map are read at call time, so paging forward means
        // updating requestContext and then restarting id 1.
        restartableFirst(1, () -> HttpRetrofit.getInstance().apiService.getMedicineOrderList(requestContext.getUserId(),
                requestContext.getPageNo(), requestContext.getPageSize(), requestContext.getValueMap())
                    .compose(HttpRetrofit.toTransformer())
                    .retryWhen(new RetryWhenNetworkException()),
                MallOrderChildFragment::getGoodsList,
                MallOrderChildFragment::onNetworkError);

        // Ids 2 to 4 all read tagId and desc from the one shared requestContext, so each request
        // uses whatever values were set just before it started.
        restartableFirst(2, () -> HttpRetrofit.getInstance().apiService.cancleOrder(requestContext.getUserId(),
                requestContext.getTagId(), requestContext.getDesc())
                .compose(HttpRetrofit.toTransformer1())
                .retryWhen(new RetryWhenNetworkException()),
                MallOrderChildFragment::cancleOrder,
                MallOrderChildFragment::onNetworkError);

        restartableFirst(3, () -> HttpRetrofit.getInstance().apiService.deleteOrder(requestContext.getUserId(),
                requestContext.getTagId(), requestContext.getDesc())
                .compose(HttpRetrofit.toTransformer1())
                .retryWhen(new RetryWhenNetworkException()),
                MallOrderChildFragment::deleteOrder,
                MallOrderChildFragment::onNetworkError);

        restartableFirst(4, ()-> HttpRetrofit.getInstance().apiService.confirmOrder(requestContext.getUserId(),
                requestContext.getTagId(), requestContext.getDesc())
                .compose(HttpRetrofit.toTransformer1())
                .retryWhen(new RetryWhenNetworkException()),
                MallOrderChildFragment::confirmOrder,
                MallOrderChildFragment::onNetworkError);
    }
}
