/*
 * Registers the six network requests behind the prescribing clinic screen and routes each result
 * or error to PrescribingClinicActivity. Each restartableFirst pairs a numeric id with a factory,
 * a success callback on the activity, and the shared onNetworkError. The factory builds the call
 * from requestContext only when the request starts, so requestContext must already hold the
 * matching user id, tag id or value map at that point.
 */
package com.ixveren.view.menzhen;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class PrescribingClinicPresenter extends BaseRxPresenter<PrescribingClinicActivity> {
    @Override
    protected void onCreate(Bundle savedState){
        super.onCreate(savedState);

        // Id 1 fetches the selected user for requestContext's user id and hands the result to
        // getSelectedUserData.
        restartableFirst(1,
                ()->HttpRetrofit.getInstance().apiService.getSelectedUser(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                PrescribingClinicActivity::getSelectedUserData,
                PrescribingClinicActivity::onNetworkError);

        // Id 2 deletes a picture by requestContext's tag id. Like id 6, it uses toTransformer1
        // rather than toTransformer.
        restartableFirst(2,
                ()->HttpRetrofit.getInstance().apiService.deletePic(requestContext.getTagId())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                PrescribingClinicActivity::deletePic,
                PrescribingClinicActivity::onNetworkError);

        // Id 3 fetches the family list for the same user id that id 1 uses.
        restartableFirst(3,
                ()->HttpRetrofit.getInstance().apiService.getFamilyList(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                PrescribingClinicActivity::getFamlilyList,
                PrescribingClinicActivity::onNetworkError);

        // Every request but the order submission retries through RetryWhenNetworkException before
        // onNetworkError receives the failure.
        restartableFirst(4,
                ()->HttpRetrofit.getInstance().apiService.getDutyDoc()
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                PrescribingClinicActivity::getDutyDoc,
                PrescribingClinicActivity::onNetworkError);

        // Id 5 sends requestContext's value map as the order and hands the reply to
        // saveOrderResult.
        restartableFirst(5,
                ()->HttpRetrofit.getInstance().apiService.prescribingClinicSaveOrder(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer()),
                PrescribingClinicActivity::saveOrderResult,
                PrescribingClinicActivity::onNetworkError);

        // Id 6 also reads the value map, so one map serves both id 5 and id 6 and must hold the
        // right fields for whichever request starts.
        restartableFirst(6,
                ()->HttpRetrofit.getInstance().apiService.saveUserInfo(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                PrescribingClinicActivity::saveUserInfoResult,
                PrescribingClinicActivity::onNetworkError);
    }
}
