/*
 * Binds and releases the ten child views of a supplier row holder in the shopping cart list. The
 * constructor looks up each view by id inside the inflated row and stores it on the holder, and
 * unbind clears those references. Unbind works only once, so a binding can't be reused after it.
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

public class MallShoppingCartSupplierAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, and that null is how a second unbind is detected.
   */
  private MallShoppingCartSupplierAdapter.ViewHolder target;

  public MallShoppingCartSupplierAdapter$ViewHolder_ViewBinding(
      MallShoppingCartSupplierAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the quoted field when the layout lacks this id,
    // so layout ids and holder fields must stay in step. The AsType calls below also cast the
    // found view to the given class.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivSupplierSelect = Utils.findRequiredViewAsType(source, R.id.iv_supplier_select, "field 'ivSupplierSelect'", ImageView.class);
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tvSupplierName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvManjian = Utils.findRequiredViewAsType(source, R.id.tv_manjian, "field 'tvManjian'", TextView.class);
    target.tvManjianDesc = Utils.findRequiredViewAsType(source, R.id.tv_manjian_desc, "field 'tvManjianDesc'", TextView.class);
    target.tvCoudan = Utils.findRequiredViewAsType(source, R.id.tv_coudan, "field 'tvCoudan'", TextView.class);
    target.rlManjianTip = Utils.findRequiredViewAsType(source, R.id.rl_manjian_tip, "field 'rlManjianTip'", RelativeLayout.class);
    target.rvShoppingGoods = Utils.findRequiredViewAsType(source, R.id.rv_shopping_goods, "field 'rvShoppingGoods'", RecyclerView.class);
    target.rlOrderTitle = Utils.findRequiredViewAsType(source, R.id.rl_order_title, "field 'rlOrderTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MallShoppingCartSupplierAdapter.ViewHolder target = this.target;
    // A second call throws instead of doing nothing, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.ivSupplierSelect = null;
    target.tvSupplierName = null;
    target.tvOrderStatus = null;
    target.tvManjian = null;
    target.tvManjianDesc = null;
    target.tvCoudan = null;
    target.rlManjianTip = null;
    target.rvShoppingGoods = null;
    target.rlOrderTitle = null;
  }
}
