/*
 * Shows a patient's follow-up service page for one doctor or team: the chosen family member, the
 * doctor or team card, unread lecture articles, unfinished forms, visit-plan steps, articles,
 * ratings, team doctors, a two-week clinic schedule and recent checks. initView asks the presenter
 * for the selected user, and that reply triggers the home-data request. getSFHomeData then copies
 * each part of the response into the lists that the adapters built in initDataView already hold,
 * and notifies them. Doctor, team and user ids live in fields that the team switcher, the
 * family-member picker and each home response overwrite, and most click handlers read them at
 * click time. Visit-plan taps first walk through informed-consent dialogs, signing each one on a
 * background task, before the plan opens.
 */
package com.ixveren.view.zhuanbing.sf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DateUtil;
import com.bumptech.glide.Glide;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;
import com.fenrivan.followup.view.WebViewActivity;
import com.fenrivan.followup.view.user.BQFKWebViewActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.entity.AcceptSign;
import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.AllHealingPathActivity;
import com.galvoro.app.view.HealingPathDetailActivity;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.ask.AppEvalActivity;
import com.galvoro.app.view.ask.AppShortInstructionActivity;
import com.galvoro.app.view.ask.NewListAppointmentActivity;
import com.galvoro.app.view.doctarticle.ArticleDetailActivity;
import com.galvoro.app.view.doctarticle.NewArticleListActivity;
import com.galvoro.app.view.followup.LeaveMessageActivity;
import com.galvoro.app.view.fragment.WrapContentLinearLayoutManager;
import com.galvoro.app.view.healthrecord.AcceptSign4Json;
import com.galvoro.app.view.healthrecord.EmrInfoActivity;
import com.galvoro.app.view.healthrecord.ExaInfo2Activity;
import com.galvoro.app.view.healthrecord.ExaInfoActivity;
import com.galvoro.app.view.healthrecord.LisInfoActivity;
import com.galvoro.app.view.healthrecord.ListHisMedicineActivity;
import com.galvoro.app.view.healthrecord.RisInfoActivity;
import com.galvoro.app.view.healthrecord.wraprecyclerview.FtpListActivity;
import com.galvoro.app.widget.ZlapTipDialog;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ListInformedConsentsBean;
import com.ixveren.bean.SFHomeBean;
import com.ixveren.bean.SelectedUserBean;
import com.ixveren.dialog.ChooseTeamPop;
import com.ixveren.dialog.PopPregnancyAssitant;
import com.ixveren.dialog.PopWait;
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.doctor.home.DoctorHomeActivity;
import com.ixveren.view.health.bldetail.BingLiDetailActivity;
import com.ixveren.view.health.tjdetail.TiJianDetailActivity;
import com.ixveren.view.home.HomeFragment;
import com.ixveren.view.inspections.SFInspectionsActivity;
import com.ixveren.view.sf.DoctorArticleAdpter;
import com.ixveren.view.sf.FormFillingAdpter;
import com.ixveren.view.sf.HealthHallAdpter;
import com.ixveren.view.sf.MedicalArrangeAdpter;
import com.ixveren.view.sf.SFCheckAdpter;
import com.ixveren.view.sf.SFTeamDocAdpter;
import com.ixveren.view.zhuanbing.BuyZhuanBingServiceActivity;
import com.ixveren.view.zhuanbing.doctor.ZBDoctorHomeActivity;
import com.ixveren.view.zhuanbing.goods.ZhuanBingGoodsListActivity;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ixveren.widgets.recyclerview.custom.CustomNestedScrollView;
import com.umeng.analytics.MobclickAgent;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Binds ZBSFPresenter as this screen's presenter. The request methods below hand it RequestContext
 * objects. The public methods getSelectedUserData, getSFHomeData, getConsents, getFamlilyList and
 * onNetworkError are where replies arrive; none of them is called from inside this class.
 */
