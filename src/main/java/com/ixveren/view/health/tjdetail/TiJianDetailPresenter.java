/*
 * Registers eight restartable network requests for TiJianDetailActivity under ids 1 to 8. Each
 * request is built from the shared requestContext, passed through an HttpRetrofit transformer and
 * retried with RetryWhenNetworkException. Nothing is sent here: a request goes out only when its
 * id is started. Its first result then goes to the matching activity callback, and any error goes
 * to onNetworkError. Each lambda reads requestContext only when it runs, so the caller must fill
 * the fields a request uses before starting its id.
 */
package com.ixveren.view.health.tjdetail;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class TiJianDetailPresenter extends BaseRxPresenter<TiJianDetailActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Id 1 reads desc and userId, id 2 reads type, and id 8 reads tagId and type; ids 3 to 7
        // send the whole value map. A new RetryWhenNetworkException is created each time a factory
        // runs, so each run gets its own instance.
        restartableFirst(1, () -> HttpRetrofit.getInstance().apiService
                        .getTiJianDetailData(requestContext.getDesc(),requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                TiJianDetailActivity::getTiJianDetailData,
                TiJianDetailActivity::onNetworkError);
        restartableFirst(2, () -> HttpRetrofit.getInstance().apiService
                        .getDictByType(requestContext.getType())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                TiJianDetailActivity::getDict,
                TiJianDetailActivity::onNetworkError);
        restartableFirst(3, () -> HttpRetrofit.getInstance().apiService
                        .updateTijianAttchments(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                TiJianDetailActivity::updateAttachmentResult,
                TiJianDetailActivity::onNetworkError);
        // Ids 4 and 5 call different endpoints but share setPwdAndEncryptResult, so that callback
        // receives results from either request.
        restartableFirst(4, () -> HttpRetrofit.getInstance().apiService
                        .setTiJianPwdAndEncrypt(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                TiJianDetailActivity::setPwdAndEncryptResult,
                TiJianDetailActivity::onNetworkError);
        restartableFirst(5, () -> HttpRetrofit.getInstance().apiService
                        .encryptAndDecodeTiJian(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                TiJianDetailActivity::setPwdAndEncryptResult,
                TiJianDetailActivity::onNetworkError);
        restartableFirst(6, () -> HttpRetrofit.getInstance().apiService
                        .verifyPwd(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                TiJianDetailActivity::verifyResult,
                TiJianDetailActivity::onNetworkError);
        restartableFirst(7, () -> HttpRetrofit.getInstance().apiService
                        .verifyPwdAndDecodeTiJian(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                TiJianDetailActivity::reMoveResult,
                TiJianDetailActivity::onNetworkError);
        // Unlike the other seven, this request uses HttpRetrofit.toTransformer1, so the value that
        // reaches deleteResult is shaped by that transformer instead of toTransformer.
        restartableFirst(8, () -> HttpRetrofit.getInstance().apiService
                        .delHealthDossier(requestContext.getTagId(),requestContext.getType())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                TiJianDetailActivity::deleteResult,
                TiJianDetailActivity::onNetworkError);


    }

}
