/*
 * Copies the order-commit screen's views from a root view into the activity's fields, after the
 * base toolbar bindings run in the superclass constructor. Eight of those views also get a
 * debouncing click listener, and each listener forwards to the activity's single onClick. The raw
 * references to those eight views are kept in this object so that unbind can detach their
 * listeners. The constructor must run before unbind, and unbind may run only once, because a
 * second call throws.
 */
package com.ixveren.view.mall.shoppingcart.settlement;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class OrderCommitActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind runs; a null value here is what marks the bindings as
   * already cleared.
   */
  private OrderCommitActivity target;

  /**
   * These eight fields keep the clickable views, which are the same objects assigned to the
   * matching target fields. Unbind needs them because it nulls the target's fields before it
   * removes the listeners.
   */
  private View llChoiceAdressView;
  private View tvInvoiceView;
  private View tvSubmitView;
  private View tvSupplierNameView;
  private View ivSelectView;
  private View rlAddPrescriptionView;
  private View llPrescriptionInfoView;
  private View rlChooseCouponView;

  /**
   * Uses the window's decor view as the root, so every lookup below searches the whole window
   * hierarchy, and the activity's content view must already be in place.
   */
  public OrderCommitActivity_ViewBinding(OrderCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderCommitActivity_ViewBinding(final OrderCommitActivity target, View source) {
    // The superclass constructor runs first and binds the fields that the toolbar base class
    // declares; the bindings below cover only this screen.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type, so a layout that lacks any of these ids fails here at
    // bind time.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivToCart = Utils.findRequiredViewAsType(source, R.id.iv_to_cart, "field 'ivToCart'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    // lineTop is bound as a plain View, so no cast is done and any view type with this id is
    // accepted.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvShName = Utils.findRequiredViewAsType(source, R.id.tv_sh_name, "field 'tvShName'", TextView.class);
    target.tvChoiceAdd = Utils.findRequiredViewAsType(source, R.id.tv_choice_add, "field 'tvChoiceAdd'", TextView.class);
    // Clickable views follow one pattern: find the view once, cast it into the field, keep the raw
    // reference, then attach the listener. The description names both the field and the method, so
    // a missing id reports both.
    view = Utils.findRequiredView(source, R.id.ll_choice_adress, "field 'llChoiceAdress' and method 'onClick'");
    target.llChoiceAdress = Utils.castView(view, R.id.ll_choice_adress, "field 'llChoiceAdress'", LinearLayout.class);
    llChoiceAdressView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's handling
    // has been re-enabled on the main thread, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click is routed to the same target.onClick, which must therefore tell the
        // eight views apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvFre = Utils.findRequiredViewAsType(source, R.id.tv_fre, "field 'tvFre'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice' and method 'onClick'");
    target.tvInvoice = Utils.castView(view, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    tvInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubTotal = Utils.findRequiredViewAsType(source, R.id.tv_sub_total, "field 'tvSubTotal'", TextView.class);
    target.tvMedSum = Utils.findRequiredViewAsType(source, R.id.tv_med_sum, "field 'tvMedSum'", TextView.class);
    target.tvLebi = Utils.findRequiredViewAsType(source, R.id.tv_lebi, "field 'tvLebi'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    // Submit is wired like the others, so its double-tap protection comes only from the debouncing
    // listener above.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName' and method 'onClick'");
    target.tvSupplierName = Utils.castView(view, R.id.tv_supplier_name, "field 'tvSupplierName'", TextView.class);
    tvSupplierNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLebiY = Utils.findRequiredViewAsType(source, R.id.tv_lebi_y, "field 'tvLebiY'", TextView.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleDelete = Utils.findRequiredViewAsType(source, R.id.tv_title_delete, "field 'tvTitleDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_prescription, "field 'rlAddPrescription' and method 'onClick'");
    target.rlAddPrescription = Utils.castView(view, R.id.rl_add_prescription, "field 'rlAddPrescription'", RelativeLayout.class);
    rlAddPrescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrescriptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_prescription_title, "field 'tvPrescriptionTitle'", TextView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_prescription_info, "field 'llPrescriptionInfo' and method 'onClick'");
    target.llPrescriptionInfo = Utils.castView(view, R.id.ll_prescription_info, "field 'llPrescriptionInfo'", LinearLayout.class);
    llPrescriptionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_invoice_info, "field 'tvInvoiceInfo'", TextView.class);
    // The coupon row is the last clickable view bound. Each clickable view needs a matching field
    // above and a matching release line in unbind.
    view = Utils.findRequiredView(source, R.id.rl_choose_coupon, "field 'rlChooseCoupon' and method 'onClick'");
    target.rlChooseCoupon = Utils.castView(view, R.id.rl_choose_coupon, "field 'rlChooseCoupon'", RelativeLayout.class);
    rlChooseCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderCommitActivity target = this.target;
    // Guards against a second call. The first call has already set target to null, so calling
    // again throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the work below means a call that re-enters unbind in the middle also
    // hits the guard.
    this.target = null;

    // Nulling every field ensures the activity keeps no references to the views after unbind.
    // Fields used after this point read null.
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
    target.lineTop = null;
    target.appbar = null;
    target.tvShName = null;
    target.tvChoiceAdd = null;
    target.llChoiceAdress = null;
    target.rv = null;
    target.tvFre = null;
    target.tvInvoice = null;
    target.tvSubTotal = null;
    target.tvMedSum = null;
    target.tvLebi = null;
    target.tvDiscount = null;
    target.tvTotal = null;
    target.tvSum = null;
    target.tvSubmit = null;
    target.rlBottom = null;
    target.tvSupplierName = null;
    target.tvLebiY = null;
    target.tvCouponCount = null;
    target.ivSelect = null;
    target.tvTitleDelete = null;
    target.rlAddPrescription = null;
    target.tvPrescriptionTitle = null;
    target.tvNameTitle = null;
    target.tvName = null;
    target.llPrescriptionInfo = null;
    target.tvInvoiceInfo = null;
    target.rlChooseCoupon = null;

    // Listeners are removed through the saved references, because the target fields that point to
    // the same views were nulled above.
    llChoiceAdressView.setOnClickListener(null);
    llChoiceAdressView = null;
    tvInvoiceView.setOnClickListener(null);
    tvInvoiceView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvSupplierNameView.setOnClickListener(null);
    tvSupplierNameView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    rlAddPrescriptionView.setOnClickListener(null);
    rlAddPrescriptionView = null;
    llPrescriptionInfoView.setOnClickListener(null);
    llPrescriptionInfoView = null;
    rlChooseCouponView.setOnClickListener(null);
    rlChooseCouponView = null;

    // The superclass releases its toolbar bindings last, matching the constructor, where it bound
    // them first.
    super.unbind();
  }
}
