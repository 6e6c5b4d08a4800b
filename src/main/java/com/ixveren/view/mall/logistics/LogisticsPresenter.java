/*
 * Registers the two network requests that LogisticsDetailActivity issues, keyed by its
 * REQUEST_DEETAIL and REQUEST_List ids. Each factory builds a Retrofit call from the current
 * requestContext fields, applies the shared transformer and network retry, and routes the result
 * to getDetail or getLogisticsList and any error to onNetworkError.
 */
package com.ixveren.view.mall.logistics;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class LogisticsPresenter extends BaseRxPresenter<LogisticsDetailActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The lambda reads requestContext only when the request runs, so it uses the values the
        // activity set on that request's RequestContext.
        restartableFirst(LogisticsDetailActivity.REQUEST_DEETAIL,
                () -> HttpRetrofit.getInstance().apiService.getLogisticsDetail(requestContext.getUserId(), requestContext.getTagId(), requestContext.getDesc(),requestContext.getType())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                LogisticsDetailActivity::getDetail,
                LogisticsDetailActivity::onNetworkError);
        // Arguments are desc and then type, which is the carrier code and tracking number set by
        // requestLogisticsList.
        restartableFirst(LogisticsDetailActivity.REQUEST_List,
                () -> HttpRetrofit.getInstance().apiService.getLogisticsList(requestContext.getDesc(),requestContext.getType())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                LogisticsDetailActivity::getLogisticsList,
                LogisticsDetailActivity::onNetworkError);
    }

}
