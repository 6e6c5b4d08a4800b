/*
 * Connects the result activity's fields to views under a root view and routes clicks on nine views
 * to the activity's onClick. For each clickable id it finds the view and casts it to the field's
 * type. It then keeps the view in a private field and attaches a DebouncingOnClickListener that
 * forwards the clicked view, so onClick can switch on its id. Views with no click handling are
 * found and cast in one call. unbind clears the activity's fields and then detaches every listener
 * through the kept views; it can run only once.
 */
package com.ixveren.view.mall.shop.shopsearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ShopSearchResultActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ShopSearchResultActivity target;

  /**
   * Each kept view is held only so unbind can remove its click listener later.
   */
  private View ivBackView;

  private View rlSearchView;

  private View tvSearchKeyView;

  private View ivCartView;

  private View ivHomeView;

  private View tvDefaultView;

  private View rlPriceView;

  private View rlTypeView;

  private View rlSalesView;

  public ShopSearchResultActivity_ViewBinding(ShopSearchResultActivity target) {
    // The activity's decor view is the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ShopSearchResultActivity_ViewBinding(final ShopSearchResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names the field and method, so a missing id raises an error saying what
    // needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on back or a sort tab
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // iv_search has no click handler, so it is found and cast in one step and no view is kept for
    // it.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tvSearchKey' and method 'onClick'");
    target.tvSearchKey = Utils.castView(view, R.id.tv_search_key, "field 'tvSearchKey'", TextView.class);
    tvSearchKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onClick'");
    target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    ivCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onClick'");
    target.ivHome = Utils.castView(view, R.id.iv_home, "field 'ivHome'", ImageView.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'tvDefault' and method 'onClick'");
    target.tvDefault = Utils.castView(view, R.id.tv_default, "field 'tvDefault'", TextView.class);
    tvDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvPrice only shows the price label and arrow; the surrounding rl_price takes the clicks.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onClick'");
    target.rlPrice = Utils.castView(view, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    rlPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onClick'");
    target.rlType = Utils.castView(view, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    rlTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The grid and the count label carry no click binding; the activity wires the grid's own
    // listeners through its adapter.
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
    target.tvShopCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_count, "field 'tvShopCount'", TextView.class);
    // rl_sales is bound only for its click. The activity has no field for it, so nothing is
    // assigned, and the view is kept only to detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_sales, "method 'onClick'");
    rlSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShopSearchResultActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field this class assigned, including those bound without a click handler.
    target.ivBack = null;
    target.ivSearch = null;
    target.rlSearch = null;
    target.tvSearchKey = null;
    target.ivCart = null;
    target.ivHome = null;
    target.tvDefault = null;
    target.tvPrice = null;
    target.rlPrice = null;
    target.tvSales = null;
    target.rlType = null;
    target.rvGoodsList = null;
    target.tvShopCount = null;

    // Removing the listeners stops the views from reaching the activity through the forwarding
    // listeners once unbinding is done.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    tvSearchKeyView.setOnClickListener(null);
    tvSearchKeyView = null;
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    tvDefaultView.setOnClickListener(null);
    tvDefaultView = null;
    rlPriceView.setOnClickListener(null);
    rlPriceView = null;
    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    rlSalesView.setOnClickListener(null);
    rlSalesView = null;

    // The base class releases its own bindings last, after this class's fields and listeners are
    // gone.
    super.unbind();
  }
}
