/*
 * Wires PathChildDetailActivity's only request. The id stored in the request's userId slot goes to
 * getSubContentDetail, the result passes through toTransformer and is retried on network errors,
 * and then it reaches the view's callbacks.
 */
package com.ixveren.view.health.path;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class PathChildDetailPresenter extends BaseRxPresenter<PathChildDetailActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);


        // This is registered in onCreate, so it exists before the activity calls request with
        // REQUEST_SUBCONTENT.
        restartableFirst(
                PathChildDetailActivity.REQUEST_SUBCONTENT,
                () -> HttpRetrofit.getInstance().apiService.getSubContentDetail(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                PathChildDetailActivity::getSubContent,
                PathChildDetailActivity::onNetworkError);

    }

}
