/*
 * Connects ChargePeriodActivity's three header view fields to views found under a root view, and
 * nulls them again on unbind. The one-argument constructor uses the window's decor view as that
 * root.
 */
package com.galvoro.app.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;

public class ChargePeriodActivity_ViewBinding implements Unbinder {
  private ChargePeriodActivity target;

  public ChargePeriodActivity_ViewBinding(ChargePeriodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargePeriodActivity_ViewBinding(ChargePeriodActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and match the view type; the quoted field name is used
    // in the resulting error.
    target.cvHeader = Utils.findRequiredViewAsType(source, R.id.cv_header, "field 'cvHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvChangeMember = Utils.findRequiredViewAsType(source, R.id.tv_change_member, "field 'tvChangeMember'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargePeriodActivity target = this.target;
    // Unbinding is allowed once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvHeader = null;
    target.tvName = null;
    target.tvChangeMember = null;
  }
}
