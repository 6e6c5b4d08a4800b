/*
 * Connects the activity's date, hospital and department text views and their row layouts to views
 * found in a source view, and sends clicks on all three rows to onViewClicked. The rows are kept
 * so that unbind can remove their listeners and null every bound field.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class EditHealthVisitInfoActivity_ViewBinding implements Unbinder {
  private EditHealthVisitInfoActivity target;

  private View visitDateView;
  private View visitHospitalView;
  private View visitDepartmentView;

  /**
   * Uses the window's decor view as the source, so ids are looked up across the whole activity
   * layout.
   */
  public EditHealthVisitInfoActivity_ViewBinding(EditHealthVisitInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditHealthVisitInfoActivity_ViewBinding(final EditHealthVisitInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has the wrong type, naming the field in
    // the message.
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_date, "field 'llVisitDate' and method 'onViewClicked'");
    target.llVisitDate = Utils.castView(view, R.id.ll_visit_date, "field 'llVisitDate'", LinearLayout.class);
    // The row view is kept only so unbind can remove its listener.
    visitDateView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVisitHospital = Utils.findRequiredViewAsType(source, R.id.tv_visit_hospital, "field 'tvVisitHospital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_hospital, "field 'llVisitHospital' and method 'onViewClicked'");
    target.llVisitHospital = Utils.castView(view, R.id.ll_visit_hospital, "field 'llVisitHospital'", LinearLayout.class);
    visitHospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'tvVisitDepartment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_department, "field 'llVisitDepartment' and method 'onViewClicked'");
    target.llVisitDepartment = Utils.castView(view, R.id.ll_visit_department, "field 'llVisitDepartment'", LinearLayout.class);
    visitDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditHealthVisitInfoActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVisitDate = null;
    target.llVisitDate = null;
    target.tvVisitHospital = null;
    target.llVisitHospital = null;
    target.tvVisitDepartment = null;
    target.llVisitDepartment = null;

    visitDateView.setOnClickListener(null);
    visitDateView = null;
    visitHospitalView.setOnClickListener(null);
    visitHospitalView = null;
    visitDepartmentView.setOnClickListener(null);
    visitDepartmentView = null;
  }
}
