/*
 * Registers two restartable network requests for the search results screen. Id 1 fetches a page of
 * matching goods and delivers it to getGoodsList, and id 2 adds an item to the cart and delivers
 * the outcome to addResult. Both lambdas read requestContext only when the request is started, so
 * its page number, page size and value map must be filled in before starting either id.
 */
package com.ixveren.view.mall.shop.shopsearch;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ShopSearchResultPresenter extends BaseRxPresenter<ShopSearchResultActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(1, () -> HttpRetrofit.getInstance().apiService
                        .getSearchResultGoodsList(requestContext.getPageNo(), requestContext.getPageSize(),requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , ShopSearchResultActivity::getGoodsList, ShopSearchResultActivity::onNetworkError);

        // Uses toTransformer1 rather than toTransformer, so the cart response takes a different
        // transform before reaching addResult.
        restartableFirst(2, () -> HttpRetrofit.getInstance().apiService
                        .addShoppingCart(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException())
                , ShopSearchResultActivity::addResult, ShopSearchResultActivity::onNetworkError);
    }
}
