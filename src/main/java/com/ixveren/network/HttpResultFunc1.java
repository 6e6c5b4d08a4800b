/*
 * Identity RxJava Function that returns each result unchanged, without any success or data checks.
 */
package com.ixveren.network;

import io.reactivex.functions.Function;

/**
 * des：原样返回结果,不做处理
 */

public class HttpResultFunc1<T> implements Function<T, T> {

    public HttpResultFunc1() {
    }

    @Override
    public T apply(T bean) {
        return bean;
    }
}
