/*
 * Binds the five views of HealthHallActivity by id into its fields and clears them again on
 * unbind. The base binding class handles its own fields first on bind and last on unbind.
 */
package com.ixveren.view.home.healthhall;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;

public class HealthHallActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private HealthHallActivity target;

  /**
   * Uses the window's decor view as the root, so views are looked up across the whole activity
   * layout.
   */
  public HealthHallActivity_ViewBinding(HealthHallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthHallActivity_ViewBinding(HealthHallActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.superRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'superRefreshLayout'", SuperRefreshLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    HealthHallActivity target = this.target;
    // A second unbind fails here instead of silently clearing nothing. Because target is nulled
    // first, the check holds for every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.appbar = null;
    target.recyclerView = null;
    target.superRefreshLayout = null;
    target.coordinatorLayout = null;

    super.unbind();
  }
}
