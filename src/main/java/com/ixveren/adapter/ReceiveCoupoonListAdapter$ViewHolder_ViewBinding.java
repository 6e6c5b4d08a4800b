/*
 * Binds the view fields of ReceiveCoupoonListAdapter.ViewHolder for one coupon row. The
 * constructor looks up each child of the inflated row by resource id and assigns it into the
 * holder, and unbind later clears those same fields. The holder is kept only so unbind can reach
 * it, and each binding can be unbound once.
 */
package com.ixveren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class ReceiveCoupoonListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReceiveCoupoonListAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is absent from source or the view found is not of the given
   * class; the quoted field name goes into that error message.
   */
  public ReceiveCoupoonListAdapter$ViewHolder_ViewBinding(ReceiveCoupoonListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvFuhao = Utils.findRequiredViewAsType(source, R.id.tv_fuhao, "field 'tvFuhao'", TextView.class);
    target.tvJine = Utils.findRequiredViewAsType(source, R.id.tv_jine, "field 'tvJine'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llItemRight = Utils.findRequiredViewAsType(source, R.id.ll_item_right, "field 'llItemRight'", RelativeLayout.class);
    target.tvToUse = Utils.findRequiredViewAsType(source, R.id.tv_to_use, "field 'tvToUse'", TextView.class);
    target.ivReceived = Utils.findRequiredViewAsType(source, R.id.iv_received, "field 'ivReceived'", ImageView.class);
    target.ivOut = Utils.findRequiredViewAsType(source, R.id.iv_out, "field 'ivOut'", ImageView.class);
    target.ivQiangGuang = Utils.findRequiredViewAsType(source, R.id.iv_qiangguang, "field 'ivQiangGuang'", ImageView.class);
    target.llItemLast = Utils.findRequiredViewAsType(source, R.id.ll_item_last, "field 'llItemLast'", RelativeLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReceiveCoupoonListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing. target is
    // cleared before the fields so this binding stops holding the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFuhao = null;
    target.tvJine = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.llItemRight = null;
    target.tvToUse = null;
    target.ivReceived = null;
    target.ivOut = null;
    target.ivQiangGuang = null;
    target.llItemLast = null;
    target.llAll = null;
  }
}
