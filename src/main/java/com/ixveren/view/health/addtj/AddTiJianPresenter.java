/*
 * Sets up four network requests for the add screen, each registered under an integer id with a
 * factory that builds the call and a pair of activity callbacks for the result and for a failure.
 * The factories read requestContext only when they run, so the user id, search text or value map
 * must be in place before the matching request is started. Every call passes through
 * HttpRetrofit's shared transformer and is retried on network errors before onNetworkError is
 * reached.
 */
package com.ixveren.view.health.addtj;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class AddTiJianPresenter extends BaseRxPresenter<AddTiJianActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        // The base presenter has to finish its own creation before any restartable is registered.
        super.onCreate(savedState);
        //获取亲友
        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService.getFamilyList(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                AddTiJianActivity::getFamlilyList,
                AddTiJianActivity::onNetworkError);

        //获取选中亲友
        restartableFirst(2,
                () -> HttpRetrofit.getInstance().apiService.getSelectedUser(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                AddTiJianActivity::getSelectedUserData,
                AddTiJianActivity::onNetworkError);

        // Id 3 sends requestContext.getDesc() as the hospital search term and passes the result to
        // getSearchHos.
        restartableFirst(3,
                () -> HttpRetrofit.getInstance().apiService.searchHos(requestContext.getDesc())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                AddTiJianActivity::getSearchHos,
                AddTiJianActivity::onNetworkError);

        // Id 4 posts whatever map requestContext holds at that moment; saveSuccess is called only
        // after the call and its retries have succeeded.
        restartableFirst(4,
                () -> HttpRetrofit.getInstance().apiService.addTiJian(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                AddTiJianActivity::saveSuccess,
                AddTiJianActivity::onNetworkError);
    }
}
