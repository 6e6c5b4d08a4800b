/*
 * Shows a family's medical-record folders as an expandable list grouped by member, and lets the
 * user search for one member by exact name to switch to a flat list of that member's records.
 * onResume starts LoadDataTask, which fills mListData and expands every group. The search box's
 * action calls searchMember, which looks up the member's userId in mListData and starts
 * LoadDataTask1 to fill mListData1, shown in lv_list. Only one of the two lists is visible at a
 * time. Tapping a flat-list row opens MedicalRecordDetailsActivity with that record's ids and the
 * searched userId.
 */
package com.galvoro.app.view.healthfile;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

import java.util.ArrayList;
import java.util.List;

public class DossierHomeActivity extends LoginIcareFilterActivity {
    private ExpandableListView elv_list;
    private ListView lv_list;
    private EditText et_content;
    private DossierExpandAdapter mAdapter;
    private DossierOfOneAdapter mAdapter1;
    /**
     * Grouped data from LoadDataTask. searchMember reads it, so a search only finds members
     * present after the last successful load.
     */
    private List<DossierData4Json.DataEntity> mListData;
    /**
     * Records of the searched member. Row clicks index into it by position, so it must stay in the
     * same order as the adapter that shows it.
     */
    private List<DossierDataOfOne4Json.DataEntity> mListData1;
    private String searchText;
    /**
     * Set by searchMember to the matched member's id, or to "" when the last name checked did not
     * match. LoadDataTask1 reads it, and each row click passes it on.
     */
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dossier_home);
        setTitle("病历夹");
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("添加");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DossierHomeActivity.this, AddDossierActivity.class);
                startActivity(intent);
            }
        });
        // initView must run before initData, because initData attaches listeners and adapters to
        // the views that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The listener also runs for the Enter key-up; only the key-down acts.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    hideKeyboard(et_content);
                    searchMember();
                    return true;
                }
                return false;
            }
        });
        mListData1 = new ArrayList<>();
        mListData = new ArrayList<>();
        mAdapter = new DossierExpandAdapter(this,mListData);
        elv_list.setAdapter(mAdapter);
        // Returning true consumes the group click, so groups cannot be collapsed and stay in the
        // expanded state LoadDataTask puts them in.
        elv_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                    long id) {
                return true;
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DossierHomeActivity.this,MedicalRecordDetailsActivity.class);
                // Reads mListData1 directly, since DossierOfOneAdapter.getItem returns null.
                intent.putExtra("dossierId", mListData1.get(position).id);
                intent.putExtra("csmHealingId", mListData1.get(position).csmHealingId);
                intent.putExtra("userId",userId);
                setResult(RESULT_OK,intent);
                startActivity(intent);
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, refreshes the grouped list after coming
        // back from AddDossierActivity or the details screen.
        new LoadDataTask().execute();
    }

    private void searchMember() {
        // The match is exact after trimming, so "Ann " matches a group named "Ann" but "ann" does
        // not.
        searchText = et_content.getText().toString().trim();
        // An empty query restores the grouped view without any network call.
        if (TextUtils.isEmpty(searchText)) {
            elv_list.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < mListData.size(); i++) {
            if (searchText.equals(mListData.get(i).name)){
                // Takes the userId of the first entry in the matched group, so the group must have
                // at least one dossierInfo entry.
                userId = mListData.get(i).dossierInfo.get(0).userId;
                break;
            }else {
                userId = "";
            }
        }
        // The flat list is shown and loaded only when a match was found. Otherwise the current
        // view stays and a toast reports that there is no data for that member.
        if (!TextUtils.isEmpty(userId)){
            elv_list.setVisibility(View.GONE);
            lv_list.setVisibility(View.VISIBLE);
            new LoadDataTask1().execute();
        }else{
            showToast("无该家庭成员数据");
        }
    }

    private void initView() {
        et_content = (EditText) findViewById(R.id.et_content);
        elv_list = (ExpandableListView) findViewById(R.id.elv_list);
        lv_list = (ListView) findViewById(R.id.lv_list);

    }

    /**
     * Hides the soft keyboard for the window holding v. It is static, so it needs no activity
     * instance, and it does nothing when the input method manager reports itself inactive.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }


    class LoadDataTask extends AsyncTask<Void, Void, Void> {
        DossierData4Json rd;
        @Override protected Void doInBackground(Void... voids) {
            try {
                    // Runs off the UI thread and requests the recent list for the id returned by
                    // getUser_2.
                    rd = HealthFileService.getInstance().getRecentDossierList(getUser_2().getId());
                    if (rd == null) {
                        // A null result or an exception is replaced by a failure object, so
                        // onPostExecute can always read rd.success without a null check.
                        rd = new DossierData4Json(false, "接口调用异常！");
                    }
            } catch (Exception e) {
                e.printStackTrace();
                rd = new DossierData4Json(false, "接口调用异常！");
            }
            return null;
        }

        @Override protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (rd.success) {
                // Clearing and refilling keeps the same list instance the adapter holds, so
                // notifyDataSetChanged sees the new rows.
                mListData.clear();
                mListData.addAll(rd.data);
                mAdapter.notifyDataSetChanged();
                if (mListData.size() > 0) {
                    for (int i = 0; i < mListData.size(); i++) {
                        // Expands every group so all records show. With the group click listener,
                        // they stay expanded.
                        elv_list.expandGroup(i);
                    }
                }
            } else {
                showToast(rd.msg);
            }

        }
    }
    class LoadDataTask1 extends AsyncTask<Void, Void, Void> {
        DossierDataOfOne4Json rd;
        @Override protected Void doInBackground(Void... voids) {
            try {
                // Unlike LoadDataTask, an exception here leaves rd null, which onPostExecute turns
                // into the error toast.
                rd = HealthFileService.getInstance().getDossierListOfOne(userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (rd == null) {
                showToast("接口调用异常！");
            } else if (rd.success) {
                mListData1.clear();
                mListData1.addAll(rd.data);
                // A new adapter is set on each search, replacing the previous one.
                mAdapter1 = new DossierOfOneAdapter(DossierHomeActivity.this, mListData1);
                lv_list.setAdapter(mAdapter1);
            } else {
                showToast(rd.msg);
            }
        }
    }
}
