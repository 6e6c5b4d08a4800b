/*
 * Registers the ranked goods page's three requests with the presenter base. Ids 1 and 3 both
 * deliver a page of goods to getGoods. Id 1 lists by tag id and type, and id 3 lists recommended
 * items for a user id. Both page by pageNo and pageSize read from requestContext when the lambda
 * runs. Id 2 adds an item to the cart and delivers the result to addResult. Every request sends
 * failures to onNetworkError.
 */
package com.ixveren.view.mall.rank;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class RankGoodsListPresenter extends BaseRxPresenter<RankListActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
                // Ids 1 and 3 share the getGoods callback, so the callback alone cannot tell which
                // list produced the page. The id the view starts decides the source.
                restartableFirst(1, () ->HttpRetrofit.getInstance().apiService
                .getListDrus(requestContext.getTagId(),requestContext.getType(),requestContext.getPageNo(),requestContext.getPageSize())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()),
                RankListActivity::getGoods,
                RankListActivity::onNetworkError);
        // Reads the user id in place of tag id and type. Paging fields are shared with id 1.
        restartableFirst(3, () ->HttpRetrofit.getInstance().apiService
                        .listRecommendedDrugsNew(requestContext.getUserId(),requestContext.getPageNo(),requestContext.getPageSize())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
               RankListActivity::getGoods,
                RankListActivity::onNetworkError);


        // Same cart request as the preference page: the body comes from the value map, the
        // response goes through toTransformer1, and it retries on network exceptions.
        restartableFirst(2, () ->HttpRetrofit.getInstance().apiService.addShoppingCart(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                RankListActivity::addResult,
                RankListActivity::onNetworkError);

    }

}
