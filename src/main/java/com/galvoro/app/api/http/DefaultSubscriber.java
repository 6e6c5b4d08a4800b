/*
 * Adapts the RxJava1 Subscriber so subclasses handle only the value: onNext forwards to onSuccess
 * and onError to onFailed.
 */
package com.galvoro.app.api.http;

import rx.Subscriber;

/**
 * 只需实现 onSuccess；失败交给 onFailed，结束时 onCompleted（都可覆盖）
 */
public abstract class DefaultSubscriber<T> extends Subscriber<T> {

    public abstract void onSuccess(T data);

    public void onFailed(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Routing errors through onFailed gives subclasses a single hook to override.
     */
    @Override
    public void onError(Throwable e) {
        onFailed(e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}
