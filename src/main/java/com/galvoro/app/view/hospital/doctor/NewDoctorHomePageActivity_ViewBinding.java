/*
 * Binds NewDoctorHomePageActivity's view fields to views found under a root view, and sends clicks
 * on six of those views to the activity's single onClick(View) handler. The constructor looks up
 * each view by resource id and fails if a view is missing or has the wrong type. It also keeps the
 * six clickable views in fields so that unbind can detach their listeners later. unbind clears the
 * activity's view fields and those listeners, and it may run only once: a second call throws
 * IllegalStateException.
 */
package com.galvoro.app.view.hospital.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;

public class NewDoctorHomePageActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private NewDoctorHomePageActivity target;

  /**
   * Holds the focus button so unbind can remove its click listener. The five view fields below do
   * the same for the other clickable views.
   */
  private View view2131296991;

  private View view2131297150;

  private View view2131297166;

  private View view2131297159;

  private View view2131297172;

  private View view2131297178;

  /**
   * Uses the window's decor view as the search root, so every id must be found somewhere in the
   * activity's whole view hierarchy.
   */
  public NewDoctorHomePageActivity_ViewBinding(NewDoctorHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call it. Each required lookup fails with
   * an error whose text names the field quoted in its description argument.
   */
  public NewDoctorHomePageActivity_ViewBinding(final NewDoctorHomePageActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. The view is first fetched as a plain View,
    // then cast to its field type, stored for unbind, and given a listener.
    View view;
    target.mIvDoctorHead = Utils.findRequiredViewAsType(source, R.id.iv_doctor_head, "field 'mIvDoctorHead'", CircleImageView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
    target.mTvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'mTvDoctorTitle'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    target.mTvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'mTvHospital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_focus, "field 'mBtnFocus' and method 'onClick'");
    target.mBtnFocus = Utils.castView(view, R.id.btn_focus, "field 'mBtnFocus'", Button.class);
    view2131296991 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // reset it posted after the previous click, so a fast double tap reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views share target.onClick, so that method has to tell them apart by
        // the View it is passed.
        target.onClick(v);
      }
    });
    target.mTvMsgUsed = Utils.findRequiredViewAsType(source, R.id.tv_msg_used, "field 'mTvMsgUsed'", TextView.class);
    target.mIvSfMsg = Utils.findRequiredViewAsType(source, R.id.iv_sf_msg, "field 'mIvSfMsg'", ImageView.class);
    target.mLlSfMsg = Utils.findRequiredViewAsType(source, R.id.ll_sf_msg, "field 'mLlSfMsg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_tuwen, "field 'mIvTuwen' and method 'onClick'");
    target.mIvTuwen = Utils.castView(view, R.id.iv_tuwen, "field 'mIvTuwen'", ImageView.class);
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTuwenPrice = Utils.findRequiredViewAsType(source, R.id.tv_tuwen_price, "field 'mTvTuwenPrice'", TextView.class);
    target.mTvTuwenNum = Utils.findRequiredViewAsType(source, R.id.tv_tuwen_num, "field 'mTvTuwenNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'mIvCall' and method 'onClick'");
    target.mIvCall = Utils.castView(view, R.id.iv_call, "field 'mIvCall'", ImageView.class);
    view2131297159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCallPrice = Utils.findRequiredViewAsType(source, R.id.tv_call_price, "field 'mTvCallPrice'", TextView.class);
    target.mTvCallNum = Utils.findRequiredViewAsType(source, R.id.tv_call_num, "field 'mTvCallNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'mIvVideo' and method 'onClick'");
    target.mIvVideo = Utils.castView(view, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    view2131297178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'mTvVideoPrice'", TextView.class);
    target.mTvYuyuePrice = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_price, "field 'mTvYuyuePrice'", TextView.class);
    target.mTvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'mTvVideoNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_yuyue, "field 'mIvYuyue' and method 'onClick'");
    target.mIvYuyue = Utils.castView(view, R.id.iv_yuyue, "field 'mIvYuyue'", ImageView.class);
    view2131297172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvYuyueNum = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_num, "field 'mTvYuyueNum'", TextView.class);
    target.mTvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'mTvGoodAt'", TextView.class);
    // The consulting-hour row is a LinearLayout rather than an image, but it is wired to the same
    // onClick handler as the image buttons.
    view = Utils.findRequiredView(source, R.id.ll_consulting_hour, "field 'mLlConsultingHour' and method 'onClick'");
    target.mLlConsultingHour = Utils.castView(view, R.id.ll_consulting_hour, "field 'mLlConsultingHour'", LinearLayout.class);
    view2131297166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the rest of the method can still reach
    // the activity.
    NewDoctorHomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, in the same set that the constructor
    // assigned.
    target.mIvDoctorHead = null;
    target.mTvStar = null;
    target.mTvDoctorName = null;
    target.mTvDoctorTitle = null;
    target.mTvDepartment = null;
    target.mTvHospital = null;
    target.mBtnFocus = null;
    target.mTvMsgUsed = null;
    target.mIvSfMsg = null;
    target.mLlSfMsg = null;
    target.mIvTuwen = null;
    target.mTvTuwenPrice = null;
    target.mTvTuwenNum = null;
    target.mIvCall = null;
    target.mTvCallPrice = null;
    target.mTvCallNum = null;
    target.mIvVideo = null;
    target.mTvVideoPrice = null;
    target.mTvYuyuePrice = null;
    target.mTvVideoNum = null;
    target.mIvYuyue = null;
    target.mTvYuyueNum = null;
    target.mTvGoodAt = null;
    target.mLlConsultingHour = null;
    target.mTvTips = null;

    // Removing each listener also removes the anonymous listener's reference to the activity from
    // that view.
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131297159.setOnClickListener(null);
    view2131297159 = null;
    view2131297178.setOnClickListener(null);
    view2131297178 = null;
    view2131297172.setOnClickListener(null);
    view2131297172 = null;
    view2131297166.setOnClickListener(null);
    view2131297166 = null;
  }
}
