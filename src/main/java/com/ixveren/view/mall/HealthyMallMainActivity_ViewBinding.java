/*
 * Fills and clears the main activity's three view fields, with no base binding to chain to.
 */
package com.ixveren.view.mall;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.widgets.bottomLayout.BottomBarLayout;

public class HealthyMallMainActivity_ViewBinding implements Unbinder {
  private HealthyMallMainActivity target;

  public HealthyMallMainActivity_ViewBinding(HealthyMallMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthyMallMainActivity_ViewBinding(HealthyMallMainActivity target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // The divider is looked up without a type check because its field is a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.bbl = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'bbl'", BottomBarLayout.class);
  }

  @Override
  public void unbind() {
    HealthyMallMainActivity target = this.target;
    // The target is dropped first, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.line = null;
    target.bbl = null;
  }
}
