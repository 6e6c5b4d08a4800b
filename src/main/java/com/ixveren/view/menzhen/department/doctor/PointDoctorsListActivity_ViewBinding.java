/*
 * Links the activity's annotated fields to views found under a source root, in the order listed,
 * so a missing id stops binding there with an exception. The three clickable rows are looked up
 * once, kept for unbind and cast into their fields. unbind clears every field, detaches the three
 * listeners and may run only once per instance.
 */
package com.ixveren.view.menzhen.department.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

/**
 * 指定医生列表的绑定: 取出各字段的视图, 科室/排序/筛选三处点击交给 target.onClick
 */
public class PointDoctorsListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private PointDoctorsListActivity target;

  /**
   * Kept only so unbind can remove the listener set on the department row; the position and
   * choose-type views below serve the same purpose.
   */
  private View viewDepartment;

  private View viewPosition;

  private View viewChoosetype;

  public PointDoctorsListActivity_ViewBinding(PointDoctorsListActivity target) {
    // Looks ids up from the window's decor view, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public PointDoctorsListActivity_ViewBinding(final PointDoctorsListActivity target, View source) {
    // The base binding runs on the same source first.
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type.
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivToCart = Utils.findRequiredViewAsType(source, R.id.iv_to_cart, "field 'ivToCart'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // lineTop and line are plain Views, so no type check is made.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    viewChoosetype = Utils.findRequiredView(source, R.id.ll_choosetype, "field 'llChoosetype' and method 'onClick'");
    // castView checks the view already found against LinearLayout instead of searching again.
    target.llChoosetype = Utils.castView(viewChoosetype, R.id.ll_choosetype, "field 'llChoosetype'", LinearLayout.class);
    // Debounced: a click is ignored while the previous one is still pending, so a double tap
    // reaches onClick once.
    viewChoosetype.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChoosetype = Utils.findRequiredViewAsType(source, R.id.tv_choosetype, "field 'tvChoosetype'", TextView.class);
    viewDepartment = Utils.findRequiredView(source, R.id.ll_department, "field 'llDepartment' and method 'onClick'");
    target.llDepartment = Utils.castView(viewDepartment, R.id.ll_department, "field 'llDepartment'", LinearLayout.class);
    // The same pattern applies to the department and position rows; all three call one
    // target.onClick, which receives the clicked view.
    viewDepartment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    viewPosition = Utils.findRequiredView(source, R.id.ll_position, "field 'llPosition' and method 'onClick'");
    target.llPosition = Utils.castView(viewPosition, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
    viewPosition.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // Plain View like lineTop, with no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    PointDoctorsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.ivBack = null;
    target.ivSearchFind = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.ivToCart = null;
    target.tvRight = null;
    target.lineTop = null;
    target.llChoosetype = null;
    target.tvChoosetype = null;
    target.llDepartment = null;
    target.tvDepartment = null;
    target.llPosition = null;
    target.tvPosition = null;
    target.llTop = null;
    target.line = null;
    target.swipeRefreshWidget = null;
    target.recycleView = null;
    target.llFindDoctorTitle = null;
    target.rlSearch = null;
    target.appbar = null;

    // Removing the listeners means the views no longer reference the activity through them.
    viewChoosetype.setOnClickListener(null);
    viewChoosetype = null;
    viewDepartment.setOnClickListener(null);
    viewDepartment = null;
    viewPosition.setOnClickListener(null);
    viewPosition = null;

    // Base bindings are released last.
    super.unbind();
  }
}
