/*
 * Binds the doctor introduction activity's views: it finds each view by id in a view tree, checks
 * its type and stores it in the activity's matching field. unbind later clears them. The
 * single-argument constructor roots the search at the window's decor view. The two-argument one
 * lets the base binding assign its fields first, then sets twenty-two fields here. unbind may run
 * once; it nulls this class's fields before the base releases its own.
 */
package com.ixveren.view.doctor.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class DoctorIntroActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind reads a null here as a repeated call.
   */
  private DoctorIntroActivity target;

  public DoctorIntroActivity_ViewBinding(DoctorIntroActivity target) {
    // The decor view already holds the inflated layout once the content view is set, so all ids
    // are searched from the window's root.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorIntroActivity_ViewBinding(DoctorIntroActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted text is only used in the error thrown when the id is missing or the view has
    // another class, so it should match the field it reports.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The view under this id must actually be a CircleImageView in the layout; a plain ImageView
    // there would make binding fail.
    target.ivDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'ivDoctor'", CircleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.tvIsCare = Utils.findRequiredViewAsType(source, R.id.tv_is_care, "field 'tvIsCare'", TextView.class);
    target.llIsCare = Utils.findRequiredViewAsType(source, R.id.ll_is_care, "field 'llIsCare'", LinearLayout.class);
    target.tvHosDep = Utils.findRequiredViewAsType(source, R.id.tv_hos_dep, "field 'tvHosDep'", TextView.class);
    target.tvDoctorStar = Utils.findRequiredViewAsType(source, R.id.tv_doctor_star, "field 'tvDoctorStar'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.viewSuggest = Utils.findRequiredViewAsType(source, R.id.view_suggest, "field 'viewSuggest'", LinearLayout.class);
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    target.tvShortCon = Utils.findRequiredViewAsType(source, R.id.tv_short_con, "field 'tvShortCon'", TextView.class);
    target.llShortIns = Utils.findRequiredViewAsType(source, R.id.ll_short_ins, "field 'llShortIns'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoctorIntroActivity target = this.target;
    // Throwing instead of returning makes a double unbind visible at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this instance already counts as unbound when the base call
    // below runs.
    this.target = null;

    target.tvRight = null;
    target.ivSearch = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.ivBack = null;
    target.ivSearchFind = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.llFindDoctorTitle = null;
    target.appbar = null;
    target.ivDoctor = null;
    target.tvDoctorName = null;
    target.tvDoctorTitle = null;
    target.tvIsCare = null;
    target.llIsCare = null;
    target.tvHosDep = null;
    target.tvDoctorStar = null;
    target.ivRecommend = null;
    target.viewSuggest = null;
    target.tvGoodAt = null;
    target.tvShortCon = null;
    target.llShortIns = null;

    // Base release runs last, reversing the constructor's order.
    super.unbind();
  }
}
