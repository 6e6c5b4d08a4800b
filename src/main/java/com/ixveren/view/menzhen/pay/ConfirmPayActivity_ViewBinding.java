/*
 * Connects ConfirmPayActivity's view fields to the views in a layout and wires the commit-pay
 * button's click to the activity's onClick. Binding happens in the constructor: the base toolbar
 * binding runs first, then each field is looked up by id and, where a type is given, cast to that
 * type. unbind reverses this by clearing every field and the click listener, then clears the base
 * binding. Each binding instance can be unbound only once.
 */
package com.ixveren.view.menzhen.pay;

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

public class ConfirmPayActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, which also marks the binding
   * as already cleared.
   */
  private ConfirmPayActivity target;

  /**
   * The commit-pay view is kept here so unbind can remove its click listener after the activity
   * field has been cleared.
   */
  private View viewCommitPay;

  /**
   * Binds against the window's decor view, so every id below is searched across the activity's
   * whole view tree.
   */
  public ConfirmPayActivity_ViewBinding(ConfirmPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequiredView call fails with an exception if the id is not in source, and the
   * quoted description names the field in that error. The layout must therefore contain every id
   * listed here.
   */
  public ConfirmPayActivity_ViewBinding(final ConfirmPayActivity target, View source) {
    // The superclass binds its own fields from the same source before this class assigns any of
    // its own.
    super(target, source);

    this.target = target;

    View view;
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
    // Separator lines are looked up without a type, so any View subclass is accepted for them.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ivDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'ivDoctor'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHosDep = Utils.findRequiredViewAsType(source, R.id.tv_hos_dep, "field 'tvHosDep'", TextView.class);
    target.viewSuggest = Utils.findRequiredViewAsType(source, R.id.view_suggest, "field 'viewSuggest'", LinearLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.tvRegistrationFee = Utils.findRequiredViewAsType(source, R.id.tv_registration_fee, "field 'tvRegistrationFee'", TextView.class);
    target.rlRegistrationFee = Utils.findRequiredViewAsType(source, R.id.rl_registration_fee, "field 'rlRegistrationFee'", RelativeLayout.class);
    target.nestscrollview = Utils.findRequiredViewAsType(source, R.id.nestscrollview, "field 'nestscrollview'", NestedScrollView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // the field and the method 'onClick'.
    view = Utils.findRequiredView(source, R.id.tv_commit_pay, "field 'tvCommitPay' and method 'onClick'");
    // castView checks the view already found against TextView instead of searching the tree a
    // second time.
    target.tvCommitPay = Utils.castView(view, R.id.tv_commit_pay, "field 'tvCommitPay'", TextView.class);
    viewCommitPay = view;
    // The debouncing listener drops a click that comes right after another one, so one quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so the activity's onClick can switch on its id.
        target.onClick(clicked);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvChoosedDrugs = Utils.findRequiredViewAsType(source, R.id.tv_choosed_drugs, "field 'tvChoosedDrugs'", TextView.class);
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.rvDrugs = Utils.findRequiredViewAsType(source, R.id.rv_drugs, "field 'rvDrugs'", RecyclerView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is then nulled. A second unbind call therefore
    // reaches the null check and throws instead of clearing the fields again.
    ConfirmPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.lineTop = null;
    target.appbar = null;
    target.ivDoctor = null;
    target.tvName = null;
    target.tvHosDep = null;
    target.viewSuggest = null;
    target.line2 = null;
    target.tvQuestionTitle = null;
    target.tvQuestion = null;
    target.rvImg = null;
    target.line3 = null;
    target.tvUser = null;
    target.tvUserName = null;
    target.line4 = null;
    target.tvRegistrationFee = null;
    target.rlRegistrationFee = null;
    target.nestscrollview = null;
    target.tvPayMoney = null;
    target.tvCommitPay = null;
    target.rlBottom = null;
    target.tvChoosedDrugs = null;
    target.line5 = null;
    target.rvDrugs = null;
    target.tvDoctorTitle = null;

    // The anonymous listener holds the activity, so removing it stops the button from keeping the
    // activity reachable after unbind.
    viewCommitPay.setOnClickListener(null);
    viewCommitPay = null;

    // The base binding is cleared last, which is the reverse of the constructor's order.
    super.unbind();
  }
}
