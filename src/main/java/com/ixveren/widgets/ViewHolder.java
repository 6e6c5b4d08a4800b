/*
 * Caches an item view's children in a SparseArray kept as its tag, so findViewById runs once per
 * id; the view's tag must not hold anything else, or the cast fails.
 */
package com.ixveren.widgets;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 适配器中缓存子View
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
