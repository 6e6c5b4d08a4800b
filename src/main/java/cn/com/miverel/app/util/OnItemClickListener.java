/*
 * Callback for a click or long click on an item in a view group, given the item, its view and its
 * position.
 */
package cn.com.miverel.app.util;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {

	public void onItemClick(ViewGroup parent, View view, T item, int position);

	public boolean onItemLongClick(ViewGroup parent, View view, T item,
			int position);

}
