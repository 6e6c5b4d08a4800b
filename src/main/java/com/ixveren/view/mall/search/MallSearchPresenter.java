/*
 * Registers two restartable requests for the mall search screen. REQUEST_HIS_LIST loads search
 * history through findSearchHis and delivers the result to getHisData. REQUEST_DELETE_HIS calls
 * deleteSearchHis and delivers to deleteResult. Failures of either go to onNetworkError. Both read
 * their parameters from the value map of requestContext when they start, so that map must be
 * filled before an id is triggered.
 */
package com.ixveren.view.mall.search;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * 商城搜索: id 1 搜索历史与热搜, id 2 清空搜索历史
 */
public class MallSearchPresenter extends BaseRxPresenter<MallSearchActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Each call passes through HttpRetrofit.toTransformer and is re-subscribed as
        // RetryWhenNetworkException decides, before any result reaches the view.
        restartableFirst(MallSearchActivity.REQUEST_HIS_LIST,
                () -> HttpRetrofit.getInstance().apiService.findSearchHis(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                MallSearchActivity::getHisData,
                MallSearchActivity::onNetworkError);
        restartableFirst(MallSearchActivity.REQUEST_DELETE_HIS,
                () -> HttpRetrofit.getInstance().apiService.deleteSearchHis(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                MallSearchActivity::deleteResult,
                MallSearchActivity::onNetworkError);
    }
}
