/*
 * Binds OutpatientActivity's three annotated view fields by finding each id in a source view,
 * which defaults to the window's decor view. unbind clears those fields again.
 */
package com.galvoro.app.view.hospital.outpatient;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.galvoro.app.R;

public class OutpatientActivity_ViewBinding implements Unbinder {
  private OutpatientActivity target;

  public OutpatientActivity_ViewBinding(OutpatientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OutpatientActivity_ViewBinding(OutpatientActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view has a different type.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.easyRecyclerView = Utils.findRequiredViewAsType(source, R.id.easyRecyclerView, "field 'easyRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    OutpatientActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonth = null;
    target.recyclerView = null;
    target.easyRecyclerView = null;
  }
}
