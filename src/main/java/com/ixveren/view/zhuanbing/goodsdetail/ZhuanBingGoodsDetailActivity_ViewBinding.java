/*
 * Binds the goods detail layout's views into the fields of ZhuanBingGoodsDetailActivity and routes
 * taps on five of them to its onClick method. The constructor looks up each required view under
 * the source view, casts it to the field's type, and keeps the five clickable views so that unbind
 * can detach their listeners. Call unbind once after construction. It clears the target's fields
 * and the listeners, and a second call throws.
 */
package com.ixveren.view.zhuanbing.goodsdetail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.widgets.recyclerview.custom.CustomNestedScrollView;

public class ZhuanBingGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. Null means the bindings are already cleared.
   */
  private ZhuanBingGoodsDetailActivity target;

  /**
   * Kept only so unbind can remove this view's listener. The other four View fields below serve
   * the same purpose.
   */
  private View tvPhoneView;

  private View tvBuyView;

  private View ivGoodsDetailBackView;

  private View ivGoodsDetailHomeView;

  private View ivBackTopView;

  public ZhuanBingGoodsDetailActivity_ViewBinding(ZhuanBingGoodsDetailActivity target) {
    // Uses the activity window's decor view as the search root, so the activity's content view
    // must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuanBingGoodsDetailActivity_ViewBinding(final ZhuanBingGoodsDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. Each one needs the same View object for both the typed field
    // and the listener.
    View view;
    // ButterKnife's findRequired helpers throw IllegalStateException when the id is absent or the
    // cast fails. The quoted description names the field in that message.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvSellOut = Utils.findRequiredViewAsType(source, R.id.tv_sell_out, "field 'tvSellOut'", TextView.class);
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
    target.tvMoneyFuhao = Utils.findRequiredViewAsType(source, R.id.tv_money_fuhao, "field 'tvMoneyFuhao'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.llGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_goods_info, "field 'llGoodsInfo'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_intro, "field 'webView'", WebView.class);
    target.itemCommon = Utils.findRequiredViewAsType(source, R.id.item_common, "field 'itemCommon'", LinearLayout.class);
    target.nestscrollview = Utils.findRequiredViewAsType(source, R.id.nestscrollview, "field 'nestscrollview'", CustomNestedScrollView.class);
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    // The description names both the field and the onClick method, so a missing view is reported
    // against both bindings.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    // The debouncing listener filters rapid repeated taps before it forwards one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, so the activity must tell the views apart by
        // the id of the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_goods_detail_back, "field 'ivGoodsDetailBack' and method 'onClick'");
    target.ivGoodsDetailBack = Utils.castView(view, R.id.iv_goods_detail_back, "field 'ivGoodsDetailBack'", ImageView.class);
    ivGoodsDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_detail_home, "field 'ivGoodsDetailHome' and method 'onClick'");
    target.ivGoodsDetailHome = Utils.castView(view, R.id.iv_goods_detail_home, "field 'ivGoodsDetailHome'", ImageView.class);
    ivGoodsDetailHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onClick'");
    target.ivBackTop = Utils.castView(view, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    ivBackTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // If any lookup above throws, construction stops, and fields assigned earlier stay set on the
    // target.
    target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ZhuanBingGoodsDetailActivity target = this.target;
    // Makes unbind one-shot. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the fields, so even if a later step fails, the
    // binding counts as cleared.
    this.target = null;

    // Nulling each field drops the activity's references to the view hierarchy it no longer shows.
    target.vp = null;
    target.tvSellOut = null;
    target.tvImgCount = null;
    target.tvMoneyFuhao = null;
    target.tvGoodsPrice = null;
    target.tvGoodsName = null;
    target.llGoodsInfo = null;
    target.webView = null;
    target.itemCommon = null;
    target.nestscrollview = null;
    target.viewBottomLine = null;
    target.tvPhone = null;
    target.tvBuy = null;
    target.llBottom = null;
    target.ivGoodsDetailBack = null;
    target.ivGoodsDetailHome = null;
    target.tvCartCount = null;
    target.viewLine = null;
    target.rlTitle = null;
    target.ivBackTop = null;
    target.activityAddMedicalRecords = null;

    // The anonymous listeners capture target. Removing them means the views no longer reach the
    // activity through this binding after unbind.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    ivGoodsDetailBackView.setOnClickListener(null);
    ivGoodsDetailBackView = null;
    ivGoodsDetailHomeView.setOnClickListener(null);
    ivGoodsDetailHomeView = null;
    ivBackTopView.setOnClickListener(null);
    ivBackTopView = null;
  }
}
