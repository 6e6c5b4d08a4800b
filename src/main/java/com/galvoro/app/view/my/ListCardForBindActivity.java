/*
 * Lets the user tick which of their patient cards should be bound to the account, using the cards
 * the server returns for the phone number, ID number and name passed in the starting intent.
 * onCreate reads those extras and calls listCard, which fetches the cards on a worker thread and
 * hands the shared list to ListCardForBindAdapter, where each card's ischecked flag is flipped in
 * place. The bind button checks that at least one card is ticked. AddRegisterPatient then sends
 * the requests and, on success, stores the bound card's details in preferences and closes the
 * screen.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.ParamAddOtherUser;
import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.service.UserManager;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.api.http.AES;
import com.galvoro.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ListCardForBindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the cards shown in the list. listCard replaces it from a worker thread, and the
     * adapter toggles ischecked on these same objects, which onClick and AddRegisterPatient later
     * read.
     */
    private List<Patinfo> mListToBind = new ArrayList<>();
    private Button btn_bind;//绑定
    private ListView mListView;
    private String mIdNo;
    private String mPhoneNo;
    private String mPatientName;
    /**
     * Written on the worker thread for each ticked card and read on the UI thread after the loop.
     */
    private String mPatientId;
    /**
     * Read from the "from" extra; when it is non-empty, a successful bind also opens
     * MyListCardActivity.
     */
    private String from;
    String visibleOrNot = null;
    /**
     * Rebuilt for each ticked card in AddRegisterPatient and read by the UI step, which takes the
     * card number, name and ID number from it.
     */
    ParamAddOtherUser param = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_rows_nodata_4_bind);
        setTitle("选择就诊卡列表");
        Intent intent = getIntent();
        btn_bind = (Button) findViewById(R.id.btn_bind);
        btn_bind.setOnClickListener(this);
        from = intent.getStringExtra("from");
        mPhoneNo = intent.getStringExtra("phoneNo");
        mIdNo = intent.getStringExtra("idNo");
        mPatientName = intent.getStringExtra("patientName");
        mListView = (ListView) findViewById(R.id.lv_data);
        listCard();
    }

    /**
     * Sends one bind request for each ticked card, on a worker thread, and stops at the first card
     * that fails. bindResult, param and mPatientId are overwritten on every pass, so the UI step
     * gets that failing card's result, or the last ticked card's result and fields when all succeed.
     */
    public void AddRegisterPatient() {
        showProgress();
        new Thread() {
            BaseBean bindResult = null;
            public void run() {
                try {
                    for (int i = 0; i < mListToBind.size(); i++) {
                        if (mListToBind.get(i).ischecked == true) {
                            // The account's own phone number, ID number and hospital code come
                            // from preferences, while regIdNo and regPhoneNo below come from the
                            // intent extras that were used to look the cards up.
                            String phoneNo = PrefManager.getPhoneNo(ListCardForBindActivity.this);//phoneNo
                            String idNo = PrefManager.getIdNo(ListCardForBindActivity.this);
                            String hospitalCode = PrefManager.getHospitalCodeDefault(ListCardForBindActivity.this);
                            param = new ParamAddOtherUser();
                            param.patientCard = mListToBind.get(i).patientCard;
                            param.phoneNo = phoneNo;
                            // terminalId is sent as a fixed string, and passWord and cardType as
                            // empty strings, for every card.
                            param.terminalId = "123";
                            param.hospitalId = hospitalCode;
                            param.idNo = idNo;
                            param.passWord = "";

                            param.cardType = "";
                            param.requestAction = "B";
                            param.regIdNo = mIdNo;
                            param.regPhoneNo = mPhoneNo;
                            param.patientName = mListToBind.get(i).patientName;
                            mPatientId = mListToBind.get(i).patientId;
                            bindResult = UserManager.bindOrCancel(param);
                            // A null reply or any result code other than "0" stops the loop, so
                            // cards after the failing one are not sent, and requests already sent
                            // are not undone.
                            if (bindResult == null || !"0".equals(bindResult.getResultCode())) {
                                break;
                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    bindResult = null;
                }
                // This UI step runs even after an exception. bindResult is then null, and
                // the user sees the network-error toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (bindResult != null) {
                            if (bindResult.getResultCode().equals("0")) {
                                // 绑定成功界面跳转
                                RegisterPatient patient = new RegisterPatient();

                                patient.patientCard = param.patientCard;//获取patientCard
                                patient.patientId = mPatientId;//获取patientId
                                patient.patientName = param.patientName;//获取patientName
                                // phoneNo is taken from the first card in the list whichever card
                                // was sent, while the other fields come from the last card sent.
                                patient.phoneNo = mListToBind.get(0).phoneNo;//获取phoneNo
                                patient.idNo = param.idNo;//获取idNo
                                //保存旧就诊人信息
                                PrefManager.saveToPref(ListCardForBindActivity.this, "oldBoundPatientCard", AES.encrypt(new Gson().toJson(patient)));
                                // With no "from" extra the screen only finishes and returns to its
                                // caller.
                                if (!TextUtils.isEmpty(from)) {
                                    startActivity(new Intent(ListCardForBindActivity.this, MyListCardActivity.class));
                                }
                                finish();
                            } else {
                                showToast(bindResult.getResultDesc());
                            }
                        } else {
                            showToast("网络请求异常");
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        if (view == btn_bind) {
            boolean isBind = false;
            // The null check covers a card lookup that left the list null. With nothing ticked, a
            // toast asks the user to pick a card and no request is sent.
            for (int i = 0; mListToBind != null && i < mListToBind.size(); i++) {
                if (mListToBind.get(i).ischecked == true) {
                    isBind = true;
                }
            }
            if (isBind) {
                AddRegisterPatient();
            } else {
                showToast("请选择要绑定的就诊卡");
            }
        }
    }

    private void listCard() {
        // Device identifiers and the default hospital's name, code, id and internet URL are read
        // on the UI thread before the worker starts. The hospital values are then copied onto
        // every returned card.
        final String terminalId = PhoneUtil.getImei(this);
        final String terminalType = PhoneUtil.getPhoneType();
        final String hosName = PrefManager.getHospitalNameDefault(this);
        final String hosCode = PrefManager.getHospitalCodeDefault(this);
        final String hosId = PrefManager.getHospitalIdDefault(this);
        final String internetUrl = PrefManager.getUrl4Inter(this).toString();
        DialogUtil.showProgress(this);
        new Thread() {
            public void run() {
                try {
                    // If this call throws, mListToBind keeps its previous value, which at first is
                    // the empty list, and the no-data view is shown. If it returns null, the
                    // for-each below throws and the exception is caught; the null check on the UI
                    // thread then also shows no data.
                    mListToBind = BusyManager.listPatientCard(mPhoneNo, terminalId, terminalType, hosCode, mIdNo, "", mPatientName);
                    for (Patinfo temp : mListToBind) {
                        temp.hospitalCode = hosCode;
                        temp.hospitalId = hosId;
                        temp.hospitalName = hosName;
                        temp.internet = internetUrl;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (mListToBind != null && mListToBind.size() > 0) {
                            ListCardForBindAdapter listCardAdapter = new ListCardForBindAdapter(ListCardForBindActivity.this, mListToBind);
                            mListView.setAdapter(listCardAdapter);
                            showNodataInListView(false);
                        } else {
                            showNodataInListView(true);
                        }
                    }
                });
            }

        }.start();
    }
}
