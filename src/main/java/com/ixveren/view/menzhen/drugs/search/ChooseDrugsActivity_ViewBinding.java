/*
 * Connects ChooseDrugsActivity to its layout: the constructor finds each annotated view by id
 * under source, stores it in the activity's field, and routes clicks on the cart icon and the
 * confirm button to the activity's onClick. unbind reverses this, clearing every field and
 * detaching both click listeners, and may run only once per binding. The base class's bindings are
 * set up first and released last.
 */
package com.ixveren.view.menzhen.drugs.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ChooseDrugsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; set to null there to mark the binding as
   * spent.
   */
  private ChooseDrugsActivity target;

  /**
   * Kept so unbind can take the click listener off the cart icon.
   */
  private View ivCartView;

  /**
   * Kept so unbind can take the click listener off the confirm button.
   */
  private View tvChooseOkView;

  @UiThread
  public ChooseDrugsActivity_ViewBinding(ChooseDrugsActivity target) {
    // Binds against the activity's whole window, so every id is looked up from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDrugsActivity_ViewBinding(final ChooseDrugsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for the two views that both fill a field and get a click listener.
    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, naming the field in the message.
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
    // No cast is needed here since the field is a plain View.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.etSearchReal = Utils.findRequiredViewAsType(source, R.id.et_search_real, "field 'etSearchReal'", EditText.class);
    target.ivSearchReal = Utils.findRequiredViewAsType(source, R.id.iv_search_real, "field 'ivSearchReal'", ImageView.class);
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'clSearch'", ConstraintLayout.class);
    target.rvDrugs = Utils.findRequiredViewAsType(source, R.id.rv_drugs, "field 'rvDrugs'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onClick'");
    target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    ivCartView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been posted
    // back, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    target.tvClassification = Utils.findRequiredViewAsType(source, R.id.tv_classification, "field 'tvClassification'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_ok, "field 'tvChooseOk' and method 'onClick'");
    target.tvChooseOk = Utils.castView(view, R.id.tv_choose_ok, "field 'tvChooseOk'", TextView.class);
    tvChooseOkView = view;
    // Same routing as the cart icon; the activity's onClick tells the two apart by view id.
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
    ChooseDrugsActivity target = this.target;
    // A second unbind fails at once instead of clearing fields twice.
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
    target.clSearch = null;
    target.rvDrugs = null;
    target.ivCart = null;
    target.tvCartCount = null;
    target.tvClassification = null;
    target.tvCount = null;
    target.tvChooseOk = null;
    target.tvPrice = null;
    target.clBottom = null;

    // Listeners are removed so the views no longer point back at the activity.
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    tvChooseOkView.setOnClickListener(null);
    tvChooseOkView = null;

    // Base bindings are released last, mirroring the constructor.
    super.unbind();
  }
}
