/*
 * Binds the activity's recyclerView field to the R.id.recyclerView view and clears it again on
 * unbind; a second unbind throws.
 */
package com.galvoro.app.view.healthrecord.wraprecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

/**
 * 绑定报告列表 recyclerView
 */
public class FtpListActivity_ViewBinding implements Unbinder {
  private FtpListActivity target;

  public FtpListActivity_ViewBinding(FtpListActivity target) {
    // With no source view given, ids are looked up in the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public FtpListActivity_ViewBinding(FtpListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FtpListActivity target = this.target;
    // The target is nulled after the first unbind, so a repeated call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
