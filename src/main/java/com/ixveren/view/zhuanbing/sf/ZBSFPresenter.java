/*
 * Registers four restartable network requests for ZBSFActivity, each under an integer id. Each one
 * sends its result to an activity callback on success and to onNetworkError on failure. Every
 * request reads its parameters from the shared requestContext, so that context must hold the right
 * user and tag values before an id is started.
 */
package com.ixveren.view.zhuanbing.sf;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ZBSFPresenter extends BaseRxPresenter<ZBSFActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(1, () -> //获取家庭U_ID
                        HttpRetrofit.getInstance().apiService.getZBFamilyList(requestContext.getUserId(), requestContext.getTagId())
                                .compose(HttpRetrofit.toTransformer()).retryWhen(new RetryWhenNetworkException()),
                ZBSFActivity::getFamlilyList, ZBSFActivity::onNetworkError);

        // Unlike ids 1, 3 and 4, this request has no retryWhen, so a network failure goes straight
        // to onNetworkError. Its parameters come from the context's value map rather than the user
        // id.
        restartableFirst(2, () -> //获取首页入口
                        HttpRetrofit.getInstance().apiService.getZsmHomePageInfo(requestContext.getValueMap())
                                .compose(HttpRetrofit.toTransformer()),
                ZBSFActivity::getSFHomeData, ZBSFActivity::onNetworkError);

        restartableFirst(3, () -> //获取正在使用中的用户信息
                        HttpRetrofit.getInstance().apiService.getSelectedUser(requestContext.getUserId())
                                .compose(HttpRetrofit.toTransformer()).retryWhen(new RetryWhenNetworkException()),
                ZBSFActivity::getSelectedUserData, ZBSFActivity::onNetworkError);

        restartableFirst(4, () -> //获取知情同意书
                        HttpRetrofit.getInstance().apiService.getListInformedConsents(requestContext.getUserId())
                                .compose(HttpRetrofit.toTransformer()).retryWhen(new RetryWhenNetworkException()),
                ZBSFActivity::getConsents, ZBSFActivity::onNetworkError);

    }
}
