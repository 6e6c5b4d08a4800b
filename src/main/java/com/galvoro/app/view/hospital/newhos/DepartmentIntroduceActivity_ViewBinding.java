/*
 * Binds and releases the hospital icon, name TextView and WebView fields of
 * DepartmentIntroduceActivity. Lookups use the window's decor view unless a root is given, and a
 * missing or mistyped view throws. unbind clears all three fields and throws IllegalStateException
 * on a second call.
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class DepartmentIntroduceActivity_ViewBinding implements Unbinder {
  private DepartmentIntroduceActivity target;

  public DepartmentIntroduceActivity_ViewBinding(DepartmentIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentIntroduceActivity_ViewBinding(DepartmentIntroduceActivity target,
      View source) {
    this.target = target;

    // The WebView must exist in the layout under this id, or binding fails before onCreate can
    // load content.
    target.ivHospitalIcon = Utils.findRequiredViewAsType(source, R.id.iv_hospital_icon, "field 'ivHospitalIcon'", ImageView.class);
    target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    DepartmentIntroduceActivity target = this.target;
    // The guard keeps unbind from running twice on the same activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHospitalIcon = null;
    target.tvDepartmentName = null;
    target.mWebView = null;
  }
}
