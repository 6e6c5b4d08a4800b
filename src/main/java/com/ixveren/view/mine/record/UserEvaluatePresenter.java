/*
 * Registers request id 1, which fetches one page of evaluations for the doctor id, page number and
 * page size held in requestContext and retries on network errors. It hands the result to the
 * activity's getOrderDetailResult and any failure to onNetworkError.
 */
package com.ixveren.view.mine.record;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class UserEvaluatePresenter extends BaseRxPresenter<UserEvaluateActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Runs only when the activity starts a request with id 1.
        restartableFirst(1,
                ()->
                        HttpRetrofit.getInstance().apiService.listEvaluations(requestContext.getDoctorId(),requestContext.getPageNo(),requestContext.getPageSize())
                                .compose(HttpRetrofit.toTransformer())
                                .retryWhen(new RetryWhenNetworkException()),
                ((activity, result) -> {
                    activity.getOrderDetailResult(result);
                }), (activity, throwable) -> {
                    activity.onNetworkError(throwable);
                });
    }
}
