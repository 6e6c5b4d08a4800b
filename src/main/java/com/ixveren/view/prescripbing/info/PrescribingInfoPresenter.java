/*
 * Registers the two network requests the prescribing-info screen can start, keyed by ids 0 and 1.
 * Each request factory reads its arguments from requestContext when it runs, so those values must
 * be set before the request starts. Success results go to the activity's handler methods, and
 * failures go to onNetworkError.
 */
package com.ixveren.view.prescripbing.info;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class PrescribingInfoPresenter extends BaseRxPresenter<PrescribingInfoActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Id 0 deletes a picture by the context's tag id. It uses toTransformer1 and retries
        // through RetryWhenNetworkException, then delivers to deletePic.
        restartableFirst(0,
                () -> HttpRetrofit.getInstance().apiService.deletePic(requestContext.getTagId())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                PrescribingInfoActivity::deletePic,
                PrescribingInfoActivity::onNetworkError);
        // Id 1 submits the context's value map to create a prescription order. It has no retry,
        // unlike id 0, and passes the result to saveResult.
        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService.generatePrescriptionOrder(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer()),
                PrescribingInfoActivity::saveResult,
                PrescribingInfoActivity::onNetworkError);
    }
}
