/*
 * ButterKnife binding for EditHealthBasicConditionFragment. It looks up the five selectable
 * labels, stores them and gives each a debounced click listener that forwards to onViewClicked.
 * The three edit boxes and four rows are looked up by type only. unbind nulls every bound field
 * and detaches the five listeners, and a second unbind throws. Binding fails at once, naming the
 * field, if any required id is absent from the inflated layout or has the wrong type.
 */
package com.ixveren.view.health.personinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class EditHealthBasicConditionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks bindings already cleared.
   */
  private EditHealthBasicConditionFragment target;

  /**
   * These references exist only so unbind can remove the click listeners after the target fields
   * are nulled.
   */
  private View tvXuexingView;

  private View tvYaowuguominView;

  private View tvJiwangjibingView;

  private View tvJiazushiView;

  private View tvCanjiqingkuangView;

  public EditHealthBasicConditionFragment_ViewBinding(final EditHealthBasicConditionFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view reports which
    // binding needed it. castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.tv_xuexing, "field 'tvXuexing' and method 'onViewClicked'");
    target.tvXuexing = Utils.castView(view, R.id.tv_xuexing, "field 'tvXuexing'", TextView.class);
    tvXuexingView = view;
    // DebouncingOnClickListener ignores a click that follows one just handled, so a quick double
    // tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners forward to the same onViewClicked, which dispatches on the clicked
        // view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yaowuguomin, "field 'tvYaowuguomin' and method 'onViewClicked'");
    target.tvYaowuguomin = Utils.castView(view, R.id.tv_yaowuguomin, "field 'tvYaowuguomin'", TextView.class);
    tvYaowuguominView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiwangjibing, "field 'tvJiwangjibing' and method 'onViewClicked'");
    target.tvJiwangjibing = Utils.castView(view, R.id.tv_jiwangjibing, "field 'tvJiwangjibing'", TextView.class);
    tvJiwangjibingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiazushi, "field 'tvJiazushi' and method 'onViewClicked'");
    target.tvJiazushi = Utils.castView(view, R.id.tv_jiazushi, "field 'tvJiazushi'", TextView.class);
    tvJiazushiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_canjiqingkuang, "field 'tvCanjiqingkuang' and method 'onViewClicked'");
    target.tvCanjiqingkuang = Utils.castView(view, R.id.tv_canjiqingkuang, "field 'tvCanjiqingkuang'", TextView.class);
    tvCanjiqingkuangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views take no click handler, so a typed lookup is enough and no reference is kept for
    // unbind.
    target.etGuominshi = Utils.findRequiredViewAsType(source, R.id.et_guominshi, "field 'etGuominshi'", EditText.class);
    target.etJiwangjibing = Utils.findRequiredViewAsType(source, R.id.et_jiwangjibing, "field 'etJiwangjibing'", EditText.class);
    target.etJiazushi = Utils.findRequiredViewAsType(source, R.id.et_jiazushi, "field 'etJiazushi'", EditText.class);
    target.llGuominshi = Utils.findRequiredViewAsType(source, R.id.ll_guominshi, "field 'llGuominshi'", LinearLayout.class);
    target.llJibingshi = Utils.findRequiredViewAsType(source, R.id.ll_jibingshi, "field 'llJibingshi'", LinearLayout.class);
    target.llJiazushi = Utils.findRequiredViewAsType(source, R.id.ll_jiazushi, "field 'llJiazushi'", LinearLayout.class);
    target.llCanJi = Utils.findRequiredViewAsType(source, R.id.ll_canji, "field 'llCanJi'", LinearLayout.class);
    target.etCanji = Utils.findRequiredViewAsType(source, R.id.et_canji, "field 'etCanji'", EditText.class);
  }

  @Override
  public void unbind() {
    EditHealthBasicConditionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping views after its view is destroyed.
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
    target.llCanJi = null;
    target.etCanji = null;

    // Listeners are removed through the stored references, because the target fields were already
    // nulled above.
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
