/*
 * Registers the department request under ChooseDepActivity.REQUEST_DEPARTMENTS, which the activity
 * starts through request(context).
 */
package com.ixveren.view.menzhen.department;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ChooseDepPresenter extends BaseRxPresenter<ChooseDepActivity> {


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The call passes through HttpRetrofit's transformer and is retried on network errors.
        // Results go to getDepartments and failures go to onNetworkError.
        restartableFirst(ChooseDepActivity.REQUEST_DEPARTMENTS,
                () -> HttpRetrofit.getInstance().apiService.getPrescribingDept()
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                ,
                ChooseDepActivity::getDepartments,
                ChooseDepActivity::onNetworkError);
    }




}
