/*
 * Wires PrescribingClinicActivity's fields to views in its layout and routes clicks on four of
 * those views to the activity's single onClick. The constructor looks up every view by id and
 * keeps the four clickable views so unbind can detach their listeners. unbind releases the
 * activity's references and listeners exactly once, then hands off to the base binding.
 */
package com.ixveren.view.menzhen;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class PrescribingClinicActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PrescribingClinicActivity target;

  /**
   * The clickable views are held here as well as in the activity, because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View tvAppointDoctorView;
  private View rlFamilyView;
  private View rlChooseDrugsView;
  private View tvCommitView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public PrescribingClinicActivity_ViewBinding(PrescribingClinicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrescribingClinicActivity_ViewBinding(final PrescribingClinicActivity target, View source) {
    // unbind reverses this order: it clears this class's fields and listeners first and calls the
    // base unbind last.
    super(target, source);

    this.target = target;

    // Reused for each of the four clickable views: it is found as a plain View, cast into the
    // field, then given a listener.
    View view;
    // Each findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error, and the first failure aborts the
    // constructor, leaving later fields unset.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivToCart = Utils.findRequiredViewAsType(source, R.id.iv_to_cart, "field 'ivToCart'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    // lineTop and the other line fields use findRequiredView, so they are typed as plain View and
    // no class check is made.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ivDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'ivDoctor'", CircleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.tvDoctorTip = Utils.findRequiredViewAsType(source, R.id.tv_doctor_tip, "field 'tvDoctorTip'", TextView.class);
    // The description names both the field and onClick, so an error for a missing view reports
    // both bindings.
    view = Utils.findRequiredView(source, R.id.tv_appoint_doctor, "field 'tvAppointDoctor' and method 'onClick'");
    target.tvAppointDoctor = Utils.castView(view, R.id.tv_appoint_doctor, "field 'tvAppointDoctor'", TextView.class);
    tvAppointDoctorView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the activity's onClick must tell the
        // four views apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_family, "field 'rlFamily' and method 'onClick'");
    target.rlFamily = Utils.castView(view, R.id.rl_family, "field 'rlFamily'", RelativeLayout.class);
    rlFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // line3 and line1 resolve through butterknife.R instead of com.galvoro.app.R. The layout ids
    // must match those constants, or the lookup fails.
    target.line3 = Utils.findRequiredView(source, butterknife.R.id.line3, "field 'line3'");
    target.tvDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'tvDescTitle'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.line1 = Utils.findRequiredView(source, butterknife.R.id.line1, "field 'line1'");
    target.tvPrescriptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_prescription_title, "field 'tvPrescriptionTitle'", TextView.class);
    target.tvPrescriptionTip = Utils.findRequiredViewAsType(source, R.id.tv_prescription_tip, "field 'tvPrescriptionTip'", TextView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.rlUserHisPrescription = Utils.findRequiredViewAsType(source, R.id.rl_user_his_prescription, "field 'rlUserHisPrescription'", RelativeLayout.class);
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.tvDesignatedDrugs = Utils.findRequiredViewAsType(source, R.id.tv_designated_drugs, "field 'tvDesignatedDrugs'", TextView.class);
    target.tvDrugsTip = Utils.findRequiredViewAsType(source, R.id.tv_drugs_tip, "field 'tvDrugsTip'", TextView.class);
    target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
    // rlChooseDrugs and tvCommit follow the same find, cast and listen pattern, and both share the
    // one onClick handler.
    view = Utils.findRequiredView(source, R.id.rl_choose_drugs, "field 'rlChooseDrugs' and method 'onClick'");
    target.rlChooseDrugs = Utils.castView(view, R.id.rl_choose_drugs, "field 'rlChooseDrugs'", RelativeLayout.class);
    rlChooseDrugsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nestscrollview = Utils.findRequiredViewAsType(source, R.id.nestscrollview, "field 'nestscrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rvDrugs = Utils.findRequiredViewAsType(source, R.id.rv_drugs, "field 'rvDrugs'", RecyclerView.class);
    target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
  }

  @Override
  public void unbind() {
    PrescribingClinicActivity target = this.target;
    // A second unbind throws instead of silently clearing an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above fails on any later call even if a later step
    // here throws.
    this.target = null;

    // Nulling every field drops the activity's references to the views, so they are not kept alive
    // through the activity after unbinding.
    target.tvRight = null;
    target.ivSearch = null;
    target.ivToCart = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.ivBack = null;
    target.ivSearchFind = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.llFindDoctorTitle = null;
    target.lineTop = null;
    target.appbar = null;
    target.ivDoctor = null;
    target.tvDoctorName = null;
    target.tvDoctorTitle = null;
    target.tvDoctorTip = null;
    target.tvAppointDoctor = null;
    target.line = null;
    target.tvName = null;
    target.rlFamily = null;
    target.line3 = null;
    target.tvDescTitle = null;
    target.line4 = null;
    target.etDescription = null;
    target.line1 = null;
    target.tvPrescriptionTitle = null;
    target.tvPrescriptionTip = null;
    target.rvImg = null;
    target.line2 = null;
    target.rlUserHisPrescription = null;
    target.line5 = null;
    target.tvDesignatedDrugs = null;
    target.tvDrugsTip = null;
    target.line6 = null;
    target.rlChooseDrugs = null;
    target.nestscrollview = null;
    target.tvCommit = null;
    target.tvAdvice = null;
    target.rlBottom = null;
    target.rvDrugs = null;
    target.line7 = null;

    // Each listener captures target, so removing it stops the view from holding on to the
    // activity.
    tvAppointDoctorView.setOnClickListener(null);
    tvAppointDoctorView = null;
    rlFamilyView.setOnClickListener(null);
    rlFamilyView = null;
    rlChooseDrugsView.setOnClickListener(null);
    rlChooseDrugsView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    // The base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
