/*
 * Wires each view field of an SFFragment to the view with the matching id inside a given root
 * view, and clears those fields again on unbind. The constructor does every lookup at once against
 * source, so the root must already contain every listed id. unbind must then be called exactly
 * once, after which the fragment keeps no references to these views.
 */
package com.galvoro.app.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release all bound views through one call when
 * the fragment's view goes away.
 */
public class SFFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null also marks that the
   * bindings were already cleared.
   */
  private SFFragment target;

  /**
   * Every lookup is required: if an id is missing from source, or the view found is not of the
   * requested class, Utils throws and the quoted description names the failing field, while fields
   * assigned earlier in this constructor stay set.
   */
  public SFFragment_ViewBinding(SFFragment target, View source) {
    this.target = target;

    // Each line pairs one layout id with one field and the class the view is cast to; adding a
    // field to the fragment needs a matching line here and another in unbind.
    target.ivDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'ivDoctor'", CircleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.ivSwitchDoc = Utils.findRequiredViewAsType(source, R.id.iv_switch_doc, "field 'ivSwitchDoc'", ImageView.class);
    target.tvDoctorDept = Utils.findRequiredViewAsType(source, R.id.tv_doctor_dept, "field 'tvDoctorDept'", TextView.class);
    target.tvDoctorHos = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hos, "field 'tvDoctorHos'", TextView.class);
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    target.tvShortCon = Utils.findRequiredViewAsType(source, R.id.tv_short_con, "field 'tvShortCon'", TextView.class);
    target.llShortIns = Utils.findRequiredViewAsType(source, R.id.ll_short_ins, "field 'llShortIns'", LinearLayout.class);
    target.ivSfMsg = Utils.findRequiredViewAsType(source, R.id.iv_sf_msg, "field 'ivSfMsg'", ImageView.class);
    target.llSfMsg = Utils.findRequiredViewAsType(source, R.id.ll_sf_msg, "field 'llSfMsg'", LinearLayout.class);
    target.ivAskWayPic = Utils.findRequiredViewAsType(source, R.id.iv_ask_way_pic, "field 'ivAskWayPic'", ImageView.class);
    target.tvAskWayPicName = Utils.findRequiredViewAsType(source, R.id.tv_ask_way_pic_name, "field 'tvAskWayPicName'", TextView.class);
    target.tvAskWayPicPrice = Utils.findRequiredViewAsType(source, R.id.tv_ask_way_pic_price, "field 'tvAskWayPicPrice'", TextView.class);
    target.llAskWayPic = Utils.findRequiredViewAsType(source, R.id.ll_ask_way_pic, "field 'llAskWayPic'", LinearLayout.class);
    target.ivAskWayPhone = Utils.findRequiredViewAsType(source, R.id.iv_ask_way_phone, "field 'ivAskWayPhone'", ImageView.class);
    target.tvAskWayPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_ask_way_phone_name, "field 'tvAskWayPhoneName'", TextView.class);
    target.tvAskWayPhonePrice = Utils.findRequiredViewAsType(source, R.id.tv_ask_way_phone_price, "field 'tvAskWayPhonePrice'", TextView.class);
    target.llAskWayPhone = Utils.findRequiredViewAsType(source, R.id.ll_ask_way_phone, "field 'llAskWayPhone'", LinearLayout.class);
    target.ivAskWayAppoint = Utils.findRequiredViewAsType(source, R.id.iv_ask_way_appoint, "field 'ivAskWayAppoint'", ImageView.class);
    target.tvAskWayAppointName = Utils.findRequiredViewAsType(source, R.id.tv_ask_way_appoint_name, "field 'tvAskWayAppointName'", TextView.class);
    target.tvAskWayAppointUser = Utils.findRequiredViewAsType(source, R.id.tv_ask_way_appoint_user, "field 'tvAskWayAppointUser'", TextView.class);
    target.llAskWayAppoint = Utils.findRequiredViewAsType(source, R.id.ll_ask_way_appoint, "field 'llAskWayAppoint'", LinearLayout.class);
    // Cast to WrapContentHeightViewPager, so the view with this id in the layout must be that
    // class or a subclass of it.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", WrapContentHeightViewPager.class);
    target.llSfShanchang = Utils.findRequiredViewAsType(source, R.id.ll_sf_shanchang, "field 'llSfShanchang'", LinearLayout.class);
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianjie'", TextView.class);
    target.llSupply = Utils.findRequiredViewAsType(source, R.id.ll_supply, "field 'llSupply'", LinearLayout.class);
    target.tvExpandAll = Utils.findRequiredViewAsType(source, R.id.tv_expand_all, "field 'tvExpandAll'", TextView.class);
    target.iconRight = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'iconRight'", ImageView.class);
    target.tvZlapAll = Utils.findRequiredViewAsType(source, R.id.tv_zlap_all, "field 'tvZlapAll'", TextView.class);
    target.llZlap = Utils.findRequiredViewAsType(source, R.id.ll_zlap, "field 'llZlap'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the views can still be nulled through it.
    SFFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field mirrors the constructor one for one, so the fragment no longer keeps the
    // destroyed view hierarchy reachable.
    target.ivDoctor = null;
    target.tvDoctorName = null;
    target.tvDoctorTitle = null;
    target.ivSwitchDoc = null;
    target.tvDoctorDept = null;
    target.tvDoctorHos = null;
    target.tvGoodAt = null;
    target.tvShortCon = null;
    target.llShortIns = null;
    target.ivSfMsg = null;
    target.llSfMsg = null;
    target.ivAskWayPic = null;
    target.tvAskWayPicName = null;
    target.tvAskWayPicPrice = null;
    target.llAskWayPic = null;
    target.ivAskWayPhone = null;
    target.tvAskWayPhoneName = null;
    target.tvAskWayPhonePrice = null;
    target.llAskWayPhone = null;
    target.ivAskWayAppoint = null;
    target.tvAskWayAppointName = null;
    target.tvAskWayAppointUser = null;
    target.llAskWayAppoint = null;
    target.viewpager = null;
    target.llSfShanchang = null;
    target.tvJianjie = null;
    target.llSupply = null;
    target.tvExpandAll = null;
    target.iconRight = null;
    target.tvZlapAll = null;
    target.llZlap = null;
  }
}
