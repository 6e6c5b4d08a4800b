/*
 * Fetches supplier details for the order-detail screen. Restartable 1 requests getSupplierInfoById
 * with the request context's tag id and retries on network failure. It passes the first result to
 * the activity's getSupplierInfo, or an error to its onNetworkError.
 */
package com.ixveren.view.mall.shoppingcart.orderdetail;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class GoodsOrderDetailPresenter extends BaseRxPresenter<GoodsOrderDetailActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService
                        .getSupplierInfoById(requestContext.getTagId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                GoodsOrderDetailActivity::getSupplierInfo,
                GoodsOrderDetailActivity::onNetworkError);
    }

}
