/*
 * Connects each view field of the shopping-cart row holder to its view in the row layout, and
 * later releases those links. The constructor finds every field by resource id under the given
 * root view and casts it to the field's type. unbind sets the same fields to null and drops the
 * holder reference, so each binding can be released only once.
 */
package com.ixveren.view.mall.shoppingcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HealthyMallShoppingCartGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the binding as already released.
   */
  private HealthyMallShoppingCartGoodsAdapter.ViewHolder target;

  public HealthyMallShoppingCartGoodsAdapter$ViewHolder_ViewBinding(
      HealthyMallShoppingCartGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The exception message
    // includes the quoted field description, so a layout without one of these ids fails at bind
    // time instead of leaving a null field.
    target.rvCompose = Utils.findRequiredViewAsType(source, R.id.rv_compose, "field 'rvCompose'", RecyclerView.class);
    target.rlCommonPic = Utils.findRequiredViewAsType(source, R.id.rl_common_pic, "field 'rlCommonPic'", RelativeLayout.class);
    target.ivMedSelect = Utils.findRequiredViewAsType(source, R.id.iv_med_select, "field 'ivMedSelect'", ImageView.class);
    target.ivMedPhoto = Utils.findRequiredViewAsType(source, R.id.iv_med_photo, "field 'ivMedPhoto'", ImageView.class);
    target.tvSellOut = Utils.findRequiredViewAsType(source, R.id.tv_sell_out, "field 'tvSellOut'", TextView.class);
    target.tvMedName = Utils.findRequiredViewAsType(source, R.id.tv_med_name, "field 'tvMedName'", TextView.class);
    target.tvMedGuige = Utils.findRequiredViewAsType(source, R.id.tv_med_guige, "field 'tvMedGuige'", TextView.class);
    target.tvKucunTip = Utils.findRequiredViewAsType(source, R.id.tv_kucun_tip, "field 'tvKucunTip'", TextView.class);
    target.tvMedPrice = Utils.findRequiredViewAsType(source, R.id.tv_med_price, "field 'tvMedPrice'", TextView.class);
    target.tvShopcartOne = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_one, "field 'tvShopcartOne'", TextView.class);
    target.tvYhInfo = Utils.findRequiredViewAsType(source, R.id.tv_yh_info, "field 'tvYhInfo'", TextView.class);
    target.tvMedReduce = Utils.findRequiredViewAsType(source, R.id.tv_med_reduce, "field 'tvMedReduce'", TextView.class);
    target.tvMedNum = Utils.findRequiredViewAsType(source, R.id.tv_med_num, "field 'tvMedNum'", TextView.class);
    target.tvMedAdd = Utils.findRequiredViewAsType(source, R.id.tv_med_add, "field 'tvMedAdd'", TextView.class);
    // This is the only field looked up without a cast, so any view type under this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    HealthyMallShoppingCartGoodsAdapter.ViewHolder target = this.target;
    // A second unbind finds the reference already cleared and throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked as used before the fields are cleared, so the order of the nulling
    // below does not matter.
    this.target = null;

    target.rvCompose = null;
    target.rlCommonPic = null;
    target.ivMedSelect = null;
    target.ivMedPhoto = null;
    target.tvSellOut = null;
    target.tvMedName = null;
    target.tvMedGuige = null;
    target.tvKucunTip = null;
    target.tvMedPrice = null;
    target.tvShopcartOne = null;
    target.tvYhInfo = null;
    target.tvMedReduce = null;
    target.tvMedNum = null;
    target.tvMedAdd = null;
    target.view = null;
  }
}
