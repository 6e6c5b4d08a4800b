/*
 * Runtime-retained and inherited annotation naming the presenter class that
 * ReflectionPresenterFactory.fromViewClass reads from a view or its subclasses.
 */
package com.ixveren.factory;

import com.ixveren.base.BasePresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 在View上使用此标识指定Presenter类，则使用ReflectionPresenterFactory创建Presenter实例.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresPresenter
{
	Class<? extends BasePresenter> value();
}
