/*
 * Registers the two account-deletion requests for the web page activity: a user check and the
 * deletion itself. Each factory builds its API call from the shared requestContext when started,
 * applies the common transformer and network-retry rule, and sends the result or error to the
 * activity.
 */
package com.ixveren.view.web;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * 注销账号：1 校验用户信息，2 用短信验证码注销
 */
public class DeleteUserPresenter extends BaseRxPresenter<DeleteInfoWebviewActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        // The base presenter is set up first, before any restartable is registered under the
        // activity's request ids.
        super.onCreate(savedState);
        // desc 为用户名
        restartableFirst(DeleteInfoWebviewActivity.REQUEST_SERVICE, () -> HttpRetrofit.getInstance().apiService
                        .checkUserInfo(requestContext.getDesc())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                DeleteInfoWebviewActivity::checkResult, DeleteInfoWebviewActivity::onNetworkError);
        // type 为短信验证码
        restartableFirst(DeleteInfoWebviewActivity.REQUEST_DELETE, () -> HttpRetrofit.getInstance().apiService
                        .logoutUser(requestContext.getDesc(), requestContext.getType())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                DeleteInfoWebviewActivity::deleteResult, DeleteInfoWebviewActivity::onNetworkError);
    }
}
