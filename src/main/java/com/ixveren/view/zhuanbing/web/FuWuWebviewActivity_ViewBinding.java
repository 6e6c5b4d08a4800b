/*
 * Binds the views and click handlers of FuWuWebviewActivity by id and releases them again. The
 * constructor looks up each view in the given root, casts it to the field's type and stores it in
 * the activity. For the four clickable views it also keeps the view, so unbind can detach its
 * listener. All four listeners forward to the activity's single onClick, which tells them apart by
 * view id, and unbind must run at most once, after binding.
 */
package com.ixveren.view.zhuanbing.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class FuWuWebviewActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private FuWuWebviewActivity target;

  private View tvRightClick;
  private View ivBuyShizhiClick;
  private View tvPhoneClick;
  private View tvBuyClick;

  @UiThread
  public FuWuWebviewActivity_ViewBinding(FuWuWebviewActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuWuWebviewActivity_ViewBinding(final FuWuWebviewActivity target, View source) {
    // The parent binding handles the toolbar views of BaseToolbarActivity before this screen's own
    // views are bound.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Kept so unbind can remove the listener from this exact view.
    tvRightClick = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivToCart = Utils.findRequiredViewAsType(source, R.id.iv_to_cart, "field 'ivToCart'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.homepageWebProgressbar = Utils.findRequiredViewAsType(source, R.id.homepage_web_progressbar, "field 'homepageWebProgressbar'", ProgressBar.class);
    target.homepageWebview = Utils.findRequiredViewAsType(source, R.id.homepage_webview, "field 'homepageWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_buy_shizhi, "field 'ivBuyShizhi' and method 'onClick'");
    target.ivBuyShizhi = Utils.castView(view, R.id.iv_buy_shizhi, "field 'ivBuyShizhi'", ImageView.class);
    ivBuyShizhiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FuWuWebviewActivity target = this.target;
    // A second unbind is rejected here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views of a destroyed layout.
    target.tvRight = null;
    target.ivSearch = null;
    target.ivToCart = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.ivBack = null;
    target.ivSearchFind = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.llFindDoctorTitle = null;
    target.appbar = null;
    target.homepageWebProgressbar = null;
    target.homepageWebview = null;
    target.ivBuyShizhi = null;
    target.tvPhone = null;
    target.tvBuy = null;
    target.rlBottom = null;

    // The listeners reach the activity through target, so they are removed from their views before
    // those references are dropped.
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
    ivBuyShizhiClick.setOnClickListener(null);
    ivBuyShizhiClick = null;
    tvPhoneClick.setOnClickListener(null);
    tvPhoneClick = null;
    tvBuyClick.setOnClickListener(null);
    tvBuyClick = null;

    // Parent bindings are released last, after this screen's own fields.
    super.unbind();
  }
}
