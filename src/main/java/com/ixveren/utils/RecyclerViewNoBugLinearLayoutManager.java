/*
 * Layout manager that catches any IndexOutOfBoundsException thrown while laying out children and
 * logs it instead of crashing.
 */
package com.ixveren.utils;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据变化时避免 RecyclerView 的 IndexOutOfBoundsException
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

	public RecyclerViewNoBugLinearLayoutManager(Context context) {
		super(context);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			// When this catch runs, that layout pass has stopped partway, so rows can stay stale
			// until the next layout.
			Log.e("RecyclerView", "onLayoutChildren", e);
		}
	}
}
