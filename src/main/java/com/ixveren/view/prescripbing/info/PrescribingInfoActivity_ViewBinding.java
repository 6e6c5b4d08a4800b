/*
 * Connects PrescribingInfoActivity's view fields and click handling to its inflated layout. The
 * constructor first lets the toolbar base binding bind its own views. It then looks up each view
 * by resource id and assigns it to the matching activity field. It also routes four clickable
 * views to the activity's single onClick(View), which must branch on the view id. unbind()
 * reverses all of this once and then hands off to the base class, so the activity must not use
 * these fields after unbinding.
 */
package com.ixveren.view.prescripbing.info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class PrescribingInfoActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * This holds the bound activity until unbind(). Null here is the marker that bindings were
   * already cleared.
   */
  private PrescribingInfoActivity target;

  /**
   * These keep a reference to each view that got a click listener, so unbind() can detach the
   * listener. tvAction has no activity field, so this reference is the only handle on it.
   */
  private View ctPersonInfoClickView;
  private View ivCheckClickView;
  private View tvLookCaseClickView;
  private View tvActionClickView;

  /**
   * The search root is the window's decor view, so every id is searched across the whole activity
   * window. The content view must already be set when this runs, or the required lookups fail.
   */
  public PrescribingInfoActivity_ViewBinding(PrescribingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrescribingInfoActivity_ViewBinding(final PrescribingInfoActivity target, View source) {
    // The superclass binds the shared toolbar views first. After that, this class assigns its own
    // fields.
    super(target, source);

    this.target = target;

    // A findRequired lookup throws if the id is absent or the view has the wrong type. The quoted
    // text names the field in that error, so a layout that drops any of these ids fails at bind
    // time instead of leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivToCart = Utils.findRequiredViewAsType(source, R.id.iv_to_cart, "field 'ivToCart'", ImageView.class);
    target.tvTitleDelete = Utils.findRequiredViewAsType(source, R.id.tv_title_delete, "field 'tvTitleDelete'", TextView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // One local is reused for each view that is both a field and a click target. It is first
    // fetched as a plain View, then cast into the field, then stored for later listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.ct_person_info, "field 'ctPersonInfo' and method 'onClick'");
    target.ctPersonInfo = Utils.castView(view, R.id.ct_person_info, "field 'ctPersonInfo'", ConstraintLayout.class);
    ctPersonInfoClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once. All four listeners call the same target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.rlDisease = Utils.findRequiredViewAsType(source, R.id.rl_disease, "field 'rlDisease'", RelativeLayout.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvQ1 = Utils.findRequiredViewAsType(source, R.id.tv_q1, "field 'tvQ1'", TextView.class);
    target.ctOtherInfo = Utils.findRequiredViewAsType(source, R.id.ct_other_info, "field 'ctOtherInfo'", ConstraintLayout.class);
    target.tvDrugTitle = Utils.findRequiredViewAsType(source, R.id.tv_drug_title, "field 'tvDrugTitle'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvDrugUserName = Utils.findRequiredViewAsType(source, R.id.tv_drug_user_name, "field 'tvDrugUserName'", TextView.class);
    target.line1 = Utils.findRequiredView(source, butterknife.R.id.line1, "field 'line1'");
    target.tvDrugUserGender = Utils.findRequiredViewAsType(source, R.id.tv_drug_user_gender, "field 'tvDrugUserGender'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvDrugUserAge = Utils.findRequiredViewAsType(source, R.id.tv_drug_user_age, "field 'tvDrugUserAge'", TextView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.tvDrugUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_drug_user_phone, "field 'tvDrugUserPhone'", TextView.class);
    target.rbY1 = Utils.findRequiredViewAsType(source, R.id.rb_y1, "field 'rbY1'", RadioButton.class);
    target.rbN1 = Utils.findRequiredViewAsType(source, R.id.rb_n1, "field 'rbN1'", RadioButton.class);
    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg1, "field 'rg1'", RadioGroup.class);
    target.tvQ2 = Utils.findRequiredViewAsType(source, R.id.tv_q2, "field 'tvQ2'", TextView.class);
    target.rbY2 = Utils.findRequiredViewAsType(source, R.id.rb_y2, "field 'rbY2'", RadioButton.class);
    target.rbN2 = Utils.findRequiredViewAsType(source, R.id.rb_n2, "field 'rbN2'", RadioButton.class);
    target.rg2 = Utils.findRequiredViewAsType(source, R.id.rg2, "field 'rg2'", RadioGroup.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    // The check icon is bound the same way: typed field, saved click view and debounced forward to
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onClick'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    ivCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_look_case, "field 'tvLookCase' and method 'onClick'");
    target.tvLookCase = Utils.castView(view, R.id.tv_look_case, "field 'tvLookCase'", TextView.class);
    tvLookCaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound for tv_action, so its error text mentions just the method and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    tvActionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind() clears the activity fields, detaches the four listeners and then calls the
   * superclass. It can run only once per binding.
   */
  @Override
  public void unbind() {
    PrescribingInfoActivity target = this.target;
    // A second call finds target already null and throws here, before any field or listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so even if a later step throws, a repeat
    // call is still rejected.
    this.target = null;

    // Nulling every field drops the activity's references to views from the old layout after
    // teardown.
    target.tvTitle = null;
    target.tvRight = null;
    target.ivSearch = null;
    target.ivToCart = null;
    target.tvTitleDelete = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.ivBack = null;
    target.ivSearchFind = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.llFindDoctorTitle = null;
    target.toolbar = null;
    target.lineTop = null;
    target.appbar = null;
    target.ctPersonInfo = null;
    target.tvContentTitle = null;
    target.tvTitle1 = null;
    target.etDescription = null;
    target.tvLimit = null;
    target.rlDisease = null;
    target.tvTitle2 = null;
    target.tvQ1 = null;
    target.ctOtherInfo = null;
    target.tvDrugTitle = null;
    target.tvNew = null;
    target.tvDrugUserName = null;
    target.line1 = null;
    target.tvDrugUserGender = null;
    target.line2 = null;
    target.tvDrugUserAge = null;
    target.ivPoint = null;
    target.tvDrugUserPhone = null;
    target.rbY1 = null;
    target.rbN1 = null;
    target.rg1 = null;
    target.tvQ2 = null;
    target.rbY2 = null;
    target.rbN2 = null;
    target.rg2 = null;
    target.tvTitle3 = null;
    target.tvData = null;
    target.rvImg = null;
    target.ivCheck = null;
    target.tvAgreement = null;
    target.llAgreement = null;
    target.tvLookCase = null;

    // Removing each listener drops the anonymous listener's reference to the activity through
    // target.onClick. Each saved view is then released.
    ctPersonInfoClickView.setOnClickListener(null);
    ctPersonInfoClickView = null;
    ivCheckClickView.setOnClickListener(null);
    ivCheckClickView = null;
    tvLookCaseClickView.setOnClickListener(null);
    tvLookCaseClickView = null;
    tvActionClickView.setOnClickListener(null);
    tvActionClickView = null;

    // The superclass is unbound last, mirroring the constructor, which bound it first.
    super.unbind();
  }
}
