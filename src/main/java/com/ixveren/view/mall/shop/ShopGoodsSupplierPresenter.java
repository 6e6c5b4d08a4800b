/*
 * Registers two calls for ShopGoodsClassificationActivity. Id 1 loads supplier info by
 * requestContext's tag id into getSupplierInfo. Id 2 queries the cart size with the value map and
 * passes a string-transformed result to getCartSize. Both retry on network errors and report
 * failures to the activity's onNetworkError.
 */
package com.ixveren.view.mall.shop;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ShopGoodsSupplierPresenter extends BaseRxPresenter<ShopGoodsClassificationActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The ids are bare numbers, so callers must use 1 and 2 to start these calls.
        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService.getMedicineSupplierInfoById(requestContext.getTagId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ShopGoodsClassificationActivity::getSupplierInfo, ShopGoodsClassificationActivity::onNetworkError);
        restartableFirst(2,
                () -> HttpRetrofit.getInstance().apiService.queryCartSize(requestContext.getValueMap())
                        .compose(HttpRetrofit.toStringTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ShopGoodsClassificationActivity::getCartSize, ShopGoodsClassificationActivity::onNetworkError);
    }
}
