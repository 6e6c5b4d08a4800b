/*
 * Defines how a presenter instance is created for a view.
 */
package com.ixveren.factory;

import com.ixveren.base.BasePresenter;

/**
 * 用来创建Presenter实例的工厂
 */
public interface PresenterFactory<P extends BasePresenter>
{
	P createPresenter();
}
