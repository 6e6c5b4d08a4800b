/*
 * Runs the app's home tab. It loads the selected family member, then that member's home data, and
 * fills the doctor or team header, unread badges, banners, the three health summary panels and the
 * featured content cards. Loading is a chain: requestSelectedUserData asks for the selected
 * member, getSelectedUserData stores that member's id and calls requestHomeData, and getHomeData
 * spreads the HomeBean over the views and stores the current doctor and team ids. Those ids live
 * in instance fields and in the static teamId and doctorId, and they feed every screen launched
 * from onClick. Picking another member or team in the popups rewrites the same fields and triggers
 * a reload, while separate start-up requests fetch coupons, the exhibition dialog status and
 * special actions.
 */
package com.ixveren.view.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.followup.LeaveMessageActivity;
import com.galvoro.app.view.healthrecord.AddMedicalRecordsActivity;
import com.galvoro.app.view.healthrecord.AddPhysicalExaminationActivity;
import com.ixveren.base.BaseFragment;
import com.ixveren.bean.CouponRecommendBean;
import com.ixveren.bean.CsmInfoStatusBean;
import com.ixveren.bean.HomeBean;
import com.ixveren.bean.SelectedUserBean;
import com.ixveren.bean.ShowBean;
import com.ixveren.bean.SpecialAction;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.ChooseTeamPop;
import com.ixveren.dialog.CommentDialog;
import com.ixveren.dialog.CouponListDialog;
import com.ixveren.dialog.ExhibitionDialog;
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.doctor.FindDoctorActivity;
import com.ixveren.view.health.HealthFragment;
import com.ixveren.view.home.ruike.ConsultSelfTeamActivity;
import com.ixveren.view.home.ruike.HealthTargetActivity;
import com.ixveren.view.home.search.HomeSearchActivity;
import com.ixveren.view.home.vip.VipEquityActivity;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.ixveren.view.menzhen.PrescribingClinicActivity;
import com.ixveren.view.mine.healthfile.ScanResultHealthFileActivity;
import com.ixveren.view.sf.SFActivity;
import com.ixveren.view.zhuanbing.sf.ZBSFActivity;
import com.ixveren.view.zhuanbing.web.FuWuWebviewActivity;
import com.ixveren.widgets.CustomScrollView;
import com.ixveren.widgets.banner.BannerView;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ixveren.widgets.scan.CustomCaptureActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Every server call here is a RequestContext keyed by one of the request constants and handed to
 * getPresenter().request. The public methods that take beans (getSelectedUserData, getHomeData,
 * getFamlilyList, getCsmInfoStatus, getShowStatus and others) are where the results are applied to
 * the views. Implementing OnRefreshListener lets the pull-to-refresh gesture call onRefresh.
 */
