/*
 * Wires the views of a ZBSFActivity layout into that activity's fields and sends every clickable
 * view to the activity's single onClick method. unbind later undoes all of this. The constructor
 * looks up each id under a source view and checks its type with ButterKnife's Utils. It stores the
 * view on the target and keeps a private reference to every view that gets a listener. unbind
 * nulls the target's fields, detaches each listener through those private references, and then
 * lets the base binding clear its own part. Construction must come before unbind, and unbind can
 * succeed only once per instance.
 */
package com.ixveren.view.zhuanbing.sf;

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
 * Extends the toolbar activity binding, so the base class binds its own views before this class
 * and clears them after it; this class handles only the fields declared below.
 */
public class ZBSFActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Activity whose fields are filled. It is non-null from construction until unbind, and its null
   * state is how unbind detects that the bindings were already cleared.
   */
  private ZBSFActivity target;

  /**
   * Views that carry a click listener, kept so unbind can detach each listener. The target's
   * fields are not enough for this, because two of these views (tvToBuyView and tvXufeiView) have
   * no matching field on the target.
   */
  private View rlChangeUserView;
  private View ivSwitchDocView;
  private View rlHealthHallTitleView;
  private View rlFormFillingTitleView;
  private View rlCheckTitleView;
  private View rlClinicScheduleTitleView;
  private View rlArticleTitleView;
  private View llJyEvaluteView;
  private View ivPregnancyAssistantView;
  private View tvExpandAllView;
  private View tvFreeLeaveMsgView;
  private View llShortInsView;
  private View ivBuyShiZhiView;
  private View tvJianKangRiJiView;
  private View tvLianXiKeFuView;
  private View tvToBuyView;
  private View tvXufeiView;

  /**
   * Uses the activity's decor view as the search root, so every id must already be present in the
   * content the activity has set. If it is built before the layout is in place, the required
   * lookups throw.
   */
  public ZBSFActivity_ViewBinding(ZBSFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up the views under source in the order written. The first missing or wrongly typed view
   * stops the constructor with an IllegalStateException whose message includes the quoted field
   * description.
   */
  public ZBSFActivity_ViewBinding(final ZBSFActivity target, View source) {
    // Runs before any lookup here, so the base binding's fields are set on the target first; if a
    // base lookup fails, nothing in this class is bound.
    super(target, source);

    // Saved so unbind can reach the same activity and can tell when it is called a second time.
    this.target = target;

    // Scratch holder reused for every clickable view. Each one is found untyped first, so the same
    // instance can be cast into the target field, stored in its listener field and given its
    // listener.
    View view;
    // findRequiredViewAsType does the lookup and the type check in one call. For example, if
    // R.id.appbar were absent from the layout, the exception message would name field 'appbar'.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The description names both the field and onClick, so a failure message says the view is
    // needed by the click handler as well as by the field.
    view = Utils.findRequiredView(source, R.id.rl_change_user, "field 'rlChangeUser' and method 'onClick'");
    // castView checks the view already found against RelativeLayout before storing it, so a view
    // of another type throws here rather than later, when the activity uses the field.
    target.rlChangeUser = Utils.castView(view, R.id.rl_change_user, "field 'rlChangeUser'", RelativeLayout.class);
    // Kept apart from target.rlChangeUser because unbind nulls the target fields before it
    // detaches the listeners.
    rlChangeUserView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable it posts to the
    // main thread after handling one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to this one method, so onClick has to tell the
        // views apart by the view it receives, such as by its id.
        target.onClick(p0);
      }
    });
    target.ivDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'ivDoctor'", CircleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.tvDoctorDept = Utils.findRequiredViewAsType(source, R.id.tv_doctor_dept, "field 'tvDoctorDept'", TextView.class);
    target.tvDoctorHos = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hos, "field 'tvDoctorHos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_doc, "field 'ivSwitchDoc' and method 'onClick'");
    target.ivSwitchDoc = Utils.castView(view, R.id.iv_switch_doc, "field 'ivSwitchDoc'", ImageView.class);
    ivSwitchDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field binding with no listener. Views bound this way need nothing in unbind except
    // having their target field set to null.
    target.llDoctor = Utils.findRequiredViewAsType(source, R.id.ll_doctor, "field 'llDoctor'", RelativeLayout.class);
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianjie'", TextView.class);
    target.tvShortCon = Utils.findRequiredViewAsType(source, R.id.tv_short_con, "field 'tvShortCon'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.llSupply = Utils.findRequiredViewAsType(source, R.id.ll_supply, "field 'llSupply'", LinearLayout.class);
    target.tvHealthHallTitle = Utils.findRequiredViewAsType(source, R.id.tv_health_hall_title, "field 'tvHealthHallTitle'", TextView.class);
    target.tvHealthHallTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_health_hall_title_tip, "field 'tvHealthHallTitleTip'", TextView.class);
    target.ivHealthHallPointRight = Utils.findRequiredViewAsType(source, R.id.iv_health_hall_point_right, "field 'ivHealthHallPointRight'", ImageView.class);
    // Each clickable section title row (health hall, form filling, check, clinic schedule,
    // article) goes through the same four steps: find, cast to RelativeLayout, keep in a listener
    // field, attach the debounced forwarder.
    view = Utils.findRequiredView(source, R.id.rl_health_hall_title, "field 'rlHealthHallTitle' and method 'onClick'");
    target.rlHealthHallTitle = Utils.castView(view, R.id.rl_health_hall_title, "field 'rlHealthHallTitle'", RelativeLayout.class);
    rlHealthHallTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvHealthHall = Utils.findRequiredViewAsType(source, R.id.rv_health_hall, "field 'rvHealthHall'", RecyclerView.class);
    target.rlHealthHall = Utils.findRequiredViewAsType(source, R.id.rl_health_hall, "field 'rlHealthHall'", RelativeLayout.class);
    target.tvFormFillingTitle = Utils.findRequiredViewAsType(source, R.id.tv_form_filling_title, "field 'tvFormFillingTitle'", TextView.class);
    target.tvFormFillingTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_form_filling_title_tip, "field 'tvFormFillingTitleTip'", TextView.class);
    target.ivFormFillingPointRight = Utils.findRequiredViewAsType(source, R.id.iv_form_filling_point_right, "field 'ivFormFillingPointRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_form_filling_title, "field 'rlFormFillingTitle' and method 'onClick'");
    target.rlFormFillingTitle = Utils.castView(view, R.id.rl_form_filling_title, "field 'rlFormFillingTitle'", RelativeLayout.class);
    rlFormFillingTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvFormFilling = Utils.findRequiredViewAsType(source, R.id.rv_form_filling, "field 'rvFormFilling'", RecyclerView.class);
    target.tvCheckTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_title, "field 'tvCheckTitle'", TextView.class);
    target.ivCheckPointRight = Utils.findRequiredViewAsType(source, R.id.iv_check_point_right, "field 'ivCheckPointRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_check_title, "field 'rlCheckTitle' and method 'onClick'");
    target.rlCheckTitle = Utils.castView(view, R.id.rl_check_title, "field 'rlCheckTitle'", RelativeLayout.class);
    rlCheckTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvCheck = Utils.findRequiredViewAsType(source, R.id.rv_check, "field 'rvCheck'", RecyclerView.class);
    target.tvClinicScheduleTitle = Utils.findRequiredViewAsType(source, R.id.tv_clinic_schedule_title, "field 'tvClinicScheduleTitle'", TextView.class);
    target.ivClinicSchedulePointRight = Utils.findRequiredViewAsType(source, R.id.iv_clinic_schedule_point_right, "field 'ivClinicSchedulePointRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_clinic_schedule_title, "field 'rlClinicScheduleTitle' and method 'onClick'");
    target.rlClinicScheduleTitle = Utils.castView(view, R.id.rl_clinic_schedule_title, "field 'rlClinicScheduleTitle'", RelativeLayout.class);
    rlClinicScheduleTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvClinicSchedule = Utils.findRequiredViewAsType(source, R.id.rv_clinic_schedule, "field 'rvClinicSchedule'", RecyclerView.class);
    // The team and visit info title rows are bound only as fields, so taps on them never reach
    // onClick through this binding.
    target.tvTeamTitle = Utils.findRequiredViewAsType(source, R.id.tv_team_title, "field 'tvTeamTitle'", TextView.class);
    target.rlTeamTitle = Utils.findRequiredViewAsType(source, R.id.rl_team_title, "field 'rlTeamTitle'", RelativeLayout.class);
    target.rvTeam = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'rvTeam'", RecyclerView.class);
    target.tvVisitInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_visit_info_title, "field 'tvVisitInfoTitle'", TextView.class);
    target.rlVisitInfoTitle = Utils.findRequiredViewAsType(source, R.id.rl_visit_info_title, "field 'rlVisitInfoTitle'", RelativeLayout.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.ivArticlePointRight = Utils.findRequiredViewAsType(source, R.id.iv_article_point_right, "field 'ivArticlePointRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_article_title, "field 'rlArticleTitle' and method 'onClick'");
    target.rlArticleTitle = Utils.castView(view, R.id.rl_article_title, "field 'rlArticleTitle'", RelativeLayout.class);
    rlArticleTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rvArticle'", RecyclerView.class);
    target.reRatingBar = Utils.findRequiredViewAsType(source, R.id.re_ratingBar, "field 'reRatingBar'", RatingBar.class);
    target.tvJyNum = Utils.findRequiredViewAsType(source, R.id.tv_jy_num, "field 'tvJyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jy_evalute, "field 'llJyEvalute' and method 'onClick'");
    target.llJyEvalute = Utils.castView(view, R.id.ll_jy_evalute, "field 'llJyEvalute'", RelativeLayout.class);
    llJyEvaluteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Several clickable views follow here in a row, each with the same four steps; a failed lookup
    // still names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.iv_pregnancy_assistant, "field 'ivPregnancyAssistant' and method 'onClick'");
    target.ivPregnancyAssistant = Utils.castView(view, R.id.iv_pregnancy_assistant, "field 'ivPregnancyAssistant'", ImageView.class);
    ivPregnancyAssistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expand_all, "field 'tvExpandAll' and method 'onClick'");
    target.tvExpandAll = Utils.castView(view, R.id.tv_expand_all, "field 'tvExpandAll'", TextView.class);
    tvExpandAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free_leave_msg, "field 'tvFreeLeaveMsg' and method 'onClick'");
    target.tvFreeLeaveMsg = Utils.castView(view, R.id.tv_free_leave_msg, "field 'tvFreeLeaveMsg'", TextView.class);
    tvFreeLeaveMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSfShanchang = Utils.findRequiredViewAsType(source, R.id.ll_sf_shanchang, "field 'llSfShanchang'", LinearLayout.class);
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    target.rlTeamDoctor = Utils.findRequiredViewAsType(source, R.id.rl_team_doctor, "field 'rlTeamDoctor'", RelativeLayout.class);
    target.rlChuzhen = Utils.findRequiredViewAsType(source, R.id.rl_chuzhen, "field 'rlChuzhen'", RelativeLayout.class);
    target.rlDoctorArticle = Utils.findRequiredViewAsType(source, R.id.rl_doctor_article, "field 'rlDoctorArticle'", RelativeLayout.class);
    target.tvLeaveMsgNewTip = Utils.findRequiredViewAsType(source, R.id.tv_leave_message_new_tip, "field 'tvLeaveMsgNewTip'", TextView.class);
    target.rlMedicalArrgent = Utils.findRequiredViewAsType(source, R.id.rl_medical_arrgent, "field 'rlMedicalArrgent'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.llCheckContainer = Utils.findRequiredViewAsType(source, R.id.ll_check_container, "field 'llCheckContainer'", LinearLayout.class);
    target.tvCheckDepartment = Utils.findRequiredViewAsType(source, R.id.tv_check_department, "field 'tvCheckDepartment'", TextView.class);
    target.tvCheckDate = Utils.findRequiredViewAsType(source, R.id.tv_check_date, "field 'tvCheckDate'", TextView.class);
    target.rlFormContainer = Utils.findRequiredViewAsType(source, R.id.rl_form_container, "field 'rlFormContainer'", RelativeLayout.class);
    target.tvCheckDetail = Utils.findRequiredViewAsType(source, R.id.tv_check_detail, "field 'tvCheckDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_short_ins, "field 'llShortIns' and method 'onClick'");
    target.llShortIns = Utils.castView(view, R.id.ll_short_ins, "field 'llShortIns'", LinearLayout.class);
    llShortInsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_continer, "field 'llContainer'", LinearLayout.class);
    target.tvHealthType = Utils.findRequiredViewAsType(source, R.id.tv_health_type, "field 'tvHealthType'", TextView.class);
    // The id for the scroll view comes from the com.lxj.xpopup resource class rather than the
    // app's R, so the layout must carry that id for this lookup to succeed.
    target.scrollView = Utils.findRequiredViewAsType(source, com.lxj.xpopup.R.id.scrollView, "field 'scrollView'", CustomNestedScrollView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.llSfContainer = Utils.findRequiredViewAsType(source, R.id.ll_sf_container, "field 'llSfContainer'", LinearLayout.class);
    target.rlNoBuyTip = Utils.findRequiredViewAsType(source, R.id.rl_no_buy_tip, "field 'rlNoBuyTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_buy_shizhi, "field 'ivBuyShiZhi' and method 'onClick'");
    target.ivBuyShiZhi = Utils.castView(view, R.id.iv_buy_shizhi, "field 'ivBuyShiZhi'", ImageView.class);
    ivBuyShiZhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiankang_riji, "field 'tvJianKangRiJi' and method 'onClick'");
    target.tvJianKangRiJi = Utils.castView(view, R.id.tv_jiankang_riji, "field 'tvJianKangRiJi'", TextView.class);
    tvJianKangRiJiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lianxi_kefu, "field 'tvLianXiKeFu' and method 'onClick'");
    target.tvLianXiKeFu = Utils.castView(view, R.id.tv_lianxi_kefu, "field 'tvLianXiKeFu'", TextView.class);
    tvLianXiKeFuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only: the description mentions only onClick and no target field is set,
    // so tvToBuyView is the only reference unbind can use to reach this view.
    view = Utils.findRequiredView(source, R.id.tv_to_buy, "method 'onClick'");
    tvToBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same click-only binding as tv_to_buy; the view must still exist in the layout, because
    // findRequiredView throws when it is absent.
    view = Utils.findRequiredView(source, R.id.tv_xufei, "method 'onClick'");
    tvXufeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops every reference this binding created; a second call throws instead of repeating the
   * work.
   */
  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    ZBSFActivity target = this.target;
    // A null target means unbind already ran. Throwing here stops a second pass from calling
    // setOnClickListener on listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so the binding stops holding the activity while the rest
    // of the method runs.
    this.target = null;

    // Nulls each field the constructor set. The two click-only views have no field here, so their
    // cleanup happens only in the listener section below.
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
    target.tvEndDate = null;
    target.llSfContainer = null;
    target.rlNoBuyTip = null;
    target.ivBuyShiZhi = null;
    target.tvJianKangRiJi = null;
    target.tvLianXiKeFu = null;

    // Each anonymous listener captures target, so a view that outlived the activity would keep the
    // activity reachable until its listener is removed. The reference to the view is then dropped
    // as well.
    rlChangeUserView.setOnClickListener(null);
    rlChangeUserView = null;
    ivSwitchDocView.setOnClickListener(null);
    ivSwitchDocView = null;
    rlHealthHallTitleView.setOnClickListener(null);
    rlHealthHallTitleView = null;
    rlFormFillingTitleView.setOnClickListener(null);
    rlFormFillingTitleView = null;
    rlCheckTitleView.setOnClickListener(null);
    rlCheckTitleView = null;
    rlClinicScheduleTitleView.setOnClickListener(null);
    rlClinicScheduleTitleView = null;
    rlArticleTitleView.setOnClickListener(null);
    rlArticleTitleView = null;
    llJyEvaluteView.setOnClickListener(null);
    llJyEvaluteView = null;
    ivPregnancyAssistantView.setOnClickListener(null);
    ivPregnancyAssistantView = null;
    tvExpandAllView.setOnClickListener(null);
    tvExpandAllView = null;
    tvFreeLeaveMsgView.setOnClickListener(null);
    tvFreeLeaveMsgView = null;
    llShortInsView.setOnClickListener(null);
    llShortInsView = null;
    ivBuyShiZhiView.setOnClickListener(null);
    ivBuyShiZhiView = null;
    tvJianKangRiJiView.setOnClickListener(null);
    tvJianKangRiJiView = null;
    tvLianXiKeFuView.setOnClickListener(null);
    tvLianXiKeFuView = null;
    // These two views are reachable only through their listener fields, since the target never
    // received them.
    tvToBuyView.setOnClickListener(null);
    tvToBuyView = null;
    tvXufeiView.setOnClickListener(null);
    tvXufeiView = null;

    // Called last, so the base binding clears its own fields only after this class has released
    // everything it bound.
    super.unbind();
  }
}
