/*
 * Binds the VIP page's views to the activity's fields with ButterKnife and clears them again. The
 * base class binds its own views first through super. Each field here is then looked up by id in
 * the source view and cast, and findRequiredViewAsType fails with the quoted field description if
 * a view is missing or of another type. unbind nulls every field set here, then lets the base
 * class release its own.
 */
package com.ixveren.view.home.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class VipEquityActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the bindings as released.
   */
  private VipEquityActivity target;

  public VipEquityActivity_ViewBinding(VipEquityActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VipEquityActivity_ViewBinding(VipEquityActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.ivVipEquity = Utils.findRequiredViewAsType(source, R.id.iv_vip_equity, "field 'ivVipEquity'", ImageView.class);
    target.ivVipOnline = Utils.findRequiredViewAsType(source, R.id.iv_vip_online, "field 'ivVipOnline'", ImageView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VipEquityActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.ivTopBg = null;
    target.ivVipEquity = null;
    target.ivVipOnline = null;
    target.recycleView = null;

    // The base unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
