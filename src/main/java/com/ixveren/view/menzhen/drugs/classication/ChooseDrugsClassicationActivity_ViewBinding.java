/*
 * Connects ChooseDrugsClassicationActivity's @BindView fields to views in its layout and routes
 * taps on the cart icon and the confirm button to the activity's onClick. The constructor looks up
 * every view by id after the base toolbar binding has run. unbind undoes this work: it nulls the
 * fields, detaches the two click listeners, then lets the base class clean up. An instance binds
 * once and can be unbound once.
 */
package com.ixveren.view.menzhen.drugs.classication;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ChooseDrugsClassicationActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ChooseDrugsClassicationActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View ivCartView;

  private View tvChooseOkView;

  /**
   * Binding an activity searches its whole window, starting at the decor view.
   */
  public ChooseDrugsClassicationActivity_ViewBinding(ChooseDrugsClassicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDrugsClassicationActivity_ViewBinding(final ChooseDrugsClassicationActivity target,
      View source) {
    // The base toolbar fields are bound first, before this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type, and the
    // message names the field. A layout change therefore shows up at bind time rather than as a
    // later NullPointerException.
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
    // lineTop is typed View, so no cast check is needed.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.etSearchReal = Utils.findRequiredViewAsType(source, R.id.et_search_real, "field 'etSearchReal'", TextView.class);
    target.ivSearchReal = Utils.findRequiredViewAsType(source, R.id.iv_search_real, "field 'ivSearchReal'", ImageView.class);
    target.rlSearchReal = Utils.findRequiredViewAsType(source, R.id.rl_search_real, "field 'rlSearchReal'", RelativeLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // iv_cart is both a field and a click target, and the message names both so a failed lookup
    // shows which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onClick'");
    target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    ivCartView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    target.tvClassification = Utils.findRequiredViewAsType(source, R.id.tv_classification, "field 'tvClassification'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The confirm button gets the same wiring; its onClick returns the selection and finishes the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_choose_ok, "field 'tvChooseOk' and method 'onClick'");
    target.tvChooseOk = Utils.castView(view, R.id.tv_choose_ok, "field 'tvChooseOk'", TextView.class);
    tvChooseOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ChooseDrugsClassicationActivity target = this.target;
    // A second unbind throws instead of quietly nulling fields on an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.etSearchReal = null;
    target.ivSearchReal = null;
    target.rlSearchReal = null;
    target.llContainer = null;
    target.ivCart = null;
    target.tvCartCount = null;
    target.tvClassification = null;
    target.tvCount = null;
    target.tvChooseOk = null;
    target.tvPrice = null;
    target.clBottom = null;

    // Removing the listeners means the views no longer reach the activity through their click
    // callbacks.
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    tvChooseOkView.setOnClickListener(null);
    tvChooseOkView = null;

    // Base toolbar bindings are released last, in reverse of the constructor's order.
    super.unbind();
  }
}
