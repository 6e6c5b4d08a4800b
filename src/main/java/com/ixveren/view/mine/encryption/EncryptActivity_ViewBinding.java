/*
 * Connects EncryptActivity's annotated fields to views in its layout and sends taps on the confirm
 * text and the recovery link to its onClick. The constructor first lets the base class bind the
 * toolbar views, then finds each id under the source view, casts it, and stores it on the
 * activity. The two clickable views are also kept here so their listeners can be removed later.
 * unbind reverses all of this and may run only once.
 */
package com.ixveren.view.mine.encryption;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class EncryptActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private EncryptActivity target;

  private View tvRightView;
  private View tvGetPasswordView;

  public EncryptActivity_ViewBinding(EncryptActivity target) {
    // With no source given, the window's decor view serves as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public EncryptActivity_ViewBinding(final EncryptActivity target, View source) {
    // The base toolbar bindings are made before this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Kept because unbind must clear the listener on this exact view.
    tvRightView = view;
    // A debouncing listener drops rapid repeat taps, so one quick double tap cannot send two
    // confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.etFormerPassword = Utils.findRequiredViewAsType(source, R.id.et_former_password, "field 'etFormerPassword'", EditText.class);
    target.etConfirmFormerPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_former_password, "field 'etConfirmFormerPassword'", EditText.class);
    target.llFormerPassword = Utils.findRequiredViewAsType(source, R.id.ll_former_password, "field 'llFormerPassword'", LinearLayout.class);
    target.etChangeFormerPassword = Utils.findRequiredViewAsType(source, R.id.et_change_former_password, "field 'etChangeFormerPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'etConfirmNewPassword'", EditText.class);
    // The link view is handled like the confirm view: it is bound to a field, kept for unbind, and
    // sent to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_get_password, "field 'tvGetPassword' and method 'onClick'");
    target.tvGetPassword = Utils.castView(view, R.id.tv_get_password, "field 'tvGetPassword'", TextView.class);
    tvGetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNewPassword = Utils.findRequiredViewAsType(source, R.id.ll_new_password, "field 'llNewPassword'", LinearLayout.class);
    target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EncryptActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the bindings as cleared before the fields are reset.
    this.target = null;

    target.tvRight = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.appbar = null;
    target.tvPrompt = null;
    target.etFormerPassword = null;
    target.etConfirmFormerPassword = null;
    target.llFormerPassword = null;
    target.etChangeFormerPassword = null;
    target.etNewPassword = null;
    target.etConfirmNewPassword = null;
    target.tvGetPassword = null;
    target.llNewPassword = null;
    target.activityAddMedicalRecords = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which refer to
    // the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvGetPasswordView.setOnClickListener(null);
    tvGetPasswordView = null;

    // The base class clears its toolbar bindings last, reversing the constructor's order.
    super.unbind();
  }
}
