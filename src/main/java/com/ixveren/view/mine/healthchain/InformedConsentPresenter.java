/*
 * Maps each of the activity's four request ids to a network call and to the activity method that
 * takes its result, with onNetworkError taking every failure. Each call reads its parameters from
 * requestContext when it runs, applies a response transformer and retries through
 * RetryWhenNetworkException.
 */
package com.ixveren.view.mine.healthchain;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class InformedConsentPresenter extends BaseRxPresenter<InformedConsentActivity> {

    /**
     * Registers all four calls once, when the presenter is created; any id the activity sends
     * later must be registered here.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        // The sign-value call uses the string transformer because sigeValue takes a String; saving
        // the auth status uses toTransformer1 and feeds saveResult, and the other two calls
        // deliver beans through toTransformer.
        super.onCreate(savedState);
        //获取eventData
        restartableFirst(InformedConsentActivity.QEQUEST_EVENT_DATA, () ->
                HttpRetrofit.getInstance().apiService.getLoginEventData(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()), InformedConsentActivity::getLoginEventData,
                InformedConsentActivity::onNetworkError);
        //保存授权状态
        restartableFirst(InformedConsentActivity.QEQUEST_SAVE_AUTH_STATUS, () ->
                HttpRetrofit.getInstance().apiService.saveAuthInfo(requestContext.getUserId(),
                        requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()), InformedConsentActivity::saveResult,
                InformedConsentActivity::onNetworkError);
        //获取pdf签章挑战数据
        restartableFirst(InformedConsentActivity.QEQUEST_SIGN_VALUE, () ->
                HttpRetrofit.getInstance().apiService.getSignValue(requestContext.getValueMap())
                        .compose(HttpRetrofit.toStringTransformer())
                        .retryWhen(new RetryWhenNetworkException()), InformedConsentActivity::sigeValue,
                InformedConsentActivity::onNetworkError);
        //获取pdf签章结果
        restartableFirst(InformedConsentActivity.QEQUEST_PDF_RESULT, () ->
                HttpRetrofit.getInstance().apiService.getPdfResult(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()), InformedConsentActivity::pdfResult,
                InformedConsentActivity::onNetworkError);
    }
}
