/*
 * Drives a follow-up care home screen for one patient, who is either the signed-in user or a
 * family member picked in a bottom dialog. LoadPopUpDocTask fetches the doctors and teams the
 * patient follows and makes the first one current. Picking another entry in the drop-down popup
 * changes the current one. Either path writes the shared userId, doctorId, teamId, flag and
 * doctorUnified fields and then calls loadAllData. loadAllData starts background requests that
 * read those fields and refill the backing lists of the section adapters built in onCreateView. A
 * flag of "0" takes the team branch (team header and member list), and any other flag takes the
 * doctor branch (doctor header, services and answered questions). A Handler steps an image
 * carousel of measurement shortcuts every few seconds.
 */
package com.galvoro.app.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.miverel.app.decoration.DividerItemDecoration;
import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.DownloadUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;
import com.fenrivan.followup.view.WebViewActivity;
import com.fenrivan.followup.view.user.BQFKWebViewActivity;
import com.fenrivan.slide.mainview.MainActivity;
import com.fenrivan.slide.mainview.fragement.LazyFragment;
import com.google.gson.Gson;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.api.http.DefaultSubscriber;
import com.galvoro.app.api.service.JklApi;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.DocQue;
import com.galvoro.app.entity.DoctQuestions4json;
import com.galvoro.app.entity.DoctorOfTeam4Json;
import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.entity.SFDoctorInfoSupply4Json;
import com.galvoro.app.entity.SFLastDossinfo4Json;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.galvoro.app.entity.SFTeamDoctor4Json;
import com.galvoro.app.entity.ShowFMIconOrNot4json;
import com.galvoro.app.entity.UndoPlanCount4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.entity.WeChatDocHomePage4Json;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.service.ExpertInfoService;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.util.WindowUtil;
import com.galvoro.app.view.AllHealingPathActivity;
import com.galvoro.app.view.HealingPathDetailActivity;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.ZLAPAdapter;
import com.galvoro.app.view.ask.AppEvalActivity;
import com.galvoro.app.view.ask.AppMenZhenTimeActivity;
import com.galvoro.app.view.ask.AppShortInstructionActivity;
import com.galvoro.app.view.ask.BQFKAdapter;
import com.galvoro.app.view.ask.DocJLAdpter;
import com.galvoro.app.view.ask.JKJTAdapter;
import com.galvoro.app.view.ask.JYJCAdapter;
import com.galvoro.app.view.ask.NewExpertInfoActivity;
import com.galvoro.app.view.ask.NewListAppointmentActivity;
import com.galvoro.app.view.ask.PopupDoclistAdapter;
import com.galvoro.app.view.ask.TeamAdpter;
import com.galvoro.app.view.doctarticle.NewArticleListActivity;
import com.galvoro.app.view.followup.LeaveMessageActivity;
import com.galvoro.app.view.healthrecord.AllMedicalRecords2Activity;
import com.galvoro.app.view.healthrecord.EmrInfoActivity;
import com.galvoro.app.view.healthrecord.ExaInfo2Activity;
import com.galvoro.app.view.healthrecord.ExaInfoActivity;
import com.galvoro.app.view.healthrecord.HealthPersonInfoActivity;
import com.galvoro.app.view.healthrecord.LisInfoActivity;
import com.galvoro.app.view.healthrecord.ListHisMedicineActivity;
import com.galvoro.app.view.healthrecord.MedicalRecordsService;
import com.galvoro.app.view.healthrecord.RisInfoActivity;
import com.galvoro.app.view.healthrecord.SFMedicalPhysicalExDetailActivity;
import com.galvoro.app.view.healthrecord.SFMedicalRecordsDetailActivity;
import com.galvoro.app.view.healthrecord.ZlapDialog4Json;
import com.galvoro.app.view.healthrecord.wraprecyclerview.FtpListActivity;
import com.galvoro.app.view.healthrecord.wraprecyclerview.PageCsmDossierInfo4Json;
import com.galvoro.app.view.healthrecord.wraprecyclerview.Zlap4Json;
import com.galvoro.app.widget.DragView;
import com.galvoro.app.widget.ZlapTipDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import rx.functions.Action1;

/**
 * Its lazyLoad hook is empty, so loading is started from onResume rather than from lazy visibility
 * callbacks.
 */
public class SFFragment extends LazyFragment {

    // ViewPager自动轮播
    private List<ImageView> imageViewList;
    /**
     * Carousel tick counter; the runnable increments it on every tick and takes it modulo the page
     * count, and initViewPager resets it to 0 whenever the page list is rebuilt.
     */
    private int itemPosition;
    /**
     * Host activity, cast in onAttach; used as the Context everywhere, as the popup anchor through
     * its ll_titles view, and for runOnUiThread from the worker threads.
     */
    public MainActivity ctx;
    LinearLayout ll_jy_evalute;
    @BindView (R.id.iv_switch_doc)
    ImageView ivSwitchDoc;
    // 当前就诊人的头像昵称
    private TextView tv_name;
    private ImageView iv_head;

