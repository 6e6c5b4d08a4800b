/*
 * Connects HomeSearchActivity's annotated fields and its back-button click to views found in a
 * source view, and undoes this on unbind. Every lookup is required, so a layout missing one of
 * these ids fails at bind time instead of leaving a field null.
 */
package com.ixveren.view.home.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class HomeSearchActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private HomeSearchActivity target;

  private View viewBackReal;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    // An activity is bound against its window's decor view, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rcyRecommend = Utils.findRequiredViewAsType(source, R.id.rcy_recommend, "field 'rcyRecommend'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_real, "field 'etSearch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search_real, "field 'ivSearch'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search_real, "field 'rlSearch'", RelativeLayout.class);
    // The back view is kept so unbind can remove its listener later; the debouncing listener
    // filters rapid repeat clicks before calling onClick.
    view = Utils.findRequiredView(source, R.id.iv_back_real, "method 'onClick'");
    viewBackReal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSearchActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyRecommend = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.rlSearch = null;

    viewBackReal.setOnClickListener(null);
    viewBackReal = null;

    super.unbind();
  }
}
