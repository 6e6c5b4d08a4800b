/*
 * Registers the cart screen's six network requests, each under one of the ids below. Each factory
 * lambda reads requestContext only when its request runs, so the user id, tag id, maps and paging
 * values must be set before that id is started. Every chain retries on network errors, sends
 * success to a fragment method and sends failure to onNetworkError.
 */
package com.ixveren.view.mall.shoppingcart;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ShoppingCartPresenter extends BaseRxPresenter<HealthyMallShoppingCartFragment> {
    /**
     * Ids that select a registered request. Each registration uses a distinct id.
     */
    public static final int RESTARTABLE_FIRST = 1;
    public static final int RESTARTABLE_DELETE = 2;
    public static final int RESTARTABLE_ADD_SHOPPING_CART = 3;
    public static final int RESTARTABLE_ALTER_SHOPPING_CART = 4;
    public static final int RESTARTABLE_RECOMMEND = 5;
    public static final int RESTARTABLE_TIQIANCHECK = 6;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(RESTARTABLE_FIRST,//获取购物车列表 Retrofit+RxJava
                () -> HttpRetrofit.getInstance().apiService.getCartListNew(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthyMallShoppingCartFragment::getCartList, (view, message) ->
                        view.onNetworkError(message));

        // Quantity changes reuse getCartList as their result handler, so the fragment handles the
        // reply the same way as a cart list load.
        restartableFirst(RESTARTABLE_ALTER_SHOPPING_CART,//修改购物车数量 Retrofit+RxJava
                () -> HttpRetrofit.getInstance().apiService.updateBuyAmountThird(requestContext.getUserId(), requestContext.getTagId(), requestContext.getValueMap1())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthyMallShoppingCartFragment::getCartList, (view, message) ->
                        view.onNetworkError(message));

        restartableFirst(RESTARTABLE_DELETE,//删除药品 Retrofit+RxJava
                () -> HttpRetrofit.getInstance().apiService.deleteGoodsThird(requestContext.getUserId(), requestContext.getTagId(),
                        requestContext.getDesc())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthyMallShoppingCartFragment::delete, (view, message) ->
                        view.onNetworkError(message));

        // Add and pre-save pass through toTransformer1 instead of toTransformer, which the other
        // four use.
        restartableFirst(RESTARTABLE_ADD_SHOPPING_CART,//添加购物车 Retrofit+RxJava
                () -> HttpRetrofit.getInstance().apiService.addShoppingCart(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthyMallShoppingCartFragment::addResult, (view, message) ->
                        view.onNetworkError(message));

        restartableFirst(RESTARTABLE_RECOMMEND,
                () -> HttpRetrofit.getInstance().apiService.listRecommendedDrugsNew(requestContext.getUserId(), requestContext.getPageNo(), requestContext.getPageSize())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthyMallShoppingCartFragment::getGoods, (view, message) ->
                        view.onNetworkError(message));

        // Shares getValueMap with add-to-cart, so whichever caller filled the map last decides
        // what is sent.
        restartableFirst(RESTARTABLE_TIQIANCHECK,//提前预约数量
                () -> HttpRetrofit.getInstance().apiService.preSaveOrder(requestContext.getTagId(), requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthyMallShoppingCartFragment::preSaveResult, (view, message) ->
                        view.onNetworkError(message));
    }
}
