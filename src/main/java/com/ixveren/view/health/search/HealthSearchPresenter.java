/*
 * Registers the search screen's three network requests under ids 1, 2 and 3: loading the image
 * categories and search history, clearing the history, and running a search. Each request goes
 * through the shared transformer and retries on network errors. Its result, or its error, is
 * handed to the matching activity method. The requests are started by these ids.
 */
package com.ixveren.view.health.search;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class HealthSearchPresenter extends BaseRxPresenter<HealthSearchActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        // The factories are lambdas, so the user id and the search values are read from
        // requestContext each time a request starts, not when it is registered here.
        super.onCreate(savedState);
        //查询搜索历史
        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService.getImageCategoryAndSearchHistory(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthSearchActivity::getSearchHistroy,
                HealthSearchActivity::onNetworkError);

        //清空搜索历史
        restartableFirst(2,
                () -> HttpRetrofit.getInstance().apiService.clearHistory(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthSearchActivity::clearHistroyResult,
                HealthSearchActivity::onNetworkError);

        //搜索
        restartableFirst(3,
                () -> HttpRetrofit.getInstance().apiService.search(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthSearchActivity::searchResult,
                HealthSearchActivity::onNetworkError);


    }
}
