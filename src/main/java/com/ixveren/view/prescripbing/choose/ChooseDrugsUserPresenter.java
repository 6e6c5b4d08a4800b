/*
 * Registers three network requests under ids 1 to 3: the user list for the current user id, the
 * health-info dictionary, and a save of requestContext's value map. Each goes through the shared
 * HttpRetrofit transformer and network-error retry, hands its result to a ChooseUserActivity
 * method, and reports failure through onNetworkError.
 */
package com.ixveren.view.prescripbing.choose;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class ChooseDrugsUserPresenter extends BaseRxPresenter<ChooseUserActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        /*
          用户信息列表
         */
        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService.getDrugsUserList(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ChooseUserActivity::getUsersList,
                (v, error) -> {
                    // All three requests share this error path, so onNetworkError alone cannot
                    // tell which request failed.
                    v.onNetworkError(error);
                });

        /**
         * 字典
         */
        restartableFirst(2,
                () -> HttpRetrofit.getInstance().apiService.getHealthInfoList()
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ChooseUserActivity::getDict,
                (v, error) -> {
                    v.onNetworkError(error);
                });

        /**
         * 保存
         */
        restartableFirst(3,
                () -> HttpRetrofit.getInstance().apiService.saveDrugUsers(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                ChooseUserActivity::saveResult,
                (v, error) -> {
                    // The value map is read when the factory lambda runs, so it must be filled
                    // before this request is built.
                    v.onNetworkError(error);
                });


    }
}
