/*
 * Registers the goods detail screen's seven network requests, each under its own integer id with a
 * success callback on GoodsDetailActivity. Each factory reads requestContext only when it runs, so
 * the caller fills the tag id, user id or value map before that request starts. Every request
 * passes through a transformer, retries through RetryWhenNetworkException, and reports failure to
 * the shared onNetworkError.
 */
package com.ixveren.view.mall.detail;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class GoodsDetailPresenter extends BaseRxPresenter<GoodsDetailActivity> {
    /**
     * These ids are the keys the registrations are filed under, so each must stay distinct.
     */
    private static final int GET_DATA = 1;
    private static final int ADD_CART = 2;
    private static final int GET_COUPON = 3;
    private static final int RECEIVE_COUPON = 4;
    private static final int GET_CART_SIZE = 5;
    private static final int GET_SHOP_INFO = 6;
    private static final int PRE_SAVE_ORDER = 7;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // ADD_CART and PRE_SAVE_ORDER use toTransformer1, RECEIVE_COUPON and GET_CART_SIZE use
        // toStringTransformer, and the rest use toTransformer. Each callback receives the type its
        // transformer produces.
        restartableFirst(GET_DATA, () -> HttpRetrofit.getInstance().apiService
                .getGoodsDetail(requestContext.getTagId(), requestContext.getUserId())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), GoodsDetailActivity::getGoodsDetail,
                GoodsDetailActivity::onNetworkError);
        restartableFirst(ADD_CART, () -> HttpRetrofit.getInstance().apiService
                .addShoppingCart(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer1())
                .retryWhen(new RetryWhenNetworkException()), GoodsDetailActivity::addResult,
                GoodsDetailActivity::onNetworkError);
        restartableFirst(GET_COUPON, () -> HttpRetrofit.getInstance().apiService
                .findShowCoupons(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), GoodsDetailActivity::getCouponList,
                GoodsDetailActivity::onNetworkError);
        restartableFirst(RECEIVE_COUPON, () -> HttpRetrofit.getInstance().apiService
                .saveCoupon(requestContext.getValueMap())
                .compose(HttpRetrofit.toStringTransformer())
                .retryWhen(new RetryWhenNetworkException()), GoodsDetailActivity::receiveResult,
                GoodsDetailActivity::onNetworkError);
        restartableFirst(GET_CART_SIZE, () -> HttpRetrofit.getInstance().apiService
                .queryCartSize(requestContext.getValueMap())
                .compose(HttpRetrofit.toStringTransformer())
                .retryWhen(new RetryWhenNetworkException()), GoodsDetailActivity::getCartSize,
                GoodsDetailActivity::onNetworkError);
        // Reads the same tag id field as GET_DATA, so whatever requestContext holds when this
        // request starts decides which supplier is fetched.
        restartableFirst(GET_SHOP_INFO, () -> HttpRetrofit.getInstance().apiService
                .getSupplierInfoById(requestContext.getTagId())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), GoodsDetailActivity::getSupplierInfo,
                GoodsDetailActivity::onNetworkError);
        // Sends the tag id together with the value map, so both must be set before this request
        // starts.
        restartableFirst(PRE_SAVE_ORDER, () -> HttpRetrofit.getInstance().apiService
                .preSaveOrder(requestContext.getTagId(), requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer1())
                .retryWhen(new RetryWhenNetworkException()), GoodsDetailActivity::preSaveResult,
                GoodsDetailActivity::onNetworkError);
    }
}
