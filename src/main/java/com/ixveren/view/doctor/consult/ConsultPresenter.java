/*
 * Registers the consult screen's network requests with the presenter, each under one of the
 * integer ids declared here. Each factory builds its request only when its id is started, and it
 * reads its parameters from requestContext at that moment. The caller must therefore fill
 * requestContext before starting an id. The result of each request is delivered to the
 * ConsultActivity method paired with it.
 */
package com.ixveren.view.doctor.consult;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ConsultPresenter extends BaseRxPresenter<ConsultActivity> {
    /**
     * These ids must stay distinct, because each one keys a separate registration in onCreate.
     */
    public static final int DOCTOR_SERVICE = 1;
    public static final int SELECT_PAT = 2;
    public static final int DELETE_PIC = 3;//删除图片
    public static final int GET_FAMILY_LIST = 4;//获取家庭成员
    public static final int SAVE_ORDER = 5;
    public static final int SEE_COUPON_LIST = 6;
    public static final int RECEIVE_COUPON = 7;//领取优惠券
    public static final int CHECK_IS_REPEAT_ORDER = 8;//检查是不是重复咨询
    public static final int SAVE_USER_INFO = 9;//保存用户信息

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Every request uses onNetworkError as its failure callback, after
        // RetryWhenNetworkException has handled retries; the order submission is sent once.
        restartableFirst(DOCTOR_SERVICE, () ->
                HttpRetrofit.getInstance()
                        .apiService
                        .getDoctorSupplyService(requestContext.getDoctorId(),
                                requestContext.getUserId(), requestContext.getType())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()), ConsultActivity::getDocService, ConsultActivity::onNetworkError);

        // Loads the selected user for the user id; the result goes to getSelectedUserData.
        restartableFirst(SELECT_PAT, () ->
                HttpRetrofit.getInstance()
                        .apiService
                        .getSelectedUser(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()), ConsultActivity::getSelectedUserData, ConsultActivity::onNetworkError);

        // Deletes by tag id. Like SEE_COUPON_LIST and SAVE_USER_INFO, it uses toTransformer1
        // rather than toTransformer.
        restartableFirst(DELETE_PIC, () ->
                HttpRetrofit.getInstance()
                        .apiService
                        .deletePic(requestContext.getTagId())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()), ConsultActivity::deletePic, ConsultActivity::onNetworkError);

        // Loads the family list for the user id and passes it to getFamlilyList.
        restartableFirst(GET_FAMILY_LIST, () ->
                HttpRetrofit.getInstance()
                        .apiService
                        .getFamilyList(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()), ConsultActivity::getFamlilyList, ConsultActivity::onNetworkError);

        restartableFirst(SAVE_ORDER, () ->
                HttpRetrofit.getInstance()
                        .apiService
                        .saveOrder(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer()), ConsultActivity::saveOrderResult, ConsultActivity::onNetworkError);

        // Coupon list, coupon claim, order save and user info save each send the whole value map
        // from requestContext. The map must hold that call's own parameters when its id starts.
        restartableFirst(SEE_COUPON_LIST, () ->
                HttpRetrofit.getInstance()
                        .apiService
                        .getShowCouponList(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()), ConsultActivity::getCouponList, ConsultActivity::onNetworkError);

        // Only this call uses toStringTransformer; its result goes to receiveResult.
        restartableFirst(RECEIVE_COUPON, () ->
                HttpRetrofit.getInstance()
                        .apiService
                        .receiveCoupon(requestContext.getValueMap())
                        .compose(HttpRetrofit.toStringTransformer())
                        .retryWhen(new RetryWhenNetworkException()), ConsultActivity::receiveResult, ConsultActivity::onNetworkError);

        // The repeat-order check passes user id then doctor id, the reverse of the order
        // DOCTOR_SERVICE uses.
        restartableFirst(CHECK_IS_REPEAT_ORDER, () ->
                HttpRetrofit.getInstance()
                        .apiService
                        .checkRepeatOrder(requestContext.getUserId(), requestContext.getDoctorId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()), ConsultActivity::checkResult, ConsultActivity::onNetworkError);

        // Result goes to saveUserInfoResult; like most of the calls, it is retried on network
        // errors.
        restartableFirst(SAVE_USER_INFO, () ->
                HttpRetrofit.getInstance()
                        .apiService
                        .saveUserInfo(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()), ConsultActivity::saveUserInfoResult, ConsultActivity::onNetworkError);
    }
}
