/*
 * Connects an AddMedicalRecordsActivity to its layout. The constructor looks up each required view
 * under a root view and stores it in the activity's matching field. Four row views also get a
 * debouncing click listener that forwards to the activity's single onClick. unbind reverses this
 * by nulling those fields and detaching the listeners, and it may run only once per binding.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.galvoro.app.view.healthfile.NoScrollGridView;

public class AddMedicalRecordsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared".
   */
  private AddMedicalRecordsActivity target;

  /**
   * viewda4, viewdb1, viewdb7 and viewf11 keep the four clickable views so unbind can remove their
   * listeners after the activity fields are nulled.
   */
  private View viewda4;

  private View viewdb1;

  private View viewdb7;

  private View viewf11;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public AddMedicalRecordsActivity_ViewBinding(AddMedicalRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMedicalRecordsActivity_ViewBinding(final AddMedicalRecordsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or of another type; the quoted text names
    // the field in that error.
    target.tvRightImage = Utils.findRequiredViewAsType(source, R.id.tv_rightImage, "field 'tvRightImage'", TextView.class);
    target.tvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'tvVisitName'", TextView.class);
    // Fetched as a plain View first, so the same instance can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.ll_visit_name, "field 'llVisitName' and method 'onClick'");
    target.llVisitName = Utils.castView(view, R.id.ll_visit_name, "field 'llVisitName'", LinearLayout.class);
    viewda4 = view;
    // Each anonymous listener captures target, which is why unbind must detach it. Since all four
    // forward to one onClick, that method has to tell them apart by view id.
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
    // Here the hospital TextView itself is clickable; the llVisitHospital row bound below has no
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_visit_hospital, "field 'tvVisitHospital' and method 'onClick'");
    target.tvVisitHospital = Utils.castView(view, R.id.tv_visit_hospital, "field 'tvVisitHospital'", TextView.class);
    this.viewdb7 = view;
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
    viewf11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    AddMedicalRecordsActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightImage = null;
    target.tvVisitName = null;
    target.llVisitName = null;
    target.tvVisitDate = null;
    target.llVisitDate = null;
    target.tvVisitHospital = null;
    target.llVisitHospital = null;
    target.tvVisitDepartment = null;
    target.llVisitDepartment = null;
    target.gridView = null;

    // Removing the listeners drops their references to the activity along with the view
    // references.
    viewda4.setOnClickListener(null);
    viewda4 = null;
    viewdb1.setOnClickListener(null);
    viewdb1 = null;
    viewdb7.setOnClickListener(null);
    viewdb7 = null;
    viewf11.setOnClickListener(null);
    viewf11 = null;
  }
}
