/*
 * Assigns MallBannerView's pager and indicator fields from the views with those ids under a root
 * view, and nulls them on unbind; ButterKnife.bind in MallBannerView's init finds this class by
 * name.
 */
package com.ixveren.widgets.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.widgets.indicator.CirclePagerIndicator;

public class MallBannerView_ViewBinding implements Unbinder {
  private MallBannerView target;

  public MallBannerView_ViewBinding(MallBannerView target) {
    // The view itself serves as the root searched for both ids.
    this(target, target);
  }

  public MallBannerView_ViewBinding(MallBannerView target, View source) {
    this.target = target;

    // Throws if either id is missing or has a different view type, so the inflated layout must
    // contain both.
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_view_pager, "field 'bannerViewPager'", ViewPager.class);
    target.bannerViewIndicator = Utils.findRequiredViewAsType(source, R.id.banner_view_indicator, "field 'bannerViewIndicator'", CirclePagerIndicator.class);
  }

  @Override
  public void unbind() {
    MallBannerView target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerViewPager = null;
    target.bannerViewIndicator = null;
  }
}
