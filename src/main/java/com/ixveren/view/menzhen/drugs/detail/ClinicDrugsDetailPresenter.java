/*
 * Fetches one clinic medicine's detail by the request's tag id, retrying on network errors, and
 * delivers it to the activity's success or error callback.
 */
package com.ixveren.view.menzhen.drugs.detail;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ClinicDrugsDetailPresenter extends BaseRxPresenter<ClinicDrugsDetailActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered under REQUEST_DETAIL, the id the activity's requestDetail uses.
        restartableFirst(ClinicDrugsDetailActivity.REQUEST_DETAIL, () ->
                        HttpRetrofit.getInstance().apiService.getClinicMedicineDetail(requestContext.getTagId())
                                .compose(HttpRetrofit.toTransformer())
                                .retryWhen(new RetryWhenNetworkException())
                , ClinicDrugsDetailActivity::getGoodsDetail, ClinicDrugsDetailActivity::onNetworkError);
    }
}
