/*
 * Finds the evaluation screen's list, result text and empty-state layout in the given root view
 * and assigns them to the activity's fields, and clears them again on unbind. The parent binding
 * handles the toolbar views, so super runs first when binding and last when unbinding.
 */
package com.ixveren.view.mine.record;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class UserEvaluateActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private UserEvaluateActivity target;

  public UserEvaluateActivity_ViewBinding(UserEvaluateActivity target) {
    // With no root given, the window's decor view is searched, so this must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public UserEvaluateActivity_ViewBinding(UserEvaluateActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.tv_evaluate_result = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_result, "field 'tv_evaluate_result'", TextView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserEvaluateActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.tv_evaluate_result = null;
    target.rl_empty = null;

    super.unbind();
  }
}
