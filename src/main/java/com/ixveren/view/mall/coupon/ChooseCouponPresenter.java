/*
 * Maps the activity's two request ids to network calls and routes each result back to the
 * activity. The coupon-list call uses the user and order ids from the RequestContext, and the save
 * call posts its value map. Both pass through HttpRetrofit's transformer and are resubscribed on
 * the errors RetryWhenNetworkException accepts. Success goes to getCouponList or getResult, and
 * failure goes to onNetworkError.
 */
package com.ixveren.view.mall.coupon;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ChooseCouponPresenter extends BaseRxPresenter<ChooseCouponActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered in onCreate so the activity's request(...) with REQUEST_COUPON_LIST can start
        // it later.
        restartableFirst(ChooseCouponActivity.REQUEST_COUPON_LIST, () ->
                        HttpRetrofit.getInstance()
                                .apiService
                                .getCouponList(requestContext.getUserId(), requestContext.getOrderId())
                                .compose(HttpRetrofit.toTransformer())
                                .retryWhen(new RetryWhenNetworkException())
                , ChooseCouponActivity::getCouponList, ChooseCouponActivity::onNetworkError);
        // saveCountList receives the whole value map built in requestSaveCouponList, including
        // couponIdList and isUseCoin.
        restartableFirst(ChooseCouponActivity.REQUEST_SAVE_COUPON, () ->
                        HttpRetrofit.getInstance()
                                .apiService
                                .saveCountList(requestContext.getValueMap())
                                .compose(HttpRetrofit.toTransformer())
                                .retryWhen(new RetryWhenNetworkException())
                , ChooseCouponActivity::getResult, ChooseCouponActivity::onNetworkError);
    }
}
