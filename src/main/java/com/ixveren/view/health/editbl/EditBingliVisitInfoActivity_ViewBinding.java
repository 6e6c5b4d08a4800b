/*
 * Fills the activity's annotated view fields from a source view and attaches click listeners to
 * the date, hospital and department rows. All three listeners go to onViewClicked, which switches
 * on the view id. Every lookup is required, so a layout missing one of these ids fails as soon as
 * the binding is built. unbind reverses the work by nulling fields and detaching listeners, and it
 * may run only once.
 */
package com.ixveren.view.health.editbl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class EditBingliVisitInfoActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private EditBingliVisitInfoActivity target;

  private View visitDateView;

  private View visitHospitalView;

  private View visitDepartmentView;

  /**
   * Uses the window's decor view as the source, so lookups search the whole activity window, and
   * the layout must already be set.
   */
  public EditBingliVisitInfoActivity_ViewBinding(EditBingliVisitInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditBingliVisitInfoActivity_ViewBinding(final EditBingliVisitInfoActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    // The row view is kept in a field so that unbind can remove its listener, and castView checks
    // that it is a LinearLayout.
    visitDateView = Utils.findRequiredView(source, R.id.ll_visit_date, "field 'llVisitDate' and method 'onViewClicked'");
    target.llVisitDate = Utils.castView(visitDateView, R.id.ll_visit_date, "field 'llVisitDate'", LinearLayout.class);
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap opens one dialog.
    visitDateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVisitHospital = Utils.findRequiredViewAsType(source, R.id.tv_visit_hospital, "field 'tvVisitHospital'", TextView.class);
    visitHospitalView = Utils.findRequiredView(source, R.id.ll_visit_hospital, "field 'llVisitHospital' and method 'onViewClicked'");
    target.llVisitHospital = Utils.castView(visitHospitalView, R.id.ll_visit_hospital, "field 'llVisitHospital'", LinearLayout.class);
    visitHospitalView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'tvVisitDepartment'", TextView.class);
    visitDepartmentView = Utils.findRequiredView(source, R.id.ll_visit_department, "field 'llVisitDepartment' and method 'onViewClicked'");
    target.llVisitDepartment = Utils.castView(visitDepartmentView, R.id.ll_visit_department, "field 'llVisitDepartment'", LinearLayout.class);
    visitDepartmentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw instead of nulling fields twice. The listeners
   * are detached so the rows stop calling into a finished activity, and the base bindings are
   * cleared last.
   */
  @Override
  public void unbind() {
    EditBingliVisitInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.appbar = null;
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

    super.unbind();
  }
}
