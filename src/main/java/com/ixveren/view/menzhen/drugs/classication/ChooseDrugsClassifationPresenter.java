/*
 * Registers the medicine-type fetch under id 1, the id the activity's requestData starts. The call
 * passes through HttpRetrofit's transformer and retries on network errors. The list reaches
 * getData, and failures reach onNetworkError.
 */
package com.ixveren.view.menzhen.drugs.classication;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ChooseDrugsClassifationPresenter extends BaseRxPresenter<ChooseDrugsClassicationActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(1, () ->
                        HttpRetrofit.getInstance().apiService.getMedicineType()
                                .compose(HttpRetrofit.toTransformer())
                                .retryWhen(new RetryWhenNetworkException())
                , ChooseDrugsClassicationActivity::getData, ChooseDrugsClassicationActivity::onNetworkError);
    }

}
