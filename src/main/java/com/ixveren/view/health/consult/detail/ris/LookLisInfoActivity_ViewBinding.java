/*
 * Binds LookLisInfoActivity's recyclerView field to the view with that id. Without an explicit
 * source it searches the window's decor view. unbind clears the field and throws on a second call.
 */
package com.ixveren.view.health.consult.detail.ris;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class LookLisInfoActivity_ViewBinding implements Unbinder {
  private LookLisInfoActivity target;

  public LookLisInfoActivity_ViewBinding(LookLisInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookLisInfoActivity_ViewBinding(LookLisInfoActivity target, View source) {
    this.target = target;

    // The view is required, so binding fails if the id is missing or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LookLisInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
