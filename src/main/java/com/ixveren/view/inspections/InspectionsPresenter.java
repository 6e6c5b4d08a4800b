/*
 * Links the inspections screen to the network by registering one restartable request whose result
 * or error is handed back to the activity.
 */
package com.ixveren.view.inspections;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class InspectionsPresenter extends BaseRxPresenter<SFInspectionsActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //获取检验检查数据
        restartableFirst(SFInspectionsActivity.REQUEST_INSPECTIONS_DATA,
                () -> HttpRetrofit.getInstance()
                        .apiService.getInspectionsData(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                SFInspectionsActivity::getInspectionsData,
                SFInspectionsActivity::onNetworkError);

    }
}
