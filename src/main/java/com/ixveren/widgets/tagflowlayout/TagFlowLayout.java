/*
 * A FlowLayout that fills itself from a TagAdapter. setAdapter registers this layout as the
 * adapter's data listener and rebuilds all child views, and each later notifyDataChanged repeats
 * that rebuild. When an OnSelectListener is set, clicking a tag toggles its selected state and
 * reports a copy of the selected positions; OnTagClickListener is then called. The selection set
 * is cleared on every rebuild and refilled from the adapter's pre-selected positions.
 */
package com.ixveren.widgets.tagflowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.galvoro.app.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局: 点击标签回调, 并可多选(选中的标签 setSelected(true))
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
	private TagAdapter<?> adapter;
	private final Set<Integer> selectedView = new HashSet<>();
	private OnSelectListener onSelectListener;
	private OnTagClickListener onTagClickListener;

	public interface OnSelectListener {
		void onSelected(Set<Integer> selectPosSet);
	}

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the limit attribute from XML, defaulting to false; recycle hands the TypedArray
		// back once it has been read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
		setLimit(a.getBoolean(R.styleable.TagFlowLayout_limit, false));
		a.recycle();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		this.onTagClickListener = onTagClickListener;
	}

	public void setAdapter(TagAdapter<?> adapter) {
		this.adapter = adapter;
		// Registered before the rebuild so later notifyDataChanged calls reach this layout.
		adapter.setOnDataChangedListener(this);
		selectedView.clear();
		changeAdapter();
	}

	public TagAdapter<?> getAdapter() {
		return adapter;
	}

	public Set<Integer> getSelectedList() {
		// Returns a copy, so callers cannot change the internal selection.
		return new HashSet<>(selectedView);
	}

	@SuppressWarnings("unchecked")
	private void changeAdapter() {
		// Drops every old tag view; new views are built each time, with handlers that capture
		// their position.
		removeAllViews();
		TagAdapter<Object> a = (TagAdapter<Object>) adapter;
		Set<Integer> preChecked = a.getPreCheckedList();
		for (int i = 0; i < a.getCount(); i++) {
			View tagView = a.getView(this, i, a.getItem(i));
			// Copied into a final local so each click handler reports its own index.
			final int position = i;
			addView(tagView);
			if (preChecked.contains(i)) {
				tagView.setSelected(true);
				selectedView.add(i);
			}
			// The selection toggle runs before the tag-click callback, so the callback sees the
			// updated state; the callback's boolean result is not used.
			tagView.setOnClickListener(v -> {
				doSelect(v, position);
				if (onTagClickListener != null) {
					onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
				}
			});
		}
		selectedView.addAll(preChecked);
	}

	private void doSelect(View v, int position) {
		// With no OnSelectListener a click never changes the selection.
		if (onSelectListener == null) {
			return;
		}
		if (v.isSelected()) {
			v.setSelected(false);
			selectedView.remove(position);
		} else {
			v.setSelected(true);
			selectedView.add(position);
		}
		// Each change sends a new copy of the set.
		onSelectListener.onSelected(new HashSet<>(selectedView));
	}

	@Override
	public void onChanged() {
		// Clears the selection so only the adapter's pre-selected positions count after the
		// rebuild.
		selectedView.clear();
		changeAdapter();
	}
}
