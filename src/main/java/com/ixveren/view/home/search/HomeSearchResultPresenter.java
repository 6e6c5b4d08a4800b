/*
 * Registers two restartable network requests for the medicine search fragment: one loads a page of
 * search-result goods, the other adds an item to the shopping cart. Each factory reads the shared
 * requestContext when it runs and retries on network failure. Success and error are routed back to
 * the fragment's callbacks.
 */
package com.ixveren.view.home.search;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class HomeSearchResultPresenter extends BaseRxPresenter<HomeSearchMedicineNewFragment> {


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService.getSearchResultGoodsList(requestContext.getPageNo(), requestContext.getPageSize(),requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HomeSearchMedicineNewFragment::getGoodsList, HomeSearchMedicineNewFragment::onNetworkError);

        // Unlike the goods list, this result passes through toTransformer1 and sends only the
        // value map, without paging.
        restartableFirst(2,
                () -> HttpRetrofit.getInstance().apiService.addShoppingCart(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                HomeSearchMedicineNewFragment::addResult, HomeSearchMedicineNewFragment::onNetworkError);
    }

}
