/*
 * Registers a restartable request under id 1 that fetches the doctor list with the current request
 * context's value map, retries on network errors, and passes the result or the failure to the
 * search activity.
 */
package com.ixveren.view.doctor.search;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class SearchDoctorsPresenter extends BaseRxPresenter<SearchDoctorsActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService.getListDoctors(requestContext.getValueMap())
                       .compose(HttpRetrofit.toTransformer())
                       .retryWhen(new RetryWhenNetworkException()),
                SearchDoctorsActivity::getDoctors,
                SearchDoctorsActivity::onNetworkError
        );
    }

}
