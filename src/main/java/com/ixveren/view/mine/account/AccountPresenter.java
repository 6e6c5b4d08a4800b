/*
 * Registers restartable request 1, which fetches the coupon list using parameters from
 * requestContext. It applies the shared HttpRetrofit transformer, retries on network errors and
 * delivers either to AccountActivity.getCouponData or to AccountActivity.onNetworkError.
 */
package com.ixveren.view.mine.account;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * 我的优惠券presenter
 */
public class AccountPresenter extends BaseRxPresenter<AccountActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        // The base presenter is set up before the restartable request is registered.
        super.onCreate(savedState);

        // 查询优惠券列表
        restartableFirst(1, () -> HttpRetrofit.getInstance().apiService
                .findCouponList(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), AccountActivity::getCouponData, AccountActivity::onNetworkError);
    }
}
