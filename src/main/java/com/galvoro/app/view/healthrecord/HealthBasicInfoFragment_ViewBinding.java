/*
 * Binds the views of a health basic-info fragment layout into the fragment's fields and wires
 * eleven clickable views to the fragment's single click handler. The constructor looks up every
 * view by id in the given root, assigns it to the matching field on the target, and keeps its own
 * reference to each clickable view. unbind() reverses this: it nulls the target's fields, removes
 * each click listener and drops its references. Construction must come first, and unbind may run
 * only once per instance.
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

public class HealthBasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind() sets it to null, and later calls use that
   * null to detect that the bindings are already cleared.
   */
  private HealthBasicInfoFragment target;

  /**
   * One reference per view that gets a click listener, kept so unbind() can detach the listener.
   * The EditText fields and etShenfenzheng get no listener, so they have no entry here.
   */
  private View tvXingbieView;
  private View tvChushengriqiView;
  private View tvMinzuView;
  private View tvShenfenzhengjianView;
  private View ivHealthScannerView;
  private View tvWenhuaView;
  private View tvHunyinView;
  private View tvZhiyeView;
  private View tvChushengdiView;
  private View tvXianzhuzhiView;
  private View tvHujiView;

  /**
   * Every id must exist in the source hierarchy. Utils.findRequiredView throws when one is
   * missing, so a layout mismatch fails here at binding time rather than later as a null field.
   * The quoted description strings are used only in that error message.
   */
  public HealthBasicInfoFragment_ViewBinding(final HealthBasicInfoFragment target, View source) {
    this.target = target;

    // Scratch variable reused by each clickable view below: it holds the raw lookup result until
    // it has been cast, stored and given a listener.
    View view;
    // Lookup and cast happen in one call because this view needs no listener. A view of the wrong
    // class fails the cast and throws at binding time.
    target.etHealthName = Utils.findRequiredViewAsType(source, R.id.et_health_name, "field 'etHealthName'", EditText.class);
    target.etHealthTel = Utils.findRequiredViewAsType(source, R.id.et_health_tel, "field 'etHealthTel'", EditText.class);
    target.etOtherLianxi = Utils.findRequiredViewAsType(source, R.id.et_other_lianxi, "field 'etOtherLianxi'", EditText.class);
    // Clickable views take two steps. The uncast View is kept for the listener and for unbind(),
    // and castView checks the type for the target field.
    view = Utils.findRequiredView(source, R.id.tv_xingbie, "field 'tvXingbie' and method 'onViewClicked'");
    target.tvXingbie = Utils.castView(view, R.id.tv_xingbie, "field 'tvXingbie'", TextView.class);
    tvXingbieView = view;
    // Each clickable view gets its own debouncing listener that suppresses rapid repeat clicks,
    // and all of them call the same onViewClicked. That handler must tell the views apart by the
    // clicked view passed as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chushengriqi, "field 'tvChushengriqi' and method 'onViewClicked'");
    target.tvChushengriqi = Utils.castView(view, R.id.tv_chushengriqi, "field 'tvChushengriqi'", TextView.class);
    tvChushengriqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_minzu, "field 'tvMinzu' and method 'onViewClicked'");
    target.tvMinzu = Utils.castView(view, R.id.tv_minzu, "field 'tvMinzu'", TextView.class);
    tvMinzuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shenfenzhengjian, "field 'tvShenfenzhengjian' and method 'onViewClicked'");
    target.tvShenfenzhengjian = Utils.castView(view, R.id.tv_shenfenzhengjian, "field 'tvShenfenzhengjian'", TextView.class);
    tvShenfenzhengjianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etShenfenzheng = Utils.findRequiredViewAsType(source, R.id.et_shenfenzheng, "field 'etShenfenzheng'", EditText.class);
    // The scanner is bound as an ImageView, not a TextView, but shares the same click handler as
    // the text views.
    view = Utils.findRequiredView(source, R.id.iv_health_scanner, "field 'ivHealthScanner' and method 'onViewClicked'");
    target.ivHealthScanner = Utils.castView(view, R.id.iv_health_scanner, "field 'ivHealthScanner'", ImageView.class);
    ivHealthScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wenhua, "field 'tvWenhua' and method 'onViewClicked'");
    target.tvWenhua = Utils.castView(view, R.id.tv_wenhua, "field 'tvWenhua'", TextView.class);
    tvWenhuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hunyin, "field 'tvHunyin' and method 'onViewClicked'");
    target.tvHunyin = Utils.castView(view, R.id.tv_hunyin, "field 'tvHunyin'", TextView.class);
    tvHunyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhiye, "field 'tvZhiye' and method 'onViewClicked'");
    target.tvZhiye = Utils.castView(view, R.id.tv_zhiye, "field 'tvZhiye'", TextView.class);
    tvZhiyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etGongzuo = Utils.findRequiredViewAsType(source, R.id.et_gongzuo, "field 'etGongzuo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_chushengdi, "field 'tvChushengdi' and method 'onViewClicked'");
    target.tvChushengdi = Utils.castView(view, R.id.tv_chushengdi, "field 'tvChushengdi'", TextView.class);
    tvChushengdiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etChushengdiAddress = Utils.findRequiredViewAsType(source, R.id.et_chushengdi_address, "field 'etChushengdiAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_xianzhuzhi, "field 'tvXianzhuzhi' and method 'onViewClicked'");
    target.tvXianzhuzhi = Utils.castView(view, R.id.tv_xianzhuzhi, "field 'tvXianzhuzhi'", TextView.class);
    tvXianzhuzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etXianzhuzhiAddress = Utils.findRequiredViewAsType(source, R.id.et_xianzhuzhi_address, "field 'etXianzhuzhiAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_huji, "field 'tvHuji' and method 'onViewClicked'");
    target.tvHuji = Utils.castView(view, R.id.tv_huji, "field 'tvHuji'", TextView.class);
    tvHujiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etHujiAddress = Utils.findRequiredViewAsType(source, R.id.et_huji_address, "field 'etHujiAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is cleared, so the fields below can still be
    // reached through the local copy.
    HealthBasicInfoFragment target = this.target;
    // A second unbind() call, or one made after the target was cleared, throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding the old view hierarchy once this
    // binding is released.
    target.etHealthName = null;
    target.etHealthTel = null;
    target.etOtherLianxi = null;
    target.tvXingbie = null;
    target.tvChushengriqi = null;
    target.tvMinzu = null;
    target.tvShenfenzhengjian = null;
    target.etShenfenzheng = null;
    target.ivHealthScanner = null;
    target.tvWenhua = null;
    target.tvHunyin = null;
    target.tvZhiye = null;
    target.etGongzuo = null;
    target.tvChushengdi = null;
    target.etChushengdiAddress = null;
    target.tvXianzhuzhi = null;
    target.etXianzhuzhiAddress = null;
    target.tvHuji = null;
    target.etHujiAddress = null;

    // Each anonymous listener captured the target, so it has to be removed from its view.
    // Otherwise a view that outlives the binding would still reference the fragment and could call
    // onViewClicked after unbind().
    tvXingbieView.setOnClickListener(null);
    tvXingbieView = null;
    tvChushengriqiView.setOnClickListener(null);
    tvChushengriqiView = null;
    tvMinzuView.setOnClickListener(null);
    tvMinzuView = null;
    tvShenfenzhengjianView.setOnClickListener(null);
    tvShenfenzhengjianView = null;
    ivHealthScannerView.setOnClickListener(null);
    ivHealthScannerView = null;
    tvWenhuaView.setOnClickListener(null);
    tvWenhuaView = null;
    tvHunyinView.setOnClickListener(null);
    tvHunyinView = null;
    tvZhiyeView.setOnClickListener(null);
    tvZhiyeView = null;
    tvChushengdiView.setOnClickListener(null);
    tvChushengdiView = null;
    tvXianzhuzhiView.setOnClickListener(null);
    tvXianzhuzhiView = null;
    tvHujiView.setOnClickListener(null);
    tvHujiView = null;
  }
}
