/*
 * Wires the fragment's six annotated views. The constructor looks each one up in the inflated
 * layout, casts it to the field's type, assigns it to the fragment and attaches a debouncing click
 * listener that forwards to onViewClicked. unbind reverses this, so the fragment must not use
 * those views after it runs. The constructor has to run before any fragment code touches the
 * fields, which ButterKnife.bind in onCreateView arranges.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HealthSocialSecurityFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private HealthSocialSecurityFragment target;

  /**
   * Each held view is kept only so that unbind can remove its listener.
   */
  private View view2131364652;

  private View view2131362284;

  private View view2131362705;

  private View view2131362290;

  private View view2131362342;

  private View view2131362829;

  public HealthSocialSecurityFragment_ViewBinding(final HealthSocialSecurityFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names in its message if the layout
    // lacks this id. castView does the same if the view is of another type.
    view = Utils.findRequiredView(source, R.id.tv_baoxianleibie, "field 'tvBaoxianleibie' and method 'onViewClicked'");
    target.tvBaoxianleibie = Utils.castView(view, R.id.tv_baoxianleibie, "field 'tvBaoxianleibie'", TextView.class);
    view2131364652 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit texts also get a listener, though onViewClicked has no case for them.
    view = Utils.findRequiredView(source, R.id.et_baoxianhaoma, "field 'etBaoxianhaoma' and method 'onViewClicked'");
    target.etBaoxianhaoma = Utils.castView(view, R.id.et_baoxianhaoma, "field 'etBaoxianhaoma'", EditText.class);
    view2131362284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_baoxian_scanner, "field 'ivBaoxianScanner' and method 'onViewClicked'");
    target.ivBaoxianScanner = Utils.castView(view, R.id.iv_baoxian_scanner, "field 'ivBaoxianScanner'", ImageView.class);
    view2131362705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_canjizheng, "field 'etCanjizheng' and method 'onViewClicked'");
    target.etCanjizheng = Utils.castView(view, R.id.et_canjizheng, "field 'etCanjizheng'", EditText.class);
    view2131362290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_jiankangkahao, "field 'etJiankangkahao' and method 'onViewClicked'");
    target.etJiankangkahao = Utils.castView(view, R.id.et_jiankangkahao, "field 'etJiankangkahao'", EditText.class);
    view2131362342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jiankangka_scanner, "field 'ivJiankangkaScanner' and method 'onViewClicked'");
    target.ivJiankangkaScanner = Utils.castView(view, R.id.iv_jiankangka_scanner, "field 'ivJiankangkaScanner'", ImageView.class);
    view2131362829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthSocialSecurityFragment target = this.target;
    // A second unbind call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without keeping them reachable.
    target.tvBaoxianleibie = null;
    target.etBaoxianhaoma = null;
    target.ivBaoxianScanner = null;
    target.etCanjizheng = null;
    target.etJiankangkahao = null;
    target.ivJiankangkaScanner = null;

    // Removing each listener drops the view's reference to the fragment through the anonymous
    // listener.
    view2131364652.setOnClickListener(null);
    view2131364652 = null;
    view2131362284.setOnClickListener(null);
    view2131362284 = null;
    view2131362705.setOnClickListener(null);
    view2131362705 = null;
    view2131362290.setOnClickListener(null);
    view2131362290 = null;
    view2131362342.setOnClickListener(null);
    view2131362342 = null;
    view2131362829.setOnClickListener(null);
    view2131362829 = null;
  }
}
