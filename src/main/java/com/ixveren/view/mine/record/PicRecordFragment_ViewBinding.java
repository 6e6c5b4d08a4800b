/*
 * Looks up the fragment's list and swipe refresh views by id and assigns them to its fields; the
 * lookup fails if a view is missing or of the wrong type. unbind sets both fields back to null.
 */
package com.ixveren.view.mine.record;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class PicRecordFragment_ViewBinding implements Unbinder {
  private PicRecordFragment target;

  public PicRecordFragment_ViewBinding(PicRecordFragment target, View source) {
    this.target = target;

    target.rvListOrderPic = Utils.findRequiredViewAsType(source, R.id.rv_list_order_pic, "field 'rvListOrderPic'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PicRecordFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListOrderPic = null;
    target.swipeRefreshLayout = null;
  }
}
