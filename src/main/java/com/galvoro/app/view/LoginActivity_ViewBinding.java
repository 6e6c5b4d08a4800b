/*
 * Connects LoginActivity's view fields and click handling to the views of its layout. The
 * constructor looks up each required view by ID and casts it to the field's type. It routes clicks
 * on eight views to the activity's single onViewClicked method through debouncing listeners. The
 * clickable views are also kept in this class's own fields so unbind can detach them. unbind
 * clears the activity's fields and those listeners; a second call throws IllegalStateException.
 */
package com.galvoro.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * The view fields below keep each clickable view so unbind can remove its listener, including
   * the three code images that have no field on the activity.
   */
  private View view7f0a0201;

  private View view7f0a03bd;

  private View view7f0a03be;

  private View view7f0a00b9;

  private View view7f0a0c07;

  private View view7f0a03b1;

  private View view7f0a03b2;

  private View view7f0a03b3;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set; a
    // missing view makes the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent from source; the quoted text names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.et_dengji_hospital, "field 'etDengjiHospital' and method 'onViewClicked'");
    // castView throws if the found view is not an EditText, so a type change in the layout shows
    // up here when binding runs.
    target.etDengjiHospital = Utils.castView(view, R.id.et_dengji_hospital, "field 'etDengjiHospital'", EditText.class);
    view7f0a0201 = view;
    // The debouncing listener ignores a click that comes right after another debounced click, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views share onViewClicked, which has to tell them apart by the ID of
        // p0.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single findRequiredViewAsType call.
    target.etDengjiName = Utils.findRequiredViewAsType(source, R.id.et_dengji_name, "field 'etDengjiName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_dengji_name_clear, "field 'ivDengjiNameClear' and method 'onViewClicked'");
    target.ivDengjiNameClear = Utils.castView(view, R.id.iv_dengji_name_clear, "field 'ivDengjiNameClear'", ImageView.class);
    view7f0a03bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDengjiNum = Utils.findRequiredViewAsType(source, R.id.et_dengji_num, "field 'etDengjiNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_dengji_num_clear, "field 'ivDengjiNumClear' and method 'onViewClicked'");
    target.ivDengjiNumClear = Utils.castView(view, R.id.iv_dengji_num_clear, "field 'ivDengjiNumClear'", ImageView.class);
    view7f0a03be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dengji_login, "field 'btnDengjiLogin' and method 'onViewClicked'");
    target.btnDengjiLogin = Utils.castView(view, R.id.btn_dengji_login, "field 'btnDengjiLogin'", Button.class);
    view7f0a00b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLoginByDengjihao = Utils.findRequiredViewAsType(source, R.id.ll_login_by_dengjihao, "field 'llLoginByDengjihao'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dengjihao, "field 'tvDengjihao' and method 'onViewClicked'");
    target.tvDengjihao = Utils.castView(view, R.id.tv_dengjihao, "field 'tvDengjihao'", TextView.class);
    view7f0a0c07 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbYzm = Utils.findRequiredViewAsType(source, R.id.cb_yzm, "field 'cbYzm'", CheckBox.class);
    target.jklYzmAgreement = Utils.findRequiredViewAsType(source, R.id.jkl_yzm_agreement, "field 'jklYzmAgreement'", TextView.class);
    target.jklYzmDiscalimer = Utils.findRequiredViewAsType(source, R.id.jkl_yzm_discalimer, "field 'jklYzmDiscalimer'", TextView.class);
    target.cbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'cbPwd'", CheckBox.class);
    target.jklPwdAgreement = Utils.findRequiredViewAsType(source, R.id.jkl_pwd_agreement, "field 'jklPwdAgreement'", TextView.class);
    target.jklPwdDiscalimer = Utils.findRequiredViewAsType(source, R.id.jkl_pwd_discalimer, "field 'jklPwdDiscalimer'", TextView.class);
    // iv_code, iv_code1 and iv_code2 get only a click handler; the reference kept in this class is
    // the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.iv_code, "method 'onViewClicked'");
    view7f0a03b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_code1, "method 'onViewClicked'");
    view7f0a03b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_code2, "method 'onViewClicked'");
    view7f0a03b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above and throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the views once binding ends.
    target.etDengjiHospital = null;
    target.etDengjiName = null;
    target.ivDengjiNameClear = null;
    target.etDengjiNum = null;
    target.ivDengjiNumClear = null;
    target.btnDengjiLogin = null;
    target.llLoginByDengjihao = null;
    target.tvDengjihao = null;
    target.cbYzm = null;
    target.jklYzmAgreement = null;
    target.jklYzmDiscalimer = null;
    target.cbPwd = null;
    target.jklPwdAgreement = null;
    target.jklPwdDiscalimer = null;

    // Each listener holds the activity, so removing it stops the views from keeping the activity
    // reachable.
    view7f0a0201.setOnClickListener(null);
    view7f0a0201 = null;
    view7f0a03bd.setOnClickListener(null);
    view7f0a03bd = null;
    view7f0a03be.setOnClickListener(null);
    view7f0a03be = null;
    view7f0a00b9.setOnClickListener(null);
    view7f0a00b9 = null;
    view7f0a0c07.setOnClickListener(null);
    view7f0a0c07 = null;
    view7f0a03b1.setOnClickListener(null);
    view7f0a03b1 = null;
    view7f0a03b2.setOnClickListener(null);
    view7f0a03b2 = null;
    view7f0a03b3.setOnClickListener(null);
    view7f0a03b3 = null;
  }
}
