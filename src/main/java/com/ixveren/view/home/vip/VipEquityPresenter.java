/*
 * Registers the benefit-list request under VipEquityActivity.REQUEST_VIP_EQUITY. The factory sends
 * the request context's description, which the activity sets to the department id, and retries on
 * network failure. Results go to getVipEquities and errors to onNetworkError.
 */
package com.ixveren.view.home.vip;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class VipEquityPresenter extends BaseRxPresenter<VipEquityActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(VipEquityActivity.REQUEST_VIP_EQUITY,
                () -> HttpRetrofit.getInstance().apiService.getListEquity(requestContext.getDesc())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                VipEquityActivity::getVipEquities, VipEquityActivity::onNetworkError);
    }
}
