/*
 * ButterKnife binding for AllMedicalRecords2Activity. It resolves tvRight and recyclerView from
 * the window's decor view, or from a given root, and throws if either is missing. unbind nulls
 * both fields.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.wraprecyclerview.WrapRecyclerView;

public class AllMedicalRecords2Activity_ViewBinding implements Unbinder {
  private AllMedicalRecords2Activity target;

  public AllMedicalRecords2Activity_ViewBinding(AllMedicalRecords2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllMedicalRecords2Activity_ViewBinding(AllMedicalRecords2Activity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", WrapRecyclerView.class);
  }

  @Override
  public void unbind() {
    AllMedicalRecords2Activity target = this.target;
    // The first unbind clears target, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.recyclerView = null;
  }
}
