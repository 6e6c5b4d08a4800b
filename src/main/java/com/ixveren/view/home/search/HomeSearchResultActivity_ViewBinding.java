/*
 * Binds the activity's tab, pager and search views on top of the base toolbar binding, and wires
 * the back button to onClick through a debouncing listener. unbind clears these fields and the
 * listener before handing over to the base class.
 */
package com.ixveren.view.home.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class HomeSearchResultActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private HomeSearchResultActivity target;

  private View view2131362702;

  @UiThread
  public HomeSearchResultActivity_ViewBinding(HomeSearchResultActivity target) {
    // With no explicit root, the window's decor view is searched, so every view in the activity
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchResultActivity_ViewBinding(final HomeSearchResultActivity target, View source) {
    // The base binding runs first, so toolbar fields are set before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_real, "field 'etSearch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search_real, "field 'ivSearch'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search_real, "field 'rlSearch'", RelativeLayout.class);
    // Only the back button's click is bound, and no field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back_real, "method 'onClick'");
    view2131362702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSearchResultActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.rlSearch = null;

    view2131362702.setOnClickListener(null);
    view2131362702 = null;

    // The base bindings are released last, mirroring the constructor's order.
    super.unbind();
  }
}
