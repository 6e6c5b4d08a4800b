/*
 * Sets ServiceAreaQueryActivity's rvList to the rv_list RecyclerView and clears it on unbind(),
 * which may be called at most once.
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

/**
 * Binds rvList for ServiceAreaQueryActivity. unbind() clears it and may run only once.
 */
public class ServiceAreaQueryActivity_ViewBinding implements Unbinder {
  private ServiceAreaQueryActivity target;

  public ServiceAreaQueryActivity_ViewBinding(ServiceAreaQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceAreaQueryActivity_ViewBinding(ServiceAreaQueryActivity target, View source) {
    // The activity is stored so that unbind() can clear the same field later.
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceAreaQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
