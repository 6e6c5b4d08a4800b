/*
 * Looks up each view field of LogisticsDetailActivity in a view tree, assigns it, and clears the
 * fields again on unbind. The base binding handles the fields of BaseToolbarActivity, both when
 * binding and when unbinding.
 */
package com.ixveren.view.mall.logistics;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class LogisticsDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private LogisticsDetailActivity target;

  @UiThread
  public LogisticsDetailActivity_ViewBinding(LogisticsDetailActivity target) {
    // The one-argument form binds against the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsDetailActivity_ViewBinding(LogisticsDetailActivity target, View source) {
    // The superclass binds the base toolbar fields before this class binds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.tvCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'tvCompanyTitle'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_title, "field 'tvNoTitle'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvLogistics = Utils.findRequiredViewAsType(source, R.id.rv_logistics, "field 'rvLogistics'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LogisticsDetailActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyTitle = null;
    target.tvCompany = null;
    target.tvNoTitle = null;
    target.tvNo = null;
    target.tvTimeTitle = null;
    target.tvTime = null;
    target.rvLogistics = null;

    // The superclass fields are released last, after this class's fields.
    super.unbind();
  }
}
