/*
 * Binds the views of RankListActivity by id from a source view into the activity's fields, failing
 * when a required view is absent, and unbind clears those fields again.
 */
package com.ixveren.view.mall.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;

public class RankListActivity_ViewBinding implements Unbinder {
  private RankListActivity target;

  /**
   * Binds against the window's decor view, so it can only run after the activity's content view
   * has been set.
   */
  public RankListActivity_ViewBinding(RankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankListActivity_ViewBinding(RankListActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SuperRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivGoodsDetailBack = Utils.findRequiredViewAsType(source, R.id.iv_goods_detail_back, "field 'ivGoodsDetailBack'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RankListActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshWidget = null;
    target.tvTitle = null;
    target.ivGoodsDetailBack = null;
    target.rlTitle = null;
    target.llTitle = null;
  }
}
