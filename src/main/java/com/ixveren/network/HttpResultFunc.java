package com.ixveren.network;

import com.ixveren.bean.ResultBean;

import io.reactivex.functions.Function;

/**
 * des：用于对结果进行预处理,并返回T
 * 如果请求成功且有data,则返回data数据
 * 否则,抛出ServerException
 */

public class HttpResultFunc<T> implements Function<ResultBean<T>, T> {

    public HttpResultFunc() {
    }

    @Override
    public T apply(ResultBean<T> bean) {
        //if not successful, throw an exception
        if (!bean.isSuccess()) {
            throw new HttpExceptionHandle.ServerException(bean.getStatus(), bean.getMsg());
        }

        //missing data also counts as an error
        if (bean.getData() == null) {
            throw new HttpExceptionHandle.ServerException(bean.getStatus(), bean.getMsg());
        }

        return bean.getData();
    }
}
