/*
 * Supplies the network calls behind ConnectBloodSugarInstrumentActivity. It registers two
 * restartable requests under the activity's request ids: one fetches the instrument list and one
 * binds a device. Each result or error is routed back to a method on the activity. The activity
 * fills the request context before calling request with the matching id, and the factories read
 * that context.
 */
package com.ixveren.view.health.bloodsugar;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class AddBSPresenter extends BaseRxPresenter<ConnectBloodSugarInstrumentActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The instrument factory reads requestContext.getType(), which the activity sets to "1" or
        // "2". A success delivers the list to getInstruments, and a failure that survives the
        // retry policy goes to onNetworkError.
        restartableFirst(ConnectBloodSugarInstrumentActivity.QEQUEST_INSTRUMENTS, () -> HttpRetrofit.getInstance().apiService.requestInstrumentsData(requestContext.getType())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), ConnectBloodSugarInstrumentActivity::getInstruments, ConnectBloodSugarInstrumentActivity::onNetworkError);

        // The bind call sends the whole value map (userId, deviceId, deviceNo). It uses the string
        // transformer, so bingResult receives a String rather than a typed object.
        restartableFirst(ConnectBloodSugarInstrumentActivity.QEQUEST_BIND, () -> HttpRetrofit.getInstance().apiService.bindDevive(requestContext.getValueMap())
                .compose(HttpRetrofit.toStringTransformer())
                .retryWhen(new RetryWhenNetworkException()), ConnectBloodSugarInstrumentActivity::bingResult, ConnectBloodSugarInstrumentActivity::onNetworkError);
    }
}
