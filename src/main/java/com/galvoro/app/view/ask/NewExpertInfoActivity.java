/*
 * Shows a doctor's home page: a header with the doctor's profile, rating, follow toggle,
 * consultation options and counts, above a paged list of the doctor's records. onCreate reads the
 * intent extras and builds the adapter with its header. Each onResume fetches the home page on a
 * plain thread and then, on the UI thread, sets the follow state, copies profile fields into
 * dataBean and starts LoadJLDataTask for page 1. That task's success fills both the header and the
 * list, and scrolling to the end requests further pages. Follow and unfollow taps call the
 * attention service on threads and update the cached flag and the label.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.DocAttention4Json;
import com.galvoro.app.entity.DocQue;
import com.galvoro.app.entity.DoctQuestions4json;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.entity.WeChatDocHomePage4Json;
import com.galvoro.app.service.AttentionService;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.service.ExpertInfoService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.doctarticle.NewArticleListActivity;
import com.galvoro.app.view.followup.LeaveMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewExpertInfoActivity extends BaseActivity {
    //医生
    private String mDoctorId;
    MyApplication myApp;
    //关注状态
    boolean isCare;
    //关注人id
    private String currentUserId;
    String dossierId;
    boolean isFormSF;
    //服务类型
    private String mTypeCode;
    /**
     * Together with isTransFromMR, this is forwarded to the appointment screen; when either is
     * true, this activity finishes after launching it.
     */
    boolean isTranFromPhyDesc=false;
    String transFromPhyDescId;
    //是否是电子病历跳转
    boolean isTransFromMR=false;
    //电子病历的病历ID
    String transFromMRdossierId;
    //总的服务情况详情
    WeChatDocHomePage4Json mExpertNewDetail4j;
    String type;
    private String doctorname;
    private UserInfo mUserinfo;
    // 记录列表
    private List<DoctQuestions4json.DoctQueInfos> mJLListData = new ArrayList<>();
    /**
     * Page number sent to the record query. It is reset to 1 on each home-page load and
     * incremented by the load-more listener before the next request.
     */
    private int mJLPageNo = 1;
    /**
     * Adapter over mJLListData; it also carries the view built by expertInfoHeader, so the header
     * scrolls with the records.
     */
    DocJLAdpter mJLadpter;
    RecyclerView rv_doc_JL;
    //记录总数
    private int TOTAL_COUNTER = 0;
    //当前已加载的记录数
    private int mCurrentCounter = 0;
    /**
     * Filled from mUserinfo on the background thread in loadNewExpert. It stays empty for a
     * signed-out user, and it is the id that the follow and unfollow calls send.
     */
    private String userId = "";

    //医生信息
    ImageView iv_doctor;
    RatingBar re_ratingBar;
    TextView tv_doctor_name;
    TextView tv_doctor_title;
    TextView tv_doctor_dept;
    TextView tv_doctor_hos;

    LinearLayout ll_is_care;
    TextView tv_is_care;

    LinearLayout ll_sf_msg;
    ImageView iv_sf_msg;

    //咨询方式
    LinearLayout ll_ask_way_pic;
    ImageView iv_ask_way_pic;
    TextView tv_ask_way_pic_name;
    TextView tv_ask_way_pic_price;

    LinearLayout ll_ask_way_phone;
    ImageView iv_ask_way_phone;
    TextView tv_ask_way_phone_name;
    TextView tv_ask_way_phone_price;

    LinearLayout ll_ask_way_appoint;
    ImageView iv_ask_way_appoint;
    TextView tv_ask_way_appoint_name;
    TextView tv_ask_way_appoint_user;
    public Map<String, View> textViewMap = new HashMap<>();
    /**
     * Each flag is set true when its service type code appears in the home-page data; nothing in
     * this class sets them back to false, so a service once seen stays enabled across reloads.
     */
    boolean isHaveAppointment=false;
    boolean isHaveTextPic=false;
    boolean isHavePhoneCons=false;

    LinearLayout ll_short_ins;
    TextView tv_good_at;
    TextView tv_short_con;

    LinearLayout ll_mz_time;
    TextView tv_mz_num;

    LinearLayout ll_jy_evalute;
    TextView tv_jy_num;

    LinearLayout ll_doc_article;
    TextView tv_article_num;

    TextView tv_jl_num;
    /**
     * Subset of the home-page profile handed to the intro, clinic-time and evaluation screens; it
     * is null until the first successful load.
     */
    SFListDocAndTeam4Json.DataBean dataBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_expert_details);
        myApp=getMyApplication();
        Intent intent = getIntent();
        mDoctorId = intent.getStringExtra("doctorId");
        isFormSF=intent.getBooleanExtra("fromSF",false);
        type = getIntent().getStringExtra("type");
        dossierId = getIntent().getStringExtra("dossierId");
        doctorname=intent.getStringExtra("doctorname");
        // Missing type and dossierId extras are normalised to empty strings.
        if (type == null) {
            type = "";
        }
        if (dossierId == null) {
            dossierId = "";
        }
        setTitle("医生主页");
        isTranFromPhyDesc=intent.getBooleanExtra("isTranFromPhyDesc",false);
        transFromPhyDescId=intent.getStringExtra("transFromPhyDescId");
        transFromMRdossierId=getIntent().getStringExtra("transFromMRdossierId");

        isTransFromMR=this.getIntent().getBooleanExtra("isTransFromMR",false);
        mTypeCode = intent.getStringExtra("typeCode");
        if (mTypeCode == null || "".equals(mTypeCode)) {
            mTypeCode = "1,2,3,4"; //type空的时候表示查询的全部类型
        }

        // The list must exist before initData binds the adapter; the header views are bound there,
        // before any data arrives.
        rv_doc_JL = findViewById(R.id.rv_doc_record);
        rv_doc_JL.setLayoutManager(new LinearLayoutManager(this));
        // Runs before the network check, so the empty page and its header still render offline.
        initData();
        // When offline, the method returns before reading the signed-in user and the userId extra,
        // so mUserinfo stays null; onResume still runs the load.
        if (NetUtil.isNetWork(NewExpertInfoActivity.this) == false) {
            showToast("网络不可用!");
            return;
        }
        mUserinfo=getCurrUserICare();
        // Only forwarded to the message screen opened from the header.
        currentUserId=getIntent().getStringExtra("userId");
    }

    /**
     * Runs the home-page request off the main thread, then switches to the UI thread to use the
     * result. On success it keeps the attention state in isCare, copies profile fields into
     * dataBean and restarts the record list at page 1; the header text fields are only filled once
     * that first page returns.
     */
    private void loadNewExpert() {
        new Thread() {
            @Override
            public void run() {
                if (mUserinfo!=null){
                    userId=mUserinfo.getId();
                }
                mExpertNewDetail4j = ExpertInfoService.getInstance().weChatDocHomePage(mDoctorId, userId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first element of data is read, so a successful response must
                        // contain at least one entry.
                        if (mExpertNewDetail4j.success == true) {
                            if (mExpertNewDetail4j.data.get(0).attentionFlag==1){
                                isCare=true;
                            }else {
                                isCare=false;
                            }

                            dataBean = new SFListDocAndTeam4Json.DataBean();
                            dataBean.setDailyName(mExpertNewDetail4j.data.get(0).dailyName);
                            dataBean.setDepAvatar(mExpertNewDetail4j.data.get(0).doctorAvatar);
                            dataBean.setDoctorName(mExpertNewDetail4j.data.get(0).doctorName);
                            dataBean.setTitleName(mExpertNewDetail4j.data.get(0).titleName);
                            dataBean.setHosName(mExpertNewDetail4j.data.get(0).hosName);
                            dataBean.setDoctorId(mExpertNewDetail4j.data.get(0).doctorId);
                            dataBean.setGoodDisease(mExpertNewDetail4j.data.get(0).goodDisease);
                            dataBean.setSimpleDesc(mExpertNewDetail4j.data.get(0).simpleDesc);
                            initHeader();
                            // Resetting the page and counter makes every resume reload from the
                            // top; LoadJLDataTask's page-1 branch then clears the old list.
                            mJLPageNo = 1;
                            mCurrentCounter = 0;
                            new LoadJLDataTask().execute(new Void[0]);
                        } else {
                            // On failure, the progress opened in onResume is closed here, because
                            // no record task will run to close it.
                            dismissProgress();
                            showToast(mExpertNewDetail4j.msg);
                        }
                    }
                });
            }
        }.start();

    }

    /**
     * 刷新上半部分以及付费项目的UI
     */
    private void refreshDoctAndServicesUIs(WeChatDocHomePage4Json.WeChatDocHomePageData data) {
        // scheduleNum and articleNum are concatenated with "" so setText gets a string; an int
        // would be taken as a resource id.
        tv_mz_num.setText(data.scheduleNum + "");//门诊时间数量
        // The message entry is only handled when the page was opened with fromSF, matching the
        // view lookup in expertInfoHeader. ifCsmMessageFree "1" shows the active icon and opens
        // LeaveMessageActivity with the whole data object; any other value shows the off icon and
        // sets no listener here.
        if (isFormSF){
            if ("1".equals(data.ifCsmMessageFree)){
                iv_sf_msg.setImageDrawable(getResources().getDrawable(R.drawable.ic_msg,null));
                ll_sf_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(NewExpertInfoActivity.this,LeaveMessageActivity.class);
                        intent.putExtra("userId",currentUserId);
                        intent.putExtra("Expert",data);
                        startActivity(intent);
                    }
                });
            }else {
                iv_sf_msg.setImageDrawable(getResources().getDrawable(R.drawable.ic_msg_off,null));

            }
        }
        // Image load failures are caught and printed, so they cannot stop the rest of the header
        // from being filled.
        try{//设置医生头像
            DownloadUtil.loadImage(iv_doctor,data.doctorAvatar,R.drawable.header_doct,R.drawable.header_doct,R.drawable.header_doct);
        }catch (Exception e){
            e.printStackTrace();
        }
        re_ratingBar.setRating(data.starNum);
        tv_doctor_name.setText(data.doctorName);
        tv_doctor_title.setText(data.titleName);
        tv_doctor_dept.setText(data.dailyName);
        tv_doctor_hos.setText(data.hosName);
        tv_article_num.setText(""+data.articleNum);
        // initHeader sets the same label from isCare; the follow calls keep isCare and
        // attentionFlag in step.
        if (data.attentionFlag==1){
            tv_is_care.setText("  已关注  ");
        }else {
           tv_is_care.setText("  +关注   ");
        }

        // Type codes map to the three consultation rows: "4" picture-and-text, "2" phone, "5"
        // appointment. A matching entry switches its row to the active icon and black text, and
        // other codes are ignored. For example, serviceCost 30 with callDuration 15 shows ¥30/15分钟
        // on the phone row.
        for (int i=0;i<data.doctorSupplyService.size();i++){
            if ("4".equals(data.doctorSupplyService.get(i).typeCode)){
                iv_ask_way_pic.setImageDrawable(getResources().getDrawable(R.drawable.ask_way_pic,null));
                tv_ask_way_pic_name.setTextColor(Color.parseColor("#000000"));
                tv_ask_way_pic_price.setText("¥"+data.doctorSupplyService.get(i).serviceCost+"/次");
                tv_ask_way_pic_price.setTextColor(Color.parseColor("#000000"));
                isHaveTextPic=true;
            }
            if ("2".equals(data.doctorSupplyService.get(i).typeCode)){
                iv_ask_way_phone.setImageDrawable(getResources().getDrawable(R.drawable.ask_way_phone,null));
                tv_ask_way_phone_name.setTextColor(Color.parseColor("#000000"));
                tv_ask_way_phone_price.setText("¥"+data.doctorSupplyService.get(i).serviceCost+"/"+data.doctorSupplyService.get(i).callDuration+"分钟");
                tv_ask_way_phone_price.setTextColor(Color.parseColor("#000000"));
                isHavePhoneCons=true;
            }
            if ("5".equals(data.doctorSupplyService.get(i).typeCode)){
                iv_ask_way_appoint.setImageDrawable(getResources().getDrawable(R.drawable.ask_way_appoint,null));
                tv_ask_way_appoint_name.setTextColor(Color.parseColor("#000000"));
                tv_ask_way_appoint_user.setTextColor(Color.parseColor("#000000"));
                isHaveAppointment=true;
            }
        }
        tv_good_at.setText(data.goodDisease);
        tv_short_con.setText(data.simpleDesc);
        tv_jy_num.setText(data.evaluateNum+"条评价");
        // TOTAL_COUNTER must already hold the new total, which is why onPostExecute assigns it
        // before calling this method.
        tv_jl_num.setText(TOTAL_COUNTER+"");
    }

    //添加Rv头部
    public  View expertInfoHeader(RecyclerView parent) {
        // Inflated against the RecyclerView with attachToRoot false, so the adapter, not inflate,
        // adds it to the list. Every header field is bound here once and reused by later
        // refreshes.
        View headerView = LayoutInflater.from(this).inflate(R.layout.new_expert_detail_header, parent, false);
        tv_jl_num=headerView.findViewById(R.id.tv_jl_num);

        iv_doctor=headerView.findViewById(R.id.iv_doctor);
        re_ratingBar=headerView.findViewById(R.id.re_ratingBar);
        tv_doctor_name=headerView.findViewById(R.id.tv_doctor_name);
        tv_doctor_title=headerView.findViewById(R.id.tv_doctor_title);
        tv_doctor_dept=headerView.findViewById(R.id.tv_doctor_dept);
        tv_doctor_hos=headerView.findViewById(R.id.tv_doctor_hos);

        ll_is_care=headerView.findViewById(R.id.ll_is_care);
        tv_is_care=headerView.findViewById(R.id.tv_is_care);
        // ll_sf_msg and iv_sf_msg are looked up only in this case; otherwise they stay null, and
        // refreshDoctAndServicesUIs skips them under the same isFormSF check.
        if (isFormSF){
            ll_sf_msg=headerView.findViewById(R.id.ll_sf_msg);
            iv_sf_msg=headerView.findViewById(R.id.iv_sf_msg);
            ll_sf_msg.setVisibility(View.VISIBLE);
        }

        ll_ask_way_pic=headerView.findViewById(R.id.ll_ask_way_pic);
        iv_ask_way_pic=headerView.findViewById(R.id.iv_ask_way_pic);
        tv_ask_way_pic_name=headerView.findViewById(R.id.tv_ask_way_pic_name);
        tv_ask_way_pic_price=headerView.findViewById(R.id.tv_ask_way_pic_price);

        ll_ask_way_phone=headerView.findViewById(R.id.ll_ask_way_phone);
        iv_ask_way_phone=headerView.findViewById(R.id.iv_ask_way_phone);
        tv_ask_way_phone_name=headerView.findViewById(R.id.tv_ask_way_phone_name);
        tv_ask_way_phone_price=headerView.findViewById(R.id.tv_ask_way_phone_price);

        ll_ask_way_appoint=headerView.findViewById(R.id.ll_ask_way_appoint);
        iv_ask_way_appoint=headerView.findViewById(R.id.iv_ask_way_appoint);
        tv_ask_way_appoint_name=headerView.findViewById(R.id.tv_ask_way_appoint_name);
        tv_ask_way_appoint_user=headerView.findViewById(R.id.tv_ask_way_appoint_user);

        ll_short_ins=headerView.findViewById(R.id.ll_short_ins);
        // The intro, clinic-time and evaluation rows all pass dataBean under the same extra key,
        // so a tap before the first load passes null.
        ll_short_ins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(NewExpertInfoActivity.this, AppShortInstructionActivity.class);
                intent.putExtra("mExpertNewDetail4Json",dataBean);
                startActivity(intent);
            }
        });
        tv_good_at=headerView.findViewById(R.id.tv_good_at);
        tv_short_con=headerView.findViewById(R.id.tv_short_con);

        ll_mz_time=headerView.findViewById(R.id.ll_mz_time);
        ll_mz_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(NewExpertInfoActivity.this, AppMenZhenTimeActivity.class);
                intent.putExtra("mExpertNewDetail4Json",dataBean);
                startActivity(intent);
            }
        });
        tv_mz_num=headerView.findViewById(R.id.tv_mz_num);

        ll_jy_evalute=headerView.findViewById(R.id.ll_jy_evalute);
        ll_jy_evalute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(NewExpertInfoActivity.this, AppEvalActivity.class);
                intent.putExtra("mExpertNewDetail4Json",dataBean);
                startActivity(intent);
            }
        });
        tv_jy_num=headerView.findViewById(R.id.tv_jy_num);

        ll_doc_article=headerView.findViewById(R.id.ll_doc_article);
        // The article list needs only mDoctorId, which is known from the intent before any data
        // loads.
        ll_doc_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(NewExpertInfoActivity.this,NewArticleListActivity.class);
                intent.putExtra("doctorId",mDoctorId);
                startActivity(intent);
            }
        });
        tv_article_num=headerView.findViewById(R.id.tv_article_num);


        //关注按钮的事件
        ll_is_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // A signed-out user is sent to login with this activity's class name. A signed-in
                // user's tap unfollows or follows according to isCare.
                if (mUserinfo==null){
                    toLoginActivity("com.galvoro.app.view.ask.NewExpertInfoActivity");
                }else {
                    if (isCare){
                        cancelAttention();
                    }else {
                        addDocAttenion();
                    }
                }

            }
        });

        //图文咨询的事件
        ll_ask_way_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                if (isHaveTextPic){

                }

            }
        });

        //预约的事件
        ll_ask_way_appoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Acts only when an appointment service (type code "5") was found, and only for a
                // signed-in user.
                if (isHaveAppointment){
                    if (mUserinfo==null){
                        toLoginActivity("com.galvoro.app.view.ask.NewExpertInfoActivity");
                        return;
                    }
                    Intent intent = new Intent(NewExpertInfoActivity.this, NewListAppointmentActivity.class);
                    intent.putExtra("isTranFromPhyDesc", isTranFromPhyDesc);
                    intent.putExtra("transFromPhyDescId", transFromPhyDescId);
                    intent.putExtra("isTransFromMR", isTransFromMR);
                    intent.putExtra("transFromMRdossierI d", transFromMRdossierId);
                    intent.putExtra("doctorId", mDoctorId);
                    intent.putExtra("userId", mUserinfo.getId());
                    startActivity(intent);
                    // When opened from either of those flows, this page closes after starting the
                    // appointment screen.
                    if (isTranFromPhyDesc||isTransFromMR){
                        finish();
                    }
                }

            }
        });

        //电话咨询的事件
        ll_ask_way_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                if (isHavePhoneCons){

                }

            }
        });



        return headerView;
    }




    @Override
    protected void onResume() {
        super.onResume();
        // The progress shown here is dismissed by loadNewExpert's failure branch or by
        // LoadJLDataTask when it finishes. Reloading on every resume refreshes the follow state,
        // counts and records.
        showProgress();
        loadNewExpert();

    }

    /**
     * Builds the adapter over the shared record list, attaches the header, and installs a
     * load-more listener tied to rv_doc_JL.
     */
    private void initData() {
        mJLadpter = new DocJLAdpter(R.layout.jzjl_item, mJLListData);
        rv_doc_JL.setAdapter(mJLadpter);

        mJLadpter.addHeaderView(expertInfoHeader(rv_doc_JL));


        // Each load-more request waits 500 ms, advances the page, then compares the items counted
        // against the server total. mCurrentCounter is read from the adapter right after the task
        // starts, before its page arrives, so it trails one page: with a total of 40 and 15 per
        // page, successive calls see 0, 15, 30 and then 40, and the fourth call ends loading.
        mJLadpter.setOnLoadMoreListener(() -> rv_doc_JL.postDelayed(() -> {
            mJLPageNo++;
            if (mCurrentCounter >= TOTAL_COUNTER) {
                mJLadpter.loadMoreEnd();// 已经加载完毕数据
            } else {
                new LoadJLDataTask().execute(new Void[0]);
                mCurrentCounter = mJLadpter.getData().size();
                mJLadpter.loadMoreComplete();
            }
        }, 500), rv_doc_JL);
    }

    /**
     * Fetches one page of records for mDoctorId, reading mJLPageNo when it runs, and merges that
     * page into the list on the UI thread.
     */
    private class LoadJLDataTask extends AsyncTask<Void, Void, Void> {
        DoctQuestions4json r4j;

        @Override
        protected void onCancelled() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                DocQue dq = new DocQue();
                dq.doctorId = mDoctorId;
                dq.pageNo = mJLPageNo;
                // The load-more check compares against the server total only, so this page size is
                // not used anywhere else.
                dq.pageSize = 15;
                r4j = EvalutedoctService.getInstance().DoctorQuestions(dq);

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes a failed result carrying its message, so onPostExecute
                // always has an r4j to test and shows the error as a toast.
                r4j = new DoctQuestions4json(
                        false, "调用接口异常！" + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void t) {
            if (r4j.success == true) {
                // Page 1 replaces the list the adapter holds; later pages are appended to it,
                // and notifyDataSetChanged redraws it.
                if (mJLPageNo == 1) {
                    mJLListData.clear();
                }
                mJLListData.addAll(r4j.data.orderList);
                TOTAL_COUNTER=r4j.data.total;
                // The header refresh runs after each page and reuses the home-page object loaded
                // by loadNewExpert, so the record count label follows the latest total.
                refreshDoctAndServicesUIs(mExpertNewDetail4j.data.get(0));

                mJLadpter.notifyDataSetChanged();

                dismissProgress();

            } else {
                dismissProgress();
                showToast(r4j.msg);
            }

            super.onPostExecute(t);
        }

    }

    /**
     * Sets only the follow label from isCare, after a home-page load or a follow change, without
     * touching the other header fields.
     */
    public void initHeader(){
        if (isCare){
            tv_is_care.setText("  已关注  ");
        }else {
            tv_is_care.setText("  +关注   ");
        }
    }

    //取消关注
    public void cancelAttention(){
        showProgress();
        new Thread(){
            DocAttention4Json dj;
            public void run() {
                dj= AttentionService.getIntance().CancAttention(userId, mDoctorId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (dj.success){
                            mExpertNewDetail4j.data.get(0).attentionFlag=0;
                            isCare=false;
                            initHeader();
                            showToast(dj.msg);
                        }else {
                            showToast(dj.msg);
                        }
                    }
                });
            }
        }.start();
    }

    //添加关注
    public void addDocAttenion(){
        showProgress();
        new Thread(){
            DocAttention4Json adj;
            public void run() {
                adj=AttentionService.getIntance().AddAttention(userId, "U", mDoctorId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();

                        if (adj.success){
                            showToast(adj.msg);
                            // Updating the cached flag stops refreshDoctAndServicesUIs, which
                            // reads attentionFlag, from reverting the label when the next page
                            // loads.
                            mExpertNewDetail4j.data.get(0).attentionFlag=1;
                            isCare=true;
                            initHeader();
                        }else {
                            showToast(adj.msg);
                        }

                    }
                });
            }
        }.start();
    }



}
