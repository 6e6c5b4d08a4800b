/*
 * Connects each annotated view field of LookRisInfoActivity to its view in the layout, and later
 * releases them. ButterKnife.bind(this) uses the one-argument constructor, which searches the
 * window's decor view. The two-argument constructor does the lookups against the given root, and
 * unbind clears the target and every field.
 */
package com.ixveren.view.health.consult.detail.ris;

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

public class LookRisInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target activity until unbind. A null value marks the bindings as already cleared.
   */
  private LookRisInfoActivity target;

  public LookRisInfoActivity_ViewBinding(LookRisInfoActivity target) {
    // The decor view is the root of the whole window, so ids inside the content view set by
    // setContentView are found.
    this(target, target.getWindow().getDecorView());
  }

  public LookRisInfoActivity_ViewBinding(LookRisInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted string names the field in that error.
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
    // This id comes from com.lxj.xpopup's R class rather than the app's, so the layout must
    // declare that exact id.
    target.scrollView = Utils.findRequiredViewAsType(source, com.lxj.xpopup.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    // These two fields are plain View, so no type check or cast is needed.
    target.lineReport = Utils.findRequiredView(source, R.id.line_report, "field 'lineReport'");
    target.linePic = Utils.findRequiredView(source, R.id.line_pic, "field 'linePic'");
  }

  @Override
  public void unbind() {
    LookRisInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later call fails the
    // check above.
    this.target = null;

    // Nulling each field leaves the activity with no references to its views after unbind.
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
