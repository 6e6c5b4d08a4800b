/*
 * Binds the consult-commit screen's views into ConsultCommitActivity's fields through ButterKnife
 * and routes clicks on four of them to the activity's single onClick. The constructor looks up
 * each view by id under the source view and casts it to the field's type. It keeps the four
 * clickable views in private fields of this class. unbind later nulls the activity's fields,
 * detaches those four listeners and then lets the base class release its own bindings. unbind can
 * succeed only once; a second call throws.
 */
package com.ixveren.view.doctor.consult.commit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ConsultCommitActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * The activity being filled; set to null by unbind, which is how a repeated unbind is detected.
   */
  private ConsultCommitActivity target;

  /**
   * Holds the coupon-choose row only so unbind can remove its click listener.
   */
  private View view7f0a08df;

  /**
   * Holds the rl_jf row for listener removal in unbind.
   */
  private View view7f0a0900;

  /**
   * Holds the commit-pay text view for listener removal in unbind.
   */
  private View view7f0a0bbd;

  /**
   * Holds the rl_lb_choose row, which has no activity field, purely for listener removal.
   */
  private View view7f0a0902;

  /**
   * Searches from the activity window's decor view, so the activity's layout has to be in place
   * first or the required lookups below fail.
   */
  public ConsultCommitActivity_ViewBinding(ConsultCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The base binding runs first. Then every id is resolved under source, and Utils throws with the
   * quoted field description if an id is missing or a view has a different type, so the layout and
   * these field types must match.
   */
  public ConsultCommitActivity_ViewBinding(final ConsultCommitActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused temporary for the views that need both a field and a click listener.
    View view;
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
    // line1 and line3 are looked up through butterknife.R ids, while line2, line4 and line5 use
    // the app's R.
    target.line1 = Utils.findRequiredView(source, butterknife.R.id.line1, "field 'line1'");
    target.ivDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'ivDoctor'", CircleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.tvHosDep = Utils.findRequiredViewAsType(source, R.id.tv_hos_dep, "field 'tvHosDep'", TextView.class);
    target.viewSuggest = Utils.findRequiredViewAsType(source, R.id.view_suggest, "field 'viewSuggest'", LinearLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.llImgContainer = Utils.findRequiredViewAsType(source, R.id.ll_img_container, "field 'llImgContainer'", LinearLayout.class);
    target.line3 = Utils.findRequiredView(source, butterknife.R.id.line3, "field 'line3'");
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    // Clickable-view pattern: find the view once, cast it for the field, remember it for unbind,
    // then attach a listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.rl_coupon_choose, "field 'rlCouponChoose' and method 'onClick'");
    target.rlCouponChoose = Utils.castView(view, R.id.rl_coupon_choose, "field 'rlCouponChoose'", RelativeLayout.class);
    view7f0a08df = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap reaches doClick once. All four listeners call the same onClick, which must tell the
    // views apart by the View it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.ivJFCheck = Utils.findRequiredViewAsType(source, R.id.iv_jf_check, "field 'ivJFCheck'", ImageView.class);
    target.ivLBCheck = Utils.findRequiredViewAsType(source, R.id.iv_lb_check, "field 'ivLBCheck'", ImageView.class);
    // Same pattern for rl_jf: field, stored reference and forwarding listener.
    view = Utils.findRequiredView(source, R.id.rl_jf, "field 'rlJf' and method 'onClick'");
    target.rlJf = Utils.castView(view, R.id.rl_jf, "field 'rlJf'", RelativeLayout.class);
    view7f0a0900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    // The commit-pay button follows the same pattern, so taps on it also go through the shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_commit_pay, "field 'tvCommitPay' and method 'onClick'");
    target.tvCommitPay = Utils.castView(view, R.id.tv_commit_pay, "field 'tvCommitPay'", TextView.class);
    view7f0a0bbd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    target.tvJFCount = Utils.findRequiredViewAsType(source, R.id.tv_jf_count, "field 'tvJFCount'", TextView.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.tvLbCount = Utils.findRequiredViewAsType(source, R.id.tv_lb_count, "field 'tvLbCount'", TextView.class);
    target.tvLbAmount = Utils.findRequiredViewAsType(source, R.id.tv_lb_amount, "field 'tvLbAmount'", TextView.class);
    // rl_lb_choose is bound only for its click, so no field is set and unbind has no activity
    // field to clear for it.
    view = Utils.findRequiredView(source, R.id.rl_lb_choose, "method 'onClick'");
    view7f0a0902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    ConsultCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding these views; activity code that reads
    // them after unbind gets null.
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
    target.line1 = null;
    target.ivDoctor = null;
    target.tvDoctorName = null;
    target.tvDoctorTitle = null;
    target.tvHosDep = null;
    target.viewSuggest = null;
    target.line2 = null;
    target.tvQuestion = null;
    target.llImgContainer = null;
    target.line3 = null;
    target.tvUser = null;
    target.tvUserName = null;
    target.line4 = null;
    target.tvCouponAmount = null;
    target.rlCouponChoose = null;
    target.line5 = null;
    target.ivJFCheck = null;
    target.ivLBCheck = null;
    target.rlJf = null;
    target.tvPayMoney = null;
    target.tvCommitPay = null;
    target.llBottom = null;
    target.tvJFCount = null;
    target.tvCouponCount = null;
    target.tvLbCount = null;
    target.tvLbAmount = null;

    // Each view keeps its anonymous listener, which captures target, so the listeners are cleared
    // before the view references are dropped.
    view7f0a08df.setOnClickListener(null);
    view7f0a08df = null;
    view7f0a0900.setOnClickListener(null);
    view7f0a0900 = null;
    view7f0a0bbd.setOnClickListener(null);
    view7f0a0bbd = null;
    view7f0a0902.setOnClickListener(null);
    view7f0a0902 = null;

    // The base class clears its own bindings last, after this subclass's.
    super.unbind();
  }
}
