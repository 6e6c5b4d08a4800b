/*
 * Ties a progress dialog to the lifetime of a request: it is shown in onStart and closed in
 * onCompleted or onError.
 */
package com.galvoro.app.api.http;

import android.content.Context;

import com.solsanix.app.util.DialogUtil;

/**
 * 请求期间显示进度框，结束或失败时关闭；失败时提示原因
 */
public abstract class ProgressSubscriber<T> extends DefaultSubscriber<T> {

    private final Context context;

    public ProgressSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        DialogUtil.showProgress(context);
    }

    @Override
    public void onCompleted() {
        DialogUtil.dismissProgress();
    }

    /**
     * RxJava never calls onCompleted after onError, so the dialog must be dismissed here as well.
     */
    @Override
    public void onError(Throwable e) {
        DialogUtil.dismissProgress();
        super.onError(e);
    }

    /**
     * Server failures show their own msg, and any other error shows a fixed text. Because super is
     * not called, no stack trace is printed.
     */
    @Override
    public void onFailed(Throwable e) {
        DialogUtil.showToasMsg(context, e instanceof HttpResultFunc.ApiException ? e.getMessage() : "请求服务器异常");
    }
}
