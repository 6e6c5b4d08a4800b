/*
 * Fills the four view fields of a HealthFileDcsAdapter.ViewHolder with views looked up by id in
 * the row's view, and sets them back to null on unbind. The constructor performs all lookups at
 * once, and unbind may be called only once per binding.
 */
package com.ixveren.view.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HealthFileDcsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HealthFileDcsAdapter.ViewHolder target;

  public HealthFileDcsAdapter$ViewHolder_ViewBinding(HealthFileDcsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view found is
    // not of the requested class.
    target.tvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tvDot'", TextView.class);
    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
    target.tvCheckError = Utils.findRequiredViewAsType(source, R.id.tv_check_error, "field 'tvCheckError'", TextView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
  }

  @Override
  public void unbind() {
    HealthFileDcsAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because target has already been nulled by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDot = null;
    target.tvCheckName = null;
    target.tvCheckError = null;
    target.ivPoint = null;
  }
}
