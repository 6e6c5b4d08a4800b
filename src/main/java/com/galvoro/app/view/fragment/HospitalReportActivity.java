/*
 * Shows two tabbed lists of report results for the current hospital user: a JY list filled from
 * BusyManager.listLisReport and a JC list filled from AdmInfoManager.listRisReportList. onCreate
 * must run first, because it sets mLogin, admId and the adapters. After that, onResume and the tab
 * clicks start a background thread for the active tab. Each thread posts one Message to that tab's
 * Handler, which swaps in the new rows and toggles the shared ll_nodata layout. Tapping a row
 * opens LisReportItemActivity or RisReportActivity with the chosen item as the "bean" extra.
 */
package com.galvoro.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.miverel.app.entity.LisReportList;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.entity.RisReportList;
import cn.com.miverel.app.service.AdmInfoManager;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.view.opadmInfo.LisReportItemActivity;
import cn.com.miverel.app.view.opadmInfo.LisReportListAdapter;
import cn.com.miverel.app.view.opadmInfo.RisReportActivity;
import cn.com.miverel.app.view.opadmInfo.RisReportListAdapter;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告结果列表
 */
public class HospitalReportActivity extends LoginHospitalFilterActivity implements  View.OnClickListener {

    /**
     * Text for showResultToast. A worker thread overwrites it on failure before posting what=1, so
     * the toast shows the latest error; its starting value is a single space.
     */
    private String mInfo = " ";
    /**
     * terminalId and terminalType are set in onCreate and read only by loadJCDataThread;
     * loadJYDataThread builds its own values instead. admId stays "" when no "bean" extra arrives
     * and is passed to both queries.
     */
    private String terminalId, terminalType, admId;
    private ListView mListViewJY, mListViewJC;
    private LisReportListAdapter mAdapterJY;
    private RisReportListAdapter mAdapterJC;
    // 检验
    private List<LisReportList> mListDataJY = new ArrayList<LisReportList>();
    // 检查
    private List<RisReportList> mListDataJC = new ArrayList<RisReportList>();

    private TextView tv_jiancha, tv_jianyan;
    private View view_jiancha, view_jianyan;
    /**
     * Set in onCreate and dereferenced without a null check by both load methods, which first run
     * from onResume.
     */
    private RegisterPatient mLogin;

