/*
 * Wires the two views of a phone-consult row holder to its fields and clears them again: the
 * constructor looks up the title text and the price RecyclerView inside the row view, and unbind
 * nulls both fields along with its own reference to the holder.
 */
package com.ixveren.view.doctor.consult;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class ConsultAdpter$OneViewHolder_ViewBinding implements Unbinder {
  private ConsultAdpter.OneViewHolder target;

  public ConsultAdpter$OneViewHolder_ViewBinding(ConsultAdpter.OneViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvServiceJiage = Utils.findRequiredViewAsType(source, R.id.rv_service_jiage, "field 'rvServiceJiage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConsultAdpter.OneViewHolder target = this.target;
    // A second unbind finds the reference already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvServiceJiage = null;
  }
}
