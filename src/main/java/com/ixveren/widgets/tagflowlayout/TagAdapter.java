/*
 * Holds the tag data and a set of pre-selected positions, and tells its one registered listener to
 * rebuild when notifyDataChanged is called. setSelectedList replaces the selection and triggers
 * that rebuild. Subclasses build each tag's view in getView.
 */
package com.ixveren.widgets.tagflowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 标签适配器
 */
public abstract class TagAdapter<T> {
	private final List<T> datas;
	/**
	 * Positions set through setSelectedList; the layout reads this set itself on each rebuild.
	 */
	private final Set<Integer> checkedPosList = new HashSet<>();
	private OnDataChangedListener onDataChangedListener;

	interface OnDataChangedListener {
		void onChanged();
	}

	public TagAdapter(List<T> datas) {
		this.datas = datas;
	}

	public TagAdapter(T[] datas) {
		// Copies the array into a new list so the adapter keeps its own data.
		this.datas = new ArrayList<>(java.util.Arrays.asList(datas));
	}

	void setOnDataChangedListener(OnDataChangedListener listener) {
		this.onDataChangedListener = listener;
	}

	/** 设置默认选中的位置 */
	public void setSelectedList(Set<Integer> set) {
		// Replaces the old selection instead of merging with it; null clears it.
		checkedPosList.clear();
		if (set != null) {
			checkedPosList.addAll(set);
		}
		notifyDataChanged();
	}

	Set<Integer> getPreCheckedList() {
		return checkedPosList;
	}

	public int getCount() {
		// datas can be null only when the List constructor was given null.
		return datas == null ? 0 : datas.size();
	}

	public T getItem(int position) {
		return datas.get(position);
	}

	public void notifyDataChanged() {
		if (onDataChangedListener != null) {
			onDataChangedListener.onChanged();
		}
	}

	public abstract View getView(FlowLayout parent, int position, T t);
}
