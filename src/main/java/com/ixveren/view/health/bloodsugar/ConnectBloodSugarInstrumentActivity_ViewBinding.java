/*
 * Attaches the activity's nine annotated views to their fields by id, after the toolbar base class
 * has bound its own views, and detaches them on unbind. Binding goes through the decor view unless
 * a root view is given. Unbinding clears this class's fields first and then hands off to the base
 * class, so calling it twice fails.
 */
package com.ixveren.view.health.bloodsugar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ConnectBloodSugarInstrumentActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ConnectBloodSugarInstrumentActivity target;

  public ConnectBloodSugarInstrumentActivity_ViewBinding(
      ConnectBloodSugarInstrumentActivity target) {
    // The window's decor view is the root, so every id below is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectBloodSugarInstrumentActivity_ViewBinding(ConnectBloodSugarInstrumentActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if a view id is missing or has a different type, so the layout
    // must contain all nine views with these types.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivBloodSugarTip = Utils.findRequiredViewAsType(source, R.id.iv_blood_sugar_tip, "field 'ivBloodSugarTip'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", LinearLayout.class);
    target.tvTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'tvTitleTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectBloodSugarInstrumentActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivSearch = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.appbar = null;
    target.recyclerView = null;
    target.ivBloodSugarTip = null;
    target.rlContainer = null;
    target.tvTitleTip = null;

    // The base class unbinds last, after this class's fields are cleared, to undo the toolbar
    // bindings it made in its constructor.
    super.unbind();
  }
}
