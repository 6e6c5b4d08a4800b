/*
 * Connects the order-detail activity's fields to views found under a root view, and wires three of
 * them to the activity's single onClick. The base-class constructor binds the toolbar views first.
 * Then each required view is looked up by id and cast, and a missing id or wrong type fails at
 * once with the quoted field name in the message. The three clickable views are also kept in this
 * object so unbind can detach their listeners. unbind must run once: it clears every field,
 * removes the listeners, then lets the base class clear its own bindings.
 */
package com.ixveren.view.mall.shoppingcart.orderdetail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class GoodsOrderDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private GoodsOrderDetailActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity's own tvSettlement field is cleared
   * separately.
   */
  private View tvSettlementClickView;

  private View llCallClickView;

  private View llMedYhqClickView;

  /**
   * Uses the window's decor view as the root, so it only finds the views once the activity's
   * content view has been set.
   */
  public GoodsOrderDetailActivity_ViewBinding(GoodsOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root; every id looked up below must exist inside source, or construction
   * throws.
   */
  public GoodsOrderDetailActivity_ViewBinding(final GoodsOrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvIscontainFre = Utils.findRequiredViewAsType(source, R.id.tv_iscontain_fre, "field 'tvIscontainFre'", TextView.class);
    // Clickable views are first found untyped, so the same View can be cast into the field,
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onClick'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    tvSettlementClickView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled
    // and re-enabled on the main thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same target.onClick, so the activity must tell the views
        // apart by id, here tv_settlement.
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvOrderDetailNum = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_num, "field 'tvOrderDetailNum'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.lvMedInf = Utils.findRequiredViewAsType(source, R.id.lv_med_inf, "field 'lvMedInf'", ListView.class);
    target.tvMedSum = Utils.findRequiredViewAsType(source, R.id.tv_med_sum, "field 'tvMedSum'", TextView.class);
    target.tvMedFreight = Utils.findRequiredViewAsType(source, R.id.tv_med_freight, "field 'tvMedFreight'", TextView.class);
    target.tvMedSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_med_sum_money, "field 'tvMedSumMoney'", TextView.class);
    target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tvTimeType'", TextView.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tvCreatTime'", TextView.class);
    // Same pattern as tv_settlement: typed field, stored click view, and a debounced listener
    // calling onClick.
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    llCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMedAvalisbleMoney = Utils.findRequiredViewAsType(source, R.id.tv_med_avalisble_money, "field 'tvMedAvalisbleMoney'", TextView.class);
    target.tvMedYueFee = Utils.findRequiredViewAsType(source, R.id.tv_med_yue_fee, "field 'tvMedYueFee'", TextView.class);
    // Bound as a ToggleButton; changing the field's type in the activity without changing this
    // class makes the cast fail at bind time.
    target.cbMedUseYue = Utils.findRequiredViewAsType(source, R.id.cb_med_use_yue, "field 'cbMedUseYue'", ToggleButton.class);
    target.llLbpay = Utils.findRequiredViewAsType(source, R.id.ll_lbpay, "field 'llLbpay'", LinearLayout.class);
    target.llYue = Utils.findRequiredViewAsType(source, R.id.ll_yue, "field 'llYue'", LinearLayout.class);
    target.tvCouponSize = Utils.findRequiredViewAsType(source, R.id.tv_coupon_size, "field 'tvCouponSize'", TextView.class);
    target.tvMedYouhuiquan = Utils.findRequiredViewAsType(source, R.id.tv_med_youhuiquan, "field 'tvMedYouhuiquan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_med_yhq, "field 'llMedYhq' and method 'onClick'");
    target.llMedYhq = Utils.castView(view, R.id.ll_med_yhq, "field 'llMedYhq'", LinearLayout.class);
    llMedYhqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast is to TextView, so the activity's editTextPrepayId field must be declared as
    // TextView or a supertype of it.
    target.editTextPrepayId = Utils.findRequiredViewAsType(source, R.id.editText_prepay_id, "field 'editTextPrepayId'", TextView.class);
    target.llVisible = Utils.findRequiredViewAsType(source, R.id.ll_visible, "field 'llVisible'", LinearLayout.class);
    target.tvSupplierPhone = Utils.findRequiredViewAsType(source, R.id.tv_supplier_phone, "field 'tvSupplierPhone'", TextView.class);
  }

  /**
   * Drops every view reference on both sides so the view tree can be collected once the activity
   * is done with it.
   */
  @Override
  public void unbind() {
    GoodsOrderDetailActivity target = this.target;
    // A second call finds target already null and throws instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivSearch = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.ivBack = null;
    target.ivSearchFind = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.llFindDoctorTitle = null;
    target.appbar = null;
    target.tvSum = null;
    target.tvIscontainFre = null;
    target.tvSettlement = null;
    target.llBottom = null;
    target.tvOrderDetailNum = null;
    target.tvAdd = null;
    target.lvMedInf = null;
    target.tvMedSum = null;
    target.tvMedFreight = null;
    target.tvMedSumMoney = null;
    target.tvTimeType = null;
    target.tvCreatTime = null;
    target.llCall = null;
    target.tvMedAvalisbleMoney = null;
    target.tvMedYueFee = null;
    target.cbMedUseYue = null;
    target.llLbpay = null;
    target.llYue = null;
    target.tvCouponSize = null;
    target.tvMedYouhuiquan = null;
    target.llMedYhq = null;
    target.editTextPrepayId = null;
    target.llVisible = null;
    target.tvSupplierPhone = null;

    // Listeners are removed through the stored views, because the activity's fields were nulled
    // above and can no longer reach them.
    tvSettlementClickView.setOnClickListener(null);
    tvSettlementClickView = null;
    llCallClickView.setOnClickListener(null);
    llCallClickView = null;
    llMedYhqClickView.setOnClickListener(null);
    llMedYhqClickView = null;

    // Base toolbar bindings are cleared last, after this subclass's own fields.
    super.unbind();
  }
}