    /** 当前选择tab */
    private int currentChoice = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_report_manage);
        setTitle("报告结果");
        Intent intent = getIntent();
        mLogin = this.getCurrUserHospital();
        OPRegisterInfo mAdmInfo = (OPRegisterInfo) intent.getSerializableExtra("bean");
        if(mAdmInfo == null){
            admId = "";
        }else {
            admId = mAdmInfo.getAdmId();
        }

        tv_jianyan = (TextView) findViewById(R.id.tv_jianyan);
        tv_jianyan.setOnClickListener(this);
        tv_jiancha = (TextView) findViewById(R.id.tv_jiancha);
        tv_jiancha.setOnClickListener(this);
        view_jiancha = findViewById(R.id.view_jiancha);
        view_jianyan = findViewById(R.id.view_jianyan);

        /********* 检验 ***************************/
        mListViewJY = (ListView) findViewById(R.id.lv_data_jianyan);
        // Each adapter wraps the same list instance that its handler clears and refills, so
        // notifyDataSetChanged is enough to redraw; assigning a new list to the field would leave
        // the adapter showing the old one.
        mAdapterJY = new LisReportListAdapter(this, mListDataJY);
        mListViewJY.setAdapter(mAdapterJY);
        mListViewJY.setCacheColorHint(0); // 修复拖动环境变黑问题
        mListViewJY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                    int position, long id) {
                // Position indexes straight into mListDataJY because the adapter is backed by that
                // list.
                LisReportList lisReportList = mListDataJY.get(position);
                choiceJYDone(lisReportList);
            }
        });
        mListViewJY.setDivider(null); // 取消分隔线
        /******* 检查 ****************/
        mListViewJC = (ListView) findViewById(R.id.lv_data_jiancha);
        mAdapterJC = new RisReportListAdapter(this, mListDataJC);
        mListViewJC.setAdapter(mAdapterJC);
        mListViewJC.setCacheColorHint(0); // 修复拖动环境变黑问题
        mListViewJC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                    int position, long id) {
                RisReportList risReportList = mListDataJC.get(position);
                choiceJCDone(risReportList);
            }
        });
        mListViewJC.setDivider(null); // 取消分隔线

        // These two values are used only by loadJCDataThread.
        terminalType = PhoneUtil.getPhoneType();
        terminalId = PhoneUtil.getImei(this);
        //默认检验
        PrefManager.saveIntToPref(HospitalReportActivity.this,"lis",0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no network it returns before any load, so no progress is shown and both lists keep
        // whatever rows they already had.
        if (!NetUtil.isNetWork(this)) {
            DialogUtil.showMyToast(this, "网络不可用!");
            return;
        }
        // currentChoice is 0 for JY and 1 for JC. The active tab reloads every time the activity
        // returns to the foreground, for example after closing a report detail screen.
        if (currentChoice == 0) {
            mListViewJY.setVisibility(View.VISIBLE);
            mListViewJC.setVisibility(View.GONE);
            loadJYDataThread();
        } else if (currentChoice == 1) {
            mListViewJY.setVisibility(View.GONE);
            mListViewJC.setVisibility(View.VISIBLE);
            loadJCDataThread();
        }
    }

    /**
     * 检验数据
     */
    Handler myHandlerJY = new Handler() {
        // The Handler was built during activity construction on the main thread, so this runs
        // there and may touch views. dismissProgress comes first, so the spinner from
        // loadJYDataThread closes on success and on failure alike.
        public void handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
            case 0:// 成功
                mListDataJY.clear();
                List<LisReportList> list = (List<LisReportList>) msg.obj;
                mListDataJY.addAll(list);
                mAdapterJY.notifyDataSetChanged();
                // 2 selects the JY branch of showListData.
                showListData(2);
                break;
            default:
                // Any what other than 0 (the load thread sends 1) shows the error text in mInfo.
                showResultToast();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reads the login fields on the UI thread into finals, then queries on a new thread with the
     * stored default hospital id and two trailing empty strings. The terminal id here comes from
     * getAndroidId rather than the IMEI kept in the field.
     */
    private void loadJYDataThread() {
        showProgress();
        final String phoneNo = mLogin.getPhoneNo();
        final String terminalId = PhoneUtil.getAndroidId(this);
        final String terminalType = PhoneUtil.getPhoneType();
        final String patientCard = mLogin.patientCard;
        final String patientId = mLogin.getPatientId();

        new Thread() {
            @Override
            public void run() {
                // A new Message has what 0; only the catch block changes it to 1, and then obj
                // stays null.
                Message msg = new Message();
                try {
                    Looper.prepare();
                    List<LisReportList> list = BusyManager.listLisReport(
                            phoneNo, terminalId, terminalType, PrefManager.getHospitalIdDefault(HospitalReportActivity.this),
                            patientCard, patientId, admId, "", "");
                    msg.obj = list;
                    msg.what = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error text includes the exception message, so the toast reads the prefix
                    // followed by that message.
                    mInfo = "服务器异常!" + e.getMessage();
                    msg.what = 1;
                } finally {
                    // Sending in finally means every thread posts exactly one message, so
                    // dismissProgress always runs.
                    myHandlerJY.sendMessage(msg);
                }
            };
        }.start();
    }

    private void showResultToast() {
        Toast.makeText(getApplicationContext(), mInfo, Toast.LENGTH_LONG).show();
    }

    /**
     * 检查(影像)
     */
    Handler myHandlerJC = new Handler() {
        // Same flow as myHandlerJY, but for the JC list and adapter.
        public void handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
            case 0:// 成功
                mListDataJC.clear();
                List<RisReportList> list = (List<RisReportList>) msg.obj;
                mListDataJC.addAll(list);
                mAdapterJC.notifyDataSetChanged();
                // 1 selects the JC branch of showListData.
                showListData(1);
                break;
            default:
                showResultToast();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Both tabs share one ll_nodata layout; any value other than 1 or 2 changes nothing. Example:
     * a JY load returning 0 rows calls showListData(2), which hides lv_data_jianyan and shows
     * ll_nodata.
     */
    private void showListData(int current) {
        View noDataLayout = findViewById(R.id.ll_nodata);
         if(current == 1){
            //检查
            if(mListDataJC.size()==0){
                findViewById(R.id.lv_data_jiancha).setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.lv_data_jiancha).setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }
        }else if(current == 2){
            //检验
            if(mListDataJY.size()==0){
                findViewById(R.id.lv_data_jianyan).setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.lv_data_jianyan).setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 检验（报告结果）
     * 
     * @param mList
     */
    public void choiceJYDone(LisReportList mList) {
        // Forwards admId as well as the tapped item, so the detail screen gets the same visit id
        // used for the list query.
        Intent intent = new Intent(this, LisReportItemActivity.class);
        intent.putExtra("admId", admId);
        intent.putExtra("bean", mList);
        startActivity(intent);
    }

    /**
     * 检查（影像）
     * 
     * @param mList
     */
    private void choiceJCDone(RisReportList mList) {
        // Unlike choiceJYDone, only the item is passed, not admId.
        Intent intent = new Intent(this, RisReportActivity.class);
        intent.putExtra("bean", mList);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Storing currentChoice makes onResume reload the same tab later. The load is
        // asynchronous, so the visibility set here can be changed again when the handler calls
        // showListData, for example if the result is empty.
        switch (v.getId()) {
        case R.id.tv_jianyan:
            currentChoice = 0;
            loadJYDataThread();
            tv_jianyan.setTextColor(getResources().getColor(R.color.common_blue));
            tv_jiancha.setTextColor(getResources().getColor(R.color.common_black));
            view_jianyan.setVisibility(View.VISIBLE);
            view_jiancha.setVisibility(View.INVISIBLE);
            mListViewJC.setVisibility(View.GONE);
            mListViewJY.setVisibility(View.VISIBLE);
            break;
        case R.id.tv_jiancha:
            currentChoice = 1;
            tv_jiancha.setTextColor(getResources().getColor(R.color.common_blue));
            tv_jianyan.setTextColor(getResources().getColor(R.color.common_black));
            loadJCDataThread();
            view_jianyan.setVisibility(View.INVISIBLE);
            view_jiancha.setVisibility(View.VISIBLE);
            mListViewJY.setVisibility(View.GONE);
            mListViewJC.setVisibility(View.VISIBLE);
            break;
        }
    }
    /**
     * 获取检查列表数据
     */
    private void loadJCDataThread() {
        // Reads mLogin and the terminalId/terminalType fields from inside the worker thread
        // instead of copying them first.
        showProgress();
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    Looper.prepare();
                    List<RisReportList> list = AdmInfoManager.listRisReportList(mLogin.getPhoneNo(), terminalId,
                            terminalType,  PrefManager.getHospitalIdDefault(HospitalReportActivity.this),
                            mLogin.getPatientCard(),
                            mLogin.getPatientId(), admId, "", "");
                    msg.obj = list;
                    msg.what = 0;
                } catch (Exception e) {
                    // Unlike the JY thread, the text here leaves out the exception message.
                    mInfo = "服务器异常!";
                    e.printStackTrace();
                    msg.what = 1;
                } finally {
                    // As in the JY thread, sending in finally guarantees one reply, so the
                    // progress dialog closes after an error too.
                    myHandlerJC.sendMessage(msg);
                }
            }
        }.start();
    }
}
