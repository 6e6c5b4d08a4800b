/*
 * Finds the doctor-results list and the empty-state view in the fragment's view and assigns them
 * to its fields; unbind clears them again.
 */
package com.ixveren.view.home.search;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HomeSearchDoctorFragment_ViewBinding implements Unbinder {
  private HomeSearchDoctorFragment target;

  @UiThread
  public HomeSearchDoctorFragment_ViewBinding(HomeSearchDoctorFragment target, View source) {
    this.target = target;

    target.rcyDoctor = Utils.findRequiredViewAsType(source, R.id.rcy_doctor, "field 'rcyDoctor'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeSearchDoctorFragment target = this.target;
    // Unbinding twice throws. After unbind the fragment's two view fields are null, so code
    // running later must not touch them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyDoctor = null;
    target.rlEmpty = null;
  }
}
