/*
 * Shows the health-record list for one chosen person. The list has a header with the person's name
 * and shortcuts to the diary and personal-info screens, followed by dossier and physical-exam
 * entries read from the local SQLite tables. The person id comes from the "users" preferences,
 * falls back to the logged-in user, and changes when a member is picked from the popup. Each
 * reload runs queryType on a worker thread, which fetches healing types from UserService and, only
 * on success, starts queryMedicalRecords on a second worker; that worker fills records, sorts them
 * and builds a new adapter on the UI thread. A "deleteDossier" local broadcast triggers the same
 * reload.
 */
package com.galvoro.app.view.healthrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.ListHealingType4Json;
import com.galvoro.app.service.UserService;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sqlentity.Dictionary;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.sqlentity.HealthDossier;
import com.galvoro.app.sqlentity.HealthPhysical;
import com.galvoro.app.sqlentity.User;
import com.galvoro.app.sqlentity.UserMember;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.view.healthrecord.wraprecyclerview.WrapRecyclerView;
import com.ixveren.dialog.SeclectedMemberPop1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllMedicalRecords2Activity extends LoginIcareFilterActivity {
    @BindView(R.id.tv_right)
    ImageView tvRight;
    /**
     * These header widgets live in the view inflated by initViews and are looked up there rather
     * than by ButterKnife, so they stay null until initViews has run.
     */
    TextView tvName;
    LinearLayout llVisitorName;
    LinearLayout llDiary;
    LinearLayout llBasicInfo;
    LinearLayout llSocialSecurityInfo;
    LinearLayout llBasicHealthInfo;
    private String name;
    private View view;
    private List<User> names = new ArrayList<>();
    /**
     * Shared by reload workers: each worker holds this list's lock while clearing, filling and
     * sorting it, and the adapter only ever receives a copy, so a later clear does not empty the
     * list on screen.
     */
    private List<TestItem> records = new ArrayList<>();
    private List<Dictionary> dictionaries = new ArrayList<>();
    private List<HealthDossier> healthDossierList;
    private List<HealthPhysical> healthPhysicalList;
    private List<User> userList;
    private List<UserMember> userMemberList;
    private SQLiteDatabase db;
    private RecordSelectVisitors2Adapter adapter;
    private MedicalRecordsAdapter alllMedicalRecordAdapter;
    /**
     * Read from the "location" preferences in onCreate; it may be null and is passed unchanged to
     * every new MedicalRecordsAdapter.
     */
    String dossierPassword;
    /**
     * 0-全部
     * 1-档案
     * 2-体检
     **/
    private int type;
    /**
     * Taken from the "thisYear" extra; when true, both record queries keep only rows dated on or
     * after SQLite's date('now','start of year').
     */
    private boolean thisYear;
    private LocalBroadcastManager mBroadcastManager;
    private BroadcastReceiver mDeleteReceiver;
    SharedPreferences shar;

    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    /**
     * The person whose records are shown; it is saved under "userId" in the "users" preferences
     * whenever a member is picked.
     */
    public String userId;
    public SharedPreferences sf_user;
    public SharedPreferences.Editor et_user;
    public AlertDialog dialog;
    public String thisName;
    public String thisAge;
    /**
     * Filled by queryType on a worker thread, replaced only after a successful response, and
     * handed to each new adapter.
     */
    List<ListHealingType4Json.DataBean> listType = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_medical_records2);
        ButterKnife.bind(this);
        this.setTitle("健康档案");

        // Must run before tvName is used below and before any reload, because the header fields
        // and the header view added to the list both come from it.
        initViews();
        db = DBManager.getDB();
        mUser = getUser_2();
        type = getIntent().getIntExtra("TYPE", 0);
        thisYear = getIntent().getBooleanExtra("thisYear", false);
        // Created before initVisitorsName, which calls notifyDataSetChanged on it.
        adapter = new RecordSelectVisitors2Adapter(this, names);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setImageResource(R.drawable.icon_medical_search);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllMedicalRecords2Activity.this, SearchMedicalDossierActivity.class);
                startActivity(intent);
            }
        });
        sf_user = getSharedPreferences("users", Context.MODE_PRIVATE);
        et_user = sf_user.edit();
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("deleteDossier");
        // The receiver is kept in mDeleteReceiver so onDestroy can unregister the same instance.
        mBroadcastManager.registerReceiver(mDeleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                initItemTest();
            }
        }, intentFilter);
        shar = getSharedPreferences("location", Context.MODE_PRIVATE);
        dossierPassword = shar.getString("dossierPassword", null);
        // A saved id wins; the logged-in user's id is used only when no "userId" key exists.
        userId = sf_user.getString("userId", mUser.getId());
        // Scoped by BeLong_userID equal to the logged-in user's id, so a saved id owned by someone
        // else returns no row and the else branch shows the logged-in user's own name and age.
        String sql = "select * from t_user where id=? and BeLong_userID=?";
        List<User> mUser1 = DBManager.userToList(db.rawQuery(sql,
                new String[]{String.valueOf(userId), String.valueOf(mUser.getId())}));
        if (mUser1 != null && mUser1.size() != 0) {
            tvName.setText(mUser1.get(0).name.toString());
            thisName = mUser1.get(0).name.toString();
            thisAge = CommonlyUsedTools.getAgeByBirthday(mUser1.get(0).birth_date) + "";
        } else {
            tvName.setText(mUser.getName());
            thisName = mUser.getName();
            thisAge = CommonlyUsedTools.getAgeByBirthday(mUser.getBirthDate()) + "";
        }
        // This overwrites tvName again with the name found in the member list, if any.
        initVisitorsName();
        // First load; it runs asynchronously, so the list stays empty until both workers finish.
        initItemTest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mBroadcastManager.unregisterReceiver(mDeleteReceiver);
        super.onDestroy();
    }

    /**
     * Builds the selectable list: the logged-in user first (id, name and birth date), then
     * every t_user row linked through t_user_member.
     */
    private void initVisitorsName() {
        // Clearing first keeps repeat calls from adding duplicates; the logged-in user is always
        // entry 0.
        names.clear();
        User mMainUser = new User();
        mMainUser.id = mUser.getId();
        mMainUser.name = mUser.getName();
        mMainUser.birth_date = mUser.getBirthDate();
        names.add(mMainUser);
        String sql = "select * from t_user_member where unified_user_id=? and BeLong_userID=?";
        userMemberList = DBManager.userMemberToList(db.rawQuery(sql,
                new String[]{String.valueOf(mUser.getId()), String.valueOf(mUser.getId())}));
        // Each member link triggers one t_user query: a link with no matching row adds nothing,
        // and several matching rows are all added.
        for (UserMember userMember : userMemberList) {
            String sql2 = "select * from t_user where id=? and BeLong_userID=?";
            userList = DBManager.userToList(db.rawQuery(sql2,
                    new String[]{String.valueOf(userMember.user_id), String.valueOf(mUser.getId())}));
            for (User user : userList) {
                names.add(user);
            }
        }
        // If several entries match, name ends as the last one; if none match, name keeps its
        // earlier value (null on the first call) and tvName keeps the text set in onCreate.
        for (User user : names) {
            if (userId.equals(user.id)) {
                name = user.name;
            }
        }
        if (name != null) {
            tvName.setText(name);
        }
        adapter.notifyDataSetChanged();
    }

    private void showHeadDialog() {
        // The popup is built from names, so position indexes that list. A pick updates the header,
        // name, age and id, saves the id with a synchronous commit, and then reloads.
        SeclectedMemberPop1.seclectedMember(this, names).setOnItemClickListener((parent, view, position, id) -> {
            if (SeclectedMemberPop1.mPopWindow != null) {
                SeclectedMemberPop1.mPopWindow.dismiss();
            }
            tvName.setText(names.get(position).name);
            thisName = names.get(position).name;
            userId = names.get(position).id;
            thisAge = CommonlyUsedTools.getAgeByBirthday(names.get(position).birth_date) + "";
            et_user.putString("userId", names.get(position).id);
            et_user.commit();
            initItemTest();
        });
    }

    public void initViews() {

        //填充头布局文件
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Inflated without a parent, so no layout params are inherited; they are set explicitly to
        // full width and wrapped height. The view is attached later as the list header in
        // queryMedicalRecords.
        view = getLayoutInflater().inflate(R.layout.activity_all_medical_records2_head, null, false);

        view.setLayoutParams(layoutParams);//设置布局层
        tvName = view.findViewById(R.id.tv_name);
        llVisitorName = view.findViewById(R.id.ll_visitor_name);
        llDiary = view.findViewById(R.id.ll_diary);
        llBasicInfo = view.findViewById(R.id.ll_basic_info);
        llSocialSecurityInfo = view.findViewById(R.id.ll_social_security_info);
        llBasicHealthInfo = view.findViewById(R.id.ll_basic_health_info);
        llVisitorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeadDialog();
            }
        });
        llDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllMedicalRecords2Activity.this, DiaryPageActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
        llBasicInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllMedicalRecords2Activity.this, HealthPersonInfoActivity.class);
                intent.putExtra("personInfoUserId", userId);
                startActivity(intent);
            }
        });
        // The three info shortcuts open the same activity with the current userId; they differ
        // only in the "current" extra, which basic info leaves out.
        llSocialSecurityInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllMedicalRecords2Activity.this, HealthPersonInfoActivity.class);
                intent.putExtra("personInfoUserId", userId);
                intent.putExtra("current", 2);
                startActivity(intent);
            }
        });
        llBasicHealthInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllMedicalRecords2Activity.this, HealthPersonInfoActivity.class);
                intent.putExtra("personInfoUserId", userId);
                intent.putExtra("current", 1);
                startActivity(intent);
            }
        });

    }

    /**
     * Reloads the list only after the healing types have been fetched; the worker clears it first.
     */
    public void initItemTest() {
        queryType();
    }

    private void queryMedicalRecords() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                synchronized (records) {
                records.clear();
                // Fetched again on this worker thread; records is filled here and a copy is handed
                // to the adapter on the UI thread afterwards.
                db = DBManager.getDB();
                // Type 1 loads only dossiers, type 2 only physicals, and any other value loads
                // both.
                switch (type) {
                    case 1:
                        queryDossier();
                        break;
                    case 2:
                        queryPhysical();
                        break;
                    default:
                        queryDossier();
                        queryPhysical();
                        break;
                }
                // Collections.sort is stable, so after the second sort the order is by date
                // descending, and entries with the same date keep id-descending order. Ids compare
                // as strings: "9" comes before "10".
                Collections.sort(records, new Comparator<TestItem>() {
                    @Override
                    public int compare(TestItem o1, TestItem o2) {
                        return o2.id.compareTo(o1.id);
                    }
                });
                Collections.sort(records, new Comparator<TestItem>() {
                    @Override
                    public int compare(TestItem o1, TestItem o2) {
                        // The comparator writes the fixed fallback string into empty dates on the
                        // items themselves, so those entries sort after every date string that
                        // compares greater, and they keep the fallback afterwards.
                        if (TextUtils.isEmpty(o1.date)) {
                            o1.date = "1970-01-01";
                        }
                        if (TextUtils.isEmpty(o2.date)) {
                            o2.date = "1970-01-01";
                        }
                        return o2.date.compareTo(o1.date);
                    }
                });
                // Snapshot taken under the lock; later reloads clear records but not this list.
                final List<TestItem> result = new ArrayList<>(records);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Each reload builds a fresh adapter from the snapshot, the current name
                        // and age, and the latest listType.
                        alllMedicalRecordAdapter = new MedicalRecordsAdapter(AllMedicalRecords2Activity.this, result, thisName, thisAge, db, dossierPassword, listType);
                        //记录
                        recyclerView.setLayoutManager(new LinearLayoutManager(AllMedicalRecords2Activity.this));
                        recyclerView.addHeaderView(view);
                        recyclerView.setAdapter(alllMedicalRecordAdapter);
                    }
                });
                }
            }
        };
        thread.start();
    }

    private void queryDossier() {
        String sql;
        if (thisYear) {
            sql = "select * from t_health_dossier where healing_date>= date('now','start of year') and user_id=? and BeLong_userID=?";
        } else {
            sql = "select * from t_health_dossier where user_id=? and BeLong_userID=?";
        }
        healthDossierList = DBManager.healthDossierToList(db.rawQuery(sql,
                new String[]{String.valueOf(userId), String.valueOf(mUser.getId())}));
        // One attachment query runs per dossier. A label is looked up in the dictionary from
        // file_type and dossier_type only when file_type is non-empty, and every photo carries the
        // dossier's healing date.
        for (HealthDossier healthDossier : healthDossierList) {
            TestItem testItem = new TestItem();
            String sql2 = "select * from t_health_attachment where dossier_id=? and BeLong_userID=?";
            List<HealthAttachment> healthAttachmentList = DBManager.healthAttachmentToList(db.rawQuery(sql2,
                    new String[]{String.valueOf(healthDossier.id), String.valueOf(mUser.getId())}));
            List<Photo> photos = new ArrayList<>();
            for (HealthAttachment healthAttachment : healthAttachmentList) {
                Photo photo = new Photo();
                if (!TextUtils.isEmpty(healthAttachment.file_type)) {
                    photo.label = CommonlyUsedTools.selectDictNameByDictCode(healthAttachment.file_type, healthAttachment.dossier_type, db);
                }
                photo.date = healthDossier.healing_date;
                photo.attachment_url = healthAttachment.attachment_url;
                photo.attachment_id = healthAttachment.attachment_id;
                photo.local_URL = healthAttachment.local_URL;
                photo.type = healthAttachment.file_type;
                photos.add(photo);
            }
            testItem.photos = photos;
            testItem.hospital = healthDossier.hospital;
            testItem.department = healthDossier.department;
            testItem.csm_healing_id = healthDossier.csm_healing_id;
            // isSF is true exactly when csm_healing_id is neither null nor empty; flag "0" marks
            // dossier entries.
            if (healthDossier.csm_healing_id == null || "".equals(healthDossier.csm_healing_id)) {
                testItem.isSF = false;
            } else {
                testItem.isSF = true;
            }
            testItem.diagnosis = healthDossier.diagnosis;
            testItem.date = healthDossier.healing_date;
            testItem.id = healthDossier.id;
            testItem.is_encryption = healthDossier.is_encryption;
            testItem.flag = "0";
            records.add(testItem);
        }
    }

    private void queryPhysical() {
        String sql;
        if (thisYear) {
            sql = "select * from t_health_physical where physical_date>= date('now','start of year') and user_id=? and BeLong_userID=?";
        } else {
            sql = "select * from t_health_physical where user_id=? and BeLong_userID=?";
        }
        healthPhysicalList = DBManager.healthPhysicalToList(db.rawQuery(sql,
                new String[]{String.valueOf(userId), String.valueOf(mUser.getId())}));

        // Same pattern as queryDossier, but photo.type is not set here, isSF is always true,
        // department and type are empty, and flag is "1".
        for (HealthPhysical healthPhysical : healthPhysicalList) {
            TestItem testItem = new TestItem();
            String sql2 = "select * from t_health_attachment where dossier_id=? and BeLong_userID=?";
            List<HealthAttachment> healthAttachmentList = DBManager.healthAttachmentToList(db.rawQuery(sql2,
                    new String[]{String.valueOf(healthPhysical.id), String.valueOf(mUser.getId())}));
            List<Photo> photos = new ArrayList<>();

            for (HealthAttachment healthAttachment : healthAttachmentList) {
                Photo photo = new Photo();
                if (!TextUtils.isEmpty(healthAttachment.file_type)) {
                    photo.label = CommonlyUsedTools.selectDictNameByDictCode(healthAttachment.file_type, healthAttachment.dossier_type, db);
                }
                photo.date = healthPhysical.physical_date;
                photo.attachment_url = healthAttachment.attachment_url;
                photo.attachment_id = healthAttachment.attachment_id;
                photo.local_URL = healthAttachment.local_URL;
                photos.add(photo);
            }
            testItem.photos = photos;
            testItem.hospital = healthPhysical.hospital;
            testItem.department = "";
            testItem.isSF = true;
            testItem.csm_healing_id = healthPhysical.csm_healing_id;
            testItem.general_examination_suggestion = healthPhysical.general_examination_suggestion;
            // A null exam date becomes "", so the later sort treats it as empty and replaces it
            // with the fallback date.
            if (healthPhysical.physical_date == null) {
                healthPhysical.physical_date = "";
            }
            testItem.date = healthPhysical.physical_date;
            testItem.type = "";
            testItem.id = healthPhysical.id;
            testItem.is_encryption = healthPhysical.is_encryption;
            testItem.flag = "1";
            records.add(testItem);
        }
    }

    public void queryType() {
        // The service call runs off the UI thread; on a null or unsuccessful result nothing
        // reloads and the current list stays as it is.
        Thread thread = new Thread(new Runnable() {
            ListHealingType4Json listHealingType4Json;

            @Override
            public void run() {
                listHealingType4Json = UserService.getInstance().getListHealingType(userId);
                if (listHealingType4Json != null && listHealingType4Json.isSuccess()) {
                    listType.clear();
                    listType.addAll(listHealingType4Json.getData());
                    queryMedicalRecords();
                }
            }
        });
        thread.start();
    }
}
