/*
 * Connects the fragment's annotated fields to the views in its inflated layout. It also routes
 * clicks on the back icon and the search bar to the fragment's onClick through ButterKnife's
 * DebouncingOnClickListener. unbind undoes all of this, and a second call is rejected.
 */
package com.ixveren.view.mall.classify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HealthyMallClassifyFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a later unbind call fails on that null.
   */
  private HealthyMallClassifyFragment target;

  /**
   * Keeps the back view so unbind can remove its click listener after the fragment's fields have
   * been cleared.
   */
  private View view7f0a038c;

  /**
   * Keeps the search-bar view for the same reason as the back view.
   */
  private View view7f0a0933;

  public HealthyMallClassifyFragment_ViewBinding(final HealthyMallClassifyFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the layout lacks the id or the view has a different type,
    // so a layout change fails here at bind time.
    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is looked up once and used three ways: cast into the field, kept for unbind, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0a038c = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // cannot, for example, open two search screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    // Only a plain View is needed for this field, so no cast is done.
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view7f0a0933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HealthyMallClassifyFragment target = this.target;
    // Calling unbind twice is treated as a programming error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLeft = null;
    target.rvRight = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.llTitle = null;
    target.viewTitleLine = null;
    target.rlTitle = null;
    target.rlSearch = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous listeners.
    view7f0a038c.setOnClickListener(null);
    view7f0a038c = null;
    view7f0a0933.setOnClickListener(null);
    view7f0a0933 = null;
  }
}
