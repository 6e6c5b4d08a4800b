/*
 * Registers the save call for BindCardActivity under REQUEST_SAVE. The request context's value map
 * is sent to saveMedicalCard, wrapped with a retry policy, and the outcome is delivered to
 * saveResult or onNetworkError.
 */
package com.ixveren.view.health.consult.add;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class BindCardPresenter extends BaseRxPresenter<BindCardActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(BindCardActivity.REQUEST_SAVE, () ->
                        HttpRetrofit.getInstance().apiService.saveMedicalCard(requestContext.getValueMap())
                                .compose(HttpRetrofit.toTransformer1())
                                .retryWhen(new RetryWhenNetworkException()),
                BindCardActivity::saveResult,
                BindCardActivity::onNetworkError);
    }
}
