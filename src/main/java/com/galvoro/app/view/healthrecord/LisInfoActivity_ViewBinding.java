/*
 * Connects LisInfoActivity to its layout. The constructor finds the required RecyclerView under
 * the source view (the window's decor view by default) and stores it in target.recyclerView;
 * unbind clears that field and the saved target.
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
public class LisInfoActivity_ViewBinding implements Unbinder {
  private LisInfoActivity target;

  public LisInfoActivity_ViewBinding(LisInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LisInfoActivity_ViewBinding(LisInfoActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LisInfoActivity target = this.target;
    // The target is cleared right after this check, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
