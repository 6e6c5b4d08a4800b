/*
 * Registers three restartable network requests for HealthFileActivity, keyed 1, 2 and 3. Keys 1
 * and 2 fetch the family list and the selected user by the request context's user id. Key 3 runs a
 * search built from the context's value map. Each call goes through HttpRetrofit's transformer, is
 * retried on network exceptions, and hands its result or error to the matching activity method.
 */
package com.ixveren.view.mine.healthfile;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class HealthFilePresenter extends BaseRxPresenter<HealthFileActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads requestContext only when the request starts, so the caller sets the
        // user id before requesting key 1.
        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService.getFamilyList(requestContext.getUserId()).compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthFileActivity::getFamlilyList, HealthFileActivity::onNetworkError);
        restartableFirst(2,
                () -> HttpRetrofit.getInstance().apiService.getSelectedUser(requestContext.getUserId()).compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthFileActivity::getSelectedUserData, HealthFileActivity::onNetworkError);
        restartableFirst(3,
                () -> HttpRetrofit.getInstance().apiService.search(requestContext.getValueMap()).compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthFileActivity::searchResult, HealthFileActivity::onNetworkError);
    }
}
