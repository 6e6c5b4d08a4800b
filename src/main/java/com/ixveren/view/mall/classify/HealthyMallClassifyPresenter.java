/*
 * Registers the all-types request under REQUEST_ALL_TYPE with restartableFirst. The call goes
 * through HttpRetrofit's transformer and a RetryWhenNetworkException retry. Success is delivered
 * to the fragment's getAllType and failure to its onNetworkError.
 */
package com.ixveren.view.mall.classify;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * @Description: 药城 分类
 */
public class HealthyMallClassifyPresenter  extends BaseRxPresenter<HealthyMallClassifyFragment> {
    /**
     * 所有分类
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(HealthyMallClassifyFragment.REQUEST_ALL_TYPE,
                () -> HttpRetrofit.getInstance().apiService.getMedicineAllType()
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
                HealthyMallClassifyFragment::getAllType,HealthyMallClassifyFragment::onNetworkError);
    }

}