    /**
     * These header views are plain fields, not bound, because bottomDocHeader assigns them from a
     * freshly inflated header each time the doctor branch rebuilds the bottom list.
     */
    LinearLayout ll_mz_time;
    RatingBar re_ratingBar;
    LinearLayout ll_doc_article;
    TextView tv_article_num;
    TextView tv_mz_num;
    TextView tv_jy_num;
    TextView tv_jl_num;
    /**
     * Family-member chooser; built once on the first open and reused afterwards, with only its
     * list data refreshed.
     */
    private AlertDialog dialog;
    TextView tv_bqfk_count;
    /**
     * Shown when there is no user; initFamilyMember toggles it against ll_personal_info so exactly
     * one of the two is visible.
     */
    private LinearLayout ll_name_null;
    private LinearLayout ll_personal_info;
    private RecyclerView zhenliaoanpai;
    private RecyclerView jianyanjiancha;
    private RecyclerView bingqingfankui;
    private RecyclerView jiankangjiangtang;
    private RecyclerView yihuidawenti;
    /**
     * Section container in the exam header, hidden by LoadJYJCTask when the latest dossier has no
     * items.
     */
    LinearLayout llJyjc;
    @BindView (R.id.tv_doctor_hos)
    TextView tvDoctorHos;
    @BindView (R.id.tv_doctor_dept)
    TextView tvDoctorDept;
    @BindView (R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView (R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView (R.id.iv_doctor)
    CircleImageView ivDoctor;
    @BindView (R.id.iv_sf_msg)
    ImageView ivSfMsg;
    @BindView (R.id.ll_sf_msg)
    LinearLayout llSfMsg;
    @BindView (R.id.tv_good_at)
    TextView tvGoodAt;
    /**
     * Taken from the JYJCHeader view and filled by LoadJYJCTask with the latest visit's date,
     * department and type.
     */
    TextView tvHealingDate;
    TextView tvHealingDep;
    TextView tvHealingType;
    TextView tvDetail;
    @BindView (R.id.ll_zlap)
    LinearLayout llZlap;
    @BindView (R.id.ll_supply)
    LinearLayout llSupply;
    @BindView (R.id.iv_ask_way_pic)
    ImageView ivAskWayPic;
    @BindView (R.id.ll_ask_way_pic)
    LinearLayout llAskWayPic;
    @BindView (R.id.tv_ask_way_pic_name)
    TextView tvAskWayPicName;
    @BindView (R.id.tv_ask_way_pic_price)
    TextView tvAskWayPicPrice;
    @BindView (R.id.iv_ask_way_phone)
    ImageView ivAskWayPhone;
    @BindView (R.id.ll_ask_way_phone)
    LinearLayout llAskWayPhone;
    @BindView (R.id.tv_ask_way_phone_name)
    TextView tvAskWayPhoneName;
    @BindView (R.id.tv_ask_way_phone_price)
    TextView tvAskWayPhonePrice;
    @BindView (R.id.iv_ask_way_appoint)
    ImageView ivAskWayAppoint;
    @BindView (R.id.ll_ask_way_appoint)
    LinearLayout llAskWayAppoint;
    @BindView (R.id.tv_ask_way_appoint_name)
    TextView tvAskWayAppointName;
    @BindView (R.id.tv_ask_way_appoint_user)
    TextView tvAskWayAppointUser;
    @BindView (R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView (R.id.tv_short_con)
    TextView tvShortCon;
    @BindView (R.id.icon_right)
    ImageView iconRight;
    @BindView (R.id.ll_sf_shanchang)
    LinearLayout llSfShanchang;
    @BindView (R.id.ll_short_ins)
    LinearLayout llShortIns;
    @BindView (R.id.viewpager)
    WrapContentHeightViewPager viewpager;
    @BindView (R.id.tv_expand_all)
    TextView tvExpandAll;
    /**
     * Full line count of tvShortCon, measured by a one-shot layout listener; the expand toggle
     * reads it to restore the full height.
     */
    int lineCount;
    @BindView (R.id.tv_zlap_all)
    TextView tvZlapAll;
    /**
     * The "view all" link of the exam section; LoadJYJCTask attaches its click listener only after
     * a successful load.
     */
    TextView tvJyjcAll;
    TextView tv_gongkai;
    /**
     * List inside the doctor or team switcher popup built by initPopuptWindow.
     */
    private RecyclerView rvPoupdocList;
    private PopupWindow popupWindow;
    private ZLAPAdapter zlapAdapter;
    private BQFKAdapter bqfkAdapter;
    private JYJCAdapter jyjcAdapter;
    private JKJTAdapter jkjtAdapter;
    private PopupDoclistAdapter popupDoclistAdapter;
    /**
     * Public page counter; its value is not read by the code in this class.
     */
    public int pageNo = 1;
    /**
     * Each backing list below is handed to its adapter at construction, so updates must clear and
     * refill the same instance; replacing the list object would detach it from the adapter.
     */
    private List<PageCsmDossierInfo4Json.PageCsmDossier> mListJYJC = new ArrayList<>();
    private List<UndoPlanCount4Json.DataBean.UnfinishedJianKangJiangTangBean> mListJKJT = new ArrayList<>();
    private List<UndoPlanCount4Json.DataBean.UnfinishedBingQingFanKuiBean> mListBQFK = new ArrayList<>();
    private List<SFListDocAndTeam4Json.DataBean> mListPopup = new ArrayList<>();
    private DocJLAdpter mJLadpter;
    /**
     * Page number sent with the answered-question request, which asks for 500 rows per page.
     */
    private int mJLPageNo = 1;
    private List<DoctQuestions4json.DoctQueInfos> mJLListData = new ArrayList<>();
    private TeamAdpter mTeamAdapter;
    private List<DoctorOfTeam4Json.DataEntity> mListTeamDoc = new ArrayList<>();
    /**
     * Doctor home-page data written by the worker thread in loadNewExpert; click listeners read it
     * at tap time and pass it to the next screen.
     */
    WeChatDocHomePage4Json mExpertNewDetail4j;
    /**
     * Service availability flags; initDocSupply resets all three to false, sets them from the
     * service type codes, and the tile click handlers read them later.
     */
    boolean isHaveTextPic;
    boolean isHavePhoneCons;
    boolean isHaveAppointment;
    private DragView iv_taidong;
    private TextView tv_yunzhou;
    protected UserInfo mUser;
    View mView;

    /**
     * Created while the fragment is constructed and shared by the carousel runnable and the
     * delayed popup selection, so removing runnableForViewPager in onDestroyView does not affect
     * other posts.
     */
    private Handler mHandler = new Handler();
    private List<Zlap4Json.DataBean.StepBean> mListZlap = new ArrayList<>();
    private List<ZlapDialog4Json.DataBean> mListZlapDialogBean = new ArrayList<>();
    /**
     * clickPosi and zlapFlag decide in initZlapDialog whether to navigate directly and to which
     * screen.
     */
    private int clickPosi = 1;
    private int zlapFlag = 0;//跳转zlap页面标识，默认0
    //孕周
    String weekDays;
    /**
     * name and userId start as the signed-in user's and are replaced when another family member is
     * selected; every request for patient data reads userId.
     */
    private String name;
    private String userId;
    String hospitalId;
    /**
     * Stored as "" rather than null whenever the selected entry has no team, so the equals checks
     * and request parameters that use it get a value.
     */
    private String teamId;
    private String doctorId;
    /**
     * "0" selects the team branch in loadAllData, the popup handler and LoadPopUpDocTask; any
     * other value selects the doctor branch.
     */
    String flag;
    /**
     * Unified user id of the selected doctor, forwarded to the leave-message screen.
     */
    String doctorUnified;

    /**
     * The cast throws ClassCastException unless the host is MainActivity, so this fragment can
     * only live in that activity.
     */
    @Override
    public void onAttach(Activity activity) {
        ctx = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The patient shown first is taken from the application's current user; later family
        // switches change only name and userId, not mUser.
        mUser = getCurrUserICare();
        name = mUser.getCsmUserInfo().getName();
        userId = mUser.getCsmUserInfo().getUserId();

        // Inflated without a parent; the caller attaches the returned root.
        mView = inflater.inflate(R.layout.sf_fragment, null);
        iv_taidong = mView.findViewById(R.id.iv_taidong);
        tv_yunzhou = mView.findViewById(R.id.tv_yunzhou);
        ll_name_null = mView.findViewById(R.id.ll_name_null);
        ll_personal_info = mView.findViewById(R.id.ll_personal_info);
        // Opens the family chooser, which may switch the patient and reload every section.
        LinearLayout ll_change_user = mView.findViewById(R.id.ll_change_user);
        ll_change_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHeadDialog();
            }
        });
        // tv_name and iv_head show the current patient; only tv_name follows a family switch.
        tv_name = mView.findViewById(R.id.tv_name);
        iv_head = mView.findViewById(R.id.iv_head);
        // Five section lists stacked in the fragment layout; the bottom one, yihuidawenti, is
        // reused for either team members or answered questions.
        zhenliaoanpai = mView.findViewById(R.id.zhenliaoanpai);//诊疗安排
        jianyanjiancha = mView.findViewById(R.id.jianyanjiancha);//检验检查
        bingqingfankui = mView.findViewById(R.id.bingqingfankui);//病情反馈
        jiankangjiangtang = mView.findViewById(R.id.jiankangjiangtang);//健康讲堂
        yihuidawenti = mView.findViewById(R.id.yihuidawenti);//已回答问题

        //预设
        zhenliaoanpai.setLayoutManager(new WrapContentLinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        // Layout managers are set before the Init methods below assign adapters and header views.
        jianyanjiancha.setLayoutManager(new WrapContentLinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        bingqingfankui.setLayoutManager(new WrapContentLinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        jiankangjiangtang.setLayoutManager(new WrapContentLinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        yihuidawenti.setLayoutManager(new WrapContentLinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));

        // Dividers are added to three lists only; the treatment list and the bottom list keep
        // their item layouts without dividers.
        jianyanjiancha.addItemDecoration(new DividerItemDecoration(ctx, LinearLayoutManager.VERTICAL));
        bingqingfankui.addItemDecoration(new DividerItemDecoration(ctx, LinearLayoutManager.VERTICAL));
        jiankangjiangtang.addItemDecoration(new DividerItemDecoration(ctx, LinearLayoutManager.VERTICAL));

        // iv_taidong is a DragView, so the same touch can be a drag or a tap.
        iv_taidong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ended a drag is ignored, so moving the icon does not open the page.
                if (!iv_taidong.isDrag()) {
                    MobclickAgent.onEvent(ctx, "shutaidong");
                    // Before LoadPopUpDocTask has set doctorId the tap does nothing, since the URL
                    // needs both ids.
                    if (!TextUtils.isEmpty(doctorId)) {
                        // The format gets doctorId first and userId second, so it reflects
                        // whichever family member is current at tap time.
                        String url = String.format(ConstICare.API_TAI_DONG, doctorId, userId);
                        Intent intent = new Intent(ctx, WebViewActivity.class);
                        intent.putExtra("title", "胎动");
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            }
        });
        // Must follow the findViewById calls above, because it writes to ll_name_null,
        // ll_personal_info and tv_name.
        initFamilyMember();

        // InitZlap comes first because its header binds the @BindView fields (doctor header,
        // service tiles, pager) that later code writes to.
        InitZlap();
        InitJyjc();
        InitJKJT();
        InitBQFK();

        // The first carousel step is 8 seconds away; after that the runnable reposts itself every
        // 3 seconds until onDestroyView removes it.
        mHandler.postDelayed(runnableForViewPager, 8000);

        return mView;
    }


    /**
     * Created in showHeadDialog; loadFamilyMembers pushes each response into it with setNewData.
     */
    private BaseQuickAdapter<FamilyMember, BaseViewHolder> adapter;

    /**
     * Each open starts a fresh family-list request, so members added on the person-info screen
     * appear the next time the dialog opens.
     */
    private void showHeadDialog() {
        loadFamilyMembers();
        // After the first open the existing dialog is shown again and its views and listeners are
        // reused.
        if (dialog != null) {
            dialog.show();
            return;
        }
        dialog = new AlertDialog.Builder(ctx).create();
        View view = View.inflate(ctx, R.layout.dialog_select_visitor_bottom, null);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(true);
        RecyclerView visitorList = view.findViewById(R.id.lv_visitors);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        visitorList.setLayoutManager(layoutManager);

        // Each row shows only the member name; the FamilyMember object stays in the adapter data
        // for the click handler.
        adapter = new BaseQuickAdapter<FamilyMember, BaseViewHolder>(R.layout.item_select_visitors) {

            @Override
            protected void convert(BaseViewHolder helper, FamilyMember item) {
                helper.setText(R.id.tv_name, item.name);
            }
        };
        visitorList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The adapter data holds the latest family list, so position indexes what the user
                // sees.
                final FamilyMember familyMember = (FamilyMember) adapter.getData().get(position);
                String familyId = familyMember.id;
                // Tapping the patient who is already current does nothing and leaves the dialog
                // open.
                if (!familyId.equals(userId)) {
                    //判断当前成员是否是随访随诊用户
                    JklApi.getInstance().isCsmUser(familyId)
                            .subscribe(new DefaultSubscriber<Map<String, Boolean>>() {

                                @Override
                                public void onSuccess(Map<String, Boolean> data) {
                                    // Only members the server reports as follow-up users become
                                    // current; the switch then reruns LoadPopUpDocTask, which
                                    // repopulates the doctor list and every section for the new
                                    // userId.
                                    if (data.get("isCsmUser")) {
                                        name = familyMember.name;
                                        userId = familyMember.id;
                                        tv_name.setText(name);
                                        new LoadPopUpDocTask().executeOnExecutor(Executors.newCachedThreadPool());
                                    } else {
                                        // Members outside follow-up leave name and userId
                                        // unchanged; the dialog still closes through onCompleted.
                                        Toast.makeText(ctx.getApplicationContext(), "该家庭成员暂未加入随访", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                }

                                // onCompleted and onFailed both close the dialog, so it goes away
                                // after the check ends either way.
                                @Override
                                public void onCompleted() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFailed(Throwable e) {
                                    dialog.dismiss();
                                }
                            });

                }
            }
        });

        TextView tv_add = view.findViewById(R.id.tv_add);
        // Goes to the person-info screen to add a member; the dialog is dismissed so the new
        // member shows up on the next open.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, HealthPersonInfoActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // Full width, content height and bottom gravity make the dialog sit like a bottom sheet.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Requests by mUser's id, the signed-in account, so the list stays the account owner's family
     * even after switching to a member.
     */
    private void loadFamilyMembers() {
        JklApi.getInstance().getFamilyList(mUser.getId())
                .subscribe(new Action1<List<FamilyMember>>() {
                               @Override
                               public void call(List<FamilyMember> familyMembers) {
                                   // Replaces the adapter data wholesale; an error only shows its
                                   // message and keeps the previous list.
                                   adapter.setNewData(familyMembers);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   Toast.makeText(ctx.getApplicationContext(), throwable.getMessage(),
                                           Toast.LENGTH_SHORT).show();
                               }
                           }
                );
    }

    /**
     * Runs once from onCreateView; a non-null mUser shows the personal-info row, otherwise the
     * empty-name row.
     */
    private void initFamilyMember() {
        if (mUser != null) {
            ll_name_null.setVisibility(View.GONE);
            ll_personal_info.setVisibility(View.VISIBLE);
        } else {
            ll_name_null.setVisibility(View.VISIBLE);
            ll_personal_info.setVisibility(View.GONE);
        }
        tv_name.setText(name);
    }


    //诊疗安排
    public void InitZlap() {
        // mListZlap is shared with LoadZLAPTask, which refills it in place; the header from
        // ZLAPHeader carries the doctor or team info above the steps.
        zlapAdapter = new ZLAPAdapter(R.layout.item_sf_zlap, mListZlap);
        zhenliaoanpai.setAdapter(zlapAdapter);
        zlapAdapter.addHeaderView(ZLAPHeader(zhenliaoanpai));
        zlapAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item position indexes mListZlap directly, so the list and the adapter data
                // must stay the same instance.
                Zlap4Json.DataBean.StepBean stepBean = mListZlap.get(position);
                Intent intent = new Intent(ctx, HealingPathDetailActivity.class);
                intent.putExtra("itemId", stepBean.getId());
                intent.putExtra("itemName", stepBean.getItem_name());
                // The status passed is always the running-status string, whatever the step's own
                // state.
                intent.putExtra("itemStatus", ctx.getResources().getString(R.string.status_onrunning));
                startActivity(intent);
            }
        });
    }

    //检验检查
    public void InitJyjc() {
        // mListJYJC is refilled by LoadJYJCTask; the header shows the latest visit above its
        // items.
        jyjcAdapter = new JYJCAdapter(R.layout.item_sf_disease, mListJYJC);
        jianyanjiancha.setAdapter(jyjcAdapter);
        jyjcAdapter.addHeaderView(JYJCHeader(jianyanjiancha));
        jyjcAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // dcFlag picks the detail screen; a flag not matched by any branch leaves the tap
                // without effect.
                if ("ris".equals(mListJYJC.get(position).dcFlag)) {
                    Intent exaIntent = new Intent(ctx, RisInfoActivity.class);
                    exaIntent.putExtra("dcId", mListJYJC.get(position).dcId);
                    startActivity(exaIntent);
                } else if ("lis".equals(mListJYJC.get(position).dcFlag)) {
                    Intent exaIntent = new Intent(ctx, LisInfoActivity.class);
                    exaIntent.putExtra("dcId", mListJYJC.get(position).dcId);
                    startActivity(exaIntent);
                } else if ("emr".equals(mListJYJC.get(position).dcFlag)) {
                    Intent exaIntent = new Intent(ctx, EmrInfoActivity.class);
                    exaIntent.putExtra("dcId", mListJYJC.get(position).dcId);
                    startActivity(exaIntent);
                } else if ("med".equals(mListJYJC.get(position).dcFlag)) {
                    Intent exaIntent = new Intent(ctx, ListHisMedicineActivity.class);
                    exaIntent.putExtra("dcId", mListJYJC.get(position).dcId);
                    startActivity(exaIntent);
                } else if ("ftp".equals(mListJYJC.get(position).dcFlag)) {
                    // Only the ftp branch also passes hospitalId, which LoadJYJCTask copied from
                    // the same dossier response.
                    Intent exaIntent = new Intent(ctx, FtpListActivity.class);
                    exaIntent.putExtra("dcId", mListJYJC.get(position).dcId);
                    exaIntent.putExtra("hospitalId", hospitalId);
                    startActivity(exaIntent);
                } else if ("exa4".equals(mListJYJC.get(position).dcFlag)) {
                    Intent exaIntent = new Intent(ctx, ExaInfoActivity.class);
                    exaIntent.putExtra("dcId", mListJYJC.get(position).dcId);
                    exaIntent.putExtra("titleName", "体检报告");
                    startActivity(exaIntent);
                } else if ("exa2".equals(mListJYJC.get(position).dcFlag)) {
                    Intent exa2Intent = new Intent(ctx, ExaInfo2Activity.class);
                    exa2Intent.putExtra("dcId", mListJYJC.get(position).dcId);
                    exa2Intent.putExtra("titleName", "体检报告");
                    startActivity(exa2Intent);
                }
            }
        });
    }

    //健康讲堂
    public void InitJKJT() {
        // mListJKJT is filled by loadUndoPlanCount from the unfinished lecture plans.
        jkjtAdapter = new JKJTAdapter(R.layout.item_sf_jiankang, mListJKJT);
        jiankangjiangtang.setAdapter(jkjtAdapter);
        jkjtAdapter.addHeaderView(JKJTHeader(jiankangjiangtang));
        jkjtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position equal to the list size points past the data, so it only refreshes the
                // list instead of reading an element that is not there.
                if (position == mListJKJT.size()) {
                    jkjtAdapter.notifyDataSetChanged();
                } else {
                    Intent planInfo = new Intent(ctx, PlanInfoWebViewActivity.class);
                    planInfo.putExtra("planId", mListJKJT.get(position).getPlan_id());
                    planInfo.putExtra("link", mListJKJT.get(position).getLink());
                    planInfo.putExtra("writer", mListJKJT.get(position).getWriter());
                    planInfo.putExtra("type_flag", mListJKJT.get(position).getType_flag());
                    planInfo.putExtra("title", mListJKJT.get(position).getTitle());
                    // share is passed as "1" with the title reused as the share title.
                    planInfo.putExtra("share", "1");
                    planInfo.putExtra("shareTitle", mListJKJT.get(position).getTitle());
                    startActivity(planInfo);
                }
            }
        });
    }

    //病情反馈
    public void InitBQFK() {
        // Reuses the lecture item layout; mListBQFK is filled by loadUndoPlanCount from the
        // unfinished feedback plans.
        bqfkAdapter = new BQFKAdapter(R.layout.item_sf_jiankang, mListBQFK);
        bingqingfankui.setAdapter(bqfkAdapter);
        bqfkAdapter.addHeaderView(BQFKHeader(bingqingfankui));
        bqfkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == mListBQFK.size()) {
                    bqfkAdapter.notifyDataSetChanged();
                } else {
                    // Same extras as the lecture click plus the doctor id and the plan's execution
                    // date.
                    Intent planInfo = new Intent(ctx, BQFKWebViewActivity.class);
                    planInfo.putExtra("planId", mListBQFK.get(position).getPlan_id());
                    planInfo.putExtra("link", mListBQFK.get(position).getLink());
                    planInfo.putExtra("writer", mListBQFK.get(position).getWriter());
                    planInfo.putExtra("type_flag", mListBQFK.get(position).getType_flag());
                    planInfo.putExtra("title", mListBQFK.get(position).getTitle());
                    planInfo.putExtra("share", "1");
                    planInfo.putExtra("shareTitle", mListBQFK.get(position).getTitle());
                    planInfo.putExtra("doctorId", mListBQFK.get(position).getDoctor_id());
                    planInfo.putExtra("planDate", mListBQFK.get(position).getPlan_exec_date());
                    startActivity(planInfo);
                }
            }
        });
    }

    //底部医生问诊记录
    public void InitBottomDocJL() {
        // Called from loadAllData on the doctor branch, replacing whatever adapter the bottom list
        // had; the new header reassigns the fields used by initBottomDocHeader and LoadJLDataTask.
        mJLadpter = new DocJLAdpter(R.layout.jzjl_item, mJLListData);
        yihuidawenti.setAdapter(mJLadpter);
        mJLadpter.addHeaderView(bottomDocHeader(yihuidawenti));
    }

    //底部团队医生
    public void InitBottomTeam() {
        // Team branch counterpart: swaps the bottom list to the team-member adapter backed by
        // mListTeamDoc, which LoadTeamTask refills.
        mTeamAdapter = new TeamAdpter(R.layout.item_sf_team_docinfo, mListTeamDoc);
        yihuidawenti.setAdapter(mTeamAdapter);
        mTeamAdapter.addHeaderView(TeamHeader(yihuidawenti));
        mTeamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ctx, NewExpertInfoActivity.class);
                // Opens the member's expert page and marks it as opened from this screen.
                intent.putExtra("doctorId", mListTeamDoc.get(position).doctor_id);
                intent.putExtra("fromSF", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Static header with no bound views or listeners.
     */
    private View TeamHeader(RecyclerView parent) {
        View headerView = LayoutInflater.from(ctx).inflate(R.layout.sffragement_header_team, parent, false);
        return headerView;
    }

    @Override
    public void onDestroyView() {
        // The carousel runnable is removed after the view is gone, so it stops reposting and no
        // longer touches the destroyed pager.
        super.onDestroyView();
        // 使用remove方法移除定时任务
        mHandler.removeCallbacks(runnableForViewPager);
        // Binds against the activity and immediately unbinds that new binding.
        ButterKnife.bind(getActivity()).unbind();//解绑
    }

    //ViewPager自动轮播
    Runnable runnableForViewPager = new Runnable() {

        // Reposts itself before touching the pager, so the 3-second cycle continues even when the
        // pager update throws.
        @Override
        public void run() {
            try {
                itemPosition++;
                mHandler.postDelayed(this, 3000);
                // imageViewList is null until a header method builds it; the resulting exception
                // is caught below. With 2 pages, ticks give itemPosition 1, 2, 3 and pages 1, 0,
                // 1.
                if (imageViewList.size() > 0) {
                    viewpager.setCurrentItem(itemPosition % imageViewList.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Inflates the doctor-branch footer layout and stores its views in fields; initBottomDocHeader
     * and LoadJLDataTask write to these fields later, so this must run first, as loadAllData does.
     */
    public View bottomDocHeader(RecyclerView parent) {
        View headerView = LayoutInflater.from(ctx).inflate(R.layout.new_expert_info_footer, parent, false);
        ll_doc_article = headerView.findViewById(R.id.ll_doc_article);
        tv_article_num = headerView.findViewById(R.id.tv_article_num);
        ll_mz_time = headerView.findViewById(R.id.ll_mz_time);
        tv_mz_num = headerView.findViewById(R.id.tv_mz_num);
        ll_jy_evalute = headerView.findViewById(R.id.ll_jy_evalute);
        re_ratingBar = headerView.findViewById(R.id.re_ratingBar);
        tv_jl_num = headerView.findViewById(R.id.tv_jl_num);
        tv_jy_num = headerView.findViewById(R.id.tv_jy_num);
        tv_gongkai = headerView.findViewById(R.id.tv_gongkai);
        return headerView;
    }

    /**
     * Runs on the UI thread after loadNewExpert succeeds, wiring the article, clinic-time and
     * evaluation rows.
     */
    public void initBottomDocHeader() {
        ll_doc_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, NewArticleListActivity.class);
                intent.putExtra("doctorId", doctorId);
                startActivity(intent);
            }
        });
        ll_mz_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, AppMenZhenTimeActivity.class);
                // Passes the doctor data loaded by loadNewExpert; the field is read at tap time,
                // so the latest load is sent.
                intent.putExtra("mExpertNewDetail4Json", mExpertNewDetail4j);
                startActivity(intent);
            }
        });
        ll_jy_evalute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, AppEvalActivity.class);
                intent.putExtra("mExpertNewDetail4Json", mExpertNewDetail4j);
                startActivity(intent);
            }
        });
        // Only the first data element is used; a null or empty response leaves the counts as they
        // were.
        if (mExpertNewDetail4j != null && mExpertNewDetail4j.data != null) {
            if (mExpertNewDetail4j.data.size() > 0) {
                tv_article_num.setText(mExpertNewDetail4j.data.get(0).articleNum + "");
                tv_mz_num.setText(mExpertNewDetail4j.data.get(0).scheduleNum + "");
                // The star rating sets how many stars the bar draws.
                re_ratingBar.setNumStars(mExpertNewDetail4j.data.get(0).starNum);
                tv_jy_num.setText(mExpertNewDetail4j.data.get(0).evaluateNum + "条评价");
            }
        }
    }

    /**
     * Stores the header views in fields for LoadJYJCTask, which fills them and attaches their
     * click listeners.
     */
    private View JYJCHeader(RecyclerView parent) {
        View headerView = LayoutInflater.from(ctx).inflate(R.layout.jyjcheader, parent, false);
        llJyjc = headerView.findViewById(R.id.ll_jyjc);
        tvJyjcAll = headerView.findViewById(R.id.tv_jyjc_all);
        tvHealingDate = headerView.findViewById(R.id.tv_healing_date);
        tvHealingDep = headerView.findViewById(R.id.tv_healing_dep);
        tvHealingType = headerView.findViewById(R.id.tv_healing_type);
        tvDetail = headerView.findViewById(R.id.tv_detail);
        return headerView;
    }

    //医生或团队的头部view
    private View ZLAPHeader(RecyclerView parent) {
        View headerView = LayoutInflater.from(ctx).inflate(R.layout.sffragment_header_doc, parent, false);
        // Binds every @BindView field of the fragment against this header, so those views come
        // from the header layout; the popup is built at the same moment so the switch button has
        // something to show.
        ButterKnife.bind(this, headerView);
        initPopuptWindow();
        ivSwitchDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ctx, "qiehuantuandui");
                // Anchored under the activity's title bar; the background dims from 1.0 to 0.3
                // alpha, and the popup's dismiss listener reverses it.
                popupWindow.showAsDropDown(ctx.ll_titles);
                WindowUtil.setBackgroundAlpha(ctx, 1.0f, 0.3f);
            }
        });

        // Opens the full treatment-path list without any extras.
        tvZlapAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, AllHealingPathActivity.class);
                startActivity(intent);
            }
        });

        return headerView;
    }

    /**
     * 跳转治疗安排
     */
    private void doZalpPath() {
        // With no dialog entries it goes straight to the full path list; otherwise the choice
        // falls to initZlapDialog.
        if (mListZlapDialogBean.size() == 0) {
            doHealthPath();
        } else {
            initZlapDialog();
        }
    }

    /**
     * The step opened by doZlapIntent, which reads its id and name.
     */
    Zlap4Json.DataBean.StepBean sb;

    /**
     * zlapFlag默认为0
     * 1：跳转doZlapIntent()
     * 0：跳转doHealthPath()
     */
    private void initZlapDialog() {
        // A clickPosi past the end of the entries navigates by zlapFlag: with size 0 and clickPosi
        // 1, 1 > 0 holds and zlapFlag 0 opens the full list. Otherwise a ZlapTipDialog is built
        // with empty accept and refuse callbacks.
        if (clickPosi > mListZlapDialogBean.size()) {
            if (zlapFlag == 0) {
                doHealthPath();
            } else if (zlapFlag == 1) {
                doZlapIntent();
            }
        } else {
            ZlapTipDialog zlapTipDialog = new ZlapTipDialog();
            zlapTipDialog.setOnActionClickListener(new ZlapTipDialog.onActionClickListener() {
                @Override
                public void onAcceptClick() {

                }

                @Override
                public void onRefuseClick() {

                }
            });
        }
    }

    /**
     * 跳转诊疗路径详情
     */
    private void doZlapIntent() {
        // Same extras and running status as a tap in the treatment list, but taken from sb instead
        // of a list position.
        Intent intent = new Intent(ctx, HealingPathDetailActivity.class);
        intent.putExtra("itemId", sb.getId());
        intent.putExtra("itemName", sb.getItem_name());
        intent.putExtra("itemStatus", ctx.getResources().getString(R.string.status_onrunning));
        startActivity(intent);
    }


    /**
     * Full treatment-path list with no extras, shared by the header link and the dialog routing.
     */
    private void doHealthPath() {
        Intent intent = new Intent(ctx, AllHealingPathActivity.class);
        startActivity(intent);
    }

    //健康讲堂header
    private View JKJTHeader(RecyclerView parent) {
        // Static lecture header whose only behaviour is the view-all link.
        View headerView = LayoutInflater.from(ctx).inflate(R.layout.sffragement_header_jkjt, parent, false);

        TextView tv_jkjt_all = (TextView) headerView.findViewById(R.id.tv_jkjt_all);
        tv_jkjt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, HomePageWebviewActivity.class);
                // The URL is built at tap time from 2 and the current userId, so it follows a
                // family switch; the feedback header uses 1 in the same slot.
                String url = String.format("https://mhealth.example/jklwx/followup/follow" +
                        "/%s?flag=APP&userId=%s", 2, userId);
                intent.putExtra("url", url);
                intent.putExtra("title", "健康讲堂");
                startActivity(intent);
            }
        });
        return headerView;
    }

    //病情反馈header
    private View BQFKHeader(RecyclerView parent) {
        // Feedback header; besides the view-all link it holds the unfinished-form counter.
        View headerView = LayoutInflater.from(ctx).inflate(R.layout.sffragement_header_bqfk, parent, false);

        TextView tv = (TextView) headerView.findViewById(R.id.tv_bqfk_all);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, HomePageWebviewActivity.class);
                // Same URL pattern as the lecture header but with 1 in the path segment, built at
                // tap time.
                String url = String.format("https://mhealth.example/jklwx/followup/follow" +
                        "/%s?flag=APP&userId=%s", 1, userId);
                intent.putExtra("url", url);
                intent.putExtra("title", "病情反馈");
                startActivity(intent);
            }
        });
        // onResume clears this counter and loadUndoPlanCount writes the unfinished-form message
        // into it.
        tv_bqfk_count = (TextView) headerView.findViewById(R.id.undocount);
        return headerView;
    }

    //加载医生头像,姓名,医院，科室，职称
    public void initDocHeaderInfo(SFListDocAndTeam4Json.DataBean dataBean) {
        // A missing avatar URL falls back to the default doctor drawable, so a previous team or
        // doctor image does not stay.
        if (!TextUtils.isEmpty(dataBean.getDoctorAvatar())) {
            Glide.with(ctx).load(dataBean.getDoctorAvatar()).into(ivDoctor);
        } else {
            Glide.with(ctx).load(R.drawable.header_doct).into(ivDoctor);
        }
        tvDoctorName.setText(dataBean.getDoctorName());
        // The doctor branch colours the name blue; the team branch resets it to black, so both
        // paths must set it.
        tvDoctorName.setTextColor(Color.parseColor("#4fa0de"));
        tvDoctorTitle.setText(dataBean.getTitleName());
        tvDoctorDept.setText(dataBean.getDailyName());
        tvDoctorHos.setText(dataBean.getHosName());
        // The header fields are filled at once from the list entry; services, intro and carousel
        // come from LoadDoctorServiceTask, which ends by calling initDocSupply.
        new LoadDoctorServiceTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    //加载团队头像及简介
    public void initTeamHeaderInfo(SFTeamDoctor4Json.DataBean teamInfo) {
        // Team branch of the header; it overwrites the doctor-branch layout in place and undoes
        // what initDocSupply showed.
        if (!TextUtils.isEmpty(teamInfo.getTeamAvatarUrl())) {
            Glide.with(ctx).load(teamInfo.getTeamAvatarUrl()).into(ivDoctor);
        } else {
            Glide.with(ctx).load(R.drawable.header_doct).into(ivDoctor);
        }
        // In team mode the name slot shows the hospital name and the department slot the team
        // name; title and hospital slots are emptied.
        tvDoctorName.setText(teamInfo.getHospitalName());
        tvDoctorName.setTextColor(Color.parseColor("#000000"));
        tvDoctorDept.setText(teamInfo.getTeamName());
        tvJianjie.setTextColor(Color.parseColor("#4fa0de"));
        tvShortCon.setText(teamInfo.getTeamDesc());

        tvDoctorTitle.setText("");
        tvDoctorHos.setText("");
        // The three service tiles become INVISIBLE, so they keep their space, while the specialty
        // row and arrow are GONE; initDocSupply restores all of them.
        llAskWayPic.setVisibility(View.INVISIBLE);
        llAskWayPhone.setVisibility(View.INVISIBLE);
        llAskWayAppoint.setVisibility(View.INVISIBLE);
        llSfShanchang.setVisibility(View.GONE);
        iconRight.setVisibility(View.GONE);
        // The intro row stops opening the instruction screen while a team is shown.
        llShortIns.setClickable(false);
        //获取行数
        tvShortCon.setMaxLines(Integer.MAX_VALUE);
        // The line limit was lifted just above, so the first layout after this reports the full
        // line count.
        ViewTreeObserver vto = tvShortCon.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings ("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removed at once so later layouts, including the collapse below, do not run this
                // again.
                tvShortCon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                lineCount = tvShortCon.getLineCount();
                // More than two lines collapses the text to two and offers the expand toggle.
                // Shorter text keeps its own one or two lines with the toggle hidden.
                if (lineCount > 2) {
                    tvExpandAll.setVisibility(View.VISIBLE);
                    tvShortCon.setLines(2);
                    tvShortCon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {

                    tvExpandAll.setVisibility(View.GONE);
                    // Math.max keeps at least one line, so an empty description (0 lines) still
                    // reserves one line.
                    tvShortCon.setLines(Math.max(lineCount, 1));
                }
            }
        });
        // The toggle has no state field; it reads its own label. If it shows the collapse label,
        // the intro goes back to 2 lines; otherwise it opens to lineCount, e.g. 5 lines, and
        // switches its label.
        tvExpandAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("收起".equals(tvExpandAll.getText().toString())) {
                    tvShortCon.setLines(2);
                    tvExpandAll.setText("全部展开");
                    tvShortCon.invalidate();
                } else {
                    tvShortCon.setLines(lineCount);
                    tvExpandAll.setText("收起");
                    tvShortCon.invalidate();
                }
            }
        });

        // weekDays is assigned even when empty, but the gestational-week text only changes when
        // the value is non-empty, so an older value stays on screen.
        if (!TextUtils.isEmpty(weekDays = teamInfo.getWeeksAndDays())) {
            tv_yunzhou.setText(weekDays);
        }

        // For a team, the supply row appears only when messaging is "1"; otherwise the whole row
        // is hidden, unlike the doctor branch, which always shows it.
        if ("1".equals(teamInfo.getIfCsmMessageFree())) {
            llSupply.setVisibility(View.VISIBLE);
            ivSfMsg.setImageDrawable(getResources().getDrawable(R.drawable.ic_msg, null));
            llSfMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(ctx, "liuyan");
                    Intent intent = new Intent(ctx, LeaveMessageActivity.class);
                    // The leave-message screen gets the team's doctor id from teamInfo, which the
                    // listener captures.
                    intent.putExtra("doctor_id", teamInfo.getDoctorId());
                    intent.putExtra("doctorUnified", doctorUnified);
                    startActivity(intent);
                }
            });
        } else {
            llSupply.setVisibility(View.GONE);
        }
        // The page list is rebuilt on each call: a thermometer page and then a tonometer page,
        // each only if its URL is present, giving 0 to 2 pages.
        imageViewList = new ArrayList<>();
        if (!TextUtils.isEmpty(teamInfo.getThermometerUrl())) {
            ImageView tiwen = new ImageView(ctx);
            tiwen.setBackgroundResource(R.drawable.celaingtiwen);
            tiwen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, HomePageWebviewActivity.class);
                    intent.putExtra("url", teamInfo.getThermometerUrl());
                    ctx.startActivity(intent);
                }
            });
            imageViewList.add(tiwen);
        }
        if (!TextUtils.isEmpty(teamInfo.getTonometerUrl())) {
            ImageView tiwen = new ImageView(ctx);
            tiwen.setBackgroundResource(R.drawable.celiangxueya);
            tiwen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, HomePageWebviewActivity.class);
                    intent.putExtra("url", teamInfo.getTonometerUrl());
                    ctx.startActivity(intent);
                }
            });
            imageViewList.add(tiwen);
        }
        // With no pages the pager is hidden; the carousel runnable then skips its update because
        // the list is empty.
        if (imageViewList.size() != 0) {
            viewpager.setVisibility(View.VISIBLE);
            initViewPager();
        } else {
            viewpager.setVisibility(View.GONE);
        }
    }

    protected void initPopuptWindow() {
        // The popup is built once per header inflation and backed by mListPopup, which
        // LoadPopUpDocTask refills.
        View popupWindowView = LayoutInflater.from(ctx).inflate(R.layout.sf_pop_doctorteam_list, null, false);
        rvPoupdocList = (RecyclerView) popupWindowView.findViewById(R.id.sf_popup_list);
        rvPoupdocList.setLayoutManager(new LinearLayoutManager(ctx));
        popupDoclistAdapter = new PopupDoclistAdapter(R.layout.item_sf_popup_doc, mListPopup);
        rvPoupdocList.setAdapter(popupDoclistAdapter);
        popupDoclistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final SFListDocAndTeam4Json.DataBean dataBean = mListPopup.get(position);
                // Exactly one entry is checked after a tap, so the list shows a single selection.
                for (int i = 0; i < mListPopup.size(); i++) {
                    if (i == position) {
                        mListPopup.get(i).isCheck = true;
                    } else {
                        mListPopup.get(i).isCheck = false;
                    }
                }
                popupDoclistAdapter.notifyDataSetChanged();
                // The selection is applied 500 ms later, so the refreshed check mark stays visible
                // for that time before the popup closes.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The shared fields are overwritten before loadAllData, which reads them
                        // for every request it starts.
                        doctorUnified = dataBean.getUnifiedUserId();
                        flag = dataBean.getFlag();
                        doctorId = dataBean.getDoctorId();
                        // TextUtils.isEmpty covers both null and "", so teamId ends up "" for a
                        // doctor entry with no team.
                        if (TextUtils.isEmpty(dataBean.getTeamId())) {
                            teamId = "";
                        } else {
                            teamId = dataBean.getTeamId();
                        }
                        // "0" loads the team header from the server; any other flag fills the
                        // doctor header straight from the list entry.
                        if ("0".equals(flag)) {
                            new LoadTeamTopInfoTask().executeOnExecutor(Executors.newCachedThreadPool());
                        } else {
                            initDocHeaderInfo(dataBean);
                        }
                        // The chosen entry is saved as JSON under "sfDoctor" in shared
                        // preferences.
                        SPUtils.put(ctx, "sfDoctor", new Gson().toJson(dataBean));
                        popupWindow.dismiss();
                        loadAllData();
                    }
                }, 500);
            }
        });
        // A full-screen, focusable popup; its root's touch listener below closes it.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT
                , true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Closes the popup on touches that reach the root view rather than being taken by the
        // list, and returns false so they are not consumed.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming done when the popup opened, whether the popup closed by a tap
                // outside or by a selection.
                WindowUtil.setBackgroundAlpha(ctx, 0.3f, 1.0f);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counter is cleared before the reload, so a stale message does not show while
        // requests run.
        tv_bqfk_count.setText("");
        // Every resume reloads the doctor list and then all sections, and the reload resets the
        // current entry to the first one returned.
        new LoadPopUpDocTask().executeOnExecutor(Executors.newCachedThreadPool());
        // The avatar comes from mUser, the signed-in account, even when a family member is
        // current.
        if (!ToolsUtils.isEmpty(mUser.getCsmUserInfo().getUserAvatarUrl())) {
            DownloadUtil.loadImage(iv_head, mUser.getCsmUserInfo().getUserAvatarUrl());
        }
    }

    /**
     * 获取 列表里头医生或团队
     */
    private class LoadPopUpDocTask extends AsyncTask<Void, Void, Void> {

        /**
         * Written on the background thread and read in onPostExecute; an exception is turned into
         * an empty result that carries the message.
         */
        SFListDocAndTeam4Json sfListDocAndTeam4Json;

        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before it runs skips the request; the result stays null and
            // onPostExecute returns early.
            if (isCancelled()) {
                return null;
            }
            try {
                sfListDocAndTeam4Json = EvalutedoctService.getInstance().getSFListDoc(userId);
            } catch (Exception e) {
                e.printStackTrace();
                sfListDocAndTeam4Json = new SFListDocAndTeam4Json();
                sfListDocAndTeam4Json.setMsg(e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // Null means the request was skipped; nothing is reloaded in that case.
                if (sfListDocAndTeam4Json == null) {
                    return;
                }
                if (sfListDocAndTeam4Json.getSuccess()) {
                    // The list is cleared only on success, so a failed request keeps the previous
                    // entries in the popup.
                    mListPopup.clear();
                    if (sfListDocAndTeam4Json != null && sfListDocAndTeam4Json.getData() != null) {
                        mListPopup.addAll(sfListDocAndTeam4Json.getData());
                        popupDoclistAdapter.notifyDataSetChanged();
                        // The first entry becomes current, replacing any selection made earlier in
                        // the popup.
                        doctorId = sfListDocAndTeam4Json.getData().get(0).getDoctorId();
                        flag = sfListDocAndTeam4Json.getData().get(0).getFlag();
                        // An empty or null team id becomes "", e.g. a doctor entry with a null
                        // teamId stores "".
                        teamId = TextUtils.isEmpty(sfListDocAndTeam4Json.getData().get(0).getTeamId()) ? "" : sfListDocAndTeam4Json.getData().get(0).getTeamId();
                        doctorUnified = sfListDocAndTeam4Json.getData().get(0).getUnifiedUserId();
                        SFListDocAndTeam4Json.DataBean dataBean = sfListDocAndTeam4Json.getData().get(0);
                        for (int i = 0; i < mListPopup.size(); i++) {
                            // Checks the first entry whose team id equals the current one; a null
                            // team id on an entry never equals "".
                            if (teamId.equals(mListPopup.get(i).getTeamId())) {
                                mListPopup.get(i).isCheck = true;
                                break;
                            }
                        }
                        popupDoclistAdapter.notifyDataSetChanged();
                        // Team entries fetch their header info, doctor entries fill the header
                        // from the list data.
                        if ("0".equals(flag)) {
                            new LoadTeamTopInfoTask().executeOnExecutor(Executors.newCachedThreadPool());
                        } else {
                            initDocHeaderInfo(dataBean);
                        }
                    }
                    // Runs on every successful response, even when the data list is null; the
                    // requests then use the ids left from before.
                    loadAllData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Exceptions from the block above are printed and swallowed, so the task always
            // reaches this call.
            super.onPostExecute(aVoid);
        }

    }

    /**
     * Starts every section load at once; each task reads userId, doctorId, teamId and flag when it
     * runs, so those must be set before this call.
     */
    public void loadAllData() {
        //诊疗安排
        new LoadZLAPTask().executeOnExecutor(Executors.newCachedThreadPool());
        //病情反馈，健康讲堂
        loadUndoPlanCount();
        //加载检验检查
        new LoadJYJCTask().executeOnExecutor(Executors.newCachedThreadPool());
        //底部团队医生或医生问诊记录
        if ("0".equals(flag)) {
            // Team branch: swaps in the team-member adapter, then loads the members and the team
            // header.
            InitBottomTeam();
            new LoadTeamTask().executeOnExecutor(Executors.newCachedThreadPool());
            new LoadTeamTopInfoTask().executeOnExecutor(Executors.newCachedThreadPool());
        } else {
            // Doctor branch: swaps in the answered-question adapter before loadNewExpert, whose
            // callbacks write to the footer views this creates.
            InitBottomDocJL();
            loadNewExpert();
        }
        // The fetal-movement icon check runs for both branches and only needs userId.
        new showFMIconOrNotTask().executeOnExecutor(Executors.newCachedThreadPool());
    }

    //加载随访icon或者fm icon是否显示
    // 如果fm尚未开启，显示胎动icon(0)
    // 如果fm已开启，隐藏胎动icon(1)
    class showFMIconOrNotTask extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null when the request throws, in which case onPostExecute leaves the icon
         * visibility unchanged.
         */
        ShowFMIconOrNot4json iconResult;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                iconResult = MedicalRecordsService.getInstance().showFMIconOrNot(userId);
                // A null response becomes an explicit failure, which also leaves the icon as it
                // was.
                if (iconResult == null) {
                    iconResult = new ShowFMIconOrNot4json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (iconResult != null && iconResult.success) {
                if (iconResult.data.showFMIconOrNot == 0) {
                    iv_taidong.setVisibility(View.VISIBLE);
                    tv_yunzhou.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the space of the icon and the week text in
                    // the layout.
                    iv_taidong.setVisibility(View.INVISIBLE);
                    tv_yunzhou.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void initViewPager() {
        // The counter restarts for the new page list, so the next tick moves to page 1 of the new
        // set.
        itemPosition = 0;
        // A new adapter is made for each page list; it keeps the list it was given, so a later
        // rebuild needs another call here.
        viewpager.setAdapter(new MyPagerAdapter(imageViewList, viewpager));
        // The listener has empty callbacks; the pager is driven only by the handler runnable.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * 无论有无服务，都要显示，是以下所有services的并集
     */
    public void initDocSupply(final WeChatDocHomePage4Json.WeChatDocHomePageData data) {
        // Resets the three flags so a doctor switch does not inherit the previous doctor's
        // services.
        isHaveTextPic = false;
        isHavePhoneCons = false;
        isHaveAppointment = false;
        // Restores the tiles, specialty row and arrow that initTeamHeaderInfo may have hidden; the
        // expand toggle is hidden because the doctor branch collapses the intro without it.
        llAskWayPic.setVisibility(View.VISIBLE);
        llAskWayPhone.setVisibility(View.VISIBLE);
        llAskWayAppoint.setVisibility(View.VISIBLE);
        llSfShanchang.setVisibility(View.VISIBLE);
        iconRight.setVisibility(View.VISIBLE);
        tvExpandAll.setVisibility(View.GONE);

        tvJianjie.setTextColor(Color.parseColor("#000000"));
        // The intro row becomes clickable again after the team branch disabled it, and opens the
        // instruction screen with the loaded doctor data.
        llShortIns.setClickable(true);
        llShortIns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, AppShortInstructionActivity.class);
                intent.putExtra("mExpertNewDetail4Json", mExpertNewDetail4j);
                startActivity(intent);
            }
        });
        // As in the team branch, the week text only changes when the value is non-empty.
        if (!TextUtils.isEmpty(weekDays = data.weeksAndDays)) {
            tv_yunzhou.setText(weekDays);
        }

        //得到三种服务类型
        for (int i = 0; i < data.doctorSupplyService.size(); i++) {
            // Type code "4" maps to the picture tile, "2" to the phone tile and "5" to the
            // appointment tile; other codes are ignored.
            if ("4".equals(data.doctorSupplyService.get(i).typeCode)) {
                ivAskWayPic.setImageDrawable(getResources().getDrawable(R.drawable.ask_way_pic, null));
                tvAskWayPicName.setTextColor(Color.parseColor("#000000"));
                // The price reads as the yen sign, the cost and a per-visit suffix, e.g. cost 30
                // gives "¥30/次".
                tvAskWayPicPrice.setText("\u00A5" + data.doctorSupplyService.get(i).serviceCost + "/次");
                tvAskWayPicPrice.setTextColor(Color.parseColor("#000000"));
                isHaveTextPic = true;
            }
            if ("2".equals(data.doctorSupplyService.get(i).typeCode)) {
                ivAskWayPhone.setImageDrawable(getResources().getDrawable(R.drawable.ask_way_phone, null));
                tvAskWayPhoneName.setTextColor(Color.parseColor("#000000"));
                // Phone price adds the call length, e.g. cost 30 and duration 15 give "¥30/15分钟".
                tvAskWayPhonePrice.setText("\u00A5" + data.doctorSupplyService.get(i).serviceCost + "/" +
                        data
                                .doctorSupplyService.get(i).callDuration + "分钟");
                tvAskWayPhonePrice.setTextColor(Color.parseColor("#000000"));
                isHavePhoneCons = true;
            }
            if ("5".equals(data.doctorSupplyService.get(i).typeCode)) {
                ivAskWayAppoint.setImageDrawable(getResources().getDrawable(R.drawable.ask_way_appoint, null));
                tvAskWayAppointName.setTextColor(Color.parseColor("#000000"));
                tvAskWayAppointUser.setTextColor(Color.parseColor("#000000"));
                isHaveAppointment = true;
            }
        }
        // In the doctor branch the supply row is always shown; only the message icon reflects
        // whether messaging is "1".
        llSupply.setVisibility(View.VISIBLE);
        if ("1".equals(data.ifCsmMessageFree)) {
            ivSfMsg.setImageDrawable(getResources().getDrawable(R.drawable.ic_msg, null));
        } else {
            ivSfMsg.setImageDrawable(getResources().getDrawable(R.drawable.ic_msg_off, null));
        }
        llSfMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored unless messaging is "1", matching the off icon set above.
                if ("1".equals(data.ifCsmMessageFree)) {
                    Intent intent = new Intent(ctx, LeaveMessageActivity.class);
                    intent.putExtra("Expert", data);
                    intent.putExtra("doctorUnified", doctorUnified);
                    startActivity(intent);
                }
            }
        });

        // Tiles with no matching service get the grey style and lose their price text, so a
        // previous doctor's values are cleared.
        if (!isHaveTextPic) {
            ivAskWayPic.setImageDrawable(getResources().getDrawable(R.drawable.ask_way_pic_no, null));
            tvAskWayPicName.setTextColor(Color.parseColor("#4A4A4A"));
            tvAskWayPicPrice.setText("");
            tvAskWayPicPrice.setTextColor(Color.parseColor("#4A4A4A"));
        }
        if (!isHavePhoneCons) {
            ivAskWayPhone.setImageDrawable(getResources().getDrawable(R.drawable.ask_way_pic_no, null));
            tvAskWayPhoneName.setTextColor(Color.parseColor("#4A4A4A"));
            tvAskWayPhonePrice.setText("");
            tvAskWayPhonePrice.setTextColor(Color.parseColor("#4A4A4A"));
        }
        if (!isHaveAppointment) {
            ivAskWayAppoint.setImageDrawable(getResources().getDrawable(R.drawable.ask_way_appoint_no, null));
            tvAskWayAppointName.setTextColor(Color.parseColor("#4A4A4A"));
            tvAskWayAppointUser.setText("");
            tvAskWayAppointUser.setTextColor(Color.parseColor("#4A4A4A"));
        }
        // The tile listeners read the flags at tap time, so they follow the latest call of this
        // method.
        llAskWayPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHaveTextPic) {
                    MobclickAgent.onEvent(ctx, "tuwenzixun");
                }
            }
        });
        llAskWayAppoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appointments open with the current doctorId and userId read at tap time.
                if (isHaveAppointment) {
                    MobclickAgent.onEvent(ctx, "yuyuejiahao");
                    Intent intent = new Intent(ctx, NewListAppointmentActivity.class);
                    intent.putExtra("doctorId", doctorId);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }
        });
        llAskWayPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHavePhoneCons) {
                }
            }
        });
    }

    /**
     * Runs the request on a plain thread; mExpertNewDetail4j is written there and the header
     * update is posted to the UI thread.
     */
    private void loadNewExpert() {
        new Thread() {
            public void run() {
                try {
                    mExpertNewDetail4j = ExpertInfoService.getInstance().weChatDocHomePage(doctorId, userId);
                    // The question list is fetched only after a successful home-page response; on
                    // failure the footer keeps its old values.
                    if (mExpertNewDetail4j != null && mExpertNewDetail4j.success) {
                        ctx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initBottomDocHeader();
                            }
                        });
                        new LoadJLDataTask().execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 获取 已服务的患者的问诊记录
     */
    private class LoadJLDataTask extends AsyncTask<Void, Void, Void> {

        DoctQuestions4json result;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                // A single request for up to 500 rows for the current doctor.
                DocQue index = new DocQue();
                index.doctorId = doctorId;
                index.pageNo = mJLPageNo;
                index.pageSize = 500;
                result = EvalutedoctService.getInstance().DoctorQuestions(index);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed call becomes a failure result, so onPostExecute has a result object to
                // read.
                result = new DoctQuestions4json(false, "调用接口异常！" + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // On success the list is replaced in place, keeping the adapter's reference.
            if (result.success && result.data != null) {
                mJLListData.clear();
                mJLListData.addAll(result.data.orderList);
                mJLadpter.notifyDataSetChanged();
                // Shows the server's total, while the public count below is the number of rows
                // returned, e.g. total 620 with 500 rows shows 620 and 500.
                tv_jl_num.setText(result.data.total + "");
                if (result.data != null) {
                    if (result.data.orderList != null && result.data.orderList.size() > 0) {
                        tv_gongkai.setText(result.data.orderList.size() + "");
                    }
                }
            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Casts the host's Application; getCurrUserICare reads the current user from it.
     */
    protected MyApplication getMyApplication() {
        return (MyApplication) ctx.getApplication();
    }

    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }


    private void loadUndoPlanCount() {
        // Worker thread for the unfinished-plan counts; all view and list updates are posted to
        // the UI thread.
        new Thread() {
            UndoPlanCount4Json undoPlanCount;

            public void run() {
                try {
                // Uses the current patient, doctor and team ids, so the forms listed belong to the
                // selected doctor or team.
                undoPlanCount = EvalutedoctService.getInstance().getUndoCount(userId, doctorId, teamId);
                if (undoPlanCount != null && undoPlanCount.isSuccess()) {
                    ctx.runOnUiThread(new Runnable() {
                        public void run() {
                            // Cleared first, so a count of 0 leaves the counter empty.
                            tv_bqfk_count.setText(null);
                            if (undoPlanCount.getData() != null) {
                                // The count arrives as a string and is parsed, e.g. "3" shows the
                                // message with 3 in the highlight colour.
                                if (Integer.parseInt(undoPlanCount.getData().getUnfinishedPlansNum()) > 0) {
                                    String str = String.format("还有<font color= \"#F8A7A6\">%s</font>条表单未完成", undoPlanCount
                                            .getData().getUnfinishedPlansNum());
                                    tv_bqfk_count.setText(Html.fromHtml(str));
                                }
                            }
                            // Both lists are either replaced with the new items or emptied, so
                            // entries from the previously selected doctor do not remain.
                            if (undoPlanCount.getData() != null && undoPlanCount.getData().getUnfinishedBingQingFanKui
                                    () != null && undoPlanCount
                                    .getData().getUnfinishedBingQingFanKui().size() > 0) {
                                mListBQFK.clear();
                                mListBQFK.addAll(undoPlanCount.getData().getUnfinishedBingQingFanKui());
                                bqfkAdapter.notifyDataSetChanged();
                            } else {
                                mListBQFK.clear();
                                bqfkAdapter.notifyDataSetChanged();
                            }
                            if (undoPlanCount.getData() != null && undoPlanCount.getData()
                                    .getUnfinishedJianKangJiangTang() !=
                                    null && undoPlanCount.getData().getUnfinishedJianKangJiangTang().size() > 0) {
                                mListJKJT.clear();
                                mListJKJT.addAll(undoPlanCount.getData().getUnfinishedJianKangJiangTang());
                                jkjtAdapter.notifyDataSetChanged();
                            } else {
                                mListJKJT.clear();
                                jkjtAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Empty by design of this class: loading is triggered from onResume instead.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * 治疗安排
     */
    private class LoadZLAPTask extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the treatment-path response; an exception is turned into an empty result that
         * carries the message.
         */
        Zlap4Json zlap4Json;

        @Override
        protected Void doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            try {
                // Only userId is sent, so this section does not depend on the selected doctor or
                // team.
                zlap4Json = EvalutedoctService.getInstance().getZLAP(userId);
            } catch (Exception e) {
                e.printStackTrace();
                zlap4Json = new Zlap4Json();
                zlap4Json.setMsg(e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (zlap4Json == null) {
                    return;
                }
                if (zlap4Json.isSuccess()) {
                    // Without a path the section is hidden, and the old steps remain in the list
                    // behind it.
                    if (zlap4Json.getData().isHasPath()) {
                        llZlap.setVisibility(View.VISIBLE);
                        mListZlap.clear();
                        mListZlap.addAll(zlap4Json.getData().getStep());
                        zlapAdapter.notifyDataSetChanged();
                    } else {
                        llZlap.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * 检验检查
     */
    private class LoadJYJCTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null when the request throws; onPostExecute then only clears the list and leaves
         * the section visibility as it was.
         */
        SFLastDossinfo4Json sfLastDossinfo4Json;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Latest dossier for the current patient, doctor and team.
                sfLastDossinfo4Json = EvalutedoctService.getInstance().getSFLastDossier(userId, doctorId, teamId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cleared and the adapter notified before the success check.
            mListJYJC.clear();
            jyjcAdapter.notifyDataSetChanged();
            if (sfLastDossinfo4Json != null && sfLastDossinfo4Json.getSuccess()) {
                // A response with no data or no item list hides the section.
                if (sfLastDossinfo4Json.getData() != null
                        && sfLastDossinfo4Json.getData().getHealing() != null) {
                    if (sfLastDossinfo4Json.getData().getHealing().size() > 0) {
                        llJyjc.setVisibility(View.VISIBLE);
                    } else {
                        llJyjc.setVisibility(View.GONE);
                    }
                    // The listener is set again on each successful load, replacing the previous
                    // one.
                    tvJyjcAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(ctx, "chakanquanbu");
                            Intent allMedical = new Intent(ctx, AllMedicalRecords2Activity.class);
                            startActivity(allMedical);
                        }
                    });
                    // Kept for the ftp item click, which forwards it to the file list screen.
                    hospitalId = sfLastDossinfo4Json.getData().getHospital_id();
                    mListJYJC.addAll(sfLastDossinfo4Json.getData().getHealing());
                    jyjcAdapter.notifyDataSetChanged();
                    tvHealingDate.setText(sfLastDossinfo4Json.getData().getHealing_date());
                    tvHealingDep.setText(sfLastDossinfo4Json.getData().getDepartment());
                    // PY, H, E and O map to exam, inpatient, emergency and outpatient labels; any
                    // other code leaves the previous text.
                    if ("PY".equals(sfLastDossinfo4Json.getData().getHealing_type())) {
                        tvHealingType.setText("体检");
                    } else if ("H".equals(sfLastDossinfo4Json.getData().getHealing_type())) {
                        tvHealingType.setText("住院");
                    } else if ("E".equals(sfLastDossinfo4Json.getData().getHealing_type())) {
                        tvHealingType.setText("急诊");
                    } else if ("O".equals(sfLastDossinfo4Json.getData().getHealing_type())) {
                        tvHealingType.setText("门诊");
                    }
                    // The listener captures this task's response, so it opens the dossier from the
                    // most recent successful load.
                    tvDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(ctx, "jianyanjianchaxiangqing");
                            // Exam-type visits open the physical exam detail screen; every other
                            // type opens the medical record detail screen with the same extras.
                            if ("PY".equals(sfLastDossinfo4Json.getData().getHealing_type())) {
                                Intent intent = new Intent(ctx, SFMedicalPhysicalExDetailActivity.class);
                                intent.putExtra("date", tvHealingDate.getText());
                                intent.putExtra("dossierId", sfLastDossinfo4Json.getData().getId());
                                intent.putExtra("csmHealingId", sfLastDossinfo4Json.getData().getCsm_healing_id());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ctx, SFMedicalRecordsDetailActivity.class);
                                intent.putExtra("date", tvHealingDate.getText());
                                intent.putExtra("dossierId", sfLastDossinfo4Json.getData().getId());
                                intent.putExtra("csmHealingId", sfLastDossinfo4Json.getData().getCsm_healing_id());
                                startActivity(intent);
                            }

                        }
                    });
                } else {
                    llJyjc.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取团队医生列表
     */
    private class LoadTeamTask extends AsyncTask<Void, Void, Void> {
        /**
         * A request exception becomes a failure result, so result.success can be read in
         * onPostExecute.
         */
        DoctorOfTeam4Json result;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                // Members are fetched by teamId alone.
                result = EvalutedoctService.getInstance().getDepartmentMemberList(teamId);
            } catch (Exception e) {
                e.printStackTrace();
                result = new DoctorOfTeam4Json(false, "调用接口异常！" + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismisses any progress dialog shown through DialogUtil, whatever the outcome.
            DialogUtil.dismissProgress();
            // On success the member list is replaced in place; on failure the old members stay.
            if (result.success) {
                mListTeamDoc.clear();
                mListTeamDoc.addAll(result.data);
                mTeamAdapter.notifyDataSetChanged();
            }
            super.onPostExecute(aVoid);
        }
    }


    /**
     * 获取团队简介顶部信息
     */
    private class LoadTeamTopInfoTask extends AsyncTask<Void, Void, Void> {

        /**
         * Team header response; an exception is turned into an empty result that carries the
         * message.
         */
        SFTeamDoctor4Json result;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                // Uses doctorId, teamId and userId as they are when the task runs.
                result = EvalutedoctService.getInstance().getSFTeamDoctor(doctorId, teamId, userId);
            } catch (Exception e) {
                e.printStackTrace();
                result = new SFTeamDoctor4Json();
                result.setMsg(e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            DialogUtil.dismissProgress();
            // On success the header switches to the team layout through initTeamHeaderInfo.
            if (result.getSuccess()) {
                if (result != null) {
                    initTeamHeaderInfo(result.getData());
                }
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * 获取单个医生排版及服务内容
     */
    private class LoadDoctorServiceTask extends AsyncTask<Void, Void, Void> {
        /**
         * Doctor services, intro and measurement links; an exception is turned into an empty
         * result that carries the message.
         */
        SFDoctorInfoSupply4Json result;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                // Asks by doctorId and userId as they are when the task runs.
                result = EvalutedoctService.getInstance().getSFDoctorInfoSupply(doctorId, userId);
            } catch (Exception e) {
                e.printStackTrace();
                result = new SFDoctorInfoSupply4Json();
                result.setMsg(e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.getSuccess()) {
                // Only the first element is used, and only when it exists and is non-null.
                if (result.getData() != null && result.getData().size() > 0 && result.getData().get(0) != null) {
                    //设置擅长疾病
                    tvGoodAt.setText(result.getData().get(0).goodDisease);
                    // The intro text is set before the layout listener below measures it.
                    tvShortCon.setText(result.getData().get(0).simpleDesc);

                    //得到行数
                    ViewTreeObserver vto = tvShortCon.getViewTreeObserver();
                    // Collapses the intro to 2 lines when it is longer; unlike the team branch no
                    // toggle is shown, and lineCount keeps the full count.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings ("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            tvShortCon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            lineCount = tvShortCon.getLineCount();
                            if (lineCount > 2) {
                                tvShortCon.setLines(2);
                                tvShortCon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
                    //轮播图
                    imageViewList = new ArrayList<>();
                    // Same page rule as the team branch: thermometer first, then tonometer, each
                    // only when its URL is set, plus an analytics event on tap.
                    if (!TextUtils.isEmpty(result.getData().get(0).thermometerUrl)) {
                        ImageView tiwen = new ImageView(ctx);
                        tiwen.setBackgroundResource(R.drawable.celaingtiwen);
                        tiwen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(ctx, "tiwenji");
                                Intent intent = new Intent(ctx, HomePageWebviewActivity.class);
                                intent.putExtra("url", result.getData().get(0).thermometerUrl);
                                ctx.startActivity(intent);
                            }
                        });
                        imageViewList.add(tiwen);
                    }
                    if (!TextUtils.isEmpty(result.getData().get(0).tonometerUrl)) {
                        ImageView tiwen = new ImageView(ctx);
                        tiwen.setBackgroundResource(R.drawable.celiangxueya);
                        tiwen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(ctx, "xueyaji");
                                Intent intent = new Intent(ctx, HomePageWebviewActivity.class);
                                intent.putExtra("url", result.getData().get(0).tonometerUrl);
                                ctx.startActivity(intent);
                            }
                        });
                        imageViewList.add(tiwen);
                    }
                    // Hides the pager when neither link is present.
                    if (imageViewList.size() != 0) {
                        viewpager.setVisibility(View.VISIBLE);
                        initViewPager();
                    } else {
                        viewpager.setVisibility(View.GONE);
                    }
                    // Runs last, after the carousel, to fill the service tiles and message row
                    // from the same first element.
                    initDocSupply(result.getData().get(0));
                }

            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * 加载顶上的轮播图
     */
    public class MyPagerAdapter extends PagerAdapter {

        /**
         * The adapter keeps the list it was given, and pages are the ImageView objects themselves.
         */
        private List<ImageView> imageList;
        /**
         * destroyItem removes pages through this pager reference instead of the container
         * argument.
         */
        private ViewPager viewPager;

        public MyPagerAdapter(List<ImageView> imageList, ViewPager viewPager) {
            this.imageList = imageList;
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            // The count is the real page count, 0 to 2 here, so positions never go past the list
            // and the modulo below leaves them unchanged.
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are the views themselves, so identity comparison matches a page to its key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The ImageView objects can outlive an adapter when the pager is reset, so a view may
            // still have a parent.
            ImageView imageView = imageList.get(position % imageList.size());
            //如果View已经被使用了，先要移除
            if (imageView.getParent() != null) {
                ((ViewPager) imageView.getParent()).removeView(imageView);
            }

            // A view can have only one parent, so it is detached first; inserting at index 0 puts
            // it at the start of the container's children.
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view by position from the pager.
            viewPager.removeView(imageList.get(position % imageList.size()));
        }

        //返回POSITION_NONE，刷新时重建所有页面
        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, so a data-set change recreates all pages.
            return POSITION_NONE;
        }

    }
}
