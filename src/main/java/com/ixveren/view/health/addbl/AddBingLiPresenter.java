/*
 * Registers five network requests, numbered 1 to 5, whose results go back to the add-record
 * activity. Each factory builds its request from requestContext only when the factory runs, so the
 * caller must fill the needed values before starting a request by its id. Every request goes
 * through the shared transformer and retries on network exceptions. Success calls the matching
 * activity method, and any failure goes to onNetworkError.
 */
package com.ixveren.view.health.addbl;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class AddBingLiPresenter extends BaseRxPresenter<AddBingLiActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Request 1 loads the family list for the current user id.
        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService.getFamilyList(requestContext.getUserId()).compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                AddBingLiActivity::getFamlilyList,
                AddBingLiActivity::onNetworkError);
        // Request 2 loads the selected user for the same user id.
        restartableFirst(2,
                () -> HttpRetrofit.getInstance().apiService.getSelectedUser(requestContext.getUserId()).compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                AddBingLiActivity::getSelectedUserData,
                AddBingLiActivity::onNetworkError);

        // Request 3 searches hospitals by the desc text, which request 4 also reads, so whichever
        // search runs sees the latest desc.
        restartableFirst(3,
                () -> HttpRetrofit.getInstance().apiService.searchHos(requestContext.getDesc()).compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                AddBingLiActivity::getSearchHos,
                AddBingLiActivity::onNetworkError);
        // Request 4 needs a hospital id already set, normally from a hospital chosen through
        // request 3, plus the department search text.
        restartableFirst(4,
                () -> HttpRetrofit.getInstance().apiService.searchDep(requestContext.getHosId(),requestContext.getDesc()).compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                AddBingLiActivity::getSearchDep,
                AddBingLiActivity::onNetworkError);
        // Request 5 sends the whole value map as the new record, and its result is passed to
        // saveResult.
        restartableFirst(5,
                () -> HttpRetrofit.getInstance().apiService.addBingLi(requestContext.getValueMap()).compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                AddBingLiActivity::saveResult,
                AddBingLiActivity::onNetworkError);
    }
}
