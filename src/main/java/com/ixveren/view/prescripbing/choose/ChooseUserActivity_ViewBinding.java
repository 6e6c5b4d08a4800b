/*
 * Binds ChooseUserActivity's view fields to views looked up by id under a source root, and wires
 * three of them to the activity's onClick through debouncing listeners. The constructor must run
 * before the activity touches these fields. unbind reverses the work: it clears every field,
 * detaches the three listeners and then lets the base binding clear its own fields. unbind may run
 * only once per binding.
 */
package com.ixveren.view.prescripbing.choose;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ChooseUserActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private ChooseUserActivity target;

  /**
   * Kept only so unbind can detach the listener set on the card-type chooser view.
   */
  private View view7f0a03a3;

  /**
   * Kept only so unbind can detach the listener set on the health-info chooser view.
   */
  private View view7f0a03a4;

  /**
   * Kept only so unbind can detach the listener set on the save view.
   */
  private View view7f0a0ec6;

  public ChooseUserActivity_ViewBinding(ChooseUserActivity target) {
    // Searches the window's decor view, so every required id must exist somewhere in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseUserActivity_ViewBinding(ChooseUserActivity target, View source) {
    // The base binding runs first with the same target and source.
    super(target, source);

    this.target = target;

    // Reused as a temporary for each of the three clickable views, which need both a typed field
    // and a listener.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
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
    // Bound as a plain View, with no type check.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // line1 and line3 resolve their ids from butterknife.R, not from com.galvoro.app.R like the
    // other fields.
    target.line1 = Utils.findRequiredView(source, butterknife.R.id.line1, "field 'line1'");
    target.tvCardTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_type_title, "field 'tvCardTypeTitle'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    // The description names both the field and onClick, so a missing view reports both bindings in
    // its error.
    view = Utils.findRequiredView(source, R.id.iv_choose_card_type, "field 'ivChooseCardType' and method 'onClick'");
    // castView checks the already-found view against ImageView before assigning it.
    target.ivChooseCardType = Utils.castView(view, R.id.iv_choose_card_type, "field 'ivChooseCardType'", ImageView.class);
    // Stored so unbind can later remove this listener.
    view7f0a03a3 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three click views call the same onClick, which must tell them apart from the view it
        // receives.
        target.onClick(v);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvCardNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_num_title, "field 'tvCardNumTitle'", TextView.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    target.ivEmptyCardTip = Utils.findRequiredViewAsType(source, R.id.iv_empty_card_tip, "field 'ivEmptyCardTip'", ImageView.class);
    target.line3 = Utils.findRequiredView(source, butterknife.R.id.line3, "field 'line3'");
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.tvHealthInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_health_info_title, "field 'tvHealthInfoTitle'", TextView.class);
    target.tvHealthInfo = Utils.findRequiredViewAsType(source, R.id.tv_health_info, "field 'tvHealthInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_choose_info, "field 'ivChooseInfo' and method 'onClick'");
    target.ivChooseInfo = Utils.castView(view, R.id.iv_choose_info, "field 'ivChooseInfo'", ImageView.class);
    view7f0a03a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    target.tvAllergies = Utils.findRequiredViewAsType(source, R.id.tv_allergies, "field 'tvAllergies'", TextView.class);
    target.tvLiver = Utils.findRequiredViewAsType(source, R.id.tv_liver, "field 'tvLiver'", TextView.class);
    target.tvKidney = Utils.findRequiredViewAsType(source, R.id.tv_kidney, "field 'tvKidney'", TextView.class);
    target.tvLactation = Utils.findRequiredViewAsType(source, R.id.tv_lactation, "field 'tvLactation'", TextView.class);
    // The save view is bound last, again as both a typed field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view7f0a0ec6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseUserActivity target = this.target;
    // A second unbind fails here before it can call setOnClickListener on the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so from this point the binding reads as unbound.
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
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
    target.tvContentTitle = null;
    target.rvList = null;
    target.tvInfoTitle = null;
    target.tvNameTitle = null;
    target.etName = null;
    target.line1 = null;
    target.tvCardTypeTitle = null;
    target.tvCardType = null;
    target.ivChooseCardType = null;
    target.line2 = null;
    target.tvCardNumTitle = null;
    target.etCardNum = null;
    target.ivEmptyCardTip = null;
    target.line3 = null;
    target.tvPhoneTitle = null;
    target.etPhone = null;
    target.line4 = null;
    target.tvHealthInfoTitle = null;
    target.tvHealthInfo = null;
    target.ivChooseInfo = null;
    target.line5 = null;
    target.clContainer = null;
    target.tvAllergies = null;
    target.tvLiver = null;
    target.tvKidney = null;
    target.tvLactation = null;
    target.tvSave = null;

    // Each listener captured the target activity, so removing it stops the view from keeping the
    // activity reachable.
    view7f0a03a3.setOnClickListener(null);
    view7f0a03a3 = null;
    view7f0a03a4.setOnClickListener(null);
    view7f0a03a4 = null;
    view7f0a0ec6.setOnClickListener(null);
    view7f0a0ec6 = null;

    // The base binding clears its own fields last, after this class's fields.
    super.unbind();
  }
}
