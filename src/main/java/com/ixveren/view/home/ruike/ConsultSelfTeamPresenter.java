/*
 * Registers the one request the team doctor list needs. Under the activity's
 * REQUEST_SEARCH_DOCTORS id, it sends requestContext's value map (page, size and team id) to the
 * team doctor list API and retries on network errors. It then delivers the result to getDoctors or
 * the failure to onNetworkError.
 */
package com.ixveren.view.home.ruike;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ConsultSelfTeamPresenter extends BaseRxPresenter<ConsultSelfTeamActivity> {




    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(ConsultSelfTeamActivity.REQUEST_SEARCH_DOCTORS
                , () -> HttpRetrofit.getInstance().apiService.getCompanyTeamDoctorList(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , ConsultSelfTeamActivity::getDoctors
                , ConsultSelfTeamActivity::onNetworkError);


    }

}
