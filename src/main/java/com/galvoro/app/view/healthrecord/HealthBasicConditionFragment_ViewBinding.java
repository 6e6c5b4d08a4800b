/*
 * Connects HealthBasicConditionFragment's annotated fields and click handler to the views of its
 * inflated layout and undoes that link on unbind. The constructor looks up every required view,
 * casts it, stores it in the fragment and, for the five clickable TextViews, installs a click
 * listener that forwards to onViewClicked. unbind nulls the fragment's fields and removes those
 * listeners, and can be called only once per binding.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HealthBasicConditionFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; null marks the bindings as already cleared.
   */
  private HealthBasicConditionFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View tvXuexingView;
  private View tvYaowuguominView;
  private View tvJiwangjibingView;
  private View tvJiazushiView;
  private View tvCanjiqingkuangView;

  public HealthBasicConditionFragment_ViewBinding(final HealthBasicConditionFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_xuexing, "field 'tvXuexing' and method 'onViewClicked'");
    target.tvXuexing = Utils.castView(view, R.id.tv_xuexing, "field 'tvXuexing'", TextView.class);
    tvXuexingView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then forwards the
    // view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yaowuguomin, "field 'tvYaowuguomin' and method 'onViewClicked'");
    target.tvYaowuguomin = Utils.castView(view, R.id.tv_yaowuguomin, "field 'tvYaowuguomin'", TextView.class);
    tvYaowuguominView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiwangjibing, "field 'tvJiwangjibing' and method 'onViewClicked'");
    target.tvJiwangjibing = Utils.castView(view, R.id.tv_jiwangjibing, "field 'tvJiwangjibing'", TextView.class);
    tvJiwangjibingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiazushi, "field 'tvJiazushi' and method 'onViewClicked'");
    target.tvJiazushi = Utils.castView(view, R.id.tv_jiazushi, "field 'tvJiazushi'", TextView.class);
    tvJiazushiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_canjiqingkuang, "field 'tvCanjiqingkuang' and method 'onViewClicked'");
    target.tvCanjiqingkuang = Utils.castView(view, R.id.tv_canjiqingkuang, "field 'tvCanjiqingkuang'", TextView.class);
    tvCanjiqingkuangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so lookup and cast happen in one step.
    target.etGuominshi = Utils.findRequiredViewAsType(source, R.id.et_guominshi, "field 'etGuominshi'", EditText.class);
    target.etJiwangjibing = Utils.findRequiredViewAsType(source, R.id.et_jiwangjibing, "field 'etJiwangjibing'", EditText.class);
    target.etJiazushi = Utils.findRequiredViewAsType(source, R.id.et_jiazushi, "field 'etJiazushi'", EditText.class);
    target.llGuominshi = Utils.findRequiredViewAsType(source, R.id.ll_guominshi, "field 'llGuominshi'", LinearLayout.class);
    target.llJibingshi = Utils.findRequiredViewAsType(source, R.id.ll_jibingshi, "field 'llJibingshi'", LinearLayout.class);
    target.llJiazushi = Utils.findRequiredViewAsType(source, R.id.ll_jiazushi, "field 'llJiazushi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HealthBasicConditionFragment target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the fragment's view.
    target.tvXuexing = null;
    target.tvYaowuguomin = null;
    target.tvJiwangjibing = null;
    target.tvJiazushi = null;
    target.tvCanjiqingkuang = null;
    target.etGuominshi = null;
    target.etJiwangjibing = null;
    target.etJiazushi = null;
    target.llGuominshi = null;
    target.llJibingshi = null;
    target.llJiazushi = null;

    // Removing each listener drops its reference to the fragment before the view reference is
    // cleared.
    tvXuexingView.setOnClickListener(null);
    tvXuexingView = null;
    tvYaowuguominView.setOnClickListener(null);
    tvYaowuguominView = null;
    tvJiwangjibingView.setOnClickListener(null);
    tvJiwangjibingView = null;
    tvJiazushiView.setOnClickListener(null);
    tvJiazushiView = null;
    tvCanjiqingkuangView.setOnClickListener(null);
    tvCanjiqingkuangView = null;
  }
}
