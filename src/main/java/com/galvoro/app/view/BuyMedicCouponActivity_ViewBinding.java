/*
 * Binds each view field of BuyMedicCouponActivity to the layout view with the matching id, and
 * sets them all back to null on unbind. The one-argument constructor searches the activity
 * window's decor view; the two-argument form searches the given view. Utils.findRequiredViewAsType
 * throws an exception naming the field when an id is missing or the view has another type, so a
 * layout lacking any of these ids makes binding fail.
 */
package com.galvoro.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsanix.app.component.LoadMoreListView;
import com.galvoro.app.R;

public class BuyMedicCouponActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats a null here as a second call.
   */
  private BuyMedicCouponActivity target;

  public BuyMedicCouponActivity_ViewBinding(BuyMedicCouponActivity target) {
    // The decor view contains these ids only after setContentView has run, so binding must follow
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public BuyMedicCouponActivity_ViewBinding(BuyMedicCouponActivity target, View source) {
    this.target = target;

    target.tv_leftImage = Utils.findRequiredViewAsType(source, R.id.tv_leftImage, "field 'tv_leftImage'", ImageView.class);
    target.tv_centerTitle = Utils.findRequiredViewAsType(source, R.id.tv_centerTitle, "field 'tv_centerTitle'", TextView.class);
    target.tv_map = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tv_map'", ImageView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", ImageView.class);
    target.tv_rightImage = Utils.findRequiredViewAsType(source, R.id.tv_rightImage, "field 'tv_rightImage'", TextView.class);
    target.ll_head_right = Utils.findRequiredViewAsType(source, R.id.ll_head_right, "field 'll_head_right'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", RelativeLayout.class);
    target.tv_yhq_yes = Utils.findRequiredViewAsType(source, R.id.tv_yhq_yes, "field 'tv_yhq_yes'", TextView.class);
    target.tv_yhq_line_yes = Utils.findRequiredViewAsType(source, R.id.tv_yhq_line_yes, "field 'tv_yhq_line_yes'", TextView.class);
    target.ll_yhq_yes = Utils.findRequiredViewAsType(source, R.id.ll_yhq_yes, "field 'll_yhq_yes'", LinearLayout.class);
    target.tv_yhq_no = Utils.findRequiredViewAsType(source, R.id.tv_yhq_no, "field 'tv_yhq_no'", TextView.class);
    target.tv_yhq_line_no = Utils.findRequiredViewAsType(source, R.id.tv_yhq_line_no, "field 'tv_yhq_line_no'", TextView.class);
    target.ll_yhq_no = Utils.findRequiredViewAsType(source, R.id.ll_yhq_no, "field 'll_yhq_no'", LinearLayout.class);
    target.lv_data = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_data'", LoadMoreListView.class);
    target.btn_coupon_sure = Utils.findRequiredViewAsType(source, R.id.btn_coupon_sure, "field 'btn_coupon_sure'", Button.class);
  }

  @Override
  public void unbind() {
    BuyMedicCouponActivity target = this.target;
    // Checked before clearing, so a repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them from the activity
    // fails.
    target.tv_leftImage = null;
    target.tv_centerTitle = null;
    target.tv_map = null;
    target.tv_right = null;
    target.tv_rightImage = null;
    target.ll_head_right = null;
    target.headLayout = null;
    target.tv_yhq_yes = null;
    target.tv_yhq_line_yes = null;
    target.ll_yhq_yes = null;
    target.tv_yhq_no = null;
    target.tv_yhq_line_no = null;
    target.ll_yhq_no = null;
    target.lv_data = null;
    target.btn_coupon_sure = null;
  }
}
