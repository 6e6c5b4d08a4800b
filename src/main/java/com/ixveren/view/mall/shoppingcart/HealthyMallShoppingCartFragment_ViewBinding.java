/*
 * Connects the shopping cart fragment's view fields to its inflated layout and wires its click
 * handling. The constructor looks up each view by id in source and stores it in the matching
 * fragment field. For six of those views it also attaches a debounced listener that forwards to
 * the fragment's single onClick. unbind undoes all of this and may run only once per binding,
 * after which the fragment's view fields are null.
 */
package com.ixveren.view.mall.shoppingcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.widgets.recyclerview.custom.CustomNestedScrollView;

public class HealthyMallShoppingCartFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and a null value marks the binding as already released.
   */
  private HealthyMallShoppingCartFragment target;

  /**
   * The six clickable views are kept only so that unbind can remove their listeners.
   */
  private View backClickView;
  private View medSelectClickView;
  private View chooseClickView;
  private View settlementClickView;
  private View loadMoreClickView;
  private View goHomeClickView;

  /**
   * Each required lookup throws an IllegalStateException naming the field if the id is absent from
   * source, so the layout must contain every id used here.
   */
  public HealthyMallShoppingCartFragment_ViewBinding(final HealthyMallShoppingCartFragment target, View source) {
    this.target = target;

    View view;
    // The view is first looked up as a plain View because the same reference feeds both the field
    // cast and the listener. castView then fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // runs the re-enable it posts. As a result, a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick with the clicked view, so the fragment must tell
        // them apart from that argument.
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and type-checked in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    // Bound as a plain View, so no type check applies.
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvShoppingCart = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart, "field 'rvShoppingCart'", RecyclerView.class);
    target.rvShoppingRecommend = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart_recommend, "field 'rvShoppingRecommend'", RecyclerView.class);
    // Uses the same find, cast, remember and listen sequence as the back button.
    view = Utils.findRequiredView(source, R.id.iv_med_select, "field 'ivMedSelect' and method 'onClick'");
    target.ivMedSelect = Utils.castView(view, R.id.iv_med_select, "field 'ivMedSelect'", ImageView.class);
    medSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'llChoose' and method 'onClick'");
    target.llChoose = Utils.castView(view, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    chooseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYoufei = Utils.findRequiredViewAsType(source, R.id.tv_youfei, "field 'tvYoufei'", TextView.class);
    // The settlement button follows the same pattern, and its reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onClick'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    settlementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    target.tvShowPostage = Utils.findRequiredViewAsType(source, R.id.tv_show_postage, "field 'tvShowPostage'", TextView.class);
    target.rlRecommendTitle = Utils.findRequiredViewAsType(source, R.id.rl_recommend_title, "field 'rlRecommendTitle'", RelativeLayout.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.tvYouHui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouHui'", TextView.class);
    target.customNestedScrollView = Utils.findRequiredViewAsType(source, R.id.customNestedScrollView, "field 'customNestedScrollView'", CustomNestedScrollView.class);
    // The load-more text is clickable as well and shares the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore' and method 'onClick'");
    target.tvLoadMore = Utils.castView(view, R.id.tv_load_more, "field 'tvLoadMore'", TextView.class);
    loadMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEmptyContainer = Utils.findRequiredViewAsType(source, R.id.ll_empty_container, "field 'llEmptyContainer'", LinearLayout.class);
    // The go-home link is the last clickable view, and its reference is kept in goHomeClickView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'onClick'");
    target.tvGoHome = Utils.castView(view, R.id.tv_go_home, "field 'tvGoHome'", TextView.class);
    goHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrescriptionTip = Utils.findRequiredViewAsType(source, R.id.tv_prescription_tip, "field 'tvPrescriptionTip'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field before anything else makes a second unbind throw
    // instead of clearing twice.
    HealthyMallShoppingCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views of the released layout.
    target.ivBack = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.llTitle = null;
    target.viewTitleLine = null;
    target.rlTitle = null;
    target.rvShoppingCart = null;
    target.rvShoppingRecommend = null;
    target.ivMedSelect = null;
    target.llChoose = null;
    target.tvYoufei = null;
    target.tvSettlement = null;
    target.tvTotal = null;
    target.llBottom = null;
    target.llContainer = null;
    target.tvShowPostage = null;
    target.rlRecommendTitle = null;
    target.swipeRefreshWidget = null;
    target.tvYouHui = null;
    target.customNestedScrollView = null;
    target.tvLoadMore = null;
    target.llEmptyContainer = null;
    target.tvGoHome = null;
    target.tvPrescriptionTip = null;
    target.line = null;

    // Each listener captures target, so removing the listeners stops the views from keeping the
    // fragment reachable.
    backClickView.setOnClickListener(null);
    backClickView = null;
    medSelectClickView.setOnClickListener(null);
    medSelectClickView = null;
    chooseClickView.setOnClickListener(null);
    chooseClickView = null;
    settlementClickView.setOnClickListener(null);
    settlementClickView = null;
    loadMoreClickView.setOnClickListener(null);
    loadMoreClickView = null;
    goHomeClickView.setOnClickListener(null);
    goHomeClickView = null;
  }
}
