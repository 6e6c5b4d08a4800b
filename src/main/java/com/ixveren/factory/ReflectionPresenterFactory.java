/*
 * Creates presenters by reflection from a class named in a view's RequiresPresenter annotation.
 * fromViewClass returns null when the annotation is absent. createPresenter calls the no-argument
 * constructor and wraps any failure in a RuntimeException.
 */
package com.ixveren.factory;

import com.ixveren.base.BasePresenter;

/**
 * 采用反射创建Presenter实例的工厂
 */
public class ReflectionPresenterFactory<P extends BasePresenter> implements PresenterFactory<P>
{
	private Class<P> presenterClass;

	public static <P extends BasePresenter> ReflectionPresenterFactory<P> fromViewClass(Class<?> viewClass)
	{
		RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
		Class<P> presenterClass = annotation == null ? null : (Class<P>) annotation.value();
		return presenterClass != null ? new ReflectionPresenterFactory<>(presenterClass) : null;
	}

	public ReflectionPresenterFactory(Class<P> presenterClass)
	{
		this.presenterClass = presenterClass;
	}

	@Override
	public P createPresenter()
	{
		try
		{
			// Needs an accessible no-argument constructor on presenterClass.
			return presenterClass.newInstance();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
