/*
 * Connects HealthTargetDetailActivity's fields to views in its inflated layout. These include one
 * RelativeLayout per health metric, the scroll container, a web view, the time-line list with its
 * image and title, the chart image and title, a unit label, and a note with high and low labels.
 * Every lookup is required, so a layout that lacks any of these ids throws during construction. No
 * listeners are attached, so unbind only has to null the fields and then hand off to the base
 * binding.
 */
package com.ixveren.view.home.ruike;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;
import com.ixveren.widgets.CustomScrollView;
import com.ixveren.widgets.IWebView;

public class HealthTargetDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Held until unbind; a null value marks the binding as released.
   */
  private HealthTargetDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view has to be set before this
   * runs.
   */
  public HealthTargetDetailActivity_ViewBinding(HealthTargetDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthTargetDetailActivity_ViewBinding(HealthTargetDetailActivity target, View source) {
    // The base class's fields are bound before this class's, against the same root view.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType also checks the view's class, so changing one of these layout
    // elements to another view type fails here rather than at first use.
    target.rlHealthTarget = Utils.findRequiredViewAsType(source, R.id.rl_health_target, "field 'rlHealthTarget'", RelativeLayout.class);
    target.rlPressure = Utils.findRequiredViewAsType(source, R.id.rl_pressure, "field 'rlPressure'", RelativeLayout.class);
    target.rlBloodGlucose = Utils.findRequiredViewAsType(source, R.id.rl_blood_glucose, "field 'rlBloodGlucose'", RelativeLayout.class);
    target.rlBloodFat = Utils.findRequiredViewAsType(source, R.id.rl_blood_fat, "field 'rlBloodFat'", RelativeLayout.class);
    target.rlBmi = Utils.findRequiredViewAsType(source, R.id.rl_bmi, "field 'rlBmi'", RelativeLayout.class);
    target.rlSmoke = Utils.findRequiredViewAsType(source, R.id.rl_smoke, "field 'rlSmoke'", RelativeLayout.class);
    target.rlSport = Utils.findRequiredViewAsType(source, R.id.rl_sport, "field 'rlSport'", RelativeLayout.class);
    target.rlSalt = Utils.findRequiredViewAsType(source, R.id.rl_salt, "field 'rlSalt'", RelativeLayout.class);
    target.rlTemperature = Utils.findRequiredViewAsType(source, R.id.rl_temperature, "field 'rlTemperature'", RelativeLayout.class);
    target.customNestedScrollView = Utils.findRequiredViewAsType(source, R.id.customNestedScrollView, "field 'customNestedScrollView'", CustomScrollView.class);
    target.chatWebView = Utils.findRequiredViewAsType(source, R.id.chat_view, "field 'chatWebView'", IWebView.class);
    // lineTop is bound as a plain View, so any view type in the layout satisfies it.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.llTree = Utils.findRequiredViewAsType(source, R.id.ll_tree, "field 'llTree'", LinearLayout.class);
    target.rlWebChart = Utils.findRequiredViewAsType(source, R.id.rl_web_chart, "field 'rlWebChart'", RelativeLayout.class);
    target.ivWebChat = Utils.findRequiredViewAsType(source, R.id.iv_web_chat, "field 'ivWebChat'", ImageView.class);
    target.rcyTimeTree = Utils.findRequiredViewAsType(source, R.id.rcy_time_tree, "field 'rcyTimeTree'", RecyclerView.class);
    target.ivPhotoTree = Utils.findRequiredViewAsType(source, R.id.iv_photo_tree, "field 'ivPhotoTree'", ImageView.class);
    target.tvTitleTree = Utils.findRequiredViewAsType(source, R.id.tv_title_tree, "field 'tvTitleTree'", TextView.class);
    target.ivPhotoChart = Utils.findRequiredViewAsType(source, R.id.iv_photo_chart, "field 'ivPhotoChart'", ImageView.class);
    target.tvTitleChart = Utils.findRequiredViewAsType(source, R.id.tv_title_chart, "field 'tvTitleChart'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.rlNote = Utils.findRequiredViewAsType(source, R.id.rl_note, "field 'rlNote'", RelativeLayout.class);
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthTargetDetailActivity target = this.target;
    // A second unbind throws here, since the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's view tree, including the web view, be
    // collected even if the activity object itself lives on.
    target.rlHealthTarget = null;
    target.rlPressure = null;
    target.rlBloodGlucose = null;
    target.rlBloodFat = null;
    target.rlBmi = null;
    target.rlSmoke = null;
    target.rlSport = null;
    target.rlSalt = null;
    target.rlTemperature = null;
    target.customNestedScrollView = null;
    target.chatWebView = null;
    target.lineTop = null;
    target.llTree = null;
    target.rlWebChart = null;
    target.ivWebChat = null;
    target.rcyTimeTree = null;
    target.ivPhotoTree = null;
    target.tvTitleTree = null;
    target.ivPhotoChart = null;
    target.tvTitleChart = null;
    target.tvUnit = null;
    target.rlNote = null;
    target.tvHigh = null;
    target.tvLow = null;

    // The base binding clears its own fields only after this class is done.
    super.unbind();
  }
}
