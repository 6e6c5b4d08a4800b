/*
 * Finds the special-doctors screen's list view and top divider in a root view and stores them in
 * the activity's fields, and clears those fields again on unbind.
 */
package com.ixveren.view.doctor.special;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class SpecialDoctorsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private SpecialDoctorsActivity target;

  public SpecialDoctorsActivity_ViewBinding(SpecialDoctorsActivity target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SpecialDoctorsActivity_ViewBinding(SpecialDoctorsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
  }

  @Override
  public void unbind() {
    SpecialDoctorsActivity target = this.target;
    // A second unbind fails at once, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.lineTop = null;

    super.unbind();
  }
}
