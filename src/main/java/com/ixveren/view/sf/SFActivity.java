/*
 * Renders a follow-up home screen for one selected family member and one doctor or team. initView
 * prepares every list and adapter, then asks the presenter for the selected user and for the
 * informed-consent list. The selected-user result fixes userId and triggers the home-data request.
 * The home-data result is fanned out to one setter per screen section. Switching the doctor or
 * team, or the family member, rewrites the shared id fields (userId, doctorId, teamId,
 * doctorUnified, csmMsgId) and requests again. Opening a healing path first walks the user through
 * any pending consents, one AsyncTask signature per consent.
 */
package com.ixveren.view.sf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.doctor.consult.ConsultActivity;
import com.ixveren.view.doctor.home.DoctorHomeActivity;
import com.ixveren.view.health.bldetail.BingLiDetailActivity;
import com.ixveren.view.health.tjdetail.TiJianDetailActivity;
import com.ixveren.view.home.HomeFragment;
import com.ixveren.view.inspections.SFInspectionsActivity;
import com.ixveren.view.mine.record.UserEvaluateActivity;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ixveren.widgets.recyclerview.custom.CustomNestedScrollView;
import com.umeng.analytics.MobclickAgent;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

@RequiresPresenter(SFPresenter.class)
public class SFActivity extends BaseToolbarActivity<SFPresenter> {

