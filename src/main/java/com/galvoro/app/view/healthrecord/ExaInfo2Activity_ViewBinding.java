/*
 * Binder that assigns the activity's recyclerView from its layout and clears it on unbind.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

/**
 * 绑定报告列表 recyclerView
 */
public class ExaInfo2Activity_ViewBinding implements Unbinder {
  private ExaInfo2Activity target;

  public ExaInfo2Activity_ViewBinding(ExaInfo2Activity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExaInfo2Activity_ViewBinding(ExaInfo2Activity target, View source) {
    this.target = target;

    // Throws if the id is missing or its view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExaInfo2Activity target = this.target;
    // A second unbind throws, as target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
