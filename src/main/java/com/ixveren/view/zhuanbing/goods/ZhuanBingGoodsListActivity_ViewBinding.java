/*
 * Binds the goods list activity's annotated views, the recycler and refresh layout included, by
 * id, and clears them on unbind. The one-argument constructor searches the decor view, and the
 * base toolbar binding runs before this class's lookups. unbind refuses a second call, nulls these
 * fields, then lets the base clear its own.
 */
package com.ixveren.view.zhuanbing.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;

public class ZhuanBingGoodsListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ZhuanBingGoodsListActivity target;

  public ZhuanBingGoodsListActivity_ViewBinding(ZhuanBingGoodsListActivity target) {
    // Searching from the decor view means each id must exist in this activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuanBingGoodsListActivity_ViewBinding(ZhuanBingGoodsListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted name only labels the error raised when a view is missing or of another type.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The recycler and refresh layout must have exactly these types, or the lookup throws instead
    // of returning a miscast view.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SuperRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZhuanBingGoodsListActivity target = this.target;
    // A second unbind throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing fields stops this binding from holding the activity.
    this.target = null;

    target.tvRight = null;
    target.ivSearch = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.ivBack = null;
    target.ivSearchFind = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.llFindDoctorTitle = null;
    target.appbar = null;
    target.recycleView = null;
    target.swipeRefreshWidget = null;

    // Base fields are cleared after this class's own.
    super.unbind();
  }
}
