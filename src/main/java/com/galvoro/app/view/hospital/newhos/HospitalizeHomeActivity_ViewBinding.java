/*
 * Assigns HospitalizeHomeActivity's rvList from the rv_list view below a source root, and nulls it
 * again on unbind().
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

/**
 * Binds rvList for HospitalizeHomeActivity. unbind() clears it and may run only once.
 */
public class HospitalizeHomeActivity_ViewBinding implements Unbinder {
  private HospitalizeHomeActivity target;

  public HospitalizeHomeActivity_ViewBinding(HospitalizeHomeActivity target) {
    // The one-argument form roots the search at the activity's decor view, which covers the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  public HospitalizeHomeActivity_ViewBinding(HospitalizeHomeActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HospitalizeHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own activity reference too, so it no longer keeps the activity
    // reachable.
    this.target = null;

    target.rvList = null;
  }
}
