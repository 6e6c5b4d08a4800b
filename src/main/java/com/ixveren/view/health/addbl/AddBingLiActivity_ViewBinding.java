/*
 * Connects the add-record screen's view fields to the views in its layout and routes clicks from
 * four of them to the activity's single onClick. The constructor looks up each view by id, casts
 * it to the field's type and stores it on the activity. For the visit name, date, hospital and
 * department views it also attaches a debounced click listener. unbind reverses all of this and
 * may run only once per binding.
 */
package com.ixveren.view.health.addbl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.view.healthfile.NoScrollGridView;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class AddBingLiActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private AddBingLiActivity target;

  /**
   * Only the four clickable views are kept here, so that unbind can detach their listeners after
   * the activity's fields are cleared.
   */
  private View llVisitNameView;
  private View llVisitDateView;
  private View tvVisitHospitalView;
  private View llVisitDepartmentView;

  public AddBingLiActivity_ViewBinding(AddBingLiActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public AddBingLiActivity_ViewBinding(final AddBingLiActivity target, View source) {
    // The base binding runs first and binds the shared toolbar fields before this screen's own
    // views.
    super(target, source);

    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'tvVisitName'", TextView.class);
    View view;
    // The raw View is looked up once and then cast for the typed field, so the same instance gets
    // the listener; the description text names the field and method in the error when the id is
    // absent or has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_visit_name, "field 'llVisitName' and method 'onClick'");
    target.llVisitName = Utils.castView(view, R.id.ll_visit_name, "field 'llVisitName'", LinearLayout.class);
    llVisitNameView = view;
    // The debouncing listener ignores further clicks until a posted reset runs, so a double tap
    // calls onClick once; all four listeners share that one method, which must tell the views
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_date, "field 'llVisitDate' and method 'onClick'");
    target.llVisitDate = Utils.castView(view, R.id.ll_visit_date, "field 'llVisitDate'", LinearLayout.class);
    llVisitDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the hospital TextView itself takes clicks, while its container ll_visit_hospital is
    // bound below with no listener.
    view = Utils.findRequiredView(source, R.id.tv_visit_hospital, "field 'tvVisitHospital' and method 'onClick'");
    target.tvVisitHospital = Utils.castView(view, R.id.tv_visit_hospital, "field 'tvVisitHospital'", TextView.class);
    tvVisitHospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llVisitHospital = Utils.findRequiredViewAsType(source, R.id.ll_visit_hospital, "field 'llVisitHospital'", LinearLayout.class);
    target.tvVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'tvVisitDepartment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_department, "field 'llVisitDepartment' and method 'onClick'");
    target.llVisitDepartment = Utils.castView(view, R.id.ll_visit_department, "field 'llVisitDepartment'", LinearLayout.class);
    llVisitDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout must declare this view as NoScrollGridView, or the typed lookup fails.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
    target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddBingLiActivity target = this.target;
    // Guards against unbinding twice; target is cleared before any field, so a failure later in
    // this method still marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after its layout is gone.
    target.tvRight = null;
    target.appbar = null;
    target.tvVisitName = null;
    target.llVisitName = null;
    target.tvVisitDate = null;
    target.llVisitDate = null;
    target.tvVisitHospital = null;
    target.llVisitHospital = null;
    target.tvVisitDepartment = null;
    target.llVisitDepartment = null;
    target.gridView = null;
    target.activityAddMedicalRecords = null;

    // The listeners capture target, so each one is removed before its view reference is dropped,
    // or the view would keep the activity reachable.
    llVisitNameView.setOnClickListener(null);
    llVisitNameView = null;
    llVisitDateView.setOnClickListener(null);
    llVisitDateView = null;
    tvVisitHospitalView.setOnClickListener(null);
    tvVisitHospitalView = null;
    llVisitDepartmentView.setOnClickListener(null);
    llVisitDepartmentView = null;

    // The base binding is cleared last, after this screen's own fields and listeners.
    super.unbind();
  }
}
