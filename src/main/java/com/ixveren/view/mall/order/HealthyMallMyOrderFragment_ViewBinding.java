/*
 * Binds the order-list fragment's views from a layout to the target's fields, and routes clicks on
 * three of them to the target's single onClick method. The constructor looks up each view by id
 * under source; ButterKnife's findRequired helpers throw if an id is missing or has the wrong
 * type, so the layout must contain every id named here. The three clickable views are also kept in
 * this object so unbind can later detach their listeners. unbind then clears every field and
 * listener, and may run only once per binding.
 */
package com.ixveren.view.mall.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HealthyMallMyOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks that unbind has already run.
   */
  private HealthyMallMyOrderFragment target;

  /**
   * Kept apart from target.rbDfk because unbind nulls the target's fields before it removes
   * listeners, so the listener must be removed through this reference.
   */
  private View rbDfkBoundView;

  private View rbYfkBoundView;

  private View rbYwcBoundView;

  public HealthyMallMyOrderFragment_ViewBinding(final HealthyMallMyOrderFragment target,
      View source) {
    this.target = target;

    // Reused for the three clickable lookups, where the raw view is needed both for the cast and
    // for the listener.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    // Looked up untyped because the target field is a plain View.
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Lookup and cast are split so the uncast view stays available for the listener; the message
    // names both the field and the method for the error text.
    view = Utils.findRequiredView(source, R.id.rb_dfk, "field 'rbDfk' and method 'onClick'");
    target.rbDfk = Utils.castView(view, R.id.rb_dfk, "field 'rbDfk'", TextView.class);
    rbDfkBoundView = view;
    // The debouncing listener filters rapid repeat clicks. All three tabs call the same
    // target.onClick, which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbDfkLine = Utils.findRequiredViewAsType(source, R.id.rb_dfk_line, "field 'rbDfkLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_yfk, "field 'rbYfk' and method 'onClick'");
    target.rbYfk = Utils.castView(view, R.id.rb_yfk, "field 'rbYfk'", TextView.class);
    rbYfkBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbYfkLine = Utils.findRequiredViewAsType(source, R.id.rb_yfk_line, "field 'rbYfkLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_ywc, "field 'rbYwc' and method 'onClick'");
    target.rbYwc = Utils.castView(view, R.id.rb_ywc, "field 'rbYwc'", TextView.class);
    rbYwcBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbYwcLine = Utils.findRequiredViewAsType(source, R.id.rb_ywc_line, "field 'rbYwcLine'", TextView.class);
    target.llOrderStatus = Utils.findRequiredViewAsType(source, R.id.ll_order_status, "field 'llOrderStatus'", LinearLayout.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.ivReloadanimal = Utils.findRequiredViewAsType(source, R.id.iv_reloadanimal, "field 'ivReloadanimal'", ImageView.class);
    target.tvReloadbutton = Utils.findRequiredViewAsType(source, R.id.tv_reloadbutton, "field 'tvReloadbutton'", TextView.class);
    target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
    target.lvMedicData = Utils.findRequiredViewAsType(source, R.id.lv_medic_data, "field 'lvMedicData'", ListView.class);
    target.llContentArea = Utils.findRequiredViewAsType(source, R.id.ll_content_area, "field 'llContentArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HealthyMallMyOrderFragment target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the null check above catches any later call.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.llTitle = null;
    target.viewTitleLine = null;
    target.rlTitle = null;
    target.rbDfk = null;
    target.rbDfkLine = null;
    target.rbYfk = null;
    target.rbYfkLine = null;
    target.rbYwc = null;
    target.rbYwcLine = null;
    target.llOrderStatus = null;
    target.llNodata = null;
    target.ivReloadanimal = null;
    target.tvReloadbutton = null;
    target.llNonet = null;
    target.lvMedicData = null;
    target.llContentArea = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the fragment, reachable after unbind.
    rbDfkBoundView.setOnClickListener(null);
    rbDfkBoundView = null;
    rbYfkBoundView.setOnClickListener(null);
    rbYfkBoundView = null;
    rbYwcBoundView.setOnClickListener(null);
    rbYwcBoundView = null;
  }
}
