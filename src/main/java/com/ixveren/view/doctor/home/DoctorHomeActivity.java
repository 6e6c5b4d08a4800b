/*
 * Shows a doctor's profile page. On setup it reads the launch extras and builds a RecyclerView
 * whose header holds the doctor's details and whose rows hold that doctor's Q&A records, then asks
 * the presenter for the profile with request code REQUEST_HOME. getDoctorHome takes the profile
 * list, records the follow state and requests the first Q&A page with REQUEST_LIST; getDoctorQA
 * then fills the list and redraws the header, so the profile must be handled before any Q&A page.
 * Pull-to-refresh and load-more page through the list fifteen rows at a time. Header taps open the
 * consult, article, schedule, evaluation and intro screens, and the follow toggle calls the
 * attention service on a worker thread before updating the header on the UI thread.
 */
package com.ixveren.view.doctor.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.entity.DocAttention4Json;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.entity.WeChatDocHomePage4Json;
import com.galvoro.app.service.AttentionService;
import com.galvoro.app.view.LoginActivity;
import com.galvoro.app.view.ask.AppMenZhenTimeActivity;
import com.galvoro.app.view.ask.NewListAppointmentActivity;
import com.galvoro.app.view.doctarticle.NewArticleListActivity;
import com.galvoro.app.view.followup.LeaveMessageActivity;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.DoctorHomeBean;
import com.ixveren.bean.DoctorQABean;
import com.ixveren.bean.EventMessage;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.utils.EventUtil;
import com.ixveren.view.doctor.consult.ConsultActivity;
import com.ixveren.view.mine.record.UserEvaluateActivity;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医生主页详情
 */
@RequiresPresenter(DoctorHomePresenter.class)
public class DoctorHomeActivity extends BaseToolbarActivity<DoctorHomePresenter> implements SuperRefreshLayout.OnSuperRefreshLayoutListener {


