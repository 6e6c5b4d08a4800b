/*
 * Links an AppInfoActivity to the views of its layout. The constructor finds each view by resource
 * id inside source, checks its type and stores it in the matching activity field, and unbind later
 * clears those fields. The binding keeps the activity in target between the two calls, and unbind
 * may run only once.
 */
package com.galvoro.app.view.hospital;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;

public class AppInfoActivity_ViewBinding implements Unbinder {
  private AppInfoActivity target;

  /**
   * Searches the window's decor view, so any view in the activity's content hierarchy can be
   * found.
   */
  public AppInfoActivity_ViewBinding(AppInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppInfoActivity_ViewBinding(AppInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name goes into that error message.
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'ivUserPhoto'", CircleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.tvDpt = Utils.findRequiredViewAsType(source, R.id.tv_dpt, "field 'tvDpt'", TextView.class);
    target.tvHos = Utils.findRequiredViewAsType(source, R.id.tv_hos, "field 'tvHos'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvRegFee = Utils.findRequiredViewAsType(source, R.id.tv_reg_fee, "field 'tvRegFee'", TextView.class);
    target.tvCheckFee = Utils.findRequiredViewAsType(source, R.id.tv_check_fee, "field 'tvCheckFee'", TextView.class);
    target.tvSelPer = Utils.findRequiredViewAsType(source, R.id.tv_sel_per, "field 'tvSelPer'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvTelNum = Utils.findRequiredViewAsType(source, R.id.tv_tel_num, "field 'tvTelNum'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.llCardTel = Utils.findRequiredViewAsType(source, R.id.ll_card_tel, "field 'llCardTel'", LinearLayout.class);
    target.tvOtherFee = Utils.findRequiredViewAsType(source, R.id.tv_other_fee, "field 'tvOtherFee'", TextView.class);
  }

  @Override
  public void unbind() {
    AppInfoActivity target = this.target;
    // Because target is cleared first, a second unbind fails here rather than nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the activity's references to the layout's views.
    target.ivUserPhoto = null;
    target.tvDoctorName = null;
    target.tvDoctorTitle = null;
    target.tvDpt = null;
    target.tvHos = null;
    target.tvDate = null;
    target.tvRegFee = null;
    target.tvCheckFee = null;
    target.tvSelPer = null;
    target.tvCardNum = null;
    target.tvTelNum = null;
    target.tvCommit = null;
    target.llCardTel = null;
    target.tvOtherFee = null;
  }
}
