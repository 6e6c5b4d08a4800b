/*
 * Registers the two network calls the record fragment triggers, keyed by the fragment's
 * REQUEST_LIST and REQUEST_RETURN ids. Each call reads its arguments from requestContext and
 * retries on network errors through RetryWhenNetworkException. It delivers success to a fragment
 * method and sends failure to onNetworkError.
 */
package com.ixveren.view.mine.record;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class PrescribeClinicRecordFragmentPresenter extends BaseRxPresenter<PrescribeClinicRecordFragment> {
        @Override
        protected void onCreate(Bundle savedState) {
                super.onCreate(savedState);

                // The list call sends the whole value map (pageNo, pageSize, userId) and passes
                // the result through toTransformer to getGoodsList.
                restartableFirst(PrescribeClinicRecordFragment.REQUEST_LIST, () -> HttpRetrofit.getInstance()
                                .apiService
                                .getPrescribingOrderList(requestContext.getValueMap())
                                .compose(HttpRetrofit.toTransformer())
                                .retryWhen(new RetryWhenNetworkException()),
                                PrescribeClinicRecordFragment::getGoodsList,
                                PrescribeClinicRecordFragment::onNetworkError);


                // The refund call takes user id, tag id and order id as separate arguments, plus
                // the value map holding the reason, and uses toTransformer1 before
                // returnMoneyToast.
                restartableFirst(PrescribeClinicRecordFragment.REQUEST_RETURN, () -> HttpRetrofit.getInstance()
                                .apiService
                                .returnAdvOrder(requestContext.getUserId(),
                                        requestContext.getTagId(),
                                        requestContext.getOrderId(),
                                        requestContext.getValueMap())
                                .compose(HttpRetrofit.toTransformer1())
                                .retryWhen(new RetryWhenNetworkException()),
                        PrescribeClinicRecordFragment::returnMoneyToast,
                        PrescribeClinicRecordFragment::onNetworkError);


        }
}
