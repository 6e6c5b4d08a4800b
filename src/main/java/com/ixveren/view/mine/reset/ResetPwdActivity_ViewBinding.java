/*
 * Finds the reset screen's views in the given root, assigns them to the activity's fields, and
 * sends clicks on the toolbar's right text to the activity's onClick. unbind undoes all of this.
 * The parent binding is set up first and torn down last.
 */
package com.ixveren.view.mine.reset;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ResetPwdActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ResetPwdActivity target;

  private View tvRightView;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Without a root view, the window's decor view is searched, so this must follow setting the
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the view is missing, this fails at once with an error naming both the field and the click
    // method that need it.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener ignores a click that comes right after another one, before the next
    // frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'etConfirmNewPassword'", EditText.class);
    target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.appbar = null;
    target.etNewPassword = null;
    target.etConfirmNewPassword = null;
    target.activityAddMedicalRecords = null;

    // The listener is removed as well, because it holds the activity and would keep it reachable.
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    super.unbind();
  }
}
