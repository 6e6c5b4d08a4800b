/*
 * Registers the two requests that EditTiJianActivity starts by id: the hospital search and the
 * record update. Each call goes through HttpRetrofit's transformer and RetryWhenNetworkException,
 * and it delivers either to a success method of the activity or to onNetworkError.
 */
package com.ixveren.view.health.edittj;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class EditTiJianPresenter extends BaseRxPresenter<EditTiJianActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The search reads the desc of requestContext, which is the text set by searchHos, and
        // passes the list to getSearchHos.
        restartableFirst(EditTiJianActivity.QEQUEST_SEARCH_HOS,
                () -> HttpRetrofit.getInstance().apiService.searchHos(requestContext.getDesc())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()),
                EditTiJianActivity::getSearchHos, EditTiJianActivity::onNetworkError);
        //更新某次体检
        restartableFirst(EditTiJianActivity.QEQUEST_UPDATE_TIJIAN,
                () -> HttpRetrofit.getInstance().apiService.updateTiJian(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()),
                EditTiJianActivity::saveResult, EditTiJianActivity::onNetworkError);
    }
}
