/*
 * Connects EditTiJianActivity's annotated fields to the views found under a root view, and routes
 * taps on the date, hospital and department rows to onViewClicked. The constructor binds the base
 * toolbar views first through super and then binds this screen's views. unbind undoes this in
 * reverse, clearing the fields and the three listeners before the base class unbinds.
 */
package com.ixveren.view.health.edittj;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class EditTiJianActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private EditTiJianActivity target;

  /**
   * The three clickable rows are kept so that unbind can remove their listeners.
   */
  private View view7f0a06c6;

  private View view7f0a06c8;

  private View view7f0a06c7;

  /**
   * Without an explicit root, the window's decor view is searched.
   */
  public EditTiJianActivity_ViewBinding(EditTiJianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditTiJianActivity_ViewBinding(final EditTiJianActivity target, View source) {
    // The base class binds its own views before this screen's.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails at once with an exception that names the
    // field.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_date, "field 'llVisitDate' and method 'onViewClicked'");
    target.llVisitDate = Utils.castView(view, R.id.ll_visit_date, "field 'llVisitDate'", LinearLayout.class);
    view7f0a06c6 = view;
    // DebouncingOnClickListener ignores a tap that follows another too closely, so a fast double
    // tap opens only one picker or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVisitHospital = Utils.findRequiredViewAsType(source, R.id.tv_visit_hospital, "field 'tvVisitHospital'", TextView.class);
    target.cbHospial = Utils.findRequiredViewAsType(source, R.id.cb_hospial, "field 'cbHospial'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_hospital, "field 'llVisitHospital' and method 'onViewClicked'");
    target.llVisitHospital = Utils.castView(view, R.id.ll_visit_hospital, "field 'llVisitHospital'", LinearLayout.class);
    view7f0a06c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'tvVisitDepartment'", EditText.class);
    target.cbJigou = Utils.findRequiredViewAsType(source, R.id.cb_jigou, "field 'cbJigou'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_department, "field 'llVisitDepartment' and method 'onViewClicked'");
    target.llVisitDepartment = Utils.castView(view, R.id.ll_visit_department, "field 'llVisitDepartment'", LinearLayout.class);
    view7f0a06c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditTiJianActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any repeat call.
    this.target = null;

    target.tvRight = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.appbar = null;
    target.tvVisitDate = null;
    target.llVisitDate = null;
    target.tvVisitHospital = null;
    target.cbHospial = null;
    target.llVisitHospital = null;
    target.tvVisitDepartment = null;
    target.cbJigou = null;
    target.llVisitDepartment = null;

    // Removing the listeners stops the rows from keeping a reference to the activity after
    // unbinding.
    view7f0a06c6.setOnClickListener(null);
    view7f0a06c6 = null;
    view7f0a06c8.setOnClickListener(null);
    view7f0a06c8 = null;
    view7f0a06c7.setOnClickListener(null);
    view7f0a06c7 = null;

    // The base views are unbound last, mirroring the order in the constructor.
    super.unbind();
  }
}