@RequiresPresenter(ZBSFPresenter.class)
public class ZBSFActivity extends BaseToolbarActivity<ZBSFPresenter> implements PermissionUtils.RequestPermission {
    @BindView(R.id.ll_doctor)
    RelativeLayout llDoctor;
    @BindView(R.id.rl_team_title)
    RelativeLayout rlTeamTitle;
    @BindView(R.id.rl_team_doctor)
    RelativeLayout rlTeamDoctor;
    @BindView(R.id.rl_visit_info_title)
    RelativeLayout rlVisitInfoTitle;
    @BindView(R.id.tv_visit_info_title)
    TextView tvVisitInfoTitle;
    @BindView(R.id.rl_chuzhen)
    RelativeLayout rlChuzhen;
    @BindView(R.id.rl_check_title)
    RelativeLayout rlCheckTitle;
    @BindView(R.id.tv_check_title)
    TextView tvCheckTitle;
    @BindView(R.id.rl_doctor_article)
    RelativeLayout rlDoctorArticle;
    @BindView(R.id.rl_medical_arrgent)
    RelativeLayout rlMedicalArrgent;
    @BindView(R.id.iv_switch_doc)
    ImageView ivSwitchDoc;
    @BindView(R.id.iv_doctor)
    CircleImageView ivDoctor;
    @BindView(R.id.tv_doctor_hos)
    TextView tvDoctorHos;
    @BindView(R.id.tv_doctor_dept)
    TextView tvDoctorDept;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_good_at)
    TextView tvGoodAt;
    @BindView(R.id.tv_team_title)
    TextView tvTeamTitle;
    @BindView(R.id.re_ratingBar)
    RatingBar reRatingBar;
    @BindView(R.id.tv_jy_num)
    TextView tvJyNum;
    @BindView(R.id.tv_health_type)
    TextView tvHealthType;
    @BindView(R.id.tv_check_department)
    TextView tvCheckDepartment;
    @BindView(R.id.tv_check_date)
    TextView tvCheckDate;
    @BindView(R.id.rv_article)
    RecyclerView rvArticle;
    @BindView(R.id.rv_team)
    RecyclerView rvTeam;
    @BindView(R.id.rv_check)
    RecyclerView rvCheck;
    @BindView(R.id.iv_article_point_right)
    ImageView ivArticlePointRight;
    @BindView(R.id.iv_check_point_right)
    ImageView ivCheckPointRight;
    @BindView(R.id.tv_check_detail)
    TextView tvCheckDetail;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.tv_clinic_schedule_title)
    TextView tvClinicScheduleTitle;
    @BindView(R.id.iv_clinic_schedule_point_right)
    ImageView ivClinicSchedulePointRight;
    @BindView(R.id.tv_form_filling_title)
    TextView tvFormFillingTitle;
    @BindView(R.id.tv_form_filling_title_tip)
    TextView tvFormFillingTitleTip;
    @BindView(R.id.iv_form_filling_point_right)
    ImageView ivFormFillingPointRight;
    @BindView(R.id.rv_form_filling)
    RecyclerView rvFormFilling;
    @BindView(R.id.rv_clinic_schedule)
    RecyclerView rvClinicSchedule;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.rl_form_filling_title)
    RelativeLayout rlFormFillingTitle;
    @BindView(R.id.rv_health_hall)
    RecyclerView rvHealthHall;
    @BindView(R.id.tv_health_hall_title)
    TextView tvHealthHallTitle;
    @BindView(R.id.tv_health_hall_title_tip)
    TextView tvHealthHallTitleTip;
    @BindView(R.id.iv_health_hall_point_right)
    ImageView ivHealthHallPointRight;
    @BindView(R.id.rl_health_hall_title)
    RelativeLayout rlHealthHallTitle;
    @BindView(R.id.rl_health_hall)
    RelativeLayout rlHealthHall;
    @BindView(R.id.rl_form_container)
    RelativeLayout rlFormContainer;
    @BindView(R.id.rl_clinic_schedule_title)
    RelativeLayout rlClinicScheduleTitle;
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.rl_article_title)
    RelativeLayout rlArticleTitle;
    @BindView(R.id.ll_supply)
    LinearLayout llSupply;
    @BindView(R.id.rl_change_user)
    RelativeLayout rlChangeUser;
    @BindView(R.id.tv_leave_message_new_tip)
    TextView tvLeaveMsgNewTip;
    /**
     * Shown instead of the service container when isZsm is false; setShowZBTip flips the two
     * together.
     */
    @BindView(R.id.rl_no_buy_tip)
    RelativeLayout rlNoBuyTip;
    @BindView(R.id.ll_continer)
    LinearLayout llContainer;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_short_con)
    TextView tvShortCon;
    /**
     * Its text doubles as the expand state: onClick compares it with the collapse label to decide
     * which way to toggle the short description.
     */
    @BindView(R.id.tv_expand_all)
    TextView tvExpandAll;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.scrollView)
    CustomNestedScrollView scrollView;
    @BindView(R.id.ll_sf_shanchang)
    LinearLayout llSfShanchang;
    @BindView(R.id.ll_jy_evalute)
    RelativeLayout llJyEvalute;
    @BindView(R.id.ll_short_ins)
    LinearLayout llShortIns;
    @BindView(R.id.tv_free_leave_msg)
    TextView tvFreeLeaveMsg;
    @BindView(R.id.tv_jiankang_riji)
    TextView tvJianKangRiJi;
    @BindView(R.id.tv_lianxi_kefu)
    TextView tvLianXiKeFu;
    /**
     * Holds the service sections; setShowZBTip shows it only while isZsm is true.
     */
    @BindView(R.id.ll_sf_container)
    LinearLayout llSfContainer;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.iv_buy_shizhi)
    ImageView ivBuyShiZhi;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.ll_check_container)
    LinearLayout llCheckContainer;
    @BindView(R.id.iv_pregnancy_assistant)
    ImageView ivPregnancyAssistant;

    public SharedPreferences sf_user;
    private UserInfo mUser;
    public SharedPreferences.Editor et_user;
    /**
     * Stays true until the first home response arrives. This keeps onResume from sending a second
     * home request while the initial one started by initView is still pending.
     */
    private boolean isFirst = true;
    /**
     * userId is the patient whose data is shown. It comes from the selected-user reply or a
     * family-member pick, and it is sent in the home request and in several intents.
     */
    private String userId, name, userAvatarUrl, healthType;
    /**
     * Latest home response. onClick reads its first doctor entry and its fetal-movement data, so
     * those handlers need a response to have arrived.
     */
    private SFHomeBean sfHomeBean;//随访首页数据

    //底部日历列表显示
    private List<String> mListdata = new ArrayList<>();

    //后台返回的两周排班数据
    private List<SFHomeBean.ScheduleForTheNextTwoWeeksBean> mListAppData = new ArrayList<>();

    /**
     * Codes that tell the presenter which request a RequestContext carries.
     */
    public static final int QEQUEST_FAMILYLIST_DATA = 1;
    public static final int QEQUEST_SF_HOME_DATA = 2;
    public static final int QEQUEST_SELECTED_USER = 3;
    public static final int QEQUEST_GET_CONSCONSENTS = 4;
    /**
     * Draws one column per entry of mListdata and fills the morning, afternoon and evening slots
     * from mListAppData.
     */
    private AppointAdapter appointAdapter;
    /**
     * Intent extra keys; start writes them, and initView and initDataView read them back.
     */
    public static final String DOCTORID = "doctorId";
    public static final String ISFROMBUY = "isFromBuy";
    public static final String RECORDURL = "recordUrl";
    public static final String TEAMID = "teamId";
    public static final String DOCTORUNIFIED = "doctorUnified";
    public static final String ISVIP = "isVip";
    private List<SFHomeBean.HealthLectureHallBean.UnreadCsmArticlesBean> unreadCsmArticlesBeanList = new ArrayList<>();
    private List<SFHomeBean.CsmFormBean.UnfinishCsmFormsBean> unfinishCsmFormsBeanList = new ArrayList<>();
    private List<SFHomeBean.MedicalArrangeMentBean.StepBean> stepBeanList = new ArrayList<>();
    private List<SFHomeBean.ArticlesBean> articlesBeanList = new ArrayList<>();
    private List<SFHomeBean.DocsWithinTheTeamBean> docsWithinTheTeamBeanList = new ArrayList<>();
    /**
     * Doctor and team entries from the last home response. The team-switch popup shows them, and
     * its click position indexes straight into this list.
     */
    private List<SFListDocAndTeam4Json.DataBean> mListPopup = new ArrayList<>();
    private HealthHallAdpter healthHallAdpter;
    private FormFillingAdpter formFillingAdpter;
    private MedicalArrangeAdpter medicalArrangeAdpter;
    private DoctorArticleAdpter doctorArticleAdpter;
    private SFTeamDocAdpter sfTeamDocAdpter;
    /**
     * Current doctor and team context. The intent supplies the first values, each home response
     * resets doctorId, doctorUnified and csmMsgId from its first entry, and the team switcher and
     * member picker overwrite them too.
     */
    private String doctorId, teamId, doctorUnified, csmMsgId;
    /**
     * zlapFlag is set to 0 by the visit-plan title tap and to 1 by a step tap, and initZlapDialog
     * uses it to pick the destination. lineCount is the full line count of the short description,
     * measured in setShowView.
     */
    private int zlapFlag, lineCount;//0-健康路径，1-诊疗路径
    /**
     * Step tapped most recently in the visit-plan list; initZlapSign reads its id and name after
     * the consent dialogs finish.
     */
    private SFHomeBean.MedicalArrangeMentBean.StepBean sb;
    private SFCheckAdpter sfCheckAdpter;
    private List<SFHomeBean.InspectionsBean.HealthFileDcsBean> healthFileDcsBeanList = new ArrayList<>();
    private List<ListInformedConsentsBean> listInformedConsentsBeans = new ArrayList<>();
    /**
     * isZsm comes from the home response or the picked family member. It decides which container
     * is visible, which doctor page opens, and whether onResume and saveSelectedUser reload data.
     */
    private boolean isZsm, isVip, isFromBuy;
    private String recordUrl;

    /**
     * Opens this screen. All seven values travel as intent extras under the key constants above,
     * so a caller must pass them here rather than set fields.
     */
    public static void start(Context context, String doctorId, String teamId, String doctorUnified, boolean isVip,
                             String recordUrl, boolean isFromBuy) {
        Intent starter = new Intent(context, ZBSFActivity.class);
        starter.putExtra(DOCTORID, doctorId);
        starter.putExtra(TEAMID, teamId);
        starter.putExtra(DOCTORUNIFIED, doctorUnified);
        starter.putExtra(ISVIP, isVip);
        starter.putExtra(ISFROMBUY, isFromBuy);
        starter.putExtra(RECORDURL, recordUrl);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_zb_sf;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {

        // Read before initDataView because that method already uses isVip to label the
        // consultation button.
        isVip = getIntent().getBooleanExtra(ISVIP, false);
        isFromBuy = getIntent().getBooleanExtra(ISFROMBUY, false);

        // Sets the toolbar title from the VIP flag; setVipView later sets it again when the user
        // switches team.
        getTvTitle().setText(isVip ? "VIP特权" : "健康管理");
        mUser = getCurrUserICare();

        // Must run before any reply comes back, because getSFHomeData only notifies the adapters
        // created here.
        initDataView();
        setTipView(scrollView);
        // Only the first pass shows the loading tip and starts the chain selected user, then home
        // data; getSFHomeData hides the tip again.
        if (sfHomeBean == null && isFirst) {
            getTipsHelper().showLoading(true);
            requestSelectedUserData();
        }
        // The consent list loads on its own request, separate from the home data. Until it arrives
        // the list is empty, and doZalpPath then skips straight to the path screen.
        requestConsents();
    }

    private void requestSelectedUserData() {
        // Asks for the member currently selected for the logged-in account; the reply arrives in
        // getSelectedUserData.
        RequestContext context = new RequestContext(QEQUEST_SELECTED_USER);
        context.setUserId(mUser.getId());
        getPresenter().request(context);
    }

    /**
     * Shows the selected member, stores its id and avatar, then requests the home data. The home
     * request therefore always carries the freshly selected userId.
     */
    public void getSelectedUserData(SelectedUserBean data) {

        tvName.setText(data.getUserName());
        userId = data.getUserId();
        userAvatarUrl = data.getUserAvatarUrl();
        GlideImageLoader.loadHeader(this, userAvatarUrl, R.drawable.user_default, R.drawable.user_default, ivHead);
        // Chains the second request so the home data is fetched only once userId is known.
        requestSFHomeData();
    }

    private void initDataView() {
        // Every adapter below is built on one of the field lists. Later updates must therefore
        // clear and refill those lists in place; assigning a new list would leave the adapter
        // showing the old one. DensityUtil turns the dp spacing into pixels.
        SpacesItemDecoration healthHallSpace = new SpacesItemDecoration(0, DensityUtil.dip2px(14f), 0, 0);
        healthHallAdpter = new HealthHallAdpter(R.layout.item_sf_health_hall, unreadCsmArticlesBeanList);
        rvHealthHall.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvHealthHall.addItemDecoration(healthHallSpace);
        // Nested scrolling is off so each strip does not run its own nested scroll inside the
        // page's scroll view.
        rvHealthHall.setNestedScrollingEnabled(false);
        rvHealthHall.setAdapter(healthHallAdpter);

        SpacesItemDecoration formFillingSpace = new SpacesItemDecoration(0, DensityUtil.dip2px(14f), 0, 0);
        formFillingAdpter = new FormFillingAdpter(R.layout.item_sf_health_form, unfinishCsmFormsBeanList);
        rvFormFilling.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFormFilling.addItemDecoration(formFillingSpace);
        rvFormFilling.setNestedScrollingEnabled(false);
        rvFormFilling.setAdapter(formFillingAdpter);

        // The visit-plan list is vertical, so its 14dp spacing sits in a different slot of the
        // decoration than the horizontal strips use.
        SpacesItemDecoration medicalArrgentSpace = new SpacesItemDecoration(0, 0, 0, DensityUtil.dip2px(14f));
        medicalArrangeAdpter = new MedicalArrangeAdpter(R.layout.item_sf_medical_arrgent, stepBeanList);
        rvClinicSchedule.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvClinicSchedule.addItemDecoration(medicalArrgentSpace);
        rvClinicSchedule.setNestedScrollingEnabled(false);
        rvClinicSchedule.setAdapter(medicalArrangeAdpter);

        SpacesItemDecoration medicalArticleSpace = new SpacesItemDecoration(0, DensityUtil.dip2px(14f), 0, 0);
        doctorArticleAdpter = new DoctorArticleAdpter(R.layout.item_sf_doc_article, articlesBeanList);
        rvArticle.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvArticle.addItemDecoration(medicalArticleSpace);
        rvArticle.setNestedScrollingEnabled(false);
        rvArticle.setAdapter(doctorArticleAdpter);

        // Team-doctor avatars use a narrower 9dp spacing than the other strips.
        SpacesItemDecoration teamSpace = new SpacesItemDecoration(0, DensityUtil.dip2px(9f), 0, 0);
        sfTeamDocAdpter = new SFTeamDocAdpter(R.layout.item_sf_team_doctor, docsWithinTheTeamBeanList);
        rvTeam.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTeam.addItemDecoration(teamSpace);
        rvTeam.setNestedScrollingEnabled(false);
        rvTeam.setAdapter(sfTeamDocAdpter);

        //初始化date
        initCalendar();
        //设置GridView
        setGridView();
        // Created after initCalendar and setGridView so that both the adapter and the grid's
        // column count see all 14 days.
        appointAdapter = new AppointAdapter(mListdata, this);
        gridView.setAdapter(appointAdapter);

        // The check list gets no spacing decoration, unlike the other lists.
        sfCheckAdpter = new SFCheckAdpter(R.layout.item_sf_check_layout, healthFileDcsBeanList);
        rvCheck.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCheck.setNestedScrollingEnabled(false);
        rvCheck.setAdapter(sfCheckAdpter);

        // These intent values may be null. They are sent with the first home request and then
        // replaced by the first entry of that response in setDoctorsAndTeamsData.
        doctorId = getIntent().getStringExtra(DOCTORID);
        teamId = getIntent().getStringExtra(TEAMID);
        doctorUnified = getIntent().getStringExtra(DOCTORUNIFIED);
        // Initial label only; setVipView changes it when another team is chosen.
        tvFreeLeaveMsg.setText(isVip ? "在线咨询" : "免费咨询");
        recordUrl = getIntent().getStringExtra(RECORDURL);
    }


    /*设置GirdView参数*/
    private void setGridView() {
        // Lays the GridView out as one horizontal row: width is 100dp times the item count, each
        // column is 100dp, and the column count equals the item count. With 14 days at density 2.0
        // that gives 2800px in total and 200px per column. It relies on initCalendar having filled
        // mListdata first; with an empty list the width and column count would both be zero.
        int size = mListdata.size();  //GridView的元素个数
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = (int) (100 * size * density);
        int itemWidth = (int) (100 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth(itemWidth); // 设置列表项宽
        // NO_STRETCH keeps each column at exactly itemWidth instead of sharing out spare width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size); // 设置列数量=列表集合数
    }

    /**
     * 初始化日历列表数据
     */
    private void initCalendar() {
        // Builds the 14 labels for today and the next 13 days, each as the date and the weekday
        // joined by a comma. AppointAdapter later splits them apart again.
        for (int i = 0; i < 14; i++) {
            String date = getFetureDate(i);
            mListdata.add(date);
        }
    }

    /**
     * Returns the day that lies past days ahead as "yyyy-MM-dd,weekday".
     */
    public static String getFetureDate(int past) {
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day-of-year beyond the end of the year rolls into
        // the next year rather than failing.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // DAY_OF_WEEK counts from Sunday as 1, so subtracting one indexes the week array: Sunday
        // gives 0 and the first label, Monday gives 1 and the second.
        int week_index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String result = format.format(today) + "," + week[week_index];
        return result;
    }

    //请求家庭列表数据
    protected void requestFamilyList() {
        // Loads the account's family members for the member picker; the reply comes back through
        // getFamlilyList.
        RequestContext context = new RequestContext(QEQUEST_FAMILYLIST_DATA);
        context.setUserId(mUser.getId());
        context.setTagId("1");
        getPresenter().request(context);
    }

    //请求是否签署知情书
    protected void requestConsents() {
        // Asks which informed consents the logged-in user must still sign; the reply fills
        // listInformedConsentsBeans through getConsents.
        RequestContext context = new RequestContext(QEQUEST_GET_CONSCONSENTS);
        context.setUserId(mUser.getId());
        getPresenter().request(context);
    }

    /**
     * Replaces the stored consents in place. An empty reply clears them, which lets doZalpPath
     * open the path screen directly.
     */
    public void getConsents(List<ListInformedConsentsBean> list) {
        listInformedConsentsBeans.clear();
        listInformedConsentsBeans.addAll(list);
    }

    private void setCheckData(SFHomeBean sfHomeBean) {

        // The inspection block states which source it holds, dossier, physical or neither. With
        // "neither" the whole check section is hidden and nothing else is read.
        if ("neither".equals(sfHomeBean.getInspections().getDossierOrPhysical())) {
            llCheckContainer.setVisibility(View.GONE);
        } else {
            llCheckContainer.setVisibility(View.VISIBLE);
            // The item list refreshes for both the dossier and the physical case before the header
            // fields are filled.
            healthFileDcsBeanList.clear();
            healthFileDcsBeanList.addAll(sfHomeBean.getInspections().getHealthFileDcs());
            sfCheckAdpter.notifyDataSetChanged();
            if ("dossier".equals(sfHomeBean.getInspections().getDossierOrPhysical())) {
                tvCheckDepartment.setText(sfHomeBean.getInspections().getDossier().getDepartment());
                tvCheckDate.setText(sfHomeBean.getInspections().getDossier().getHealingDate());
                // Healing type "1", "2" and "3" pick one of three visit-type labels; any other
                // value clears healthType and hides the label.
                if ("1".equals(sfHomeBean.getInspections().getDossier().getHealingType())) {
                    healthType = "门诊";
                    tvHealthType.setVisibility(View.VISIBLE);
                    tvHealthType.setText(healthType);
                } else if ("2".equals(sfHomeBean.getInspections().getDossier().getHealingType())) {
                    healthType = "住院";
                    tvHealthType.setVisibility(View.VISIBLE);
                    tvHealthType.setText(healthType);
                } else if ("3".equals(sfHomeBean.getInspections().getDossier().getHealingType())) {
                    healthType = "急诊";
                    tvHealthType.setVisibility(View.VISIBLE);
                    tvHealthType.setText(healthType);
                } else {
                    healthType = "";
                    tvHealthType.setVisibility(View.GONE);
                }
            } else if ("physical".equals(sfHomeBean.getInspections().getDossierOrPhysical())) {
                tvCheckDepartment.setText(sfHomeBean.getInspections().getPhysical().getDepartment());
                tvCheckDate.setText(sfHomeBean.getInspections().getPhysical().getPhysicalDate());
                if ("1".equals(sfHomeBean.getInspections().getPhysical().getHealingType())) {
                    healthType = "门诊";
                    tvHealthType.setVisibility(View.VISIBLE);
                    tvHealthType.setText(healthType);
                } else if ("2".equals(sfHomeBean.getInspections().getPhysical().getHealingType())) {
                    healthType = "住院";
                    tvHealthType.setVisibility(View.VISIBLE);
                    tvHealthType.setText(healthType);
                } else if ("3".equals(sfHomeBean.getInspections().getPhysical().getHealingType())) {
                    healthType = "急诊";
                    tvHealthType.setVisibility(View.VISIBLE);
                    tvHealthType.setText(healthType);
                } else {
                    healthType = "";
                    tvHealthType.setVisibility(View.GONE);
                }
            }
        }
        // The listener is set again on every load and captures this call's bean, so a tap opens
        // the record from the newest response. Both detail screens take the id under the same
        // extra key.
        tvCheckDetail.setOnClickListener(v -> {
            if ("dossier".equals(sfHomeBean.getInspections().getDossierOrPhysical())) {
                Intent intent = new Intent(this, BingLiDetailActivity.class);
                intent.putExtra("dossierId", sfHomeBean.getInspections().getDossier().getHealthDossierId());
                startActivity(intent);
            } else if ("physical".equals(sfHomeBean.getInspections().getDossierOrPhysical())) {
                Intent intent = new Intent(this, TiJianDetailActivity.class);
                intent.putExtra("dossierId", sfHomeBean.getInspections().getPhysical().getHealthPhysicalId());
                startActivity(intent);
            }
        });
        // Picks the detail screen by the item's dcFlag. Every branch passes dcId, "ftp" also
        // passes hospitalId, and an unmatched flag does nothing.
        sfCheckAdpter.setOnItemClickListener((adapter, view, position) -> {

            if ("ris".equals(sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcFlag())) {//检查
                Intent intent = new Intent(this, RisInfoActivity.class);
                intent.putExtra("dcId", sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcId());
                startActivity(intent);
            } else if ("lis".equals(sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcFlag())) {//化验
                Intent intent = new Intent(this, LisInfoActivity.class);
                intent.putExtra("dcId", sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcId());
                startActivity(intent);
            } else if ("emr".equals(sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcFlag())) {//病历
                Intent intentEr = new Intent(this, EmrInfoActivity.class);
                intentEr.putExtra("dcId", sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcId());
                startActivity(intentEr);
            } else if ("med".equals(sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcFlag())) {//处方
                Intent intent = new Intent(this, ListHisMedicineActivity.class);
                intent.putExtra("dcId", sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcId());
                startActivity(intent);
            } else if ("ftp".equals(sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcFlag())) {//影像
                Intent intent = new Intent(this, FtpListActivity.class);
                intent.putExtra("dcId", sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcId());
                intent.putExtra("hospitalId", sfHomeBean.getInspections().getHealthFileDcs().get(position).getHospitalId());
                startActivity(intent);
            } else if ("exa4".equals(sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                Intent intent = new Intent(this, ExaInfoActivity.class);
                intent.putExtra("dcId", sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcId());
                intent.putExtra("titleName", "体检报告");
                startActivity(intent);
            } else if ("exa2".equals(sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                Intent intent = new Intent(this, ExaInfo2Activity.class);
                intent.putExtra("dcId", sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcId());
                intent.putExtra("titleName", "体检报告");
                startActivity(intent);
            }
        });
    }

    private void setScheduleNext2Weeks(SFHomeBean sfHomeBean) {
        // Replaces the two-week schedule in place. The grid's adapter reads mListAppData directly,
        // so a notify is enough to redraw every day.
        mListAppData.clear();
        mListAppData.addAll(sfHomeBean.getScheduleForTheNextTwoWeeks());
        appointAdapter.notifyDataSetChanged();
    }


    private void setTeamDocData(SFHomeBean sfHomeBean) {
        // Refills the team strip in place and then sets its click listener again.
        docsWithinTheTeamBeanList.clear();
        docsWithinTheTeamBeanList.addAll(sfHomeBean.getDocsWithinTheTeam());
        sfTeamDocAdpter.notifyDataSetChanged();
        sfTeamDocAdpter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(this, "suifang_tuanduiyisheng");
            // isZsm is read when the tap happens, so the doctor page chosen follows the latest
            // home response or member pick.
            Intent intent = new Intent(this, isZsm ? ZBDoctorHomeActivity.class : DoctorHomeActivity.class);
            intent.putExtra("doctorId", docsWithinTheTeamBeanList.get(position).getDocId());
            intent.putExtra("fromSF", true);
            intent.putExtra("userId", userId);
            startActivity(intent);

        });
    }

    //评价
    private void setEvalustionData(SFHomeBean sfHomeBean) {
        //评价级别
        reRatingBar.setRating(sfHomeBean.getUserEvaluation().getStarNum());
        //评价人数
        if (sfHomeBean.getUserEvaluation().getTheNumberOfEvaluations() == 0) {
            // A count of zero shows the no-rating text. Otherwise the count is joined with a
            // suffix, so 12 shows as "12条评价". The star rating is set either way.
            tvJyNum.setText("暂无评价");
        } else {
            tvJyNum.setText(sfHomeBean.getUserEvaluation().getTheNumberOfEvaluations() + "条评价");
        }
    }

    private void setDocArticle(SFHomeBean sfHomeBean) {
        // An empty article list hides the section. getSFHomeData calls this after setShowView, so
        // the visibility chosen here is the one that stays.
        if (ToolsUtils.isEmptyList(sfHomeBean.getArticles())) {
            rlDoctorArticle.setVisibility(View.GONE);
        } else {
            rlDoctorArticle.setVisibility(View.VISIBLE);
            articlesBeanList.clear();
            articlesBeanList.addAll(sfHomeBean.getArticles());
            doctorArticleAdpter.notifyDataSetChanged();
            // The listener reads articlesBeanList, which was just refilled from this response, and
            // passes the doctorId in force at tap time.
            doctorArticleAdpter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("articalId", articlesBeanList.get(position).getArticleId());
                startActivity(intent);
            });
        }

    }

    private void setMedicalArrgentData(SFHomeBean sfHomeBean) {

        // Without a path the whole section is hidden. With a path but no steps only the list is
        // hidden, and the title still opens the path flow.
        if (sfHomeBean.getMedicalArrangeMent().isHasPath()) {
            rlMedicalArrgent.setVisibility(View.VISIBLE);
            if (ToolsUtils.isEmptyList(sfHomeBean.getMedicalArrangeMent().getStep())) {
                rvClinicSchedule.setVisibility(View.GONE);
            } else {
                rvClinicSchedule.setVisibility(View.VISIBLE);
                stepBeanList.clear();
                stepBeanList.addAll(sfHomeBean.getMedicalArrangeMent().getStep());
                medicalArrangeAdpter.notifyDataSetChanged();
                medicalArrangeAdpter.setOnItemClickListener((adapter, view, position) -> {
                    // Remembers the tapped step and marks the step destination before the consent
                    // flow starts, since initZlapSign runs only after every consent is signed.
                    sb = stepBeanList.get(position);
                    zlapFlag = 1;
                    doZalpPath();
                });
            }
        } else {
            rlMedicalArrgent.setVisibility(View.GONE);
        }
    }

    private void setDoctorsAndTeamsData(SFHomeBean sfHomeBean) {
        // The first doctor-and-team entry becomes the current context. The response must hold at
        // least one entry, which setShowView and onClick also read.
        doctorId = sfHomeBean.getDoctorsAndTeams().get(0).getDoctorId();
        doctorUnified = sfHomeBean.getDoctorsAndTeams().get(0).getUnifiedUserId();
        csmMsgId = sfHomeBean.getDoctorsAndTeams().get(0).getCsmMsgId();
        mListPopup.clear();
        mListPopup.addAll(sfHomeBean.getDoctorsAndTeams());
    }


    private void setUnfinishForm(SFHomeBean sfHomeBean) {

        // Html.fromHtml lets the unfinished-form count be drawn in its own color inside the tip
        // sentence; the tip shows even when the list is empty.
        tvFormFillingTitleTip.setText(Html.fromHtml("还有 <font color='#47B04B'>" + sfHomeBean.getCsmForm().getUnfinishCsmFormNum() + "</font> 条表单未完成"));
        if (ToolsUtils.isEmptyList(sfHomeBean.getCsmForm().getUnfinishCsmForms())) {
            rvFormFilling.setVisibility(View.GONE);
        } else {
            rvFormFilling.setVisibility(View.VISIBLE);
            unfinishCsmFormsBeanList.clear();
            unfinishCsmFormsBeanList.addAll(sfHomeBean.getCsmForm().getUnfinishCsmForms());
            formFillingAdpter.notifyDataSetChanged();
            // The form screen receives the plan id, link, writer, type flag, title and plan date
            // of the tapped form, plus the doctorId current at tap time.
            formFillingAdpter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(this, BQFKWebViewActivity.class);
                intent.putExtra("planId", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getPlanId());
                intent.putExtra("link", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getLink());
                intent.putExtra("writer", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getWriter());
                intent.putExtra("type_flag", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getTypeFlag());
                intent.putExtra("title", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getTitle());
                intent.putExtra("share", "1");
                intent.putExtra("shareTitle", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getTitle());
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("planDate", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getPlanExecDate());
                startActivity(intent);
            });
        }
    }

    private void setHealthData(SFHomeBean sfHomeBean) {

        // Only unread lecture articles are listed; with none, the strip is hidden.
        if (ToolsUtils.isEmptyList(sfHomeBean.getHealthLectureHall().getUnreadCsmArticles())) {
            rvHealthHall.setVisibility(View.GONE);
        } else {
            rvHealthHall.setVisibility(View.VISIBLE);
            unreadCsmArticlesBeanList.clear();
            unreadCsmArticlesBeanList.addAll(sfHomeBean.getHealthLectureHall().getUnreadCsmArticles());
            healthHallAdpter.notifyDataSetChanged();
            healthHallAdpter.setOnItemClickListener((adapter, view, position) -> {
                // Sends an analytics event before opening the article's plan page with the same
                // kind of extras as the form screen, except the doctor id and plan date.
                MobclickAgent.onEvent(this, "sf_item_jiankangjiangtang");
                Intent intent = new Intent(this, PlanInfoWebViewActivity.class);
                intent.putExtra("planId", sfHomeBean.getHealthLectureHall().getUnreadCsmArticles().get(position).getPlanId());
                intent.putExtra("link", sfHomeBean.getHealthLectureHall().getUnreadCsmArticles().get(position).getLink());
                intent.putExtra("writer", sfHomeBean.getHealthLectureHall().getUnreadCsmArticles().get(position).getWriter());
                intent.putExtra("type_flag", sfHomeBean.getHealthLectureHall().getUnreadCsmArticles().get(position).getTypeFlag());
                intent.putExtra("title", sfHomeBean.getHealthLectureHall().getUnreadCsmArticles().get(position).getTitle());
                intent.putExtra("share", "1");
                intent.putExtra("shareTitle", sfHomeBean.getHealthLectureHall().getUnreadCsmArticles().get(position).getTitle());
                startActivity(intent);
            });
        }
    }

    private void setShowView(SFHomeBean sfHomeBean) {
        // Flag "1" means a team card: the doctor-only parts are hidden, the team-doctor row
        // appears, and the card shows hospital, department and description. Any other value shows
        // a single doctor with title, specialty and short bio.
        if ("1".equals(sfHomeBean.getFlag())) {
            llShortIns.setClickable(false);
            llSfShanchang.setVisibility(View.GONE);
            rlDoctorArticle.setVisibility(View.GONE);
            llJyEvalute.setVisibility(View.GONE);
            rlChuzhen.setVisibility(View.GONE);
            rlTeamDoctor.setVisibility(View.VISIBLE);
            tvDoctorName.setText(sfHomeBean.getDoctorsAndTeams().get(0).getHosName());
            tvDoctorDept.setText(sfHomeBean.getDoctorsAndTeams().get(0).getDepName());
            tvShortCon.setText(sfHomeBean.getDoctorsAndTeams().get(0).getDepDesc());
            // With no avatar URL, Glide loads the bundled default doctor image, so the previous
            // card's picture never remains.
            if (!TextUtils.isEmpty(sfHomeBean.getDoctorsAndTeams().get(0).getDepAvatar())) {
                Glide.with(this).load(sfHomeBean.getDoctorsAndTeams().get(0).getDepAvatar()).into(ivDoctor);
            } else {
                Glide.with(this).load(R.drawable.doctor_default_new).into(ivDoctor);
            }
        } else {
            llShortIns.setClickable(true);
            llSfShanchang.setVisibility(View.VISIBLE);
            rlDoctorArticle.setVisibility(View.VISIBLE);
            llJyEvalute.setVisibility(View.VISIBLE);
            rlChuzhen.setVisibility(View.VISIBLE);
            rlTeamDoctor.setVisibility(View.GONE);
            tvDoctorName.setText(sfHomeBean.getDoctorsAndTeams().get(0).getDoctorName() + " " + sfHomeBean.getDoctorsAndTeams().get(0).getTitleName());
            tvDoctorDept.setText(sfHomeBean.getDoctorsAndTeams().get(0).getDailyName() + " " + sfHomeBean.getDoctorsAndTeams().get(0).getHosName());
            tvGoodAt.setText(sfHomeBean.getDoctorsAndTeams().get(0).getGoodDisease());
            tvShortCon.setText(sfHomeBean.getDoctorsAndTeams().get(0).getSimpleDesc());
            if (!TextUtils.isEmpty(sfHomeBean.getDoctorsAndTeams().get(0).getDoctorAvatar())) {
                Glide.with(this).load(sfHomeBean.getDoctorsAndTeams().get(0).getDoctorAvatar()).into(ivDoctor);
            } else {
                Glide.with(this).load(R.drawable.doctor_default_new).into(ivDoctor);
            }
        }
        //未读消息提示
        if ("1".equals(sfHomeBean.getDocServicesSetting().getHaveUnreadMessages())) {
            // Shown only for the value "1". INVISIBLE rather than GONE keeps the badge's space in
            // the layout; the other three services below use GONE instead.
            tvLeaveMsgNewTip.setVisibility(View.VISIBLE);
        } else {
            tvLeaveMsgNewTip.setVisibility(View.INVISIBLE);
        }
        //免费留言
        if ("1".equals(sfHomeBean.getDocServicesSetting().getHaveMessageService())) {
            tvFreeLeaveMsg.setVisibility(View.VISIBLE);
        } else {
            tvFreeLeaveMsg.setVisibility(View.GONE);
        }
        //健康日记
        if ("1".equals(sfHomeBean.getDocServicesSetting().getHealthLog())) {
            tvJianKangRiJi.setVisibility(View.VISIBLE);
        } else {
            tvJianKangRiJi.setVisibility(View.GONE);
        }
        //联系客服
        if ("1".equals(sfHomeBean.getDocServicesSetting().getContactCustomerService())) {
            tvLianXiKeFu.setVisibility(View.VISIBLE);
        } else {
            tvLianXiKeFu.setVisibility(View.GONE);
        }

        // The description is reset to unlimited lines and the expand label before measuring, so
        // getLineCount sees the full text of the new response.
        tvExpandAll.setText("展开");
        tvShortCon.setMaxLines(Integer.MAX_VALUE);
        tvShortCon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the measurement runs once per load rather than on every later
                // layout pass.
                tvShortCon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                lineCount = tvShortCon.getLineCount();
                // For example, 5 lines gives lineCount 5: the expand button appears and the view
                // is clamped to 2 lines, and expanding later restores all 5. Text of 2 lines or
                // fewer hides the button.
                if (lineCount > 2) {
                    tvExpandAll.setVisibility(View.VISIBLE);
                    tvShortCon.setLines(2);
                    tvShortCon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    tvExpandAll.setVisibility(View.GONE);
                    // Math.max keeps at least one line when the text is empty and lineCount is 0.
                    tvShortCon.setLines(Math.max(lineCount, 1));
                }
            }
        });

    }

    /**
     * True while a home request is in flight. onNetworkError uses it to tell a failed home load
     * from other failures.
     */
    private boolean isRequestHome;

    //随访首页
    protected void requestSFHomeData() {
        // Sends the current userId, docId and teamId, which may be empty after a member change,
        // along with a fixed disease id. The reply lands in getSFHomeData.
        isRequestHome = true;
        RequestContext context = new RequestContext(QEQUEST_SF_HOME_DATA);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("docId", doctorId);
        map.put("teamId", teamId);
        map.put("diseaseId", "1");
        context.setValueMap(map);
        getPresenter().request(context);
    }

    protected void initPopuptWindow() {
        // The team switcher lists mListPopup. Picking an entry resets every doctor field from it,
        // including csmMsgId, then reloads the home data for that doctor or team.
        ChooseTeamPop.chooseTeam(this, mListPopup).setOnItemClickListener((parent, view, position, id) -> {
            if (ChooseTeamPop.mPopWindow != null)
                ChooseTeamPop.mPopWindow.dismiss();
            SFListDocAndTeam4Json.DataBean dataBean = mListPopup.get(position);
            doctorUnified = dataBean.getUnifiedUserId();
            doctorId = dataBean.getDoctorId();
            teamId = dataBean.getTeamId();
            csmMsgId = dataBean.getCsmMsgId();
            // Copies the choice into HomeFragment's static fields, which are shared with that
            // screen. The member picker clears the same two fields.
            HomeFragment.doctorId = dataBean.getDoctorId();
            HomeFragment.teamId = dataBean.getTeamId();
            // A message status of "N" shows the unread badge right away, before the reload
            // replaces it from the service settings.
            tvLeaveMsgNewTip.setVisibility("N".equals(dataBean.getCsmMsgStatus()) ? View.VISIBLE : View.INVISIBLE);
            setVipView(dataBean);
            requestSFHomeData();
        });
    }


    @Override
    public void onBackPressed() {
        // Back opens HomeActivity with the transfer flag instead of only closing this screen;
        // neither back route calls finish().
        toHome("isTransfer");
    }

    private void toHome(String key) {
        Intent intent1 = new Intent(this, HomeActivity.class);
        intent1.putExtra(key, true);
        startActivity(intent1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it takes the same route to HomeActivity; other keys
        // keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toHome("isTransfer");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_switch_doc, R.id.ll_short_ins, R.id.ll_jy_evalute, R.id.rl_article_title, R.id.rl_change_user,
            R.id.rl_check_title, R.id.rl_clinic_schedule_title, R.id.rl_form_filling_title,
            R.id.rl_health_hall_title, R.id.tv_free_leave_msg, R.id.tv_jiankang_riji, R.id.tv_lianxi_kefu, R.id.tv_xufei,
            R.id.tv_to_buy, R.id.tv_expand_all, R.id.iv_buy_shizhi, R.id.iv_pregnancy_assistant})
    public void onClick(View view) {
        // One ButterKnife handler for all listed views, dispatched by view id.
        switch (view.getId()) {
            case R.id.iv_buy_shizhi:
                startActivity(new Intent(this, ZhuanBingGoodsListActivity.class));
                break;
            case R.id.tv_to_buy:
            case R.id.tv_xufei:
                // Both the buy and the renew buttons open the purchase screen with the current
                // doctor, team and unified ids.
                BuyZhuanBingServiceActivity.start(this, doctorUnified, teamId, doctorId);
                break;
            case R.id.iv_switch_doc:
                initPopuptWindow();
                break;
            case R.id.ll_short_ins://简介
                Intent smallIns = new Intent(this, AppShortInstructionActivity.class);
                // The brief-intro and rating screens both receive the response's first doctor
                // entry, cast to Serializable, so a home response must already be loaded.
                smallIns.putExtra("mExpertNewDetail4Json", (Serializable) sfHomeBean.getDoctorsAndTeams().get(0));
                startActivity(smallIns);
                break;
            case R.id.ll_jy_evalute://评价列表
                Intent intent = new Intent(this, AppEvalActivity.class);
                intent.putExtra("mExpertNewDetail4Json", (Serializable) sfHomeBean.getDoctorsAndTeams().get(0));
                startActivity(intent);
                break;
            case R.id.rl_article_title://文章列表
                toNewArticleListActivity();
                break;
            case R.id.rl_change_user://选择成员
                // Shows the member picker only after the family list reply arrives, through
                // getFamlilyList and showFamilyListDialog.
                requestFamilyList();
                break;
            case R.id.rl_check_title://查看全部检查
                MobclickAgent.onEvent(this, "chakanquanbu");
                toAllMedicalRecords2Activity();
                break;
            case R.id.rl_clinic_schedule_title://就诊计划
                // The title tap marks the overview destination; once every consent is signed it
                // opens the full path list rather than a single step.
                zlapFlag = 0;
                doZalpPath();
                break;
            case R.id.rl_form_filling_title://表单填写
                MobclickAgent.onEvent(this, "sf_biaodantianxie");
                toHomePageWebActivity(1, "表单填写");
                break;
            case R.id.rl_health_hall_title://健康讲堂
                MobclickAgent.onEvent(this, "sf_jiankangjiangtang");
                toHomePageWebActivity(2, "健康讲堂");
                break;
            case R.id.tv_expand_all:
                // Compares with the collapse label: if it is showing, the text folds back to 2
                // lines; otherwise it opens to the measured lineCount and the label switches to
                // collapse.
                if ("收起".equals(tvExpandAll.getText().toString())) {
                    tvShortCon.setLines(2);
                    tvExpandAll.setText("展开");
                    Drawable drawableBottom2 = getResources().getDrawable(R.drawable.point_bottom_gray);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are set to its own size first.
                    drawableBottom2.setBounds(0, 0, drawableBottom2
                            .getMinimumWidth(), drawableBottom2.getMinimumHeight());
                    tvExpandAll.setCompoundDrawables(null, null, drawableBottom2, null);
                    tvShortCon.invalidate();
                } else {
                    // Uses the count measured in setShowView; it is only meaningful after a home
                    // response has been laid out.
                    tvShortCon.setLines(lineCount);
                    tvExpandAll.setText("收起");
                    Drawable drawableBottom = getResources().getDrawable(R.drawable.iv_sf_top);
                    drawableBottom.setBounds(0, 0, drawableBottom
                            .getMinimumWidth(), drawableBottom.getMinimumHeight());
                    tvExpandAll.setCompoundDrawables(null, null, drawableBottom, null);
                    tvShortCon.invalidate();
                }

                break;
            case R.id.tv_free_leave_msg:
                toLeaveMessageActivity();
                break;
            case R.id.tv_jiankang_riji:
                toHealth();
                break;
            case R.id.tv_lianxi_kefu:
                // Asks for call permission through RxPermissions; the RequestPermission callback
                // onRequestPermissionSuccess then shows the phone dialog.
                PermissionUtils.callPhone(this, new RxPermissions(this));
                break;
            case R.id.iv_pregnancy_assistant:

                // The popup gets the gestational weeks from the loaded response. Choice 0 and
                // choice 1 each open a web page whose URL is built from a constant template filled
                // with doctorId and then userId; other choices do nothing.
                new PopPregnancyAssitant().createPop(this, ivPregnancyAssistant,
                        sfHomeBean.getFetalMovement().getGestationalWeeks(), type -> {
                            if (type == 0) {
                                String url = String.format(ConstICare.API_TAI_DONG, doctorId, userId);
                                Intent intentTD = new Intent(ZBSFActivity.this, WebViewActivity.class);
                                intentTD.putExtra("title", "胎动");
                                intentTD.putExtra("url", url);
                                startActivity(intentTD);
                            } else if (type == 1) {
                                String url = String.format(ConstICare.API_WEIGHT_FILE, doctorId, userId);
                                Intent intentTD = new Intent(ZBSFActivity.this, WebViewActivity.class);
                                intentTD.putExtra("title", "孕期体重档案");
                                intentTD.putExtra("url", url);
                                startActivity(intentTD);
                            }

                        });
                break;
            default:
                break;

        }
    }

    /**
     * Unlike back, this opens HomeActivity with the health flag and finishes this screen.
     */
    private void toHealth() {
        toHome("isShowHealth");
        finish();
    }

    private void showPhoneDialog() {
        // A small dialog with call and cancel buttons. The call intent dials a fixed number with
        // ACTION_CALL.
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        View view1 = View.inflate(this, R.layout.dialog_phone, null);
        TextView tv_phone = view1.findViewById(R.id.tv_phone);
        TextView tv_call = view1.findViewById(R.id.tv_call);
        TextView tv_cancel = view1.findViewById(R.id.tv_cancel);
        tv_call.getPaint().setFakeBoldText(true);

        tv_call.setOnClickListener(v -> {
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "010-55501234"));
            // Without CALL_PHONE granted the tap returns early and the dialog stays open.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
            dialog.dismiss();
        });

        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tv_phone.setText("010-55501234");
        dialog.setView(view1);
        dialog.show();
    }

    /**
     * Adapter for the horizontal day grid. It is built on mListdata, and getView reads mListdata
     * and mListAppData straight from the activity.
     */
    class AppointAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> list;

        public AppointAdapter(List<String> list, Context context) {
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: a fresh row is inflated once and its five text views are
            // cached in the tag.
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.schedule_grid_item, null);
                holder = new ViewHolder();
                holder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
                holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tv_zao = (TextView) convertView.findViewById(R.id.tv_zao);
                holder.tv_xia = (TextView) convertView.findViewById(R.id.tv_xia);
                holder.tv_wan = (TextView) convertView.findViewById(R.id.tv_wan);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Splits the day label made by getFetureDate into its date part, index 0, and weekday
            // part, index 1.
            String txt = mListdata.get(position);
            String[] datetxt = txt.split(",");
            holder.tv_week.setText(datetxt[1]);
            holder.tv_date.setText(DateUtil.formatTime(datetxt[0]));
            // Cleared first so a slot without a schedule in the current data shows nothing and
            // ignores taps.
            holder.tv_zao.setText("");
            holder.tv_zao.setTag(R.id.tag_first, null);
            holder.tv_xia.setText("");
            holder.tv_xia.setTag(R.id.tag_first, null);
            holder.tv_wan.setText("");
            holder.tv_wan.setTag(R.id.tag_first, null);
            for (int i = 0; i < mListAppData.size(); i++) {
                SFHomeBean.ScheduleForTheNextTwoWeeksBean bean = mListAppData.get(i);
                // A schedule matches when its date text contains this day's date part. More than
                // one schedule can match; a later entry for the same period overwrites an earlier
                // one.
                if (bean.getSchedule_date().contains(datetxt[0])) {
                    // Time period "A", "B" and "C" fill the slots that the click handlers open as
                    // morning, afternoon and evening; other periods are ignored.
                    switch (bean.getTimePeriod()) {
                        case "A":
                            holder.tv_zao.setText(bean.getResourceName());
                            holder.tv_zao.setTag(R.id.tag_first, bean.getScheduleId());
                            // tag_two holds the remaining quota as an Integer for the click
                            // handler. Two resource names get one text color and every other name
                            // gets a second one.
                            holder.tv_zao.setTag(R.id.tag_two, Integer.valueOf(bean.getQuota()));
                            if ("专家门诊".equals(bean.getResourceName()) || "特需门诊".equals(bean.getResourceName())) {
                                holder.tv_zao.setTextColor(Color.parseColor("#FFF77062"));
                            } else {
                                holder.tv_zao.setTextColor(Color.parseColor("#FF47B04B"));
                            }
                            break;
                        case "B":
                            holder.tv_xia.setText(bean.getResourceName());
                            holder.tv_xia.setTag(R.id.tag_first, bean.getScheduleId());
                            holder.tv_xia.setTag(R.id.tag_two, Integer.valueOf(bean.getQuota()));
                            if ("专家门诊".equals(bean.getResourceName()) || "特需门诊".equals(bean.getResourceName())) {
                                holder.tv_xia.setTextColor(Color.parseColor("#FFF77062"));
                            } else {
                                holder.tv_xia.setTextColor(Color.parseColor("#FF47B04B"));
                            }
                            break;
                        case "C":
                            holder.tv_wan.setText(bean.getResourceName());
                            holder.tv_wan.setTag(R.id.tag_first, bean.getScheduleId());
                            holder.tv_wan.setTag(R.id.tag_two, Integer.valueOf(bean.getQuota()));
                            if ("专家门诊".equals(bean.getResourceName()) || "特需门诊".equals(bean.getResourceName())) {
                                holder.tv_wan.setTextColor(Color.parseColor("#FFF77062"));
                            } else {
                                holder.tv_wan.setTextColor(Color.parseColor("#FF47B04B"));
                            }
                            break;
                    }
                }

            }

            // A tap opens booking only when the slot holds a schedule id and its quota is not
            // zero; a zero quota shows a full message instead. The id is checked first, so a quota
            // tag left over from an earlier row is never read for an empty slot.
            holder.tv_zao.setOnClickListener(v -> {
                String scheduleId = (String) holder.tv_zao.getTag(R.id.tag_first);
                if (TextUtils.isEmpty(scheduleId)) return;
                int quota = (int) holder.tv_zao.getTag(R.id.tag_two);
                if (quota == 0) {
                    ToastUtil.showMessage("预约人数已满，请选择其他时间");
                    return;
                }
                Intent intent = new Intent(ZBSFActivity.this, NewListAppointmentActivity.class);
                intent.putExtra("scheduleId", scheduleId);
                // datetxt is captured per row, so each slot books the date of its own column along
                // with the doctorId current at tap time.
                intent.putExtra("date", datetxt[0]);
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("time", "上午");
                startActivity(intent);
            });

            holder.tv_xia.setOnClickListener(v -> {
                String scheduleId = (String) holder.tv_xia.getTag(R.id.tag_first);
                if (TextUtils.isEmpty(scheduleId)) return;
                int quota = (int) holder.tv_xia.getTag(R.id.tag_two);
                if (quota == 0) {
                    ToastUtil.showMessage("预约人数已满，请选择其他时间");
                    return;
                }
                Intent intent = new Intent(ZBSFActivity.this, NewListAppointmentActivity.class);
                intent.putExtra("scheduleId", scheduleId);
                intent.putExtra("date", datetxt[0]);
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("time", "下午");
                startActivity(intent);
            });

            holder.tv_wan.setOnClickListener(v -> {
                String scheduleId = (String) holder.tv_wan.getTag(R.id.tag_first);
                if (TextUtils.isEmpty(scheduleId)) return;
                int quota = (int) holder.tv_wan.getTag(R.id.tag_two);
                if (quota == 0) {
                    ToastUtil.showMessage("预约人数已满，请选择其他时间");
                    return;
                }
                Intent intent = new Intent(ZBSFActivity.this, NewListAppointmentActivity.class);
                intent.putExtra("scheduleId", scheduleId);
                intent.putExtra("date", datetxt[0]);
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("time", "晚上");
                startActivity(intent);
            });

            return convertView;
        }


    }

    /**
     * Caches one grid cell's weekday, date and three time-slot views.
     */
    class ViewHolder {
        public TextView tv_week;
        public TextView tv_date;
        public TextView tv_zao;
        public TextView tv_xia;
        public TextView tv_wan;
    }

    /**
     * Permission callback from PermissionUtils; both contact-service routes end here once call
     * permission is granted.
     */
    @Override
    public void onRequestPermissionSuccess() {
        showPhoneDialog();
    }

    /**
     * With no pending consents the path list opens directly, whatever zlapFlag says. Otherwise the
     * consent dialogs run first.
     */
    private void doZalpPath() {
        if (listInformedConsentsBeans.size() == 0) {
            doHealthPath();
        } else {
            initZlapDialog();
        }
    }

    /**
     * One-based position of the next consent to show. It is never reset in this class, so once
     * every consent is signed later taps go straight to the destination.
     */
    private int clickPosi = 1;

    private void initZlapDialog() {
        // Past the last consent the flow ends: flag 0 opens the path list and flag 1 opens the
        // remembered step. For example, with 2 consents, clickPosi 3 means both are signed.
        if (clickPosi > listInformedConsentsBeans.size()) {
            if (zlapFlag == 0) {
                doHealthPath();
            } else if (zlapFlag == 1) {
                //启动到诊疗计划详情页面
                initZlapSign();
            }
            return;
        }
        // Shows the consent at clickPosi, converted to a zero-based index. Refusing leaves
        // clickPosi unchanged, so the next tap shows the same consent again.
        ZlapTipDialog dialog1 = new ZlapTipDialog();
        dialog1.showDialog(this, listInformedConsentsBeans.get(clickPosi - 1));
        dialog1.setOnActionClickListener(new ZlapTipDialog.onActionClickListener() {
            @Override
            public void onAcceptClick() {
                // Signing runs off the UI thread on a newly created cached pool; onPostExecute
                // continues the sequence on the UI thread.
                new AcceptSignTask().executeOnExecutor(Executors.newCachedThreadPool());
            }

            @Override
            public void onRefuseClick() {
            }
        });
    }

    /**
     * Opens the detail page of step sb with the running-status label; it needs a step tap to have
     * set sb.
     */
    private void initZlapSign() {

        Intent intent = new Intent(this, HealingPathDetailActivity.class);
        intent.putExtra("itemId", sb.getId());
        intent.putExtra("itemName", sb.getItem_name());
        intent.putExtra("itemStatus", getResources().getString(R.string.status_onrunning));
        startActivity(intent);
    }

    /**
     * 处理签署知情同意书的逻辑
     */
    private class AcceptSignTask extends AsyncTask<Void, Void, Void> {
        /**
         * Result of the sign call, read in onPostExecute. It stays null only if the task was
         * cancelled before doing any work.
         */
        AcceptSign4Json acceptSign4Json;
        AcceptSign acceptSign = new AcceptSign();

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                acceptSign.userId = mUser.getId();
                // Signs the consent at the current clickPosi for the logged-in account, which is
                // not necessarily the displayed family member, using that consent's hospital id.
                acceptSign.hosId = listInformedConsentsBeans.get(clickPosi - 1).getHosId();
                acceptSign4Json = EvalutedoctService.getInstance()
                        .acceptSign(acceptSign);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure still yields a non-null result, which onPostExecute shows.
                acceptSign4Json = new AcceptSign4Json(false, "系统异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {

                // A signed consent advances to the next one; a failure shows its message and
                // stays on this consent.
                if (acceptSign4Json == null) {
                    return;
                }
                if (!acceptSign4Json.success) {
                    ToastUtil.showMessage(acceptSign4Json.msg);
                    return;
                }
                clickPosi++;
                initZlapDialog();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Calls the AsyncTask base method after the sequence step, even when the try block
            // returned early or failed.
            super.onPostExecute(result);
        }

    }

    /**
     * Opens the list of all healing paths.
     */
    private void doHealthPath() {
        startActivity(new Intent(this, AllHealingPathActivity.class));
    }

    private void toNewArticleListActivity() {
        Intent intent = new Intent(this, NewArticleListActivity.class);
        intent.putExtra("doctorId", doctorId);
        startActivity(intent);
    }

    private void toAllMedicalRecords2Activity() {
        // Opens the full inspection list with no extras.
        Intent intent = new Intent(this, SFInspectionsActivity.class);
        startActivity(intent);
    }

    private void toLeaveMessageActivity() {

        // Logs an analytics event, then opens messaging with the current doctor, message thread,
        // user, VIP flag and record URL.
        MobclickAgent.onEvent(this, "liuyan");
        Intent intent2 = new Intent(this, LeaveMessageActivity.class);
        intent2.putExtra("doctor_id", doctorId);
        intent2.putExtra("doctorUnified", doctorUnified);
        intent2.putExtra("csmMsgId", csmMsgId);
        intent2.putExtra("userId", userId);
        intent2.putExtra("isVip", isVip);
        intent2.putExtra("recordUrl", recordUrl);
        startActivity(intent2);
    }

    /**
     * Reply to requestFamilyList; hands the members to the picker popup.
     */
    public void getFamlilyList(List<FamilyMember> data) {

        showFamilyListDialog(data);
    }

    public void getSFHomeData(SFHomeBean sfHomeBean) {

        // Clearing both flags here lets onResume reload from now on and makes later network errors
        // fall back to a toast.
        isFirst = false;
        isRequestHome = false;
        getTipsHelper().hideLoading();
        this.sfHomeBean = sfHomeBean;
        // Closes the retry popup from onNetworkError if one is showing.
        if (PopWait.mPopWindow != null) {
            PopWait.mPopWindow.dismiss();
        }
        // setEndDate runs first so isZsm is current before the sections that depend on it.
        // setShowView runs before setDocArticle, whose article visibility then overrides the one
        // set for the team card.
        setEndDate(sfHomeBean);
        //医生或团队信息显示
        setShowView(sfHomeBean);
        //健康讲堂
        setHealthData(sfHomeBean);
        //是否有未填写的表单
        setUnfinishForm(sfHomeBean);
        //当前医生信息及切换列表
        setDoctorsAndTeamsData(sfHomeBean);
        //就诊安排
        setMedicalArrgentData(sfHomeBean);
        //医生文章
        setDocArticle(sfHomeBean);
        //显示评价
        setEvalustionData(sfHomeBean);
        //显示成员医生
        setTeamDocData(sfHomeBean);
        setFMIcon(sfHomeBean);
        //下两周数据
        setScheduleNext2Weeks(sfHomeBean);
        //设置就诊信息
        setCheckData(sfHomeBean);
    }

    private void setEndDate(SFHomeBean sfHomeBean) {
        // MessageFormat puts the end date into the expiry label at {0}.
        tvEndDate.setText(MessageFormat.format("服务到期时间:{0}", sfHomeBean.getEndDate()));
        isZsm = sfHomeBean.isZsm();
        setShowZBTip();
    }

    private void setFMIcon(SFHomeBean sfHomeBean) {

    }

    private void setShowZBTip() {
        // isZsm true shows the service sections and the goods icon and hides the not-bought tip;
        // false does the reverse.
        if (isZsm) {
            llSfContainer.setVisibility(View.VISIBLE);
            rlNoBuyTip.setVisibility(View.GONE);
            ivBuyShiZhi.setVisibility(View.VISIBLE);
        } else {
            llSfContainer.setVisibility(View.GONE);
            rlNoBuyTip.setVisibility(View.VISIBLE);
            ivBuyShiZhi.setVisibility(View.GONE);
        }
    }

    /**
     * 显示好友列表数据
     */
    private void showFamilyListDialog(final List<FamilyMember> data) {

        // Picking the member who is already shown does nothing. Any other pick switches the page
        // to that member and clears the doctor and team context.
        SeclectedMemberPop.seclectedMember(this, data).setOnItemClickListener((parent, view, position, id) -> {
            if (SeclectedMemberPop.mPopWindow != null)
                SeclectedMemberPop.mPopWindow.dismiss();
            FamilyMember familyMember = data.get(position);
            if (familyMember.user_id.equals(userId)) return;
            name = familyMember.name;
            userId = familyMember.user_id;
            userAvatarUrl = familyMember.userAvatarUrl;
            tvName.setText(name);
            // Stores the picked member as JSON under "family" in shared preferences.
            SPUtils.put(this, "family", new Gson().toJson(familyMember));
            // Cleared so the next home request asks the server for this member's own doctor and
            // team; the static copies in HomeFragment are cleared with them.
            doctorId = "";
            teamId = "";
            HomeFragment.teamId = "";
            HomeFragment.doctorId = "";
            GlideImageLoader.loadHeader(this, userAvatarUrl, R.drawable.user_default, R.drawable.user_default, ivHead);
            // The server save runs on its own thread. isZsm is assigned next on the UI thread,
            // before that thread's posted callback can run, so the callback sees the new member's
            // flag.
            saveSelectedUser(mUser.getId(), familyMember);

            isZsm = familyMember.flag;
            setShowZBTip();
        });
    }

    /**
     * 家庭成员被选中后保存后台
     */
    private void saveSelectedUser(final String loginId, final FamilyMember csmUsers) {
        // Saves the member selection on a plain background thread and posts the result to the UI
        // thread.
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy bb = null;

            @Override
            public void run() {
                bb = UserService.getInstance().saveSelectedUser(loginId, csmUsers.user_id, csmUsers.userAvatarUrl, csmUsers.name, csmUsers.isCsmUser);
                ZBSFActivity.this.runOnUiThread(() -> {
                    // Status 200 with a service reloads through the selected-user request, which
                    // then requests home data. Any other status shows the server's message.
                    if (bb.status == 200) {
                        if (isZsm) {
                            requestSelectedUserData();
                        }
                    } else {
                        ToastUtil.showMessage(bb.msg);
                    }
                });
            }
        }).start();
    }

    private void toHomePageWebActivity(int item, String title) {
        Intent intent = new Intent(this, HomePageWebviewActivity.class);
        // Builds the page URL from the section number, 1 for forms and 2 for the lecture hall, and
        // the current userId.
        String url = String.format("https://followup.example/jklwx/followup/follow/%s?flag=APP&userId=%s",
                item, userId);
        intent.putExtra("url", url);
        intent.putExtra("userId", userId);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Set once the user retries from the wait popup; it is only ever set to true here.
     */
    private boolean isDelayRequest;

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable error) {
        // After one retry, every later network error returns here without any message.
        if (isDelayRequest) return;
        // A failed home load right after a purchase shows a wait popup with call, leave and retry
        // actions instead of a toast.
        if (isFromBuy && isRequestHome) {

            new PopWait().show(this, new PopWait.onConfirmItemClickListener() {
                @Override
                public void onConfirmItemClick() {
                    PermissionUtils.callPhone(ZBSFActivity.this, new RxPermissions(ZBSFActivity.this));
                }

                @Override
                public void onFinish() {
                    toHome("isTransfer");
                }

                @Override
                public void onRequest() {
                    // Retrying restarts the whole chain from the selected-user request rather than
                    // resending only the home request.
                    isDelayRequest = true;
                    requestSelectedUserData();
                }
            });
        } else {
            ToastUtil.showMessage(error.message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the home data on every return to this screen, but only after the first load
        // and while the member has a service.
        if (!isFirst && isZsm) {
            requestSFHomeData();
        }
    }

    private void setVipView(SFListDocAndTeam4Json.DataBean dataBean) {
        // The consultation label and title follow the chosen entry's VIP flag; the non-VIP texts
        // differ from those set in initView and initDataView.
        tvFreeLeaveMsg.setText(dataBean.isVipFlag() ? "在线咨询" : "免费留言");
        isVip = dataBean.isVipFlag();
        getTvTitle().setText(isVip ? "VIP特权" : "我的随访");
    }

}
