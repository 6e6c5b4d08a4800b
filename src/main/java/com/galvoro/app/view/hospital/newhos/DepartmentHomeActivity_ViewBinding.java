/*
 * Binds and releases the four @BindView fields of DepartmentHomeActivity: the header TextViews,
 * the clickable header layout and the doctor RecyclerView. Lookups start at the given root, or the
 * window's decor view by default, and fail with an exception if any required id is absent or has
 * another type. unbind clears the same four fields and throws if called twice.
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class DepartmentHomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the guard in unbind checks.
   */
  private DepartmentHomeActivity target;

  public DepartmentHomeActivity_ViewBinding(DepartmentHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentHomeActivity_ViewBinding(DepartmentHomeActivity target, View source) {
    this.target = target;

    // The order of lookups does not matter, since each field is found independently by its id.
    target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", TextView.class);
    target.tvDepartmentIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_department_introduce, "field 'tvDepartmentIntroduce'", TextView.class);
    target.llDepartment = Utils.findRequiredViewAsType(source, R.id.ll_department, "field 'llDepartment'", LinearLayout.class);
    target.rvDoctor = Utils.findRequiredViewAsType(source, R.id.rv_doctor, "field 'rvDoctor'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DepartmentHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a repeated unbind reaches the guard and throws.
    this.target = null;

    target.tvDepartmentName = null;
    target.tvDepartmentIntroduce = null;
    target.llDepartment = null;
    target.rvDoctor = null;
  }
}
