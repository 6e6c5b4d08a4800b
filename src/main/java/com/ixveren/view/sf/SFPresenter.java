/*
 * Registers four restartable network requests for SFActivity under ids 1 to 4. Each one fetches
 * from the shared Retrofit api service using values read from requestContext and passes the stream
 * through HttpRetrofit.toTransformer. It then delivers the result to a matching SFActivity
 * callback, or to onNetworkError on failure. Requests 1, 3 and 4 key on the user id and retry
 * through RetryWhenNetworkException; request 2 sends the whole value map and has no retry.
 */
package com.ixveren.view.sf;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class SFPresenter extends BaseRxPresenter<SFActivity> {

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Each lambda is a factory, so requestContext is read when the factory is invoked, not at
        // registration; the user id or value map must be set by then.
        restartableFirst(1, () -> {
                    return HttpRetrofit.getInstance().apiService
                            .getFamilyList(requestContext.getUserId())
                            .compose(HttpRetrofit.toTransformer())
                            .retryWhen(new RetryWhenNetworkException());
                    }
                , SFActivity::getFamlilyList, SFActivity::onNetworkError);

        restartableFirst(2, () -> {
                    return HttpRetrofit.getInstance().apiService
                            .getSFHomeData(requestContext.getValueMap())
                            .compose(HttpRetrofit.toTransformer());
                }
                , SFActivity::getSFHomeData, SFActivity::onNetworkError);


        restartableFirst(3, () -> {
                    return HttpRetrofit.getInstance().apiService
                            .getSelectedUser(requestContext.getUserId())
                            .compose(HttpRetrofit.toTransformer())
                            .retryWhen(new RetryWhenNetworkException());
                }
                , SFActivity::getSelectedUserData, SFActivity::onNetworkError);

        restartableFirst(4, () -> {
                    return HttpRetrofit.getInstance().apiService.getListInformedConsents(requestContext.getUserId())
                            .compose(HttpRetrofit.toTransformer())
                            .retryWhen(new RetryWhenNetworkException());
                }
                , SFActivity::getConsents, SFActivity::onNetworkError);
    }
}
