/*
 * Implements ButterKnife's Unbinder for RisDetailActivity. The constructor looks up each of the
 * eight annotated views by id under a source view and stores it in the activity's field, and
 * unbind sets them all back to null.
 */
package com.galvoro.app.view.healthfile;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class RisDetailActivity_ViewBinding implements Unbinder {
  private RisDetailActivity target;

  public RisDetailActivity_ViewBinding(RisDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RisDetailActivity_ViewBinding(RisDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is of another type; the quoted field name appears in
    // that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCheckDate = Utils.findRequiredViewAsType(source, R.id.tv_check_date, "field 'tvCheckDate'", TextView.class);
    target.tvReportDate = Utils.findRequiredViewAsType(source, R.id.tv_report_date, "field 'tvReportDate'", TextView.class);
    target.tvExamDesc = Utils.findRequiredViewAsType(source, R.id.tv_exam_desc, "field 'tvExamDesc'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvSeeDesc = Utils.findRequiredViewAsType(source, R.id.tv_see_desc, "field 'tvSeeDesc'", TextView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
  }

  @Override
  public void unbind() {
    RisDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above instead of running
    // twice.
    this.target = null;

    target.tvTitle = null;
    target.tvCheckDate = null;
    target.tvReportDate = null;
    target.tvExamDesc = null;
    target.tvResult = null;
    target.tvRemark = null;
    target.tvSeeDesc = null;
    target.svContent = null;
  }
}
