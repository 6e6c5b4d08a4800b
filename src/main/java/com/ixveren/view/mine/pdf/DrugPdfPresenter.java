/*
 * Presenter for DrugPDFActivity that registers only the PDF-detail request in onCreate.
 */
package com.ixveren.view.mine.pdf;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * 描述：页面逻辑处理类
 */
public class DrugPdfPresenter extends BaseRxPresenter<DrugPDFActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Under REQUEST_PDF_DETAIL, builds the prescription call from the request's tag id,
        // applies the shared transformer and network-retry policy, and routes success to getPdf
        // and failures to onNetworkError.
        restartableFirst(DrugPDFActivity.REQUEST_PDF_DETAIL,

                () -> HttpRetrofit.getInstance().apiService
                        .getPrescriptionForJkl(requestContext.getTagId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                DrugPDFActivity::getPdf,
                DrugPDFActivity::onNetworkError

        );
    }
}
