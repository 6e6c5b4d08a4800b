/*
 * Singleton registry that maps generated string ids to presenters and maps each presenter back to
 * its id. add records both directions and registers a destroy callback that removes both entries.
 * Lookups return null for unknown ids or presenters, and clear empties both maps.
 */
package com.ixveren.factory;

import androidx.collection.ArrayMap;

import com.ixveren.base.BasePresenter;

/**
 * Presenter 存储器
 */
public enum PresenterStorage
{
	INSTANCE;

	private ArrayMap<String, BasePresenter> idToPresenter = new ArrayMap<>();

	private ArrayMap<BasePresenter, String> presenterToId = new ArrayMap<>();

	public void add(final BasePresenter presenter)
	{
		// The id joins the class simple name, System.nanoTime() and a random int in [0,
		// Integer.MAX_VALUE), e.g. "SomePresenter/123456789/42".
		String presenterId = presenter.getClass().getSimpleName() + "/"+ System.nanoTime() + "/" + ((int) (Math.random() * Integer.MAX_VALUE));
		idToPresenter.put(presenterId, presenter);
		presenterToId.put(presenter, presenterId);
		presenter.addOnDestroyListener(new BasePresenter.OnDestroyListener()
		{
			@Override
			public void onDestroy()
			{
				String id = presenterToId.remove(presenter);
				idToPresenter.remove(id);
			}
		});
	}

	public <P> P getPresenter(String id)
	{
		BasePresenter presenter = idToPresenter.get(id);
		// Unchecked cast to whatever type the caller expects.
		return (P) presenter;
	}

	public String getId(BasePresenter presenter)
	{
		return presenterToId.get(presenter);
	}

	public void clear()
	{
		idToPresenter.clear();
		presenterToId.clear();
	}
}
