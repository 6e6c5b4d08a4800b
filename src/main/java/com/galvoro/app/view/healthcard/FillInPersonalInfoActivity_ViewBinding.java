/*
 * Connects FillInPersonalInfoActivity to its layout. The constructor finds each bound view in
 * source, stores it in the activity's package-private fields, and routes clicks on tv_submit and
 * tv_send_yzm to onViewClicked. The one-argument constructor uses the window's decor view as
 * source. unbind nulls those fields, removes both click listeners, and throws if the bindings were
 * already cleared.
 */
package com.galvoro.app.view.healthcard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class FillInPersonalInfoActivity_ViewBinding implements Unbinder {
  private FillInPersonalInfoActivity target;

  private View submitView;

  private View sendYzmView;

  public FillInPersonalInfoActivity_ViewBinding(FillInPersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FillInPersonalInfoActivity_ViewBinding(final FillInPersonalInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", EditText.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // Kept so unbind can remove the listener later.
    submitView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPhoneYzm = Utils.findRequiredViewAsType(source, R.id.et_phone_yzm, "field 'etPhoneYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_yzm, "field 'tvSendYzm' and method 'onViewClicked'");
    target.tvSendYzm = Utils.castView(view, R.id.tv_send_yzm, "field 'tvSendYzm'", TextView.class);
    sendYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FillInPersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call fails at the check above.
    this.target = null;

    target.etName = null;
    target.etTelephone = null;
    target.etIdNum = null;
    target.tvSubmit = null;
    target.etPhoneYzm = null;
    target.tvSendYzm = null;

    submitView.setOnClickListener(null);
    submitView = null;
    sendYzmView.setOnClickListener(null);
    sendYzmView = null;
  }
}
