/*
 * Registers the three requests that MsgFragment sends as restartable Rx requests, keyed by its
 * QEQUEST ids. Each builds its Retrofit call from requestContext's fields, applies the shared
 * response transformer and a retry on network errors, and delivers the result to the matching
 * fragment callback.
 */
package com.ixveren.view.msg;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.bean.MessageBean;
import com.ixveren.bean.MsgHisBean;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

import java.util.List;

public class MsgPresenter extends BaseRxPresenter<MsgFragment> {
    /**
     * All three requests share MsgFragment::onNetworkError as their failure callback, so the
     * fragment relies on its own isMsgDataLoading flag to tell a failed list request from the
     * history calls.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //请求消息列表
        restartableFirst(MsgFragment.QEQUEST_MSG_DATA, () -> HttpRetrofit.getInstance().apiService.getMessageData(
                requestContext.getPageNo(),
                requestContext.getPageSize(),
                requestContext.getUserId(),
                requestContext.getEnable(),
                requestContext.getDesc()
        ).compose(HttpRetrofit.<MessageBean>toTransformer()).retryWhen(new RetryWhenNetworkException()), MsgFragment::getMsgData, MsgFragment::onNetworkError);

        //请求查询搜索历史
        restartableFirst(MsgFragment.QEQUEST_MSG_HIS, () -> HttpRetrofit.getInstance().apiService.getMsgHis(requestContext.getUserId()
        ).compose(HttpRetrofit.<List<MsgHisBean>>toTransformer()).retryWhen(new RetryWhenNetworkException()), MsgFragment::getMsgHis, MsgFragment::onNetworkError);

        //清除搜索记录
        restartableFirst(MsgFragment.QEQUEST_CLEAR_HIS, () -> HttpRetrofit.getInstance().apiService.clearHis(requestContext.getUserId()
        ).compose(HttpRetrofit.<String>toTransformer()).retryWhen(new RetryWhenNetworkException()), MsgFragment::clearResult, MsgFragment::onNetworkError);

    }
}
