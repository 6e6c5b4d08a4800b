/*
 * Registers restartable request 1 to deregister the current user on the server. It sends the user
 * id from requestContext through the shared Retrofit service and retries on network failures. The
 * outcome is routed to the bound CancelAccountActivity: deleteResult on success, onNetworkError on
 * failure.
 */
package com.ixveren.view.mine.setting;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class CancelAccountPresenter extends BaseRxPresenter<CancelAccountActivity> {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        restartableFirst(1,
                // 1. 要执行的网络任务
                () -> HttpRetrofit.getInstance().apiService.logoutUser(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                // 成功
                CancelAccountActivity::deleteResult,
                // 失败
                CancelAccountActivity::onNetworkError);
    }



}
