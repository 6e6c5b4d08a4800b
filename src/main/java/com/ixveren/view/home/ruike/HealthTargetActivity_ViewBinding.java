/*
 * Connects HealthTargetActivity's view fields to its inflated layout, wires nine card views to the
 * activity's single onClick, and undoes all of it in unbind. The constructor looks up each id with
 * Butter Knife's required lookups, which throw if the layout lacks the view, and assigns the typed
 * result into the activity's fields. For each clickable card it also keeps the raw view in a
 * private field. Those private fields exist so unbind can detach the listeners. unbind must run
 * once, and afterwards the binding cannot be used again.
 */
package com.ixveren.view.home.ruike;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class HealthTargetActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * The bound activity, set in the constructor and cleared in unbind, where a null value marks the
   * binding as already released.
   */
  private HealthTargetActivity target;

  /**
   * Each of these fields holds the same view its listener was set on, so unbind can still remove
   * the listener after the activity's own fields are nulled.
   */
  private View cvJiankangzhibiaoView;
  private View cvXueyaView;
  private View cvXuetangView;
  private View cvXuezhiView;
  private View cvBmiView;
  private View cvYansheruView;
  private View cvChouyanView;
  private View cvYundongView;
  private View cvTemperatureView;

  /**
   * Searches the window's decor view, so the layout must already be set on the window or the
   * required lookups throw.
   */
  public HealthTargetActivity_ViewBinding(HealthTargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthTargetActivity_ViewBinding(final HealthTargetActivity target, View source) {
    // The base binding fills its own fields against the same root view before this class fills the
    // activity's fields.
    super(target, source);

    this.target = target;

    // Reused for each clickable card: the found view is cast into the typed field and also stored
    // for unbind.
    View view;
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.tvNumberJiankangzhibiao = Utils.findRequiredViewAsType(source, R.id.tv_number_jiankangzhibiao, "field 'tvNumberJiankangzhibiao'", TextView.class);
    // The description names both the field and onClick, so the error for a missing view says which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.cv_jiankangzhibiao, "field 'cvJiankangzhibiao' and method 'onClick'");
    target.cvJiankangzhibiao = Utils.castView(view, R.id.cv_jiankangzhibiao, "field 'cvJiankangzhibiao'", CardView.class);
    cvJiankangzhibiaoView = view;
    // Every card forwards the clicked view to the same onClick, so any per-card behaviour has to
    // branch on that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumberXueya = Utils.findRequiredViewAsType(source, R.id.tv_number_xueya, "field 'tvNumberXueya'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_xueya, "field 'cvXueya' and method 'onClick'");
    target.cvXueya = Utils.castView(view, R.id.cv_xueya, "field 'cvXueya'", CardView.class);
    cvXueyaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumberXuetang = Utils.findRequiredViewAsType(source, R.id.tv_number_xuetang, "field 'tvNumberXuetang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_xuetang, "field 'cvXuetang' and method 'onClick'");
    target.cvXuetang = Utils.castView(view, R.id.cv_xuetang, "field 'cvXuetang'", CardView.class);
    cvXuetangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumberXuezhi = Utils.findRequiredViewAsType(source, R.id.tv_number_xuezhi, "field 'tvNumberXuezhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_xuezhi, "field 'cvXuezhi' and method 'onClick'");
    target.cvXuezhi = Utils.castView(view, R.id.cv_xuezhi, "field 'cvXuezhi'", CardView.class);
    cvXuezhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumberBMI = Utils.findRequiredViewAsType(source, R.id.tv_number_BMI, "field 'tvNumberBMI'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_bmi, "field 'cvBmi' and method 'onClick'");
    target.cvBmi = Utils.castView(view, R.id.cv_bmi, "field 'cvBmi'", CardView.class);
    cvBmiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumberYansheru = Utils.findRequiredViewAsType(source, R.id.tv_number_yansheru, "field 'tvNumberYansheru'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_yansheru, "field 'cvYansheru' and method 'onClick'");
    target.cvYansheru = Utils.castView(view, R.id.cv_yansheru, "field 'cvYansheru'", CardView.class);
    cvYansheruView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumberJiankangzhibiaoChouyan = Utils.findRequiredViewAsType(source, R.id.tv_number_jiankangzhibiao_chouyan, "field 'tvNumberJiankangzhibiaoChouyan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_chouyan, "field 'cvChouyan' and method 'onClick'");
    target.cvChouyan = Utils.castView(view, R.id.cv_chouyan, "field 'cvChouyan'", CardView.class);
    cvChouyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumberYundong = Utils.findRequiredViewAsType(source, R.id.tv_number_yundong, "field 'tvNumberYundong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_yundong, "field 'cvYundong' and method 'onClick'");
    target.cvYundong = Utils.castView(view, R.id.cv_yundong, "field 'cvYundong'", CardView.class);
    cvYundongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These rows are plain lookups with no listener, so unbind only needs to null them.
    target.llJiankangzhishu = Utils.findRequiredViewAsType(source, R.id.ll_jiankangzhishu, "field 'llJiankangzhishu'", LinearLayout.class);
    target.llXueya = Utils.findRequiredViewAsType(source, R.id.ll_xueya, "field 'llXueya'", LinearLayout.class);
    target.llXuetang = Utils.findRequiredViewAsType(source, R.id.ll_xuetang, "field 'llXuetang'", LinearLayout.class);
    target.llXuezhi = Utils.findRequiredViewAsType(source, R.id.ll_xuezhi, "field 'llXuezhi'", LinearLayout.class);
    target.llBmi = Utils.findRequiredViewAsType(source, R.id.ll_bmi, "field 'llBmi'", LinearLayout.class);
    target.llYansheru = Utils.findRequiredViewAsType(source, R.id.ll_yansheru, "field 'llYansheru'", LinearLayout.class);
    target.llChouyan = Utils.findRequiredViewAsType(source, R.id.ll_chouyan, "field 'llChouyan'", LinearLayout.class);
    target.llYundong = Utils.findRequiredViewAsType(source, R.id.ll_yundong, "field 'llYundong'", LinearLayout.class);
    target.tvNumberTemperature = Utils.findRequiredViewAsType(source, R.id.tv_number_temperature, "field 'tvNumberTemperature'", TextView.class);
    target.llTemperature = Utils.findRequiredViewAsType(source, R.id.ll_temperature, "field 'llTemperature'", LinearLayout.class);
    // The temperature card gets a listener but no activity field, so cvTemperatureView is the only
    // reference to it here.
    view = Utils.findRequiredView(source, R.id.cv_temperature, "method 'onClick'");
    cvTemperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthTargetActivity target = this.target;
    // A second unbind call fails here instead of reaching the already-cleared listener fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling the activity's references lets the view tree be released even if the activity object
    // outlives it.
    target.lineTop = null;
    target.tvNumberJiankangzhibiao = null;
    target.cvJiankangzhibiao = null;
    target.tvNumberXueya = null;
    target.cvXueya = null;
    target.tvNumberXuetang = null;
    target.cvXuetang = null;
    target.tvNumberXuezhi = null;
    target.cvXuezhi = null;
    target.tvNumberBMI = null;
    target.cvBmi = null;
    target.tvNumberYansheru = null;
    target.cvYansheru = null;
    target.tvNumberJiankangzhibiaoChouyan = null;
    target.cvChouyan = null;
    target.tvNumberYundong = null;
    target.cvYundong = null;
    target.llJiankangzhishu = null;
    target.llXueya = null;
    target.llXuetang = null;
    target.llXuezhi = null;
    target.llBmi = null;
    target.llYansheru = null;
    target.llChouyan = null;
    target.llYundong = null;
    target.tvNumberTemperature = null;
    target.llTemperature = null;

    // Listeners are removed too, because each anonymous listener captures the activity and would
    // keep it reachable from the views.
    cvJiankangzhibiaoView.setOnClickListener(null);
    cvJiankangzhibiaoView = null;
    cvXueyaView.setOnClickListener(null);
    cvXueyaView = null;
    cvXuetangView.setOnClickListener(null);
    cvXuetangView = null;
    cvXuezhiView.setOnClickListener(null);
    cvXuezhiView = null;
    cvBmiView.setOnClickListener(null);
    cvBmiView = null;
    cvYansheruView.setOnClickListener(null);
    cvYansheruView = null;
    cvChouyanView.setOnClickListener(null);
    cvChouyanView = null;
    cvYundongView.setOnClickListener(null);
    cvYundongView = null;
    cvTemperatureView.setOnClickListener(null);
    cvTemperatureView = null;

    // The base binding is released last, after this class has cleared everything it set.
    super.unbind();
  }
}
