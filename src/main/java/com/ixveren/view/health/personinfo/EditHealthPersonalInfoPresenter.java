/*
 * Registers the activity's three network calls under its request ids, so the activity's request
 * calls with those ids are served here. Each factory builds its call from the current request
 * context, converts the response with a shared transformer and retries on network errors. Results
 * go to the matching activity handler and failures to onNetworkError.
 */
package com.ixveren.view.health.personinfo;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class EditHealthPersonalInfoPresenter extends BaseRxPresenter<EditHealthPersonInfoActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(EditHealthPersonInfoActivity.REQUEST_QUERY_PERSONAL_INFO,
                () -> HttpRetrofit.getInstance().apiService.getPersonalInfo(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                EditHealthPersonInfoActivity::getPersonalInfoData, EditHealthPersonInfoActivity::onNetworkError);

        restartableFirst(EditHealthPersonInfoActivity.REQUEST_QUERY_DICT_DATA,
                () -> HttpRetrofit.getInstance().apiService.getDictData()
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                EditHealthPersonInfoActivity::getDictData, EditHealthPersonInfoActivity::onNetworkError);

        // The string transformer hands updateResult a String rather than a parsed bean.
        restartableFirst(EditHealthPersonInfoActivity.REQUEST_UPDATE_PERSONAL_INFO,
                () -> HttpRetrofit.getInstance().apiService.updatePersonalInfo(requestContext.getHealthPersonalInfoBean())
                        .compose(HttpRetrofit.toStringTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                EditHealthPersonInfoActivity::updateResult, EditHealthPersonInfoActivity::onNetworkError);
    }


}
