/*
 * Registers the five network requests of the picture-and-text consultation detail screen: order
 * detail, delete, returnAdvOrder, evaluation and doctor list. Each has its own activity callback
 * plus onNetworkError on failure, and all five retry on network errors. Requests 1 to 4 match
 * those of the phone detail presenter. Parameters are read from requestContext when a request
 * runs, and requests 1, 3, 4 and 5 all read the same value map, so it must hold the fields for
 * whichever request starts next.
 */
package com.ixveren.view.mine.record;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * 图文
 */
public class ConsultPicDetailPresenter extends BaseRxPresenter<PictureTextRecordDetailActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Request 2 deletes the order identified by the order and user ids, ending in
        // deleteOrderToast.
        restartableFirst(2,() ->
                HttpRetrofit.getInstance().apiService.deleteAdvOrder(requestContext.getOrderId(), requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                PictureTextRecordDetailActivity::deleteOrderToast,
                PictureTextRecordDetailActivity::onNetworkError);

        restartableFirst(1,() ->
                HttpRetrofit.getInstance().apiService.getOrderDetail(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                PictureTextRecordDetailActivity::getOrderDetail,
                PictureTextRecordDetailActivity::onNetworkError);

        restartableFirst(3,() ->
                HttpRetrofit.getInstance().apiService.returnAdvOrder(requestContext.getUserId(),requestContext.getTagId(),requestContext.getOrderId(),requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                PictureTextRecordDetailActivity::returnMoneyToast,
                PictureTextRecordDetailActivity::onNetworkError);

        restartableFirst(4,() ->
                HttpRetrofit.getInstance().apiService.saveEvaluation(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                PictureTextRecordDetailActivity::evaluateToast,
                PictureTextRecordDetailActivity::onNetworkError);

        // Request 5 fetches a doctor list using the value map and hands the result to getDoctors.
        restartableFirst(5,() ->
                HttpRetrofit.getInstance().apiService.getListDoctors(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                PictureTextRecordDetailActivity::getDoctors,
                PictureTextRecordDetailActivity::onNetworkError);

    }

}
