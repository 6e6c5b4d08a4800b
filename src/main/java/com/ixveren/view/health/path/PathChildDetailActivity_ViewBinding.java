/*
 * ButterKnife binding for PathChildDetailActivity. The superclass binds the toolbar views first,
 * then this class assigns the activity's six annotated view fields by id. unbind clears them
 * again.
 */
package com.ixveren.view.health.path;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class PathChildDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private PathChildDetailActivity target;

  public PathChildDetailActivity_ViewBinding(PathChildDetailActivity target) {
    // Binding against the whole decor view lets ids be found anywhere in the window, including the
    // toolbar layout.
    this(target, target.getWindow().getDecorView());
  }

  public PathChildDetailActivity_ViewBinding(PathChildDetailActivity target, View source) {
    super(target, source);

    // The target is kept so unbind can null its fields and can tell whether unbind has already
    // run.
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing from the layout
    // or the view has the wrong type.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvContentChildDetail = Utils.findRequiredViewAsType(source, R.id.tv_content_child_detail, "field 'tvContentChildDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    PathChildDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivSearch = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.appbar = null;
    target.tvContentChildDetail = null;

    // The superclass bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
