/*
 * Wires the picture-consult row holder's title text, tv_gongkai text and select image to its
 * fields from the row view, and unbind clears all three so the holder no longer references those
 * views.
 */
package com.ixveren.view.doctor.consult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class ConsultAdpter$ZeroViewHolder_ViewBinding implements Unbinder {
  private ConsultAdpter.ZeroViewHolder target;

  public ConsultAdpter$ZeroViewHolder_ViewBinding(ConsultAdpter.ZeroViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the quoted field name only
    // labels the error raised when the id is missing or has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGongkai = Utils.findRequiredViewAsType(source, R.id.tv_gongkai, "field 'tvGongkai'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConsultAdpter.ZeroViewHolder target = this.target;
    // Throws if unbind already ran, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvGongkai = null;
    target.ivSelect = null;
  }
}