    /**
     * Request codes put into each RequestContext so the presenter can tell the profile request
     * from the Q&A page request.
     */
    public static final int REQUEST_HOME = 0x01;
    public static final int REQUEST_LIST = 0x02;
    /******************************************** TOP ****************************************************/
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.iv_leave_msg)
    ImageView ivLeaveMsg;
    @BindView(R.id.rl_yizhen_container)
    RelativeLayout rlYizhenContainer;
    @BindView(R.id.tv_pic_old_price)
    TextView tvPicOldPrice;

    /******************************************** HEADER****************************************************/
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    CircleImageView ivDoctor;
    TextView tvDoctorName;
    TextView tvDoctorTitle;
    TextView tvIsCare;
    LinearLayout llIsCare;
    TextView tvHosDep;
    TextView tvDoctorStar;
    ImageView ivRecommend;
    TextView tvGoodAt;
    TextView tvShortCon;
    LinearLayout llShortIns;
    LinearLayout llAppoint;
    TextView tvArticleNum;
    LinearLayout llDocArticle;
    TextView tvMzNum;
    LinearLayout llMzTime;
    TextView tvJyNum;
    LinearLayout llJyEvalute;
    TextView tvJlNum;
    TextView tvGongkai;

    /*********************************************BODY****************************************************/
    @BindView(R.id.swipe_refresh_widget)
    SuperRefreshLayout swipeRefreshWidget;
    @BindView(R.id.rv_doc_record)
    RecyclerView rvDocRecord;

    /**
     * Logged-in user from getCurrUserICare, or null when there is none; null sends the follow tap
     * to login and makes userId empty.
     */
    private UserInfo mUserinfo;
    /**
     * Taken from the launch intent's userId extra and only forwarded to the leave-message screen;
     * it is separate from the userId field below.
     */
    private String currentUserId;
    private String doctorname;

    /**
     * type and dossierId are normalised to empty strings in initView, so the consult intents never
     * carry null for them; detailTitle is passed on as received.
     */
    private String type;
    private String dossierId;
    private String detailTitle;
    /**
     * When this is non-null, the attention threads copy the new follow flag into its first data
     * entry.
     */
    WeChatDocHomePage4Json mExpertNewDetail4j;
    /**
     * Built from the first profile entry in getDoctorHome and handed to the intro, clinic-time and
     * evaluation screens; it is null until the profile has been handled.
     */
    SFListDocAndTeam4Json.DataBean dataBean;
    /**
     * Follow state, seeded from attentionFlag == 1 and flipped by the attention threads on
     * success.
     */
    boolean isCare;

    /**
     * When either this flag or isTranFromPhyDesc is set, leaving for booking or consultation also
     * finishes this screen.
     */
    private boolean isTransFromMR;

    private String transFromPhyDescId;// 体征描述过来的id

    private boolean isTranFromPhyDesc; // 是否是由体征描述过来的

    private String transFromMRdossierId;// 电子病历过来的dossierId

    private DocHomeAdpter mJLadpter;

    /**
     * Page size sent with every Q&A request and also used to turn the record count into a page
     * count.
     */
    private final int PAGESIZE = 15;

    /**
     * Backing list given to mJLadpter; it is cleared and refilled in place, and the adapter is
     * then notified.
     */
    private List<DoctorQABean.OrderListBean> mJLListData = new ArrayList<>();// 就诊记录的数据

    /**
     * 1-based Q&A page number; reset to 1 on refresh and incremented on load-more.
     */
    private int mJLPageNo = 1;

    /**
     * Empty string rather than null when no user is logged in, since it is sent with the profile
     * and attention calls.
     */
    private String userId ="";
    private boolean isFormSF;
    /**
     * total is the record total from the response and is shown in tvJlNum; TOTAL_COUNTER is the
     * page count derived from getCount and caps load-more.
     */
    private int total;
    private int TOTAL_COUNTER = 0;

    /**
     * Latest profile list; getDoctorQA draws the header from element 0.
     */
    private List<DoctorHomeBean> doctorHomeBeanList = new ArrayList<>();

    /**
     * Starts the screen without extras, so mDoctorId is null and the profile request carries no
     * doctor id.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DoctorHomeActivity.class);
        context.startActivity(intent);
    }
    private String mDoctorId;
    private DoctorHomeBean doctorHomeBean;
    /**
     * Image-text consultation price from the last profile redraw.
     */
    private String picPrice;


    @Override
    protected int getLayout() {
        return R.layout.activity_doctor_home;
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
        // The refresh layout needs both the listener and the RecyclerView before it can drive
        // onRefreshing and onLoadMore.
        swipeRefreshWidget.setOnSuperRefreshLayoutListener(this);
        swipeRefreshWidget.setRecyclerView(this, rvDocRecord);
        getTvTitle().setText("医生主页");
        Intent intent = getIntent();
        mDoctorId = intent.getStringExtra("doctorId");
        isFormSF = intent.getBooleanExtra("fromSF" ,false);
        type = getIntent().getStringExtra("type");
        dossierId = getIntent().getStringExtra("dossierId");
        detailTitle = getIntent().getStringExtra("detailTitle");
        doctorname = intent.getStringExtra("doctorname");
        if(type == null){
            type = "";
        }
        if(dossierId == null){
            dossierId = "";
        }
        isTranFromPhyDesc = intent.getBooleanExtra("isTranFromPhyDesc", false);// 是否是由体征描述过来的
        transFromPhyDescId = intent.getStringExtra("transFromPhyDescId");
        transFromMRdossierId = getIntent().getStringExtra("transFromMRdossierId");
        isTransFromMR = getIntent().getBooleanExtra("isTransFromMR", false);
        currentUserId = getIntent().getStringExtra("userId");

        mUserinfo = getCurrUserICare();
        // Without a logged-in user the page still loads with an empty userId; following and
        // booking are the parts that need a real user.
        userId = mUserinfo == null ? "" : mUserinfo.getId();
        rvDocRecord.setLayoutManager(new LinearLayoutManager(this));

        // The adapter and header must exist before requestDoctorHome, because the response
        // handlers write into header views and notify this adapter.
        initData();
        setTipView(swipeRefreshWidget);
        // The loading tip stays up until the first Q&A page is handled in getDoctorQA, not merely
        // until the profile arrives.
        getTipsHelper().showLoading(true);
        requestDoctorHome();
    }


    private void initData(){
        mJLadpter = new DocHomeAdpter(R.layout.item_doctor_home_qa, mJLListData);
        rvDocRecord.setAdapter(mJLadpter);
        // The header is built once here, and its view fields and click listeners are set as a side
        // effect of expertInfoHeader.
        mJLadpter.addHeaderView(expertInfoHeader(rvDocRecord));
    }
    /**
     * 医生信息
     */
    protected void requestDoctorHome(){
        // Sends the doctor id and user id under code REQUEST_HOME.
        RequestContext requestContext = new RequestContext(REQUEST_HOME);
        requestContext.setDoctorId(mDoctorId);
        requestContext.setUserId(userId);
        getPresenter().request(requestContext);
    }

    /**
     * 医生QA列表
     */
    protected void requestQA(){
        RequestContext requestContext = new RequestContext(REQUEST_LIST);

        // The paging fields sit one level down under the key params, for example {params: {pageNo:
        // 2, pageSize: 15, doctorId: ...}} for the second page; the raw Map takes the int and
        // String values alike.
        Map map = new HashMap();
        Map<String, Object> maped = new HashMap<>();
        map.put("pageNo", mJLPageNo);
        map.put("pageSize", PAGESIZE);
        map.put("doctorId", mDoctorId);
        maped.put("params", map);
        requestContext.setValueMap(maped);
        getPresenter().request(requestContext);
    }

    /**
     * 获取医生主页信息，显示
     * @param item
     */
    public void getDoctorHome(List<DoctorHomeBean> item){
        // Needs at least one element, since every field below is read from item.get(0).
        doctorHomeBeanList.clear();
        doctorHomeBeanList.addAll(item);
        // Any attentionFlag other than 1 counts as not followed.
        isCare = item.get(0).getAttentionFlag() == 1?true:false;
        dataBean = new SFListDocAndTeam4Json.DataBean();
        dataBean.setDailyName(item.get(0).getDailyName());
        dataBean.setDepAvatar(item.get(0).getDoctorAvatar());
        dataBean.setDoctorName(item.get(0).getDoctorName());
        dataBean.setTitleName(item.get(0).getTitleName());
        dataBean.setHosName(item.get(0).getHosName());
        dataBean.setDoctorId(item.get(0).getDoctorId());
        dataBean.setGoodDisease(item.get(0).getGoodDisease());
        dataBean.setSimpleDesc(item.get(0).getSimpleDesc());
        dataBean.setStarNum(item.get(0).getStarNum());
        dataBean.setAppointmentStatus(item.get(0).isAppointmentStatus());
        dataBean.setRecommendStatus(item.get(0).isRecommendStatus());
        // initHeader only sets the follow label here; the rest of the header is drawn later, when
        // getDoctorQA handles the Q&A page.
        initHeader();

        // Chaining the Q&A request here keeps the order profile first and list second, which
        // getDoctorQA relies on when it reads doctorHomeBeanList.get(0).
        requestQA();
    }
    /**
     * 获取医生QA列表，显示
     * @param data
     */
    public void getDoctorQA(DoctorQABean data){
        getTipsHelper().hideLoading();
        // The refresh animation is ended only when one is running, so the first load and load-more
        // pages skip this step.
        if(swipeRefreshWidget.isRefreshing()){
            swipeRefreshWidget.onLoadComplete();
        }
        // Page 1 replaces the rows (first load or pull-to-refresh); later pages are appended.
        if (mJLPageNo == 1) {
            mJLListData.clear();
        }
        mJLListData.addAll(data.getOrderList());
        total = data.getTotal();
        // Rounds up so that a partial last page counts: a count of 31 gives 31 / 15 = 2.07, which
        // becomes 3 pages, and a count of 0 gives 0 pages.
        TOTAL_COUNTER = (int) Math.ceil(data.getCount() * 1.0 / PAGESIZE);
        // The whole header is redrawn from the stored profile on every page, load-more pages
        // included.
        refreshDoctAndServicesUIs(doctorHomeBeanList.get(0));
        mJLadpter.notifyDataSetChanged();
        tvGongkai.setText(data.getCount()+"");
    }

    @Override
    public void onRefreshing() {
        // Resetting to page 1 makes getDoctorQA clear the old rows before it adds the new ones.
        mJLPageNo = 1;
        requestQA();
    }

    @Override
    public void onLoadMore() {

        // The counter is bumped before the check and is not rolled back: with 3 pages, a load-more
        // on page 3 moves it to 4 and returns without a request, and only onRefreshing brings it
        // back to 1.
        mJLPageNo++;
        if (mJLPageNo > TOTAL_COUNTER)
            return;
        requestQA();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end are paired across onResume and onPause under the same page name.
        MobclickAgent.onPageStart("DoctorHomeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DoctorHomeActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化 关注医生信息
     */
    public void initHeader(){
        // Only the follow label is touched, so this can be called right after the follow state
        // changes without redrawing the rest of the header.
        if (isCare == true) {
            tvIsCare.setText("  已关注  ");
        } else {
            tvIsCare.setText("  +关注   ");
        }
    }

    /**
     * 展示医生主页信息
     */
    private void refreshDoctAndServicesUIs(DoctorHomeBean doctorHomeBean) {
        picPrice = doctorHomeBean.getPicPrice();//图文咨询


        // Kept for the leave-message screen, which receives it as the Expert extra.
        this.doctorHomeBean = doctorHomeBean;

        tvMzNum.setText(doctorHomeBean.getScheduleNum() + "");//门诊
        // Outside the follow-up flow, the leave-message icon keeps whatever visibility the layout
        // gives it.
        if (isFormSF) {
            // 只看免费留言有没有值
            if ("1".equals(doctorHomeBean.getIfCsmMessageFree()))
                ivLeaveMsg.setVisibility(View.VISIBLE);
            else
                ivLeaveMsg.setVisibility(View.GONE);
        }


        // Image load failures are only logged, so a bad avatar cannot stop the rest of the header
        // from being filled.
        try {
            DownloadUtil.loadImage(ivDoctor,doctorHomeBean.getDoctorAvatar(), R.drawable.doctor_default_new,
                    R.drawable.doctor_default_new, R.drawable.doctor_default_new);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 图文状态
        if (doctorHomeBean.isPicStatus()) {//开通图文状态
            // 是否有优惠
            if (doctorHomeBean.isFree()) {
                // Discounted case: the plain button is hidden and the container shows the old
                // price struck through; taps on the container also lead to toPicWeb.
                tvPic.setVisibility(View.GONE);
                rlYizhenContainer.setVisibility(View.VISIBLE);

                tvPicOldPrice.setText(MessageFormat.format("¥{0}", doctorHomeBean.getOldPicPrice()));
                tvPicOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tvPicOldPrice.getPaint().setAntiAlias(true);//抗锯齿
            } else {
                // The paid case sets both visibilities explicitly, so a later redraw without the
                // discount brings the plain button back.
                tvPic.setVisibility(View.VISIBLE);
                rlYizhenContainer.setVisibility(View.GONE);
                tvPic.setBackgroundResource(R.drawable.bg_pic_green);
                tvPic.setTextColor(Color.parseColor("#ffffffff"));
                tvPic.setText("图文咨询 ¥" + doctorHomeBean.getPicPrice());
                tvPic.setClickable(true);
            }

        } else {
            // The closed case only greys and disables the button; its visibility and the
            // container's are left as an earlier redraw set them.
            tvPic.setBackgroundResource(R.drawable.bg_pic_grey);
            tvPic.setTextColor(Color.parseColor("#ffbcbcbc"));
            tvPic.setText("图文咨询 未开通");
            // setOnClickListener in expertInfoHeader has already made the view clickable, so this
            // call has to come after it to disable taps, which holds because redraws only follow
            // network responses.
            tvPic.setClickable(false);
        }

        // 电话
        if (doctorHomeBean.isPhoneStatus()) {//开通电话状态
            // The same open and closed styling as the image-text button, without a discount case.
            tvPhone.setBackgroundResource(R.drawable.bg_pic_green);
            tvPhone.setTextColor(Color.parseColor("#ffffffff"));
            tvPhone.setText("电话咨询 ¥" + doctorHomeBean.getPhonePrice());
            tvPhone.setClickable(true);
        } else {
            tvPhone.setBackgroundResource(R.drawable.bg_pic_grey);
            tvPhone.setTextColor(Color.parseColor("#ffbcbcbc"));
            tvPhone.setText("电话咨询 未开通");
            tvPhone.setClickable(false);
        }

        tvDoctorName.setText(doctorHomeBean.getDoctorName());
        tvDoctorTitle.setText(doctorHomeBean.getTitleName());
        tvHosDep.setText(doctorHomeBean.getHosName() + " " + doctorHomeBean.getDailyName());
        tvArticleNum.setText(doctorHomeBean.getArticleNum() + "");
        tvDoctorStar.setText(doctorHomeBean.getStarNum() + "");
        ivRecommend.setVisibility(doctorHomeBean.isRecommendStatus() ? View.VISIBLE : View.GONE);
        // The appointment row is hidden on every redraw, whatever the profile says.
        llAppoint.setVisibility(View.GONE);


        // Repeats initHeader's label logic so that a redraw reflects the current follow state.
        if (isCare) {
            tvIsCare.setText("  已关注  ");
        } else {
            tvIsCare.setText("  +关注   ");
        }

        tvGoodAt.setText(doctorHomeBean.getGoodDisease());
        tvShortCon.setText(doctorHomeBean.getSimpleDesc());
        tvJyNum.setText(doctorHomeBean.getEvaluateNum() + "条评价");
        // Uses total from the latest Q&A response, so the value is only current when this runs
        // from getDoctorQA after total is set.
        tvJlNum.setText(total + "");
    }

    /**
     * 跳转留言板
     */
    private void toLeaveMsgAty() {
        MobclickAgent.onEvent(this, "doctor_home_liuyan");
        Intent intent = new Intent(this, LeaveMessageActivity.class);
        intent.putExtra("userId", currentUserId);
        intent.putExtra("Expert", doctorHomeBean);
        startActivity(intent);
    }
    /**
     * 跳转预约页面
     */
    private void toAppointmentAty() {
        // Passes the entry-flow flags on to booking; mUserinfo must be non-null here because its
        // id is read directly.
        Intent intent = new Intent(this, NewListAppointmentActivity.class);
        intent.putExtra("isTranFromPhyDesc", isTranFromPhyDesc);
        intent.putExtra("transFromPhyDescId", transFromPhyDescId);
        intent.putExtra("isTransFromMR", isTransFromMR);
        intent.putExtra("transFromMRdossierId", transFromMRdossierId);
        intent.putExtra("doctorId", mDoctorId);
        intent.putExtra("userId", mUserinfo.getId());
        startActivity(intent);
        // In the sign-description and medical-record flows, this screen is removed from the back
        // stack after booking is launched.
        if (isTranFromPhyDesc || isTransFromMR) {
            finish();
        }
    }

    /**
     * 跳转医生简介
     */
    private void toDoctorIntroAty() {
        Intent intent = new Intent(this, DoctorIntroActivity.class);
        // The intro screen gets the summary bean built in getDoctorHome, not the full profile, and
        // it is null before the profile is handled.
        intent.putExtra("mExpertNewDetail4Json", dataBean);
        startActivity(intent);
    }
    /**
     * 跳转预约门诊时间
     */
    private void toMenZhenTimeAty() {
        Intent intent = new Intent(this, AppMenZhenTimeActivity.class);
        intent.putExtra("mExpertNewDetail4Json", dataBean);
        startActivity(intent);
    }

    /**
     * 跳转就诊评价
     */
    private void toEvalAty() {
        Intent intent = new Intent(this, UserEvaluateActivity.class);
        intent.putExtra("mExpertNewDetail4Json", dataBean);
        startActivity(intent);
    }

    /**
     * 跳转医生文章
     */
    private void toArticleAty() {
        Intent intent = new Intent(this, NewArticleListActivity.class);
        intent.putExtra("doctorId", mDoctorId);
        startActivity(intent);
    }

    /**
     * 判断是不要关注还是取消关注动作
     */
    private void doAttention() {
        // Guests go to login with this class name as the target; logged-in users toggle according
        // to the current isCare value.
        if (mUserinfo == null) {
            toLoginActivity("com.ixveren.view.doctor.home.DoctorHomeActivity");
        } else if (isCare == true) {
            cancelAttention();
        } else {
            addDocAttenion();
        }
    }

    /**
     * 图文咨询
     */
    private void toPicWeb() {
        // toPicWeb and toPhoneWeb open the same screen with the same extras except the title.
        Intent intent = new Intent(this, ConsultActivity.class);
        intent.putExtra("doctorId", mDoctorId);
        intent.putExtra("detailTitle", detailTitle);
        intent.putExtra("dossierId", dossierId);
        intent.putExtra("type", type);
        intent.putExtra("title", "图文咨询");
        startActivity(intent);
        if(isTranFromPhyDesc ||isTransFromMR){
            finish();
        }
    }

    /**
     * 电话咨询
     */
    private void toPhoneWeb() {
        Intent intent = new Intent(this, ConsultActivity.class);
        intent.putExtra("doctorId", mDoctorId);
        intent.putExtra("dossierId", dossierId);
        intent.putExtra("detailTitle", detailTitle);
        intent.putExtra("type", type);
        intent.putExtra("title", "电话咨询");
        startActivity(intent);
        if(isTranFromPhyDesc ||isTransFromMR){
            finish();
        }
    }

    public View expertInfoHeader(RecyclerView partent) {

        // Inflating against the RecyclerView with attachToRoot false gives the header its layout
        // params without adding it to the list; addHeaderView adds it.
        View header = LayoutInflater.from(this).inflate(R.layout.doctor_home_detail_header, partent, false);
        ivDoctor = (CircleImageView) header.findViewById(R.id.iv_doctor);
        tvDoctorName = (TextView) header.findViewById(R.id.tv_doctor_name);
        tvDoctorTitle = (TextView) header.findViewById(R.id.tv_doctor_title);
        tvIsCare = (TextView) header.findViewById(R.id.tv_is_care);
        llIsCare = (LinearLayout) header.findViewById(R.id.ll_is_care);
        tvHosDep = (TextView) header.findViewById(R.id.tv_hos_dep);
        tvDoctorStar = (TextView) header.findViewById(R.id.tv_doctor_star);
        ivRecommend = (ImageView) header.findViewById(R.id.iv_recommend);
        tvGoodAt = (TextView) header.findViewById(R.id.tv_good_at);
        tvShortCon = (TextView) header.findViewById(R.id.tv_short_con);
        llShortIns = (LinearLayout) header.findViewById(R.id.ll_short_ins);
        llAppoint = (LinearLayout) header.findViewById(R.id.ll_appoint);
        tvArticleNum = (TextView) header.findViewById(R.id.tv_article_num);
        llDocArticle = (LinearLayout) header.findViewById(R.id.ll_doc_article);
        tvMzNum = (TextView) header.findViewById(R.id.tv_mz_num);
        llMzTime = (LinearLayout) header.findViewById(R.id.ll_mz_time);
        tvJyNum = (TextView) header.findViewById(R.id.tv_jy_num);
        llJyEvalute = (LinearLayout) header.findViewById(R.id.ll_jy_evalute);
        tvJlNum = (TextView) header.findViewById(R.id.tv_jl_num);
        tvGongkai = (TextView) header.findViewById(R.id.tv_gongkai);

        // ivLeaveMsg, tvPic, rlYizhenContainer and tvPhone come from the activity layout through
        // @BindView, not from the header, so binding must be done before this method runs.
        ivLeaveMsg.setOnClickListener(view -> toLeaveMsgAty());// 留言板
        llAppoint.setOnClickListener(view -> toAppointmentAty());// 预约医生
        llShortIns.setOnClickListener(view -> toDoctorIntroAty());// 医生简介
        llMzTime.setOnClickListener(view -> toMenZhenTimeAty());// 预约门诊
        llJyEvalute.setOnClickListener(view -> toEvalAty());// 就诊评价
        llDocArticle.setOnClickListener(view -> toArticleAty());// 医生文章
        llIsCare.setOnClickListener(view -> doAttention());// 关注
        tvPic.setOnClickListener(view -> toPicWeb());
        // Both the normal button and the discount container start an image-text consultation.
        rlYizhenContainer.setOnClickListener(view -> toPicWeb());
        tvPhone.setOnClickListener(view -> toPhoneWeb());


        return header;
    }

    /**
     * 去登录界面
     */
    public void toLoginActivity(String calssPath) {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP reuses a login screen already in the task and drops the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("target", calssPath);
        // 取出bundle并传递
        Bundle bundle = getIntent().getExtras();
        // The current extras are copied so the doctor id and flow flags travel with the login
        // intent; because putExtras runs after target is set, an incoming extra named target would
        // replace it.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Finishing here keeps this page from staying behind the login screen.
        finish();
    }

    /**
     * Only shows the message as a toast; the loading tip and refresh state are left as they are.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }


    /**
     * 取消关注线程thread
     */
    public void cancelAttention() {
        // The service call runs synchronously on a plain worker thread, and the result is handed
        // back through runOnUiThread because the header views may only be changed on the main
        // thread.
        new Thread() {
            DocAttention4Json dj;

            @Override
            public void run() {

                dj = AttentionService.getIntance()
                        .CancAttention(userId, mDoctorId);

                DoctorHomeActivity.this.runOnUiThread(() -> {
                    DialogUtil.dismissProgress();
                    // On success the flag is cleared in the cached detail object, when present,
                    // and in isCare before the label is redrawn; on failure the state is left
                    // unchanged and only the message is shown.
                    if (dj.success == true) {
                        if (mExpertNewDetail4j != null) {
                            mExpertNewDetail4j.data.get(0).attentionFlag = 0;
                        }
                        isCare = false;
                        initHeader();
                        ToastUtil.showMessage(dj.msg);
                    } else {
                        ToastUtil.showMessage(dj.msg);
                    }
                });
            }
        }.start();

    }

    /**
     * 添加关注线程thread
     */
    public void addDocAttenion() {
        new Thread() {
            DocAttention4Json adj;

            @Override
            public void run() {
                // The extra "U" argument is passed unchanged to the service together with the user
                // and doctor ids.
                adj = AttentionService.getIntance()
                        .AddAttention(userId, "U", mDoctorId);
                DoctorHomeActivity.this.runOnUiThread(() -> {
                    DialogUtil.dismissProgress();
                    // Mirrors cancelAttention, but sets the flag to 1 and isCare to true on
                    // success.
                    if (adj.success == true) {
                        ToastUtil.showMessage(adj.msg);
                        if (mExpertNewDetail4j != null) {
                            mExpertNewDetail4j.data.get(0).attentionFlag = 1;
                        }
                        isCare = true;
                        initHeader();
                    } else {
                        ToastUtil.showMessage(adj.msg);
                    }
                });
            }
        }.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and unregistered in onDestroy, so event delivery matches the
        // activity's lifetime.
        EventUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        int code = event.getCode();
        // An event with code 1 closes this page, and the isFinishing check avoids a second finish
        // when one is already under way.
        if (code == 1 && !isFinishing()) {
            finish();
        }
    }

}
