/*
 * Copies the screen's views into ScanResultHealthFileActivity fields after the base toolbar
 * bindings, and clears them on unbind. The one-argument constructor uses the window's decor view
 * as the root, so every id must be found in the activity's content.
 */
package com.ixveren.view.mine.healthfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ScanResultHealthFileActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ScanResultHealthFileActivity target;

  public ScanResultHealthFileActivity_ViewBinding(ScanResultHealthFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanResultHealthFileActivity_ViewBinding(ScanResultHealthFileActivity target,
      View source) {
    // The parent binding runs first, so the toolbar views are in place before this class's fields
    // are set.
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is missing or has another type, and the message names the
    // field.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // initRecycleView looks up the same recyclerView id again and reassigns this field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScanResultHealthFileActivity target = this.target;
    // A second unbind throws here, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivSearch = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.appbar = null;
    target.recyclerView = null;
    target.tvAuth = null;
    target.tvRefuse = null;
    target.activityAddMedicalRecords = null;

    // The parent's bindings are released last, after this class's fields are cleared and its
    // target is dropped.
    super.unbind();
  }
}
