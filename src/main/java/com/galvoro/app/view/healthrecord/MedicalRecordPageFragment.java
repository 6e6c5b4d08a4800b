/*
 * Shows the medical-record card for one chosen person: the person's avatar, total and this-year
 * visit counts, and the latest dossier read from local SQLite. The latest dossier shows either up
 * to six attachment thumbnails or, when it carries a csm_healing_id, a list of items fetched from
 * the server. onAttach and onCreateView set up the context, cache path, views and listeners, and
 * start loading the family list. onResume, visibility changes and person switches all go through
 * reGetData or initItemTest, which rebuild the person list and start queryMedicalRecords. That
 * method queries on a worker thread under queryLock and renders on the UI thread. The chosen
 * person id is kept in the "users" prefs and the chosen member's JSON under "family", so the
 * selection survives reloads.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.view.pullview.AbPullToRefreshViewFoot;
import com.google.gson.Gson;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.api.service.JklApi;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sqlentity.Dictionary;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.sqlentity.HealthDossier;
import com.galvoro.app.sqlentity.User;
import com.galvoro.app.sqlentity.UserMember;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.deckview.DeckViewSampleActivity;
import com.galvoro.app.view.healthrecord.wraprecyclerview.FtpListActivity;
import com.galvoro.app.view.healthrecord.wraprecyclerview.PageCsmDossierInfo4Json;
import com.ixveren.dialog.SeclectedMemberPop1;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.functions.Action1;

/**
 * 就诊卡item的fragment
 */
public class MedicalRecordPageFragment extends Fragment implements AbPullToRefreshViewFoot.OnFooterLoadListener, PermissionUtils.RequestPermission {

    /**
     * Local database handle set in initViews; every query here uses it, so initViews must run
     * before init or any load.
     */
    private SQLiteDatabase db;
    /**
     * Host activity captured in onAttach; used for intents, prefs, toasts and runOnUiThread from
     * worker threads.
     */
    private Activity ctx;
    public AlertDialog dialog;
    /**
     * Read from the "location" prefs on each resume; the value "0" hides the lock icon for every
     * dossier whatever its is_encryption flag says.
     */
    String dossierPassword;
    // 最近病历 部分
    private TextView tv_hospital, tv_date, tv_department, tv_type;
    private LinearLayout ll_this_year_visit_time, ll_change_user, ll_medical_records, ll_total_visit_time, ll_null, ll_photos, ll_no_encryption;
    private ImageView iv_photo1, iv_photo2, iv_photo3, iv_photo4, iv_photo5, iv_photo6, iv_encryption;
    private TextView tv_date_item1, tv_date_item2, tv_date_item3, tv_date_item4, tv_date_item5, tv_date_item6;
    private TextView tv_label1, tv_label2, tv_label3, tv_label4, tv_label5, tv_label6, tv_num;
    private LinearLayout ll_add_medcial_records, ll_photos_first, ll_photos_second;
    private RelativeLayout rl_photo1,rl_photo2,rl_photo3,rl_photo4,rl_photo5,rl_photo6;

    // 最近病历外部分
    private TextView tv_total_visit_time, tv_this_year_visit_time;
    public TextView tv_name;
    private String img;
    private CircleImageView iv_head;
    private LinearLayout ll_name_null;
    private LinearLayout ll_personal_info;
    /**
     * Card model for the latest dossier; queryMedicalRecords replaces it with a fresh instance on
     * every run, and click handlers, initphoto and the remote fetches read whichever instance is
     * current when they run.
     */
    private TestItem item = new TestItem();
    /**
     * Guards item, healthDossier and both counters: the worker rebuilds them while holding it and
     * the UI runnable takes it again before reading, so rendering never sees a half-built record.
     */
    private final Object queryLock = new Object();

    /**
     * Kept as strings straight from the count cursor; the UI runnable parses totalSize with
     * Integer.parseInt, and both are reset to "0" at the start of each query.
     */
    private String totalSize = "0";
    private String thisYearSize = "0";
    private RecordSelectVisitorsFMAdapter visitorAdapter;
    /**
     * Selectable people: index 0 is the logged-in user, then family members with non-empty names;
     * shared by reference with visitorAdapter and the selection popup.
     */
    private List<User> names = new ArrayList<>();
    /**
     * Person whose records are shown; loaded from the "users" prefs, defaulting to the logged-in
     * id, and bound as user_id in every card query.
     */
    public String userId;
    public String thisName;
    public String thisAge;
    private HealthDossier healthDossier;
    private List<HealthDossier> lastHealthDossier;
    private List<UserMember> userMemberList;
    private List<User> userList;
    private UserInfo mUser;
    private List<Dictionary> dictionaries = new ArrayList<>();
    /**
     * Directory for dossier attachment images; set in onAttach, created in init when absent, and
     * passed to CommonUtils.loadImage.
     */
    private String path;
    private View mView;
    ListView listView;
    private SFPageDiseaseAdapter sfDiseaseAdapter;
    /**
     * Backing list of sfDiseaseAdapter; LoadCsmDossierDataTask replaces its contents in place so
     * the adapter keeps the same reference.
     */
    private List<PageCsmDossierInfo4Json.PageCsmDossier> dcList = new ArrayList<PageCsmDossierInfo4Json.PageCsmDossier>();

    private AbPullToRefreshViewFoot mAbPullToRefreshView;

