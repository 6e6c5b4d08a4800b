/*
 * Registers the REQUEST_LIST request in onCreate. It fetches the medical cards for the userId in
 * requestContext, applies the shared transformer and retries on network exceptions. Results go to
 * CardListActivity.getCardList and errors go to onNetworkError.
 */
package com.ixveren.view.health.consult.card;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class CardListPresenter extends BaseRxPresenter<CardListActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(CardListActivity.REQUEST_LIST,
                () -> HttpRetrofit.getInstance().apiService.getMedicalCardList(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                CardListActivity::getCardList,
                CardListActivity::onNetworkError);


    }
}
