/*
 * ButterKnife binding for EditPhysicalExActivity. It looks up each annotated view in the inflated
 * layout by id, stores it in the activity's fields and routes clicks on the three row layouts to
 * onViewClicked. The row views are kept so unbind can detach their listeners and clear every field
 * it set.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class EditPhysicalExActivity_ViewBinding implements Unbinder {
  private EditPhysicalExActivity target;

  private View visitDateView;
  private View visitHospitalView;
  private View visitDepartmentView;

  /**
   * Uses the window's decor view as the root for every lookup, so setContentView must have run
   * before binding, as onCreate does.
   */
  public EditPhysicalExActivity_ViewBinding(EditPhysicalExActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPhysicalExActivity_ViewBinding(final EditPhysicalExActivity target, View source) {
    this.target = target;

    View view;
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    // Looked up as a plain View first because the same view is both stored in a field and given a
    // click listener. findRequiredView throws if the id is absent, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.ll_visit_date, "field 'llVisitDate' and method 'onViewClicked'");
    target.llVisitDate = Utils.castView(view, R.id.ll_visit_date, "field 'llVisitDate'", LinearLayout.class);
    visitDateView = view;
    // Debouncing listener that drops a second click arriving before the first has been dispatched,
    // so rapid taps do not open two pickers or dialogs.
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
    target.tvVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'tvVisitDepartment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_department, "field 'llVisitDepartment' and method 'onViewClicked'");
    target.llVisitDepartment = Utils.castView(view, R.id.ll_visit_department, "field 'llVisitDepartment'", LinearLayout.class);
    visitDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toggles get no listener here; onCreate adds theirs.
    target.cb_hospial = Utils.findRequiredViewAsType(source, R.id.cb_hospial, "field 'cb_hospial'", ToggleButton.class);
    target.cb_jigou = Utils.findRequiredViewAsType(source, R.id.cb_jigou, "field 'cb_jigou'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    EditPhysicalExActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVisitDate = null;
    target.llVisitDate = null;
    target.tvVisitHospital = null;
    target.llVisitHospital = null;
    target.tvVisitDepartment = null;
    target.llVisitDepartment = null;
    target.cb_hospial = null;
    target.cb_jigou = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    visitDateView.setOnClickListener(null);
    visitDateView = null;
    visitHospitalView.setOnClickListener(null);
    visitHospitalView = null;
    visitDepartmentView.setOnClickListener(null);
    visitDepartmentView = null;
  }
}
