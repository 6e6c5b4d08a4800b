/*
 * Butter Knife binding for the find-doctor screen. After the base binding runs, it looks up each
 * required view in source, stores it in the activity's fields, and attaches debounced click
 * listeners to the back icon and the search field that call the activity's onClick. The two
 * clickable views are kept in view622 and view548, so unbind can detach their listeners after
 * clearing the fields before handing over to the base unbind.
 */
package com.ixveren.view.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class FindDoctorActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private FindDoctorActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View view622;

  private View view548;

  public FindDoctorActivity_ViewBinding(FindDoctorActivity target) {
    // With no view given, the activity's decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public FindDoctorActivity_ViewBinding(FindDoctorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    // One lookup serves both the field and the click listener; castView then checks the view's
    // type.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view622 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps run
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    view548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.rvRecommedDoctors = Utils.findRequiredViewAsType(source, R.id.rv_recommed_doctors, "field 'rvRecommedDoctors'", RecyclerView.class);
    target.rlTeamDoctor = Utils.findRequiredViewAsType(source, R.id.rl_team_doctor, "field 'rlTeamDoctor'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // Kept as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    FindDoctorActivity target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.rvRecommedDoctors = null;
    target.rlTeamDoctor = null;
    target.llContainer = null;
    target.line = null;

    // Listeners are cleared so the views no longer call back into the released activity.
    view622.setOnClickListener(null);
    view622 = null;
    view548.setOnClickListener(null);
    view548 = null;

    // The base binding's fields are released last.
    super.unbind();
  }
}