    private TextView tv_has_no_more;

    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreateView, so ctx and path are ready when init creates the cache
        // directory.
        super.onAttach(activity);
        ctx = activity;
        path = CommonlyUsedTools.getCatchFilePath(activity, "dossier");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fm_medical_record, container, false);
        // initViews must come first because it opens db and binds the photo views that the card
        // query later touches; init then reads the current user and wires listeners.
        initViews();
        init();

        tv_has_no_more = mView.findViewById(R.id.tv_has_no_more);
        mAbPullToRefreshView = mView.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        // Server family list is fetched once per view creation; it is used only to map a chosen
        // person id to an avatar and "family" JSON.
        loadFamilyMembers();
        return mView;
    }

    /**
     * Filled by loadFamilyMembers when the server answers; until then showHeadDialog finds no
     * member avatars.
     */
    private ArrayList<FamilyMember> members = new ArrayList<>();

    private void loadFamilyMembers() {
        // No request is made without a logged-in user.
        if (mUser == null) return;
        JklApi.getInstance().getFamilyList(mUser.getId()).subscribe(new Action1<List<FamilyMember>>() {
            @Override
            public void call(List<FamilyMember> _members) {
                // Appends without clearing, so entries from the server accumulate in members.
                members.addAll(_members);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures only show the error message as a short toast; members stays as it was.
                Toast.makeText(ctx.getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshViewFoot view) {
        // This count filters on both user_id and BeLong_userID, like the record card.
        String sql = "SELECT * FROM t_health_dossier WHERE user_id = ? AND BeLong_userID = ?";
        // With no logged-in user the second argument becomes the text "null".
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(mUser != null ? mUser.getId() : null)});
        int count = cursor.getCount();
        cursor.close();
        mAbPullToRefreshView.onFooterLoadFinish();
        if (count > 1) {
            MobclickAgent.onEvent(ctx, "huadongchakangengduo");//查看更多病历
            Intent intent = new Intent(ctx, DeckViewSampleActivity.class);
            intent.putExtra("isPhysical", "1");
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }


    /**
     * Editor over the "users" prefs, created in init only when a user is logged in; showHeadDialog
     * writes the chosen "userId" through it.
     */
    public SharedPreferences.Editor et_user;// 保存用户信息
    public SharedPreferences sf_user;

    /**
     * True until the first setUserVisibleHint(true), which it consumes without reloading.
     */
    private boolean isFirst = true;

    /*
     * 初始化
     */
    private void init() {
        // With no logged-in user, userId, thisName, thisAge and et_user stay unset and only the
        // empty-name layout is shown.
        mUser = getCurrUserICare();

        // 用户信息
        sf_user = ctx.getSharedPreferences("users", ctx.MODE_PRIVATE);

        if (mUser != null) {
            // A stored "userId" wins over the logged-in id, so a family member chosen earlier
            // stays selected across restarts.
            userId = sf_user.getString("userId", mUser.getId());
            thisName = mUser.getName();
            thisAge = "" + CommonlyUsedTools.getAgeByBirthday(mUser.getBirthDate());

            et_user = sf_user.edit();
        }

        tv_total_visit_time = (TextView) mView.findViewById(R.id.tv_total_visit_time);
        tv_this_year_visit_time = (TextView) mView.findViewById(R.id.tv_this_year_visit_time);
        ll_name_null = (LinearLayout) mView.findViewById(R.id.ll_name_null);//在未输入用户姓名时显示
        ll_personal_info = (LinearLayout) mView.findViewById(R.id.ll_personal_info);//在输入用户姓名后显示
        iv_head = (CircleImageView) mView.findViewById(R.id.iv_head);
        ll_total_visit_time = (LinearLayout) mView.findViewById(R.id.ll_total_visit_time);//全部就诊次数
        ll_this_year_visit_time = (LinearLayout) mView.findViewById(R.id.ll_this_year_visit_time);//本年就诊次数

        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the info screen for the selected person, who may be a family member rather
                // than the logged-in user.
                Intent intent = new Intent(ctx, HealthPersonInfoActivity.class);
                intent.putExtra("personInfoUserId", userId);
                startActivity(intent);
            }
        });

        ll_total_visit_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MobclickAgent.onEvent(ctx, "gongjiuzhen");//全部就诊次数
                Intent intent = new Intent(ctx, AllMedicalRecords2Activity.class);
                // Both counters send TYPE 1; only the this-year counter adds the thisYear flag.
                intent.putExtra("TYPE", 1);
                startActivity(intent);
            }
        });

        ll_this_year_visit_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MobclickAgent.onEvent(ctx, "benniandu");//本年就诊次数
                Intent intent = new Intent(ctx, AllMedicalRecords2Activity.class);
                intent.putExtra("thisYear", true);
                intent.putExtra("TYPE", 1);
                startActivity(intent);
            }
        });

        ll_change_user = (LinearLayout) mView.findViewById(R.id.ll_change_user);//切换用户
        ll_change_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MobclickAgent.onEvent(ctx, "qiehuanjiating");
                showHeadDialog();
            }
        });

        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        if (mUser != null) {
            ll_name_null.setVisibility(View.GONE);
            ll_personal_info.setVisibility(View.VISIBLE);
        } else {
            ll_name_null.setVisibility(View.VISIBLE);
            ll_personal_info.setVisibility(View.GONE);
        }

        ll_add_medcial_records = (LinearLayout) mView.findViewById(R.id.ll_add_medcial_records);//添加病历
        ll_add_medcial_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Camera permission goes through RxPermissions; when granted,
                // onRequestPermissionSuccess opens the add-record screen.
                PermissionUtils.launchCamera(MedicalRecordPageFragment.this, new RxPermissions(getActivity()));
            }
        });

        ll_null = (LinearLayout) mView.findViewById(R.id.ll_null);
        ll_photos = (LinearLayout) mView.findViewById(R.id.ll_photos);

        listView =  mView.findViewById(R.id.listView);
        sfDiseaseAdapter = new SFPageDiseaseAdapter(ctx, dcList);
        listView.setAdapter(sfDiseaseAdapter);
        // Sized while dcList is still empty; it is sized again after remote items arrive.
        setListViewHeightBasedOnChildren(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each remote item opens the screen matching its dcFlag ("ris", "lis", "emr",
                // "med" or "ftp") with its dcId; any other flag does nothing, and only the ftp
                // screen also gets the hospital id.
                if ("ris".equals(dcList.get(position).dcFlag)) {
                    Intent intent = new Intent(ctx, RisInfoActivity.class);
                    intent.putExtra("dcId", dcList.get(position).dcId);
                    startActivity(intent);
                } else if ("lis".equals(dcList.get(position).dcFlag)) {
                    Intent intent = new Intent(ctx, LisInfoActivity.class);
                    intent.putExtra("dcId", dcList.get(position).dcId);
                    startActivity(intent);
                } else if ("emr".equals(dcList.get(position).dcFlag)) {
                    Intent intent = new Intent(ctx, EmrInfoActivity.class);
                    intent.putExtra("dcId", dcList.get(position).dcId);
                    startActivity(intent);
                } else if ("med".equals(dcList.get(position).dcFlag)) {
                    Intent intent = new Intent(ctx, ListHisMedicineActivity.class);
                    intent.putExtra("dcId", dcList.get(position).dcId);
                    startActivity(intent);
                } else if ("ftp".equals(dcList.get(position).dcFlag)) {
                    Intent intent = new Intent(ctx, FtpListActivity.class);
                    intent.putExtra("dcId", dcList.get(position).dcId);
                    intent.putExtra("hospitalId", dcList.get(position).hospitalId);
                    startActivity(intent);
                }
            }
        });
        ll_medical_records = (LinearLayout) mView.findViewById(R.id.ll_medical_records);
        ll_medical_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 跳转详情页
                MobclickAgent.onEvent(ctx, "xiangqing");//查看病历详情
                // Dossiers linked to a csm_healing_id open the SF detail screen with that id,
                // others open the plain one; the date extra is the raw date stored in tv_date's
                // tag and is sent only when a tag is set.
                if (!TextUtils.isEmpty(item.csm_healing_id)) {
                    Intent intent = new Intent(ctx, SFMedicalRecordsDetailActivity.class);
                    if (tv_date.getTag() != null) intent.putExtra("date", tv_date.getTag().toString());
                    intent.putExtra("dossierId", item.id);
                    intent.putExtra("csmHealingId", item.csm_healing_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ctx, MedicalRecordsDetailActivity.class);
                    if (tv_date.getTag() != null) intent.putExtra("date", tv_date.getTag().toString());
                    intent.putExtra("dossierId", item.id);
                    startActivity(intent);
                }
            }
        });

        // Shares the names list, so initVisitorsName's notifyDataSetChanged refreshes it after
        // names is rebuilt.
        visitorAdapter = new RecordSelectVisitorsFMAdapter(this, names);

        //创建一个放病历附件图片的路径
        File file = new File(path);
        //创建目录
        if (!file.exists() && !file.isDirectory()) {
            // mkdir creates only the last path segment, so the parent of path must already exist.
            file.mkdir();
        }
    }

    public void initItemTest() {
        // Rebuilds the person list and name label on the calling thread, then starts the
        // background query; both read userId, so it must be set first.
        initVisitorsName();
        queryMedicalRecords();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guests get no load; the empty-name layout from init stays.
        if (mUser == null) return;

        if (mUser.fileUuidUrl != null && !mUser.fileUuidUrl.equals("")) {
            // reGetData, called just below, loads the avatar again and may replace this one with a
            // family member's image.
            DownloadUtil.loadImage(iv_head, mUser.fileUuidUrl);
        } else {
            GlideImageLoader.load(getActivity(), R.drawable.user_default, iv_head);
        }
        shar = ctx.getSharedPreferences("location", ctx.MODE_PRIVATE);
        // Reread on every resume so a password setting changed elsewhere applies to the lock icon
        // at the next render.
        dossierPassword = shar.getString("dossierPassword", null);
        reGetData();
    }

    SharedPreferences shar;

    public void reGetData() {
        if (mUser == null) return;
        // Rereading the committed "userId" keeps a choice made in showHeadDialog across refreshes.
        userId = sf_user.getString("userId", mUser.getId());
        String family = SPUtils.getString(getActivity(), "family", "");
        img = mUser.fileUuidUrl;
        // A saved "family" JSON overrides the avatar with that member's image; an empty value
        // keeps the user's own.
        if (!ToolsUtils.isEmpty(family)) {
            FamilyMember member = new Gson().fromJson(family, FamilyMember.class);
            img = member.userAvatarUrl;
        }
        if (!ToolsUtils.isEmpty(img)) {
            GlideImageLoader.load(getActivity(), img, iv_head);
        } else {
            GlideImageLoader.load(getActivity(), R.drawable.user_default, iv_head);
        }
        initItemTest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 获取MyApplication实例
     *
     * @return MyApplication实例
     */
    protected MyApplication getMyApplication() {
        // Depends on ctx, so only usable after onAttach.
        return (MyApplication) ctx.getApplicationContext();
    }

    /**
     * 获取当前用户信息
     *
     * @return 当前用户信息
     */
    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first time the page becomes visible nothing is reloaded here; each later time
            // the card is rebuilt through reGetData.
            if (isFirst) {
                isFirst = false;
            } else {
                //这里去刷新界面
                // 就诊卡刷新
                reGetData();
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the fragment is shown again after being hidden.
        if (!isHidden()) {
            // 就诊卡刷新
            reGetData();
        }
    }

    private void queryMedicalRecords() {
        // Every call starts its own thread; queryLock makes concurrent runs take turns rather than
        // interleave their resets and reads.
        new Thread() {
            @Override
            public void run() {
                synchronized (queryLock) {
                thisYearSize = "0";
                totalSize = "0";
                item = new TestItem();
                healthDossier = new HealthDossier();
                // The union lists each dossier twice, once keyed by healing_date and once by
                // last_update_time, and keeps one row, so the winner is the dossier whose visit or
                // last edit is latest. Example: A visited on 03-01 but edited on 05-10 beats B
                // visited on 04-01 and last updated 04-02.
                String sql = "SELECT *,a.healing_date last_date FROM t_health_dossier a WHERE user_id = ? AND BeLong_userID = ? UNION ALL SELECT *,b.last_update_time last_date FROM t_health_dossier b WHERE user_id = ? AND BeLong_userID = ? ORDER BY last_date DESC LIMIT 1";

                Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(mUser.getId()), String.valueOf(userId), String.valueOf(mUser.getId())});
                // Besides returning the dossier, this fills item.id and item.date from the chosen
                // row; item.id is what the attachment query and click handlers use.
                healthDossier = buildHealthDossierHasTotal(cursor);
                cursor.close();

                // No dossier found: counters stay "0" and item stays blank, so the UI shows the
                // empty state.
                if (healthDossier == null || healthDossier.id == null || "".equals(healthDossier.id)) {
                } else {
                    Calendar mCal = Calendar.getInstance();
                    String year = mCal.get(Calendar.YEAR) + "";
                    // Visits this year are counted by string comparison: in year Y, yearStart is
                    // "Y-01-00", which sorts before every "Y-MM-DD" date of that year and after
                    // every earlier year; sum() of the comparisons gives yearTotal and count(*)
                    // gives total.
                    String yearStart = year + "-01-00";
                    String sql1 = "select count(*) total ,sum(healing_date>'" + yearStart + "')yearTotal from t_health_dossier WHERE user_id = ? AND BeLong_userID = ?";
                    Cursor cursor1 = db.rawQuery(sql1, new String[]{String.valueOf(userId), String.valueOf(mUser.getId())});
                    // The aggregate yields exactly one row, so this loop runs once.
                    while (cursor1.moveToNext()) {
                        totalSize = cursor1.getString(cursor1.getColumnIndex("total"));
                        thisYearSize = cursor1.getString(cursor1.getColumnIndex("yearTotal"));
                    }
                    cursor1.close();
                    item.hospital = healthDossier.hospital;
                    item.department = healthDossier.department;
                    // Overwrites the last_date stored by buildHealthDossierHasTotal, so the card
                    // shows the visit date even when the row won by its update time.
                    item.date = healthDossier.healing_date;
                    item.is_encryption = healthDossier.is_encryption;

                    item.csm_healing_id = healthDossier.csm_healing_id;
                    // Linked dossiers start two network fetches, for the visit type and the remote
                    // item list; their local attachments are still gathered but the card hides the
                    // photo strip for them.
                    if (healthDossier.csm_healing_id != null && !"".equals(healthDossier.csm_healing_id)) {
                        item.isSF = true;
                        healingType();
                        new LoadCsmDossierDataTask().execute();
                    } else {
                        item.isSF = false;
                    }

                    String photoSql = "select * from t_health_attachment where dossier_id = ? and BeLong_userID = ?";
                    // item.id equals healthDossier.id here, both taken from the same cursor row.
                    Cursor photoCursor = db.rawQuery(photoSql, new String[]{String.valueOf(item.id), String.valueOf(mUser.getId())});

                    List<HealthAttachment> healthAttachments = DBManager.healthAttachmentToList(photoCursor);
                    List<Photo> photos = new ArrayList<>();
                    for (HealthAttachment attachment : healthAttachments) {
                        Photo photo = new Photo();
                        String label = null;

                        // Each label comes from the dict_type '10' entry whose code equals the
                        // attachment's file_type; no match leaves it null, which initphoto shows
                        // as an invisible label.
                        String sql2 = "select * from t_dictionary where dict_code = ? and dict_type='10'";
                        Cursor cursor2 = db.rawQuery(sql2, new String[]{String.valueOf(attachment.file_type)});
                        dictionaries = DBManager.dictionaryToList(cursor2);
                        if (dictionaries.size() != 0) {
                            label = dictionaries.get(0).dict_name;
                            label = CommonUtils.deleteReport(label);
                            photo.label = label;
                        } else {
                            photo.label = null;
                        }

                        photo.id = attachment.id;
                        photo.date = healthDossier.healing_date;
                        photo.local_URL = attachment.local_URL;
                        photo.attachment_url = attachment.attachment_url;
                        photo.attachment_id = attachment.attachment_id;
                        photo.type = attachment.file_type;
                        photos.add(photo);

                    }
                    item.photos = photos;
                }

                // The UI runnable takes queryLock again, so it runs only after this worker leaves
                // its synchronized block and cannot read item while a later query is resetting it.
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (queryLock) {

                        // Both rows are shown and all six slots hidden first; initphoto then
                        // reveals only as many slots as there are photos.
                        ll_photos_first.setVisibility(View.VISIBLE);
                        ll_photos_second.setVisibility(View.VISIBLE);

                        rl_photo6.setVisibility(View.INVISIBLE);
                        rl_photo5.setVisibility(View.INVISIBLE);
                        rl_photo4.setVisibility(View.INVISIBLE);
                        rl_photo3.setVisibility(View.INVISIBLE);
                        rl_photo2.setVisibility(View.INVISIBLE);
                        rl_photo1.setVisibility(View.INVISIBLE);

                        // Example: a person with no dossiers has totalSize "0", which shows the
                        // placeholder and zero counts and skips the card.
                        if (Integer.parseInt(totalSize) == 0) {
                            ll_null.setVisibility(View.VISIBLE);
                            ll_medical_records.setVisibility(View.GONE);
                            tv_total_visit_time.setText("0");
                            tv_this_year_visit_time.setText("0");
                        } else {
                            // tv_has_no_more is hidden for exactly one dossier and shown for two
                            // or more, the same split onFooterLoad uses.
                            if (Integer.parseInt(totalSize) == 1) {
                                tv_has_no_more.setVisibility(View.GONE);
                            } else {
                                tv_has_no_more.setVisibility(View.VISIBLE);
                            }
                            tv_total_visit_time.setText("" + totalSize);
                            tv_this_year_visit_time.setText("" + thisYearSize);
                            ll_null.setVisibility(View.GONE);
                            ll_medical_records.setVisibility(View.VISIBLE);
                            if ("0".equals(dossierPassword)) {//dossierPassword 为 0 时不显示加密图标，否则按 is_encryption 控制
                                iv_encryption.setVisibility(View.GONE);
                                ll_no_encryption.setVisibility(View.VISIBLE);
                            } else {
                                // A null, empty or "0" is_encryption counts as unencrypted.
                                if ("0".equals(item.is_encryption) || item.is_encryption == null || "".equals(item.is_encryption)) {
                                    iv_encryption.setVisibility(View.GONE);
                                    ll_no_encryption.setVisibility(View.VISIBLE);
                                } else {
                                    iv_encryption.setVisibility(View.VISIBLE);
                                    ll_no_encryption.setVisibility(View.GONE);
                                }
                            }

                            tv_hospital.setText(item.hospital);
                            tv_department.setText(item.department);

                            String date = item.date;

                            if (!TextUtils.isEmpty(date)) {
                                // A value such as "YYYY-03-15" becomes YYYY年03月15日 and the raw
                                // value goes into the tag for the detail screen; a non-empty date
                                // without "-" ends rendering here, leaving the photo strip neither
                                // filled nor hidden.
                                if (date.contains("-")) {
                                    String[] ss = date.split("-");
                                    tv_date.setText(ss[0].substring(0, 4) + "年" + ss[1] + "月" + ss[2] + "日");
                                    tv_date.setTag(item.date);
                                } else {
                                    return;
                                }
                            } else {
                                tv_date.setText("");
                                tv_date.setTag("");
                            }
                            // Local dossiers show their attachment thumbnails; linked ones hide
                            // them and rely on the remote list.
                            if (TextUtils.isEmpty(item.csm_healing_id)) {
                                ll_photos.setVisibility(View.VISIBLE);
                                initphoto();
                            } else {
                                ll_photos.setVisibility(View.GONE);
                            }
                        }
                        }
                    }
                });
                }
            }
        }.start();
    }

    /**
     * Must run on the UI thread after the card query has set all six slots INVISIBLE. At most six
     * thumbnails are shown: up to three use only the first row, zero hides both rows, and more
     * than six are capped at six. Example: five photos enter at case 5 and fall through to case 1,
     * revealing slots 5 down to 1.
     */
    public void initphoto() {
        int photosSize = 0;
        if (item.photos != null) {
            photosSize = item.photos.size();
        }
        if (photosSize <= 3) {
            ll_photos_second.setVisibility(View.GONE);
            if (photosSize == 0) {
                ll_photos_first.setVisibility(View.GONE);
            }
        } else {
            if (photosSize > 6) {
                photosSize = 6;
            }
        }
        // 按图片数量从后往前依次显示（各 case 贯穿执行）
        switch (photosSize) {
            case 6:
                rl_photo6.setVisibility(View.VISIBLE);
                rl_photo6.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Slot k opens the viewer at index k-1 of a URL array that initImageUrl
                        // queries afresh on each tap.
                        startImagePagerActivity(5, initImageUrl());
                    }
                });
                tv_date_item6.setVisibility(View.GONE);
                // Each photo date is shown as Y/M/D when it splits into at least three "-" parts.
                // The date text is set even though the view is hidden.
                tv_date_item6.setText(formatPhotoDate(item.photos.get(5).date));
                if (item.photos.get(5).label != null) {
                    tv_label6.setText(item.photos.get(5).label);
                    tv_label6.setVisibility(View.VISIBLE);
                } else {
                    tv_label6.setText("");
                    tv_label6.setVisibility(View.INVISIBLE);
                }

                // The count label is set only in the six-slot case and shows the full count, e.g.
                // "9\n张照片" for nine attachments.
                tv_num.setText(item.photos.size() + "\n张照片");
                CommonUtils.loadImage(iv_photo6, db, item.photos.get(5), path, CommonUtils.getRandom());

            case 5:
                rl_photo5.setVisibility(View.VISIBLE);
                rl_photo5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        startImagePagerActivity(4, initImageUrl());
                    }
                });
                tv_date_item5.setVisibility(View.GONE);
                tv_date_item5.setText(formatPhotoDate(item.photos.get(4).date));
                if (item.photos.get(4).label != null) {
                    tv_label5.setText(item.photos.get(4).label);
                    tv_label5.setVisibility(View.VISIBLE);
                } else {
                    tv_label5.setText("");
                    tv_label5.setVisibility(View.INVISIBLE);
                }
                CommonUtils.loadImage(iv_photo5, db, item.photos.get(4), path, CommonUtils.getRandom());
            case 4:
                rl_photo4.setVisibility(View.VISIBLE);
                rl_photo4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        startImagePagerActivity(3, initImageUrl());
                    }
                });
                tv_date_item4.setVisibility(View.GONE);
                tv_date_item4.setText(formatPhotoDate(item.photos.get(3).date));
                if (item.photos.get(3).label != null) {
                    tv_label4.setText(item.photos.get(3).label);
                    tv_label4.setVisibility(View.VISIBLE);
                } else {
                    tv_label4.setText("");
                    tv_label4.setVisibility(View.INVISIBLE);
                }
                CommonUtils.loadImage(iv_photo4, db, item.photos.get(3), path, CommonUtils.getRandom());
            case 3:
                rl_photo3.setVisibility(View.VISIBLE);
                rl_photo3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        startImagePagerActivity(2, initImageUrl());
                    }
                });
                tv_date_item3.setVisibility(View.GONE);
                tv_date_item3.setText(formatPhotoDate(item.photos.get(2).date));
                if (item.photos.get(2).label != null) {
                    tv_label3.setText(item.photos.get(2).label);
                    tv_label3.setVisibility(View.VISIBLE);
                } else {
                    tv_label3.setText("");
                    tv_label3.setVisibility(View.INVISIBLE);
                }
                CommonUtils.loadImage(iv_photo3, db, item.photos.get(2), path, CommonUtils.getRandom());
            case 2:
                rl_photo2.setVisibility(View.VISIBLE);
                rl_photo2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        startImagePagerActivity(1, initImageUrl());
                    }
                });
                tv_date_item2.setVisibility(View.GONE);
                tv_date_item2.setText(formatPhotoDate(item.photos.get(1).date));
                if (item.photos.get(1).label != null) {
                    tv_label2.setText(item.photos.get(1).label);
                    tv_label2.setVisibility(View.VISIBLE);
                } else {
                    tv_label2.setText("");
                    tv_label2.setVisibility(View.INVISIBLE);
                }
                CommonUtils.loadImage(iv_photo2, db, item.photos.get(1), path, CommonUtils.getRandom());
            case 1:
                rl_photo1.setVisibility(View.VISIBLE);
                rl_photo1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        startImagePagerActivity(0, initImageUrl());
                    }
                });
                tv_date_item1.setVisibility(View.GONE);
                tv_date_item1.setText(formatPhotoDate(item.photos.get(0).date));
                if (item.photos.get(0).label != null) {
                    tv_label1.setText(item.photos.get(0).label);
                    tv_label1.setVisibility(View.VISIBLE);
                } else {
                    tv_label1.setText("");
                    tv_label1.setVisibility(View.INVISIBLE);
                }
                CommonUtils.loadImage(iv_photo1, db, item.photos.get(0), path, CommonUtils.getRandom());
            default:
                break;
        }

    }

    /**
     * Turns "a-b-c" into "a/b/c", dropping anything after a third "-"; null gives "" and a value
     * with fewer than three parts comes back unchanged.
     */
    private String formatPhotoDate(String date) {
        if (date == null) {
            return "";
        }
        String[] parts = date.split("-");
        if (parts.length < 3) {
            return date;
        }
        return parts[0] + "/" + parts[1] + "/" + parts[2];
    }

    private void initVisitorsName() {
        // names is rebuilt from scratch on each call, starting with the logged-in user.
        names.clear();
        User user = new User();
        if(mUser == null) {
            // Falls back to the application's current user; mUser must be non-null from here on.
            mUser = getCurrUserICare();
        }
        user.id = mUser.getId();
        user.name = mUser.getName();
        names.add(user);
        // 家庭成员
        String sql = "select * from t_user_member where unified_user_id = ? and BeLong_userID = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(mUser.getId()), String.valueOf(mUser.getId())});
        userMemberList = DBManager.userMemberToList(cursor);
        for (UserMember userMember : userMemberList) {
            String sql1 = "select * from t_user where id = ? and BeLong_userID = ?";
            Cursor cursor1 = db.rawQuery(sql1, new String[]{String.valueOf(userMember.user_id), String.valueOf(mUser.getId())});
            userList = DBManager.userToList(cursor1);
            for (int i = 0; i < userList.size(); i++) {
                if (!TextUtils.isEmpty(userList.get(i).name)) {
                    names.add(userList.get(i));
                }
            }
        }
        // The shown name comes from the last entry whose id equals userId; with no match, name
        // keeps its earlier value. userId must be non-null here.
        for (User user1 : names) {
            if (userId.equals(user1.id)) {
                name = user1.name;
            }
        }
        tv_name.setText(name);
        visitorAdapter.notifyDataSetChanged();
    }

    /**
     * Last name resolved by initVisitorsName; reused when a later call finds no match.
     */
    String name;

    /*
     * 弹出选择就诊人列表
     */
    private void showHeadDialog() {
        // Picking a person stores the choice, updates name, age and avatar, and reruns
        // initItemTest for that person.
        ListView popWindow = SeclectedMemberPop1.seclectedMember(getActivity(), names);
        popWindow.setOnItemClickListener((parent, view, position, id) -> {
            if (SeclectedMemberPop1.mPopWindow != null) {
                SeclectedMemberPop1.mPopWindow.dismiss();
            }
            tv_name.setText(names.get(position).name);
            userId = names.get(position).id;
            thisName = names.get(position).name;
            thisAge = "" + CommonlyUsedTools.getAgeByBirthday(names.get(position).birth_date);
            et_user.putString("userId", names.get(position).id);
            // commit writes synchronously, so reGetData's later read of "userId" sees the new
            // choice.
            et_user.commit();
            // Choosing the logged-in user clears "family" and uses the user's own avatar. For
            // others, the avatar and "family" JSON are updated only when the chosen id is among the
            // members loaded from the network. Otherwise img and "family" keep their previous
            // values.
            if (TextUtils.equals(mUser.getId(), names.get(position).id)) {
                SPUtils.put(getActivity(), "family", "");
                img = mUser.fileUuidUrl;
            }
            for (int j = 0; j < members.size(); j++) {
                if (members.get(j).id.equals(names.get(position).id)) {
                    SPUtils.put(getActivity(), "family", new Gson().toJson(members.get(j)));//保存数据
                    img = members.get(j).userAvatarUrl;
                }
            }

            if (!ToolsUtils.isEmpty(img)) {
                GlideImageLoader.load(getActivity(), img, iv_head);
            } else {
                GlideImageLoader.load(getActivity(), R.drawable.user_default, iv_head);
            }
            initItemTest();
        });
    }

    //刷新view
    public void updateUI() {
        // Public entry for refreshing the card for the current selection.
        initItemTest();
    }

    private void initViews() {
        // db must be assigned here, before init and any query runs.
        db = DBManager.getDB();
        ll_no_encryption = (LinearLayout) mView.findViewById(R.id.ll_no_encryption);
        iv_encryption = (ImageView) mView.findViewById(R.id.iv_encryption);
        iv_photo1 = (ImageView) mView.findViewById(R.id.iv_photo1);
        iv_photo2 = (ImageView) mView.findViewById(R.id.iv_photo2);
        iv_photo3 = (ImageView) mView.findViewById(R.id.iv_photo3);
        iv_photo4 = (ImageView) mView.findViewById(R.id.iv_photo4);
        iv_photo5 = (ImageView) mView.findViewById(R.id.iv_photo5);
        iv_photo6 = (ImageView) mView.findViewById(R.id.iv_photo6);

        tv_hospital = (TextView) mView.findViewById(R.id.tv_hospital);
        tv_department = (TextView) mView.findViewById(R.id.tv_department);
        tv_date = (TextView) mView.findViewById(R.id.tv_date);
        tv_type = (TextView) mView.findViewById(R.id.tv_type);

        ll_photos_second = (LinearLayout) mView.findViewById(R.id.ll_photos_second);
        ll_photos_first = (LinearLayout) mView.findViewById(R.id.ll_photos_first);
        rl_photo6 = (RelativeLayout) mView.findViewById(R.id.rl_photo6);
        rl_photo5 = (RelativeLayout) mView.findViewById(R.id.rl_photo5);
        rl_photo4 = (RelativeLayout) mView.findViewById(R.id.rl_photo4);
        rl_photo3 = (RelativeLayout) mView.findViewById(R.id.rl_photo3);
        rl_photo2 = (RelativeLayout) mView.findViewById(R.id.rl_photo2);
        rl_photo1 = (RelativeLayout) mView.findViewById(R.id.rl_photo1);

        tv_date_item6 = (TextView) mView.findViewById(R.id.tv_date_item6);
        tv_date_item5 = (TextView) mView.findViewById(R.id.tv_date_item5);
        tv_date_item4 = (TextView) mView.findViewById(R.id.tv_date_item4);
        tv_date_item3 = (TextView) mView.findViewById(R.id.tv_date_item3);
        tv_date_item2 = (TextView) mView.findViewById(R.id.tv_date_item2);
        tv_date_item1 = (TextView) mView.findViewById(R.id.tv_date_item1);

        tv_label6 = (TextView) mView.findViewById(R.id.tv_label6);
        tv_label5 = (TextView) mView.findViewById(R.id.tv_label5);
        tv_label4 = (TextView) mView.findViewById(R.id.tv_label4);
        tv_label3 = (TextView) mView.findViewById(R.id.tv_label3);
        tv_label2 = (TextView) mView.findViewById(R.id.tv_label2);
        tv_label1 = (TextView) mView.findViewById(R.id.tv_label1);

        tv_num = (TextView) mView.findViewById(R.id.tv_num);
    }

    /**
     * Copies every row of the cursor into one HealthDossier, so with several rows the last one
     * wins; the query passed in keeps one row. An empty cursor gives a dossier whose id is null,
     * which queryMedicalRecords treats as none found. Also writes item.id and item.date as a side
     * effect.
     */
    public HealthDossier buildHealthDossierHasTotal(Cursor cursor) {
        HealthDossier healthDossier = new HealthDossier();
        while (cursor.moveToNext()) {

            item.id = cursor.getString(cursor.getColumnIndex("id"));
            item.date = cursor.getString(cursor.getColumnIndex("last_date"));

            healthDossier.id = cursor.getString(cursor.getColumnIndex("id"));
            healthDossier.healing_date = cursor.getString(cursor.getColumnIndex("healing_date"));
            healthDossier.hospital_id = cursor.getString(cursor.getColumnIndex("hospital_id"));
            healthDossier.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
            healthDossier.department = cursor.getString(cursor.getColumnIndex("department"));
            healthDossier.symptom = cursor.getString(cursor.getColumnIndex("symptom"));
            healthDossier.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
            healthDossier.csm_healing_id = cursor.getString(cursor.getColumnIndex("csm_healing_id"));
            healthDossier.disable = cursor.getString(cursor.getColumnIndex("disable"));
            healthDossier.create_user = cursor.getString(cursor.getColumnIndex("create_user"));
            healthDossier.create_time = cursor.getString(cursor.getColumnIndex("create_time"));
            healthDossier.department_id = cursor.getString(cursor.getColumnIndex("department_id"));
            healthDossier.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
            healthDossier.last_update_time = cursor.getString(cursor.getColumnIndex("last_update_time"));
            healthDossier.diagnosis = cursor.getString(cursor.getColumnIndex("diagnosis"));
            healthDossier.BeLong_userID = cursor.getString(cursor.getColumnIndex("BeLong_userID"));


        }
        return healthDossier;
    }

    /***
     * 方法描述：按类型查询用户病例或者体检报告
     *
     * @param type 类型，0表示体检报告，1表示病历。
     */
    public List<TestItem> queryDossorOrPhysicalByUserId(String type) {
        List<TestItem> testItems = new ArrayList<TestItem>();
        if ("0".equals(type)) {
            String sql = "SELECT * FROM t_health_physical WHERE user_id = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
            while (cursor.moveToNext()) {
                TestItem testItem = new TestItem();
                testItem.id = cursor.getString(cursor.getColumnIndex("id"));
                testItem.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
                testItem.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
                testItem.date = cursor.getString(cursor.getColumnIndex("physical_date"));
                testItem.type = "体检";
                testItem.flag = "1";
                testItem.photos = new ArrayList<Photo>();
                testItem.photos.addAll(selectPhotoByDossierId(testItem.id));
                testItems.add(testItem);
            }
        } else if ("1".equals(type)) {
            String sql = "SELECT * FROM t_health_dossier WHERE user_id = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
            while (cursor.moveToNext()) {
                TestItem testItem = new TestItem();
                testItem.id = cursor.getString(cursor.getColumnIndex("id"));
                testItem.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
                testItem.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
                testItem.date = cursor.getString(cursor.getColumnIndex("healing_date"));
                testItem.diagnosis = cursor.getString(cursor.getColumnIndex("diagnosis"));
                testItem.type = "病历";
                testItem.flag = "0";
                testItem.photos = new ArrayList<Photo>();
                testItem.photos.addAll(selectPhotoByDossierId(testItem.id));
                testItems.add(testItem);
            }
        }
        return testItems;
    }

    //查询图片列表
    public List<Photo> selectPhotoByDossierId(String dossierId) {
        // Matches attachments by dossier_id only; a label is looked up only when file_type is
        // non-empty, using the attachment's dossier_type too.
        List<Photo> photots = new ArrayList<Photo>();
        String selectSql = "SELECT * FROM t_health_attachment WHERE dossier_id = ?";
        Cursor cursorAttachment = db.rawQuery(selectSql, new String[]{String.valueOf(dossierId)});
        List<HealthAttachment> attachmentList = DBManager.healthAttachmentToList(cursorAttachment);


        for (HealthAttachment attachment : attachmentList) {
            Photo photo = new Photo();
            if (!TextUtils.isEmpty(attachment.file_type)) {
                photo.label = CommonlyUsedTools.selectDictNameByDictCode(attachment.file_type, attachment.dossier_type, db);
            }
            photo.local_URL = attachment.local_URL;
            photo.attachment_url = attachment.attachment_url;
            photots.add(photo);
        }

        return photots;
    }


    //查看图像
    private void startImagePagerActivity(int position, String[] ss) {
        // The viewer gets the whole URL array and the tapped index, plus the current dossier id
        // with dossierType "1" and imageType "r".
        Intent intent = new Intent(ctx, HealthInfoImageActivity.class);
        intent.putExtra("IMAGES", ss);
        intent.putExtra("IMAGE_POSITION", position);
        intent.putExtra("dossierId", item.id);
        intent.putExtra("dossierType", "1");
        intent.putExtra("imageType", "r");
        startActivity(intent);
    }

    public String[] initImageUrl() {
        // Same query as the card's attachment list, so slot index k and URL index k refer to the
        // same attachment as long as the table has not changed in between.
        String selectSql = "select * from t_health_attachment where dossier_id = ? and BeLong_userID = ?";
        Cursor cursorAttachment = db.rawQuery(selectSql, new String[]{String.valueOf(item.id), String.valueOf(mUser.getId())});
        List<String> urls = DBManager.attachmentToList(cursorAttachment);
        String[] ss = new String[urls.size()];
        return urls.toArray(ss);
    }

    /**
     * Fetches the visit type on its own thread and sets tv_type on the UI thread only when the
     * response succeeded and carries data.
     */
    void healingType() {
        new Thread(new Runnable() {
            HealtingType4Json healtingType4Json;

            @Override
            public void run() {
                // Reads item.csm_healing_id when the thread runs, not when healingType was called,
                // so a newer query may already have replaced item.
                healtingType4Json = MedicalRecordsService.getInstance().getHealingType(item.csm_healing_id);

                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (healtingType4Json.success && healtingType4Json.data != null) {
                            tv_type.setText(healtingType4Json.data.healingType);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Loads the remote items for the current linked dossier. A null response becomes a failure
     * object and an exception leaves info unset; in both cases onPostExecute keeps the previous
     * items.
     */
    class LoadCsmDossierDataTask extends AsyncTask<Void, Void, Void> {
        PageCsmDossierInfo4Json info;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                info = MedicalRecordsService.getInstance().getPageCsmDossierInfo(item.csm_healing_id, "1", "4");
                if (info == null) {
                    info = new PageCsmDossierInfo4Json(false, "接口调用异常！");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (info != null && info.success) {
                dcList.clear();
                dcList.addAll(info.data);
                sfDiseaseAdapter.notifyDataSetChanged();
                // The list is sized again because its height is set by hand to fit the items it
                // holds.
                setListViewHeightBasedOnChildren(listView);
            }
        }
    }

    @Override
    public void onRequestPermissionSuccess() {
        MobclickAgent.onEvent(ctx, "tianjiabingli");
        Intent intent = new Intent(ctx, AddMedicalRecordsActivity.class);
        intent.putExtra("flag1", "1");
        ctx.startActivity(intent);
    }

    /**
     * Gives the ListView a fixed height equal to the sum of its items' heights plus the dividers
     * between them. Each item is built and measured with measure(0, 0), an UNSPECIFIED size.
     * Example: three items of 120 px with 2 px dividers give 360 + 2 × 2 = 364.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
