/*
 * Connects ConsultActivity to its inflated views: the constructor fills each annotated field by id
 * and attaches click listeners, and unbind() reverses all of it. Binding must run after the layout
 * is set, because lookups search the given source view. unbind() may run only once, and it clears
 * this class's references before handing off to the toolbar base binding.
 */
package com.ixveren.view.doctor.consult;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ixveren.widgets.AutoHeightViewpager;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

/**
 * Binding for ConsultActivity: finds each bound field in the layout and routes the clickable views
 * (upload, patient, submit, record link) to target.onClick.
 */
public class ConsultActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Non-null while bound; unbind() sets it to null and uses that to detect a second call.
   */
  private ConsultActivity target;

  /**
   * Clickable views are kept here as well, so unbind() can detach their listeners after the
   * activity's fields are cleared.
   */
  private View view_iv_upload;
  private View view_rl_family;
  private View view_tv_save_order;
  private View view_rl_from_detail;
  /**
   * Has no activity field; this view exists here only to receive clicks.
   */
  private View view_ll_family;
  private View view_iv_upload_fuzhen;

  public ConsultActivity_ViewBinding(ConsultActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConsultActivity_ViewBinding(final ConsultActivity target, View source) {
    // The base binding fills the shared toolbar fields first.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class; the quoted text only names the field in that error.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ivDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'ivDoctor'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTip = Utils.findRequiredViewAsType(source, R.id.tv_doctor_tip, "field 'tvDoctorTip'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The layout must hold the auto-height ViewPager subclass here, or the type check fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", AutoHeightViewpager.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.llImgContainer = Utils.findRequiredViewAsType(source, R.id.ll_img_container, "field 'llImgContainer'", LinearLayout.class);
    target.llImgContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_img_container1, "field 'llImgContainer1'", LinearLayout.class);
    // Views that are both fields and click sources are looked up once as a plain View and then
    // cast, so the same instance serves the field and the listener.
    view_iv_upload = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onClick'");
    target.ivUpload = Utils.castView(view_iv_upload, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    view_iv_upload_fuzhen = Utils.findRequiredView(source, R.id.iv_upload_fuzhen, "field 'ivUploadFuzhen' and method 'onClick'");
    target.ivUploadFuzhen = Utils.castView(view_iv_upload_fuzhen, R.id.iv_upload_fuzhen, "field 'ivUploadFuzhen'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    view_tv_save_order = Utils.findRequiredView(source, R.id.tv_save_order, "field 'tvSaveOrder' and method 'onClick'");
    target.tvSaveOrder = Utils.castView(view_tv_save_order, R.id.tv_save_order, "field 'tvSaveOrder'", TextView.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvYizhen = Utils.findRequiredViewAsType(source, R.id.tv_yizhen, "field 'tvYizhen'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    // The rl_family row and the rl_from_detail row below it follow the same two-step pattern.
    view_rl_family = Utils.findRequiredView(source, R.id.rl_family, "field 'rlFamily' and method 'onClick'");
    target.rlFamily = Utils.castView(view_rl_family, R.id.rl_family, "field 'rlFamily'", RelativeLayout.class);
    view_rl_from_detail = Utils.findRequiredView(source, R.id.rl_from_detail, "field 'rlFromDetail' and method 'onClick'");
    target.rlFromDetail = Utils.castView(view_rl_from_detail, R.id.rl_from_detail, "field 'rlFromDetail'", RelativeLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvFuZhenTitle = Utils.findRequiredViewAsType(source, R.id.tv_fuzhen_title, "field 'tvFuZhenTitle'", TextView.class);
    target.rbN = Utils.findRequiredViewAsType(source, R.id.rb_n, "field 'rbN'", RadioButton.class);
    target.rbY = Utils.findRequiredViewAsType(source, R.id.rb_y, "field 'rbY'", RadioButton.class);
    target.tvReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'tvReportTitle'", TextView.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.tvUploadTitle = Utils.findRequiredViewAsType(source, R.id.tv_upload_title, "field 'tvUploadTitle'", TextView.class);
    // The field name and the layout id differ in word order; only the id is looked up.
    target.tvUploadTip = Utils.findRequiredViewAsType(source, R.id.tv_tip_upload, "field 'tvUploadTip'", TextView.class);
    // Dividers are bound as plain View, so any view type in the layout is accepted.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", View.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", View.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", View.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.line5 = Utils.findRequiredViewAsType(source, R.id.line5, "field 'line5'", View.class);
    // Only a click listener is attached to this view; no activity field receives it.
    view_ll_family = Utils.findRequiredView(source, R.id.ll_family, "method 'onClick'");
    // The debouncing listener drops a repeat click that arrives before the main thread runs again,
    // so a quick double tap reaches onClick once.
    view_iv_upload.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, so the activity must branch on the view id.
        target.onClick(p0);
      }
    });
    view_rl_family.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_tv_save_order.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_rl_from_detail.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_ll_family.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_iv_upload_fuzhen.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases every view reference so the activity no longer holds a destroyed view hierarchy.
   */
  @Override
  public void unbind() {
    // Copied to a local variable because the field is cleared before the activity's fields are.
    ConsultActivity target = this.target;
    // A second unbind() fails fast here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any bound field read after unbind() is null.
    target.appbar = null;
    target.ivDoctor = null;
    target.tvDoctorName = null;
    target.tvDoctorTip = null;
    target.tvOrderPrice = null;
    target.tvPrice = null;
    target.tvName = null;
    target.viewPager = null;
    target.etDescription = null;
    target.llImgContainer = null;
    target.llImgContainer1 = null;
    target.ivUpload = null;
    target.ivUploadFuzhen = null;
    target.llEncryption = null;
    target.tvSaveOrder = null;
    target.llFindDoctorTitle = null;
    target.llHeadGroupRight = null;
    target.rlBottom = null;
    target.tvRight = null;
    target.tvYizhen = null;
    target.ivSearch = null;
    target.ivSearchFind = null;
    target.tvAdvice = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.rlFamily = null;
    target.rlFromDetail = null;
    target.rg = null;
    target.tvFuZhenTitle = null;
    target.rbN = null;
    target.rbY = null;
    target.tvReportTitle = null;
    target.tvDetailTitle = null;
    target.tvUploadTitle = null;
    target.tvUploadTip = null;
    target.line = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.ivBack = null;
    target.line5 = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, which
    // captures the activity.
    view_iv_upload.setOnClickListener(null);
    view_iv_upload = null;
    view_rl_family.setOnClickListener(null);
    view_rl_family = null;
    view_tv_save_order.setOnClickListener(null);
    view_tv_save_order = null;
    view_rl_from_detail.setOnClickListener(null);
    view_rl_from_detail = null;
    view_ll_family.setOnClickListener(null);
    view_ll_family = null;
    view_iv_upload_fuzhen.setOnClickListener(null);
    view_iv_upload_fuzhen = null;

    // The base class clears its toolbar fields last, after this subclass is done.
    super.unbind();
  }
}
