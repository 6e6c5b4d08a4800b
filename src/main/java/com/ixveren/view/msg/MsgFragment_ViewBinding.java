/*
 * Connects MsgFragment's bound fields to the views found by id in the inflated layout. Clicks on
 * the cancel text go to MsgFragment.onClick through a debouncing listener. unbind reverses this by
 * nulling every bound field and removing the click listener, and a second unbind throws because
 * target is already null.
 */
package com.ixveren.view.msg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewTvMsgCancle;

  /**
   * Each lookup throws an error naming the field if the id is missing from source or the view has
   * the wrong type.
   */
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view1, "field 'recyclerView'", RecyclerView.class);
    target.ivReloadanimal = Utils.findRequiredViewAsType(source, R.id.iv_reloadanimal, "field 'ivReloadanimal'", ImageView.class);
    target.tvReloadbutton = Utils.findRequiredViewAsType(source, R.id.tv_reloadbutton, "field 'tvReloadbutton'", TextView.class);
    target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshLayout'", SuperRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'llTitle'", RelativeLayout.class);
    // The cancel view is looked up once and serves both as tvCancle and as the click source, since
    // it carries a field binding and the onClick method.
    view = Utils.findRequiredView(source, R.id.tv_msg_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_msg_cancle, "field 'tvCancle'", TextView.class);
    viewTvMsgCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivReloadanimal = null;
    target.tvReloadbutton = null;
    target.llNonet = null;
    target.llNodata = null;
    target.llContainer = null;
    target.swipeRefreshLayout = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.llTitle = null;
    target.tvCancle = null;

    // The anonymous listener holds the fragment, so removing it drops that reference along with
    // the bound fields.
    viewTvMsgCancle.setOnClickListener(null);
    viewTvMsgCancle = null;
  }
}
