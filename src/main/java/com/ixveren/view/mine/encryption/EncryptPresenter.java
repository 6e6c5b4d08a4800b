/*
 * Registers three network requests for EncryptActivity, each keyed by one of the activity's
 * request constants. Each request builds a Retrofit call from requestContext, applies a
 * transformer and a retry on network errors, and passes a success reply to hasPwdOrNot or
 * setPwdResult. Failures from all three go to onNetworkError.
 */
package com.ixveren.view.mine.encryption;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class EncryptPresenter extends BaseRxPresenter<EncryptActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        // The base presenter is set up first, before the requests are registered under the same
        // ids the activity puts in its RequestContext.
        super.onCreate(savedState);

        // 是否设置了密码
        restartableFirst(EncryptActivity.QEQUEST_HAS_PWD_OR_NOT,
                () -> HttpRetrofit.getInstance().apiService.hadSetAPwdOrNot(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                EncryptActivity::hasPwdOrNot,
                EncryptActivity::onNetworkError);

        // 设置密码
        restartableFirst(EncryptActivity.QEQUEST_SET_PWD,
                () -> HttpRetrofit.getInstance().apiService.setPwd(requestContext.getValueMap())
                        .compose(HttpRetrofit.toStringTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                EncryptActivity::setPwdResult,
                EncryptActivity::onNetworkError);

        // 原密码 重新设置密码
        restartableFirst(EncryptActivity.QEQUEST_SET_PWD_OLD,
                () -> HttpRetrofit.getInstance().apiService.resetPwdWithOldPwd(requestContext.getValueMap())
                        .compose(HttpRetrofit.toStringTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                EncryptActivity::setPwdResult,
                EncryptActivity::onNetworkError);

    }

}
