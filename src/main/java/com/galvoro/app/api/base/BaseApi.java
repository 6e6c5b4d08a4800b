/*
 * Wraps an Observable so it subscribes on the io scheduler and delivers its results on the Android
 * main thread.
 */
package com.galvoro.app.api.base;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 接口基类：请求在 io 线程执行，结果回到主线程
 */
public class BaseApi {

    protected <T> Observable<T> observe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
