/*
 * Fills the view fields of a HealthTiJianAdapter.ViewHolder by finding each required view by id
 * under the given root view, and empties them again in unbind. ButterKnife.bind in the holder's
 * constructor builds this object, so every field is set before the adapter first binds data.
 * unbind works only once and reports a second call as an error.
 */
package com.ixveren.view.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HealthTiJianAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object writes. It stays set from construction until unbind, and null
   * afterwards marks the bindings as cleared.
   */
  private HealthTiJianAdapter.ViewHolder target;

  /**
   * Each lookup searches source for the id and casts the view to the given class.
   * Utils.findRequiredViewAsType throws if the view is absent or of another class, putting the
   * quoted field description into the message. A layout missing any of these ids therefore fails
   * here, when the holder is built, rather than later in onBindViewHolder.
   */
  public HealthTiJianAdapter$ViewHolder_ViewBinding(HealthTiJianAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The order of these lookups has no meaning: each one is independent and only needs source to
    // be the inflated item root.
    target.tvBingliDate = Utils.findRequiredViewAsType(source, R.id.tv_bingli_date, "field 'tvBingliDate'", TextView.class);
    target.tvBingliDetail = Utils.findRequiredViewAsType(source, R.id.tv_bingli_detail, "field 'tvBingliDetail'", TextView.class);
    target.rlHealthBingliTitle = Utils.findRequiredViewAsType(source, R.id.rl_health_bingli_title, "field 'rlHealthBingliTitle'", RelativeLayout.class);
    target.tvHealthBingiHosName = Utils.findRequiredViewAsType(source, R.id.tv_health_bingi_hos_name, "field 'tvHealthBingiHosName'", TextView.class);
    target.tvHealthType = Utils.findRequiredViewAsType(source, R.id.tv_health_type, "field 'tvHealthType'", TextView.class);
    target.tvHealthBingliDep = Utils.findRequiredViewAsType(source, R.id.tv_health_bingli_dep, "field 'tvHealthBingliDep'", TextView.class);
    target.rvHealthBingliChild = Utils.findRequiredViewAsType(source, R.id.rv_health_bingli_child, "field 'rvHealthBingliChild'", RecyclerView.class);
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    target.tvDateItem1 = Utils.findRequiredViewAsType(source, R.id.tv_date_item1, "field 'tvDateItem1'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.rlPhoto1 = Utils.findRequiredViewAsType(source, R.id.rl_photo1, "field 'rlPhoto1'", RelativeLayout.class);
    target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    target.tvDateItem2 = Utils.findRequiredViewAsType(source, R.id.tv_date_item2, "field 'tvDateItem2'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.rlPhoto2 = Utils.findRequiredViewAsType(source, R.id.rl_photo2, "field 'rlPhoto2'", RelativeLayout.class);
    target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
    target.tvDateItem3 = Utils.findRequiredViewAsType(source, R.id.tv_date_item3, "field 'tvDateItem3'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rlPhoto3 = Utils.findRequiredViewAsType(source, R.id.rl_photo3, "field 'rlPhoto3'", RelativeLayout.class);
    target.llPhotosFirst = Utils.findRequiredViewAsType(source, R.id.ll_photos_first, "field 'llPhotosFirst'", LinearLayout.class);
    target.rlHealthBingliContent = Utils.findRequiredViewAsType(source, R.id.rl_health_bingli_content, "field 'rlHealthBingliContent'", RelativeLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    // The requested class must match the layout: rl_content_container is fetched as a
    // LinearLayout, while the similarly named rl_Jiami_container below is a RelativeLayout.
    target.rlContentContainer = Utils.findRequiredViewAsType(source, R.id.rl_content_container, "field 'rlContentContainer'", LinearLayout.class);
    target.rlJiamiContainer = Utils.findRequiredViewAsType(source, R.id.rl_Jiami_container, "field 'rlJiamiContainer'", RelativeLayout.class);
    target.tvJianYi = Utils.findRequiredViewAsType(source, R.id.tv_jianyi, "field 'tvJianYi'", TextView.class);
    target.tvJianYiTitle = Utils.findRequiredViewAsType(source, R.id.tv_jianyi_title, "field 'tvJianYiTitle'", TextView.class);
    target.tvJiaMiTip = Utils.findRequiredViewAsType(source, R.id.tv_jiami_tip, "field 'tvJiaMiTip'", TextView.class);
  }

  /**
   * Copies target into a local and clears the field before nulling the views. A second call then
   * finds null and throws IllegalStateException instead of repeating the work.
   */
  @Override
  public void unbind() {
    HealthTiJianAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field of the holder is set back to null, so the holder no longer refers to the
    // item's views after unbinding. The fields cleared here match the constructor's assignments
    // one for one.
    target.tvBingliDate = null;
    target.tvBingliDetail = null;
    target.rlHealthBingliTitle = null;
    target.tvHealthBingiHosName = null;
    target.tvHealthType = null;
    target.tvHealthBingliDep = null;
    target.rvHealthBingliChild = null;
    target.ivPhoto1 = null;
    target.tvDateItem1 = null;
    target.tvLabel1 = null;
    target.rlPhoto1 = null;
    target.ivPhoto2 = null;
    target.tvDateItem2 = null;
    target.tvLabel2 = null;
    target.rlPhoto2 = null;
    target.ivPhoto3 = null;
    target.tvDateItem3 = null;
    target.tvLabel3 = null;
    target.tvNum = null;
    target.rlPhoto3 = null;
    target.llPhotosFirst = null;
    target.rlHealthBingliContent = null;
    target.rlContainer = null;
    target.rlContentContainer = null;
    target.rlJiamiContainer = null;
    target.tvJianYi = null;
    target.tvJianYiTitle = null;
    target.tvJiaMiTip = null;
  }
}
