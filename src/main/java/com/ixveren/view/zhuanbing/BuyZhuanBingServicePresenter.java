/*
 * Registers the three network requests of the special-disease service purchase screen, each keyed
 * by a request id constant on the activity. Every factory builds its call from the fields of
 * requestContext and passes it through the shared HttpRetrofit transformer. The result goes to a
 * matching activity callback, and failures go to onNetworkError.
 */
package com.ixveren.view.zhuanbing;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * 购买专病服务包: id 1 服务包与推荐医生, id 2 提交订单, id 3 生成支付凭证
 */
public class BuyZhuanBingServicePresenter extends BaseRxPresenter<BuyZhuanBingServiceActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(BuyZhuanBingServiceActivity.REQUEST_SERVICE,
                () -> HttpRetrofit.getInstance().apiService.getServiceListAndOtherInfo(requestContext.getUserId(), requestContext.getTagId(), requestContext.getDesc())
                        .compose(HttpRetrofit.toTransformer()).retryWhen(new RetryWhenNetworkException()),
                BuyZhuanBingServiceActivity::getServiceData, BuyZhuanBingServiceActivity::onNetworkError);
        // Unlike the service-list and bill calls, saving the order has no retryWhen, so a network
        // failure goes straight to onNetworkError instead of sending the order again.
        restartableFirst(BuyZhuanBingServiceActivity.REQUEST_SAVE_ORDER,
                () -> HttpRetrofit.getInstance().apiService.zbSaveOrder(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer()),
                BuyZhuanBingServiceActivity::saveResult, BuyZhuanBingServiceActivity::onNetworkError);
        restartableFirst(BuyZhuanBingServiceActivity.REQUEST_BILL,
                () -> HttpRetrofit.getInstance().apiService.getBill(requestContext.getUserId(), requestContext.getTagId(), requestContext.getDesc())
                        .compose(HttpRetrofit.toTransformer()).retryWhen(new RetryWhenNetworkException()),
                BuyZhuanBingServiceActivity::getBillData, BuyZhuanBingServiceActivity::onNetworkError);
    }
}
