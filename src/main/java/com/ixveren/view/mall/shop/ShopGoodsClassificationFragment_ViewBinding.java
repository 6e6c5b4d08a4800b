/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout fields to views looked up by id in the
 * inflated layout, and sets them back to null on unbind.
 */
package com.ixveren.view.mall.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class ShopGoodsClassificationFragment_ViewBinding implements Unbinder {
  private ShopGoodsClassificationFragment target;

  public ShopGoodsClassificationFragment_ViewBinding(ShopGoodsClassificationFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.rvListOrderPic = Utils.findRequiredViewAsType(source, R.id.rv_list_order_pic, "field 'rvListOrderPic'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopGoodsClassificationFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListOrderPic = null;
    target.swipeRefreshWidget = null;
  }
}
