/*
 * Looks up each view the doctor home activity needs in an inflated view tree and stores it in that
 * activity's fields, then clears those fields again on unbind. The first constructor uses the
 * window's decor view as the tree root and passes it to the second. The second lets the base
 * binding fill its fields before assigning seventeen of its own. unbind may be called once per
 * instance; it nulls this class's fields before the base clears its own.
 */
package com.ixveren.view.doctor.home;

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

public class DoctorHomeActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the same activity; null means the bindings have already been
   * released.
   */
  private DoctorHomeActivity target;

  public DoctorHomeActivity_ViewBinding(DoctorHomeActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // activity's full hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorHomeActivity_ViewBinding(DoctorHomeActivity target, View source) {
    // The base binding runs first so its fields are set before this class adds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the tree or the view
    // is not of the given class. A layout edit that drops or retypes one of these views therefore
    // fails at bind time rather than later.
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
    target.rvDocRecord = Utils.findRequiredViewAsType(source, R.id.rv_doc_record, "field 'rvDocRecord'", RecyclerView.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
    target.rlYizhenContainer = Utils.findRequiredViewAsType(source, R.id.rl_yizhen_container, "field 'rlYizhenContainer'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SuperRefreshLayout.class);
    target.ivLeaveMsg = Utils.findRequiredViewAsType(source, R.id.iv_leave_msg, "field 'ivLeaveMsg'", ImageView.class);
    target.tvPicOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_pic_old_price, "field 'tvPicOldPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorHomeActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind only once.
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
    target.appbar = null;
    target.rvDocRecord = null;
    target.tvPic = null;
    target.rlYizhenContainer = null;
    target.tvPhone = null;
    target.swipeRefreshWidget = null;
    target.ivLeaveMsg = null;
    target.tvPicOldPrice = null;

    // Base fields are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
