/*
 * Registers seven network requests for the health-target detail screen, keyed by ids 0 to 6, each
 * fetching one data set for the current user. Every request goes through the shared Retrofit
 * service, the common transformer and a network retry policy. Each then delivers its result to a
 * named method on the activity, or on failure to onNetworkError. This method only registers the
 * requests, and each id has to be started separately for its request to run.
 */
package com.ixveren.view.home.ruike;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * Typed to HealthTargetDetailActivity so the result and error callbacks can be method references
 * on that activity.
 */
public class HealthTargetDetailPresenter extends BaseRxPresenter<HealthTargetDetailActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        // Called first so the base presenter is set up before any restartable is registered below.
        super.onCreate(savedState);

        //健康指标汇总数据
        restartableFirst(0, ()->HttpRetrofit.getInstance().
                        apiService.ruikeHealthNumList(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HealthTargetDetailActivity::getHealthNumber, HealthTargetDetailActivity::onNetworkError);

        //血压
        restartableFirst(1, ()->HttpRetrofit.getInstance().
                        apiService.ruikeHealthPressure(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HealthTargetDetailActivity::getBloodPressure, HealthTargetDetailActivity::onNetworkError);

        //血糖
        restartableFirst(2, ()->HttpRetrofit.getInstance().
                        apiService.ruikeHealthGlycemia(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HealthTargetDetailActivity::getBloodlucose, HealthTargetDetailActivity::onNetworkError);

        //血脂
        restartableFirst(3, ()->HttpRetrofit.getInstance().
                        apiService.ruikeHealthBloodFat(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HealthTargetDetailActivity::getBloodFat, HealthTargetDetailActivity::onNetworkError);

        //BMI
        restartableFirst(4, ()->HttpRetrofit.getInstance().
                        apiService.ruikeHealthBMI(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HealthTargetDetailActivity::getBMI, HealthTargetDetailActivity::onNetworkError);

        // Ids 5 and 6 both deliver to getTreeData, so that method receives both the time-line data
        // and the temperature data. Each lambda reads the user id only when its request starts,
        // not at registration.
        restartableFirst(5, ()->HttpRetrofit.getInstance().
                        apiService.getHealthExamSTS(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HealthTargetDetailActivity::getTreeData, HealthTargetDetailActivity::onNetworkError);

        //体温
        restartableFirst(6, ()->HttpRetrofit.getInstance().
                        apiService.getExamTemperature(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HealthTargetDetailActivity::getTreeData, HealthTargetDetailActivity::onNetworkError);
    }
}