@RequiresPresenter(HomePresenter.class)
public class HomeFragment extends BaseFragment<HomePresenter> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so the current team id outlives this fragment instance and can be read as
     * HomeFragment.teamId from anywhere. It is overwritten by setHosData and by the team picker,
     * and is cleared to an empty string on a member switch.
     */
    public static String teamId;
    /**
     * Static one-shot flag consumed in onResume. When it is true, it is reset to false and
     * bannerTitle chooses which health tab page to open.
     */
    public static boolean isBanner;
    public static String bannerTitle;
    /**
     * Static like teamId, with the same writers. It is emptied on a member switch so the next home
     * request carries no doctor left over from the previous member.
     */
    public static String doctorId;
    /**
     * Static, so it survives a recreated fragment; initView resets it for each new view.
     */
    public static boolean isload = false;
    private static final int START_ALPHA = 0;
    private static final int END_ALPHA = 255;
    private int fadingHeight = 600;

    //首页数据请求key
    public static final int QEQUEST_HOME_DATA = 1;
    public SharedPreferences sf_user;
    public SharedPreferences.Editor et_user;
    /**
     * 家庭成员列表
     */
    public static final int QEQUEST_FAMILYLIST_DATA = 2;
    /**
     * 获取医生开通增值服务的状态
     */
    public static final int QEQUEST_CSMINFO_STATUS_DATA = 3;
    /**
     * Keys 4 to 9 continue after 1 to 3 above. Each maps one RequestContext to one kind of server
     * call, so a new request type needs a value not already in use.
     */
    public static final int QEQUEST_SELECTED_USER = 4;
    public static final int QEQUEST_SHOW_STATUS = 5;
    public static final int REQUEST_SHOW_COUPON_DIALOG = 6;
    public static final int REQUEST_UPDATE_COUPON_STATUS = 7;
    public static final int REQUEST_CHECK_PWD = 8;
    public static final int REQUEST_SPECIAL_ACTION = 9;
    /**
     * Request code for startActivityForResult in toVipEquityActivity. It shares the value 1 with
     * QEQUEST_HOME_DATA, but one is an activity result code and the other a presenter request key,
     * so they never meet.
     */
    public static final int REQUEST_VIP_CODE = 1;
    private String teamName;
    private String name;
    private String userId;
    private String userAvatarUrl;
    private String doctorUnified;
    private String csmMsgId;
    private String recordUrl;
    /**
     * Copy of the latest HomeBean doctorsAndTeams list. initPopuptWindow displays it and indexes
     * the tapped position into it, so its order must match what the popup shows.
     */
    private List<SFListDocAndTeam4Json.DataBean> mListPopup = new ArrayList<>();
    /**
     * Filled and cleared together with arrayList by setBannerData. This list keeps the banner
     * beans for click handling, and arrayList holds just their image URLs in the same order.
     */
    private ArrayList<HomeBean.BannersBean> bannerBeanArrayList = new ArrayList<>();
    private ArrayList<String> arrayList = new ArrayList<>();

    /**
     * Set in onAttach. Almost every method reads mUser through it or starts activities with it, so
     * the fragment only works when hosted by HomeActivity.
     */
    private HomeActivity mHomeActivity;
    /**
     * Changed only through setVipView. onClick reads it to send type 2 to the team consultation
     * screen and to keep the follow-up card from opening for that type.
     */
    private int fromType;//0-家子 1-vip 2-瑞科
    /**
     * Built lazily on first use and then reused, so its button callback is registered once.
     */
    private ExhibitionDialog exhibitionDialog;


    /**
     * target and actionId come from the last "app" entry passed to specialAction.
     */
    private String target;
    private String actionId;
    private CommentDialog commentDialog;
    private String departmentId;
    private String vipTitle;
    private String vipUrl;
    /**
     * Label text for the follow-up card when fromType is 2. It must be assigned before
     * setVipView(2) reads it.
     */
    private String ruikeSf;
    /**
     * True only after setVipView(1), and set again from the raw VIP flag in setHosData. It is
     * passed on to the follow-up screens.
     */
    private boolean isVip;
    /**
     * Copied from each HomeBean in setZhuanBingData. It decides whether the special-disease image
     * opens the purchase page or the follow-up screen.
     */
    private boolean isExistUnexpiredServicePack;

    /**
     * Each field below is bound by ButterKnife to the view with the matching id in the layout.
     */
    @BindView(R.id.iv_tijian_point)
    ImageView ivTijianPoint;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.rl_doctor_online)
    RelativeLayout rlDoctorOnline;
    @BindView(R.id.tv_doctor_online)
    TextView tvDoctorOnline;
    @BindView(R.id.rl_medical_class)
    RelativeLayout rlMedicalClass;
    @BindView(R.id.tv_equity_vip)
    TextView tvEquityVip;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.tv_hos_name)
    TextView tvHosName;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;

    @BindView(R.id.tv_leave_message)
    TextView tvLeaveMessage;
    @BindView(R.id.tv_online_message_count_tip)
    TextView tvOnlineMessageCountTip;


    @BindView(R.id.tv_leave_message_new_tip)
    TextView tvLeaveMessageNewTip;
    @BindView(R.id.tv_online_message)
    TextView tvOnlineMessage;
    @BindView(R.id.tv_form_unread_count)
    TextView tvFormUnreadCount;
    @BindView(R.id.tv_general_cosulting)
    TextView tvGeneralCosulting;
    @BindView(R.id.tv_health_hall)
    TextView tvHealthHall;
    @BindView(R.id.tv_health_hall_unread_count)
    TextView tvHealthHallUnreadCount;
    @BindView(R.id.tv_more_unreadd_count)
    TextView tvMoreUnreaddCount;
    @BindView(R.id.tv_health_hall_vip)
    TextView tvHealthHallVip;
    @BindView(R.id.tv_health_hall_unread_count_vip)
    TextView tvHealthHallUnreadCountVip;
    @BindView(R.id.tv_equity_unread_count_vip)
    TextView tvEquityUnreadCountVip;
    @BindView(R.id.tv_find_doctor)
    TextView tvFindDoctor;
    @BindView(R.id.tv_form_filling)
    TextView tvFormFilling;
    @BindView(R.id.tv_online_triage)
    TextView tvOnlineTriage;
    @BindView(R.id.tv_health_mall)
    TextView tvHealthMall;
    @BindView(R.id.cv_customer_care)
    CardView cvCustomerCare;
    @BindView(R.id.tv_customer_care)
    TextView tvCustomerCare;
    @BindView(R.id.iv_zhuanbing)
    ImageView ivZhuanBing;
    @BindView(R.id.cv_my_health)
    CardView cvMyHealth;
    @BindView(R.id.ll_bottom)
    CardView llBottom;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.tv_bingli)
    TextView tvBingli;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_health_hos_name)
    TextView tvHealthHosName;
    @BindView(R.id.tv_health_class)
    TextView tvHealthClass;
    @BindView(R.id.tv_bingli_line)
    TextView tvBingliLine;
    @BindView(R.id.tv_bingli_upload)
    TextView tvBingliUpload;
    @BindView(R.id.rl_bingli_detail)
    RelativeLayout rlBingliDetail;
    @BindView(R.id.rl_myhealth_data)
    RelativeLayout rlMyhealthData;
    @BindView(R.id.rl_myhealth_title)
    RelativeLayout rlMyhealthTitle;
    @BindView(R.id.rl_bingli_empty)
    RelativeLayout rlBingliEmpty;
    @BindView(R.id.tv_bingli_empty)
    TextView tvBingliEmpty;
    @BindView(R.id.tv_riji)
    TextView tvRiji;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_intro2)
    TextView tvIntro2;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_intro3)
    TextView tvIntro3;
    @BindView(R.id.tv_line3)
    TextView tvLine3;
    @BindView(R.id.tv_medical_class)
    TextView tvMedicalClass;
    @BindView(R.id.tv_gold_departments)
    TextView tvGoldDepartments;
    @BindView(R.id.iv_doctor_head)
    CircleImageView ivDoctorHead;
    @BindView(R.id.tv_riji_line)
    TextView tvRijiLine;
    @BindView(R.id.ll_riji_data)
    LinearLayout llRijiData;
    @BindView(R.id.ll_riji_detail)
    LinearLayout llRijiDetail;
    @BindView(R.id.rl_riji_detail)
    RelativeLayout rlRijiDetail;
    @BindView(R.id.rl_myhealth)
    RelativeLayout rlMyhealth;
    @BindView(R.id.tv_pressure)
    TextView tvPressure;
    @BindView(R.id.rl_blood_presure)
    RelativeLayout rlBloodPresure;
    @BindView(R.id.tv_pressure_date)
    TextView tvPressureDate;
    @BindView(R.id.tv_sugar)
    TextView tvSugar;
    @BindView(R.id.rl_blood_sugar)
    RelativeLayout rlBloodSugar;
    @BindView(R.id.tv_sugar_date)
    TextView tvSugarDate;
    @BindView(R.id.tv_weight_num)
    TextView tvWeightNum;
    @BindView(R.id.rl_weight)
    RelativeLayout rlWeight;
    @BindView(R.id.tv_weight_date)
    TextView tvWeightDate;
    @BindView(R.id.tv_riji_tip)
    TextView tvRijiTip;
    @BindView(R.id.tv_tijian)
    TextView tvTijian;
    @BindView(R.id.tv_tijian_line)
    TextView tvTijianLine;
    @BindView(R.id.rl_tijian_detail)
    RelativeLayout rlTijianDetail;
    @BindView(R.id.rl_tijian_data)
    RelativeLayout rlTijianData;
    @BindView(R.id.rl_tijian_empty)
    RelativeLayout rlTijianEmpty;
    @BindView(R.id.tv_tijian_empty)
    TextView tvTijianEmpty;
    @BindView(R.id.tv_tijian_health_hos_name)
    TextView tvTijianHealthHosName;
    @BindView(R.id.tv_tijian_health_class)
    TextView tvTijianHealthClass;
    @BindView(R.id.tv_tijian_date)
    TextView tvTijianDate;
    @BindView(R.id.rl_gold_departments)
    LinearLayout rlGoldDepartments;
    @BindView(R.id.rl_blood_presure1)
    RelativeLayout rlBloodPresure1;
    @BindView(R.id.rl_blood_presure_empty)
    RelativeLayout rlBloodPresureEmpty;
    @BindView(R.id.tv_blood_pressure_empty)
    TextView tvBloodPressureEmpty;
    @BindView(R.id.rl_blood_sugar1)
    RelativeLayout rlBloodSugar1;
    @BindView(R.id.rl_blood_sugar_empty)
    RelativeLayout rlBloodSugarEmpty;
    @BindView(R.id.tv_blood_sugar_empty)
    TextView tvBloodSugarEmpty;
    @BindView(R.id.rl_weight1)
    RelativeLayout rlWeight1;
    @BindView(R.id.rl_weight_empty)
    RelativeLayout rlWeightEmpty;
    @BindView(R.id.tv_weight_empty)
    TextView tvWeightEmpty;
    @BindView(R.id.tv_blood_pressure)
    TextView tvBloodPressure;
    @BindView(R.id.tv_blood_pressure1)
    TextView tvBloodPressure1;
    @BindView(R.id.tv_blood_sugar)
    TextView tvBloodSugar;
    @BindView(R.id.tv_blood_sugar1)
    TextView tvBloodSugar1;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_weight1)
    TextView tvWeight1;
    @BindView(R.id.rl_riji_data)
    RelativeLayout rlRijiData;
    @BindView(R.id.rl_riji_empty)
    RelativeLayout rlRijiEmpty;
    @BindView(R.id.ll_hos_banner)
    LinearLayout llHosBanner;
    @BindView(R.id.ll_hos_banner_ruike)
    LinearLayout llHosBannerRuike;
    @BindView(R.id.ll_hos_banner_vip)
    LinearLayout llHosBannerVip;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_riji_upload)
    TextView tvRijiUpload;
    @BindView(R.id.tv_tijian_upload)
    TextView tvTijianUpload;
    @BindView(R.id.customNestedScrollView)
    CustomScrollView customNestedScrollView;
    @BindView(R.id.rl_home_container)
    RelativeLayout rlHomeContainer;
    @BindView(R.id.rl_sf_container)
    RelativeLayout rlSfContainer;
    @BindView(R.id.cardView_sf)
    CardView cardViewSf;
    @BindView(R.id.tv_sf_label)
    TextView tvSfLabel;
    @BindView(R.id.tv_sf_more)
    TextView tvSfMore;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHomeActivity = (HomeActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // The static comment-dialog flag is cleared whenever a new view is built.
        isload = false;
        // The refresh listener is registered before any request sets the spinner, so a user pull
        // always reaches onRefresh.
        setSwipeRefreshConfig();
        setTipView(swipeRefreshWidget);
        initState();
        // Makes the records tab the default selection, with its label dark and underlined and the
        // diary and physical-exam tabs gray.
        setHealthView(tvBingli, tvBingliLine, tvRiji, tvRijiLine, tvTijian, tvTijianLine);
        // Only the records detail panel stays visible; the diary and physical-exam panels are GONE
        // until their tabs are tapped.
        setHealthContainer(rlBingliDetail, rlRijiDetail, rlTijianDetail);
        setSearchText();
        // Starts the selected-user, then home data chain. The show status, coupon and special
        // action requests below are independent and are sent right after, without waiting.
        requestSelectedUserData();
        requestShowStatus();
        requestCouponList();
        requestSpecialAction();
        commentDialog = new CommentDialog();
    }

    private void requestSpecialAction() {
        // Carries only its key; specialAction receives the returned list.
        RequestContext requestValue = new RequestContext(REQUEST_SPECIAL_ACTION);
        getPresenter().request(requestValue);
    }

    public void specialAction(List<SpecialAction> list) {
        // Every entry of type "app" overwrites actionId and target, so the last matching entry
        // wins. An entry whose type is null would throw NullPointerException at equals.
        for (SpecialAction specialAction : list) {
            if (specialAction.getType().equals("app")) {
                actionId = specialAction.getId();
                target = specialAction.getTarget();
            }
        }
        if (!StringUtils.isEmpty(target)) {
            if ("0".equals(target)) {
            }
        }
    }

    private void setSearchText() {
        // Sets the hint text shown in the search bar, which is a TextView that opens
        // HomeSearchActivity when tapped rather than an editable field.
        etSearch.setText("搜索医生 疾病 医院");
    }

    private void setSwipeRefreshConfig() {
        // Registers this fragment so the pull gesture calls onRefresh.
        swipeRefreshWidget.setOnRefreshListener(this);
    }

    private void initState() {
        // Adds top padding equal to the status bar height from ImmersionBar, so the title content
        // starts below the status bar.
        rlTitle.setPadding(0, ImmersionBar.getStatusBarHeight(mHomeActivity), 0, 0);
        setTitleAlpha();
    }

    private void setSFView() {
        // Shows the follow-up card above the my-health card.
        cardViewSf.setVisibility(View.VISIBLE);
        // The layout params are cast to RelativeLayout.LayoutParams, so the my-health card must
        // stay a direct child of a RelativeLayout. Its top margin becomes DensityUtil.dip2px(20),
        // leaving a gap under the follow-up card.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cvMyHealth.getLayoutParams();
        params.topMargin = DensityUtil.dip2px(20);
        cvMyHealth.setLayoutParams(params);
    }

    private void setNoSFView() {
        cardViewSf.setVisibility(View.GONE);
    }

    /**
     * 请求推荐优惠券
     */
    protected void requestCouponList() {
        // Coupons are requested for the account's unified user id, not for the selected family
        // member.
        RequestContext requestValue = new RequestContext(REQUEST_SHOW_COUPON_DIALOG);
        Map<String, Object> map = new HashMap<>();
        map.put("unifiedUserId", mHomeActivity.mUser.getUnifiedUserId());
        requestValue.setValueMap(map);
        getPresenter().request(requestValue);
    }

    public void showCouponDialog(List<CouponRecommendBean> list) {
        // A null or empty list shows nothing. Otherwise the dialog receives updateStatus as its
        // callback, which reports back to the server.
        if (!ToolsUtils.isEmptyList(list)) {
            new CouponListDialog().showCouponDialog(mHomeActivity, list, this::updateStatus);
        }
    }

    /**
     * 更新优惠券弹窗状态
     */
    protected void updateStatus() {
        // Uses the same unified user id as requestCouponList, so the status update targets the
        // account that received the coupons.
        RequestContext requestValue = new RequestContext(REQUEST_UPDATE_COUPON_STATUS);
        Map<String, Object> map = new HashMap<>();
        map.put("unifiedUserId", mHomeActivity.mUser.getUnifiedUserId());
        requestValue.setValueMap(map);
        getPresenter().request(requestValue);
    }

    public void updateStatusResult(TaskSuccessBean bean) {
        // Only logs the server message; no view changes.
        Log.i("updatecoupon-status", bean.getMsg());
    }


    @OnClick({R.id.tv_sf_more, R.id.iv_head, R.id.cv_my_health, R.id.iv_scan, R.id.rl_doctor_online, R.id.ll_search, R.id.rl_medical_class, R.id.rl_drug, R.id.tv_health_mall, R.id.rl_gold_departments, R.id.tv_find_doctor, R.id.tv_online_exclusive_doctor, R.id.tv_online_message, R.id.tv_leave_message, R.id.tv_form_filling, R.id.tv_general_cosulting, R.id.tv_health_hall, R.id.tv_online_triage, R.id.tv_equity_vip, R.id.tv_health_hall_vip, R.id.iv_zhuanbing, R.id.tv_advice, R.id.tv_bingli, R.id.tv_bingli_upload, R.id.tv_riji, R.id.tv_tijian, R.id.rl_myhealth_data, R.id.rl_bingli_detail, R.id.rl_riji_detail, R.id.rl_riji_data, R.id.rl_tijian_data, R.id.rl_tijian_detail, R.id.tv_user_name, R.id.tv_riji_upload, R.id.tv_tijian_upload, R.id.tv_feedback, R.id.cardView_sf, R.id.tv_health_target, R.id.tv_hos_name})
    public void onClick(View view) {
        // Each id routes to one destination. Several ids share a case when the layout offers more
        // than one tap target for the same action, such as the three tiles that open the records
        // page.
        switch (view.getId()) {
            case R.id.cv_my_health:
                // Index 1 is the health tab, the same one the toHealth* helpers switch to.
                mHomeActivity.showDefaultTab(1);
                break;
            case R.id.iv_zhuanbing:
                // Uses the flag saved by the last getHomeData. Before any home data has arrived it
                // is false, so the purchase page opens.
                if (!isExistUnexpiredServicePack) {
                    MobclickAgent.onEvent(mHomeActivity, "zhuanbing_buy_service");
                    FuWuWebviewActivity.start(mHomeActivity, doctorUnified, teamId, doctorId);
                } else {
                    ZBSFActivity.start(mHomeActivity, doctorId, teamId, doctorUnified, isVip, recordUrl, false);
                }
                break;
            case R.id.tv_equity_vip:
                toVipEquityActivity();
                break;
            case R.id.tv_advice:// 服务宣传
                // The service URL is filled with the account id from mUser, not with the selected
                // member's userId.
                String url = String.format(ConstICare.API_RUIKE_SERVICE, mHomeActivity.mUser.getId());
                Intent intent = new Intent(mHomeActivity, HomePageWebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "服务宣传");
                mHomeActivity.startActivity(intent);
                break;

            case R.id.tv_general_cosulting:
                MobclickAgent.onEvent(mHomeActivity, "shouye_tiexinfuwu_quankezixun");
                // Besides the URL built from the account id, the web page receives type "0" as an
                // extra.
                toHomeWebActivity(String.format(ConstICare.CONSULT_H5, mHomeActivity.mUser.getId()), "全科咨询", "0");
                break;
            case R.id.tv_feedback:
                MobclickAgent.onEvent(mHomeActivity, "bangzhufankui");
                Intent intent1 = new Intent(mHomeActivity, HomePageWebviewActivity.class);
                intent1.putExtra("url", ConstICare.API_HELP_FEEDBACK);
                intent1.putExtra("title", "意见反馈");

                mHomeActivity.startActivity(intent1);
                break;

            case R.id.tv_health_target:  //健康目标
                HealthTargetActivity.toHealthTargetActivity(mHomeActivity);
                break;

            case R.id.tv_health_hall:
                MobclickAgent.onEvent(mHomeActivity, "shouye_sf_jiankangjiangtang");
                // These follow-up pages use followType 2 for the lecture list and 1 for the form
                // list, both for the selected member's userId.
                toHomePageWebActivity(2, "健康讲堂");
                break;
            case R.id.tv_health_hall_vip:
                // The VIP layout's lecture entry opens the same page without the analytics event.
                toHomePageWebActivity(2, "健康讲堂");
                break;
            case R.id.tv_form_filling:
                MobclickAgent.onEvent(mHomeActivity, "shouye_sf_biaodantianxie");
                toHomePageWebActivity(1, "表单填写");
                break;
            case R.id.tv_leave_message://随访
            case R.id.tv_online_message:
            case R.id.tv_online_exclusive_doctor:
                // Team-type doctors (fromType 2) go to the team consultation screen with teamId
                // and teamName. Every other type goes to the leave-message screen with the doctor
                // fields.
                if (fromType == 2) {
                    toConsultSelfTeamActivity();
                } else {
                    toLeaveMessageActivity();
                }
                break;
            case R.id.tv_find_doctor:
                // Opens a WeChat mini program page through toWXMini.
                toWXMini("gh_find_doctor_placeholder","pages/consultion/index");
                break;
            case R.id.iv_head:
            case R.id.tv_user_name:
                // Tapping the avatar or the name fetches the family list; the picker appears once
                // getFamlilyList receives it.
                requestFamilyList();
                break;
            case R.id.ll_search:
                // The search bar opens the general search screen.
                toSearchMedicalDossierActivity();
                break;
            case R.id.iv_scan:
                // Scanning first asks for camera permission inside doScan.
                doScan();
                break;
            case R.id.rl_bingli_detail:
            case R.id.rl_myhealth_data:
            case R.id.tv_bingli_upload:
                // The records, diary and physical-exam entries open health tab pages 0, 1 and 2
                // through the three toHealth* helpers.
                toHealthRecord();
                break;
            case R.id.rl_riji_detail:
            case R.id.rl_riji_data:
            case R.id.tv_riji_upload:
                toHealthDiary();
                break;
            case R.id.rl_tijian_data:
            case R.id.rl_tijian_detail:
            case R.id.tv_tijian_upload:
                toHealthBindli();
                break;
            case R.id.tv_bingli:
                // For tab switching, the first pair of setHealthView arguments is the selected
                // tab, and setHealthContainer shows only its matching detail panel.
                setHealthView(tvBingli, tvBingliLine, tvRiji, tvRijiLine, tvTijian, tvTijianLine);
                setHealthContainer(rlBingliDetail, rlRijiDetail, rlTijianDetail);
                break;
            case R.id.tv_riji:
                setHealthView(tvRiji, tvRijiLine, tvBingli, tvBingliLine, tvTijian, tvTijianLine);
                setHealthContainer(rlRijiDetail, rlBingliDetail, rlTijianDetail);
                break;
            case R.id.tv_tijian:
                setHealthView(tvTijian, tvTijianLine, tvBingli, tvBingliLine, tvRiji, tvRijiLine);
                setHealthContainer(rlTijianDetail, rlRijiDetail, rlBingliDetail);
                break;
            case R.id.rl_gold_departments: //金牌科室
                MobclickAgent.onEvent(mHomeActivity, "shouye_jinpaikeshi");
                // Like the service page, this URL uses the account id rather than the selected
                // member.
                String url1 = String.format(ConstICare.API_GOLDEN_DEPART, mHomeActivity.mUser.getId());

                toHomePageWebActivity(url1, "金牌科室");
                break;

            case R.id.rl_doctor_online: //名医在线
                MobclickAgent.onEvent(mHomeActivity, "shouye_mingyizaixian");
                // Built inline with the account id and opened in HomePageWebviewActivity like the
                // other web pages.
                String url3 = String.format("http://doctor-online.example/jklwechat/discovery/allDoctorOnline?userId=%s&flag=APP", mHomeActivity.mUser.getId());
                toHomePageWebActivity(url3, "名医在线");
                break;
            case R.id.cardView_sf:
            case R.id.tv_sf_more:
                // For team-type doctors (fromType 2) this card opens nothing.
                if (fromType != 2) {
                    SFActivity.start(mHomeActivity, doctorId, teamId, doctorUnified, isVip, recordUrl);
                }
                break;
            case R.id.rl_medical_class://名医课堂
                MobclickAgent.onEvent(mHomeActivity, "shouye_yike");
                // Builds the same launch request as toWXMini but leaves path unset.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(mHomeActivity, "WX_APP_ID_PLACEHOLDER"); //自己填写appId
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "gh_medical_class_placeholder"; // 填写微信小程序原始id
                req.miniprogramType = 0;// 正式版
                iwxapi.sendReq(req);
                break;
            case R.id.rl_drug:
                toWXMini("gh_drug_placeholder", "pages/index/index");
                break;

            case R.id.tv_health_mall:
                // The mall screen needs no doctor or member context.
                toBuyMedicineHomePageActivity();
                break;
            case R.id.tv_hos_name:
                // Opens the doctor and team picker over the list saved by setHosData.
                initPopuptWindow();
                break;
            case R.id.tv_online_triage:
                // Started with startActivity directly, with no extras.
                startActivity(new Intent(mHomeActivity, PrescribingClinicActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Creates a WeChat API handle and sends a launch request for the mini program identified by
     * gh_id, opening the page given by path.
     */
    private void toWXMini(String gh_id, String path) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mHomeActivity, "WX_APP_ID_PLACEHOLDER"); //自己填写appId
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = gh_id; // 填写微信小程序原始id
        req.path = path;    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 正式版
        iwxapi.sendReq(req);
    }

    public void showExhibitionDialog() {
        // Created once; later calls just show the existing dialog again.
        if (exhibitionDialog == null) {
            exhibitionDialog = new ExhibitionDialog(mHomeActivity);
            // The close button only dismisses. The other button dismisses first and then asks for
            // permissions before opening the scanner.
            exhibitionDialog.setCallback(id -> {
                switch (id) {
                    case R.id.iv_close:
                        exhibitionDialog.dismiss();
                        break;
                    case R.id.tv_buy:
                        exhibitionDialog.dismiss();
                        toCapture();
                        break;
                }
            });
        }
        exhibitionDialog.show();
    }

    private void toCapture() {
        // Needs both camera and storage permission. The scanner starts only when every requested
        // permission was granted (all is true). A denial goes to PermissionHelper.onDeny together
        // with whether it is permanent.
        XXPermissions.with(this)
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor("授权通过后，方便用户用于识别二维码信息。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(mHomeActivity, CaptureActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionHelper.onDeny(mHomeActivity, permissions, never);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IntentIntegrator.parseActivityResult returns null for results that did not come from its
        // scan, and those are handed to the superclass.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // Null contents means the scan ended without reading a code, so only a cancel toast is
            // shown.
            if (scanResult.getContents() == null) {
                ToastUtil.showMessage("取消扫描");

            } else {
                Log.i("content===============", scanResult.getContents());
                Intent intent = new Intent(getActivity(), ScanResultHealthFileActivity.class);
                // The scanned text is appended to a fixed base address, and the result page loads
                // that address.
                intent.putExtra("url", "https://mhealth.example/" + scanResult.getContents());
                startActivity(intent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens page 2 (physical exams) of the health tab. If the health fragment already exists it
     * switches page directly; otherwise the index is written to the static
     * HealthFragment.currentIndex instead.
     */
    private void toHealthBindli() {
        MobclickAgent.onEvent(mHomeActivity, "shouye_wodejiankang_tijian");
        mHomeActivity.showDefaultTab(1);
        // The health fragment is looked up by its tab title, and the result is cast to
        // HealthFragment.
        if (mHomeActivity.getCurrentFragment("健康") != null) {
            ((HealthFragment) mHomeActivity.getCurrentFragment("健康")).changeTab(2);
        } else {
            HealthFragment.currentIndex = 2;
        }
    }

    /**
     * Same pattern as toHealthBindli with page 1, the diary.
     */
    private void toHealthDiary() {
        MobclickAgent.onEvent(mHomeActivity, "shouye_wodejiankang_riji");
        mHomeActivity.showDefaultTab(1);
        if (mHomeActivity.getCurrentFragment("健康") != null) {
            ((HealthFragment) mHomeActivity.getCurrentFragment("健康")).changeTab(1);
        } else {
            HealthFragment.currentIndex = 1;
        }
    }

    /**
     * Same pattern with page 0, the records.
     */
    private void toHealthRecord() {
        MobclickAgent.onEvent(mHomeActivity, "shouye_wodejiankang_bingli");
        mHomeActivity.showDefaultTab(1);
        if (mHomeActivity.getCurrentFragment("健康") != null) {
            ((HealthFragment) mHomeActivity.getCurrentFragment("健康")).changeTab(0);
        } else {
            HealthFragment.currentIndex = 0;
        }
    }

    private void toSearchMedicalDossierActivity() {
        MobclickAgent.onEvent(mHomeActivity, "sousuo");
        // Opens search with empty type and dossierId extras.
        Intent intent = new Intent(mHomeActivity, HomeSearchActivity.class);
        intent.putExtra("type", "");
        intent.putExtra("dossierId", "");
        startActivity(intent);
    }

    /**
     * 购物页面
     */
    private void toBuyMedicineHomePageActivity() {
        MobclickAgent.onEvent(mHomeActivity, "tiexinfuwu_jiankangshangcheng");
        // Started through the host activity rather than the fragment.
        Intent intent = new Intent(mHomeActivity, HealthyMallMainActivity.class);
        mHomeActivity.startActivity(intent);
    }


    /**
     * 打开普通网页
     *
     * @param url
     * @param title
     * @param type
     */
    private void toHomeWebActivity(String url, String title, String type) {
        // Works like toHomePageWebActivity(String, String) plus an extra named type.
        Intent intent = new Intent(mHomeActivity, HomePageWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 搜索医生
     */
    private void toSearchDoctorActivity() {
        FindDoctorActivity.start(mHomeActivity);
    }


    /**
     * 打开专病网页
     *
     * @param url
     * @param title
     */
    private void toZhuanBingHomePageWebActivity(String url, String title) {
        Intent intent = new Intent(mHomeActivity, HomePageWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isZhuanBing", true);
        startActivity(intent);
    }

    /**
     * 打开普通网页
     *
     * @param url
     * @param title
     */
    private void toHomePageWebActivity(String url, String title) {
        Intent intent = new Intent(mHomeActivity, HomePageWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 打开随访
     */
    private void toHomePageWebActivity(int followType, String title) {
        // followType fills the first placeholder and userId the second. For example, followType 1
        // with userId "u7" gives a path ending in follow/1 and the query flag=APP&userId=u7.
        // userId is the selected member, so switching member changes whose follow-ups open.
        String url = String.format("https://mhealth.example/jklwx/followup/follow/%s?flag=APP&userId=%s", followType, userId);
        Intent intent = new Intent(mHomeActivity, HomePageWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("userId", userId);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 设置健康容器 显示状态
     *
     * @param visibleRl
     * @param goneRl1
     * @param goneRl2
     */
    private void setHealthContainer(RelativeLayout visibleRl, RelativeLayout goneRl1, RelativeLayout goneRl2) {
        // Hidden panels use GONE rather than INVISIBLE, so they take no space and the card height
        // follows the visible panel.
        visibleRl.setVisibility(View.VISIBLE);
        goneRl1.setVisibility(View.GONE);
        goneRl2.setVisibility(View.GONE);
    }

    /**
     * 设置健康选中状态
     *
     * @param textView1 选中
     * @param textView2 第一个没选中
     * @param textView3 第二个没选中
     */
    private void setHealthView(TextView textView1, TextView mView1,
                               TextView textView2, TextView mView2, TextView textView3, TextView mView3) {
        // The selected label turns dark with its underline shown. The other two turn gray with
        // underlines INVISIBLE, which keeps the tab row from shifting when the selection moves.
        textView1.setTextColor(Color.parseColor("#FF434343"));
        mView1.setVisibility(View.VISIBLE);
        textView2.setTextColor(Color.parseColor("#8a8a8a"));
        mView2.setVisibility(View.INVISIBLE);
        textView3.setTextColor(Color.parseColor("#8a8a8a"));
        mView3.setVisibility(View.INVISIBLE);
    }

    /**
     * 留言页面
     */
    private void toLeaveMessageActivity() {
        Intent intent = new Intent(mHomeActivity, LeaveMessageActivity.class);
        // Every extra comes from the current doctor or team set by setHosData or the picker;
        // before the first home data these can be null.
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("doctorUnified", doctorUnified);
        intent.putExtra("csmMsgId", csmMsgId);
        intent.putExtra("userId", userId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("recordUrl", recordUrl);
        startActivity(intent);
    }

    /**
     * 团队咨询页面
     */
    private void toConsultSelfTeamActivity() {
        Intent intent = new Intent(mHomeActivity, ConsultSelfTeamActivity.class);
        // teamName comes from the header rules in setHosData or the picker.
        intent.putExtra("teamId", teamId);
        intent.putExtra("teamName", teamName);
        startActivity(intent);
    }

    /**
     * VIP权益页面
     */
    private void toVipEquityActivity() {
        // Started for a result with REQUEST_VIP_CODE. departmentId holds the team id, and vipUrl
        // already includes the selected member's userId.
        Intent intent = new Intent(mHomeActivity, VipEquityActivity.class);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("doctorUnified", doctorUnified);
        intent.putExtra("csmMsgId", csmMsgId);
        intent.putExtra("userId", userId);
        intent.putExtra("recordUrl", recordUrl);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("vipTitle", vipTitle);
        intent.putExtra("vipUrl", vipUrl);
        startActivityForResult(intent, REQUEST_VIP_CODE);
    }

    /**
     * 请求家庭成员数据
     */
    protected void requestFamilyList() {
        // The family list is fetched for the account id, since the members belong to the account
        // and not to the member currently selected.
        RequestContext requestValue = new RequestContext(QEQUEST_FAMILYLIST_DATA);
        requestValue.setUserId(mHomeActivity.mUser.getId());
        getPresenter().request(requestValue);
    }

    protected void requestShowStatus() {
        // Asks for the exhibition dialog status of the account with type "0"; getShowStatus
        // handles the answer.
        RequestContext requestValue = new RequestContext(QEQUEST_SHOW_STATUS);
        requestValue.setUserId(mHomeActivity.mUser.getId());
        requestValue.setType("0");
        getPresenter().request(requestValue);
    }

    public void getShowStatus(ShowBean userLists) {
        // A value of "0" shows the exhibition dialog; any other value, null included, does
        // nothing.
        if ("0".equals(userLists.getIsShowStstus())) {
            showExhibitionDialog();
        }
    }

    /**
     * 获取家庭成员数据
     */
    public void getFamlilyList(List<FamilyMember> FamilyMember) {
        // Passes the list straight to the picker popup.
        showFamilyListDialog(FamilyMember);
    }

    /**
     * 显示家庭成员列表DialogPopupWindow
     */
    private void showFamilyListDialog(List<FamilyMember> familyLists) {
        // The popup is built from the list, and the tap handler indexes the same list by position.
        SeclectedMemberPop.seclectedMember(mHomeActivity, familyLists).setOnItemClickListener((parent, view, position, id) -> {
            // mPopWindow is a static field of SeclectedMemberPop, so the popup is dismissed
            // through the class.
            if (SeclectedMemberPop.mPopWindow != null)
                SeclectedMemberPop.mPopWindow.dismiss();
            FamilyMember familyMember = familyLists.get(position);
            // Picking the member already selected only closes the popup. familyMember.id must be
            // non-null here, or equals throws.
            if (familyMember.id.equals(userId)) {
                return;
            }

            name = familyMember.name;//用户名
            userId = familyMember.id;//用户id
            userAvatarUrl = familyMember.userAvatarUrl;//头像
            tvLoginName.setText(name);
            // gender_code "1" and "2" choose the man and woman default avatars; any other value,
            // null included, uses the neutral one. Each default serves as both placeholder and
            // error image.
            if ("1".equals(familyMember.gender_code)) {
                GlideImageLoader.loadHeader(mHomeActivity, userAvatarUrl, R.drawable.icon_header_man, R.drawable.icon_header_man, ivHead);
            } else if ("2".equals(familyMember.gender_code)) {
                GlideImageLoader.loadHeader(mHomeActivity, userAvatarUrl, R.drawable.icon_header_woman, R.drawable.icon_header_woman, ivHead);
            } else {
                GlideImageLoader.loadHeader(mHomeActivity, userAvatarUrl, R.drawable.icon_header_no, R.drawable.icon_header_no, ivHead);
            }

            // The old doctor and team belonged to the previous member. The reload after saving
            // picks new ones from that member's home data.
            doctorId = "";
            teamId = "";
            // The selection is saved on the server first, and only a successful save reloads the
            // page through requestSelectedUserData.
            saveSelectedUser(mHomeActivity.mUser.getId(), familyMember);

            // The chosen member is also kept locally as Gson JSON under the "family" key.
            String json = new Gson().toJson(familyMember);
            SPUtils.put(mHomeActivity, "family", json);
            // Follow-up card visibility is updated at once instead of waiting for the reload.
            if (familyMember.isCsmUser) {
                setSFView();
            } else {
                setNoSFView();
            }
        });
    }

    private void saveSelectedUser(String userid, FamilyMember familyMember) {
        // UserService.saveSelectedUser returns its result directly, so it runs on a new thread to
        // keep the call off the main thread. The view work is posted back with runOnUiThread.
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy bb = null;

            @Override
            public void run() {
                bb = UserService.getInstance().saveSelectedUser(userid, familyMember.id, familyMember.userAvatarUrl, familyMember.name, familyMember.isCsmUser);
                mHomeActivity.runOnUiThread(() -> {
                    // Status 200 counts as success. Any other status shows the server's msg as a
                    // toast and leaves the old home data on screen.
                    if (bb.status == 200) {
                        requestSelectedUserData();
                    } else {
                        ToastUtil.showMessage(bb.msg);
                    }
                });
            }


        }).start();


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestSelectedUserData();
        }
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        // Shows the title bar and stops the spinner. The tips view then shows the error with a
        // retry that shows loading and restarts the selected-user chain.
        rlTitle.setVisibility(View.VISIBLE);
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.setRefreshing(false);
        }
        getTipsHelper().showError(true, e.message, v -> {
            getTipsHelper().showLoading(true);
            requestSelectedUserData();
        });
    }

    public void onNetworkError1(HttpExceptionHandle.ResponeThrowable e) {
        // Toast-only error path; the views and refresh state stay as they are.
        ToastUtil.showMessage(e.message);
    }

    /*
     * 请求首页数据
     * */
    private void requestHomeData() {
        // Shows the spinner; getHomeData or onNetworkError turns it off.
        swipeRefreshWidget.setRefreshing(true);
        RequestContext requestValue = new RequestContext(QEQUEST_HOME_DATA);
        // userId is the member set by getSelectedUserData. doctorId and teamId are whatever is
        // stored: possibly empty after a member switch, or null before the first load.
        requestValue.setUserId(userId);
        requestValue.setDoctorId(doctorId);
        requestValue.setTeamId(teamId);
        getPresenter().request(requestValue);
    }

    private void requestSelectedUserData() {
        // These five entry points use doctorId, teamId and the related fields. They stay
        // unclickable until getHomeData has refreshed those fields and enabled them again.
        tvSfMore.setClickable(false);
        tvLeaveMessage.setClickable(false);
        ivZhuanBing.setClickable(false);
        tvEquityVip.setClickable(false);
        cardViewSf.setClickable(false);
        swipeRefreshWidget.setRefreshing(true);
        RequestContext requestValue = new RequestContext(QEQUEST_SELECTED_USER);
        // The selected member is looked up by the logged-in account id.
        requestValue.setUserId(mHomeActivity.mUser.getId());
        getPresenter().request(requestValue);
    }

    public void getSelectedUserData(SelectedUserBean bean) {
        // From here on userId follows the selected member, which may differ from the logged-in
        // account.
        tvUserName.setText(bean.getUserName());
        userId = bean.getUserId();//用户id
        userAvatarUrl = bean.getUserAvatarUrl();//头像
        // Same avatar rule as the member picker: "1" man, "2" woman, anything else neutral.
        if ("1".equals(bean.getGenderCode())) {
            GlideImageLoader.loadHeader(mHomeActivity, userAvatarUrl, R.drawable.icon_header_man, R.drawable.icon_header_man, ivHead);
        } else if ("2".equals(bean.getGenderCode())) {
            GlideImageLoader.loadHeader(mHomeActivity, userAvatarUrl, R.drawable.icon_header_woman, R.drawable.icon_header_woman, ivHead);
        } else {
            GlideImageLoader.loadHeader(mHomeActivity, userAvatarUrl, R.drawable.icon_header_no, R.drawable.icon_header_no, ivHead);
        }
        if (bean.isCsmUser()) {
            setSFView();
        } else {
            setNoSFView();
        }
        // Home data is requested only after userId is known, so it always belongs to the member
        // just received.
        requestHomeData();
    }

    /*
     * 请求家庭成员随访属性状态
     * */
    private void requestCsmInfoStatus() {
        RequestContext requestValue = new RequestContext(QEQUEST_CSMINFO_STATUS_DATA);
        // Sent after a team is picked in initPopuptWindow; getCsmInfoStatus applies the answer to
        // the badges.
        requestValue.setUserId(userId);
        requestValue.setDoctorId(doctorId);
        getPresenter().request(requestValue);
    }

    @Override
    public void onRefresh() {
        //网络检查 没有网络弹出提示
        if (!NetUtil.isNetWork(mHomeActivity)) {
            swipeRefreshWidget.setRefreshing(false);
            ToastUtil.showMessage("请检查网络");
            return;
        }
        // A pull reloads the whole chain, starting from the selected member.
        requestSelectedUserData();
    }

    public void getHomeData(HomeBean bean) {
        // Undoes the setup done by requestSelectedUserData: hides loading, enables the five entry
        // points again and stops the spinner.
        getTipsHelper().hideLoading();
        tvSfMore.setClickable(true);
        tvLeaveMessage.setClickable(true);
        ivZhuanBing.setClickable(true);
        tvEquityVip.setClickable(true);
        cardViewSf.setClickable(true);
        //加载信息完成 隐藏 刷新控件
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.setRefreshing(false);
        }
        // The follow-up card follows this response's flag, which may differ from the one in the
        // selected-user response.
        if (bean.isCsmUser()) {
            setSFView();
        } else {
            setNoSFView();
        }
        // setHealthEmptyData must run before setHealthFileJournalData. The abnormal red style is
        // only ever added, so without this reset a value that returned to normal would stay red.
        setHealthEmptyData();
        // setHosData runs first among the section fillers, so doctorId, teamId, fromType and the
        // other current-doctor fields come from this response.
        setHosData(bean);
        setUnReadMsgTip(bean);
        setBannerData(bean);
        setHealthDossierData(bean);
        setHealthPhysicalData(bean);
        setHealthFileJournalData(bean);
        setOtherInfoData(bean);
        setZhuanBingData(bean);
    }

    private void setCommentDialog() {
        if (isload) {
            return;
        }
        if (commentDialog.pw != null && commentDialog.pw.isShowing()) {
            return;
        }
        boolean isShow = (boolean) SPUtils.get(mHomeActivity, "isShowComment", false);
        int openTimes = (int) SPUtils.get(mHomeActivity, "openCommentTimes", 0);
        if (openTimes > 3) {
            return;
        }
        if (isShow) {
            return;
        }
        commentDialog.showDialog(mHomeActivity, () -> {
            isload = true;
            if (openTimes == 3) {
                SPUtils.put(mHomeActivity, "isShowComment", true);
            }
            toCommentWeb();
        });
    }

    private void toCommentWeb() {
        String token = SPUtils.getString(MyApplication.getContext(), "token", "1");
        String url = String.format(ConstICare.API_COMMENT_CTRL, mHomeActivity.mUser.getId(), mHomeActivity.mUser.getTelephone(), token);
        Intent intent = new Intent(mHomeActivity, HomePageWebviewActivity.class);
        intent.putExtra("url", url);
        mHomeActivity.startActivity(intent);
    }

    private void setZhuanBingData(HomeBean bean) {
        // Kept in a field because onClick reads it. The header image loads whether or not a pack
        // exists.
        isExistUnexpiredServicePack = bean.isExistUnexpiredServicePack();
        GlideImageLoader.load(getActivity(), bean.getZsmHeaderImageUrl(), ivZhuanBing);
        if (isExistUnexpiredServicePack) {
            return;
        }
        boolean isShow = (boolean) SPUtils.get(mHomeActivity, "isShow", false);
        int mTimes = (int) SPUtils.get(mHomeActivity, "openTimes", 0);
        if (mTimes != 3) return;
        if (isShow) return;
        if (ToolsUtils.isEmpty(bean.getZsmBouncedImageUrl())) return;
    }

    private void setOtherInfoData(HomeBean bean) {
        // getOtherInfo and its three parts are read without null checks, so the response must
        // include all of them. The intro line is the doctor name, a colon, then the hospital and
        // team name run together.
        tvIntro.setText(bean.getOtherInfo().getFamousDoctorOnline().getDocName() + ":" + bean.getOtherInfo().getFamousDoctorOnline().getHosName() + bean.getOtherInfo().getFamousDoctorOnline().getDailyName());
        // The online time is followed by a line break and a fixed caption.
        tvTime.setText(bean.getOtherInfo().getFamousDoctorOnline().getOnlineTime() + "\n为您在线答疑");
        tvIntro2.setText(bean.getOtherInfo().getGoldDepartment().getDepName());
        tvTime2.setText(bean.getOtherInfo().getGoldDepartment().getDepDesc());
        // An empty avatar URL falls back to the bundled default doctor image.
        if (ToolsUtils.isEmpty(bean.getOtherInfo().getMedicalClass().getDocAvatar())) {
            GlideImageLoader.load(mHomeActivity, R.drawable.doctor_default_new, ivDoctorHead);
        } else {
            GlideImageLoader.load(mHomeActivity, bean.getOtherInfo().getMedicalClass().getDocAvatar(), ivDoctorHead);
        }
        tvIntro3.setText(bean.getOtherInfo().getMedicalClass().getClassName());
        // The second line is the doctor name and title separated by a vertical bar.
        tvTime3.setText(bean.getOtherInfo().getMedicalClass().getDocName() + "|" + bean.getOtherInfo().getMedicalClass().getDocTitle());
        // The view count plus a fixed suffix; for example, 120 shows as "120人收听".
        tvPersonNum.setText(bean.getOtherInfo().getMedicalClass().getViews() + "人收听");
    }

    private void setHealthFileJournalData(HomeBean bean) {
        // abnList collects labels of abnormal readings in a fixed order (blood pressure, blood
        // sugar, weight), and that order decides the wording of the tip.
        List<String> abnList = new ArrayList<>();
        String healthTip = "";
        // If any of the three readings is missing as an object, the whole diary panel shows its
        // empty state, even when the other two have data.
        if (bean.getHealthFileJournal().getBloodPressure() == null || bean.getHealthFileJournal().getGlycemia() == null || bean.getHealthFileJournal().getWeight() == null) {
            rlRijiData.setVisibility(View.GONE);
            rlRijiEmpty.setVisibility(View.VISIBLE);
        } else {
            // With all three objects present, the panel is empty only when none of them has an id.
            // Otherwise each reading is shown, or replaced by its own empty view.
            if (bean.getHealthFileJournal().getBloodPressure().getHealthPressureId() == null && bean.getHealthFileJournal().getGlycemia().getHealthGlycemiaId() == null && bean.getHealthFileJournal().getWeight().getHealthWeightId() == null) {
                rlRijiData.setVisibility(View.GONE);
                rlRijiEmpty.setVisibility(View.VISIBLE);
            } else {
                rlRijiEmpty.setVisibility(View.GONE);
                rlRijiData.setVisibility(View.VISIBLE);
                if (bean.getHealthFileJournal().getBloodPressure() != null && bean.getHealthFileJournal().getBloodPressure().getHealthPressureId() != null) {
                    rlBloodPresure1.setVisibility(View.VISIBLE);
                    rlBloodPresureEmpty.setVisibility(View.GONE);
                    tvPressureDate.setText(bean.getHealthFileJournal().getBloodPressure().getMeasurDate());
                    // Shown as high/low; for example, 120 and 80 give "120/80".
                    tvPressure.setText(bean.getHealthFileJournal().getBloodPressure().getHighPressure() + "/" + bean.getHealthFileJournal().getBloodPressure().getLowPressure());
                    // Any non-empty abnormalDesc marks the value abnormal: red background, white
                    // text, and a label added to abnList.
                    if (!ToolsUtils.isEmpty(bean.getHealthFileJournal().getBloodPressure().getAbnormalDesc())) {
                        abnList.add("血压");
                        tvPressure.setBackgroundResource(R.drawable.bg_rect_red);
                        tvPressure.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    rlBloodPresure1.setVisibility(View.GONE);
                    rlBloodPresureEmpty.setVisibility(View.VISIBLE);
                }

                if ((bean.getHealthFileJournal().getGlycemia() != null) && (bean.getHealthFileJournal().getGlycemia().getHealthGlycemiaId() != null)) {
                    rlBloodSugar1.setVisibility(View.VISIBLE);
                    rlBloodSugarEmpty.setVisibility(View.GONE);
                    // The date is followed by a space and the measuring-point description.
                    tvSugarDate.setText(bean.getHealthFileJournal().getGlycemia().getMeasurDate() + " " + bean.getHealthFileJournal().getGlycemia().getMeasureNodeDesc());
                    // Appending "" turns the numeric concentration into text.
                    tvSugar.setText(bean.getHealthFileJournal().getGlycemia().getGlycemiaConcentration() + "");
                    if (!ToolsUtils.isEmpty(bean.getHealthFileJournal().getGlycemia().getAbnormalDesc())) {
                        abnList.add("血糖");
                        tvSugar.setBackgroundResource(R.drawable.bg_rect_red);
                        tvSugar.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    rlBloodSugar1.setVisibility(View.GONE);
                    rlBloodSugarEmpty.setVisibility(View.VISIBLE);
                }

                if (bean.getHealthFileJournal().getWeight() != null && bean.getHealthFileJournal().getWeight().getHealthWeightId() != null) {
                    rlWeight1.setVisibility(View.VISIBLE);
                    rlWeightEmpty.setVisibility(View.GONE);
                    tvWeightDate.setText(bean.getHealthFileJournal().getWeight().getMeasurDate());
                    tvWeightNum.setText(bean.getHealthFileJournal().getWeight().getWeight() + "");
                    if (!ToolsUtils.isEmpty(bean.getHealthFileJournal().getWeight().getAbnormalDesc())) {
                        abnList.add("体重");
                        tvWeightNum.setBackgroundResource(R.drawable.bg_rect_red);
                        tvWeightNum.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    rlWeight1.setVisibility(View.GONE);
                    rlWeightEmpty.setVisibility(View.VISIBLE);
                }

                // Tip by count of abnormal readings: 0 gives the all-normal message, 1 names that
                // reading, 2 joins both names with 和 (blood sugar and weight, for example), and 3
                // gives the general advice message. At most three labels can be added, so every
                // case is covered.
                if (abnList.size() == 0) {
                    healthTip = "您的健康数据正常,请继续保持哟~";
                } else if (abnList.size() == 1) {
                    healthTip = "您的" + abnList.get(0) + "数据异常~";
                } else if (abnList.size() == 3) {
                    healthTip = "您的三项健康数据异常,建议向医生寻求全面的健康管理建议~";
                } else if (abnList.size() == 2) {
                    healthTip = "您的" + abnList.get(0) + "和" + abnList.get(1) + "数据异常~";
                }
                tvRijiTip.setText(healthTip);

            }
        }
    }

    private void setHealthPhysicalData(HomeBean bean) {
        // The empty state shows when the bean is null or has no id; the date, hospital and
        // department views are written only when data exists.
        if (bean.getLatestHealthPhysical() == null || ToolsUtils.isEmpty(bean.getLatestHealthPhysical().getHealthPhysicalId())) {
            rlTijianEmpty.setVisibility(View.VISIBLE);
            rlTijianData.setVisibility(View.GONE);
        } else {
            rlTijianEmpty.setVisibility(View.GONE);
            rlTijianData.setVisibility(View.VISIBLE);
            tvTijianDate.setText(bean.getLatestHealthPhysical().getPhysicalDate());
            tvTijianHealthHosName.setText(bean.getLatestHealthPhysical().getHospital());
            tvTijianHealthClass.setText(bean.getLatestHealthPhysical().getDepartment());
        }
    }

    private void setHealthDossierData(HomeBean bean) {
        // Same rule as the physical-exam panel, keyed on the dossier id.
        if (bean.getLatestHealthDossier() == null || ToolsUtils.isEmpty(bean.getLatestHealthDossier().getHealthDossierId())) {
            rlBingliEmpty.setVisibility(View.VISIBLE);
            rlMyhealthData.setVisibility(View.GONE);
        } else {
            rlBingliEmpty.setVisibility(View.GONE);
            rlMyhealthData.setVisibility(View.VISIBLE);
            tvDate.setText(bean.getLatestHealthDossier().getHealingDate());
            tvHealthHosName.setText(bean.getLatestHealthDossier().getHospital());
            tvHealthClass.setText(bean.getLatestHealthDossier().getDepartment());
        }
    }

    private void setBannerData(HomeBean bean) {
        // Both lists are cleared first, so banners from an earlier response never mix with new
        // ones. With no banners the method stops right after clearing.
        bannerBeanArrayList.clear();
        arrayList.clear();
        if (ToolsUtils.isEmptyList(bean.getBanners())) return;
        if (bean.getBanners().size() > 0) {
            bannerBeanArrayList.addAll(bean.getBanners());
            // Click handling gets the bean list, so a tap can use more than the image URL.
            bannerView.setOnClick(bannerBeanArrayList, mHomeActivity);
            // RxJava 1 Observable.from with subscribe and no scheduler runs synchronously, so
            // arrayList is complete before the size check below.
            Observable.from(bannerBeanArrayList).subscribe(banner -> arrayList.add(banner.getAdverImgUrl()));
            if (arrayList.size() != 0) {
                // The delay value 4 is set on BannerView before the image URLs are passed in.
                bannerView.setDelayTime(4).setData(arrayList);
            }
        }
    }

    private void setUnReadMsgTip(HomeBean bean) {
        // Each badge shows its count when it is above zero; otherwise it is INVISIBLE and keeps
        // its space. The lecture count goes to both the normal and the VIP lecture badge.
        if (bean.getUnreadCsmArticleNum() > 0) {
            tvHealthHallUnreadCount.setVisibility(View.VISIBLE);
            tvHealthHallUnreadCount.setText(bean.getUnreadCsmArticleNum() + "");

            tvHealthHallUnreadCountVip.setVisibility(View.VISIBLE);
            tvHealthHallUnreadCountVip.setText(bean.getUnreadCsmArticleNum() + "");

        } else {
            tvHealthHallUnreadCount.setVisibility(View.INVISIBLE);
            tvHealthHallUnreadCountVip.setVisibility(View.INVISIBLE);
        }

        // The form badge counts unfinished forms.
        if (bean.getUnfinishCsmFormNum() > 0) {
            tvFormUnreadCount.setVisibility(View.VISIBLE);
            tvFormUnreadCount.setText(bean.getUnfinishCsmFormNum() + "");
        } else {
            tvFormUnreadCount.setVisibility(View.INVISIBLE);
        }

        if (bean.getUnreadDcNum() > 0) {
            tvMoreUnreaddCount.setVisibility(View.VISIBLE);
            tvMoreUnreaddCount.setText(bean.getUnreadDcNum() + "");
        } else {
            tvMoreUnreaddCount.setVisibility(View.INVISIBLE);
        }
    }

    private void setHosData(HomeBean bean) {
        // Only the first doctor or team in the list becomes current. If the list is empty, or its
        // first doctorId is empty, the method returns and every current-doctor field keeps its
        // previous value.
        if (ToolsUtils.isEmptyList(bean.getDoctorsAndTeams())) return;
        if (ToolsUtils.isEmpty(bean.getDoctorsAndTeams().get(0).getDoctorId())) return;
        tvHosName.setText(bean.getDoctorsAndTeams().get(0).getHosName() + " " + bean.getDoctorsAndTeams().get(0).getDailyName());
        teamName = bean.getDoctorsAndTeams().get(0).getDailyName();
        mListPopup.clear();
        // The full list is kept for the picker so the user can switch to another entry.
        mListPopup.addAll(bean.getDoctorsAndTeams());
        doctorId = bean.getDoctorsAndTeams().get(0).getDoctorId();
        teamId = bean.getDoctorsAndTeams().get(0).getTeamId();
        doctorUnified = bean.getDoctorsAndTeams().get(0).getUnifiedUserId();
        csmMsgId = bean.getDoctorsAndTeams().get(0).getCsmMsgId();
        // departmentId is set to the team id, not read from a separate field of the bean.
        departmentId = bean.getDoctorsAndTeams().get(0).getTeamId();
        // The VIP flag wins over vipType: an entry with both the flag and vipType 1 is treated as
        // VIP (fromType 1).
        if (bean.getDoctorsAndTeams().get(0).isVipFlag()) {
            setVipView(1);
        } else if (bean.getDoctorsAndTeams().get(0).getVipType() == 1) {
            // ruikeSf is set before setVipView(2) because that call uses it as the card label.
            ruikeSf = bean.getDoctorsAndTeams().get(0).getCorporateName();
            setVipView(2);
        } else {
            setVipView(0);
        }
        recordUrl = bean.getDoctorsAndTeams().get(0).getRecordUrl();

        // Header text by type: VIP shows only the department name, flag "1" shows hospital and
        // department, and other entries show doctor name, title and team name. getFlag must be
        // non-null for non-VIP entries.
        if (bean.getDoctorsAndTeams().get(0).isVipFlag()) {
            tvHosName.setText(bean.getDoctorsAndTeams().get(0).getDepName());
            vipTitle = bean.getDoctorsAndTeams().get(0).getVipFormTitle();
            // Appends the selected member, the form id and a vip marker to the form URL. For
            // example, userId u1 and form id f9 add
            // &dto.params.userId=u1&dto.params.formId=f9&dto.params.vipFlag=vip.
            vipUrl = bean.getDoctorsAndTeams().get(0).getVipFormUrl() + "&dto.params.userId=" + userId + "&dto.params.formId=" + bean.getDoctorsAndTeams().get(0).getVipFormId() + "&dto.params.vipFlag=vip";
        } else {
            if (bean.getDoctorsAndTeams().get(0).getFlag().equals("1")) {
                tvHosName.setText(bean.getDoctorsAndTeams().get(0).getHosName() + " " + bean.getDoctorsAndTeams().get(0).getDepName());
                teamName = bean.getDoctorsAndTeams().get(0).getDepName();
            } else {
                tvHosName.setText(bean.getDoctorsAndTeams().get(0).getDoctorName() + " " + bean.getDoctorsAndTeams().get(0).getTitleName() + " " + bean.getDoctorsAndTeams().get(0).getDailyName());
                teamName = bean.getDoctorsAndTeams().get(0).getDailyName();
            }
        }
        // Set again after setVipView, so isVip matches the raw flag of the entry.
        isVip = bean.getDoctorsAndTeams().get(0).isVipFlag();
        // Status "N" shows both new-message dots; any other value, null included, hides them.
        tvLeaveMessageNewTip.setVisibility("N".equals(bean.getDoctorsAndTeams().get(0).getCsmMsgStatus()) ? View.VISIBLE : View.INVISIBLE);
        tvOnlineMessageCountTip.setVisibility("N".equals(bean.getDoctorsAndTeams().get(0).getCsmMsgStatus()) ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * 将数据置空
     */
    private void setHealthEmptyData() {
        // Clears the three diary values and restores their default text colors with no background,
        // undoing any abnormal style from the previous load.
        tvPressureDate.setText("");
        tvPressure.setText("");
        tvPressure.setTextColor(Color.parseColor("#FF6BC472"));
        tvPressure.setBackground(null);

        tvSugarDate.setText("");
        tvSugar.setText("");
        tvSugar.setTextColor(Color.parseColor("#FFFF8154"));
        tvSugar.setBackground(null);

        tvWeightDate.setText("");
        tvWeightNum.setText("");
        tvWeightNum.setTextColor(Color.parseColor("#FF6FBCF8"));
        tvWeightNum.setBackground(null);
    }


    public void getCsmInfoStatus(CsmInfoStatusBean bean) {
        // Lighter refresh after a team pick: only the leave-message dot and the three unread
        // badges change, using the same above-zero rule as setUnReadMsgTip.
        tvLeaveMessageNewTip.setVisibility("N".equals(bean.getCsmMsgStatus()) ? View.VISIBLE : View.INVISIBLE);

        if (bean.getUnreadCsmArticleNum() > 0) {
            tvHealthHallUnreadCount.setVisibility(View.VISIBLE);
            tvHealthHallUnreadCount.setText(bean.getUnreadCsmArticleNum() + "");
            tvHealthHallUnreadCountVip.setVisibility(View.VISIBLE);
            tvHealthHallUnreadCountVip.setText(bean.getUnreadCsmArticleNum() + "");
        } else {
            tvHealthHallUnreadCount.setVisibility(View.INVISIBLE);
            tvHealthHallUnreadCountVip.setVisibility(View.INVISIBLE);
        }

        if (bean.getUnfinishCsmFormNum() > 0) {
            tvFormUnreadCount.setVisibility(View.VISIBLE);
            tvFormUnreadCount.setText(bean.getUnfinishCsmFormNum() + "");
        } else {
            tvFormUnreadCount.setVisibility(View.INVISIBLE);
        }

        if (bean.getUnreadDcNum() > 0) {
            tvMoreUnreaddCount.setVisibility(View.VISIBLE);
            tvMoreUnreaddCount.setText(bean.getUnreadDcNum() + "");
        } else {
            tvMoreUnreaddCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示团队选择PopupWindow
     */
    protected void initPopuptWindow() {
        // The picker lists mListPopup. The chosen entry overwrites the same current-doctor fields
        // as setHosData, with the same VIP precedence, and then requests only the follow-up status
        // instead of a full home reload.
        ChooseTeamPop.chooseTeam(mHomeActivity, mListPopup).setOnItemClickListener((parent, view, position, id) -> {
            // mPopWindow is static on ChooseTeamPop, so the dismiss goes through the class.
            if (ChooseTeamPop.mPopWindow != null)
                ChooseTeamPop.mPopWindow.dismiss();
            // position indexes mListPopup, the same list the popup was built from.
            SFListDocAndTeam4Json.DataBean docteam = mListPopup.get(position);
            doctorUnified = docteam.getUnifiedUserId();
            csmMsgId = docteam.getCsmMsgId();
            doctorId = docteam.getDoctorId();

            teamId = docteam.getTeamId();
            recordUrl = docteam.getRecordUrl();
            departmentId = docteam.getTeamId();

            // VIP flag first, then vipType 1, then the default, as in setHosData; ruikeSf is
            // assigned before setVipView(2) reads it.
            if (docteam.isVipFlag()) {
                setVipView(1);
            } else if (docteam.getVipType() == 1) {
                ruikeSf = docteam.getCorporateName();
                setVipView(2);
            } else {
                setVipView(0);
            }

            if (docteam.isVipFlag()) {
                tvHosName.setText(docteam.getDepName());
                vipTitle = docteam.getVipFormTitle();
                // Built the same way as in setHosData, using the userId currently selected.
                vipUrl = docteam.getVipFormUrl() + "&dto.params.userId=" + userId + "&dto.params.formId=" + docteam.getVipFormId() + "&dto.params.vipFlag=vip";

            } else {
                // Same header text rules as setHosData for non-VIP entries; getFlag must be
                // non-null.
                if (docteam.getFlag().equals("1")) {
                    teamName = docteam.getDepName();
                    tvHosName.setText(docteam.getHosName() + " " + docteam.getDepName());
                } else {
                    teamName = docteam.getDailyName();
                    tvHosName.setText(docteam.getDoctorName() + " " + docteam.getTitleName() + " " + docteam.getDailyName());
                }
            }
            tvLeaveMessageNewTip.setVisibility("N".equals(docteam.getCsmMsgStatus()) ? View.VISIBLE : View.INVISIBLE);
            tvOnlineMessageCountTip.setVisibility("N".equals(docteam.getCsmMsgStatus()) ? View.VISIBLE : View.INVISIBLE);
            // Runs last, so the request carries the doctorId just chosen, while userId stays the
            // selected member.
            requestCsmInfoStatus();
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads through the selected-user chain.
        requestSelectedUserData();
        // A pending banner jump opens the records or diary page of the health tab only once,
        // because the flag is cleared before acting. Any other title only clears the flag.
        if (isBanner) {
            isBanner = false;
            if ("病历管理".equals(bannerTitle)) {
                toHealthRecord();
            } else if ("健康日记".equals(bannerTitle)) {
                toHealthDiary();
            }
        }
    }

    /**
     * 添加体检
     */
    private void toAddPhysicalExaminationActivity() {
        MobclickAgent.onEvent(mHomeActivity, "tijiantianjia");
        Intent intent = new Intent(mHomeActivity, AddPhysicalExaminationActivity.class);
        intent.putExtra("flag1", "1");
        mHomeActivity.startActivity(intent);
    }

    /**
     * 添加病历
     */
    private void toAddMedicalRecordsActivity() {
        MobclickAgent.onEvent(mHomeActivity, "tianjiabingli");
        Intent intent = new Intent(mHomeActivity, AddMedicalRecordsActivity.class);
        intent.putExtra("flag1", "1");
        mHomeActivity.startActivity(intent);
    }


    /**
     * 更改家子，vip，瑞科的样式
     */
    //fromType 0-家子 1-vip 2-瑞科
    private void setVipView(int fromType) {
        // The parameter shadows the field and is stored first, so later clicks route by the new
        // type. A value outside 0 to 2 is stored but changes no views.
        this.fromType = fromType;
        switch (fromType) {
            // Each case shows exactly one of the three header banners and sets the follow-up card
            // label; only case 1 sets isVip to true.
            case 0:
                isVip = false;
                tvSfLabel.setText("我的随访");
                llHosBanner.setVisibility(View.VISIBLE);
                llHosBannerVip.setVisibility(View.GONE);
                llHosBannerRuike.setVisibility(View.GONE);
                break;
            case 1:
                isVip = true;
                tvSfLabel.setText("VIP特权");
                llHosBanner.setVisibility(View.GONE);
                llHosBannerVip.setVisibility(View.VISIBLE);
                llHosBannerRuike.setVisibility(View.GONE);
                break;
            case 2:
                isVip = false;
                tvSfLabel.setText(ruikeSf);
                llHosBanner.setVisibility(View.GONE);
                llHosBannerVip.setVisibility(View.GONE);
                llHosBannerRuike.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 扫一扫
     */
    private void doScan() {
        // Only camera permission is needed here. Once it is granted, the ZXing integrator is tied
        // to this fragment, so the result arrives in onActivityResult.
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .interceptor(new PermissionInterceptor("授权通过后，方便用户用于识别二维码信息。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // Scanning is limited to QR codes, allows rotation, stays silent and
                            // uses CustomCaptureActivity as the scanner screen.
                            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(HomeFragment.this);
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                            integrator.setPrompt("扫描二维码");
                            // Camera id 0 is passed to the integrator as the camera to open.
                            integrator.setCameraId(0);
                            integrator.setOrientationLocked(false);
                            integrator.setBeepEnabled(false);
                            integrator.setCaptureActivity(CustomCaptureActivity.class);
                            integrator.initiateScan();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionHelper.onDeny(mHomeActivity, permissions, never);
                    }
                });
    }

    private void setTitleAlpha() {
    }


}
