/*
 * Wires the mall home layout's views into HealthyMallHomeFragment's fields and connects two of
 * them, the back icon and the search bar, to the fragment's onClick. The constructor looks up each
 * required view by id and throws if one is missing or of the wrong type. unbind nulls every field,
 * detaches both click listeners and may be called only once.
 */
package com.ixveren.view.mall.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;

public class HealthyMallHomeFragment_ViewBinding implements Unbinder {
  private HealthyMallHomeFragment target;

  /**
   * Keeps the back icon's view so unbind can detach its click listener; the next field holds the
   * search bar's view the same way.
   */
  private View view7f0a038c;

  private View view7f0a0671;

  public HealthyMallHomeFragment_ViewBinding(final HealthyMallHomeFragment target, View source) {
    this.target = target;

    View view;
    target.rvRecommendData = Utils.findRequiredViewAsType(source, R.id.rv_recommend_data, "field 'rvRecommendData'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SuperRefreshLayout.class);
    // Found as a plain View first, so the same object can be cast into the field, kept for unbind
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0a038c = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself, so rapid repeated
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view7f0a0671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    // Kept as a plain View because no narrower type is asked for.
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HealthyMallHomeFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecommendData = null;
    target.swipeRefreshWidget = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.llTitle = null;
    target.viewTitleLine = null;
    target.rlTitle = null;
    target.rlContainer = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so these views
    // stop referring to it.
    view7f0a038c.setOnClickListener(null);
    view7f0a038c = null;
    view7f0a0671.setOnClickListener(null);
    view7f0a0671 = null;
  }
}
