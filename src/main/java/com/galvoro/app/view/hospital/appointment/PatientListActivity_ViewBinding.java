/*
 * Finds the activity's recycler view and next-step button in a view tree and stores them in the
 * activity's fields. unbind sets both fields back to null, and a second unbind throws.
 */
package com.galvoro.app.view.hospital.appointment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.galvoro.app.R;

public class PatientListActivity_ViewBinding implements Unbinder {
	private PatientListActivity target;

	public PatientListActivity_ViewBinding(PatientListActivity target) {
		// With no source given, the views are looked up under the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public PatientListActivity_ViewBinding(PatientListActivity target, View source) {
		this.target = target;

		target.easyRecyclerView = Utils.findRequiredViewAsType(source, R.id.easyRecyclerView, "field 'easyRecyclerView'", EasyRecyclerView.class);
		target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
	}

	@Override
	public void unbind() {
		PatientListActivity target = this.target;
		// target is set to null by the first unbind, so a repeated call is detected here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.easyRecyclerView = null;
		target.tvNextStep = null;
	}
}
