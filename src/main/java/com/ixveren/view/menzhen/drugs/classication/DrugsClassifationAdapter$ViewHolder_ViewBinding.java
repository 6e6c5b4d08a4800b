/*
 * Binds a category item's tvText field to the view with id text, taken from butterknife.R rather
 * than the app's R to match the ViewHolder's annotation. unbind nulls the field and throws
 * IllegalStateException if called twice.
 */
package com.ixveren.view.menzhen.drugs.classication;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DrugsClassifationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrugsClassifationAdapter.ViewHolder target;

  public DrugsClassifationAdapter$ViewHolder_ViewBinding(DrugsClassifationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    DrugsClassifationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
