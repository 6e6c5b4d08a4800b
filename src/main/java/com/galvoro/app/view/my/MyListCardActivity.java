/*
 * Lists the user's bound patient cards, lets one card be checked, and reports the checked card to
 * other screens through a local broadcast on leaving. onResume calls GetRegisterPatientList, which
 * reads the saved phone and ID number from preferences and fetches the cards on a worker thread.
 * Back on the main thread it replaces listP, marks the checked card, and sets a fresh MyAdapter on
 * the list view. The header's right control opens CardBindActivity to add a card.
 * CancelRegisterPatient removes one card and reloads the list when the server answers with code
 * "0".
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.service.UserManager;

import com.solsanix.app.util.Validator;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.api.http.AES;
import com.galvoro.app.base.LoginHospitalFilterActivity;

import java.util.ArrayList;
import java.util.List;

public class MyListCardActivity extends LoginHospitalFilterActivity {
    public ListView mListView;
    /**
     * Rows shown by MyAdapter; each element's isChecked flag holds the selection, and the list
     * object is replaced on every reload.
     */
    public List<RegisterPatient> listP = new ArrayList<RegisterPatient>();
    public MyAdapter ba;
    /**
     * Last error message from a worker thread, shown as a toast on the main thread.
     */
    public String mInfo;
    RegisterPatient mLogin;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_rows_mycard);
        setTitle("就诊卡列表");
        mLogin = getCurrUserHospital();
        mListView = (ListView) findViewById(R.id.lv_data);
        tv_rightImage.setText("添加就诊卡");
        tv_rightImage.setTextColor(getResources().getColor(R.color.white));
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Card binding opens as a new screen; when the user returns, onResume reloads the
                // list.
                Intent intent = new Intent(MyListCardActivity.this, CardBindActivity.class);
                startActivity(intent);
            }
        });

        // Broadcasts the first checked card on "com.galvoro.app.chosenCard" and then finishes; if
        // none is checked, nothing is sent.
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < listP.size(); i++) {
                    if (listP.get(i).isChecked) {
                        Intent intent = new Intent("com.galvoro.app.chosenCard");
                        intent.putExtra("chosenCard", listP.get(i));
                        LocalBroadcastManager.getInstance(MyListCardActivity.this).sendBroadcast(intent);
                        break;
                    }
                }
                // finish runs whether or not a card was sent.
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Works like the left control: it sends the first checked card, if there is one, and then
        // lets the default back handling close the screen.
        for (int i = 0; i < listP.size(); i++) {
            if (listP.get(i).isChecked) {
                Intent intent = new Intent("com.galvoro.app.chosenCard");
                intent.putExtra("chosenCard", listP.get(i));
                LocalBroadcastManager.getInstance(MyListCardActivity.this).sendBroadcast(intent);
                break;
            }
        }
        super.onBackPressed();
    }

    public void GetRegisterPatientList() {
        // The saved card is read from "oldBoundPatientCard", passed through AES.decrypt and parsed
        // by Gson; its phone number and ID number drive the query.
        String savepatient = PrefManager.getFromPref(MyListCardActivity.this, "oldBoundPatientCard");
        String decryptSave = AES.decrypt(savepatient);
        RegisterPatient savePatient = new Gson().fromJson(decryptSave, RegisterPatient.class);
        String phone = "";
        String idno = "";
        if (savePatient != null) {
            phone = savePatient.phoneNo;
            idno = savePatient.idNo;
        }
        // If either value is blank, the method returns with no request and no progress indicator,
        // and the current list stays as it is.
        if (Validator.isBlank(phone) || Validator.isBlank(idno)) {
            return;
        }

        showProgress();
        // Copied into final locals so that the anonymous thread can read them.
        final String phoneNo = phone;
        final String idNo = idno;
        new Thread() {
            List<RegisterPatient> result;

            public void run() {
                try {
                    // The worker keeps the result locally and the UI step assigns it to listP; on
                    // failure it is null with mInfo holding the message, and an empty list is used.
                    result = UserManager.GetRegisterPatientList(phoneNo, idNo);
                } catch (Exception e) {
                    mInfo = e.getMessage();
                    result = null;
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Runs on the main thread, so listP and the adapter are replaced only
                        // here.
                        dismissProgress();
                        listP = result;
                        if (listP == null) {
                            listP = new ArrayList<RegisterPatient>();
                            showToast(mInfo);
                        }
                        // A previous choice saved under "registerpatient" is matched by both
                        // patientCard and idNo. With no saved choice the first card is checked
                        // instead, and an empty list checks none.
                        String checkedCard = PrefManager.getFromPref(MyListCardActivity.this, "registerpatient");
                        RegisterPatient checkedPatient = null;
                        if (!TextUtils.isEmpty(checkedCard)) {
                            checkedPatient = new Gson().fromJson(AES.decrypt(checkedCard), RegisterPatient.class);
                        }
                        if (checkedPatient != null) {
                            for (int i = 0; i < listP.size(); i++) {
                                // equals is called on the saved card's fields, so those fields
                                // must be non-null in the saved JSON.
                                if (checkedPatient.patientCard.equals(listP.get(i).getPatientCard())
                                        && checkedPatient.idNo.equals(listP.get(i).getIdNo())) {
                                    listP.get(i).isChecked = true;
                                }
                            }
                        } else {
                            if (!listP.isEmpty()) {
                                listP.get(0).isChecked = true;
                            }
                        }
                        // A new adapter is created on each reload; it reads the listP field
                        // directly, so it shows the list just assigned.
                        ba = new MyAdapter();
                        mListView.setAdapter(ba);
                    }
                });
            }
        }.start();
    }

    /**
     * Cancels the card at position, using the phone and ID number kept in preferences plus the
     * fixed values "123" and "android". position indexes listP as it is when the thread runs.
     */
    public void CancelRegisterPatient(final int position) {
        String phone = PrefManager.getPhoneNo(MyListCardActivity.this);
        String idno = PrefManager.getIdNo(MyListCardActivity.this);
            showProgress();
            final String phoneNo = phone;
            final String idNo = idno;
            new Thread() {
                BaseBean bb;

                public void run() {
                    try {
                        bb = UserManager.CancelRegisterPatient(phoneNo, idNo, listP.get(position).patientCard, listP.get(position).patientId, "123", "android");
                    } catch (Exception e) {
                        // On an exception bb stays null, so the UI step shows mInfo.
                        mInfo = e.getMessage();
                    }

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissProgress();
                            if (bb == null) {
                                showToast(mInfo);
                            } else {
                                // A result code of "0" counts as success, and the card list is
                                // then fetched again.
                                if (bb.getResultCode().equals("0")) {
                                    showToast("取消成功");
                                    GetRegisterPatientList();
                                } else {
                                    showToast("取消失败");
                                }
                            }
                        }
                    });
                }
            }.start();

    }

    /**
     * Masks characters 6 to 11 with six asterisks: "110101199001011234" becomes
     * "110101******011234". Needs at least 12 characters or substring throws.
     */
    private CharSequence getDeltNo(String idNo) {
        if (!Validator.isBlank(idNo)) {
            return idNo.substring(0, 6) + "******" + idNo.substring(12);
        }
        return "身份证号未知";
    }

    /**
     * Adapter over listP with no view recycling: each getView call inflates a new item_my_card
     * row, and getItem and getItemId return the fixed values null and 0.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listP.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = getLayoutInflater().inflate(R.layout.item_my_card, parent, false);
            TextView tv_patientName = (TextView) view.findViewById(R.id.tv_patientName);
            tv_patientName.setText(listP.get(position).patientName);
            TextView tv_idNo = (TextView) view.findViewById(R.id.tv_idNo);
            // The ID number is shown masked by getDeltNo.
            CharSequence idNo = getDeltNo(listP.get(position).idNo);
            tv_idNo.setText(idNo);
            TextView tv_patientCard = (TextView) view.findViewById(R.id.tv_patientCard);
            tv_patientCard.setText(listP.get(position).patientCard);
            TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_phone.setText(listP.get(position).phoneNo);
            final ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
            if (listP.get(position).isChecked) {
                iv_check.setImageResource(R.drawable.icon_select);
            } else {
                iv_check.setImageResource(R.drawable.icon_unselect);
            }
            // Tapping a row's check icon makes that row the only checked one and redraws every
            // row. This keeps the single choice that the left control and the back key read.
            iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < listP.size(); i++) {
                        if (position == i) {
                            listP.get(i).isChecked = true;
                        } else {
                            listP.get(i).isChecked = false;
                        }
                    }
                    MyAdapter.this.notifyDataSetChanged();
                }
            });

            return view;
        }
    }

    /**
     * Runs on the first show and on each return, for example after CardBindActivity, so the list
     * is fetched again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetRegisterPatientList();
    }


}
