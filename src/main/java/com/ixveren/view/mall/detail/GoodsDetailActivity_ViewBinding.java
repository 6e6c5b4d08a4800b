/*
 * Looks up the goods detail screen's views by resource id, stores them in GoodsDetailActivity's
 * fields, and wires seventeen of them to the activity's single onClick method. The constructor
 * does every lookup in one pass. Any id missing from the layout, or bound to a view of the wrong
 * class, throws at that point, and the message names the field. unbind reverses the work: it nulls
 * every activity field, then detaches each click listener through the views it kept privately. It
 * can succeed only once per binding.
 */
package com.ixveren.view.mall.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.widgets.IWebView;
import com.ixveren.widgets.recyclerview.custom.CustomNestedScrollView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind call, so a null value means the bindings
   * are already cleared.
   */
  private GoodsDetailActivity target;

  /**
   * This field and the sixteen like it keep each clickable view apart from the activity's fields.
   * unbind nulls the activity's fields first and still needs these views afterwards to remove
   * their listeners.
   */
  private View tvPicDetailClickView;

  private View tvDescClickView;

  private View tvPhoneClickView;

  private View tvBuyClickView;

  private View tvAddClickView;

  private View tvGoodsClickView;

  private View tvRecommendClickView;

  private View tvDetailClickView;

  private View ivGoodsDetailBackClickView;

  private View ivGoodsDetailHomeClickView;

  private View ivGoodsDetailCartClickView;

  private View ivBackTopClickView;

  private View tvMoreRecommendClickView;

  private View tvReceiveCouponClickView;

  private View tvAllAddClickView;

  private View tvIntoShopClickView;

  private View tvShopClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise the first required lookup throws.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the lookups work on whatever hierarchy holds these ids. Fields are
   * filled in the order listed, so a throw part way through leaves the earlier fields set and the
   * later ones unset.
   */
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the uncast view so the same object can be cast
    // into the activity field, kept in its private field and given a listener.
    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.llGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_goods_info, "field 'llGoodsInfo'", LinearLayout.class);
    target.llGoods1 = Utils.findRequiredViewAsType(source, R.id.ll_goods1, "field 'llGoods1'", LinearLayout.class);
    target.rvCommonGoods = Utils.findRequiredViewAsType(source, R.id.rv_common_goods, "field 'rvCommonGoods'", RecyclerView.class);
    target.itemCommon = Utils.findRequiredViewAsType(source, R.id.item_common, "field 'itemCommon'", LinearLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.itemRecommend = Utils.findRequiredViewAsType(source, R.id.item_recommend, "field 'itemRecommend'", LinearLayout.class);
    // Clickable views are found without a type first and cast in a separate step, so a missing id
    // and a wrong view class produce distinct errors. The quoted text only feeds those error
    // messages.
    view = Utils.findRequiredView(source, R.id.tv_pic_detail, "field 'tvPicDetail' and method 'onClick'");
    target.tvPicDetail = Utils.castView(view, R.id.tv_pic_detail, "field 'tvPicDetail'", TextView.class);
    tvPicDetailClickView = view;
    // Every listener forwards the tapped view to target.onClick, so the activity has to tell the
    // seventeen sources apart by that view, for example by its id. DebouncingOnClickListener turns
    // itself off on a click and turns back on through a post to the main thread, so a second click
    // arriving before then is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onClick'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    tvDescClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // Each typed lookup requires the layout's view to be an instance of the named class, such as
    // IWebView here or LinearLayout for rl_container on the next line; any other class in the XML
    // makes the line throw.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", IWebView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goods, "field 'tvGoods' and method 'onClick'");
    target.tvGoods = Utils.castView(view, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    tvGoodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onClick'");
    target.tvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    tvRecommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onClick'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    tvDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGoodsTitle = Utils.findRequiredViewAsType(source, R.id.ll_goods_title, "field 'llGoodsTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_goods_detail_back, "field 'ivGoodsDetailBack' and method 'onClick'");
    target.ivGoodsDetailBack = Utils.castView(view, R.id.iv_goods_detail_back, "field 'ivGoodsDetailBack'", ImageView.class);
    ivGoodsDetailBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_detail_home, "field 'ivGoodsDetailHome' and method 'onClick'");
    target.ivGoodsDetailHome = Utils.castView(view, R.id.iv_goods_detail_home, "field 'ivGoodsDetailHome'", ImageView.class);
    ivGoodsDetailHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_detail_cart, "field 'ivGoodsDetailCart' and method 'onClick'");
    target.ivGoodsDetailCart = Utils.castView(view, R.id.iv_goods_detail_cart, "field 'ivGoodsDetailCart'", ImageView.class);
    ivGoodsDetailCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", RelativeLayout.class);
    // The field name and the id differ here, as with ll_Container further down. Lookups go only by
    // R.id, so renaming an XML id means changing the R.id reference, while the quoted field text
    // affects only error messages.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestscrollview, "field 'nestedScrollView'", CustomNestedScrollView.class);
    // These four are kept as plain View, so only their presence is checked and any view class in
    // the layout is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.lineGoods = Utils.findRequiredView(source, R.id.line_goods, "field 'lineGoods'");
    target.lineRecommend = Utils.findRequiredView(source, R.id.line_recommend, "field 'lineRecommend'");
    target.lineDetail = Utils.findRequiredView(source, R.id.line_detail, "field 'lineDetail'");
    // Bound like the other clickable views; its taps reach the same onClick as the rest.
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'onClick'");
    target.ivBackTop = Utils.castView(view, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    ivBackTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.llCommonContainer = Utils.findRequiredViewAsType(source, R.id.ll_common_container, "field 'llCommonContainer'", LinearLayout.class);
    target.ivDash = Utils.findRequiredViewAsType(source, R.id.iv_dash, "field 'ivDash'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_recommend, "field 'tvMoreRecommend' and method 'onClick'");
    target.tvMoreRecommend = Utils.castView(view, R.id.tv_more_recommend, "field 'tvMoreRecommend'", TextView.class);
    tvMoreRecommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the line views further up, found without a cast, so any view class satisfies it.
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    target.tvComposePrice = Utils.findRequiredViewAsType(source, R.id.tv_compose_price, "field 'tvComposePrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvSellOut = Utils.findRequiredViewAsType(source, R.id.tv_sell_out, "field 'tvSellOut'", TextView.class);
    // This view and tvAllAdd, tvIntoShop and tvShop below follow the same find, cast, store and
    // listen sequence as the earlier clickable views.
    view = Utils.findRequiredView(source, R.id.tv_receive_coupon, "field 'tvReceiveCoupon' and method 'onClick'");
    target.tvReceiveCoupon = Utils.castView(view, R.id.tv_receive_coupon, "field 'tvReceiveCoupon'", TextView.class);
    tvReceiveCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvYoufei = Utils.findRequiredViewAsType(source, R.id.tv_youfei, "field 'tvYoufei'", TextView.class);
    target.ll_Container = Utils.findRequiredViewAsType(source, R.id.ll_cantainer, "field 'll_Container'", LinearLayout.class);
    target.rlQuanContainer = Utils.findRequiredViewAsType(source, R.id.rl_quan_container, "field 'rlQuanContainer'", RelativeLayout.class);
    target.tvMoneyFuhao = Utils.findRequiredViewAsType(source, R.id.tv_money_fuhao, "field 'tvMoneyFuhao'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.llYunfei = Utils.findRequiredViewAsType(source, R.id.ll_yunfei, "field 'llYunfei'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_add, "field 'tvAllAdd' and method 'onClick'");
    target.tvAllAdd = Utils.castView(view, R.id.tv_all_add, "field 'tvAllAdd'", TextView.class);
    tvAllAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_into_shop, "field 'tvIntoShop' and method 'onClick'");
    target.tvIntoShop = Utils.castView(view, R.id.tv_into_shop, "field 'tvIntoShop'", TextView.class);
    tvIntoShopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop, "field 'tvShop' and method 'onClick'");
    target.tvShop = Utils.castView(view, R.id.tv_shop, "field 'tvShop'", TextView.class);
    tvShopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrescriptionTip = Utils.findRequiredViewAsType(source, R.id.tv_prescription_tip, "field 'tvPrescriptionTip'", TextView.class);
    // Last lookup: once the constructor returns, every field assigned above is non-null until
    // unbind runs.
    target.ctPrescription = Utils.findRequiredViewAsType(source, R.id.ct_prescription, "field 'ctPrescription'", ConstraintLayout.class);
  }

  /**
   * Single-use: the first call sets this.target to null before clearing anything else, so a second
   * call hits the null check and throws IllegalStateException instead of touching the activity
   * again.
   */
  @Override
  public void unbind() {
    // Kept in a local variable because the field is nulled on the next line, yet the activity's
    // fields still have to be cleared through it.
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the view tree so the views can be collected along with
    // it. Activity code that reads any of these fields after unbind gets null.
    target.vp = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.llGoodsInfo = null;
    target.llGoods1 = null;
    target.rvCommonGoods = null;
    target.itemCommon = null;
    target.rvRecommend = null;
    target.itemRecommend = null;
    target.tvPicDetail = null;
    target.tvDesc = null;
    target.llTitle = null;
    target.webView = null;
    target.rlContainer = null;
    target.tvPhone = null;
    target.tvBuy = null;
    target.tvAdd = null;
    target.llBottom = null;
    target.tvGoods = null;
    target.tvRecommend = null;
    target.tvDetail = null;
    target.llGoodsTitle = null;
    target.ivGoodsDetailBack = null;
    target.ivGoodsDetailHome = null;
    target.ivGoodsDetailCart = null;
    target.rlTitle = null;
    target.activityAddMedicalRecords = null;
    target.nestedScrollView = null;
    target.viewLine = null;
    target.lineGoods = null;
    target.lineRecommend = null;
    target.lineDetail = null;
    target.ivBackTop = null;
    target.tvImgCount = null;
    target.tvCommonTitle = null;
    target.llCommonContainer = null;
    target.ivDash = null;
    target.tvMoreRecommend = null;
    target.viewBottomLine = null;
    target.tvComposePrice = null;
    target.tvTotalPrice = null;
    target.tvSellOut = null;
    target.tvReceiveCoupon = null;
    target.tvCartCount = null;
    target.tvCount = null;
    target.tvYoufei = null;
    target.ll_Container = null;
    target.rlQuanContainer = null;
    target.tvMoneyFuhao = null;
    target.tv = null;
    target.llYunfei = null;
    target.tvAllAdd = null;
    target.ivShop = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.tvIntoShop = null;
    target.tvShop = null;
    target.tvPrescriptionTip = null;
    target.ctPrescription = null;

    // Each listener is an anonymous class that captures target, so detaching it stops a surviving
    // view from holding the activity. The private fields are used here because the activity's own
    // fields were nulled above.
    tvPicDetailClickView.setOnClickListener(null);
    tvPicDetailClickView = null;
    tvDescClickView.setOnClickListener(null);
    tvDescClickView = null;
    tvPhoneClickView.setOnClickListener(null);
    tvPhoneClickView = null;
    tvBuyClickView.setOnClickListener(null);
    tvBuyClickView = null;
    tvAddClickView.setOnClickListener(null);
    tvAddClickView = null;
    tvGoodsClickView.setOnClickListener(null);
    tvGoodsClickView = null;
    tvRecommendClickView.setOnClickListener(null);
    tvRecommendClickView = null;
    tvDetailClickView.setOnClickListener(null);
    tvDetailClickView = null;
    ivGoodsDetailBackClickView.setOnClickListener(null);
    ivGoodsDetailBackClickView = null;
    ivGoodsDetailHomeClickView.setOnClickListener(null);
    ivGoodsDetailHomeClickView = null;
    ivGoodsDetailCartClickView.setOnClickListener(null);
    ivGoodsDetailCartClickView = null;
    ivBackTopClickView.setOnClickListener(null);
    ivBackTopClickView = null;
    tvMoreRecommendClickView.setOnClickListener(null);
    tvMoreRecommendClickView = null;
    tvReceiveCouponClickView.setOnClickListener(null);
    tvReceiveCouponClickView = null;
    tvAllAddClickView.setOnClickListener(null);
    tvAllAddClickView = null;
    tvIntoShopClickView.setOnClickListener(null);
    tvIntoShopClickView = null;
    tvShopClickView.setOnClickListener(null);
    tvShopClickView = null;
  }
}
