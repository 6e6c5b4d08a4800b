/*
 * Connects BPHomeActivity's annotated view fields to views in its layout and releases them again.
 * ButterKnife.bind(this) in onCreate reaches the one-argument constructor, which searches the
 * window's decor view. Each field is looked up by id and cast to its declared type. unbind nulls
 * every field and the target, so a second unbind throws.
 */
package com.galvoro.app.view.healthfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.galvoro.app.view.healthfile.capture.DashboardView;

public class BPHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private BPHomeActivity target;

  public BPHomeActivity_ViewBinding(BPHomeActivity target) {
    // Uses the decor view as the search root, so it must run after setContentView has installed
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  public BPHomeActivity_ViewBinding(BPHomeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails binding, and the
    // quoted field text is used only in that error message.
    target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
    target.llManual = Utils.findRequiredViewAsType(source, R.id.ll_manual, "field 'llManual'", LinearLayout.class);
    target.tvHighData = Utils.findRequiredViewAsType(source, R.id.tv_high_data, "field 'tvHighData'", TextView.class);
    target.tvLowData = Utils.findRequiredViewAsType(source, R.id.tv_low_data, "field 'tvLowData'", TextView.class);
    target.tvHeartrate = Utils.findRequiredViewAsType(source, R.id.tv_heartrate, "field 'tvHeartrate'", TextView.class);
    target.tvBaogaojiedu = Utils.findRequiredViewAsType(source, R.id.tv_baogaojiedu, "field 'tvBaogaojiedu'", TextView.class);
    target.llBaogaojiedu = Utils.findRequiredViewAsType(source, R.id.ll_baogaojiedu, "field 'llBaogaojiedu'", LinearLayout.class);
    target.tvLastRecordDate = Utils.findRequiredViewAsType(source, R.id.tv_last_record_date, "field 'tvLastRecordDate'", TextView.class);
    target.tvLeftImage = Utils.findRequiredViewAsType(source, R.id.tv_leftImage, "field 'tvLeftImage'", ImageView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_centerTitle, "field 'tvCenterTitle'", TextView.class);
    target.tvMap = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tvMap'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
    target.tvRightImage = Utils.findRequiredViewAsType(source, R.id.tv_rightImage, "field 'tvRightImage'", TextView.class);
    target.llHeadRight = Utils.findRequiredViewAsType(source, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
    target.llSynchronization = Utils.findRequiredViewAsType(source, R.id.ll_synchronization, "field 'llSynchronization'", LinearLayout.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", RelativeLayout.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.dashboardView = Utils.findRequiredViewAsType(source, R.id.dashboard_view, "field 'dashboardView'", DashboardView.class);
  }

  @Override
  public void unbind() {
    BPHomeActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure while nulling fields still leaves the binding
    // marked as released.
    this.target = null;

    target.tvBluetooth = null;
    target.llManual = null;
    target.tvHighData = null;
    target.tvLowData = null;
    target.tvHeartrate = null;
    target.tvBaogaojiedu = null;
    target.llBaogaojiedu = null;
    target.tvLastRecordDate = null;
    target.tvLeftImage = null;
    target.tvCenterTitle = null;
    target.tvMap = null;
    target.tvRight = null;
    target.tvRightImage = null;
    target.llHeadRight = null;
    target.llSynchronization = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.headLayout = null;
    target.tvSeeAll = null;
    target.main = null;
    target.dashboardView = null;
  }
}
