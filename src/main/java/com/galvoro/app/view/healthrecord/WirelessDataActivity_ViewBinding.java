/*
 * Connects WirelessDataActivity to its layout. It looks up five views by id, stores four of them
 * in the activity's fields, and routes clicks from all five to the activity's single onClick. The
 * view references are kept so that unbind can detach the listeners and clear the fields.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class WirelessDataActivity_ViewBinding implements Unbinder {
  private WirelessDataActivity target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View rightImageView;
  private View onlyWifiView;
  private View wifiAndDataView;
  private View bothClosedView;
  private View leftImageView;

  /**
   * Uses the activity window's decor view as the root for every lookup, so the content view must
   * already be set.
   */
  public WirelessDataActivity_ViewBinding(WirelessDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WirelessDataActivity_ViewBinding(final WirelessDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and its message names the field and
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_rightImage, "field 'tvRightImage' and method 'onClick'");
    target.tvRightImage = Utils.castView(view, R.id.tv_rightImage, "field 'tvRightImage'", TextView.class);
    rightImageView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_only_wifi, "field 'ivOnlyWifi' and method 'onClick'");
    target.ivOnlyWifi = Utils.castView(view, R.id.iv_only_wifi, "field 'ivOnlyWifi'", ImageView.class);
    onlyWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wifi_and_data, "field 'ivWifiAndData' and method 'onClick'");
    target.ivWifiAndData = Utils.castView(view, R.id.iv_wifi_and_data, "field 'ivWifiAndData'", ImageView.class);
    wifiAndDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_both_closed, "field 'ivBothClosed' and method 'onClick'");
    target.ivBothClosed = Utils.castView(view, R.id.iv_both_closed, "field 'ivBothClosed'", ImageView.class);
    bothClosedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back control has no field in the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_leftImage, "method 'onClick'");
    leftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WirelessDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRightImage = null;
    target.ivOnlyWifi = null;
    target.ivWifiAndData = null;
    target.ivBothClosed = null;

    rightImageView.setOnClickListener(null);
    rightImageView = null;
    onlyWifiView.setOnClickListener(null);
    onlyWifiView = null;
    wifiAndDataView.setOnClickListener(null);
    wifiAndDataView = null;
    bothClosedView.setOnClickListener(null);
    bothClosedView = null;
    leftImageView.setOnClickListener(null);
    leftImageView = null;
  }
}
