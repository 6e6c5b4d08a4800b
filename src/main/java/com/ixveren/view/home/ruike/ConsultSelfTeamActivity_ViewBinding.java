/*
 * Binds rcyDoctor in ConsultSelfTeamActivity from the decor view, failing if the id is missing or
 * is not a RecyclerView, and clears it on unbind.
 */
package com.ixveren.view.home.ruike;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ConsultSelfTeamActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ConsultSelfTeamActivity target;

  public ConsultSelfTeamActivity_ViewBinding(ConsultSelfTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsultSelfTeamActivity_ViewBinding(ConsultSelfTeamActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rcyDoctor = Utils.findRequiredViewAsType(source, R.id.rcy_doctor, "field 'rcyDoctor'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConsultSelfTeamActivity target = this.target;
    // Unbinding twice throws; the field is cleared before the base class unbinds its own views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyDoctor = null;

    super.unbind();
  }
}
