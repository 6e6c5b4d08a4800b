package com.ixveren.view.mall.shoppingcart.settlement;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * Registers the two order requests under ids that the activity starts by number.
 */
public class OrderCommitPresenter extends BaseRxPresenter<OrderCommitActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Id 2 fetches the settlement amounts and id 1 submits the order. Both read requestContext
        // when started; only id 2 retries on network errors, so an order is never sent twice.
        restartableFirst(2, () -> HttpRetrofit.getInstance().apiService.saveCountList(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()),
                OrderCommitActivity::getResult, OrderCommitActivity::onNetworkError);

        restartableFirst(1, () -> HttpRetrofit.getInstance().apiService.relSaveOrder(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer()),
                OrderCommitActivity::getRealSaveResult, OrderCommitActivity::onNetworkError);
    }
}
