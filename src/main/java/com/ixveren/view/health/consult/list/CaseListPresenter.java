/*
 * Registers the visit-list request that CaseListActivity starts with REQUEST_LIST. At start the
 * factory builds the call from requestContext's value map. Network errors are retried by
 * RetryWhenNetworkException. The result goes to getCardList and a failure to onNetworkError.
 */
package com.ixveren.view.health.consult.list;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class CaseListPresenter extends BaseRxPresenter<CaseListActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //查询就诊记录列表
        restartableFirst(CaseListActivity.REQUEST_LIST,
                () -> HttpRetrofit.getInstance().apiService.getPatientHealingList(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                CaseListActivity::getCardList, CaseListActivity::onNetworkError);
    }
}
