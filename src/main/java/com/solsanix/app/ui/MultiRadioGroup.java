/*
 * Radio group that finds RadioButtons at any depth in its subtree, gives each an id if it lacks
 * one, and attaches one shared listener. Only the checked id is tracked. When a button becomes
 * checked, the listener unchecks the button stored under the old id, then records and reports the
 * new id. protectFromCheckedChange stops the listener from reacting to the group's own setChecked
 * calls.
 */
package com.solsanix.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组: RadioButton 可以放在多层子布局中, 同时只有一个被选中
 */
public class MultiRadioGroup extends LinearLayout {
	private int checkedId = View.NO_ID;
	private boolean protectFromCheckedChange = false;
	private OnCheckedChangeListener onCheckedChangeListener;

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MultiRadioGroup group, int checkedId);
	}

	private final CompoundButton.OnCheckedChangeListener childListener = (buttonView, isChecked) -> {
		// Uncheck events are ignored; only a newly checked button changes the group state.
		if (protectFromCheckedChange || !isChecked) {
			return;
		}
		// While this flag is set, the callback from unchecking the old button returns early
		// instead of re-entering this logic.
		protectFromCheckedChange = true;
		if (checkedId != View.NO_ID && checkedId != buttonView.getId()) {
			setCheckedStateForView(checkedId, false);
		}
		protectFromCheckedChange = false;
		setCheckedId(buttonView.getId());
	};

	public MultiRadioGroup(Context context) {
		super(context);
	}

	public MultiRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.onCheckedChangeListener = listener;
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Walks the whole inflated tree once more; binding a button twice only sets the same
		// listener again.
		bindRadioButtons(this);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The other addView overloads funnel into this one, so children added in code are bound
		// too, including buttons inside an added layout.
		super.addView(child, index, params);
		bindRadioButtons(child);
	}

	private void bindRadioButtons(View view) {
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			if (button.getId() == View.NO_ID) {
				button.setId(View.generateViewId());
			}
			button.setOnCheckedChangeListener(childListener);
			// When several buttons start checked, the last one reached wins and the earlier ones
			// are unchecked. This path records the id without calling the listener.
			if (button.isChecked() && checkedId != button.getId()) {
				if (checkedId != View.NO_ID) {
					setCheckedStateForView(checkedId, false);
				}
				checkedId = button.getId();
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindRadioButtons(group.getChildAt(i));
			}
		}
	}

	private void setCheckedId(int id) {
		checkedId = id;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, checkedId);
		}
	}

	private void setCheckedStateForView(int viewId, boolean checked) {
		// Searches the whole subtree by id, so button ids must be unique within the group.
		View checkedView = findViewById(viewId);
		if (checkedView instanceof RadioButton) {
			protectFromCheckedChange = true;
			((RadioButton) checkedView).setChecked(checked);
			protectFromCheckedChange = false;
		}
	}
}
