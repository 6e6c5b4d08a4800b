/*
 * Connects the order-detail activity's view fields to the views in its layout, and later
 * disconnects them. The constructor finds each required view by resource id, casts it to the
 * field's declared type and stores it on the activity. Six views also get a debouncing click
 * listener, and every one of those listeners forwards the click to the activity's single onClick
 * method. The binding keeps its own references to those clickable views so that unbind, which may
 * run only once, can clear the activity's fields and detach the listeners.
 */
package com.ixveren.view.mall.order.orderdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

/**
 * Implements Unbinder so the owner can keep this object and release all view references through
 * one unbind call.
 */
public class HealthMallOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private HealthMallOrderDetailActivity target;
  /**
   * This field and the five after it hold the views that got click listeners, so unbind can detach
   * those listeners even after the activity's own fields are nulled.
   */
  private View ivGoodsDetailBackView;
  private View rlCallView;
  private View tvSupplierNameView;
  private View tvActionView;
  private View tvAction1View;
  private View tvDetailView;

  /**
   * Looks views up in the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups find nothing and throw.
   */
  public HealthMallOrderDetailActivity_ViewBinding(HealthMallOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains the layout. Each lookup is required: a missing id or
   * a view of the wrong class throws at once, and the message names the field using the
   * description string.
   */
  public HealthMallOrderDetailActivity_ViewBinding(HealthMallOrderDetailActivity target,
      View source) {
    this.target = target;

    // Any view whose lookup fails here stops binding, so every field after it stays unset.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // For views that are both fields and click targets, the raw View is found first so the same
    // instance can be cast into the field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_goods_detail_back, "field 'ivGoodsDetailBack' and method 'onClick'");
    target.ivGoodsDetailBack = Utils.castView(view, R.id.iv_goods_detail_back, "field 'ivGoodsDetailBack'", ImageView.class);
    ivGoodsDetailBackView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a second quick tap on the back
    // view is not delivered as another onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so the activity must tell its click sources apart by the
        // view or its id.
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
    // Divider views are bound as plain View, so no cast is made and no type check can fail.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", TextView.class);
    target.tvShifu = Utils.findRequiredViewAsType(source, R.id.tv_shifu, "field 'tvShifu'", TextView.class);
    target.rlGoodsPrice = Utils.findRequiredViewAsType(source, R.id.rl_goods_price, "field 'rlGoodsPrice'", RelativeLayout.class);
    // This id is resolved from butterknife's R class, not the app's R used by most other lookups,
    // so the binding depends on that library's resource id being present in this layout.
    target.line1 = Utils.findRequiredView(source, butterknife.R.id.line1, "field 'line1'");
    target.tvFapiaoType = Utils.findRequiredViewAsType(source, R.id.tv_fapiao_type, "field 'tvFapiaoType'", TextView.class);
    target.tvFapiaoType1 = Utils.findRequiredViewAsType(source, R.id.tv_fapiao_type1, "field 'tvFapiaoType1'", TextView.class);
    target.tvFapiaoTaitou = Utils.findRequiredViewAsType(source, R.id.tv_fapiao_taitou, "field 'tvFapiaoTaitou'", TextView.class);
    target.tvFapiaoTaitouType = Utils.findRequiredViewAsType(source, R.id.tv_fapiao_taitou_type, "field 'tvFapiaoTaitouType'", TextView.class);
    target.tvFapiaoTaxId = Utils.findRequiredViewAsType(source, R.id.tv_fapiao_tax_id, "field 'tvFapiaoTaxId'", TextView.class);
    target.tvFapiaoContent = Utils.findRequiredViewAsType(source, R.id.tv_fapiao_content, "field 'tvFapiaoContent'", TextView.class);
    target.rlFapiao = Utils.findRequiredViewAsType(source, R.id.rl_fapiao, "field 'rlFapiao'", RelativeLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvOrderInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_info_title, "field 'tvOrderInfoTitle'", TextView.class);
    target.tvOrderNumTip = Utils.findRequiredViewAsType(source, R.id.tv_order_num_tip, "field 'tvOrderNumTip'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvAlipayNumTip = Utils.findRequiredViewAsType(source, R.id.tv_alipay_num_tip, "field 'tvAlipayNumTip'", TextView.class);
    target.tvAlipayNum = Utils.findRequiredViewAsType(source, R.id.tv_alipay_num, "field 'tvAlipayNum'", TextView.class);
    target.tvOrderTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_order_time_tip, "field 'tvOrderTimeTip'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPayTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_tip, "field 'tvPayTimeTip'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvShipingTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_shiping_time_tip, "field 'tvShipingTimeTip'", TextView.class);
    target.tvShipingTime = Utils.findRequiredViewAsType(source, R.id.tv_shiping_time, "field 'tvShipingTime'", TextView.class);
    target.tvCompletionTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_completion_time_tip, "field 'tvCompletionTimeTip'", TextView.class);
    target.tvCompletionTime = Utils.findRequiredViewAsType(source, R.id.tv_completion_time, "field 'tvCompletionTime'", TextView.class);
    target.rlOrderInfo = Utils.findRequiredViewAsType(source, R.id.rl_order_info, "field 'rlOrderInfo'", RelativeLayout.class);
    target.line3 = Utils.findRequiredView(source, butterknife.R.id.line3, "field 'line3'");
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    // rlCall is the clickable container and is bound separately from tvCall above; only the
    // container receives clicks.
    view = Utils.findRequiredView(source, R.id.rl_call, "field 'rlCall' and method 'onClick'");
    target.rlCall = Utils.castView(view, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
    rlCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvValidPeriod = Utils.findRequiredViewAsType(source, R.id.tv_valid_period, "field 'tvValidPeriod'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.ivAddr = Utils.findRequiredViewAsType(source, R.id.iv_addr, "field 'ivAddr'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    target.rlRvHeader = Utils.findRequiredViewAsType(source, R.id.rl_rv_header, "field 'rlRvHeader'", RelativeLayout.class);
    // The supplier name is bound as text and also acts as a click target, both through the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName' and method 'onClick'");
    target.tvSupplierName = Utils.castView(view, R.id.tv_supplier_name, "field 'tvSupplierName'", TextView.class);
    tvSupplierNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
    // tvAction and tvAction1 are two separate action views that both route to onClick, so the
    // activity must check which one was tapped.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action1, "field 'tvAction1' and method 'onClick'");
    target.tvAction1 = Utils.castView(view, R.id.tv_action1, "field 'tvAction1'", TextView.class);
    tvAction1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.tvPrescriptionPersonName = Utils.findRequiredViewAsType(source, R.id.tv_prescription_person_name, "field 'tvPrescriptionPersonName'", TextView.class);
    target.tvStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'tvStatusDesc'", TextView.class);
    target.tvConsultPrice = Utils.findRequiredViewAsType(source, R.id.tv_consult_price, "field 'tvConsultPrice'", TextView.class);
    target.tvConsultPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_consult_price_title, "field 'tvConsultPriceTitle'", TextView.class);
    // tv_detail is only a click target with no activity field, so the binding keeps the only
    // reference to it that unbind can clear.
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the fields below can still be
    // nulled through the local.
    HealthMallOrderDetailActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing, because the target was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later call fails at the check above, even if one of the
    // steps below throws.
    this.target = null;

    // Nulls every view field the constructor set on the activity, so the activity no longer holds
    // the view hierarchy after unbinding.
    target.tvTitle = null;
    target.ivGoodsDetailBack = null;
    target.rlTitle = null;
    target.llTitle = null;
    target.rvGoodsList = null;
    target.line = null;
    target.tvTotalPrice = null;
    target.tvYunfei = null;
    target.tvYouhui = null;
    target.tvShifu = null;
    target.rlGoodsPrice = null;
    target.line1 = null;
    target.tvFapiaoType = null;
    target.tvFapiaoType1 = null;
    target.tvFapiaoTaitou = null;
    target.tvFapiaoTaitouType = null;
    target.tvFapiaoTaxId = null;
    target.tvFapiaoContent = null;
    target.rlFapiao = null;
    target.line2 = null;
    target.tvOrderInfoTitle = null;
    target.tvOrderNumTip = null;
    target.tvOrderNum = null;
    target.tvAlipayNumTip = null;
    target.tvAlipayNum = null;
    target.tvOrderTimeTip = null;
    target.tvOrderTime = null;
    target.tvPayTimeTip = null;
    target.tvPayTime = null;
    target.tvShipingTimeTip = null;
    target.tvShipingTime = null;
    target.tvCompletionTimeTip = null;
    target.tvCompletionTime = null;
    target.rlOrderInfo = null;
    target.line3 = null;
    target.tvCall = null;
    target.rlCall = null;
    target.line4 = null;
    target.tvOrderStatus = null;
    target.tvValidPeriod = null;
    target.rlHeader = null;
    target.ivAddr = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.rlUserInfo = null;
    target.rlRvHeader = null;
    target.tvSupplierName = null;
    target.llInvoice = null;
    target.tvAction = null;
    target.tvAction1 = null;
    target.rlBottom = null;
    target.rlInfo = null;
    target.tvPrescriptionPersonName = null;
    target.tvStatusDesc = null;
    target.tvConsultPrice = null;
    target.tvConsultPriceTitle = null;

    // Removes each listener before dropping the reference, so the views no longer hold the
    // anonymous listeners, which capture the target.
    ivGoodsDetailBackView.setOnClickListener(null);
    ivGoodsDetailBackView = null;
    rlCallView.setOnClickListener(null);
    rlCallView = null;
    tvSupplierNameView.setOnClickListener(null);
    tvSupplierNameView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    tvAction1View.setOnClickListener(null);
    tvAction1View = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
  }
}
