/*
 * Registers the two network requests of the PDF screen, each with the activity method that
 * receives its result and with onNetworkError for failures. Request 1 fetches the prescription for
 * the tag id and retries on network errors; request 2 saves a medicine order built from the value
 * map.
 */
package com.ixveren.view.mine.pdf;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class PdfPresenter extends BaseRxPresenter<PDFActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(1,() ->
                HttpRetrofit.getInstance().apiService.getPrescriptionForJkl(requestContext.getTagId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                PDFActivity::getPdf,
                PDFActivity::onNetworkError);

        // Unlike request 1, no retry is applied here, so a network failure goes straight to
        // onNetworkError.
        restartableFirst(2,() ->
                HttpRetrofit.getInstance().apiService.saveMedicineOrder(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1()),
                PDFActivity::saveResult,
                PDFActivity::onNetworkError);
    }



}
