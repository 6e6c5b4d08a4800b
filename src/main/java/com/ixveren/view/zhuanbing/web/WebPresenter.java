/*
 * Registers the single service-info request for FuWuWebviewActivity under id 1, matching the
 * activity's REQUEST_SERVICE. User id, tag id and desc from requestContext are passed in that
 * order, and the call is wrapped in RetryWhenNetworkException. Success goes to getServiceData and
 * failure to onNetworkError.
 */
package com.ixveren.view.zhuanbing.web;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class WebPresenter extends BaseRxPresenter<FuWuWebviewActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(1, () -> //获取服务信息
                        HttpRetrofit.getInstance().apiService.getServiceListAndOtherInfo(requestContext.getUserId(), requestContext.getTagId(), requestContext.getDesc())
                                .compose(HttpRetrofit.toTransformer()).retryWhen(new RetryWhenNetworkException()),
                FuWuWebviewActivity::getServiceData, FuWuWebviewActivity::onNetworkError);
    }
}
