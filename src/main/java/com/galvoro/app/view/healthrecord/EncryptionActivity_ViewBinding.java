/*
 * Connects the views of EncryptionActivity's layout to its fields and sends clicks on three of
 * them to its onClick. The constructor looks up each id in a source view and fails at once when a
 * required view is missing or has the wrong type. It keeps the three clickable views so unbind can
 * detach their listeners. unbind may run only once: it clears every field it set and throws if
 * called again.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class EncryptionActivity_ViewBinding implements Unbinder {
  private EncryptionActivity target;

  /**
   * These three hold the tv_rightImage, tv_leftImage and tv_get_password views, in that order, so
   * unbind can remove their listeners.
   */
  private View view7f0a0ebc;

  private View view7f0a0d8b;

  private View view7f0a0cc3;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public EncryptionActivity_ViewBinding(EncryptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EncryptionActivity_ViewBinding(final EncryptionActivity target, View source) {
    this.target = target;

    View view;
    target.etFormerPassword = Utils.findRequiredViewAsType(source, R.id.et_former_password, "field 'etFormerPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    // Lookup and cast are separate because one view feeds both the field and the click listener;
    // the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_rightImage, "field 'tvRightImage' and method 'onClick'");
    target.tvRightImage = Utils.castView(view, R.id.tv_rightImage, "field 'tvRightImage'", TextView.class);
    view7f0a0ebc = view;
    // Forwards to target.onClick, which picks its action by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leftImage, "field 'tvLeftImage' and method 'onClick'");
    target.tvLeftImage = Utils.castView(view, R.id.tv_leftImage, "field 'tvLeftImage'", ImageView.class);
    view7f0a0d8b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llFormerPassword = Utils.findRequiredViewAsType(source, R.id.ll_former_password, "field 'llFormerPassword'", LinearLayout.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.etConfirmFormerPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_former_password, "field 'etConfirmFormerPassword'", EditText.class);
    target.etChangeFormerPassword = Utils.findRequiredViewAsType(source, R.id.et_change_former_password, "field 'etChangeFormerPassword'", EditText.class);
    target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'etConfirmNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_password, "field 'tvGetPassword' and method 'onClick'");
    target.tvGetPassword = Utils.castView(view, R.id.tv_get_password, "field 'tvGetPassword'", TextView.class);
    view7f0a0cc3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llNewPassword = Utils.findRequiredViewAsType(source, R.id.ll_new_password, "field 'llNewPassword'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EncryptionActivity target = this.target;
    // A second call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFormerPassword = null;
    target.etNewPassword = null;
    target.tvRightImage = null;
    target.tvLeftImage = null;
    target.llFormerPassword = null;
    target.tvPrompt = null;
    target.etConfirmFormerPassword = null;
    target.etChangeFormerPassword = null;
    target.etConfirmNewPassword = null;
    target.tvGetPassword = null;
    target.llNewPassword = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    view7f0a0ebc.setOnClickListener(null);
    view7f0a0ebc = null;
    view7f0a0d8b.setOnClickListener(null);
    view7f0a0d8b = null;
    view7f0a0cc3.setOnClickListener(null);
    view7f0a0cc3 = null;
  }
}
