/*
 * Connects the activity's annotated view fields to views found by id under a root view, and clears
 * them again on unbind. The single-argument constructor uses the window's decor view as that root,
 * and the base toolbar binding handles the inherited fields through super.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class HealthInfoImageActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private HealthInfoImageActivity target;

  public HealthInfoImageActivity_ViewBinding(HealthInfoImageActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public HealthInfoImageActivity_ViewBinding(HealthInfoImageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tvImageType = Utils.findRequiredViewAsType(source, R.id.tv_image_type, "field 'tvImageType'", TextView.class);
    target.llImageType = Utils.findRequiredViewAsType(source, R.id.ll_image_type, "field 'llImageType'", LinearLayout.class);
    target.llImageModify = Utils.findRequiredViewAsType(source, R.id.ll_image_modify, "field 'llImageModify'", LinearLayout.class);
    target.tvHealthimageDel = Utils.findRequiredViewAsType(source, R.id.tv_healthimage_del, "field 'tvHealthimageDel'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HealthInfoImageActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.appbar = null;
    target.pager = null;
    target.tvImageType = null;
    target.llImageType = null;
    target.llImageModify = null;
    target.tvHealthimageDel = null;
    target.llBottom = null;

    // This class's fields are cleared before the base binding clears its own.
    super.unbind();
  }
}
