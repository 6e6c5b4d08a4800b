/*
 * Copies the five views of one MulipleRecyAdapter row into its holder's fields, and sets them back
 * to null on unbind.
 */
package com.ixveren.view.mine.healthfile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lxj.xpopup.R;

public class MulipleRecyAdapter$MyHolder_ViewBinding implements Unbinder {
  private MulipleRecyAdapter.MyHolder target;

  public MulipleRecyAdapter$MyHolder_ViewBinding(MulipleRecyAdapter.MyHolder target, View source) {
    this.target = target;

    // The checkbox id comes from the com.lxj.xpopup R class, while the other four ids come from
    // the app's R class. The row layout must hold a view of the right type under each id, or
    // findRequiredViewAsType throws and names the field.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, com.galvoro.app.R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvDep = Utils.findRequiredViewAsType(source, com.galvoro.app.R.id.tv_dep, "field 'tvDep'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, com.galvoro.app.R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llItemMedicalRecord = Utils.findRequiredViewAsType(source, com.galvoro.app.R.id.ll_item_medical_record, "field 'llItemMedicalRecord'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MulipleRecyAdapter.MyHolder target = this.target;
    // Calling unbind a second time fails here, because the first call has already dropped the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.tvHospital = null;
    target.tvDep = null;
    target.tvDate = null;
    target.llItemMedicalRecord = null;
  }
}
