/*
 * Registers the home screen's network requests, each under its own integer id. Each registration
 * pairs a factory that builds an API call with the HomeFragment methods that receive the result or
 * the error. Every factory reads the presenter's requestContext when it runs, so the user, doctor,
 * team, type or value map that a request sends comes from whatever context was set for that call.
 * Each call passes through a shared transformer and is retried with RetryWhenNetworkException
 * before the fragment sees it.
 */
package com.ixveren.view.home;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class HomePresenter extends BaseRxPresenter<HomeFragment> {

    /**
     * Ids used as keys for the registrations below; a request names one of them to pick which API
     * call runs. They only need to differ from each other, not to be consecutive.
     */
    private static final int REQUEST_MAIN = 1;
    private static final int REQUEST_FAMILYS = 2;
    private static final int REQUEST_CSM_INFO = 3;
    private static final int REQUEST_SELECTED_USER = 4;
    private static final int REQUEST_START_PAGE = 5;
    private static final int REQUEST_COUPON_FIND = 6;
    private static final int REQUEST_COUPON_UPDATE = 7;//修改优惠券状态
    private static final int REQUEST_SPEACIAL_ACTION = 9;//专属活动


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Unlike the others, this factory takes no parameters from requestContext, so the list is
        // requested the same way every time.
        restartableFirst(REQUEST_SPEACIAL_ACTION
                , () -> HttpRetrofit.getInstance().apiService.getSpecialActionList()
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HomeFragment::specialAction
                , HomeFragment::onNetworkError);

        // Home data is scoped by the user, doctor and team ids that requestContext holds when the
        // request runs, not when onCreate registers it.
        restartableFirst(REQUEST_MAIN
                , () -> HttpRetrofit.getInstance().apiService.getHomeData(requestContext.getUserId(), requestContext.getDoctorId(), requestContext.getTeamId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HomeFragment::getHomeData
                , HomeFragment::onNetworkError);

        restartableFirst(REQUEST_FAMILYS
                , () -> HttpRetrofit.getInstance().apiService.getFamilyList(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HomeFragment::getFamlilyList
                , HomeFragment::onNetworkError);

        restartableFirst(REQUEST_CSM_INFO
                , () -> HttpRetrofit.getInstance().apiService.getCsmInfoStatus(requestContext.getUserId(), requestContext.getDoctorId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HomeFragment::getCsmInfoStatus
                , HomeFragment::onNetworkError);

        restartableFirst(REQUEST_SELECTED_USER
                , () -> HttpRetrofit.getInstance().apiService.getSelectedUser(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HomeFragment::getSelectedUserData
                , HomeFragment::onNetworkError);

        restartableFirst(REQUEST_START_PAGE
                , () -> HttpRetrofit.getInstance().apiService.getShowStatus(requestContext.getUserId(), requestContext.getType())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HomeFragment::getShowStatus
                , HomeFragment::onNetworkError);

        // Both coupon requests send requestContext's whole value map and report failures to
        // onNetworkError1 instead of onNetworkError, so their errors reach a separate fragment
        // handler.
        restartableFirst(REQUEST_COUPON_FIND
                , () -> HttpRetrofit.getInstance().apiService.couponRecommend(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException())
                , HomeFragment::showCouponDialog
                , HomeFragment::onNetworkError1);

        // Uses toTransformer1 rather than toTransformer, so its response goes through a different
        // conversion before updateStatusResult receives it.
        restartableFirst(REQUEST_COUPON_UPDATE
                , () -> HttpRetrofit.getInstance().apiService.updateCouponStatus(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException())
                , HomeFragment::updateStatusResult
                , HomeFragment::onNetworkError1);
    }
}
