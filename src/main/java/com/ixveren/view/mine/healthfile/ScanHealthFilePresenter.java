/*
 * Registers the requests used by ScanResultHealthFileActivity. Key 3 fetches the selected user by
 * the context's user id. Two more requests, an auth call and a call that saves the user's agree or
 * refuse choice, take their fields from the context's value map. Each one retries on network
 * exceptions and reports to the activity's callbacks.
 */
package com.ixveren.view.mine.healthfile;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ScanHealthFilePresenter extends BaseRxPresenter<ScanResultHealthFileActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(3,
                () -> HttpRetrofit.getInstance().apiService.getSelectedUser(requestContext.getUserId()).compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ScanResultHealthFileActivity::getSelectedUserData, ScanResultHealthFileActivity::onNetworkError);
        restartableFirst(2,
                () -> HttpRetrofit.getInstance().apiService.auth(requestContext.getUserId(), requestContext.getValueMap()).compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ScanResultHealthFileActivity::authResult, ScanResultHealthFileActivity::onNetworkError);
        // This call uses toTransformer1 instead of toTransformer, and its result goes to
        // authHealthResult, which closes the activity.
        restartableFirst(2,
                () -> HttpRetrofit.getInstance().apiService.saveUserAgreeOrNoDoctorCheckHealing(requestContext.getValueMap()).compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                ScanResultHealthFileActivity::authHealthResult, ScanResultHealthFileActivity::onNetworkError);
    }
}
