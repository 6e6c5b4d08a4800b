package com.ixveren.view.zhuanbing.goodsdetail;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

/**
 * Registers the activity's network requests under ids 1, 3, 4 and 5. The activity starts one by
 * passing its id; id 2 is not registered here.
 */
public class ZhuanBingGoodsDetailPresenter extends BaseRxPresenter<ZhuanBingGoodsDetailActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        // Each factory reads requestContext only when its request starts, so the tag id, user id,
        // value map or description must be set before that start. Failures left after the network
        // retries, if any, go to onNetworkError.
        super.onCreate(savedState);
        //商品详情
        restartableFirst(1,
                () -> HttpRetrofit.getInstance().apiService.getProductInfo(requestContext.getTagId())
                        .compose(HttpRetrofit.toTransformer()).retryWhen(new RetryWhenNetworkException()),
                ZhuanBingGoodsDetailActivity::getGoodsDetail, ZhuanBingGoodsDetailActivity::onNetworkError);

        //提交订单
        restartableFirst(3,
                () -> HttpRetrofit.getInstance().apiService.zbSaveOrder(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer()),
                ZhuanBingGoodsDetailActivity::saveResult, ZhuanBingGoodsDetailActivity::onNetworkError);

        //获取选中的人员信息
        restartableFirst(4,
                () -> HttpRetrofit.getInstance().apiService.getSelectedUser(requestContext.getUserId())
                        .compose(HttpRetrofit.toTransformer()).retryWhen(new RetryWhenNetworkException()),
                ZhuanBingGoodsDetailActivity::getSelectedUserData, ZhuanBingGoodsDetailActivity::onNetworkError);

        //生成订单数据
        restartableFirst(5,
                () -> HttpRetrofit.getInstance().apiService.getBill(requestContext.getUserId(),
                        requestContext.getTagId(), requestContext.getDesc())
                        .compose(HttpRetrofit.toTransformer()).retryWhen(new RetryWhenNetworkException()),
                ZhuanBingGoodsDetailActivity::getBillData, ZhuanBingGoodsDetailActivity::onNetworkError);


    }


}
