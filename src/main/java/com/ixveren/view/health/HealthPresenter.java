/*
 * Registers nine network requests with the presenter, each under an integer id, and routes each
 * result to a matching HealthFragment callback. Every request builds its call from values in
 * requestContext. It then passes the call through the shared response transformer and a network
 * retry. Every failure goes to HealthFragment::onNetworkError. Because each factory is a lambda,
 * requestContext is read when the request is built, not at registration, so the parameters must be
 * set before that id runs.
 */
package com.ixveren.view.health;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class HealthPresenter extends BaseRxPresenter<HealthFragment> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Ids are keys and do not follow registration order: 2 is registered before 1. Each
        // factory creates a new RetryWhenNetworkException whenever it builds a request, so
        // requests never share a retry instance. The family list needs only the user id.
        restartableFirst(2,
                () -> HttpRetrofit.getInstance().apiService
                        .getFamilyList(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthFragment::getFamlilyList, HealthFragment::onNetworkError);

        // The case-record (1) and checkup (3) requests are paged. Page number and size come from
        // requestContext at build time, so setting a new page before the next run of the id
        // fetches that page.
        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService
                        .getBingLiData(requestContext.getUserId(), requestContext.getPageNo(), requestContext.getPageSize())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthFragment::getBingLiData, HealthFragment::onNetworkError);

        restartableFirst(3,
                () -> HttpRetrofit.getInstance().apiService
                        .getTijianData(requestContext.getUserId(), requestContext.getPageNo(), requestContext.getPageSize())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthFragment::getTiJianData, HealthFragment::onNetworkError);

        // Requests 4, 8 and 9 take only the user id and feed the selected-user,
        // latest-measurement-date and guide callbacks.
        restartableFirst(4,
                () -> HttpRetrofit.getInstance().apiService
                        .getSelectedUser(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthFragment::getSelectedUserData, HealthFragment::onNetworkError);

        // Blood sugar (5) and weight (7) pass the whole value map, so their parameters are
        // whatever entries the map holds when the request is built.
        restartableFirst(5,
                () -> HttpRetrofit.getInstance().apiService
                        .getHealthBloodSugarData(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthFragment::getBloodSugarData, HealthFragment::onNetworkError);

        // Blood pressure instead takes the user id plus a start and end date from requestContext,
        // which bound the range asked for.
        restartableFirst(6,
                () -> HttpRetrofit.getInstance().apiService
                        .getHealthBloodPresureData(requestContext.getUserId(), requestContext.getStartDate(), requestContext.getEndDate())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthFragment::getBloodPresureData, HealthFragment::onNetworkError);

        restartableFirst(7,
                () -> HttpRetrofit.getInstance().apiService
                        .getHealthWeight(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthFragment::getWeight, HealthFragment::onNetworkError);

        restartableFirst(8,
                () -> HttpRetrofit.getInstance().apiService
                        .getLatestMeasurDate(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthFragment::getLatestDate, HealthFragment::onNetworkError);

        restartableFirst(9,
                () -> HttpRetrofit.getInstance().apiService
                        .showGuide(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthFragment::showGuide, HealthFragment::onNetworkError);



    }
}
