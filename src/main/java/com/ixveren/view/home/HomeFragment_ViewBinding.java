/*
 * Binds a home screen fragment's view fields and click handling to a laid-out view tree, and later
 * releases them. The constructor looks up each required id under the given root and assigns it to
 * a field of the HomeFragment, cast to that field's type. For clickable ids it also attaches a
 * ButterKnife DebouncingOnClickListener that hands the clicked view to the fragment's single
 * onClick method. Each view that gets a listener is also kept in a field of this object so that
 * unbind can detach it. The constructor must run first, and unbind may run only once; after that
 * call the fragment's bound fields are null.
 */
package com.ixveren.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.ixveren.widgets.CustomScrollView;
import com.ixveren.widgets.banner.BannerView;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps this object and calls unbind when the
 * fragment's view goes away. The private View fields below serve only unbind: they hold every view
 * that received a listener, including views the fragment has no field for.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means unbind has already run, and
   * that is how a second call is caught.
   */
  private HomeFragment target;

  /**
   * Kept apart from target.ivHead because unbind nulls the fragment's fields first and still needs
   * this view afterwards to remove its listener.
   */
  private View iv_headView;

  private View tv_hos_nameView;

  private View tv_leave_messageView;

  private View tv_health_hallView;

  private View tv_form_fillingView;

  private View tv_sf_moreView;

  private View cardView_sfView;

  private View tv_bingliView;

  private View tv_rijiView;

  private View tv_tijianView;

  private View tv_bingli_uploadView;

  private View rl_myhealth_dataView;

  private View rl_bingli_detailView;

  private View tv_riji_uploadView;

  private View rl_riji_dataView;

  private View rl_riji_detailView;

  private View tv_tijian_uploadView;

  private View rl_tijian_dataView;

  private View rl_tijian_detailView;

  private View cv_my_healthView;

  private View tv_find_doctorView;

  private View tv_online_triageView;

  private View tv_general_cosultingView;

  private View tv_health_mallView;

  private View rl_medical_classView;

  private View rl_doctor_onlineView;

  private View rl_gold_departmentsView;

  private View iv_scanView;

  private View tv_online_messageView;

  private View tv_health_hall_vipView;

  private View tv_equity_vipView;

  private View iv_zhuanbingView;

  private View tv_user_nameView;

  /**
   * Held only here, because ll_search gets a listener but has no fragment field. This reference is
   * unbind's only way to detach it. The same holds for each field from here down to rl_drugView.
   */
  private View ll_searchView;

  private View tv_online_exclusive_doctorView;

  private View tv_feedbackView;

  private View tv_health_targetView;

  private View tv_adviceView;

  private View rl_drugView;

  /**
   * source is the root whose subtree is searched, so every id listed below must exist under it. If
   * any lookup or cast throws, the constructor stops partway: fields and listeners set before that
   * point stay on the fragment and the views, and no binding is returned to undo them. The
   * anonymous listeners capture this final parameter, not this.target, so they would still reach
   * the fragment after unbind unless unbind removes them.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for every clickable id. It holds the found view long enough to cast it into the
    // fragment field, remember it for unbind and attach the listener.
    View view;
    // findRequiredView throws when the id is absent, and this description string appears only in
    // that error. For example, a layout without iv_head fails here with a message naming field
    // 'ivHead' and method 'onClick'.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    // The cast type is the fragment field's declared type. If the element with id iv_head is not a
    // CircleImageView, castView throws instead of storing a view of the wrong class.
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    iv_headView = view;
    // On Android, setting a click listener also makes the view clickable and replaces any listener
    // it already had. A listener the fragment set on this view before binding is therefore lost,
    // and one the fragment sets after binding would replace this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener calls doClick only for clicks it lets through, so quick repeat
      // taps are dropped. Its enabled state is shared by all such listeners, so near-simultaneous
      // taps on two bound views also collapse to one.
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same onClick, so the fragment has to
        // tell the sources apart by the view passed as p0.
        target.onClick(p0);
      }
    });
    // Views with no click handling go through findRequiredViewAsType, which finds and casts in one
    // call and keeps no reference here. For these, unbind only nulls the fragment field.
    target.rlSfContainer = Utils.findRequiredViewAsType(source, R.id.rl_sf_container, "field 'rlSfContainer'", RelativeLayout.class);
    // Same four steps as iv_head: find, cast into the fragment field, remember in tv_hos_nameView,
    // attach the forwarding listener. Dropping the remember step would leave unbind unable to
    // detach this listener.
    view = Utils.findRequiredView(source, R.id.tv_hos_name, "field 'tvHosName' and method 'onClick'");
    target.tvHosName = Utils.castView(view, R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
    tv_hos_nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leave_message, "field 'tvLeaveMessage' and method 'onClick'");
    target.tvLeaveMessage = Utils.castView(view, R.id.tv_leave_message, "field 'tvLeaveMessage'", TextView.class);
    tv_leave_messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener. A tap on it reaches onClick only if the platform dispatches it to
    // a clickable view that has one.
    target.tvLeaveMessageNewTip = Utils.findRequiredViewAsType(source, R.id.tv_leave_message_new_tip, "field 'tvLeaveMessageNewTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_health_hall, "field 'tvHealthHall' and method 'onClick'");
    target.tvHealthHall = Utils.castView(view, R.id.tv_health_hall, "field 'tvHealthHall'", TextView.class);
    tv_health_hallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHealthHallUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_health_hall_unread_count, "field 'tvHealthHallUnreadCount'", TextView.class);
    // tv_form_filling and tv_sf_more below follow the same pattern: a clickable label bound with a
    // listener, then a count view bound for display only.
    view = Utils.findRequiredView(source, R.id.tv_form_filling, "field 'tvFormFilling' and method 'onClick'");
    target.tvFormFilling = Utils.castView(view, R.id.tv_form_filling, "field 'tvFormFilling'", TextView.class);
    tv_form_fillingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFormUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_form_unread_count, "field 'tvFormUnreadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sf_more, "field 'tvSfMore' and method 'onClick'");
    target.tvSfMore = Utils.castView(view, R.id.tv_sf_more, "field 'tvSfMore'", TextView.class);
    tv_sf_moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoreUnreaddCount = Utils.findRequiredViewAsType(source, R.id.tv_more_unreadd_count, "field 'tvMoreUnreaddCount'", TextView.class);
    // Cast to the androidx CardView class, so the element with id cardView_sf must be that class
    // or a subclass. Because a listener is set, the card becomes clickable even if the layout does
    // not mark it so.
    view = Utils.findRequiredView(source, R.id.cardView_sf, "field 'cardViewSf' and method 'onClick'");
    target.cardViewSf = Utils.castView(view, R.id.cardView_sf, "field 'cardViewSf'", CardView.class);
    cardView_sfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvLoginName and rlMyhealth are display-only. A missing id still stops the whole binding,
    // since both lookups are required.
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    target.rlMyhealth = Utils.findRequiredViewAsType(source, R.id.rl_myhealth, "field 'rlMyhealth'", RelativeLayout.class);
    // tv_bingli, tv_riji and tv_tijian each get a listener, and each is followed by its *Line
    // view, bound without one. onClick receives the label view, never the line view.
    view = Utils.findRequiredView(source, R.id.tv_bingli, "field 'tvBingli' and method 'onClick'");
    target.tvBingli = Utils.castView(view, R.id.tv_bingli, "field 'tvBingli'", TextView.class);
    tv_bingliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBingliLine = Utils.findRequiredViewAsType(source, R.id.tv_bingli_line, "field 'tvBingliLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_riji, "field 'tvRiji' and method 'onClick'");
    target.tvRiji = Utils.castView(view, R.id.tv_riji, "field 'tvRiji'", TextView.class);
    tv_rijiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRijiLine = Utils.findRequiredViewAsType(source, R.id.tv_riji_line, "field 'tvRijiLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tijian, "field 'tvTijian' and method 'onClick'");
    target.tvTijian = Utils.castView(view, R.id.tv_tijian, "field 'tvTijian'", TextView.class);
    tv_tijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTijianLine = Utils.findRequiredViewAsType(source, R.id.tv_tijian_line, "field 'tvTijianLine'", TextView.class);
    // rlMyhealthTitle is display-only and cast to RelativeLayout, so the layout element must be
    // that class or a subclass.
    target.rlMyhealthTitle = Utils.findRequiredViewAsType(source, R.id.rl_myhealth_title, "field 'rlMyhealthTitle'", RelativeLayout.class);
    // Bound with findRequiredView and no cast, so any view class at view_line is accepted and the
    // fragment field is a plain View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // tv_bingli_empty and rl_bingli_empty are display-only. Between them sits the clickable
    // tv_bingli_upload, bound with its own listener field.
    target.tvBingliEmpty = Utils.findRequiredViewAsType(source, R.id.tv_bingli_empty, "field 'tvBingliEmpty'", TextView.class);
    // The upload label is one of the views whose taps reach onClick, so the fragment's handler has
    // to recognise tv_bingli_upload among the other clickable ids.
    view = Utils.findRequiredView(source, R.id.tv_bingli_upload, "field 'tvBingliUpload' and method 'onClick'");
    target.tvBingliUpload = Utils.castView(view, R.id.tv_bingli_upload, "field 'tvBingliUpload'", TextView.class);
    tv_bingli_uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBingliEmpty = Utils.findRequiredViewAsType(source, R.id.rl_bingli_empty, "field 'rlBingliEmpty'", RelativeLayout.class);
    // tvDate, tvHealthHosName, tvHealthClass and ivPoint are display-only and hold no listener.
    // Unbind only nulls their fields.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvHealthHosName = Utils.findRequiredViewAsType(source, R.id.tv_health_hos_name, "field 'tvHealthHosName'", TextView.class);
    target.tvHealthClass = Utils.findRequiredViewAsType(source, R.id.tv_health_class, "field 'tvHealthClass'", TextView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    // rl_myhealth_data and rl_bingli_detail are containers. Setting a listener here makes each
    // container clickable, so taps anywhere inside that no child consumes reach onClick with the
    // container as p0.
    view = Utils.findRequiredView(source, R.id.rl_myhealth_data, "field 'rlMyhealthData' and method 'onClick'");
    target.rlMyhealthData = Utils.castView(view, R.id.rl_myhealth_data, "field 'rlMyhealthData'", RelativeLayout.class);
    rl_myhealth_dataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bingli_detail, "field 'rlBingliDetail' and method 'onClick'");
    target.rlBingliDetail = Utils.castView(view, R.id.rl_bingli_detail, "field 'rlBingliDetail'", RelativeLayout.class);
    rl_bingli_detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to rl_weight, each value view is paired with its container, and all of them are
    // display-only. Each id is required, so the layout must contain all of them even if the
    // fragment hides some at runtime.
    target.tvBloodPressure = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure, "field 'tvBloodPressure'", TextView.class);
    target.rlBloodPresure = Utils.findRequiredViewAsType(source, R.id.rl_blood_presure, "field 'rlBloodPresure'", RelativeLayout.class);
    target.tvBloodSugar = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar, "field 'tvBloodSugar'", TextView.class);
    target.rlBloodSugar = Utils.findRequiredViewAsType(source, R.id.rl_blood_sugar, "field 'rlBloodSugar'", RelativeLayout.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.rlWeight = Utils.findRequiredViewAsType(source, R.id.rl_weight, "field 'rlWeight'", RelativeLayout.class);
    // Cast to LinearLayout, so the element at ll_riji_detail must be a LinearLayout or a subclass,
    // or castView throws.
    target.llRijiDetail = Utils.findRequiredViewAsType(source, R.id.ll_riji_detail, "field 'llRijiDetail'", LinearLayout.class);
    // tv_riji_upload is clickable and remembered in tv_riji_uploadView for unbind, following the
    // same pattern as tv_bingli_upload.
    view = Utils.findRequiredView(source, R.id.tv_riji_upload, "field 'tvRijiUpload' and method 'onClick'");
    target.tvRijiUpload = Utils.castView(view, R.id.tv_riji_upload, "field 'tvRijiUpload'", TextView.class);
    tv_riji_uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRijiEmpty = Utils.findRequiredViewAsType(source, R.id.rl_riji_empty, "field 'rlRijiEmpty'", RelativeLayout.class);
    // The *Empty and *1 groups from here to rl_weight1 are display-only lookups. If any id in them
    // is renamed in the layout, the constructor throws at this point and binds none of the
    // remaining views.
    target.tvBloodPressureEmpty = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure_empty, "field 'tvBloodPressureEmpty'", TextView.class);
    target.rlBloodPresureEmpty = Utils.findRequiredViewAsType(source, R.id.rl_blood_presure_empty, "field 'rlBloodPresureEmpty'", RelativeLayout.class);
    target.tvBloodPressure1 = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure1, "field 'tvBloodPressure1'", TextView.class);
    target.tvPressureDate = Utils.findRequiredViewAsType(source, R.id.tv_pressure_date, "field 'tvPressureDate'", TextView.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
    target.rlBloodPresure1 = Utils.findRequiredViewAsType(source, R.id.rl_blood_presure1, "field 'rlBloodPresure1'", RelativeLayout.class);
    target.tvBloodSugarEmpty = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_empty, "field 'tvBloodSugarEmpty'", TextView.class);
    target.rlBloodSugarEmpty = Utils.findRequiredViewAsType(source, R.id.rl_blood_sugar_empty, "field 'rlBloodSugarEmpty'", RelativeLayout.class);
    target.tvBloodSugar1 = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar1, "field 'tvBloodSugar1'", TextView.class);
    target.tvSugarDate = Utils.findRequiredViewAsType(source, R.id.tv_sugar_date, "field 'tvSugarDate'", TextView.class);
    target.tvSugar = Utils.findRequiredViewAsType(source, R.id.tv_sugar, "field 'tvSugar'", TextView.class);
    target.rlBloodSugar1 = Utils.findRequiredViewAsType(source, R.id.rl_blood_sugar1, "field 'rlBloodSugar1'", RelativeLayout.class);
    target.tvWeightEmpty = Utils.findRequiredViewAsType(source, R.id.tv_weight_empty, "field 'tvWeightEmpty'", TextView.class);
    target.rlWeightEmpty = Utils.findRequiredViewAsType(source, R.id.rl_weight_empty, "field 'rlWeightEmpty'", RelativeLayout.class);
    target.tvWeight1 = Utils.findRequiredViewAsType(source, R.id.tv_weight1, "field 'tvWeight1'", TextView.class);
    target.tvWeightDate = Utils.findRequiredViewAsType(source, R.id.tv_weight_date, "field 'tvWeightDate'", TextView.class);
    target.tvWeightNum = Utils.findRequiredViewAsType(source, R.id.tv_weight_num, "field 'tvWeightNum'", TextView.class);
    target.rlWeight1 = Utils.findRequiredViewAsType(source, R.id.rl_weight1, "field 'rlWeight1'", RelativeLayout.class);
    // llRijiData and tvRijiTip are display-only. The two clickable containers that follow,
    // rl_riji_data and rl_riji_detail, each get their own listener field.
    target.llRijiData = Utils.findRequiredViewAsType(source, R.id.ll_riji_data, "field 'llRijiData'", LinearLayout.class);
    target.tvRijiTip = Utils.findRequiredViewAsType(source, R.id.tv_riji_tip, "field 'tvRijiTip'", TextView.class);
    // Like rl_myhealth_data, this container becomes clickable through the listener, and its taps
    // reach onClick with the container as p0.
    view = Utils.findRequiredView(source, R.id.rl_riji_data, "field 'rlRijiData' and method 'onClick'");
    target.rlRijiData = Utils.castView(view, R.id.rl_riji_data, "field 'rlRijiData'", RelativeLayout.class);
    rl_riji_dataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_riji_detail, "field 'rlRijiDetail' and method 'onClick'");
    target.rlRijiDetail = Utils.castView(view, R.id.rl_riji_detail, "field 'rlRijiDetail'", RelativeLayout.class);
    rl_riji_detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvTijianEmpty = Utils.findRequiredViewAsType(source, R.id.tv_tijian_empty, "field 'tvTijianEmpty'", TextView.class);
    // tv_tijian_upload follows the same find, cast, remember and listen steps as the other upload
    // labels.
    view = Utils.findRequiredView(source, R.id.tv_tijian_upload, "field 'tvTijianUpload' and method 'onClick'");
    target.tvTijianUpload = Utils.castView(view, R.id.tv_tijian_upload, "field 'tvTijianUpload'", TextView.class);
    tv_tijian_uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlTijianEmpty through ivTijianPoint are display-only and hold no listener, so unbind only
    // nulls them.
    target.rlTijianEmpty = Utils.findRequiredViewAsType(source, R.id.rl_tijian_empty, "field 'rlTijianEmpty'", RelativeLayout.class);
    target.tvTijianDate = Utils.findRequiredViewAsType(source, R.id.tv_tijian_date, "field 'tvTijianDate'", TextView.class);
    target.tvTijianHealthHosName = Utils.findRequiredViewAsType(source, R.id.tv_tijian_health_hos_name, "field 'tvTijianHealthHosName'", TextView.class);
    target.tvTijianHealthClass = Utils.findRequiredViewAsType(source, R.id.tv_tijian_health_class, "field 'tvTijianHealthClass'", TextView.class);
    target.ivTijianPoint = Utils.findRequiredViewAsType(source, R.id.iv_tijian_point, "field 'ivTijianPoint'", ImageView.class);
    // rl_tijian_data and rl_tijian_detail are the clickable containers of this group. Each is
    // remembered so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.rl_tijian_data, "field 'rlTijianData' and method 'onClick'");
    target.rlTijianData = Utils.castView(view, R.id.rl_tijian_data, "field 'rlTijianData'", RelativeLayout.class);
    rl_tijian_dataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tijian_detail, "field 'rlTijianDetail' and method 'onClick'");
    target.rlTijianDetail = Utils.castView(view, R.id.rl_tijian_detail, "field 'rlTijianDetail'", RelativeLayout.class);
    rl_tijian_detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cv_my_health is cast to CardView and made clickable by its listener. p0 is then the card
    // itself.
    view = Utils.findRequiredView(source, R.id.cv_my_health, "field 'cvMyHealth' and method 'onClick'");
    target.cvMyHealth = Utils.castView(view, R.id.cv_my_health, "field 'cvMyHealth'", CardView.class);
    cv_my_healthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to BannerView, so the element at bannerView must be that class or a subclass. Unbind
    // only nulls this field; any work the banner runs on its own is left to the fragment.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.tvCustomerCare = Utils.findRequiredViewAsType(source, R.id.tv_customer_care, "field 'tvCustomerCare'", TextView.class);
    // tv_find_doctor, tv_online_triage, tv_general_cosulting and tv_health_mall each get their own
    // listener field, and all four forward to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_find_doctor, "field 'tvFindDoctor' and method 'onClick'");
    target.tvFindDoctor = Utils.castView(view, R.id.tv_find_doctor, "field 'tvFindDoctor'", TextView.class);
    tv_find_doctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online_triage, "field 'tvOnlineTriage' and method 'onClick'");
    target.tvOnlineTriage = Utils.castView(view, R.id.tv_online_triage, "field 'tvOnlineTriage'", TextView.class);
    tv_online_triageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_general_cosulting, "field 'tvGeneralCosulting' and method 'onClick'");
    target.tvGeneralCosulting = Utils.castView(view, R.id.tv_general_cosulting, "field 'tvGeneralCosulting'", TextView.class);
    tv_general_cosultingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_health_mall, "field 'tvHealthMall' and method 'onClick'");
    target.tvHealthMall = Utils.castView(view, R.id.tv_health_mall, "field 'tvHealthMall'", TextView.class);
    tv_health_mallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The display-only views from cv_customer_care to tv_time3 hold no listener. ivDoctorHead is
    // cast to CircleImageView, the same class as ivHead.
    target.cvCustomerCare = Utils.findRequiredViewAsType(source, R.id.cv_customer_care, "field 'cvCustomerCare'", CardView.class);
    target.tvMedicalClass = Utils.findRequiredViewAsType(source, R.id.tv_medical_class, "field 'tvMedicalClass'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", TextView.class);
    target.tvIntro3 = Utils.findRequiredViewAsType(source, R.id.tv_intro3, "field 'tvIntro3'", TextView.class);
    target.ivDoctorHead = Utils.findRequiredViewAsType(source, R.id.iv_doctor_head, "field 'ivDoctorHead'", CircleImageView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    // rl_medical_class is clickable as a container, so taps on its display-only children that no
    // child consumes arrive with rl_medical_class as p0.
    view = Utils.findRequiredView(source, R.id.rl_medical_class, "field 'rlMedicalClass' and method 'onClick'");
    target.rlMedicalClass = Utils.castView(view, R.id.rl_medical_class, "field 'rlMedicalClass'", RelativeLayout.class);
    rl_medical_classView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to CardView, so the element with id ll_bottom must be a CardView or a subclass, or
    // castView throws.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", CardView.class);
    target.tvGoldDepartments = Utils.findRequiredViewAsType(source, R.id.tv_gold_departments, "field 'tvGoldDepartments'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.tvIntro2 = Utils.findRequiredViewAsType(source, R.id.tv_intro2, "field 'tvIntro2'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvDoctorOnline = Utils.findRequiredViewAsType(source, R.id.tv_doctor_online, "field 'tvDoctorOnline'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // rl_doctor_online is clickable. Its text views above are display-only and hold no listener of
    // their own.
    view = Utils.findRequiredView(source, R.id.rl_doctor_online, "field 'rlDoctorOnline' and method 'onClick'");
    target.rlDoctorOnline = Utils.castView(view, R.id.rl_doctor_online, "field 'rlDoctorOnline'", RelativeLayout.class);
    rl_doctor_onlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gold_departments, "field 'rlGoldDepartments' and method 'onClick'");
    // Cast to LinearLayout, so the element with id rl_gold_departments must be a LinearLayout or a
    // subclass.
    target.rlGoldDepartments = Utils.castView(view, R.id.rl_gold_departments, "field 'rlGoldDepartments'", LinearLayout.class);
    rl_gold_departmentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    // Cast to the app's CustomScrollView. Like swipeRefreshWidget below, it is display-only here,
    // and the fragment attaches any scroll or refresh listeners itself.
    target.customNestedScrollView = Utils.findRequiredViewAsType(source, R.id.customNestedScrollView, "field 'customNestedScrollView'", CustomScrollView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    // Cast to TextView, which an EditText also satisfies because EditText is a TextView subclass.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // Another uncast lookup, so the fragment field is a plain View and any view class at
    // view_title_line works.
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlHomeContainer = Utils.findRequiredViewAsType(source, R.id.rl_home_container, "field 'rlHomeContainer'", RelativeLayout.class);
    // iv_scan gets a listener and is remembered in iv_scanView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    iv_scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llHosBanner and llHosBannerVip are display-only LinearLayouts. The clickable views after
    // them each get a listener field.
    target.llHosBanner = Utils.findRequiredViewAsType(source, R.id.ll_hos_banner, "field 'llHosBanner'", LinearLayout.class);
    target.llHosBannerVip = Utils.findRequiredViewAsType(source, R.id.ll_hos_banner_vip, "field 'llHosBannerVip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_online_message, "field 'tvOnlineMessage' and method 'onClick'");
    target.tvOnlineMessage = Utils.castView(view, R.id.tv_online_message, "field 'tvOnlineMessage'", TextView.class);
    tv_online_messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOnlineMessageCountTip = Utils.findRequiredViewAsType(source, R.id.tv_online_message_count_tip, "field 'tvOnlineMessageCountTip'", TextView.class);
    // tv_health_hall_vip and tv_equity_vip each get a listener. The unread-count views next to
    // them are bound for display only.
    view = Utils.findRequiredView(source, R.id.tv_health_hall_vip, "field 'tvHealthHallVip' and method 'onClick'");
    target.tvHealthHallVip = Utils.castView(view, R.id.tv_health_hall_vip, "field 'tvHealthHallVip'", TextView.class);
    tv_health_hall_vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHealthHallUnreadCountVip = Utils.findRequiredViewAsType(source, R.id.tv_health_hall_unread_count_vip, "field 'tvHealthHallUnreadCountVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_equity_vip, "field 'tvEquityVip' and method 'onClick'");
    target.tvEquityVip = Utils.castView(view, R.id.tv_equity_vip, "field 'tvEquityVip'", TextView.class);
    tv_equity_vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEquityUnreadCountVip = Utils.findRequiredViewAsType(source, R.id.tv_equity_unread_count_vip, "field 'tvEquityUnreadCountVip'", TextView.class);
    target.tvSfLabel = Utils.findRequiredViewAsType(source, R.id.tv_sf_label, "field 'tvSfLabel'", TextView.class);
    // The fragment field is ivZhuanBing, in that case, while the id stays iv_zhuanbing. The
    // binding links them only through this call.
    view = Utils.findRequiredView(source, R.id.iv_zhuanbing, "field 'ivZhuanBing' and method 'onClick'");
    target.ivZhuanBing = Utils.castView(view, R.id.iv_zhuanbing, "field 'ivZhuanBing'", ImageView.class);
    iv_zhuanbingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only, with no listener. Unbind nulls the field.
    target.llHosBannerRuike = Utils.findRequiredViewAsType(source, R.id.ll_hos_banner_ruike, "field 'llHosBannerRuike'", LinearLayout.class);
    // The last view that is both a fragment field and clickable. Everything after it is bound for
    // its click alone.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    tv_user_nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only, so the description names just the method. The fragment has no
    // field for it, and ll_searchView is its only stored reference.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    ll_searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same click-only binding as ll_search: nothing is assigned on the fragment, and
    // tv_online_exclusive_doctorView is what lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.tv_online_exclusive_doctor, "method 'onClick'");
    tv_online_exclusive_doctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    tv_feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_health_target, "method 'onClick'");
    tv_health_targetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advice, "method 'onClick'");
    tv_adviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_drug is the last binding. A new clickable id needs a listener field above, a block here
    // and a detach in unbind; otherwise its listener keeps calling the fragment after unbind.
    view = Utils.findRequiredView(source, R.id.rl_drug, "method 'onClick'");
    rl_drugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Call at most once, after the constructor has returned. Calling it again throws because target
   * has already been cleared.
   */
  @Override
  public void unbind() {
    // Copying target into a local lets the field be cleared right away, so the check on the next
    // line trips on any later call, while the rest of this method still reaches the fragment.
    HomeFragment target = this.target;
    // Throws IllegalStateException on a repeat call instead of returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field the constructor assigned is set back to null, in the same order.
    // Fragment code that reads them afterwards sees null.
    target.ivHead = null;
    target.rlSfContainer = null;
    target.tvHosName = null;
    target.tvLeaveMessage = null;
    target.tvLeaveMessageNewTip = null;
    target.tvHealthHall = null;
    target.tvHealthHallUnreadCount = null;
    target.tvFormFilling = null;
    target.tvFormUnreadCount = null;
    target.tvSfMore = null;
    target.tvMoreUnreaddCount = null;
    target.cardViewSf = null;
    target.tvLoginName = null;
    target.rlMyhealth = null;
    target.tvBingli = null;
    target.tvBingliLine = null;
    target.tvRiji = null;
    target.tvRijiLine = null;
    target.tvTijian = null;
    target.tvTijianLine = null;
    target.rlMyhealthTitle = null;
    target.viewLine = null;
    target.iv = null;
    target.tvBingliEmpty = null;
    target.tvBingliUpload = null;
    target.rlBingliEmpty = null;
    target.tvDate = null;
    target.tvHealthHosName = null;
    target.tvHealthClass = null;
    target.ivPoint = null;
    target.rlMyhealthData = null;
    target.rlBingliDetail = null;
    target.tvBloodPressure = null;
    target.rlBloodPresure = null;
    target.tvBloodSugar = null;
    target.rlBloodSugar = null;
    target.tvWeight = null;
    target.rlWeight = null;
    target.llRijiDetail = null;
    target.tvRijiUpload = null;
    target.rlRijiEmpty = null;
    target.tvBloodPressureEmpty = null;
    target.rlBloodPresureEmpty = null;
    target.tvBloodPressure1 = null;
    target.tvPressureDate = null;
    target.tvPressure = null;
    target.rlBloodPresure1 = null;
    target.tvBloodSugarEmpty = null;
    target.rlBloodSugarEmpty = null;
    target.tvBloodSugar1 = null;
    target.tvSugarDate = null;
    target.tvSugar = null;
    target.rlBloodSugar1 = null;
    target.tvWeightEmpty = null;
    target.rlWeightEmpty = null;
    target.tvWeight1 = null;
    target.tvWeightDate = null;
    target.tvWeightNum = null;
    target.rlWeight1 = null;
    target.llRijiData = null;
    target.tvRijiTip = null;
    target.rlRijiData = null;
    target.rlRijiDetail = null;
    target.iv1 = null;
    target.tvTijianEmpty = null;
    target.tvTijianUpload = null;
    target.rlTijianEmpty = null;
    target.tvTijianDate = null;
    target.tvTijianHealthHosName = null;
    target.tvTijianHealthClass = null;
    target.ivTijianPoint = null;
    target.rlTijianData = null;
    target.rlTijianDetail = null;
    target.cvMyHealth = null;
    // Only the reference is dropped. Nothing about the banner's own state is changed here.
    target.bannerView = null;
    target.tvCustomerCare = null;
    target.tvFindDoctor = null;
    target.tvOnlineTriage = null;
    target.tvGeneralCosulting = null;
    target.tvHealthMall = null;
    target.cvCustomerCare = null;
    target.tvMedicalClass = null;
    target.tvPersonNum = null;
    target.tvLine3 = null;
    target.tvIntro3 = null;
    target.ivDoctorHead = null;
    target.tvTime3 = null;
    target.rlMedicalClass = null;
    target.llBottom = null;
    target.tvGoldDepartments = null;
    target.tvLine2 = null;
    target.tvIntro2 = null;
    target.tvTime2 = null;
    target.tvDoctorOnline = null;
    target.tvLine = null;
    target.tvIntro = null;
    target.tvTime = null;
    target.rlDoctorOnline = null;
    target.rlGoldDepartments = null;
    target.rlContainer = null;
    // The scroll view and refresh layout fields are cleared the same way. Listeners the fragment
    // attached to them itself are not touched here.
    target.customNestedScrollView = null;
    target.swipeRefreshWidget = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.viewTitleLine = null;
    target.rlTitle = null;
    target.rlHomeContainer = null;
    target.ivScan = null;
    target.llHosBanner = null;
    target.llHosBannerVip = null;
    target.tvOnlineMessage = null;
    target.tvOnlineMessageCountTip = null;
    target.tvHealthHallVip = null;
    target.tvHealthHallUnreadCountVip = null;
    target.tvEquityVip = null;
    target.tvEquityUnreadCountVip = null;
    target.tvSfLabel = null;
    target.ivZhuanBing = null;
    target.llHosBannerRuike = null;
    target.tvUserName = null;

    // Detaching uses this binding's own fields, because the fragment's fields were just nulled.
    // setOnClickListener(null) removes the forwarding to onClick, but the platform leaves the view
    // clickable.
    iv_headView.setOnClickListener(null);
    iv_headView = null;
    tv_hos_nameView.setOnClickListener(null);
    tv_hos_nameView = null;
    tv_leave_messageView.setOnClickListener(null);
    tv_leave_messageView = null;
    tv_health_hallView.setOnClickListener(null);
    tv_health_hallView = null;
    tv_form_fillingView.setOnClickListener(null);
    tv_form_fillingView = null;
    tv_sf_moreView.setOnClickListener(null);
    tv_sf_moreView = null;
    cardView_sfView.setOnClickListener(null);
    cardView_sfView = null;
    tv_bingliView.setOnClickListener(null);
    tv_bingliView = null;
    tv_rijiView.setOnClickListener(null);
    tv_rijiView = null;
    tv_tijianView.setOnClickListener(null);
    tv_tijianView = null;
    tv_bingli_uploadView.setOnClickListener(null);
    tv_bingli_uploadView = null;
    rl_myhealth_dataView.setOnClickListener(null);
    rl_myhealth_dataView = null;
    rl_bingli_detailView.setOnClickListener(null);
    rl_bingli_detailView = null;
    tv_riji_uploadView.setOnClickListener(null);
    tv_riji_uploadView = null;
    rl_riji_dataView.setOnClickListener(null);
    rl_riji_dataView = null;
    rl_riji_detailView.setOnClickListener(null);
    rl_riji_detailView = null;
    tv_tijian_uploadView.setOnClickListener(null);
    tv_tijian_uploadView = null;
    rl_tijian_dataView.setOnClickListener(null);
    rl_tijian_dataView = null;
    rl_tijian_detailView.setOnClickListener(null);
    rl_tijian_detailView = null;
    cv_my_healthView.setOnClickListener(null);
    cv_my_healthView = null;
    tv_find_doctorView.setOnClickListener(null);
    tv_find_doctorView = null;
    tv_online_triageView.setOnClickListener(null);
    tv_online_triageView = null;
    tv_general_cosultingView.setOnClickListener(null);
    tv_general_cosultingView = null;
    tv_health_mallView.setOnClickListener(null);
    tv_health_mallView = null;
    rl_medical_classView.setOnClickListener(null);
    rl_medical_classView = null;
    rl_doctor_onlineView.setOnClickListener(null);
    rl_doctor_onlineView = null;
    rl_gold_departmentsView.setOnClickListener(null);
    rl_gold_departmentsView = null;
    iv_scanView.setOnClickListener(null);
    iv_scanView = null;
    tv_online_messageView.setOnClickListener(null);
    tv_online_messageView = null;
    tv_health_hall_vipView.setOnClickListener(null);
    tv_health_hall_vipView = null;
    tv_equity_vipView.setOnClickListener(null);
    tv_equity_vipView = null;
    iv_zhuanbingView.setOnClickListener(null);
    iv_zhuanbingView = null;
    tv_user_nameView.setOnClickListener(null);
    tv_user_nameView = null;
    // Click-only views are detached the same way. Skipping them would leave listeners that still
    // call the captured fragment after unbind.
    ll_searchView.setOnClickListener(null);
    ll_searchView = null;
    tv_online_exclusive_doctorView.setOnClickListener(null);
    tv_online_exclusive_doctorView = null;
    tv_feedbackView.setOnClickListener(null);
    tv_feedbackView = null;
    tv_health_targetView.setOnClickListener(null);
    tv_health_targetView = null;
    tv_adviceView.setOnClickListener(null);
    tv_adviceView = null;
    // Each field is nulled after its listener is removed, so once unbind returns this binding
    // holds no views and no fragment.
    rl_drugView.setOnClickListener(null);
    rl_drugView = null;
  }
}
