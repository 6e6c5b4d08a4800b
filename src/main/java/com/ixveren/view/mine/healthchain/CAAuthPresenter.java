/*
 * Registers the single commit request under id 1. The restartable posts the activity's value map
 * through commitData, converts the response to a string and retries on network errors. The result
 * goes to getKeyId, and any error goes to onNetworkError.
 */
package com.ixveren.view.mine.healthchain;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class CAAuthPresenter extends BaseRxPresenter<CAAuthActivity> {
    /**
     * Must stay equal to CAAuthActivity.QEQUEST_COMMIT so the activity's request reaches this
     * restartable.
     */
    private static final int QEQUEST_COMMIT = 1;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(QEQUEST_COMMIT, () -> HttpRetrofit.getInstance().apiService.commitData(requestContext.getValueMap())
                .compose(HttpRetrofit.toStringTransformer())
                .retryWhen(new RetryWhenNetworkException()), CAAuthActivity::getKeyId, CAAuthActivity::onNetworkError);
    }
}
