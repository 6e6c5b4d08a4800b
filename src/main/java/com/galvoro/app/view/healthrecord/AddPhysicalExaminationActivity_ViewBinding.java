/*
 * Connects an AddPhysicalExaminationActivity to its layout. Each required view under a root is
 * looked up and stored in the activity's field, including an EditText and two ToggleButtons. Four
 * views get a debouncing click listener that forwards to the activity's onClick, one of them
 * without any field. unbind nulls the eleven fields, detaches the four listeners and may run only
 * once per binding.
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
import com.galvoro.app.view.healthfile.NoScrollGridView;

public class AddPhysicalExaminationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null here makes a repeated unbind throw.
   */
  private AddPhysicalExaminationActivity target;

  /**
   * viewda4, viewdb1, viewe05 and viewf11 hold the clicked views so unbind can still reach them;
   * viewf11 is the only reference this class keeps to the department row.
   */
  private View viewda4;

  private View viewdb1;

  private View viewe05;

  private View viewf11;

  /**
   * Uses the window's decor view as root, so the activity's content view must be set before this
   * runs.
   */
  public AddPhysicalExaminationActivity_ViewBinding(AddPhysicalExaminationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPhysicalExaminationActivity_ViewBinding(final AddPhysicalExaminationActivity target,
                                                    View source) {
    this.target = target;

    View view;
    target.tvRightImage = Utils.findRequiredViewAsType(source, R.id.tv_rightImage, "field 'tvRightImage'", TextView.class);
    target.tvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'tvVisitName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_name, "field 'llVisitName' and method 'onClick'");
    target.llVisitName = Utils.castView(view, R.id.ll_visit_name, "field 'llVisitName'", LinearLayout.class);
    viewda4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_date, "field 'llVisitDate' and method 'onClick'");
    target.llVisitDate = Utils.castView(view, R.id.ll_visit_date, "field 'llVisitDate'", LinearLayout.class);
    viewdb1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id tv_visit_hospital goes into etVisitHospital, checked as a TextView, and is
    // made clickable.
    view = Utils.findRequiredView(source, R.id.tv_visit_hospital, "field 'etVisitHospital' and method 'onClick'");
    target.etVisitHospital = Utils.castView(view, R.id.tv_visit_hospital, "field 'etVisitHospital'", TextView.class);
    viewe05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llVisitHospital = Utils.findRequiredViewAsType(source, R.id.ll_visit_hospital, "field 'llVisitHospital'", LinearLayout.class);
    // The view with id tv_visit_department must be an EditText in this layout, or the lookup
    // fails.
    target.etVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'etVisitDepartment'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
    // The two toggles are only bound; no listener is set on them here.
    target.cb_hospial=Utils.findRequiredViewAsType(source, R.id.cb_hospial, "field 'cb_hospial'", ToggleButton.class);
    target.cb_jigou=Utils.findRequiredViewAsType(source, R.id.cb_jigou, "field 'cb_jigou'", ToggleButton.class);
    // The error text mentions only the method because no activity field receives this row. It is
    // still looked up as required, so a layout without it fails.
    view = Utils.findRequiredView(source, R.id.ll_visit_department, "method 'onClick'");
    viewf11 = view;
    // Each listener captures target, and all four share one onClick, which has to branch on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddPhysicalExaminationActivity target = this.target;
    // Guards against a second call, which would otherwise null fields of an activity that may have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightImage = null;
    target.tvVisitName = null;
    target.llVisitName = null;
    target.tvVisitDate = null;
    target.llVisitDate = null;
    target.etVisitHospital = null;
    target.llVisitHospital = null;
    target.etVisitDepartment = null;
    target.gridView = null;
    target.cb_hospial=null;
    target.cb_jigou=null;

    // Detaching the listeners releases their captured activity reference, and then the saved views
    // are dropped.
    viewda4.setOnClickListener(null);
    viewda4 = null;
    viewdb1.setOnClickListener(null);
    viewdb1 = null;
    viewe05.setOnClickListener(null);
    viewe05 = null;
    viewf11.setOnClickListener(null);
    viewf11 = null;
  }
}
