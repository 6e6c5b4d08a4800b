/*
 * Registers a single request, id 1, that fetches a dictionary for requestContext's type when
 * started. It delivers the result to the image activity's getDict, and failures that outlast the
 * network retry rule go to onNetworkError.
 */
package com.ixveren.view.health.bldetail;

import android.os.Bundle;

import com.galvoro.app.view.healthrecord.HealthInfoImageActivity;
import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class HealthInfoImagePresenter extends BaseRxPresenter<HealthInfoImageActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(1, () -> HttpRetrofit.getInstance().apiService.getDictByType(requestContext.getType())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), HealthInfoImageActivity::getDict, HealthInfoImageActivity::onNetworkError);
    }

}
