/*
 * Binds BusinessProcessActivity's llOuter to the R.id.ll_outer view under the given root, and
 * fails if that view is missing or is not a LinearLayout. unbind clears the field and throws
 * IllegalStateException if it is called a second time.
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class BusinessProcessActivity_ViewBinding implements Unbinder {
  private BusinessProcessActivity target;

  /**
   * The one-argument form searches from the window's decor view.
   */
  public BusinessProcessActivity_ViewBinding(BusinessProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessProcessActivity_ViewBinding(BusinessProcessActivity target, View source) {
    this.target = target;

    target.llOuter = Utils.findRequiredViewAsType(source, R.id.ll_outer, "field 'llOuter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BusinessProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOuter = null;
  }
}
