/*
 * Registers two restartable network calls for HomeSearchActivity. Call 2 fetches hot search
 * keywords, and call 1 fetches a doctor list from the current requestContext's value map. Each
 * result goes to the activity's handler or to onNetworkError, and retryWhen retries the call with
 * RetryWhenNetworkException.
 */
package com.ixveren.view.home.search;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class HomeSearchPresenter extends BaseRxPresenter<HomeSearchActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Id 2 needs no parameters, so hot keywords can be requested without setting a value map.
        restartableFirst(2, () ->
                HttpRetrofit.getInstance().apiService.getHotKeyWord()
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()), HomeSearchActivity::getHotLabelsResult, HomeSearchActivity::onNetworkError);

        // The value map is read when the call is built, so it must be set before id 1 is started.
        restartableFirst(1, () ->
                        HttpRetrofit.getInstance().apiService.getListDoctors(requestContext.getValueMap())
                                .compose(HttpRetrofit.toTransformer())
                                .retryWhen(new RetryWhenNetworkException()), HomeSearchActivity::getDoctors
                , HomeSearchActivity::onNetworkError);


    }
}
