/*
 * Registers nine numbered requests for the detail activity. They load the record detail, a
 * dictionary by type and the consent list, update attachments, set or verify a password while
 * encrypting or decoding, and delete a dossier. Each registration pairs an id with a factory
 * lambda, a success callback on the activity and onNetworkError. The lambda runs only when the
 * request is executed, so parameters are read from requestContext at that moment and must be in
 * place before an id is started.
 */
package com.ixveren.view.health.bldetail;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class BingLiDetailPresenter extends BaseRxPresenter<BingLiDetailActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Each response passes through HttpRetrofit's transformer and then
        // RetryWhenNetworkException's retry rule. Only errors the rule lets through reach
        // onNetworkError.
        restartableFirst(1, () -> HttpRetrofit.getInstance().apiService.getBingLiDetailData(requestContext.getDesc(), requestContext.getUserId())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), BingLiDetailActivity :: getBingLiDetailData, BingLiDetailActivity::onNetworkError);

        restartableFirst(2, () -> HttpRetrofit.getInstance().apiService.getDictByType(requestContext.getType())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), BingLiDetailActivity :: getDict, BingLiDetailActivity::onNetworkError);

        restartableFirst(3, () -> HttpRetrofit.getInstance().apiService.updateBingLiAttachment(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), BingLiDetailActivity :: updateAttachmentResult, BingLiDetailActivity::onNetworkError);

        // Ids 4 and 5 call different endpoints but report to the same setPwdAndEncryptResult
        // callback, which receives both results alike.
        restartableFirst(4, () -> HttpRetrofit.getInstance().apiService.setPwdAndEncrypt(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), BingLiDetailActivity :: setPwdAndEncryptResult, BingLiDetailActivity::onNetworkError);

        restartableFirst(5, () -> HttpRetrofit.getInstance().apiService.encryptAndDecode(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), BingLiDetailActivity :: setPwdAndEncryptResult, BingLiDetailActivity::onNetworkError);

        restartableFirst(6, () -> HttpRetrofit.getInstance().apiService.verifyPwd(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), BingLiDetailActivity :: verifyResult, BingLiDetailActivity::onNetworkError);
        restartableFirst(7, () -> HttpRetrofit.getInstance().apiService.verifyPwdAndDecode(requestContext.getValueMap())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), BingLiDetailActivity :: reMoveResult, BingLiDetailActivity::onNetworkError);

        restartableFirst(8, () -> HttpRetrofit.getInstance().apiService.getListInformedConsents(requestContext.getUserId())
                .compose(HttpRetrofit.toTransformer())
                .retryWhen(new RetryWhenNetworkException()), BingLiDetailActivity :: getConsents, BingLiDetailActivity::onNetworkError);

        // Id 9 alone uses toTransformer1 instead of toTransformer. It passes the tag id and the
        // type as separate arguments rather than a value map.
        restartableFirst(9, () -> HttpRetrofit.getInstance().apiService.delHealthDossier(requestContext.getTagId(),requestContext.getType())
                .compose(HttpRetrofit.toTransformer1())
                .retryWhen(new RetryWhenNetworkException()), BingLiDetailActivity :: deleteResult, BingLiDetailActivity::onNetworkError);
    }
}
