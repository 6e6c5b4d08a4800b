/*
 * Looks up rv_list under a root view, assigns it to VisitNoticeActivity's rvList, and clears that
 * field in unbind().
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

/**
 * Binds rvList for VisitNoticeActivity. unbind() clears it and may run only once.
 */
public class VisitNoticeActivity_ViewBinding implements Unbinder {
  private VisitNoticeActivity target;

  public VisitNoticeActivity_ViewBinding(VisitNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisitNoticeActivity_ViewBinding(VisitNoticeActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message if the view is missing or of
    // another type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VisitNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
