/*
 * Registers the password-reset call under ResetPwdActivity.REQUEST_RESET. It posts the value map
 * from requestContext, converts the response to a string, retries on network errors, and hands the
 * outcome to resetResult or onNetworkError.
 */
package com.ixveren.view.mine.reset;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ResetPresenter extends BaseRxPresenter<ResetPwdActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // This id must match the one passed to RequestContext in ResetPwdActivity.onClick.
        restartableFirst(ResetPwdActivity.REQUEST_RESET,
                ()->
                        HttpRetrofit.getInstance().apiService.resetPwdWithoutOldPwd(requestContext.getValueMap())
                                .compose(HttpRetrofit.toStringTransformer())
                                .retryWhen(new RetryWhenNetworkException()),
                ((activity, result) -> {
                    activity.resetResult(result);
                }), (activity, throwable) -> {
                    activity.onNetworkError(throwable);
                });
    }
}
