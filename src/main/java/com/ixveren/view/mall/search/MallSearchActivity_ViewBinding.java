/*
 * Extends the base toolbar binding to connect MallSearchActivity's header, hot-search and history
 * views by id. The back, search and clear-history views share one debouncing listener that
 * forwards to target.onClick, so the activity tells them apart by view id. unbind clears this
 * class's fields and then calls super.unbind to release the toolbar bindings. A second call
 * throws.
 */
package com.ixveren.view.mall.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;
import com.ixveren.widgets.tagflowlayout.TagFlowLayout;

public class MallSearchActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private MallSearchActivity target;

  public MallSearchActivity_ViewBinding(MallSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MallSearchActivity_ViewBinding(MallSearchActivity target, View source) {
    // The superclass binds the shared toolbar fields first, before this class sets its own target.
    super(target, source);

    this.target = target;

    // One listener for three views, so a quick repeat tap on any of them can be dropped while the
    // previous click is still being handled.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    };
    // Each view is required; binding fails if an id is missing or the view has a different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivBack.setOnClickListener(click);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvSearch.setOnClickListener(click);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.rlHot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rlHot'", RelativeLayout.class);
    target.tvHis = Utils.findRequiredViewAsType(source, R.id.tv_his, "field 'tvHis'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.ivClear.setOnClickListener(click);
    target.tfHis = Utils.findRequiredViewAsType(source, R.id.tf_his, "field 'tfHis'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    MallSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.ivSearch = null;
    target.rlHeader = null;
    target.rlSearch = null;
    target.tvHot = null;
    target.rvHot = null;
    target.rlHot = null;
    target.tvHis = null;
    target.ivClear = null;
    target.tfHis = null;

    // Called last so the base toolbar fields are released only after this class's own fields.
    super.unbind();
  }
}
