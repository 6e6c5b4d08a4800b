/*
 * Shows a summary card for the health-record owner currently picked in the member chooser. It
 * reads everything from the shared local SQLite database held in db. The card holds the newest
 * physical-examination report of that owner, the total and this-year counts, and up to six
 * attachment thumbnails. It also wires taps to detail, gallery, add-record and full-list screens.
 * The chosen owner id is kept in userId and persisted to the "users" preferences, and the chosen
 * member's JSON is kept in the "family" entry of SPUtils. reGetData, run from onResume and when
 * the page becomes visible, re-reads both and calls initItemTest. initItemTest rebuilds the member
 * list and then queries the card on a worker thread, which posts its results back to the UI
 * thread.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galvoro.app.sqlentity.HealthPhysical;
import com.galvoro.app.sqlentity.User;
import com.galvoro.app.sqlentity.UserMember;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.deckview.DeckViewSampleActivity;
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
 * 健康档案 --- 报告
 */
public class PhysicalExaminationPageFragment extends Fragment implements AbPullToRefreshViewFoot.OnFooterLoadListener,
        PermissionUtils.RequestPermission {

    private View mView;

    /**
     * Host activity, set in onAttach. It supplies the preferences, the Intents and the
     * runOnUiThread used to hand back query results.
     */
    private Activity ctx;

    /**
     * Set in initViews from DBManager.getDB(). The same handle serves the UI thread and the worker
     * thread in queryMedicalRecords.
     */
    private SQLiteDatabase db;
    /**
     * Newest physical record of the chosen owner, rebuilt on each queryMedicalRecords run. An id
     * that is null or empty means that owner has no record.
     */
    private HealthPhysical healthDossier;

    private TextView tv_hospital;//医院名字
    private TextView tv_department;//科室
    private TextView tv_date;//时间
    private ImageView iv_photo1;
    private ImageView iv_photo2;
    private ImageView iv_photo3;
    private ImageView iv_photo4;
    private ImageView iv_photo5;
    private ImageView iv_photo6;
    private ImageView iv_is_sf;
    private ImageView iv_encryption;
    private LinearLayout ll_photos_second;
    private LinearLayout ll_photos_first;
    private LinearLayout ll_photos;
    private RelativeLayout rl_photo6;
    private RelativeLayout rl_photo5;
    private RelativeLayout rl_photo4;
    private RelativeLayout rl_photo3;
    private RelativeLayout rl_photo2;
    private RelativeLayout rl_photo1;
    private TextView tv_date_item6;
    private TextView tv_date_item5;
    private TextView tv_date_item4;
    private TextView tv_date_item3;
    private TextView tv_date_item2;
    private TextView tv_date_item1;
    private TextView tv_label6;
    private TextView tv_label5;
    private TextView tv_label4;
    private TextView tv_label3;
    private TextView tv_label2;
    private TextView tv_label1;
    private TextView tv_num;
    /**
     * Family members from the server, filled by loadFamilyMembers. showHeadDialog searches it by
     * id to find the "family" JSON and avatar of a chosen member.
     */
    private ArrayList<FamilyMember> members = new ArrayList<>();

    private AbPullToRefreshViewFoot mAbPullToRefreshView;
    /**
     * Card model assigned on the worker thread. The UI runnable, the detail click and the gallery
     * extras all read it, so they see whichever query ran last.
     */
    private TestItem item;//封装的表头
    /**
     * Both use the "users" preferences file, whose "userId" key remembers the chosen owner across
     * resumes.
     */
    public SharedPreferences.Editor et_user;
    public SharedPreferences sf_user;
    public AlertDialog dialog;
    /**
     * Cache directory under the "physical" name, computed in onAttach, created in init if absent
     * and passed to CommonUtils.loadImage for thumbnails.
     */
    private String path;
    private UserInfo mUser;    //当前登录用户
    /**
     * Id of the owner whose records are shown. It starts as the logged-in user and changes when
     * another entry is picked, while queries still restrict BeLong_userID to mUser's id.
     */
    public String userId;
    public String thisName;
    public String thisAge;
    public TextView tv_name;//选择人员里人名字

    private LinearLayout ll_total_visit_time;
    private LinearLayout ll_this_year_visit_time;
    private LinearLayout ll_medical_records;
    private LinearLayout ll_null;
    private TextView tv_total_visit_time;
    private TextView tv_this_year_visit_time;
    private LinearLayout ll_no_encryption;

    private LinearLayout ll_name_null, ll_personal_info;
    private LinearLayout ll_change_user;
    private LinearLayout ll_add_medcial_records;
    private CircleImageView iv_head;
    /**
     * Chooser entries with the logged-in user first. The list object is shared with visitorAdapter
     * and the member popup, so it is cleared and refilled in place rather than replaced.
     */
    private List<User> names = new ArrayList<>();
    private List<UserMember> userMemberList;
    private List<User> userList;
    private PhysicalExaSelectVisitorsFMAdapter visitorAdapter;
    private List<Dictionary> dictionaries = new ArrayList<>();
    private TextView tv_has_no_more;
    SharedPreferences shar;
    /**
     * Value of "dossierPassword" from the "location" preferences, re-read on every resume. Only
     * the exact value "0" turns the encryption badge off.
     */
    String dossierPassword;
    private LinearLayout ll_advice;
    public TextView tv_advice;
    /**
     * Becomes true only once onCreateView has bound the views, so visibility changes that come
     * earlier do not start a query.
     */
    private boolean isShow = false;
    /**
     * Avatar URL for the header. It is set from the logged-in user or a family member in reGetData
     * and showHeadDialog, and kept when no case applies.
     */
    private String img;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.ctx = activity;
        // The cache path is computed here because init, which runs later in onCreateView, needs it
        // to create the directory.
        path = CommonlyUsedTools.getCatchFilePath(ctx, "physical");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fm_physical_examination, container, false);
        initViews();
        init();
        // isShow is raised only after initViews and init have found every view the query callback
        // touches.
        isShow = true;
        tv_has_no_more = mView.findViewById(R.id.tv_has_no_more);
        ll_photos = mView.findViewById(R.id.ll_photos);
        mAbPullToRefreshView = (AbPullToRefreshViewFoot) mView.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        // The fetch runs on every onCreateView, and each success appends to members without
        // clearing the list.
        loadFamilyMembers();
        return mView;
    }

    private void loadFamilyMembers() {
        // Asks the server for the family list of the logged-in user. The result only matters
        // later, when a member is picked in showHeadDialog.
        JklApi.getInstance().getFamilyList(mUser.getId()).subscribe(new Action1<List<FamilyMember>>() {
            @Override
            public void call(List<FamilyMember> familyMembers) {
                members.addAll(familyMembers);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed fetch leaves members as it was and shows the throwable's message as a
                // short toast.
                Toast.makeText(ctx.getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshViewFoot view) {
        // Counts the member's physical records on both user_id and BeLong_userID, like the record
        // card, and opens the full deck only when there is more than one.
        String sql = "SELECT * FROM t_health_physical WHERE user_id = ? AND BeLong_userID = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(mUser.getId())});
        // The footer is reset before the count is checked, so the pull gesture finishes even when
        // one or no record exists and no screen opens.
        mAbPullToRefreshView.onFooterLoadFinish();
        if (cursor.getCount() > 1) {
            MobclickAgent.onEvent(ctx, "tijianchakangengduo");
            Intent intent = new Intent(ctx, DeckViewSampleActivity.class);
            // The "0" value of isPhysical and the chosen userId go to the deck screen, which reads
            // them there.
            intent.putExtra("isPhysical", "0");
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
        cursor.close();
    }

    private void init() {
        // mUser comes from the application object. Name, id and age are taken from it before any
        // member is picked, and userId is replaced later by reGetData from preferences.
        mUser = getCurrUserICare();
        thisName = mUser.getName();
        userId = mUser.getId();
        // The age is kept as text by appending an empty string to the value returned for the birth
        // date.
        thisAge = CommonlyUsedTools.getAgeByBirthday(mUser.getBirthDate()) + "";
        sf_user = ctx.getSharedPreferences("users", Context.MODE_PRIVATE);
        et_user = sf_user.edit();
        tv_total_visit_time = mView.findViewById(R.id.tv_total_visit_time);
        tv_this_year_visit_time = mView.findViewById(R.id.tv_this_year_visit_time);
        ll_total_visit_time = mView.findViewById(R.id.ll_total_visit_time);
        ll_this_year_visit_time = mView.findViewById(R.id.ll_this_year_visit_time);
        ll_name_null = mView.findViewById(R.id.ll_name_null);
        ll_personal_info = mView.findViewById(R.id.ll_personal_info);
        iv_head = mView.findViewById(R.id.iv_head);
        ll_total_visit_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ctx, "tijiangongjiuzhen");
                Intent intent = new Intent(ctx, AllMedicalRecords2Activity.class);
                // Both counters open the same records screen with TYPE 2; the this-year counter
                // adds thisYear=true.
                intent.putExtra("TYPE", 2);
                startActivity(intent);
            }
        });
        ll_this_year_visit_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ctx, "tijianniandu");
                Intent intent = new Intent(ctx, AllMedicalRecords2Activity.class);
                intent.putExtra("thisYear", true);
                intent.putExtra("TYPE", 2);
                startActivity(intent);
            }
        });
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, HealthPersonInfoActivity.class);
                intent.putExtra("personInfoUserId", userId);
                startActivity(intent);
            }
        });
        ll_change_user = mView.findViewById(R.id.ll_change_user);
        ll_change_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeadDialog();
            }
        });
        tv_name = mView.findViewById(R.id.tv_name);
        if (mUser != null) {
            ll_name_null.setVisibility(View.GONE);
            ll_personal_info.setVisibility(View.VISIBLE);
        } else {
            ll_name_null.setVisibility(View.VISIBLE);
            ll_personal_info.setVisibility(View.GONE);
        }
        ll_add_medcial_records = mView.findViewById(R.id.ll_add_medcial_records);
        ll_add_medcial_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera permission is requested through RxPermissions, and on success
                // onRequestPermissionSuccess opens the add screen.
                PermissionUtils.launchCamera(PhysicalExaminationPageFragment.this, new RxPermissions(getActivity()));
            }
        });

        ll_null = mView.findViewById(R.id.ll_null);
        ll_medical_records = mView.findViewById(R.id.ll_medical_records);
        ll_medical_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ctx, "tijianxiangqing");
                // A non-empty csm_healing_id selects the SF detail screen, which also gets the raw
                // date and that id; other records open the plain detail screen with the dossier id
                // alone.
                if (!TextUtils.isEmpty(item.csm_healing_id)) {
                    Intent intent = new Intent(ctx, SFMedicalPhysicalExDetailActivity.class);
                    // tv_date's tag holds the unformatted date string that the query callback set,
                    // so the detail screen gets the stored value rather than the displayed text.
                    if (tv_date.getTag() != null) {
                        intent.putExtra("date", tv_date.getTag().toString());
                    }
                    intent.putExtra("dossierId", item.id);
                    intent.putExtra("csmHealingId", item.csm_healing_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ctx, MedicalPhysicalExDetailActivity.class);
                    intent.putExtra("dossierId", item.id);
                    startActivity(intent);
                }
            }
        });
        // The adapter is built over names, and initVisitorsName calls notifyDataSetChanged on it
        // after refilling that list.
        visitorAdapter = new PhysicalExaSelectVisitorsFMAdapter(this, names);
        File logDirPath = new File(path);
        // mkdir creates only the last directory level, so the parent of path must already exist.
        if (!logDirPath.exists() && !logDirPath.isDirectory()) {
            logDirPath.mkdir();
        }
    }

    public void initItemTest() {
        // The member list is rebuilt first on the calling thread, and then the card query starts
        // on a worker thread, so the chooser label is set before the card data arrives.
        initVisitorsName();
        queryMedicalRecords();
    }

    public void reGetData() {

        // If no owner was ever picked, the logged-in user's id is used.
        userId = sf_user.getString("userId", mUser.getId());
        String json = SPUtils.getString(getActivity(), "family", "");
        img = mUser.fileUuidUrl;
        // A saved "family" JSON means a family member was chosen last, so that member's avatar
        // replaces the user's own. An empty entry keeps fileUuidUrl.
        if (!ToolsUtils.isEmpty(json)) {
            FamilyMember bean = new Gson().fromJson(json, FamilyMember.class);
            img = bean.userAvatarUrl;
        }
        if (!ToolsUtils.isEmpty(img)) {
            GlideImageLoader.load(getActivity(), img, iv_head);
        } else {
            GlideImageLoader.load(getActivity(), R.drawable.user_default, iv_head);
        }
        // The counts and card are refreshed for the restored userId each time this runs.
        initItemTest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user's own avatar is shown at once, and reGetData below may then load a family
        // member's avatar over it.
        if (mUser.fileUuidUrl != null && !mUser.fileUuidUrl.equals("")) {
            DownloadUtil.loadImage(iv_head, mUser.fileUuidUrl);
        } else {
            GlideImageLoader.load(getActivity(), R.drawable.user_default, iv_head);
        }
        shar = ctx.getSharedPreferences("location", Context.MODE_PRIVATE);
        // Read before reGetData, so the card's encryption check uses the current preference value.
        dossierPassword = shar.getString("dossierPassword", null);
        reGetData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected MyApplication getMyApplication() {
        return (MyApplication) ctx.getApplicationContext();
    }

    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh runs on becoming visible only after the view exists, since reGetData touches
        // views bound in onCreateView.
        if (isVisibleToUser && isShow) {
            reGetData();
        }
    }

    private void queryMedicalRecords() {
        new Thread() {
            public void run() {
                // A fresh TestItem is created before the cursor is read, because
                // buildHealthPhysicalHasTotal writes item.id and item.date into it.
                item = new TestItem();
                healthDossier = new HealthPhysical();
                // The same rows are selected twice, once dated by physical_date and once by
                // last_update_time, and the ORDER BY with LIMIT 1 covers the whole union. The
                // single row returned is the record with the greatest of either date. Example: if
                // record A was examined before B but edited after B's examination, A's
                // last_update_time row sorts first and A is shown.
                String sql = "SELECT *,a.physical_date last_date FROM t_health_physical a WHERE user_id = ? AND BeLong_userID = ?" + " UNION ALL " +
                        "SELECT *,b.last_update_time last_date FROM t_health_physical b WHERE user_id = ? AND BeLong_userID = ? ORDER BY last_date DESC LIMIT 1";
                Cursor cursorHealthPhysical = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(mUser.getId()),
                        String.valueOf(userId), String.valueOf(mUser.getId())});
                healthDossier = buildHealthPhysicalHasTotal(cursorHealthPhysical);
                cursorHealthPhysical.close();
                // With no record, counts and attachments are skipped, and the UI branch below
                // shows the empty state with zero counts.
                if (healthDossier.id != null && !"".equals(healthDossier.id)) {
                    // The threshold is the current year followed by "-01-00". It sorts below any
                    // "YYYY-MM-DD" string of that year, so the text comparison counts every
                    // examination dated in the current year or later.
                    String now = Calendar.getInstance().get(Calendar.YEAR) + "-01-00";
                    String countSql = "select count(*) total ,sum(physical_date>'" + now + "')yearTotal from t_health_physical WHERE user_id = " +
                            "? AND BeLong_userID = ?";
                    Cursor c1 = db.rawQuery(countSql, new String[]{String.valueOf(userId), String.valueOf(mUser.getId())});
                    // count(*) with sum of the comparison gives both numbers in one row. The
                    // comparison is 1 or 0 per record, so the sum is the number of records this
                    // year.
                    while (c1.moveToNext()) {
                        item.total = c1.getString(c1.getColumnIndex("total"));
                        item.yearTotal = c1.getString(c1.getColumnIndex("yearTotal"));
                    }
                    c1.close();
                    item.hospital = healthDossier.hospital;

                    item.date = healthDossier.physical_date;
                    item.is_encryption = healthDossier.is_encryption;
                    item.csm_healing_id = healthDossier.csm_healing_id;
                    item.general_examination_suggestion = healthDossier.general_examination_suggestion;
                    // isSF follows csm_healing_id being non-empty and decides the badge icon; the
                    // advice/photo choice below tests the id directly.
                    if (healthDossier.csm_healing_id != null && !"".equals(healthDossier.csm_healing_id)) {
                        item.isSF = true;
                    } else {
                        item.isSF = false;
                    }
                    // Attachments are looked up by the id that buildHealthPhysicalHasTotal put
                    // into item, limited to the logged-in user as owner.
                    String sql1 = "select * from t_health_attachment where dossier_id=? and BeLong_userID=?";
                    Cursor c2 = db.rawQuery(sql1, new String[]{String.valueOf(item.id), String.valueOf(mUser.getId())});
                    List<HealthAttachment> list = DBManager.healthAttachmentToList(c2);
                    List<Photo> photoList = new ArrayList<Photo>();
                    for (HealthAttachment ha : list) {
                        Photo photo = new Photo();
                        // Labels come from dictionary type '12' keyed by the attachment's
                        // file_type. Only the first match is used, through
                        // CommonUtils.deleteReport, and no match leaves the label null.
                        String dictSql = "select * from t_dictionary where dict_code=? and dict_type='12'";
                        Cursor dictCursor = db.rawQuery(dictSql, new String[]{String.valueOf(ha.file_type)});
                        dictionaries = DBManager.dictionaryToList(dictCursor);
                        if (dictionaries.size() != 0) {
                            photo.label = CommonUtils.deleteReport(dictionaries.get(0).dict_name);
                        } else {
                            photo.label = null;
                        }
                        photo.id = ha.id;
                        // Each photo carries the record's physical_date, so all thumbnails of one
                        // card show the same date.
                        photo.date = healthDossier.physical_date;
                        photo.local_URL = ha.local_URL;
                        photo.attachment_url = ha.attachment_url;
                        photo.attachment_id = ha.attachment_id;

                        photo.type = ha.file_type;
                        photoList.add(photo);
                    }
                    item.photos = photoList;
                }
                // Views may be touched only on the UI thread, so everything computed above is
                // applied in this runnable.
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both rows and all six slots are reset first, so slots left from an
                        // earlier owner with more photos do not stay visible.
                        ll_photos_first.setVisibility(View.VISIBLE);
                        ll_photos_second.setVisibility(View.VISIBLE);
                        rl_photo6.setVisibility(View.INVISIBLE);
                        rl_photo5.setVisibility(View.INVISIBLE);
                        rl_photo4.setVisibility(View.INVISIBLE);
                        rl_photo3.setVisibility(View.INVISIBLE);
                        rl_photo2.setVisibility(View.INVISIBLE);
                        rl_photo1.setVisibility(View.INVISIBLE);

                        // Records with a csm_healing_id show the advice text in place of the
                        // thumbnail rows; others show the photos and clear the advice.
                        if (!TextUtils.isEmpty(item.csm_healing_id)) {
                            ll_advice.setVisibility(View.VISIBLE);
                            ll_photos.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(item.general_examination_suggestion)) {
                                tv_advice.setText(CommonlyUsedTools.HtmlWithSpecial(item.general_examination_suggestion));
                            } else {
                                tv_advice.setText("");
                            }
                        } else {
                            ll_advice.setVisibility(View.GONE);
                            ll_photos.setVisibility(View.VISIBLE);
                            tv_advice.setText("");
                        }
                        // This repeats the record check made on the worker thread, because
                        // item.total is only filled when a record exists.
                        if (healthDossier.id != null && !"".equals(healthDossier.id)) {
                            // "No more" is hidden only when exactly one record exists, which
                            // matches the footer load opening the deck only above one.
                            if (Integer.parseInt(item.total) == 1) {
                                tv_has_no_more.setVisibility(View.GONE);
                            } else {
                                tv_has_no_more.setVisibility(View.VISIBLE);
                            }
                            tv_total_visit_time.setText(item.total);
                            tv_this_year_visit_time.setText(item.yearTotal);
                            ll_null.setVisibility(View.GONE);
                            ll_medical_records.setVisibility(View.VISIBLE);
                            // The lock icon shows when dossierPassword is anything but "0", null
                            // included, and the record's is_encryption is non-null, non-empty and
                            // not "0"; otherwise the unlocked layout shows.
                            if (!"0".equals(dossierPassword) && !"0".equals(item.is_encryption) && item.is_encryption != null && !"".equals(item.is_encryption)) {
                                iv_encryption.setVisibility(View.VISIBLE);
                                ll_no_encryption.setVisibility(View.GONE);
                            } else {
                                iv_encryption.setVisibility(View.GONE);
                                ll_no_encryption.setVisibility(View.VISIBLE);
                            }
                            tv_hospital.setText(item.hospital);
                            tv_department.setText(item.department);
                            String str = item.date;
                            // A date without "-" ends the runnable here, so the SF badge and
                            // thumbnails are not updated for that card.
                            if (!str.contains("-")) {
                                return;
                            } else {
                                String[] ss = str.split("-");
                                // A "YYYY-MM-DD" value is split on "-" and shown as year 年 month 月
                                // day 日, with the first part cut to four characters.
                                tv_date.setText(ss[0].substring(0, 4) + "年" + ss[1] + "月" + ss[2] + "日");
                                tv_date.setTag(item.date);
                            }
                            if (item.isSF) {
                                iv_is_sf.setVisibility(View.VISIBLE);
                            } else {
                                iv_is_sf.setVisibility(View.GONE);
                            }
                            // Up to three photos need only the first row, and zero hides both rows
                            // and falls to the default case. More than six are capped at six
                            // slots.
                            int size = item.photos.size();
                            if (size <= 3) {
                                ll_photos_second.setVisibility(View.GONE);
                                if (size == 0) {
                                    ll_photos_first.setVisibility(View.GONE);
                                }
                            } else if (size > 6) {
                                size = 6;
                            }
                            // The cases fall through on purpose, from the count down to case 1. A
                            // size of 4 fills slots 4, 3, 2 and 1, while slots 5 and 6 stay
                            // INVISIBLE and keep their space in the row.
                            switch (size) {
                                case 6:
                                    rl_photo6.setVisibility(View.VISIBLE);
                                    listenerStart(rl_photo6, 5);
                                    // The per-photo date label is filled but stays GONE, so only
                                    // the label and image show in each slot.
                                    tv_date_item6.setVisibility(View.GONE);
                                    String[] date6 = item.photos.get(5).date.split("-");
                                    tv_date_item6.setText(date6[0] + "/" + date6[1] + "/" + date6[2]);
                                    if (item.photos.get(5).label != null) {
                                        tv_label6.setText(item.photos.get(5).label);
                                        tv_label6.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_label6.setText("");
                                        tv_label6.setVisibility(View.INVISIBLE);
                                    }

                                    // Only a full sixth slot shows the count, which uses the
                                    // uncapped list size, so nine attachments read "9" although
                                    // six are drawn.
                                    tv_num.setText(item.photos.size() + "\n张照片");
                                    // Each slot loads its image from the same zero-based index
                                    // that listenerStart passes to the gallery, so a tap opens the
                                    // tapped photo.
                                    CommonUtils.loadImage(iv_photo6, db, item.photos.get(5), path, CommonUtils.getRandom());
                                case 5:
                                    rl_photo5.setVisibility(View.VISIBLE);
                                    listenerStart(rl_photo5, 4);
                                    tv_date_item5.setVisibility(View.GONE);
                                    String[] date5 = item.photos.get(4).date.split("-");
                                    tv_date_item5.setText(date5[0] + "/" + date5[1] + "/" + date5[2]);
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
                                    listenerStart(rl_photo4, 3);
                                    tv_date_item4.setVisibility(View.GONE);
                                    String[] date4 = item.photos.get(3).date.split("-");
                                    tv_date_item4.setText(date4[0] + "/" + date4[1] + "/" + date4[2]);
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
                                    listenerStart(rl_photo3, 2);
                                    tv_date_item3.setVisibility(View.GONE);
                                    String[] date3 = item.photos.get(2).date.split("-");
                                    tv_date_item3.setText(date3[0] + "/" + date3[1] + "/" + date3[2]);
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
                                    listenerStart(rl_photo2, 1);
                                    tv_date_item2.setVisibility(View.GONE);
                                    String[] date2 = item.photos.get(1).date.split("-");
                                    tv_date_item2.setText(date2[0] + "/" + date2[1] + "/" + date2[2]);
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
                                    listenerStart(rl_photo1, 0);
                                    tv_date_item1.setVisibility(View.GONE);
                                    String[] date = item.photos.get(0).date.split("-");
                                    tv_date_item1.setText(date[0] + "/" + date[1] + "/" + date[2]);
                                    if (item.photos.get(0).label != null) {
                                        tv_label1.setText(item.photos.get(0).label);
                                        tv_label1.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_label1.setText("");
                                        tv_label1.setVisibility(View.INVISIBLE);
                                    }
                                    CommonUtils.loadImage(iv_photo1, db, item.photos.get(0), path, CommonUtils.getRandom());
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            ll_null.setVisibility(View.VISIBLE);
                            ll_medical_records.setVisibility(View.GONE);
                            tv_total_visit_time.setText("0");
                            tv_this_year_visit_time.setText("0");
                        }
                    }
                });
            }
        }.start();

    }

    private void initVisitorsName() {
        // The list is refilled in place because the adapter and popup hold this same instance.
        names.clear();
        User defaultUser = new User();
        defaultUser.id = mUser.getId();
        defaultUser.name = mUser.getName();
        names.add(defaultUser);
        // Members linked to the logged-in user are read from t_user_member, and each member's
        // t_user rows are added only when they have a non-empty name.
        String sql = "select * from t_user_member where unified_user_id=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(mUser.getId())});
        userMemberList = DBManager.userMemberToList(cursor);
        for (UserMember userMember : userMemberList) {
            String sql1 = "select * from t_user where id=?";
            Cursor cursor1 = db.rawQuery(sql1, new String[]{String.valueOf(userMember.user_id)});
            userList = DBManager.userToList(cursor1);
            for (int i = 0; i < userList.size(); i++) {
                if (!TextUtils.isEmpty(userList.get(i).name)) {
                    names.add(userList.get(i));
                }
            }
        }
        // The chooser label takes the name of the last entry whose id equals userId. With no
        // match, name keeps its earlier value.
        for (User user1 : names) {
            if (userId.equals(user1.id)) {
                name = user1.name;
            }
        }
        tv_name.setText(name);
        // The adapter sees the new contents of names only after this call.
        visitorAdapter.notifyDataSetChanged();
    }

    /**
     * Shared between initVisitorsName runs, so it holds the last matched name until a new match is
     * found.
     */
    String name;

    private void showHeadDialog() {
        // The position indexes names, which holds the same entries the popup was given. The popup
        // window is dismissed before the pick is applied.
        SeclectedMemberPop1.seclectedMember(getActivity(), names).setOnItemClickListener((parent, view, position, id) -> {
            if (SeclectedMemberPop1.mPopWindow != null)
                SeclectedMemberPop1.mPopWindow.dismiss();
            tv_name.setText(names.get(position).name);
            userId = names.get(position).id;
            thisName = names.get(position).name;
            thisAge = CommonlyUsedTools.getAgeByBirthday(names.get(position).birth_date) + "";
            // commit writes synchronously, so a reGetData that runs right after reads the new
            // userId.
            et_user.putString("userId", names.get(position).id);
            et_user.commit();
            // Choosing the logged-in user clears "family" and uses the user's own avatar. For
            // others, the family JSON and avatar change only when the chosen id is among the
            // members loaded from the server; otherwise img keeps its previous value.
            if (TextUtils.equals(mUser.getId(), names.get(position).id)) {
                SPUtils.put(getActivity(), "family", "");
                img = mUser.fileUuidUrl;
            }
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).id.equals(names.get(position).id)) {
                    SPUtils.put(getActivity(), "family", new Gson().toJson(members.get(i)));
                    img = members.get(i).userAvatarUrl;
                }
            }
            if (!ToolsUtils.isEmpty(img)) {
                GlideImageLoader.load(getActivity(), img, iv_head);
            } else {
                GlideImageLoader.load(getActivity(), R.drawable.user_default, iv_head);
            }
            // The card and counts are requeried for the newly chosen owner.
            initItemTest();
        });
    }

    public void updateUI() {
        // Reloads the member list and card for the current userId without touching the avatar.
        initItemTest();
    }

    private void initViews() {
        // The database handle is obtained here before any query can run, because init and the
        // later refresh paths all use db.
        db = DBManager.getDB();
        ll_no_encryption = mView.findViewById(R.id.ll_no_encryption);
        iv_encryption = mView.findViewById(R.id.iv_encryption);
        iv_photo1 = mView.findViewById(R.id.iv_photo1);
        iv_photo2 = mView.findViewById(R.id.iv_photo2);
        iv_photo3 = mView.findViewById(R.id.iv_photo3);
        iv_photo4 = mView.findViewById(R.id.iv_photo4);
        iv_photo5 = mView.findViewById(R.id.iv_photo5);
        iv_photo6 = mView.findViewById(R.id.iv_photo6);
        iv_is_sf = mView.findViewById(R.id.iv_is_sf);
        tv_hospital = mView.findViewById(R.id.tv_hospital);
        tv_department = mView.findViewById(R.id.tv_department);
        tv_date = mView.findViewById(R.id.tv_date);
        ll_photos_second = mView.findViewById(R.id.ll_photos_second);
        ll_photos_first = mView.findViewById(R.id.ll_photos_first);
        rl_photo6 = mView.findViewById(R.id.rl_photo6);
        rl_photo5 = mView.findViewById(R.id.rl_photo5);
        rl_photo4 = mView.findViewById(R.id.rl_photo4);
        rl_photo3 = mView.findViewById(R.id.rl_photo3);
        rl_photo2 = mView.findViewById(R.id.rl_photo2);
        rl_photo1 = mView.findViewById(R.id.rl_photo1);
        tv_date_item6 = mView.findViewById(R.id.tv_date_item6);
        tv_date_item5 = mView.findViewById(R.id.tv_date_item5);
        tv_date_item4 = mView.findViewById(R.id.tv_date_item4);
        tv_date_item3 = mView.findViewById(R.id.tv_date_item3);
        tv_date_item2 = mView.findViewById(R.id.tv_date_item2);
        tv_date_item1 = mView.findViewById(R.id.tv_date_item1);
        tv_label6 = mView.findViewById(R.id.tv_label6);
        tv_label5 = mView.findViewById(R.id.tv_label5);
        tv_label4 = mView.findViewById(R.id.tv_label4);
        tv_label3 = mView.findViewById(R.id.tv_label3);
        tv_label2 = mView.findViewById(R.id.tv_label2);
        tv_label1 = mView.findViewById(R.id.tv_label1);
        tv_num = mView.findViewById(R.id.tv_num);
        tv_advice = mView.findViewById(R.id.tv_advice);
        ll_advice = mView.findViewById(R.id.ll_advice);
    }

    /**
     * Each row read overwrites the previous values, so the result describes the last row of the
     * cursor; with the LIMIT 1 query that is the single newest record. It also writes id and
     * last_date into the shared item, whose id drives the attachment lookups. An empty cursor
     * returns an object whose id stays at its default.
     */
    public HealthPhysical buildHealthPhysicalHasTotal(Cursor cursor) {
        HealthPhysical healthPhysical = new HealthPhysical();
        while (cursor.moveToNext()) {
            item.id = cursor.getString(cursor.getColumnIndex("id"));
            item.date = cursor.getString(cursor.getColumnIndex("last_date"));
            healthPhysical.id = cursor.getString(cursor.getColumnIndex("id"));
            healthPhysical.org_type = cursor.getString(cursor.getColumnIndex("org_type"));
            healthPhysical.hospital_id = cursor.getString(cursor.getColumnIndex("hospital_id"));
            healthPhysical.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
            healthPhysical.physical_date = cursor.getString(cursor.getColumnIndex("physical_date"));
            healthPhysical.create_time = cursor.getString(cursor.getColumnIndex("create_time"));
            healthPhysical.create_user = cursor.getString(cursor.getColumnIndex("create_user"));
            healthPhysical.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
            healthPhysical.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
            healthPhysical.disable = cursor.getString(cursor.getColumnIndex("disable"));
            healthPhysical.remarks = cursor.getString(cursor.getColumnIndex("remarks"));
            healthPhysical.last_update_time = cursor.getString(cursor.getColumnIndex("last_update_time"));
            healthPhysical.csm_healing_id = cursor.getString(cursor.getColumnIndex("csm_healing_id"));
            healthPhysical.general_examination_suggestion = cursor.getString(cursor.getColumnIndex("general_examination_suggestion"));
            healthPhysical.BeLong_userID = cursor.getString(cursor.getColumnIndex("BeLong_userID"));
        }
        return healthPhysical;
    }

    public List<TestItem> queryDossorOrPhysicalByUserId(String tag) {
        List<TestItem> list = new ArrayList<>();
        // "0" reads physical reports and "1" reads dossiers; any other tag returns an empty list.
        // Both filter only by user_id, without the BeLong_userID condition used elsewhere.
        if ("0".equals(tag)) {

            String sql = "SELECT * FROM t_health_physical WHERE user_id = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});

            while (cursor.moveToNext()) {
                TestItem item = new TestItem();
                item.id = cursor.getString(cursor.getColumnIndex("id"));
                item.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
                item.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
                item.date = cursor.getString(cursor.getColumnIndex("physical_date"));
                item.general_examination_suggestion = cursor.getString(cursor.getColumnIndex("general_examination_suggestion"));
                // Physical entries get flag "1" and dossier entries flag "0", and each type has
                // its own date column.
                item.type = "体检";
                item.flag = "1";
                item.photos = new ArrayList<>();
                item.photos.addAll(selectPhotoByDossierId(item.id));
                list.add(item);
            }
            cursor.close();
        } else if ("1".equals(tag)) {

            String sql = "SELECT * FROM t_health_dossier WHERE user_id = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});

            while (cursor.moveToNext()) {
                TestItem item = new TestItem();
                item.id = cursor.getString(cursor.getColumnIndex("id"));
                item.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
                item.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
                item.date = cursor.getString(cursor.getColumnIndex("healing_date"));
                item.diagnosis = cursor.getString(cursor.getColumnIndex("diagnosis"));
                item.type = "病历";
                item.flag = "0";
                item.photos = new ArrayList<>();
                item.photos.addAll(selectPhotoByDossierId(item.id));
                list.add(item);
            }
            cursor.close();
        }
        // Each item already carries its photos from selectPhotoByDossierId, which runs one
        // attachment query per record.
        return list;
    }

    public List<Photo> selectPhotoByDossierId(String id) {
        List<Photo> photos = new ArrayList<>();

        String sql = "SELECT * FROM t_health_attachment WHERE dossier_id = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});

        List<HealthAttachment> list = DBManager.healthAttachmentToList(cursor);
        for (HealthAttachment attach : list) {
            Photo photo = new Photo();
            // Attachments with an empty file_type get no label, and the others resolve it through
            // the dictionary using the attachment's dossier_type. Only the two URL fields are
            // copied, so id and date stay at their defaults.
            if (!TextUtils.isEmpty(attach.file_type)) {
                photo.label = CommonlyUsedTools.selectDictNameByDictCode(attach.file_type, attach.dossier_type, db);
            }
            photo.local_URL = attach.local_URL;
            photo.attachment_url = attach.attachment_url;
            photos.add(photo);
        }
        return photos;
    }

    /**
     * position is the zero-based slot index, 0 for slot one up to 5 for slot six. The URL array is
     * built at tap time, so it reflects the card shown when the tap happens.
     */
    private void listenerStart(View v, int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startImagePagerActivity(position, initImageUrl());
            }
        });
    }

    private void startImagePagerActivity(int position, String[] imageUrls) {
        Intent intent = new Intent(ctx, HealthInfoImageActivity.class);
        intent.putExtra("IMAGES", imageUrls);
        intent.putExtra("IMAGE_POSITION", position);
        // The gallery gets the current card's dossier id with dossierType "1" and imageType "r".
        intent.putExtra("dossierId", item.id);
        intent.putExtra("dossierType", "1");
        intent.putExtra("imageType", "r");
        startActivity(intent);
    }

    public String[] initImageUrl() {
        // This repeats the attachment query used to fill the slots, so the array and the
        // thumbnails come from the same rows for the same record and owner.
        String sql = "select * from t_health_attachment where dossier_id=? and BeLong_userID=?";
        Cursor c2 = db.rawQuery(sql, new String[]{String.valueOf(item.id), String.valueOf(mUser.getId())});
        List list = DBManager.attachmentToList(c2);
        String[] imgs;
        // The untyped list from attachmentToList is copied into a String array of the same length,
        // so its elements must be strings.
        imgs = (String[]) list.toArray(new String[list.size()]);
        return imgs;
    }

    @Override
    public void onRequestPermissionSuccess() {
        // Reached through the permission callback after the add-record tap, this logs the event
        // and opens the add screen with flag1 set to "1".
        MobclickAgent.onEvent(ctx, "tijiantianjia");
        Intent intent = new Intent(ctx, AddPhysicalExaminationActivity.class);
        intent.putExtra("flag1", "1");
        ctx.startActivity(intent);
    }
}
