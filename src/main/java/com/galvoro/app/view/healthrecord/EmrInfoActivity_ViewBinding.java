/*
 * ButterKnife binding for EmrInfoActivity. It finds the ten text views of the layout by id and
 * assigns them to the activity's fields, and unbind sets those fields back to null. No listeners
 * are attached, so there is nothing else to release.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class EmrInfoActivity_ViewBinding implements Unbinder {
  private EmrInfoActivity target;

  /**
   * Binds against the window's decor view, so the content view must already be set, as onCreate
   * does before binding.
   */
  public EmrInfoActivity_ViewBinding(EmrInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmrInfoActivity_ViewBinding(EmrInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, naming the field in
    // the message.
    target.tvAdmDate = Utils.findRequiredViewAsType(source, R.id.tv_adm_date, "field 'tvAdmDate'", TextView.class);
    target.tvRegDate = Utils.findRequiredViewAsType(source, R.id.tv_reg_date, "field 'tvRegDate'", TextView.class);
    target.tvRegType = Utils.findRequiredViewAsType(source, R.id.tv_reg_type, "field 'tvRegType'", TextView.class);
    target.tvTreatType = Utils.findRequiredViewAsType(source, R.id.tv_treat_type, "field 'tvTreatType'", TextView.class);
    target.tvLinkPerson = Utils.findRequiredViewAsType(source, R.id.tv_link_person, "field 'tvLinkPerson'", TextView.class);
    target.tvLinkPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_link_person_phone, "field 'tvLinkPersonPhone'", TextView.class);
    target.tvTuberRegNum = Utils.findRequiredViewAsType(source, R.id.tv_tuber_reg_num, "field 'tvTuberRegNum'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvPlanTreatment = Utils.findRequiredViewAsType(source, R.id.tv_plan_treatment, "field 'tvPlanTreatment'", TextView.class);
    target.tvPlanChange = Utils.findRequiredViewAsType(source, R.id.tv_plan_change, "field 'tvPlanChange'", TextView.class);
  }

  @Override
  public void unbind() {
    EmrInfoActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdmDate = null;
    target.tvRegDate = null;
    target.tvRegType = null;
    target.tvTreatType = null;
    target.tvLinkPerson = null;
    target.tvLinkPersonPhone = null;
    target.tvTuberRegNum = null;
    target.tvResult = null;
    target.tvPlanTreatment = null;
    target.tvPlanChange = null;
  }
}
