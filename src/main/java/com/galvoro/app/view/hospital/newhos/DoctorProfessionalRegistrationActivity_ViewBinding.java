/*
 * Binds and releases the TextView, WebView and ProgressBar fields of
 * DoctorProfessionalRegistrationActivity. The one-argument constructor uses the window's decor
 * view as the lookup root, and each lookup throws if the id is missing or the view has another
 * type. unbind nulls the three fields and throws if they were already cleared.
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class DoctorProfessionalRegistrationActivity_ViewBinding implements Unbinder {
  private DoctorProfessionalRegistrationActivity target;

  public DoctorProfessionalRegistrationActivity_ViewBinding(
      DoctorProfessionalRegistrationActivity target) {
    // This delegates to the two-argument constructor, so both paths share one set of lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorProfessionalRegistrationActivity_ViewBinding(
      DoctorProfessionalRegistrationActivity target, View source) {
    this.target = target;

    target.tvHospitalIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_hospital_introduce, "field 'tvHospitalIntroduce'", TextView.class);
    target.wvIntroduce = Utils.findRequiredViewAsType(source, R.id.wv_introduce, "field 'wvIntroduce'", WebView.class);
    // The progress bar must be bound, because the WebChromeClient callback calls it on every
    // progress change.
    target.homepageWebProgressbar = Utils.findRequiredViewAsType(source, R.id.homepage_web_progressbar, "field 'homepageWebProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DoctorProfessionalRegistrationActivity target = this.target;
    // A second unbind fails here, since the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHospitalIntroduce = null;
    target.wvIntroduce = null;
    target.homepageWebProgressbar = null;
  }
}
