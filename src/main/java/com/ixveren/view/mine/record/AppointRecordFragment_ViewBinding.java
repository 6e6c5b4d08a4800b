/*
 * Binds the fragment's RecyclerView from the given root view and clears the field on unbind; a
 * second unbind throws.
 */
package com.ixveren.view.mine.record;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class AppointRecordFragment_ViewBinding implements Unbinder {
  private AppointRecordFragment target;

  public AppointRecordFragment_ViewBinding(AppointRecordFragment target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView of this type under this id.
    target.rvListOrderAppoint = Utils.findRequiredViewAsType(source, R.id.rv_list_order_appoint, "field 'rvListOrderAppoint'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppointRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListOrderAppoint = null;
  }
}
