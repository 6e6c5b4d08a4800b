/*
 * Looks up the fragment's order RecyclerView and its SwipeRefreshLayout in the inflated layout and
 * stores them in the fragment's fields; unbind later sets both fields back to null.
 */
package com.ixveren.view.mall.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class MallOrderChildFragment_ViewBinding implements Unbinder {
  private MallOrderChildFragment target;

  public MallOrderChildFragment_ViewBinding(MallOrderChildFragment target, View source) {
    this.target = target;

    target.rvListOrderPic = Utils.findRequiredViewAsType(source, R.id.rv_list_order_pic, "field 'rvListOrderPic'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MallOrderChildFragment target = this.target;
    // Unbinding works only once: the first call sets target to null, so any later call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListOrderPic = null;
    target.swipeRefreshWidget = null;
  }
}
