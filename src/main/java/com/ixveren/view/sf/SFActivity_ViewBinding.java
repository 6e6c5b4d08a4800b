/*
 * Binds the views of SFActivity's layout into the activity's fields and routes taps on fifteen of
 * them to the activity's single onClick method, then undoes both on unbind. The constructor runs
 * the base toolbar binding first, then finds each view in a root view and casts it to the field's
 * type. For each clickable view it also keeps the untyped view in a private field of this class,
 * so the listener can still be detached after the activity's typed fields are cleared. unbind may
 * run only once per instance. It clears the activity's fields, then detaches the listeners, and
 * only then lets the base binding release its own state.
 */
package com.ixveren.view.sf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;
import com.ixveren.widgets.recyclerview.custom.CustomNestedScrollView;

/**
 * One instance serves one SFActivity. The chained super calls mean the base class binds before
 * this class and releases after it.
 */
public class SFActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind. A null value here marks the binding as already
   * released, and unbind checks for that.
   */
  private SFActivity target;

  /**
   * The fields from here down keep the same view objects as the activity's clickable fields. They
   * are held here so unbind can remove each listener, because the activity's copies are nulled
   * first.
   */
  private View rlChangeUserClick;
  private View ivSwitchDocClick;
  private View rlHealthHallTitleClick;
  private View rlFormFillingTitleClick;
  private View rlCheckTitleClick;
  private View rlClinicScheduleTitleClick;
  private View rlArticleTitleClick;
  private View llJyEvaluteClick;
  private View ivPregnancyAssistantClick;
  private View tvExpandAllClick;
  private View tvFreeLeaveMsgClick;
  private View tvGraphicConsultationClick;
  private View tvTelephoneConsultationClick;
  private View tvAppointmentPlusClick;
  private View llShortInsClick;

  /**
   * Uses the window's decor view as the root for every lookup. The activity must have set its
   * content view already, or the first required lookup throws.
   */
  public SFActivity_ViewBinding(SFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same binding works when the layout is hosted somewhere other
   * than the window. Every id looked up below must exist somewhere under source.
   */
  public SFActivity_ViewBinding(final SFActivity target, View source) {
    // Runs first so the base toolbar binding is in place before any of this activity's own fields
    // are assigned.
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException if the id is absent or
    // the view is not of the given class. The quoted text only names the field in that error
    // message.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Clickable views use two steps. findRequiredView returns a plain View that is kept for the
    // listener, and castView then checks and converts it for the typed field on the activity.
    View view = Utils.findRequiredView(source, R.id.rl_change_user, "field 'rlChangeUser' and method 'onClick'");
    target.rlChangeUser = Utils.castView(view, R.id.rl_change_user, "field 'rlChangeUser'", RelativeLayout.class);
    rlChangeUserClick = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run once after the
    // first click. Butter Knife keeps that enabled flag shared across these listeners, so a quick
    // second tap on a different view is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to this same onClick(View). The activity has
        // to tell the sources apart by the view it receives, for example by its id.
        target.onClick(v);
      }
    });
    target.ivDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'ivDoctor'", CircleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.tvDoctorDept = Utils.findRequiredViewAsType(source, R.id.tv_doctor_dept, "field 'tvDoctorDept'", TextView.class);
    target.tvDoctorHos = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hos, "field 'tvDoctorHos'", TextView.class);
    // This view is cast to ImageView. If the layout declares any other widget type under this id,
    // castView throws before a listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_switch_doc, "field 'ivSwitchDoc' and method 'onClick'");
    target.ivSwitchDoc = Utils.castView(view, R.id.iv_switch_doc, "field 'ivSwitchDoc'", ImageView.class);
    ivSwitchDocClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llDoctor is checked as a RelativeLayout, whatever its prefix suggests. The layout element
    // must be that class or a subclass of it.
    target.llDoctor = Utils.findRequiredViewAsType(source, R.id.ll_doctor, "field 'llDoctor'", RelativeLayout.class);
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianjie'", TextView.class);
    target.tvShortCon = Utils.findRequiredViewAsType(source, R.id.tv_short_con, "field 'tvShortCon'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.llSupply = Utils.findRequiredViewAsType(source, R.id.ll_supply, "field 'llSupply'", LinearLayout.class);
    target.tvHealthHallTitle = Utils.findRequiredViewAsType(source, R.id.tv_health_hall_title, "field 'tvHealthHallTitle'", TextView.class);
    target.tvHealthHallTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_health_hall_title_tip, "field 'tvHealthHallTitleTip'", TextView.class);
    target.ivHealthHallPointRight = Utils.findRequiredViewAsType(source, R.id.iv_health_hall_point_right, "field 'ivHealthHallPointRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_health_hall_title, "field 'rlHealthHallTitle' and method 'onClick'");
    target.rlHealthHallTitle = Utils.castView(view, R.id.rl_health_hall_title, "field 'rlHealthHallTitle'", RelativeLayout.class);
    rlHealthHallTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The RecyclerViews are only located here. Nothing in this binding sets an adapter or layout
    // manager on them, so the activity must do that before they show items.
    target.rvHealthHall = Utils.findRequiredViewAsType(source, R.id.rv_health_hall, "field 'rvHealthHall'", RecyclerView.class);
    target.rlHealthHall = Utils.findRequiredViewAsType(source, R.id.rl_health_hall, "field 'rlHealthHall'", RelativeLayout.class);
    target.tvFormFillingTitle = Utils.findRequiredViewAsType(source, R.id.tv_form_filling_title, "field 'tvFormFillingTitle'", TextView.class);
    target.tvFormFillingTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_form_filling_title_tip, "field 'tvFormFillingTitleTip'", TextView.class);
    target.ivFormFillingPointRight = Utils.findRequiredViewAsType(source, R.id.iv_form_filling_point_right, "field 'ivFormFillingPointRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_form_filling_title, "field 'rlFormFillingTitle' and method 'onClick'");
    target.rlFormFillingTitle = Utils.castView(view, R.id.rl_form_filling_title, "field 'rlFormFillingTitle'", RelativeLayout.class);
    rlFormFillingTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This follows the same pattern as the health hall section: title text, tip, arrow icon, then
    // a clickable title row and a list below it.
    target.rvFormFilling = Utils.findRequiredViewAsType(source, R.id.rv_form_filling, "field 'rvFormFilling'", RecyclerView.class);
    target.tvCheckTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_title, "field 'tvCheckTitle'", TextView.class);
    target.ivCheckPointRight = Utils.findRequiredViewAsType(source, R.id.iv_check_point_right, "field 'ivCheckPointRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_check_title, "field 'rlCheckTitle' and method 'onClick'");
    target.rlCheckTitle = Utils.castView(view, R.id.rl_check_title, "field 'rlCheckTitle'", RelativeLayout.class);
    rlCheckTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The check section has title text and an arrow but no tip view, unlike the two sections
    // before it.
    target.rvCheck = Utils.findRequiredViewAsType(source, R.id.rv_check, "field 'rvCheck'", RecyclerView.class);
    target.tvClinicScheduleTitle = Utils.findRequiredViewAsType(source, R.id.tv_clinic_schedule_title, "field 'tvClinicScheduleTitle'", TextView.class);
    target.ivClinicSchedulePointRight = Utils.findRequiredViewAsType(source, R.id.iv_clinic_schedule_point_right, "field 'ivClinicSchedulePointRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_clinic_schedule_title, "field 'rlClinicScheduleTitle' and method 'onClick'");
    target.rlClinicScheduleTitle = Utils.castView(view, R.id.rl_clinic_schedule_title, "field 'rlClinicScheduleTitle'", RelativeLayout.class);
    rlClinicScheduleTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvClinicSchedule = Utils.findRequiredViewAsType(source, R.id.rv_clinic_schedule, "field 'rvClinicSchedule'", RecyclerView.class);
    // The team and visit-info title rows are bound without listeners. Taps on them never reach
    // onClick through this binding.
    target.tvTeamTitle = Utils.findRequiredViewAsType(source, R.id.tv_team_title, "field 'tvTeamTitle'", TextView.class);
    target.rlTeamTitle = Utils.findRequiredViewAsType(source, R.id.rl_team_title, "field 'rlTeamTitle'", RelativeLayout.class);
    target.rvTeam = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'rvTeam'", RecyclerView.class);
    target.tvVisitInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_visit_info_title, "field 'tvVisitInfoTitle'", TextView.class);
    target.rlVisitInfoTitle = Utils.findRequiredViewAsType(source, R.id.rl_visit_info_title, "field 'rlVisitInfoTitle'", RelativeLayout.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.ivArticlePointRight = Utils.findRequiredViewAsType(source, R.id.iv_article_point_right, "field 'ivArticlePointRight'", ImageView.class);
    // The article title row is the last section header in this block that gets a listener.
    view = Utils.findRequiredView(source, R.id.rl_article_title, "field 'rlArticleTitle' and method 'onClick'");
    target.rlArticleTitle = Utils.castView(view, R.id.rl_article_title, "field 'rlArticleTitle'", RelativeLayout.class);
    rlArticleTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rvArticle'", RecyclerView.class);
    // The RatingBar and the count text next to it are display-only. The clickable part of that
    // area is llJyEvalute, bound below.
    target.reRatingBar = Utils.findRequiredViewAsType(source, R.id.re_ratingBar, "field 'reRatingBar'", RatingBar.class);
    target.tvJyNum = Utils.findRequiredViewAsType(source, R.id.tv_jy_num, "field 'tvJyNum'", TextView.class);
    // llJyEvalute is cast to RelativeLayout, not LinearLayout. The layout's element under
    // ll_jy_evalute must match, or castView throws.
    view = Utils.findRequiredView(source, R.id.ll_jy_evalute, "field 'llJyEvalute' and method 'onClick'");
    target.llJyEvalute = Utils.castView(view, R.id.ll_jy_evalute, "field 'llJyEvalute'", RelativeLayout.class);
    llJyEvaluteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here to tvAppointmentPlus are bound both as fields and as click sources. Each
    // one forwards to onClick in the same way.
    view = Utils.findRequiredView(source, R.id.iv_pregnancy_assistant, "field 'ivPregnancyAssistant' and method 'onClick'");
    target.ivPregnancyAssistant = Utils.castView(view, R.id.iv_pregnancy_assistant, "field 'ivPregnancyAssistant'", ImageView.class);
    ivPregnancyAssistantClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvExpandAll goes through the same shared onClick as the other views. Any expand or collapse
    // state lives in the activity, not in this binding.
    view = Utils.findRequiredView(source, R.id.tv_expand_all, "field 'tvExpandAll' and method 'onClick'");
    target.tvExpandAll = Utils.castView(view, R.id.tv_expand_all, "field 'tvExpandAll'", TextView.class);
    tvExpandAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free_leave_msg, "field 'tvFreeLeaveMsg' and method 'onClick'");
    target.tvFreeLeaveMsg = Utils.castView(view, R.id.tv_free_leave_msg, "field 'tvFreeLeaveMsg'", TextView.class);
    tvFreeLeaveMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The graphic and telephone consultation views are separate click sources. They share the
    // handler, so their ids are what set them apart.
    view = Utils.findRequiredView(source, R.id.tv_graphic_consultation, "field 'tvGraphicConsultation' and method 'onClick'");
    target.tvGraphicConsultation = Utils.castView(view, R.id.tv_graphic_consultation, "field 'tvGraphicConsultation'", TextView.class);
    tvGraphicConsultationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_telephone_consultation, "field 'tvTelephoneConsultation' and method 'onClick'");
    target.tvTelephoneConsultation = Utils.castView(view, R.id.tv_telephone_consultation, "field 'tvTelephoneConsultation'", TextView.class);
    tvTelephoneConsultationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appointment_plus, "field 'tvAppointmentPlus' and method 'onClick'");
    target.tvAppointmentPlus = Utils.castView(view, R.id.tv_appointment_plus, "field 'tvAppointmentPlus'", TextView.class);
    tvAppointmentPlusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The plain lookups from here up to tvCheckDetail get no listeners. They throw only if the
    // layout lacks the id or the view has the wrong type.
    target.llSfShanchang = Utils.findRequiredViewAsType(source, R.id.ll_sf_shanchang, "field 'llSfShanchang'", LinearLayout.class);
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    target.rlTeamDoctor = Utils.findRequiredViewAsType(source, R.id.rl_team_doctor, "field 'rlTeamDoctor'", RelativeLayout.class);
    target.rlChuzhen = Utils.findRequiredViewAsType(source, R.id.rl_chuzhen, "field 'rlChuzhen'", RelativeLayout.class);
    target.rlDoctorArticle = Utils.findRequiredViewAsType(source, R.id.rl_doctor_article, "field 'rlDoctorArticle'", RelativeLayout.class);
    // The field name tvLeaveMsgNewTip and the resource name tv_leave_message_new_tip differ. The
    // lookup goes by the resource id alone.
    target.tvLeaveMsgNewTip = Utils.findRequiredViewAsType(source, R.id.tv_leave_message_new_tip, "field 'tvLeaveMsgNewTip'", TextView.class);
    target.rlMedicalArrgent = Utils.findRequiredViewAsType(source, R.id.rl_medical_arrgent, "field 'rlMedicalArrgent'", RelativeLayout.class);
    // A GridView is used here rather than a RecyclerView. Its adapter is likewise left to the
    // activity.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.llCheckContainer = Utils.findRequiredViewAsType(source, R.id.ll_check_container, "field 'llCheckContainer'", LinearLayout.class);
    target.tvCheckDepartment = Utils.findRequiredViewAsType(source, R.id.tv_check_department, "field 'tvCheckDepartment'", TextView.class);
    target.tvCheckDate = Utils.findRequiredViewAsType(source, R.id.tv_check_date, "field 'tvCheckDate'", TextView.class);
    target.rlFormContainer = Utils.findRequiredViewAsType(source, R.id.rl_form_container, "field 'rlFormContainer'", RelativeLayout.class);
    target.tvCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_check_detail, "field 'tvCheckDetail'", TextView.class);
    // This is the fifteenth and last clickable view. Its saved view is the last one detached in
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_short_ins, "field 'llShortIns' and method 'onClick'");
    target.llShortIns = Utils.castView(view, R.id.ll_short_ins, "field 'llShortIns'", LinearLayout.class);
    llShortInsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The resource id ll_continer is used as it stands. A layout that spells the id differently
    // would make this required lookup throw.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_continer, "field 'llContainer'", LinearLayout.class);
    target.tvHealthType = Utils.findRequiredViewAsType(source, R.id.tv_health_type, "field 'tvHealthType'", TextView.class);
    // The id comes from com.lxj.xpopup.R, not the app's R class. The layout must still contain a
    // view with that id, and the view must be a CustomNestedScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, com.lxj.xpopup.R.id.scrollView, "field 'scrollView'", CustomNestedScrollView.class);
  }

  /**
   * Releases everything the constructor bound, in reverse roles. First it clears the activity's
   * fields, then the saved click views, then the base binding.
   */
  @Override
  public void unbind() {
    // Copies the activity reference to a local before clearing the field, so the field can be
    // cleared first and still be used below.
    SFActivity target = this.target;
    // A second call to unbind finds target already null and throws IllegalStateException, rather
    // than running again silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the instance counts as released even if a later step
    // fails.
    this.target = null;

    // Nulls every view field the constructor assigned. After this, any access to these fields in
    // the activity gives null rather than a view from the old layout.
    target.appbar = null;
    target.ivHead = null;
    target.tvName = null;
    target.rlChangeUser = null;
    target.ivDoctor = null;
    target.tvDoctorName = null;
    target.tvDoctorTitle = null;
    target.tvDoctorDept = null;
    target.tvDoctorHos = null;
    target.ivSwitchDoc = null;
    target.llDoctor = null;
    target.tvJianjie = null;
    target.tvShortCon = null;
    target.llDesc = null;
    target.llSupply = null;
    target.tvHealthHallTitle = null;
    target.tvHealthHallTitleTip = null;
    target.ivHealthHallPointRight = null;
    target.rlHealthHallTitle = null;
    target.rvHealthHall = null;
    target.rlHealthHall = null;
    target.tvFormFillingTitle = null;
    target.tvFormFillingTitleTip = null;
    target.ivFormFillingPointRight = null;
    target.rlFormFillingTitle = null;
    target.rvFormFilling = null;
    target.tvCheckTitle = null;
    target.ivCheckPointRight = null;
    target.rlCheckTitle = null;
    target.rvCheck = null;
    target.tvClinicScheduleTitle = null;
    target.ivClinicSchedulePointRight = null;
    target.rlClinicScheduleTitle = null;
    target.rvClinicSchedule = null;
    target.tvTeamTitle = null;
    target.rlTeamTitle = null;
    target.rvTeam = null;
    target.tvVisitInfoTitle = null;
    target.rlVisitInfoTitle = null;
    target.tvArticleTitle = null;
    target.ivArticlePointRight = null;
    target.rlArticleTitle = null;
    target.rvArticle = null;
    target.reRatingBar = null;
    target.tvJyNum = null;
    target.llJyEvalute = null;
    target.ivPregnancyAssistant = null;
    target.tvExpandAll = null;
    target.tvFreeLeaveMsg = null;
    target.tvGraphicConsultation = null;
    target.tvTelephoneConsultation = null;
    target.tvAppointmentPlus = null;
    target.llSfShanchang = null;
    target.tvGoodAt = null;
    target.rlTeamDoctor = null;
    target.rlChuzhen = null;
    target.rlDoctorArticle = null;
    target.tvLeaveMsgNewTip = null;
    target.rlMedicalArrgent = null;
    target.gridView = null;
    target.llCheckContainer = null;
    target.tvCheckDepartment = null;
    target.tvCheckDate = null;
    target.rlFormContainer = null;
    target.tvCheckDetail = null;
    target.llShortIns = null;
    target.llContainer = null;
    target.tvHealthType = null;
    target.scrollView = null;

    // The listeners are removed through the saved views, since the activity's copies are now null.
    // Each anonymous listener captures target, so detaching it stops the views from keeping the
    // activity reachable through their listeners.
    rlChangeUserClick.setOnClickListener(null);
    rlChangeUserClick = null;
    ivSwitchDocClick.setOnClickListener(null);
    ivSwitchDocClick = null;
    rlHealthHallTitleClick.setOnClickListener(null);
    rlHealthHallTitleClick = null;
    rlFormFillingTitleClick.setOnClickListener(null);
    rlFormFillingTitleClick = null;
    rlCheckTitleClick.setOnClickListener(null);
    rlCheckTitleClick = null;
    rlClinicScheduleTitleClick.setOnClickListener(null);
    rlClinicScheduleTitleClick = null;
    rlArticleTitleClick.setOnClickListener(null);
    rlArticleTitleClick = null;
    llJyEvaluteClick.setOnClickListener(null);
    llJyEvaluteClick = null;
    ivPregnancyAssistantClick.setOnClickListener(null);
    ivPregnancyAssistantClick = null;
    tvExpandAllClick.setOnClickListener(null);
    tvExpandAllClick = null;
    tvFreeLeaveMsgClick.setOnClickListener(null);
    tvFreeLeaveMsgClick = null;
    tvGraphicConsultationClick.setOnClickListener(null);
    tvGraphicConsultationClick = null;
    tvTelephoneConsultationClick.setOnClickListener(null);
    tvTelephoneConsultationClick = null;
    tvAppointmentPlusClick.setOnClickListener(null);
    tvAppointmentPlusClick = null;
    llShortInsClick.setOnClickListener(null);
    llShortInsClick = null;

    // The base binding is released last. This mirrors the constructor, where it was bound first.
    super.unbind();
  }
}
