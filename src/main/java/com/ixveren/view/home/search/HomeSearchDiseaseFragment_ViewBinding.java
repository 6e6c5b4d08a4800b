/*
 * Binds HomeSearchDiseaseFragment's two state views by id from the given root view. unbind clears
 * them; because the target is set to null on the first unbind, a second call throws.
 */
package com.ixveren.view.home.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

/**
 * 疾病搜索结果页的两个视图：有结果时显示 ll_content，没有时显示 rl_empty。
 */
public class HomeSearchDiseaseFragment_ViewBinding implements Unbinder {
  private HomeSearchDiseaseFragment target;

  @UiThread
  public HomeSearchDiseaseFragment_ViewBinding(HomeSearchDiseaseFragment target, View source) {
    this.target = target;

    // Both views are required, so binding fails if either id is missing from the source layout.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeSearchDiseaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.rlEmpty = null;
  }
}
