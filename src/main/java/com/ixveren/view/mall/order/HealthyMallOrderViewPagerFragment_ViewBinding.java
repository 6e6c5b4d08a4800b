/*
 * Binds the order pager fragment's title-bar views, tab strip and pager from a layout to the
 * target's fields, and clears them again on unbind. Each lookup throws if its id is missing or has
 * the wrong type. No click listeners are attached here, so unbind only has to null the fields, and
 * it may run only once.
 */
package com.ixveren.view.mall.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galvoro.app.R;

public class HealthyMallOrderViewPagerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private HealthyMallOrderViewPagerFragment target;

  public HealthyMallOrderViewPagerFragment_ViewBinding(final HealthyMallOrderViewPagerFragment target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    // Untyped lookup, because the field is declared as a plain View.
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tbShop = Utils.findRequiredViewAsType(source, R.id.tb_shop, "field 'tbShop'", TabLayout.class);
    target.vpShop = Utils.findRequiredViewAsType(source, R.id.vp_shop, "field 'vpShop'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HealthyMallOrderViewPagerFragment target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches repeat calls, even though the fields are
    // nulled afterwards.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.llTitle = null;
    target.viewTitleLine = null;
    target.rlTitle = null;
    target.tbShop = null;
    target.vpShop = null;
  }
}
