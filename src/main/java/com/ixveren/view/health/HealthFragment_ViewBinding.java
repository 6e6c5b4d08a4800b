/*
 * Looks up the views of a health screen layout inside a given root view, stores them in fields of
 * a HealthFragment, and later releases them. The constructor must run first. It finds each
 * required id, casts it to the field's declared type, and for 31 clickable views installs a
 * debounced listener that forwards every click to the fragment's single onclick method. Each of
 * those 31 clickable views is also kept in a field of this binder. unbind relies on those kept
 * references to detach the listeners, and it clears both the fragment's fields and its own. After
 * that the binder is spent, and a second call throws.
 */
package com.ixveren.view.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.ixveren.widgets.CustomScrollView;
import com.ixveren.widgets.IWebView;
import com.ixveren.widgets.recyclerview.XRecyclerView;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;

/**
 * Binder object for one fragment view. Its lifetime runs from the constructor to a single unbind
 * call, and the fragment's view fields are only valid between those two points.
 */
public class HealthFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binder fills. unbind sets it to null and uses that to detect a
   * second call; it is never restored afterwards.
   */
  private HealthFragment target;

  /**
   * Each field from here down to searchView holds one view that received a click listener. These
   * exist only so unbind can call setOnClickListener(null) on exactly those views. Without them, a
   * listener capturing the fragment could outlive the binding. If a new click binding is added to
   * the constructor, a matching field and unbind pair must be added too.
   */
  private View ivHeadView;
  private View tabBingliView;
  private View tabRijiView;
  private View tabTijianView;
  private View addMedcialRecordsBingliView;
  private View bloodSugarDetailView;
  private View bloodSugarPreDateView;
  private View bloodSugarLastDateView;
  private View lastOneView;
  private View nextOneView;
  private View manuallyIntoBloodSugarView;
  private View instrumentIntoBloodSugarView;
  private View bloodPresureDetailView;
  private View bloodPresurePreDateView;
  private View bloodPresureLastDateView;
  private View manuallyIntoBloodPresureView;
  private View instrumentIntoBloodPresureView;
  private View weightDetailView;
  private View weightPreDateView;
  private View weightLastDateView;
  private View manuallyIntoWeightView;
  private View addMedcialRecordsTijianView;
  private View bingliAllView;
  private View bingliThisyearView;
  private View tijianAllView;
  private View tijianThisyearView;
  private View applyBingliView;
  private View searchBingliView;
  private View userNameView;
  private View guideView;
  /**
   * Unlike the other click views, the ll_search view is not copied into any fragment field. This
   * field is therefore the only reference through which its listener can later be removed.
   */
  private View searchView;

  /**
   * source is the inflated root that holds every id referenced below. Each lookup is required, so
   * a missing id or a view of the wrong class makes ButterKnife throw an IllegalStateException.
   * That exception carries the quoted description, and the remaining fields stay unassigned. The
   * anonymous listeners capture the final target parameter rather than the field, so they still
   * reach the fragment even after unbind nulls this.target.
   */
  public HealthFragment_ViewBinding(final HealthFragment target, View source) {
    this.target = target;

    // One local reused for every click binding. It briefly holds the found view so the same
    // instance can be cast into the fragment field, remembered here, and given a listener.
    View view;
    // The quoted text is used only to build the error message if the id is absent. It names both
    // the field and the method so the failure points at this binding.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onclick'");
    // castView checks the found view against CircleImageView and fails with a descriptive
    // exception instead of a bare ClassCastException. The id is passed only for that message.
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener, as ButterKnife implements it, drops a click that arrives before
    // its posted re-enable has run. That debounce state is shared by all such listeners, so a
    // quick second tap on any of these views is ignored, not only one on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click in this class lands in the same onclick(View). The fragment must tell the
        // sources apart from the passed view, for example by its id, so renaming an id here
        // without updating that method would silently change which branch runs.
        target.onclick(p0);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which looks up and casts in one
    // call. No reference is kept in this class because there is nothing to detach later.
    target.rlSfContainer = Utils.findRequiredViewAsType(source, R.id.rl_sf_container, "field 'rlSfContainer'", RelativeLayout.class);
    // The three tab views (bingli, riji, tijian) are bound identically. All three fall through to
    // the same onclick, which receives the tapped tab as its argument.
    view = Utils.findRequiredView(source, R.id.tv_tab_bingli, "field 'tvTabBingli' and method 'onclick'");
    target.tvTabBingli = Utils.castView(view, R.id.tv_tab_bingli, "field 'tvTabBingli'", TextView.class);
    tabBingliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_riji, "field 'tvTabRiji' and method 'onclick'");
    target.tvTabRiji = Utils.castView(view, R.id.tv_tab_riji, "field 'tvTabRiji'", TextView.class);
    tabRijiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_tijian, "field 'tvTabTijian' and method 'onclick'");
    target.tvTabTijian = Utils.castView(view, R.id.tv_tab_tijian, "field 'tvTabTijian'", TextView.class);
    tabTijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // From here to rlBingliContainer, the bingli section's text, layout and picture views are
    // display-only. Only the add-records view among them gets a listener.
    target.llTabs = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'llTabs'", LinearLayout.class);
    target.tvTotalVisitTimeBingli = Utils.findRequiredViewAsType(source, R.id.tv_total_visit_time_bingli, "field 'tvTotalVisitTimeBingli'", TextView.class);
    target.llTotalVisitTimeBingli = Utils.findRequiredViewAsType(source, R.id.ll_total_visit_time_bingli, "field 'llTotalVisitTimeBingli'", LinearLayout.class);
    target.tvThisYearVisitTimeBingli = Utils.findRequiredViewAsType(source, R.id.tv_this_year_visit_time_bingli, "field 'tvThisYearVisitTimeBingli'", TextView.class);
    target.llThisYearVisitTimeBingli = Utils.findRequiredViewAsType(source, R.id.ll_this_year_visit_time_bingli, "field 'llThisYearVisitTimeBingli'", LinearLayout.class);
    target.ivPictureBingli = Utils.findRequiredViewAsType(source, R.id.iv_picture_bingli, "field 'ivPictureBingli'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_medcial_records_bingli, "field 'llAddMedcialRecordsBingli' and method 'onclick'");
    target.llAddMedcialRecordsBingli = Utils.castView(view, R.id.ll_add_medcial_records_bingli, "field 'llAddMedcialRecordsBingli'", LinearLayout.class);
    addMedcialRecordsBingliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rlBingliContainer = Utils.findRequiredViewAsType(source, R.id.rl_bingli_container, "field 'rlBingliContainer'", RelativeLayout.class);
    // The blood sugar block binds detail, previous-date and last-date text views as clickable.
    // Each one follows the same find, cast, remember and listen sequence as the head image.
    view = Utils.findRequiredView(source, R.id.tv_blood_sugar_detail, "field 'tvBloodSugarDetail' and method 'onclick'");
    target.tvBloodSugarDetail = Utils.castView(view, R.id.tv_blood_sugar_detail, "field 'tvBloodSugarDetail'", TextView.class);
    bloodSugarDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blood_sugar_pre_date, "field 'tvBloodSugarPreDate' and method 'onclick'");
    target.tvBloodSugarPreDate = Utils.castView(view, R.id.tv_blood_sugar_pre_date, "field 'tvBloodSugarPreDate'", TextView.class);
    bloodSugarPreDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blood_sugar_last_date, "field 'tvBloodSugarLastDate' and method 'onclick'");
    target.tvBloodSugarLastDate = Utils.castView(view, R.id.tv_blood_sugar_last_date, "field 'tvBloodSugarLastDate'", TextView.class);
    bloodSugarLastDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llBloodSugarDate = Utils.findRequiredViewAsType(source, R.id.ll_blood_sugar_date, "field 'llBloodSugarDate'", LinearLayout.class);
    // tvTimeNode is display-only, while the arrow images bound next (ivLastOne and ivNextOne) are
    // clickable. Both arrows report to onclick just like the date texts.
    target.tvTimeNode = Utils.findRequiredViewAsType(source, R.id.tv_time_node, "field 'tvTimeNode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_last_one, "field 'ivLastOne' and method 'onclick'");
    target.ivLastOne = Utils.castView(view, R.id.iv_last_one, "field 'ivLastOne'", ImageView.class);
    lastOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_one, "field 'ivNextOne' and method 'onclick'");
    target.ivNextOne = Utils.castView(view, R.id.iv_next_one, "field 'ivNextOne'", ImageView.class);
    nextOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The chart areas are bound as IWebView. A layout element of any other class at these ids
    // would make the constructor throw.
    target.wvBloodSugar = Utils.findRequiredViewAsType(source, R.id.wv_blood_sugar, "field 'wvBloodSugar'", IWebView.class);
    // Bound as a plain View with findRequiredView, so no cast is performed and any view type at
    // this id is accepted.
    target.viewDotBloodSugar = Utils.findRequiredView(source, R.id.view_dot_blood_sugar, "field 'viewDotBloodSugar'");
    // Manual and instrument entry for blood sugar are separate clickable views. Each gets its own
    // listener instance and its own remembered field.
    view = Utils.findRequiredView(source, R.id.tv_manually_into_blood_sugar, "field 'tvManuallyIntoBloodSugar' and method 'onclick'");
    target.tvManuallyIntoBloodSugar = Utils.castView(view, R.id.tv_manually_into_blood_sugar, "field 'tvManuallyIntoBloodSugar'", TextView.class);
    manuallyIntoBloodSugarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instrument_into_blood_sugar, "field 'tvInstrumentIntoBloodSugar' and method 'onclick'");
    target.tvInstrumentIntoBloodSugar = Utils.castView(view, R.id.tv_instrument_into_blood_sugar, "field 'tvInstrumentIntoBloodSugar'", TextView.class);
    instrumentIntoBloodSugarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llBloodSugarContainer = Utils.findRequiredViewAsType(source, R.id.ll_blood_sugar_container, "field 'llBloodSugarContainer'", LinearLayout.class);
    // The blood pressure block mirrors the blood sugar block's pattern of detail, previous, last,
    // chart, dot, manual entry and instrument entry. It has no time-node text or arrow images.
    view = Utils.findRequiredView(source, R.id.tv_blood_presure_detail, "field 'tvBloodPresureDetail' and method 'onclick'");
    target.tvBloodPresureDetail = Utils.castView(view, R.id.tv_blood_presure_detail, "field 'tvBloodPresureDetail'", TextView.class);
    bloodPresureDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blood_presure_pre_date, "field 'tvBloodPresurePreDate' and method 'onclick'");
    target.tvBloodPresurePreDate = Utils.castView(view, R.id.tv_blood_presure_pre_date, "field 'tvBloodPresurePreDate'", TextView.class);
    bloodPresurePreDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blood_presure_last_date, "field 'tvBloodPresureLastDate' and method 'onclick'");
    target.tvBloodPresureLastDate = Utils.castView(view, R.id.tv_blood_presure_last_date, "field 'tvBloodPresureLastDate'", TextView.class);
    bloodPresureLastDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Display-only date row and chart for blood pressure. These hold no listener and so need no
    // field in this binder.
    target.llBloodPresureDate = Utils.findRequiredViewAsType(source, R.id.ll_blood_presure_date, "field 'llBloodPresureDate'", LinearLayout.class);
    target.wvBloodPresure = Utils.findRequiredViewAsType(source, R.id.wv_blood_presure, "field 'wvBloodPresure'", IWebView.class);
    // Like its blood sugar counterpart, this dot is taken as an untyped View.
    target.viewDotBloodPresure = Utils.findRequiredView(source, R.id.view_dot_blood_presure, "field 'viewDotBloodPresure'");
    view = Utils.findRequiredView(source, R.id.tv_manually_into_blood_presure, "field 'tvManuallyIntoBloodPresure' and method 'onclick'");
    target.tvManuallyIntoBloodPresure = Utils.castView(view, R.id.tv_manually_into_blood_presure, "field 'tvManuallyIntoBloodPresure'", TextView.class);
    manuallyIntoBloodPresureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instrument_into_blood_presure, "field 'tvInstrumentIntoBloodPresure' and method 'onclick'");
    target.tvInstrumentIntoBloodPresure = Utils.castView(view, R.id.tv_instrument_into_blood_presure, "field 'tvInstrumentIntoBloodPresure'", TextView.class);
    instrumentIntoBloodPresureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llBloodPresureContainer = Utils.findRequiredViewAsType(source, R.id.ll_blood_presure_container, "field 'llBloodPresureContainer'", LinearLayout.class);
    // The weight block follows the same pattern but binds only a manual entry view. It has no
    // instrument entry and no dot view.
    view = Utils.findRequiredView(source, R.id.tv_weight_detail, "field 'tvWeightDetail' and method 'onclick'");
    target.tvWeightDetail = Utils.castView(view, R.id.tv_weight_detail, "field 'tvWeightDetail'", TextView.class);
    weightDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight_pre_date, "field 'tvWeightPreDate' and method 'onclick'");
    target.tvWeightPreDate = Utils.castView(view, R.id.tv_weight_pre_date, "field 'tvWeightPreDate'", TextView.class);
    weightPreDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight_last_date, "field 'tvWeightLastDate' and method 'onclick'");
    target.tvWeightLastDate = Utils.castView(view, R.id.tv_weight_last_date, "field 'tvWeightLastDate'", TextView.class);
    weightLastDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llWeightDate = Utils.findRequiredViewAsType(source, R.id.ll_weight_date, "field 'llWeightDate'", LinearLayout.class);
    target.wvWeight = Utils.findRequiredViewAsType(source, R.id.wv_weight, "field 'wvWeight'", IWebView.class);
    view = Utils.findRequiredView(source, R.id.tv_manually_into_weight, "field 'tvManuallyIntoWeight' and method 'onclick'");
    target.tvManuallyIntoWeight = Utils.castView(view, R.id.tv_manually_into_weight, "field 'tvManuallyIntoWeight'", TextView.class);
    manuallyIntoWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llWeightContainer = Utils.findRequiredViewAsType(source, R.id.ll_weight_container, "field 'llWeightContainer'", LinearLayout.class);
    // rlRijiContainer and the tijian views below follow the same display-only or clickable split
    // as the bingli section. llAddMedcialRecordsTijian is the one clickable view among them.
    target.rlRijiContainer = Utils.findRequiredViewAsType(source, R.id.rl_riji_container, "field 'rlRijiContainer'", RelativeLayout.class);
    target.tvTotalVisitTimeTijian = Utils.findRequiredViewAsType(source, R.id.tv_total_visit_time_tijian, "field 'tvTotalVisitTimeTijian'", TextView.class);
    target.llTotalVisitTimeTijian = Utils.findRequiredViewAsType(source, R.id.ll_total_visit_time_tijian, "field 'llTotalVisitTimeTijian'", LinearLayout.class);
    target.tvThisYearVisitTimeTijian = Utils.findRequiredViewAsType(source, R.id.tv_this_year_visit_time_tijian, "field 'tvThisYearVisitTimeTijian'", TextView.class);
    target.llThisYearVisitTimeTijian = Utils.findRequiredViewAsType(source, R.id.ll_this_year_visit_time_tijian, "field 'llThisYearVisitTimeTijian'", LinearLayout.class);
    target.ivPictureTijian = Utils.findRequiredViewAsType(source, R.id.iv_picture_tijian, "field 'ivPictureTijian'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_medcial_records_tijian, "field 'llAddMedcialRecordsTijian' and method 'onclick'");
    target.llAddMedcialRecordsTijian = Utils.castView(view, R.id.ll_add_medcial_records_tijian, "field 'llAddMedcialRecordsTijian'", LinearLayout.class);
    addMedcialRecordsTijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rlTijianContainer = Utils.findRequiredViewAsType(source, R.id.rl_tijian_container, "field 'rlTijianContainer'", RelativeLayout.class);
    // Outer containers, scroll view and refresh layout are bound with their custom widget classes.
    // The layout must use exactly these classes or subclasses at these ids.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.customNestedScrollView = Utils.findRequiredViewAsType(source, R.id.customNestedScrollView, "field 'customNestedScrollView'", CustomScrollView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SuperRefreshLayout.class);
    // etSearch is declared and cast as TextView here. The layout element must be a TextView or a
    // subclass of it.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llBingliHeader = Utils.findRequiredViewAsType(source, R.id.ll_bingli_header, "field 'llBingliHeader'", LinearLayout.class);
    // Both lists are bound as XRecyclerView. Adapters and layout managers are not set here;
    // binding only fills the fields.
    target.rvBingli = Utils.findRequiredViewAsType(source, R.id.rv_bingli, "field 'rvBingli'", XRecyclerView.class);
    target.rvTijian = Utils.findRequiredViewAsType(source, R.id.rv_tijian, "field 'rvTijian'", XRecyclerView.class);
    target.rlBingLiEmpty = Utils.findRequiredViewAsType(source, R.id.rl_bingli_empty, "field 'rlBingLiEmpty'", RelativeLayout.class);
    target.rlTiJianEmpty = Utils.findRequiredViewAsType(source, R.id.rl_tijian_empty, "field 'rlTiJianEmpty'", RelativeLayout.class);
    // The all and this-year filter views for bingli are clickable. As with every other click
    // binding, which view was pressed is passed to onclick unchanged.
    view = Utils.findRequiredView(source, R.id.ll_bingli_all, "field 'llBingliAll' and method 'onclick'");
    target.llBingliAll = Utils.castView(view, R.id.ll_bingli_all, "field 'llBingliAll'", LinearLayout.class);
    bingliAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bingli_thisyear, "field 'llBingliThisyear' and method 'onclick'");
    target.llBingliThisyear = Utils.castView(view, R.id.ll_bingli_thisyear, "field 'llBingliThisyear'", LinearLayout.class);
    bingliThisyearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Empty-state images and containers for each section are display-only. None of them are
    // remembered here, and unbind only nulls their fragment fields.
    target.ivHealthBingliEmpty = Utils.findRequiredViewAsType(source, R.id.iv_health_bingli_empty, "field 'ivHealthBingliEmpty'", ImageView.class);
    target.ivSugarEmpty = Utils.findRequiredViewAsType(source, R.id.iv_sugar_empty, "field 'ivSugarEmpty'", ImageView.class);
    target.rlSugarEmpty = Utils.findRequiredViewAsType(source, R.id.rl_sugar_empty, "field 'rlSugarEmpty'", RelativeLayout.class);
    target.ivPresureEmpty = Utils.findRequiredViewAsType(source, R.id.iv_presure_empty, "field 'ivPresureEmpty'", ImageView.class);
    target.rlPresureEmpty = Utils.findRequiredViewAsType(source, R.id.rl_presure_empty, "field 'rlPresureEmpty'", RelativeLayout.class);
    target.ivWeightEmpty = Utils.findRequiredViewAsType(source, R.id.iv_weight_empty, "field 'ivWeightEmpty'", ImageView.class);
    target.rlWeightEmpty = Utils.findRequiredViewAsType(source, R.id.rl_weight_empty, "field 'rlWeightEmpty'", RelativeLayout.class);
    // The tijian filter pair repeats the bingli filter pattern with its own two remembered fields.
    view = Utils.findRequiredView(source, R.id.ll_tijian_all, "field 'llTijianAll' and method 'onclick'");
    target.llTijianAll = Utils.castView(view, R.id.ll_tijian_all, "field 'llTijianAll'", LinearLayout.class);
    tijianAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tijian_thisyear, "field 'llTijianThisyear' and method 'onclick'");
    target.llTijianThisyear = Utils.castView(view, R.id.ll_tijian_thisyear, "field 'llTijianThisyear'", LinearLayout.class);
    tijianThisyearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llTijianHeader = Utils.findRequiredViewAsType(source, R.id.ll_tijian_header, "field 'llTijianHeader'", LinearLayout.class);
    target.ivHealthTijianEmpty = Utils.findRequiredViewAsType(source, R.id.iv_health_tijian_empty, "field 'ivHealthTijianEmpty'", ImageView.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.rlHealthContainer = Utils.findRequiredViewAsType(source, R.id.rl_health_container, "field 'rlHealthContainer'", RelativeLayout.class);
    // The view is stored under llApplyBingLi (capital L), so its field name differs in case from
    // the bingli fields above. The name given in the quoted message must match it for error output
    // to be accurate.
    view = Utils.findRequiredView(source, R.id.ll_apply_bingli, "field 'llApplyBingLi' and method 'onclick'");
    target.llApplyBingLi = Utils.castView(view, R.id.ll_apply_bingli, "field 'llApplyBingLi'", LinearLayout.class);
    applyBingliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // ivScan is bound without any listener here, even though nearby search views are clickable.
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_bingli, "field 'llSearchBingli' and method 'onclick'");
    target.llSearchBingli = Utils.castView(view, R.id.ll_search_bingli, "field 'llSearchBingli'", LinearLayout.class);
    searchBingliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The user name text and guide image are both clickable. They are also stored in fragment
    // fields, so the fragment can update them as well as receive their clicks.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onclick'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guide, "field 'ivGuide' and method 'onclick'");
    target.ivGuide = Utils.castView(view, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Only a method is bound for ll_search, as the description string says. No fragment field is
    // assigned, and searchView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onclick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Releases the binding. It must be called at most once, after the constructor has completed and
   * typically when the fragment's view goes away. All 81 fragment fields are nulled in the same
   * order the constructor set them, then the 31 remembered click views are detached and cleared.
   */
  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared. This lets the rest of the
    // method keep using it after this.target becomes null.
    HealthFragment target = this.target;
    // A null target means unbind already ran. The second call fails here before touching any view,
    // which protects the remembered view fields from a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binder as spent. Any later unbind call hits the exception
    // above.
    this.target = null;

    // Nulling the fragment fields drops its references to views from the old layout. Fragment code
    // that reads these fields after unbind will see null rather than a stale view.
    target.ivHead = null;
    target.rlSfContainer = null;
    target.tvTabBingli = null;
    target.tvTabRiji = null;
    target.tvTabTijian = null;
    target.llTabs = null;
    target.tvTotalVisitTimeBingli = null;
    target.llTotalVisitTimeBingli = null;
    target.tvThisYearVisitTimeBingli = null;
    target.llThisYearVisitTimeBingli = null;
    target.ivPictureBingli = null;
    target.llAddMedcialRecordsBingli = null;
    target.rlBingliContainer = null;
    target.tvBloodSugarDetail = null;
    target.tvBloodSugarPreDate = null;
    target.tvBloodSugarLastDate = null;
    target.llBloodSugarDate = null;
    target.tvTimeNode = null;
    target.ivLastOne = null;
    target.ivNextOne = null;
    target.wvBloodSugar = null;
    target.viewDotBloodSugar = null;
    target.tvManuallyIntoBloodSugar = null;
    target.tvInstrumentIntoBloodSugar = null;
    target.llBloodSugarContainer = null;
    target.tvBloodPresureDetail = null;
    target.tvBloodPresurePreDate = null;
    target.tvBloodPresureLastDate = null;
    target.llBloodPresureDate = null;
    target.wvBloodPresure = null;
    target.viewDotBloodPresure = null;
    target.tvManuallyIntoBloodPresure = null;
    target.tvInstrumentIntoBloodPresure = null;
    target.llBloodPresureContainer = null;
    target.tvWeightDetail = null;
    target.tvWeightPreDate = null;
    target.tvWeightLastDate = null;
    target.llWeightDate = null;
    target.wvWeight = null;
    target.tvManuallyIntoWeight = null;
    target.llWeightContainer = null;
    target.rlRijiContainer = null;
    target.tvTotalVisitTimeTijian = null;
    target.llTotalVisitTimeTijian = null;
    target.tvThisYearVisitTimeTijian = null;
    target.llThisYearVisitTimeTijian = null;
    target.ivPictureTijian = null;
    target.llAddMedcialRecordsTijian = null;
    target.rlTijianContainer = null;
    target.rlContainer = null;
    target.customNestedScrollView = null;
    target.swipeRefreshWidget = null;
    // etSearch is cleared like every other field, even though it is never given a listener here.
    target.etSearch = null;
    target.ivSearch = null;
    target.viewTitleLine = null;
    target.rlTitle = null;
    target.llBingliHeader = null;
    target.rvBingli = null;
    target.rvTijian = null;
    target.rlBingLiEmpty = null;
    target.rlTiJianEmpty = null;
    target.llBingliAll = null;
    target.llBingliThisyear = null;
    target.ivHealthBingliEmpty = null;
    target.ivSugarEmpty = null;
    target.rlSugarEmpty = null;
    target.ivPresureEmpty = null;
    target.rlPresureEmpty = null;
    target.ivWeightEmpty = null;
    target.rlWeightEmpty = null;
    target.llTijianAll = null;
    target.llTijianThisyear = null;
    target.llTijianHeader = null;
    target.ivHealthTijianEmpty = null;
    target.llDot = null;
    target.rlHealthContainer = null;
    target.llApplyBingLi = null;
    target.ivScan = null;
    target.llSearchBingli = null;
    target.tvUserName = null;
    // The last fragment field cleared is ivGuide. The fragment-field phase ends here, and the
    // listener phase below only touches this binder's own view fields.
    target.ivGuide = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captured the fragment. The binder field is nulled right after so it holds no view either.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tabBingliView.setOnClickListener(null);
    tabBingliView = null;
    tabRijiView.setOnClickListener(null);
    tabRijiView = null;
    tabTijianView.setOnClickListener(null);
    tabTijianView = null;
    addMedcialRecordsBingliView.setOnClickListener(null);
    addMedcialRecordsBingliView = null;
    bloodSugarDetailView.setOnClickListener(null);
    bloodSugarDetailView = null;
    bloodSugarPreDateView.setOnClickListener(null);
    bloodSugarPreDateView = null;
    bloodSugarLastDateView.setOnClickListener(null);
    bloodSugarLastDateView = null;
    // The arrow images from the blood sugar block are detached in the same order they were bound.
    // The order itself carries no dependency.
    lastOneView.setOnClickListener(null);
    lastOneView = null;
    nextOneView.setOnClickListener(null);
    nextOneView = null;
    manuallyIntoBloodSugarView.setOnClickListener(null);
    manuallyIntoBloodSugarView = null;
    instrumentIntoBloodSugarView.setOnClickListener(null);
    instrumentIntoBloodSugarView = null;
    bloodPresureDetailView.setOnClickListener(null);
    bloodPresureDetailView = null;
    bloodPresurePreDateView.setOnClickListener(null);
    bloodPresurePreDateView = null;
    bloodPresureLastDateView.setOnClickListener(null);
    bloodPresureLastDateView = null;
    manuallyIntoBloodPresureView.setOnClickListener(null);
    manuallyIntoBloodPresureView = null;
    instrumentIntoBloodPresureView.setOnClickListener(null);
    instrumentIntoBloodPresureView = null;
    weightDetailView.setOnClickListener(null);
    weightDetailView = null;
    weightPreDateView.setOnClickListener(null);
    weightPreDateView = null;
    weightLastDateView.setOnClickListener(null);
    weightLastDateView = null;
    manuallyIntoWeightView.setOnClickListener(null);
    manuallyIntoWeightView = null;
    // llAddMedcialRecordsTijian's remembered view is cleared here. Its fragment field was already
    // nulled in the first phase.
    addMedcialRecordsTijianView.setOnClickListener(null);
    addMedcialRecordsTijianView = null;
    bingliAllView.setOnClickListener(null);
    bingliAllView = null;
    bingliThisyearView.setOnClickListener(null);
    bingliThisyearView = null;
    tijianAllView.setOnClickListener(null);
    tijianAllView = null;
    tijianThisyearView.setOnClickListener(null);
    tijianThisyearView = null;
    applyBingliView.setOnClickListener(null);
    applyBingliView = null;
    searchBingliView.setOnClickListener(null);
    searchBingliView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    // searchView is the one click view with no fragment field, so this is the only place its
    // listener is removed. Skipping it would leave the ll_search view holding a listener that
    // still points at the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
