/*
 * Binds the doctor home activity's annotated view fields by looking each one up by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one first lets the toolbar base binding do its own lookups, then fills this
 * activity's fields. unbind may be called once per binding, after which the target reference is
 * dropped.
 */
package com.ixveren.view.zhuanbing.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ZBDoctorHomeActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ZBDoctorHomeActivity target;

  public ZBDoctorHomeActivity_ViewBinding(ZBDoctorHomeActivity target) {
    // Uses the whole window's decor view as the search root, so each id must be present somewhere
    // in this activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ZBDoctorHomeActivity_ViewBinding(ZBDoctorHomeActivity target, View source) {
    // The base binding runs first, so the toolbar fields it owns are bound before this class's
    // fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted field
    // name is the label used in that error message.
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
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ivDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'ivDoctor'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.tvHosDep = Utils.findRequiredViewAsType(source, R.id.tv_hos_dep, "field 'tvHosDep'", TextView.class);
    target.tvShanchang = Utils.findRequiredViewAsType(source, R.id.tv_shanchang, "field 'tvShanchang'", TextView.class);
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianjie'", TextView.class);
  }

  @Override
  public void unbind() {
    ZBDoctorHomeActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binding no longer keeps the activity reachable.
    this.target = null;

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
    target.appbar = null;
    target.ivDoctor = null;
    target.tvDoctorName = null;
    target.tvDoctorTitle = null;
    target.tvHosDep = null;
    target.tvShanchang = null;
    target.tvJianjie = null;

    // Base fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
