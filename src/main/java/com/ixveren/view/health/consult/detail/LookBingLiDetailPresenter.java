/*
 * Registers four network requests for the medical record detail screen under ids 1 to 4. Each
 * request is built only when it runs, from the current requestContext. Each response goes through
 * an HttpRetrofit transformer and is retried on network exceptions. The result then reaches one
 * activity method, or onNetworkError on failure.
 */
package com.ixveren.view.health.consult.detail;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class LookBingLiDetailPresenter extends BaseRxPresenter<LookBingLiDetailActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(1, () -> HttpRetrofit.getInstance().apiService
                .getPatientHealingDetail(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException())
                , LookBingLiDetailActivity::getBingLiDetailData, LookBingLiDetailActivity::onNetworkError);

        // Id 2 uses toTransformer1 instead of the toTransformer used by the other three requests,
        // so its result type passed to saveResult can differ.
        restartableFirst(2, () -> HttpRetrofit.getInstance().apiService
                .saveHealthDossier(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer1())
                .retryWhen(new RetryWhenNetworkException())
                , LookBingLiDetailActivity::saveResult, LookBingLiDetailActivity::onNetworkError);

        restartableFirst(3, () -> HttpRetrofit.getInstance().apiService
                .showSaveButton(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), LookBingLiDetailActivity::showBtn,
                LookBingLiDetailActivity::onNetworkError);

        // Id 4 sends the tag id and hospital id as separate arguments instead of the request value
        // map.
        restartableFirst(4, () -> HttpRetrofit.getInstance().apiService
                .getOutHealingInfo(requestContext.getTagId(),requestContext.getHosId())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), LookBingLiDetailActivity::getOutHealingInfo,
                LookBingLiDetailActivity::onNetworkError);

    }
}
