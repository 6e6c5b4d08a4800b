/*
 * Binds and releases the ten @BindView fields of DepartmentDoctorHomeActivity. The one-argument
 * constructor uses the activity window's decor view as the lookup root, and the two-argument
 * constructor does the lookups. unbind nulls the same fields and may succeed only once per binder.
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class DepartmentDoctorHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so a null value means the bindings were already
   * cleared.
   */
  private DepartmentDoctorHomeActivity target;

  public DepartmentDoctorHomeActivity_ViewBinding(DepartmentDoctorHomeActivity target) {
    // The decor view covers the whole window, so any id from the content layout set by
    // setContentView can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentDoctorHomeActivity_ViewBinding(DepartmentDoctorHomeActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the tree or
    // the view has another class. The quoted field description is used in that error message.
    target.ivDoctorHead = Utils.findRequiredViewAsType(source, R.id.iv_doctor_head, "field 'ivDoctorHead'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    target.tvTheTime = Utils.findRequiredViewAsType(source, R.id.tv_the_time, "field 'tvTheTime'", TextView.class);
    target.tvSimpleIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_simple_introduce, "field 'tvSimpleIntroduce'", TextView.class);
    target.llTheTime = Utils.findRequiredViewAsType(source, R.id.ll_the_time, "field 'llTheTime'", LinearLayout.class);
    target.llSimpleIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_simple_introduce, "field 'llSimpleIntroduce'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DepartmentDoctorHomeActivity target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the activity is no longer held by
    // this binder.
    this.target = null;

    // Every field assigned in the constructor is reset, and any later access from the activity
    // would see null.
    target.ivDoctorHead = null;
    target.tvDoctorName = null;
    target.tvDoctorTitle = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.tvGoodAt = null;
    target.tvTheTime = null;
    target.tvSimpleIntroduce = null;
    target.llTheTime = null;
    target.llSimpleIntroduce = null;
  }
}
