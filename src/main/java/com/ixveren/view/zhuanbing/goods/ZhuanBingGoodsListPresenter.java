/*
 * Registers, under REQUEST_GOODS_LIST, the product-list call that requestGoods starts. The call
 * sends the tag id from requestContext, applies the HttpRetrofit transformer, retries via
 * RetryWhenNetworkException, and routes the result to getGoods or the error to onNetworkError.
 */
package com.ixveren.view.zhuanbing.goods;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ZhuanBingGoodsListPresenter extends BaseRxPresenter<ZhuanBingGoodsListActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(ZhuanBingGoodsListActivity.REQUEST_GOODS_LIST,
                () -> HttpRetrofit.getInstance().apiService.getZhuanBingProductList(requestContext.getTagId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ZhuanBingGoodsListActivity::getGoods, ZhuanBingGoodsListActivity::onNetworkError);

    }
}
