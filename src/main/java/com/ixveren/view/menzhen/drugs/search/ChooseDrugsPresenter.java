/*
 * Registers the drug list request under REQUEST_GOODS_LIST: it sends the activity's value map,
 * retries on network errors, and passes the result to getGoodsList or the error to onNetworkError.
 */
package com.ixveren.view.menzhen.drugs.search;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ChooseDrugsPresenter extends BaseRxPresenter<ChooseDrugsActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // ChooseDrugsActivity.requestGoodsList starts this request by the same id.
        restartableFirst(ChooseDrugsActivity.REQUEST_GOODS_LIST,
                () -> HttpRetrofit.getInstance().apiService.getMedicineByType(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                (mActivityView, drugListBean) -> mActivityView.getGoodsList(drugListBean),
                (mActivityView, throwable) -> mActivityView.onNetworkError(throwable)
        );
    }
}
