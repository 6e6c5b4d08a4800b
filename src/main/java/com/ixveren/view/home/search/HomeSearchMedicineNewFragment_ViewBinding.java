/*
 * Binds the fragment's views from an inflated root and wires the four clickable header views to
 * the fragment's onClick through debouncing listeners. unbind undoes both. It clears the
 * fragment's view fields and listeners so the views are no longer referenced after teardown, and a
 * second unbind throws.
 */
package com.ixveren.view.home.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HomeSearchMedicineNewFragment_ViewBinding implements Unbinder {
  private HomeSearchMedicineNewFragment target;

  /**
   * These four fields keep the clickable views only so that unbind can detach their listeners.
   */
  private View view2131364867;

  private View view2131364128;

  private View view2131364171;

  private View view2131364145;

  @UiThread
  public HomeSearchMedicineNewFragment_ViewBinding(final HomeSearchMedicineNewFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'tvDefault' and method 'onClick'");
    target.tvDefault = Utils.castView(view, R.id.tv_default, "field 'tvDefault'", TextView.class);
    view2131364867 = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so rapid taps don't start duplicate reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onClick'");
    target.rlPrice = Utils.castView(view, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    view2131364128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onClick'");
    target.rlType = Utils.castView(view, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    view2131364171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
    // The fragment has no field for the sales row, so only its listener is bound and kept.
    view = Utils.findRequiredView(source, R.id.rl_sales, "method 'onClick'");
    view2131364145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchMedicineNewFragment target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDefault = null;
    target.tvPrice = null;
    target.rlPrice = null;
    target.tvSales = null;
    target.tvType = null;
    target.rlType = null;
    target.rvGoodsList = null;

    // Listeners are removed because they capture the fragment. Leaving them attached would keep it
    // reachable from the views.
    view2131364867.setOnClickListener(null);
    view2131364867 = null;
    view2131364128.setOnClickListener(null);
    view2131364128 = null;
    view2131364171.setOnClickListener(null);
    view2131364171 = null;
    view2131364145.setOnClickListener(null);
    view2131364145 = null;
  }
}
