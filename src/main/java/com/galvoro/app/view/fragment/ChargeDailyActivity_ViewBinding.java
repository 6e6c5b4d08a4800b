/*
 * Looks up each view the activity marks with BindView, assigns it to the matching field, and
 * clears those fields again on unbind. The one-argument constructor searches from the activity
 * window's decor view. Every lookup is required, so a missing view or one of the wrong type makes
 * construction fail with a message naming the field.
 */
package com.galvoro.app.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;

public class ChargeDailyActivity_ViewBinding implements Unbinder {
  private ChargeDailyActivity target;

  public ChargeDailyActivity_ViewBinding(ChargeDailyActivity target) {
    // The window must already hold the content layout, which is why ButterKnife.bind is called
    // after setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeDailyActivity_ViewBinding(ChargeDailyActivity target, View source) {
    this.target = target;

    target.cvHeader = Utils.findRequiredViewAsType(source, R.id.cv_header, "field 'cvHeader'", CircleImageView.class);
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    target.tvVisitorAge = Utils.findRequiredViewAsType(source, R.id.tv_visitor_age, "field 'tvVisitorAge'", TextView.class);
    target.tvVisitorGender = Utils.findRequiredViewAsType(source, R.id.tv_visitor_gender, "field 'tvVisitorGender'", TextView.class);
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    target.tvHealingType = Utils.findRequiredViewAsType(source, R.id.tv_healing_type, "field 'tvHealingType'", TextView.class);
    target.tvVisitHospital = Utils.findRequiredViewAsType(source, R.id.tv_visit_hospital, "field 'tvVisitHospital'", TextView.class);
    target.tvVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'tvVisitDepartment'", TextView.class);
    target.tvHealingDoc = Utils.findRequiredViewAsType(source, R.id.tv_healing_doc, "field 'tvHealingDoc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChargeDailyActivity target = this.target;
    // A null target means unbind has already run; a second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvHeader = null;
    target.tvVisitorName = null;
    target.tvVisitorAge = null;
    target.tvVisitorGender = null;
    target.tvVisitDate = null;
    target.tvHealingType = null;
    target.tvVisitHospital = null;
    target.tvVisitDepartment = null;
    target.tvHealingDoc = null;
    target.recyclerView = null;
  }
}
