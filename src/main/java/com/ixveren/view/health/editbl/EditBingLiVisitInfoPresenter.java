/*
 * Registers the three network requests that EditBingliVisitInfoActivity starts by request id:
 * hospital search, department search and record update. Each producer builds its call from the
 * request context and hands the first result, or an error, back to a method of the activity.
 */
package com.ixveren.view.health.editbl;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class EditBingLiVisitInfoPresenter extends BaseRxPresenter<EditBingliVisitInfoActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //搜索医院
        restartableFirst(EditBingliVisitInfoActivity.QEQUEST_SEARCH_HOS, () ->
                HttpRetrofit.getInstance().apiService.searchHos(requestContext.getDesc())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()), EditBingliVisitInfoActivity::getSearchHos, EditBingliVisitInfoActivity::onNetworkError);
        //搜索科室
        restartableFirst(EditBingliVisitInfoActivity.QEQUEST_SEARCH_DEP, () ->
                HttpRetrofit.getInstance().apiService.searchDep(requestContext.getHosId(), requestContext.getDesc())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()), EditBingliVisitInfoActivity::getSearchDep, EditBingliVisitInfoActivity::onNetworkError);
        //更新病历
        restartableFirst(EditBingliVisitInfoActivity.QEQUEST_UPDATE_BINGLI, () ->
                HttpRetrofit.getInstance().apiService.updateBingLi(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()), EditBingliVisitInfoActivity::saveResult, EditBingliVisitInfoActivity::onNetworkError);
    }


}
