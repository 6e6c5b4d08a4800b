/*
 * Registers the screen's three network requests under GoodsListActivity's request codes, with
 * GoodsListActivity as its view. Each factory builds its call from the presenter's requestContext,
 * applies a response transformer and RetryWhenNetworkException, and routes the result to a view
 * callback. All three send failures to onNetworkError.
 */
package com.ixveren.view.mall.list;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class GoodsListPresenter extends BaseRxPresenter<GoodsListActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The lambda reads requestContext when the request runs, not at registration, so the tag,
        // type and page set by the activity for that request are used.
        restartableFirst(GoodsListActivity.REQUEST_GOODS_LIST, () -> HttpRetrofit.getInstance().apiService.getListDrus(requestContext.getTagId(), requestContext.getType(), requestContext.getPageNo(), requestContext.getPageSize())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), GoodsListActivity::getGoods, GoodsListActivity::onNetworkError);
        // Uses the same paging fields as the tag list and the same getGoods callback, so both list
        // sources are handled alike.
        restartableFirst(GoodsListActivity.REQUEST_RECOMMEND_LIST, () -> HttpRetrofit.getInstance().apiService.listRecommendedDrugsNew(requestContext.getUserId(), requestContext.getPageNo(), requestContext.getPageSize())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), GoodsListActivity::getGoods, GoodsListActivity::onNetworkError);
        //添加购物车
        restartableFirst(GoodsListActivity.REQUEST_ADD_CART, () -> HttpRetrofit.getInstance().apiService.addShoppingCart(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer1())
                .retryWhen(new RetryWhenNetworkException()), GoodsListActivity::addResult, GoodsListActivity::onNetworkError);
    }

}
