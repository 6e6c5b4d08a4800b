/*
 * Fills the right-hand row holder's title text and nested RecyclerView from the row layout,
 * throwing if either id is missing or has the wrong view type. unbind nulls both fields and
 * rejects a second call by checking the stored target.
 */
package com.ixveren.view.mall.classify;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HealthyMallClassifyRightAdapter$MyRightViewHolder_ViewBinding implements Unbinder {
  private HealthyMallClassifyRightAdapter.MyRightViewHolder target;

  public HealthyMallClassifyRightAdapter$MyRightViewHolder_ViewBinding(
      HealthyMallClassifyRightAdapter.MyRightViewHolder target, View source) {
    this.target = target;

    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.right_txt_title, "field 'mTextViewTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthyMallClassifyRightAdapter.MyRightViewHolder target = this.target;
    // Once target is null, a further unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mRecyclerView = null;
  }
}
