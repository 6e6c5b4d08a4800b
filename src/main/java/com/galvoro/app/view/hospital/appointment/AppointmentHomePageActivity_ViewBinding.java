/*
 * Binds AppointmentHomePageActivity's annotated view fields to views under a root view and routes
 * row taps to its onClick, in the form ButterKnife's generated bindings take. The constructor
 * looks up each id in source, casts it to the field's type and assigns it into target, and puts a
 * debouncing click listener on the morning, afternoon and doctor rows that forwards the tapped
 * view to target.onClick. It keeps those three row views so that unbind can remove their
 * listeners; unbind also nulls every field it set and may run only once.
 */
package com.galvoro.app.view.hospital.appointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;

public class AppointmentHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the binding has already been released.
   */
  private AppointmentHomePageActivity target;

  /**
   * The three row views are kept only so that unbind can detach the listeners installed on them.
   */
  private View rlMorningView;
  private View rlAfternoonView;
  private View rlDoctorView;

  public AppointmentHomePageActivity_ViewBinding(AppointmentHomePageActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentHomePageActivity_ViewBinding(final AppointmentHomePageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view is
    // not of the given class, so a mismatched layout fails at bind time.
    target.ivDoctorHead = Utils.findRequiredViewAsType(source, R.id.iv_doctor_head, "field 'ivDoctorHead'", CircleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvDateWeek = Utils.findRequiredViewAsType(source, R.id.tv_date_week, "field 'tvDateWeek'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvStatusMorning = Utils.findRequiredViewAsType(source, R.id.tv_status_morning, "field 'tvStatusMorning'", TextView.class);
    target.tvAvailableNumMorning = Utils.findRequiredViewAsType(source, R.id.tv_available_num_morning, "field 'tvAvailableNumMorning'", TextView.class);
    target.tvPriceMorning = Utils.findRequiredViewAsType(source, R.id.tv_price_morning, "field 'tvPriceMorning'", TextView.class);
    // Each row needs both a field and a listener, so it is found once as a plain View, cast for
    // the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_morning, "field 'rlMorning' and method 'onClick'");
    target.rlMorning = Utils.castView(view, R.id.rl_morning, "field 'rlMorning'", RelativeLayout.class);
    rlMorningView = view;
    // The debouncing listener ignores taps that arrive before the main thread has finished
    // handling the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStatusAfternoon = Utils.findRequiredViewAsType(source, R.id.tv_status_afternoon, "field 'tvStatusAfternoon'", TextView.class);
    target.tvAvailableNumAfternoon = Utils.findRequiredViewAsType(source, R.id.tv_available_num_afternoon, "field 'tvAvailableNumAfternoon'", TextView.class);
    target.tvPriceAfternoon = Utils.findRequiredViewAsType(source, R.id.tv_price_afternoon, "field 'tvPriceAfternoon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_afternoon, "field 'rlAfternoon' and method 'onClick'");
    target.rlAfternoon = Utils.castView(view, R.id.rl_afternoon, "field 'rlAfternoon'", RelativeLayout.class);
    rlAfternoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSessionNameMorning = Utils.findRequiredViewAsType(source, R.id.tv_session_name_morning, "field 'tvSessionNameMorning'", TextView.class);
    target.tvSessionNameAfternoon = Utils.findRequiredViewAsType(source, R.id.tv_session_name_afternoon, "field 'tvSessionNameAfternoon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_doctor, "field 'rlDoctor' and method 'onClick'");
    target.rlDoctor = Utils.castView(view, R.id.rl_doctor, "field 'rlDoctor'", RelativeLayout.class);
    rlDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivArrowMorning = Utils.findRequiredViewAsType(source, R.id.iv_arrow_morning, "field 'ivArrowMorning'", ImageView.class);
    target.ivArrowAfternoon = Utils.findRequiredViewAsType(source, R.id.iv_arrow_afternoon, "field 'ivArrowAfternoon'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointmentHomePageActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, in the same set of fields.
    target.ivDoctorHead = null;
    target.tvDoctorName = null;
    target.tvDoctorTitle = null;
    target.tvDepartment = null;
    target.tvHospital = null;
    target.tvDateWeek = null;
    target.recyclerView = null;
    target.tvStatusMorning = null;
    target.tvAvailableNumMorning = null;
    target.tvPriceMorning = null;
    target.rlMorning = null;
    target.tvStatusAfternoon = null;
    target.tvAvailableNumAfternoon = null;
    target.tvPriceAfternoon = null;
    target.rlAfternoon = null;
    target.tvSessionNameMorning = null;
    target.tvSessionNameAfternoon = null;
    target.rlDoctor = null;
    target.ivArrowMorning = null;
    target.ivArrowAfternoon = null;
    target.tvTips = null;

    // Removing the listeners drops their references to the activity they captured as target.
    rlMorningView.setOnClickListener(null);
    rlMorningView = null;
    rlAfternoonView.setOnClickListener(null);
    rlAfternoonView = null;
    rlDoctorView.setOnClickListener(null);
    rlDoctorView = null;
  }
}
