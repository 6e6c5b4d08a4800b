/*
 * Wires the views of ModifyTelActivity into its fields and clears them again, following the Butter
 * Knife binding pattern. The constructor looks up each view by id under a source view and assigns
 * it directly to the activity's fields. unbind later sets those fields to null, and a binding can
 * be unbound only once.
 */
package com.galvoro.app.view.my;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class ModifyTelActivity_ViewBinding implements Unbinder {
  private ModifyTelActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must be present in the activity's
   * content.
   */
  public ModifyTelActivity_ViewBinding(ModifyTelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyTelActivity_ViewBinding(ModifyTelActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so a
    // layout change surfaces at bind time.
    target.etNewtel = Utils.findRequiredViewAsType(source, R.id.et_newtel, "field 'etNewtel'", EditText.class);
    target.etNewphoneYzm = Utils.findRequiredViewAsType(source, R.id.et_newphone_yzm, "field 'etNewphoneYzm'", EditText.class);
    target.tvSendYzm = Utils.findRequiredViewAsType(source, R.id.tv_send_yzm, "field 'tvSendYzm'", TextView.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.stub, "field 'stub'", ViewStub.class);
    target.ivPhoneLoginClear = Utils.findRequiredViewAsType(source, R.id.iv_phone_login_clear, "field 'ivPhoneLoginClear'", ImageView.class);
    target.ivYzmClear = Utils.findRequiredViewAsType(source, R.id.iv_yzm_clear, "field 'ivYzmClear'", ImageView.class);
    target.btnModify = Utils.findRequiredViewAsType(source, R.id.btn_modify, "field 'btnModify'", Button.class);
  }

  @Override
  public void unbind() {
    ModifyTelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second call hits the check above and throws.
    this.target = null;

    target.etNewtel = null;
    target.etNewphoneYzm = null;
    target.tvSendYzm = null;
    target.stub = null;
    target.ivPhoneLoginClear = null;
    target.ivYzmClear = null;
    target.btnModify = null;
  }
}
