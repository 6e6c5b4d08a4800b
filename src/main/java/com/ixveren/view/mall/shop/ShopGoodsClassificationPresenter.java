/*
 * Registers the fragment's two network calls under REQUEST_GOODS_LIST and REQUEST_ADD_CART. Each
 * factory builds its call from the value map of the current requestContext and retries on network
 * errors. It passes the result to the matching fragment method, and both calls share
 * onNetworkError.
 */
package com.ixveren.view.mall.shop;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ShopGoodsClassificationPresenter extends BaseRxPresenter<ShopGoodsClassificationFragment> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(ShopGoodsClassificationFragment.REQUEST_GOODS_LIST,
                () -> HttpRetrofit.getInstance().apiService.getSupplierMedicineList(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ShopGoodsClassificationFragment::getGoodsList, ShopGoodsClassificationFragment::onNetworkError);
        restartableFirst(ShopGoodsClassificationFragment.REQUEST_ADD_CART,
                () -> HttpRetrofit.getInstance().apiService.addShoppingCart(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                ShopGoodsClassificationFragment::addResult, ShopGoodsClassificationFragment::onNetworkError);
    }
}
