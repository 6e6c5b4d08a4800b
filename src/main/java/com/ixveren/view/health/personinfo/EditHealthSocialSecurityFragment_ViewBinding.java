/*
 * Connects EditHealthSocialSecurityFragment to its inflated layout. The constructor looks up six
 * views by id, casts each into the fragment's matching field and sends their clicks to
 * onViewClicked, and unbind undoes all of that once. The binder keeps its own references to the
 * six views, so their listeners can still be removed after the fragment's fields are nulled.
 */
package com.ixveren.view.health.personinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class EditHealthSocialSecurityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EditHealthSocialSecurityFragment target;

  private View tvBaoxianleibieView;
  private View etBaoxianhaomaView;
  private View ivBaoxianScannerView;
  private View etCanjizhengView;
  private View etJiankangkahaoView;
  private View ivJiankangkaScannerView;

  public EditHealthSocialSecurityFragment_ViewBinding(
      final EditHealthSocialSecurityFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the description string names the field and
    // method in that error. castView likewise fails if the view is not of the requested class.
    view = Utils.findRequiredView(source, R.id.tv_baoxianleibie, "field 'tvBaoxianleibie' and method 'onViewClicked'");
    target.tvBaoxianleibie = Utils.castView(view, R.id.tv_baoxianleibie, "field 'tvBaoxianleibie'", TextView.class);
    tvBaoxianleibieView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the clicked view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The EditText fields get the same forwarding listener even though onViewClicked takes no
    // action for them.
    view = Utils.findRequiredView(source, R.id.et_baoxianhaoma, "field 'etBaoxianhaoma' and method 'onViewClicked'");
    target.etBaoxianhaoma = Utils.castView(view, R.id.et_baoxianhaoma, "field 'etBaoxianhaoma'", EditText.class);
    etBaoxianhaomaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_baoxian_scanner, "field 'ivBaoxianScanner' and method 'onViewClicked'");
    target.ivBaoxianScanner = Utils.castView(view, R.id.iv_baoxian_scanner, "field 'ivBaoxianScanner'", ImageView.class);
    ivBaoxianScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_canjizheng, "field 'etCanjizheng' and method 'onViewClicked'");
    target.etCanjizheng = Utils.castView(view, R.id.et_canjizheng, "field 'etCanjizheng'", EditText.class);
    etCanjizhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_jiankangkahao, "field 'etJiankangkahao' and method 'onViewClicked'");
    target.etJiankangkahao = Utils.castView(view, R.id.et_jiankangkahao, "field 'etJiankangkahao'", EditText.class);
    etJiankangkahaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jiankangka_scanner, "field 'ivJiankangkaScanner' and method 'onViewClicked'");
    target.ivJiankangkaScanner = Utils.castView(view, R.id.iv_jiankangka_scanner, "field 'ivJiankangkaScanner'", ImageView.class);
    ivJiankangkaScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditHealthSocialSecurityFragment target = this.target;
    // A second unbind call throws IllegalStateException rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared before the listeners, but the binder's own view references
    // still allow the listeners to be removed.
    target.tvBaoxianleibie = null;
    target.etBaoxianhaoma = null;
    target.ivBaoxianScanner = null;
    target.etCanjizheng = null;
    target.etJiankangkahao = null;
    target.ivJiankangkaScanner = null;

    // Removing each listener drops the view's reference back to the fragment.
    tvBaoxianleibieView.setOnClickListener(null);
    tvBaoxianleibieView = null;
    etBaoxianhaomaView.setOnClickListener(null);
    etBaoxianhaomaView = null;
    ivBaoxianScannerView.setOnClickListener(null);
    ivBaoxianScannerView = null;
    etCanjizhengView.setOnClickListener(null);
    etCanjizhengView = null;
    etJiankangkahaoView.setOnClickListener(null);
    etJiankangkahaoView = null;
    ivJiankangkaScannerView.setOnClickListener(null);
    ivJiankangkaScannerView = null;
  }
}
