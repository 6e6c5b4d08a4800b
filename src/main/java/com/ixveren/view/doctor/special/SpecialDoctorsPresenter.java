/*
 * Registers a restartable fetch under the activity's request id. It calls the action-detail
 * endpoint with the context's value map, retries on network errors, and sends the response to
 * getDoctors or the failure to onNetworkError.
 */
package com.ixveren.view.doctor.special;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class SpecialDoctorsPresenter extends BaseRxPresenter<SpecialDoctorsActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(SpecialDoctorsActivity.REQUEST_SEARCH_DOCTORS,
                () -> HttpRetrofit.getInstance().apiService.getSpecialActionDetail(requestContext.getValueMap())
                       .compose(HttpRetrofit.toTransformer())
                       .retryWhen(new RetryWhenNetworkException()),
                SpecialDoctorsActivity::getDoctors,
                SpecialDoctorsActivity::onNetworkError
        );
    }

}
