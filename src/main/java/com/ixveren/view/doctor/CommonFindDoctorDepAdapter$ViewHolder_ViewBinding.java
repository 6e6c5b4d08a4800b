/*
 * Binds a list row's holder to its text view and department icon inside the given row view, and
 * later releases both fields. findRequiredViewAsType fails when a view is absent or has another
 * type.
 */
package com.ixveren.view.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommonFindDoctorDepAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonFindDoctorDepAdapter.ViewHolder target;

  public CommonFindDoctorDepAdapter$ViewHolder_ViewBinding(
      CommonFindDoctorDepAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvText'", TextView.class);
    target.ivDepIcon = Utils.findRequiredViewAsType(source, com.galvoro.app.R.id.iv_dep_icon, "field 'ivDepIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonFindDoctorDepAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.ivDepIcon = null;
  }
}
