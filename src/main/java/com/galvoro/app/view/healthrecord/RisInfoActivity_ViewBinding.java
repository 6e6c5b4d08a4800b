/*
 * Connects RisInfoActivity's view fields to the views in its layout by resource id, and clears
 * them again. The constructor looks up each id in the source view and writes it straight into the
 * activity's fields. The one-argument form uses the window's decor view, so it works only after
 * setContentView. unbind() can run once: it drops the target, then nulls every field.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class RisInfoActivity_ViewBinding implements Unbinder {
  private RisInfoActivity target;

  /**
   * Uses the window decor view as the root to search. The views exist there only after
   * setContentView, which is why onCreate calls bind after setting the layout.
   */
  public RisInfoActivity_ViewBinding(RisInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RisInfoActivity_ViewBinding(RisInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id fails at once, with the quoted field description in
    // the error, instead of leaving a null field. The AsType form also casts to the declared
    // widget class.
    target.tvRisName = Utils.findRequiredViewAsType(source, R.id.tv_ris_name, "field 'tvRisName'", TextView.class);
    target.tvExamDesc = Utils.findRequiredViewAsType(source, R.id.tv_exam_desc, "field 'tvExamDesc'", TextView.class);
    target.tvResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_result_desc, "field 'tvResultDesc'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.tvSeeDesc = Utils.findRequiredViewAsType(source, R.id.tv_see_desc, "field 'tvSeeDesc'", TextView.class);
    target.tvRisDate = Utils.findRequiredViewAsType(source, R.id.tv_ris_date, "field 'tvRisDate'", TextView.class);
    target.tvReportDate = Utils.findRequiredViewAsType(source, R.id.tv_report_date, "field 'tvReportDate'", TextView.class);
    target.tvLeftImage = Utils.findRequiredViewAsType(source, R.id.tv_leftImage, "field 'tvLeftImage'", ImageView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_centerTitle, "field 'tvCenterTitle'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.rlReport = Utils.findRequiredViewAsType(source, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    // lineReport and linePic are declared as plain View, so the untyped lookup is enough and no
    // cast is needed.
    target.lineReport = Utils.findRequiredView(source, R.id.line_report, "field 'lineReport'");
    target.linePic = Utils.findRequiredView(source, R.id.line_pic, "field 'linePic'");
  }

  @Override
  public void unbind() {
    RisInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binder keeps no hold on the
    // activity afterwards.
    this.target = null;

    // Nulling every field drops the activity's references to its views. Code that touches them
    // after unbind will see null.
    target.tvRisName = null;
    target.tvExamDesc = null;
    target.tvResultDesc = null;
    target.tvRemarks = null;
    target.tvSeeDesc = null;
    target.tvRisDate = null;
    target.tvReportDate = null;
    target.tvLeftImage = null;
    target.tvCenterTitle = null;
    target.tvReport = null;
    target.rlReport = null;
    target.tvPic = null;
    target.rlPic = null;
    target.llTab = null;
    target.activityAddMedicalRecords = null;
    target.scrollView = null;
    target.wv = null;
    target.lineReport = null;
    target.linePic = null;
  }
}