    /**
     * Intent extra keys written by start() and read back in initView and initDataView; RECORDURL
     * is reused as the key when forwarding the record URL to the leave-message screen.
     */
    public static final String DOCTORID = "doctorId";
    public static final String TEAMID = "teamId";
    public static final String ISVIP = "isVip";
    public static final String DOCTORUNIFIED = "doctorUnified";
    public static final String RECORDURL = "recordUrl";


    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_pregnancy_assistant)
    ImageView ivPregnancyAssistant;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_switch_doc)
    ImageView ivSwitchDoc;
    @BindView(R.id.rl_change_user)
    RelativeLayout rlChangeUser;
    @BindView(R.id.rv_health_hall)
    RecyclerView rvHealthHall;
    @BindView(R.id.rl_health_hall_title)
    RelativeLayout rlHealthHallTitle;
    @BindView(R.id.rl_health_hall)
    RelativeLayout rlHealthHall;
    @BindView(R.id.tv_health_hall_title)
    TextView tvHealthHallTitle;
    @BindView(R.id.tv_health_hall_title_tip)
    TextView tvHealthHallTitleTip;
    @BindView(R.id.iv_health_hall_point_right)
    ImageView ivHealthHallPointRight;
    @BindView(R.id.rl_form_container)
    RelativeLayout rlFormContainer;
    @BindView(R.id.tv_form_filling_title)
    TextView tvFormFillingTitle;
    @BindView(R.id.tv_form_filling_title_tip)
    TextView tvFormFillingTitleTip;
    @BindView(R.id.iv_form_filling_point_right)
    ImageView ivFormFillingPointRight;
    @BindView(R.id.rl_form_filling_title)
    RelativeLayout rlFormFillingTitle;
    @BindView(R.id.rv_form_filling)
    RecyclerView rvFormFilling;
    @BindView(R.id.ll_check_container)
    LinearLayout llCheckContainer;
    @BindView(R.id.rl_check_title)
    RelativeLayout rlCheckTitle;
    @BindView(R.id.tv_check_title)
    TextView tvCheckTitle;
    @BindView(R.id.iv_check_point_right)
    ImageView ivCheckPointRight;
    @BindView(R.id.ll_sf_shanchang)
    LinearLayout llSfShanchang;
    @BindView(R.id.ll_doctor)
    RelativeLayout llDoctor;
    @BindView(R.id.rl_visit_info_title)
    RelativeLayout rlVisitInfoTitle;
    @BindView(R.id.tv_visit_info_title)
    TextView tvVisitInfoTitle;
    @BindView(R.id.rl_medical_arrgent)
    RelativeLayout rlMedicalArrgent;
    @BindView(R.id.rv_clinic_schedule)
    RecyclerView rvClinicSchedule;
    @BindView(R.id.iv_clinic_schedule_point_right)
    ImageView ivClinicSchedulePointRight;
    @BindView(R.id.rl_clinic_schedule_title)
    RelativeLayout rlClinicScheduleTitle;
    @BindView(R.id.tv_clinic_schedule_title)
    TextView tvClinicScheduleTitle;
    @BindView(R.id.rl_doctor_article)
    RelativeLayout rlDoctorArticle;
    @BindView(R.id.rl_article_title)
    RelativeLayout rlArticleTitle;
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.iv_article_point_right)
    ImageView ivArticlePointRight;
    @BindView(R.id.rv_article)
    RecyclerView rvArticle;
    @BindView(R.id.iv_doctor)
    CircleImageView ivDoctor;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_doctor_hos)
    TextView tvDoctorHos;
    @BindView(R.id.tv_doctor_dept)
    TextView tvDoctorDept;
    @BindView(R.id.tv_good_at)
    TextView tvGoodAt;
    @BindView(R.id.tv_expand_all)
    TextView tvExpandAll;
    @BindView(R.id.tv_short_con)
    TextView tvShortCon;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.tv_jy_num)
    TextView tvJyNum;
    @BindView(R.id.re_ratingBar)
    RatingBar reRatingBar;
    @BindView(R.id.tv_free_leave_msg)
    TextView tvFreeLeaveMsg;
    @BindView(R.id.tv_graphic_consultation)
    TextView tvGraphicConsultation;
    @BindView(R.id.tv_telephone_consultation)
    TextView tvTelephoneConsultation;
    @BindView(R.id.tv_appointment_plus)
    TextView tvAppointmentPlus;
    @BindView(R.id.ll_jy_evalute)
    RelativeLayout llJyEvalute;
    @BindView(R.id.ll_short_ins)
    LinearLayout llShortIns;
    @BindView(R.id.rl_chuzhen)
    RelativeLayout rlChuzhen;
    @BindView(R.id.rl_team_title)
    RelativeLayout rlTeamTitle;
    @BindView(R.id.tv_team_title)
    TextView tvTeamTitle;
    @BindView(R.id.rl_team_doctor)
    RelativeLayout rlTeamDoctor;
    @BindView(R.id.rv_team)
    RecyclerView rvTeam;
    @BindView(R.id.ll_supply)
    LinearLayout llSupply;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.ll_continer)
    LinearLayout llContainer;
    /**
     * The scroll view also serves as the host for loading and tip views through setTipView in
     * initView.
     */
    @BindView(com.lxj.xpopup.R.id.scrollView)
    CustomNestedScrollView scrollView;

    /**
     * Horizontal two-week schedule grid; it holds one column per entry in mListdata, and
     * setGridView sizes it.
     */
    @BindView(R.id.gridview)
    GridView gridView;

    @BindView(R.id.tv_check_department)
    TextView tvCheckDepartment;
    @BindView(R.id.tv_check_date)
    TextView tvCheckDate;
    @BindView(R.id.tv_check_detail)
    TextView tvCheckDetail;
    @BindView(R.id.rv_check)
    RecyclerView rvCheck;
    @BindView(R.id.tv_leave_message_new_tip)
    TextView tvLeaveMsgNewTip;
    @BindView(R.id.tv_health_type)
    TextView tvHealthType;

    public SharedPreferences.Editor et_user;
    public SharedPreferences sf_user;
    /**
     * Adapters are created once in initDataView and kept for the life of the screen; each is bound
     * to one of the list fields below.
     */
    private HealthHallAdpter healthHallAdpter;
    private FormFillingAdpter formFillingAdpter;
    private SFCheckAdpter sfCheckAdpter;
    /**
     * Each list here is handed to its adapter in initDataView and later refilled in place with
     * clear() and addAll(), followed by notifyDataSetChanged(). Assigning a new list to one of
     * these fields would leave the adapter rendering the old instance.
     */
    private List<SFHomeBean.HealthLectureHallBean.UnreadCsmArticlesBean> unreadCsmArticlesBeanList = new ArrayList<>();
    private List<SFHomeBean.CsmFormBean.UnfinishCsmFormsBean> unfinishCsmFormsBeanList = new ArrayList<>();
    private List<SFHomeBean.MedicalArrangeMentBean.StepBean> stepBeanList = new ArrayList<>();
    private List<SFHomeBean.ArticlesBean> articlesBeanList = new ArrayList<>();
    private List<SFHomeBean.DocsWithinTheTeamBean> docsWithinTheTeamBeanList = new ArrayList<>();
    /**
     * Doctor and team choices shown by ChooseTeamPop; the popup's click handler reads the chosen
     * entry from this same list by position.
     */
    private List<SFListDocAndTeam4Json.DataBean> mListPopup = new ArrayList<>();
    /**
     * Schedule entries from the home data; AppointAdapter scans all of them for every grid cell it
     * draws.
     */
    private List<SFHomeBean.ScheduleForTheNextTwoWeeksBean> mListAppData = new ArrayList<>();
    private List<SFHomeBean.InspectionsBean.HealthFileDcsBean> healthFileDcsBeanList = new ArrayList<>();
    /**
     * Pending informed consents; an empty list lets a healing-path tap navigate at once, and a
     * non-empty list starts the consent dialog chain.
     */
    private List<ListInformedConsentsBean> listInformedConsentsBeans = new ArrayList<>();

    /**
     * doctorId, teamId and doctorUnified start from the intent extras and are overwritten by home
     * data, by the team popup, and on a family switch, where doctorId and teamId are cleared.
     * userId comes from the selected-user result; all three ids go into every home request.
     */
    private String userId, doctorId, teamId, doctorUnified, name,recordUrl;
    private String userAvatarUrl;
    private MedicalArrangeAdpter medicalArrangeAdpter;
    private DoctorArticleAdpter doctorArticleAdpter;
    private SFTeamDocAdpter sfTeamDocAdpter;
    private String healthType;
    private SFHomeBean sfHomeBean;

    /**
     * Fourteen "yyyy-MM-dd,weekday" strings built by initCalendar, one per grid column;
     * AppointAdapter splits each one on the comma.
     */
    private List<String> mListdata = new ArrayList<>();
    private AppointAdapter appointAdapter;
    /**
     * Stays true until the first home data arrives; it keeps onResume from sending a home request
     * before initView's own request chain has completed.
     */
    private boolean isFirst = true;
    private UserInfo mUser;

    /**
     * Request codes carried by RequestContext so the presenter can tell the four requests apart.
     */
    public static final int QEQUEST_FAMILYLIST_DATA = 1;
    public static final int QEQUEST_SF_HOME_DATA = 2;
    public static final int QEQUEST_SELECTED_USER = 3;
    public static final int QEQUEST_GET_CONSCONSENTS = 4;

    /**
     * The healing-path step the user tapped, kept so doZlapIntent can open it after the consent
     * chain finishes.
     */
    private SFHomeBean.MedicalArrangeMentBean.StepBean sb;
    /**
     * One-based cursor into listInformedConsentsBeans: dialog n shows consent n-1. It only ever
     * increases in this class, so consents already accepted are not shown again while the activity
     * lives.
     */
    private int clickPosi = 1;
    /**
     * Message-thread id of the current doctor or team, taken from the first doctors-and-teams
     * entry or from the popup choice, and passed to the leave-message screen.
     */
    private String csmMsgId;
    private boolean isVip;
    /**
     * Chooses where initZlapDialog goes once all consents are accepted: 0 opens the all-paths list
     * (section title tap), 1 opens the tapped step in sb.
     */
    private int zlapFlag;
    /**
     * Set by the layout listener in setShowView; the expand button restores tvShortCon to this
     * many lines.
     */
    private int lineCount; //总行数


    /**
     * Launches the screen with the initial doctor, team, unified user id, VIP flag and record URL
     * as extras.
     */
    public static void start(Context context, String doctorId, String teamId, String doctorUnified,boolean vip,String recordUrl) {
        Intent starter = new Intent(context, SFActivity.class);
        starter.putExtra(DOCTORID, doctorId);
        starter.putExtra(TEAMID, teamId);
        starter.putExtra(DOCTORUNIFIED, doctorUnified);
        starter.putExtra(ISVIP, vip);
        starter.putExtra(RECORDURL, recordUrl);
        context.startActivity(starter);
    }


    @Override
    protected void initView() {
        // isVip is read before initDataView because initDataView picks the leave-message label
        // from it.
        isVip = getIntent().getBooleanExtra(ISVIP,false);
        getTvTitle().setText(isVip?"VIP特权":"我的随访");
        mUser = getCurrUserICare();
        initDataView();
        setTipView(scrollView);
        // On a fresh instance both conditions hold, so the loading indicator shows and the
        // selected-user request starts the user-then-home chain; getSFHomeData hides the indicator
        // again.
        if (sfHomeBean == null && isFirst) {
            getTipsHelper().showLoading(true);
            requestSelectedUserData();
        }
        // Consents are requested on their own, separately from the user and home chain;
        // getConsents stores them whenever they arrive.
        requestConsents();
    }

    /**
     * Asks for the family member currently selected for the logged-in account (mUser); the result
     * path leads to requestSFHomeData.
     */
    private void requestSelectedUserData() {
        RequestContext requestContext = new RequestContext(QEQUEST_SELECTED_USER);
        requestContext.setUserId(mUser.getId());
        getPresenter().request(requestContext);
    }

    /**
     * Applies a selected-user result: it shows the name, stores userId and the avatar URL, falls
     * back to the default avatar when the URL is empty, and then requests home data. Home data
     * needs userId, so this call is what keeps the chain in order.
     */
    public void getSelectedUserData(SelectedUserBean selectedUserBean) {
        tvName.setText(selectedUserBean.getUserName());
        userId = selectedUserBean.getUserId();
        userAvatarUrl = selectedUserBean.getUserAvatarUrl();
        if (!ToolsUtils.isEmpty(userAvatarUrl)) {
            GlideImageLoader.load(this,userAvatarUrl,ivHead);
        } else {
            GlideImageLoader.load(this,R.drawable.user_default,ivHead);
        }
        requestSFHomeData();
    }

    private void initDataView() {
        // Every RecyclerView gets its own decoration instance. The horizontal lists pass their
        // spacing as the second argument; the vertical clinic schedule passes 14dp as the fourth.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, DensityUtil.dip2px( 14), 0, 0);
        healthHallAdpter = new HealthHallAdpter(R.layout.item_sf_health_hall, unreadCsmArticlesBeanList);
        rvHealthHall.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvHealthHall.addItemDecoration(spacesItemDecoration);
        // Nested scrolling is turned off on each list so that the enclosing scroll view handles
        // vertical scrolling.
        rvHealthHall.setNestedScrollingEnabled(false);
        rvHealthHall.setAdapter(healthHallAdpter);

        SpacesItemDecoration spacesItemDecoration1 = new SpacesItemDecoration(0, DensityUtil.dip2px( 14), 0, 0);
        formFillingAdpter = new FormFillingAdpter(R.layout.item_sf_health_form, unfinishCsmFormsBeanList);
        rvFormFilling.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFormFilling.addItemDecoration(spacesItemDecoration1);
        rvFormFilling.setNestedScrollingEnabled(false);
        rvFormFilling.setAdapter(formFillingAdpter);

        SpacesItemDecoration spacesItemDecoration2 = new SpacesItemDecoration(0, 0, 0, DensityUtil.dip2px( 14));
        medicalArrangeAdpter = new MedicalArrangeAdpter(R.layout.item_sf_medical_arrgent, stepBeanList);
        rvClinicSchedule.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvClinicSchedule.addItemDecoration(spacesItemDecoration2);
        rvClinicSchedule.setNestedScrollingEnabled(false);
        rvClinicSchedule.setAdapter(medicalArrangeAdpter);

        SpacesItemDecoration spacesItemDecoration3 = new SpacesItemDecoration(0, DensityUtil.dip2px( 14), 0, 0);
        doctorArticleAdpter = new DoctorArticleAdpter(R.layout.item_sf_doc_article, articlesBeanList);
        rvArticle.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvArticle.addItemDecoration(spacesItemDecoration3);
        rvArticle.setNestedScrollingEnabled(false);
        rvArticle.setAdapter(doctorArticleAdpter);

        SpacesItemDecoration spacesItemDecoration4 = new SpacesItemDecoration(0, DensityUtil.dip2px( 9), 0, 0);
        sfTeamDocAdpter = new SFTeamDocAdpter(R.layout.item_sf_team_doctor, docsWithinTheTeamBeanList);
        rvTeam.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTeam.addItemDecoration(spacesItemDecoration4);
        rvTeam.setNestedScrollingEnabled(false);
        rvTeam.setAdapter(sfTeamDocAdpter);

        // initCalendar must run before setGridView, because setGridView takes its width and column
        // count from mListdata.size(); with the list still empty both would be zero.
        initCalendar();
        setGridView();
        appointAdapter = new AppointAdapter(mListdata, this);
        gridView.setAdapter(appointAdapter);

        sfCheckAdpter = new SFCheckAdpter(R.layout.item_sf_check_layout, healthFileDcsBeanList);
        rvCheck.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCheck.setNestedScrollingEnabled(false);
        rvCheck.setAdapter(sfCheckAdpter);

        // These intent ids are only defaults for the first home request; setDoctorsAndTeamsData
        // replaces them with the first entry of the returned doctors-and-teams list.
        doctorId = getIntent().getStringExtra(DOCTORID);
        teamId = getIntent().getStringExtra(TEAMID);
        doctorUnified = getIntent().getStringExtra(DOCTORUNIFIED);
        tvFreeLeaveMsg.setText(isVip?"在线咨询":"免费留言");

        recordUrl =  getIntent().getStringExtra(RECORDURL);
    }

    /**
     * Lays the grid out as one horizontal row: width is 100dp per item converted to pixels, one
     * column per item, no stretching. Example: 14 items at density 3.0 give a width of 100*14*3 =
     * 4200px and a column width of 300px.
     */
    private void setGridView() {
        int size = mListdata.size();
        // 获取屏幕密度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)
                (100 * size * density), LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth((int) (100 * density)); // 设置列表项宽
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size); // 设置列数量=列表集合数

    }

    //初始化两周的日期
    private void initCalendar() {
        // Offsets 0 through 13 from today, giving 14 consecutive days starting today.
        for (int i = 0; i < 14; i++) {
            mListdata.add(getFetureDate(i));
        }
    }

    /**
     * Returns "yyyy-MM-dd,weekday" for today plus past days. The date is moved with DAY_OF_YEAR,
     * and the default lenient Calendar rolls values past the year's end into the next year.
     */
    public static String getFetureDate(int past) {
        String[] weeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + past);
        Date today = calendar.getTime();
        int a = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a-1 indexes weeks directly.
        // Example: Wednesday gives a=4, b=3, which selects the fourth label.
        int b = (a - 1) % weeks.length;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = format.format(today) + "," + weeks[b];
        return result;
    }

    /**
     * Asks for the account's family members; getFamlilyList then shows them in a picker.
     */
    protected void requestFamilyList() {
        RequestContext requestContext = new RequestContext(QEQUEST_FAMILYLIST_DATA);
        requestContext.setUserId(mUser.getId());
        getPresenter().request(requestContext);
    }

    /**
     * Asks for the informed consents the account still has to sign; the result lands in
     * getConsents.
     */
    protected void requestConsents() {
        RequestContext requestContext = new RequestContext(QEQUEST_GET_CONSCONSENTS);
        requestContext.setUserId(mUser.getId());
        getPresenter().request(requestContext);
    }

    /**
     * Replaces the stored consents in place; an empty list means healing-path taps need no
     * signatures.
     */
    public void getConsents(List<ListInformedConsentsBean> list) {
        listInformedConsentsBeans.clear();
        listInformedConsentsBeans.addAll(list);
    }

    /**
     * Fills the check section from inspections.dossierOrPhysical. "neither" hides the section. Any
     * other value shows it and refills the document list, and only "dossier" or "physical" also
     * fill department, date and visit type. The two click handlers are registered whatever the
     * value.
     */
    private void setCheckData(final SFHomeBean sfHomeBean) {
        if ("neither".equals(sfHomeBean.getInspections().getDossierOrPhysical())) {
            llCheckContainer.setVisibility(View.GONE);
        } else {
            llCheckContainer.setVisibility(View.VISIBLE);
            healthFileDcsBeanList.clear();
            healthFileDcsBeanList.addAll(sfHomeBean.getInspections().getHealthFileDcs());
            sfCheckAdpter.notifyDataSetChanged();
            if ("dossier".equals(sfHomeBean.getInspections().getDossierOrPhysical())) {
                tvCheckDepartment.setText(sfHomeBean.getInspections().getDossier().getDepartment());
                tvCheckDate.setText(sfHomeBean.getInspections().getDossier().getHealingDate());
                // Healing type "1", "2" and "3" map to the outpatient, inpatient and emergency
                // labels; any other value clears healthType and hides the label.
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
        // setOnClickListener replaces the previous listener, so after a refresh only the handler
        // bound to the latest sfHomeBean stays active. Values other than "dossier" or "physical"
        // make the tap do nothing.
        tvCheckDetail.setOnClickListener(view -> {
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
        // Dispatches on the document's dcFlag. ris, lis, emr and med open their own detail screens
        // with dcId; ftp also passes hospitalId; exa4 and exa2 pass a fixed report title. An
        // unknown flag does nothing.
        sfCheckAdpter.setOnItemClickListener((adapter, view, position) -> {
            if ("ris".equals(sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                Intent intent = new Intent(this, RisInfoActivity.class);
                intent.putExtra("dcId", sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcId());
                startActivity(intent);
            } else if ("lis".equals(sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                Intent intent = new Intent(this, LisInfoActivity.class);
                intent.putExtra("dcId", sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcId());
                startActivity(intent);
            } else if ("emr".equals(sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                Intent intent = new Intent(this, EmrInfoActivity.class);
                intent.putExtra("dcId", sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcId());
                startActivity(intent);
            } else if ("med".equals(sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                Intent intent = new Intent(this, ListHisMedicineActivity.class);
                intent.putExtra("dcId", sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcId());
                startActivity(intent);
            } else if ("ftp".equals(sfHomeBean.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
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

    /**
     * Replaces the schedule entries and redraws the grid; the dates in the grid stay the ones
     * fixed by initCalendar.
     */
    private void setScheduleNext2Weeks(SFHomeBean sfHomeBean) {
        mListAppData.clear();
        mListAppData.addAll(sfHomeBean.getScheduleForTheNextTwoWeeks());
        appointAdapter.notifyDataSetChanged();

    }

    private void setFMIcon(SFHomeBean sfHomeBean) {
        // The pregnancy icon shows only when showFMIconOrNot is exactly "0". equals is called on
        // that value, so it must not be null.
        if (sfHomeBean.getFetalMovement().getShowFMIconOrNot().equals("0")) {
            ivPregnancyAssistant.setVisibility(View.VISIBLE);
        } else {
            ivPregnancyAssistant.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the team doctors. A tap opens that doctor's home screen with fromSF=true and the
     * current userId, and reads the id from docsWithinTheTeamBeanList, which always holds the
     * latest data.
     */
    private void setTeamDocData(final SFHomeBean sfHomeBean) {
        docsWithinTheTeamBeanList.clear();
        docsWithinTheTeamBeanList.addAll(sfHomeBean.getDocsWithinTheTeam());
        sfTeamDocAdpter.notifyDataSetChanged();
        sfTeamDocAdpter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(this, "suifang_tuanduiyisheng");
            Intent intent = new Intent(this, DoctorHomeActivity.class);
            intent.putExtra("doctorId", docsWithinTheTeamBeanList.get(position).getDocId());
            intent.putExtra("fromSF", true);
            intent.putExtra("userId", userId);
            startActivity(intent);
        });
    }

    private void setEvalustionData(SFHomeBean sfHomeBean) {
        reRatingBar.setRating(sfHomeBean.getUserEvaluation().getStarNum());
        // A count of zero shows the no-reviews text; otherwise the count is followed by the
        // reviews suffix, so 12 reviews render as "12条评价".
        if (sfHomeBean.getUserEvaluation().getTheNumberOfEvaluations() == 0) {
            tvJyNum.setText("暂无评价");
        } else {
            tvJyNum.setText(sfHomeBean.getUserEvaluation().getTheNumberOfEvaluations() + "条评价");
        }
    }

    /**
     * Shows the article block only when the list has entries. Because getSFHomeData calls this
     * after setShowView, its visibility decision for the block is the one that stays.
     */
    private void setDocArticle(final SFHomeBean sfHomeBean) {
        if (ToolsUtils.isEmptyList(sfHomeBean.getArticles())) {
            rlDoctorArticle.setVisibility(View.GONE);
        } else {
            rlDoctorArticle.setVisibility(View.VISIBLE);
            articlesBeanList.clear();
            articlesBeanList.addAll(sfHomeBean.getArticles());
            doctorArticleAdpter.notifyDataSetChanged();
            doctorArticleAdpter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("articalId", articlesBeanList.get(position).getArticleId());
                startActivity(intent);
            });
        }
    }

    /**
     * hasPath decides whether the whole block shows; an empty step list hides just the list and
     * keeps the section title usable.
     */
    private void setMedicalArrgentData(final SFHomeBean sfHomeBean) {
        if (sfHomeBean.getMedicalArrangeMent().isHasPath()) {
            rlMedicalArrgent.setVisibility(View.VISIBLE);
            if (ToolsUtils.isEmptyList(sfHomeBean.getMedicalArrangeMent().getStep())) {
                rvClinicSchedule.setVisibility(View.GONE);
            } else {
                rvClinicSchedule.setVisibility(View.VISIBLE);
                stepBeanList.clear();
                stepBeanList.addAll(sfHomeBean.getMedicalArrangeMent().getStep());
                medicalArrangeAdpter.notifyDataSetChanged();
                // Tapping a step stores it in sb and sets zlapFlag to 1, so the step opens only
                // after any pending consents are accepted.
                medicalArrangeAdpter.setOnItemClickListener((adapter, view, position) -> {
                    sb = stepBeanList.get(position);
                    zlapFlag = 1;
                    doZalpPath();
                });
            }
        } else {
            rlMedicalArrgent.setVisibility(View.GONE);
        }
    }

    /**
     * The first doctors-and-teams entry becomes the current doctor, overriding the intent values.
     * get(0) requires the list to be non-empty, and setShowView reads the same entry.
     */
    private void setDoctorsAndTeamsData(final SFHomeBean sfHomeBean) {
        doctorId = sfHomeBean.getDoctorsAndTeams().get(0).getDoctorId();
        doctorUnified = sfHomeBean.getDoctorsAndTeams().get(0).getUnifiedUserId();
        csmMsgId = sfHomeBean.getDoctorsAndTeams().get(0).getCsmMsgId();
        mListPopup.clear();
        mListPopup.addAll(sfHomeBean.getDoctorsAndTeams());
    }

    private void setUnfinishForm(SFHomeBean sfHomeBean) {
        // Html.fromHtml renders the count inside a colored span. Example: a count of 3 displays
        // the sentence with 3 highlighted.
        tvFormFillingTitleTip.setText(Html.fromHtml("还有 <font color='#47B04B'>" + sfHomeBean.getCsmForm().getUnfinishCsmFormNum() + "</font> 条表单未完成"));
        if (ToolsUtils.isEmptyList(sfHomeBean.getCsmForm().getUnfinishCsmForms())) {
            rvFormFilling.setVisibility(View.GONE);
        } else {
            rvFormFilling.setVisibility(View.VISIBLE);
            unfinishCsmFormsBeanList.clear();
            unfinishCsmFormsBeanList.addAll(sfHomeBean.getCsmForm().getUnfinishCsmForms());
            formFillingAdpter.notifyDataSetChanged();
            // Each tap passes the form's plan id, link, writer, type flag, title and planned date,
            // plus the current doctorId and a fixed share flag, to the form web view.
            formFillingAdpter.setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(this, BQFKWebViewActivity.class);
                intent.putExtra("planId", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getPlanId());
                intent.putExtra("link", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getLink());
                intent.putExtra("writer", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getWriter());
                intent.putExtra("type_flag", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getTypeFlag());
                intent.putExtra("title", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getTitle());
                intent.putExtra("share", "1");
                intent.putExtra("shareTitle", sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getTitle());
                intent.putExtra("doctorId",doctorId);
                intent.putExtra("planDate",sfHomeBean.getCsmForm().getUnfinishCsmForms().get(position).getPlanExecDate());
                startActivity(intent);
            });
        }
    }

    /**
     * Unread lecture-hall articles. An empty list hides only the horizontal list; the section
     * title stays clickable and opens the full list.
     */
    private void setHealthData(final SFHomeBean sfHomeBean) {
        if (ToolsUtils.isEmptyList(sfHomeBean.getHealthLectureHall().getUnreadCsmArticles())) {
            rvHealthHall.setVisibility(View.GONE);
        } else {
            rvHealthHall.setVisibility(View.VISIBLE);
            unreadCsmArticlesBeanList.clear();
            unreadCsmArticlesBeanList.addAll(sfHomeBean.getHealthLectureHall().getUnreadCsmArticles());
            healthHallAdpter.notifyDataSetChanged();
            // The handler captures this call's sfHomeBean and indexes it by position; that matches
            // the adapter because both read the same unread-articles list.
            healthHallAdpter.setOnItemClickListener((adapter, view, position) -> {
                MobclickAgent.onEvent(this, "sf_item_jiankangjiangtang");
                Intent intent1 = (new Intent(this, PlanInfoWebViewActivity.class));
                intent1.putExtra("planId", sfHomeBean.getHealthLectureHall().getUnreadCsmArticles().get(position).getPlanId());
                intent1.putExtra("link", sfHomeBean.getHealthLectureHall().getUnreadCsmArticles().get(position).getLink());
                intent1.putExtra("writer", sfHomeBean.getHealthLectureHall().getUnreadCsmArticles().get(position).getWriter());
                intent1.putExtra("type_flag", sfHomeBean.getHealthLectureHall().getUnreadCsmArticles().get(position).getTypeFlag());
                intent1.putExtra("title", sfHomeBean.getHealthLectureHall().getUnreadCsmArticles().get(position).getTitle());
                intent1.putExtra("share", "1");
                intent1.putExtra("shareTitle", sfHomeBean.getHealthLectureHall().getUnreadCsmArticles().get(position).getTitle());
                startActivity(intent1);
            });
        }
    }

    private void setShowView(SFHomeBean sfHomeBean) {
        // Flag "1" switches the card to team mode: the card shows the hospital and department from
        // the first entry and hides consult buttons, expertise, articles, reviews and clinic
        // schedule. Every other value shows the single-doctor card with per-service buttons.
        if ("1".equals(sfHomeBean.getFlag())) {
            tvGraphicConsultation.setVisibility(View.INVISIBLE);
            tvTelephoneConsultation.setVisibility(View.INVISIBLE);
            tvAppointmentPlus.setVisibility(View.INVISIBLE);
            llShortIns.setClickable(false);
            llSfShanchang.setVisibility(View.GONE);
            rlDoctorArticle.setVisibility(View.GONE);
            llJyEvalute.setVisibility(View.GONE);
            rlChuzhen.setVisibility(View.GONE);
            rlTeamDoctor.setVisibility(View.VISIBLE);
            tvDoctorName.setText(sfHomeBean.getDoctorsAndTeams().get(0).getHosName());
            tvDoctorDept.setText(sfHomeBean.getDoctorsAndTeams().get(0).getDepName());
            tvShortCon.setText(sfHomeBean.getDoctorsAndTeams().get(0).getDepDesc());
            if (!TextUtils.isEmpty(sfHomeBean.getDoctorsAndTeams().get(0).getDepAvatar())) {
                Glide.with(SFActivity.this).load(sfHomeBean.getDoctorsAndTeams().get(0).getDepAvatar()).into(ivDoctor);
            } else {
                Glide.with(SFActivity.this).load(R.drawable.doctor_default_new).into(ivDoctor);
            }
            // In team mode a VIP user always gets an active leave-message button; otherwise
            // canReply "1" decides, as it does in doctor mode.
            if (isVip) {
                Drawable drawable = getResources().getDrawable(R.drawable.free_leave_message);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFreeLeaveMsg.setCompoundDrawables(null, drawable, null, null);
                tvFreeLeaveMsg.setClickable(true);
            } else if ("1".equals(sfHomeBean.getDocServicesSetting().getCanReply())) {
                Drawable drawable = getResources().getDrawable(R.drawable.free_leave_message);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFreeLeaveMsg.setCompoundDrawables(null, drawable, null, null);
                tvFreeLeaveMsg.setClickable(true);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.leave_msg_grey);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFreeLeaveMsg.setCompoundDrawables(null, drawable, null, null);
                tvFreeLeaveMsg.setClickable(false);
            }
        } else {
            llShortIns.setClickable(true);
            tvGraphicConsultation.setVisibility(View.VISIBLE);
            tvTelephoneConsultation.setVisibility(View.VISIBLE);
            tvAppointmentPlus.setVisibility(View.VISIBLE);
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
                Glide.with(SFActivity.this).load(sfHomeBean.getDoctorsAndTeams().get(0).getDoctorAvatar()).into(ivDoctor);
            } else {
                Glide.with(SFActivity.this).load(R.drawable.doctor_default_new).into(ivDoctor);
            }
            // Each service button below follows the same rule: a setting of "1" shows the active
            // drawable and makes the button clickable, and anything else shows the grey drawable
            // and disables clicks. setBounds is required because setCompoundDrawables does not
            // size the drawable itself.
            if ("1".equals(sfHomeBean.getDocServicesSetting().getCanReply())) {
                Drawable drawable = getResources().getDrawable(R.drawable.free_leave_message);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFreeLeaveMsg.setCompoundDrawables(null, drawable, null, null);
                tvFreeLeaveMsg.setClickable(true);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.leave_msg_grey);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFreeLeaveMsg.setCompoundDrawables(null, drawable, null, null);
                tvFreeLeaveMsg.setClickable(false);
            }
            if ("1".equals(sfHomeBean.getDocServicesSetting().getIsGraphicConsultationOpened())) {
                Drawable drawable = getResources().getDrawable(R.drawable.graphic_consultation);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvGraphicConsultation.setCompoundDrawables(null, drawable, null, null);
                tvGraphicConsultation.setClickable(true);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.graphic_consultation_grey);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvGraphicConsultation.setCompoundDrawables(null, drawable, null, null);
                tvGraphicConsultation.setClickable(false);
            }
            if ("1".equals(sfHomeBean.getDocServicesSetting().getIsTelephoneConsultationOpened())) {
                Drawable drawable = getResources().getDrawable(R.drawable.telephone_consultation);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTelephoneConsultation.setCompoundDrawables(null, drawable, null, null);
                tvTelephoneConsultation.setClickable(true);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.telephone_consultation_grey);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTelephoneConsultation.setCompoundDrawables(null, drawable, null, null);
                tvTelephoneConsultation.setClickable(false);
            }
            if ("1".equals(sfHomeBean.getDocServicesSetting().getIsAppointmentRegistrationOpened())) {
                Drawable drawable = getResources().getDrawable(R.drawable.appointment_plus);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAppointmentPlus.setCompoundDrawables(null, drawable, null, null);
                tvAppointmentPlus.setClickable(true);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.appointment_grey);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAppointmentPlus.setCompoundDrawables(null, drawable, null, null);
                tvAppointmentPlus.setClickable(false);
            }
        }

        // The new-message badge uses INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if ("1".equals(sfHomeBean.getDocServicesSetting().getHaveUnreadMessages())) {
            tvLeaveMsgNewTip.setVisibility(View.VISIBLE);
        } else {
            tvLeaveMsgNewTip.setVisibility(View.INVISIBLE);
        }
        // The expand button's label doubles as its state; onClick reads it back to decide whether
        // to expand or collapse.
        tvExpandAll.setText("展开");

        // Lifting the line limit first lets the next layout pass measure the text's full line
        // count, even when a previous refresh had collapsed it to 2 lines.
        tvShortCon.setMaxLines(Integer.MAX_VALUE);
        ViewTreeObserver vto = tvShortCon.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener removes itself on its first call, so the measurement runs once per
                // setShowView call.
                tvShortCon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                lineCount = tvShortCon.getLineCount();
                // Text longer than 2 lines collapses to 2 and shows the expand button. Example: 5
                // measured lines collapse to 2, and expanding restores 5 from lineCount. Empty
                // text (0 lines) still gets 1 line through the max.
                if (lineCount > 2) {
                    tvExpandAll.setVisibility(View.VISIBLE);
                    tvShortCon.setLines(2);
                    tvShortCon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    tvExpandAll.setVisibility(View.GONE);
                    tvShortCon.setLines(Math.max(lineCount, 1));
                }
            }

        });
    }

    /**
     * The home request carries userId, docId and teamId from the current fields; after a family
     * switch docId and teamId are empty strings.
     */
    protected void requestSFHomeData() {
        RequestContext requestContext = new RequestContext(QEQUEST_SF_HOME_DATA);
        Map<String, Object> valuemap = new HashMap<>();
        valuemap.put("userId", userId);
        valuemap.put("docId", doctorId);
        valuemap.put("teamId", teamId);
        requestContext.setValueMap(valuemap);
        getPresenter().request(requestContext);
    }

    protected void initPopuptWindow() {

        // Picking an entry dismisses the popup, copies that entry's ids into the fields and into
        // HomeFragment's static ids, updates the badge and VIP labels, and reloads home data.
        ChooseTeamPop.chooseTeam(this, mListPopup).setOnItemClickListener((parent, view, position, id) -> {
            if (ChooseTeamPop.mPopWindow != null) {
                ChooseTeamPop.mPopWindow.dismiss();
            }
            SFListDocAndTeam4Json.DataBean dataBean = mListPopup.get(position);
            doctorUnified = dataBean.getUnifiedUserId();
            doctorId = dataBean.getDoctorId();
            teamId = dataBean.getTeamId();
            csmMsgId = dataBean.getCsmMsgId();
            HomeFragment.doctorId = dataBean.getDoctorId();
            HomeFragment.teamId = dataBean.getTeamId();
            // The badge shows only when csmMsgStatus is exactly "N"; every other value, null
            // included, hides it.
            tvLeaveMsgNewTip.setVisibility(!"N".equals(dataBean.getCsmMsgStatus()) ? View.INVISIBLE : View.VISIBLE);
            setVipView(dataBean);
            requestSFHomeData();
        });


    }

    @OnClick({R.id.iv_pregnancy_assistant, R.id.iv_switch_doc, R.id.tv_expand_all, R.id.tv_graphic_consultation,
            R.id.tv_telephone_consultation, R.id.tv_appointment_plus, R.id.ll_jy_evalute, R.id.ll_short_ins, R.id.rl_check_title,
            R.id.rl_article_title, R.id.rl_form_filling_title, R.id.rl_health_hall_title, R.id.rl_change_user,
            R.id.rl_clinic_schedule_title, R.id.tv_free_leave_msg
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pregnancy_assistant:
                // Reads sfHomeBean, so it relies on home data having arrived. Popup choice 0 and
                // choice 1 each fill a ConstICare URL template with doctorId then userId and open
                // it in a web view; other choices do nothing.
                new PopPregnancyAssitant().createPop(this, ivPregnancyAssistant, sfHomeBean.getFetalMovement().getGestationalWeeks(), i -> {
                    if (i == 0) {
                        String url = String.format(ConstICare.API_TAI_DONG, doctorId, userId);
                        Intent intent = new Intent(SFActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "胎动");
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else if (i == 1) {
                        String url = String.format(ConstICare.API_WEIGHT_FILE, doctorId, userId);
                        Intent intent = new Intent(SFActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "孕期体重档案");
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }

                });

                break;
            // Opens the doctor and team chooser built from mListPopup.
            case R.id.iv_switch_doc:
                initPopuptWindow();
                break;
            case R.id.tv_expand_all:
                // Collapsing returns to 2 lines; expanding uses the lineCount measured after the
                // last refresh. The arrow drawable is swapped together with the label.
                if ("收起".equals(tvExpandAll.getText().toString())) {
                    tvShortCon.setLines(2);
                    tvExpandAll.setText("展开");
                    Drawable drawable = getResources().getDrawable(R.drawable.point_bottom_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvExpandAll.setCompoundDrawables(null, null, drawable, null);
                    tvShortCon.invalidate();
                } else {
                    tvShortCon.setLines(lineCount);
                    tvExpandAll.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.drawable.iv_sf_top);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvExpandAll.setCompoundDrawables(null, null, drawable, null);
                    tvShortCon.invalidate();
                }
                break;
            case R.id.tv_graphic_consultation:
                MobclickAgent.onEvent(this, "tuwenzixun");
                toPicWebActivity();
                break;
            case R.id.tv_telephone_consultation:
                MobclickAgent.onEvent(this, "dianhuazixun");
                toPhoneWebActivity();
                break;
            case R.id.tv_appointment_plus:
                MobclickAgent.onEvent(this, "yuyuejiahao");
                toNewListAppointmentActivity();
                break;
            case R.id.rl_check_title:
                MobclickAgent.onEvent(this, "chakanquanbu");
                toAllMedicalRecords2Activity();
                break;
            // Section title tap: zlapFlag 0 makes a completed consent chain open the all-paths
            // list instead of one step.
            case R.id.rl_clinic_schedule_title:
                zlapFlag = 0;
                doZalpPath();
                break;
            case R.id.rl_article_title:
                toNewArticleListActivity();
                break;
            case R.id.ll_jy_evalute:
                Intent intent = new Intent(this, UserEvaluateActivity.class);//用户评价
                // Passes the first doctors-and-teams entry as a Serializable extra, so this tap
                // needs home data to be loaded.
                intent.putExtra("mExpertNewDetail4Json", (Serializable) sfHomeBean.getDoctorsAndTeams().get(0));
                startActivity(intent);
                break;
            case R.id.ll_short_ins:
                Intent intent1 = new Intent(this, AppShortInstructionActivity.class);
                intent1.putExtra("mExpertNewDetail4Json", (Serializable) sfHomeBean.getDoctorsAndTeams().get(0));
                startActivity(intent1);
                break;
            // Forms and lecture hall open the same web screen; type 1 and type 2 pick the page
            // inside the URL built by toHomePageWebActivity.
            case R.id.rl_form_filling_title:
                MobclickAgent.onEvent(this, "sf_biaodantianxie");
                toHomePageWebActivity(1, "表单填写");
                break;
            case R.id.rl_health_hall_title:
                MobclickAgent.onEvent(this, "sf_jiankangjiangtang");
                toHomePageWebActivity(2, "健康讲堂");
                break;
            // Starts the family-member switch; the picker appears when the family list result
            // arrives.
            case R.id.rl_change_user:
                requestFamilyList();
                break;
            case R.id.tv_free_leave_msg:
                toLeaveMessageActivity();
                break;
            default:
                break;
        }
    }

    /**
     * An empty consent list skips the dialogs and opens the all-paths list; otherwise
     * initZlapDialog walks through the consents from clickPosi.
     */
    private void doZalpPath() {
        if (listInformedConsentsBeans.size() == 0) {//不用签署知情同意书
            doHealthPath();
        } else {//需要签署知情同意书
            initZlapDialog();
        }
    }

    private void initZlapDialog() {
        // Once the cursor has passed the last consent, the pending navigation runs. Example: with
        // 2 consents, clickPosi 1 and 2 show dialogs; after the second accept it becomes 3, which
        // is greater than 2, so navigation happens.
        if (clickPosi > listInformedConsentsBeans.size()) {
            if (zlapFlag == 0) {
                doHealthPath();
            } else if (zlapFlag == 1) {
                doZlapIntent();
            }
            return;
        }
        ZlapTipDialog zlapTipDialog = new ZlapTipDialog();
        // Shows the consent at the one-based cursor; clickPosi - 1 converts it to the list index.
        zlapTipDialog.showDialog(this, listInformedConsentsBeans.get(clickPosi - 1));
        zlapTipDialog.setOnActionClickListener(new ZlapTipDialog.onActionClickListener() {
            @Override
            public void onAcceptClick() {
                // Accepting signs on a background thread; onPostExecute advances the cursor and
                // calls this method again, so the consents are shown strictly one after another.
                new AcceptSignTask().executeOnExecutor(Executors.newCachedThreadPool());

            }

            @Override
            public void onRefuseClick() {

            }
        });
    }

    /**
     * Opens the step stored in sb with a fixed in-progress status string; sb must have been set by
     * a step tap before this runs.
     */
    private void doZlapIntent() {
        Intent intent = new Intent(this, HealingPathDetailActivity.class);
        intent.putExtra("itemId", sb.getId());
        intent.putExtra("itemName", sb.getItem_name());
        intent.putExtra("itemStatus", getResources().getString(R.string.status_onrunning));//不是已完成或者未开始的状态
        startActivity(intent);
    }

    /**
     * Opens the list of all healing paths for the user without passing any extras.
     */
    private void doHealthPath() {
        Intent intent = new Intent(this, AllHealingPathActivity.class);
        startActivity(intent);
    }

    /**
     * 签署知情同意书
     */
    private class AcceptSignTask extends AsyncTask<Void, Void, Void> {

        /**
         * Result of the sign call, left null if the task was cancelled before the call ran; the
         * request body gets the account id and the hospital id of the current consent.
         */
        private AcceptSign4Json acceptSign4Json;
        private AcceptSign acceptSign = new AcceptSign();

        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before starting returns without signing, so onPostExecute sees a
            // null result.
            if (isCancelled()) {
                return null;
            }

            // Reads the consent at clickPosi - 1 on the worker thread; the cursor only moves in
            // onPostExecute, so it still points at the consent being accepted.
            try {
                acceptSign.userId = mUser.getId();
                acceptSign.hosId = listInformedConsentsBeans.get(clickPosi - 1).getHosId();
                acceptSign4Json = EvalutedoctService.getInstance().acceptSign(acceptSign);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes a failure result with a generic message, so onPostExecute
                // shows a toast instead of advancing.
                acceptSign4Json = new AcceptSign4Json(false, "系统异常！");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // acceptSign4Json is null only when the task was cancelled before doInBackground
                // assigned it. A failed call leaves a failure result: its message is shown and
                // the cursor stays on this consent.
                if (acceptSign4Json == null) {
                    return;
                }
                if (!acceptSign4Json.success) {
                    ToastUtil.showMessage(acceptSign4Json.msg);
                    return;
                }
                // Only a successful signature advances the cursor; initZlapDialog then shows the
                // next consent or, after the last one, navigates.
                clickPosi++;
                initZlapDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(aVoid);
        }
    }


    /**
     * Opens the doctor's full article list using the current doctorId.
     */
    private void toNewArticleListActivity() {
        Intent intent = new Intent(this, NewArticleListActivity.class);
        intent.putExtra("doctorId", doctorId);
        startActivity(intent);
    }

    /**
     * Opens the full inspections list; it receives no ids from this screen.
     */
    private void toAllMedicalRecords2Activity() {
        Intent intent = new Intent(this, SFInspectionsActivity.class);
        startActivity(intent);
    }


    /**
     * Opens appointment booking for the current doctor and selected family member.
     */
    private void toNewListAppointmentActivity() {
        Intent intent = new Intent(this, NewListAppointmentActivity.class);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    /**
     * Telephone and picture-text consultations share ConsultActivity; type 1 and type 0 plus a
     * title tell them apart.
     */
    private void toPhoneWebActivity() {
        Intent intent = new Intent(this, ConsultActivity.class);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("type", 1);
        intent.putExtra("title", "电话咨询");
        startActivity(intent);
    }


    private void toPicWebActivity() {
        Intent intent = new Intent(this, ConsultActivity.class);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("type", 0);
        intent.putExtra("title", "图文咨询");
        startActivity(intent);
    }

    /**
     * Sends every id the message screen needs: doctor, unified user, message thread, selected
     * user, VIP flag and record URL.
     */
    private void toLeaveMessageActivity() {
        MobclickAgent.onEvent(this, "liuyan");
        Intent intent = new Intent(this, LeaveMessageActivity.class);
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("doctorUnified", doctorUnified);
        intent.putExtra("csmMsgId", csmMsgId);
        intent.putExtra("userId", userId);
        intent.putExtra("isVip", isVip);
        intent.putExtra(RECORDURL, recordUrl);
        startActivity(intent);
    }

    /**
     * Entry point for a family-member list; it goes straight to the picker.
     */
    public void getFamlilyList(List<FamilyMember> list) {
        showFamilyListDialog(list);
    }

    /**
     * Applies a home-data result. Clearing isFirst enables refreshes on resume. The bean is stored
     * for later click handlers, and each section is redrawn. setShowView runs before
     * setDocArticle, so the article block's final visibility comes from setDocArticle.
     */
    public void getSFHomeData(SFHomeBean sfHomeBean) {
        isFirst = false;
        getTipsHelper().hideLoading();
        this.sfHomeBean = sfHomeBean;
        setShowView(sfHomeBean);
        setHealthData(sfHomeBean);
        setUnfinishForm(sfHomeBean);
        setDoctorsAndTeamsData(sfHomeBean);
        setMedicalArrgentData(sfHomeBean);
        setDocArticle(sfHomeBean);
        setEvalustionData(sfHomeBean);
        setTeamDocData(sfHomeBean);
        setFMIcon(sfHomeBean);
        setScheduleNext2Weeks(sfHomeBean);
        setCheckData(sfHomeBean);
    }

    /**
     * Picker handler: selecting the member already shown does nothing, and members not enrolled in
     * follow-up only get a toast.
     */
    private void showFamilyListDialog(List<FamilyMember> list) {
        SeclectedMemberPop.seclectedMember(this, list).setOnItemClickListener((parent, view, position, id) -> {
            if (SeclectedMemberPop.mPopWindow != null) {
                SeclectedMemberPop.mPopWindow.dismiss();
            }

            FamilyMember csmUsers = list.get(position);

            if (!csmUsers.id.equals(userId)) {
                if (csmUsers.isCsmUser) {
                    name = csmUsers.name;
                    userId = csmUsers.id;
                    userAvatarUrl = csmUsers.userAvatarUrl;
                    tvName.setText(name);
                    // The chosen member is saved as JSON under the "family" preference key before
                    // the server save is attempted.
                    SPUtils.put(SFActivity.this, "family", new Gson().toJson(csmUsers));
                    // Doctor and team ids are cleared here and in HomeFragment, so the next home
                    // request runs without docId and teamId and picks its own default doctor.
                    doctorId = "";
                    teamId = "";
                    HomeFragment.teamId = "";
                    HomeFragment.doctorId = "";
                    GlideImageLoader.load(this,userAvatarUrl,ivHead);
                    // The server save is keyed by the logged-in account id; on success the
                    // selected user is fetched again, which chains into a fresh home request.
                    saveSelectedUser(mUser.getId(), csmUsers);
                } else {
                    ToastUtil.showMessage("该家庭成员暂未加入随访");
                }

            }
        });
    }

    /**
     * Runs the blocking save on a new thread and returns to the UI thread to act on the result.
     * Status 200 counts as success; any other status shows the server's message.
     */
    private void saveSelectedUser(String csmUserId, FamilyMember csmUsers) {
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy bb = null;

            @Override
            public void run() {

                bb = UserService.getInstance().saveSelectedUser(csmUserId, csmUsers.id, csmUsers.userAvatarUrl, csmUsers.name, csmUsers.isCsmUser);


                runOnUiThread(() -> {
                    if (bb.status == 200) {
                        requestSelectedUserData();
                    } else {
                        ToastUtil.showMessage(bb.msg);
                    }

                });

            }
        }).start();
    }

    /**
     * Builds the web URL from the section type (1 forms, 2 lecture hall) and the selected userId,
     * and passes userId and the title as extras as well.
     */
    private void toHomePageWebActivity(int type, String title) {
        Intent intent = new Intent(this, HomePageWebviewActivity.class);
        intent.putExtra("url", String.format("https://followup.example/followup/follow/%s?flag=APP&userId=%s", type, userId));
        intent.putExtra("userId", userId);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Network failures are reported only as a toast.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable ex) {
        ToastUtil.showMessage(ex.message);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sf;
    }

    @Override
    protected boolean isBack() {
        // Returning true makes the base toolbar show a back control.
        return true;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the first home data has arrived, each return to this screen reloads it, so changes
        // made in screens opened from here show up.
        if (!isFirst) {
            requestSFHomeData();
        }

    }

    /**
     * The VIP flag follows the chosen doctor or team; the title and leave-message label are
     * updated together with it.
     */
    private void setVipView(SFListDocAndTeam4Json.DataBean dataBean) {
        tvFreeLeaveMsg.setText(dataBean.isVipFlag() ? "在线咨询" : "免费留言");
        isVip = dataBean.isVipFlag();
        getTvTitle().setText(isVip?"VIP特权":"我的随访");
    }


    /**
     * Adapter for the two-week grid. Each cell pairs a generated date with any of the current
     * doctor's schedule entries on that day.
     */
    class AppointAdapter extends BaseAdapter {

        private List<String> list;
        private LayoutInflater inflater;

        AppointAdapter(List<String> list, Context context) {
            this.inflater = LayoutInflater.from(context);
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

        /**
         * Reuses convertView through ViewHolder, so every slot's text and tags are cleared before
         * filling; otherwise a recycled cell would keep another day's entries.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.schedule_grid_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
                viewHolder.ll_week = (LinearLayout) convertView.findViewById(R.id.ll_week);
                viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_zao = (TextView) convertView.findViewById(R.id.tv_zao);
                viewHolder.tv_xia = (TextView) convertView.findViewById(R.id.tv_xia);
                viewHolder.tv_wan = (TextView) convertView.findViewById(R.id.tv_wan);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.ll_week.setBackgroundResource(R.color.heath_person_info);
            viewHolder.tv_week.setTextColor(getResources().getColor(R.color.white));
            viewHolder.tv_date.setTextColor(getResources().getColor(R.color.white));
            // Splits the "yyyy-MM-dd,weekday" string: index 0 is the date used for matching, index
            // 1 the weekday label.
            String[] strings = getItem(position).toString().split(",");
            viewHolder.tv_week.setText(strings[1]);
            viewHolder.tv_date.setText(DateUtil.formatTime(strings[0]));
            viewHolder.tv_zao.setText("");
            viewHolder.tv_zao.setTag(R.id.tag_first, null);
            viewHolder.tv_zao.setTag(R.id.tag_two, null);
            viewHolder.tv_xia.setText("");
            viewHolder.tv_xia.setTag(R.id.tag_first, null);
            viewHolder.tv_xia.setTag(R.id.tag_two, null);
            viewHolder.tv_wan.setText("");
            viewHolder.tv_wan.setTag(R.id.tag_first, null);
            viewHolder.tv_wan.setTag(R.id.tag_two, null);
            // Every schedule entry is checked for every cell. An entry matches when its date
            // string contains this cell's date. If two entries match the same day and period, the
            // later one wins.
            for (int i = 0; i < mListAppData.size(); i++) {
                SFHomeBean.ScheduleForTheNextTwoWeeksBean docSchedule = mListAppData.get(i);
                if (docSchedule.getSchedule_date().contains(strings[0])) {
                    // Period "A" fills tv_zao, "B" fills tv_xia and "C" fills tv_wan, storing the
                    // schedule id under tag_first and the quota under tag_two. Other period values
                    // leave the cell empty. Two specific clinic names get one text color and all
                    // other names another.
                    switch (docSchedule.getTimePeriod()) {
                        case "A":
                            viewHolder.tv_zao.setText(docSchedule.getResourceName());
                            viewHolder.tv_zao.setTag(R.id.tag_first, docSchedule.getScheduleId());
                            viewHolder.tv_zao.setTag(R.id.tag_two, docSchedule.getQuota());
                            if ("专家门诊".equals(docSchedule.getResourceName()) || "特需门诊".equals(docSchedule.getResourceName())) {
                                viewHolder.tv_zao.setTextColor(Color.parseColor("#FFF77062"));
                            } else {
                                viewHolder.tv_zao.setTextColor(Color.parseColor("#FF47B04B"));
                            }
                            break;
                        case "B":
                            viewHolder.tv_xia.setText(docSchedule.getResourceName());
                            viewHolder.tv_xia.setTag(R.id.tag_first, docSchedule.getScheduleId());
                            viewHolder.tv_xia.setTag(R.id.tag_two, docSchedule.getQuota());
                            if ("专家门诊".equals(docSchedule.getResourceName()) || "特需门诊".equals(docSchedule.getResourceName())) {
                                viewHolder.tv_xia.setTextColor(Color.parseColor("#FFF77062"));
                            } else {
                                viewHolder.tv_xia.setTextColor(Color.parseColor("#FF47B04B"));
                            }

                            break;
                        case "C":
                            viewHolder.tv_wan.setText(docSchedule.getResourceName());
                            viewHolder.tv_wan.setTag(R.id.tag_first, docSchedule.getScheduleId());
                            viewHolder.tv_wan.setTag(R.id.tag_two, docSchedule.getQuota());
                            if ("专家门诊".equals(docSchedule.getResourceName()) || "特需门诊".equals(docSchedule.getResourceName())) {
                                viewHolder.tv_wan.setTextColor(Color.parseColor("#FFF77062"));
                            } else {
                                viewHolder.tv_wan.setTextColor(Color.parseColor("#FF47B04B"));
                            }
                            break;
                    }
                }

            }

            viewHolder.tv_zao.setOnClickListener(v -> {

            });
            viewHolder.tv_xia.setOnClickListener(v -> {

            });
            viewHolder.tv_wan.setOnClickListener(v -> {

            });
            return convertView;

        }

    }


    /**
     * Caches a grid cell's views so that findViewById runs only when a cell is first inflated.
     */
    class ViewHolder {
        TextView tv_date;
        TextView tv_week;
        LinearLayout ll_week;
        TextView tv_zao;
        TextView tv_xia;
        TextView tv_wan;
    }
}
