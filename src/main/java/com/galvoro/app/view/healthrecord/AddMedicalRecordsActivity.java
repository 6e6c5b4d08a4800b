/*
 * Creates a medical record: the user picks a visitor (the logged-in user or a linked member), a
 * visit date, a hospital and a department, and attaches photos from the camera or the album.
 * onCreate can open the camera or album at once, depending on intent extras. It then wires the
 * save button, loads the visitor list, and sets up the photo grid and the date picker. Saving
 * checks the four text fields, then on a background thread writes one t_health_dossier row, one
 * t_health_attachment row per photo, and a JSON change entry for each through LogDao. It then
 * opens the record detail screen and finishes. The photos list keeps a blank placeholder at index
 * 0, so real photos always start at index 1.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.PhoneUtil;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.fenrivan.followup.entity.Hospital;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sql.LogDao;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.sqlentity.HealthDossier;
import com.galvoro.app.sqlentity.User;
import com.galvoro.app.sqlentity.UserMember;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.view.healthfile.KeyValueList;
import com.galvoro.app.view.healthfile.NoScrollGridView;
import com.galvoro.app.view.healthfile.capture.CameraWithGroup2Activity;
import com.galvoro.app.view.hospital.ActivityCollector;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 添加病历
 */
public class AddMedicalRecordsActivity extends LoginIcareFilterActivity {
    @BindView(R.id.ll_visit_date)
    LinearLayout llVisitDate;

    @BindView(R.id.ll_visit_hospital)
    LinearLayout llVisitHospital;

    @BindView(R.id.ll_visit_department)
    LinearLayout llVisitDepartment;
    // 选择就诊人弹窗
    public AlertDialog dialog;
    //选择就诊人适配器
    private AddRecordSelectVisitorsAdapter addRecordSelectVisitorsAdapter;
    @BindView(R.id.ll_visit_name)
    LinearLayout llVisitName;
    /**
     * Scratch list overwritten for each member inside initVisitorsName; only its latest query
     * result is held.
     */
    private List<User> userList;
    private List<UserMember> userMemberList;
    /**
     * Backing list of addRecordSelectVisitorsAdapter. initVisitorsName clears and refills it, and
     * its first entry is always the logged-in user.
     */
    private List<User> names = new ArrayList<User>();
    @BindView(R.id.gridView)
    NoScrollGridView gridView;
    /**
     * Shared with AddPhotoAdapter and the grid. Index 0 is a placeholder, onActivityResult appends
     * picked photos, and the save thread reads it from index 1.
     */
    private List<HealthAttachment> photos = new ArrayList<>();
    private AddPhotoAdapter photoAdapter;
    @BindView(R.id.tv_visit_name)
    TextView tvVisitName;
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    @BindView(R.id.tv_visit_hospital)
    TextView tvVisitHospital;
    @BindView(R.id.tv_visit_department)
    TextView tvVisitDepartment;
    /**
     * Generated once per screen instance. It is the dossier row id, every attachment's dossier_id,
     * the LogDao key, and the id handed to the detail screen.
     */
    private String dossierId = CommonlyUsedTools.getUUid();
    SQLiteDatabase db;
    selectDiaryHospitalAdapter sla;
    List<Hospital> mListHospital = new ArrayList<>();
    EditText et_hospital, et_depart;
    /**
     * Set only when a hospital is picked from the hospital dialog. It gates the department dialog
     * and scopes the department search.
     */
    String selectHospitalId;


    private LogDao logDao;
    @BindView(R.id.tv_rightImage)
    TextView tvRightImage;
    HealthDossier hd;

    /**
     * Department search results. The department adapter holds this same list, so initDepartData
     * refills it in place.
     */
    List<DiaryDepartment> mListDiaryDepart = new ArrayList<>();
    selectDiaryDepartmentAdapter selectDiaryDepartmentAdapter;
    CustomDatePicker customDatePicker;

    /**
     * One id per screen instance, written as attachment_id on every attachment saved by this
     * screen.
     */
    private String mFileId = PhoneUtil.generateUUID();
    /**
     * Read from the "wlanordata" preferences on each save tap; "true" (the default when unset)
     * means the sync dialog has never been shown.
     */
    private String isFirst;
    private SharedPreferences sharedPreferences;

    /**
     * JSON change entry for the dossier, built on the save thread and passed to logDao.insert.
     */
    private String thisDossier = "";
    /**
     * Rebuilt for each attachment in the save loop and passed to logDao.insertAlone, so it only
     * holds the last attachment's entry afterwards.
     */
    private String formerAttachUrls = "";

    private SharedPreferences sf;
    private SharedPreferences.Editor et;

    public String thisAge;
    /**
     * Copy of photos without the placeholder, handed to the image viewer so its indices line up
     * with real photos.
     */
    List<HealthAttachment> currentUsedPhoto = new ArrayList<>();
    /**
     * Id of the picked department; the footer's typed-in department sets it to null.
     */
    String departmentId;

    public SharedPreferences.Editor et_user;

    public SharedPreferences sf_user;
    /**
     * Current visitor id from the "users" preferences, falling back to the logged-in user's id
     * when none is stored.
     */
    public String userId;
    /**
     * Intent extras; "1" means open the camera (flag1) or the album (flag2) as soon as the screen
     * is created.
     */
    private String flag1;
    private String flag2;
    private ImageView ivOnlyWifi;
    private ImageView ivWifiAndData;
    private ImageView ivBothClosed;
    private SharedPreferences.Editor editor;
    public AlertDialog syncDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medical_records);
        ButterKnife.bind(this);
        //根据入口参数直接拍照或选择相册
        flag1 = getIntent().getStringExtra("flag1");
        flag2 = getIntent().getStringExtra("flag2");

        // flag1 is checked first, so when both extras are "1" only the camera opens.
        if ("1".equals(flag1)) {
            flag1 = "0";
            // If the camera can't be used, only a toast is shown and the screen stays open with no
            // photos.
            if (com.fenrivan.followup.util.CommonlyUsedTools.isCameraCanUse()) {
                Intent intent = new Intent(this, CameraWithGroup2Activity.class);
                // Request code 1004 is handled in onActivityResult, which reads the "kvList" extra
                // returned by the camera screen.
                startActivityForResult(intent, 1004);
                ActivityCollector.addActivity(this);
            } else {
                showToast(getResources().getString(R.string.camera_note));
            }

        } else if ("1".equals(flag2)) {
            flag2 = "0";
            ArrayList<String> oPhotos = new ArrayList<String>();
            // Album picker without a camera tile, multi-select up to 9 images, starting from an
            // empty selection; results return under request code 1003.
            MultiImageSelector.create().showCamera(false).count(9).multi().origin(oPhotos).start(this, 1003);
        }

        setTitle("添加病历");
        // mUser must be set before the save listener, the "users" lookup and initVisitorsName,
        // since all of them call mUser.getId().
        mUser = getUser_2();
        thisAge = "0";
        db = DBManager.getDB();
        logDao = LogDao.getIns();
        //右上角保存
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("保存");
        tv_rightImage.setTextColor(Color.parseColor("#47B04B"));
        // The first save ever shows the sync-mode dialog, whose confirm button then saves. isFirst
        // is stored as "false" before the dialog appears, so every later tap saves directly.
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //友盟自定义事件
                MobclickAgent.onEvent(AddMedicalRecordsActivity.this, "baocun");

                sf = getSharedPreferences("wlanordata", Context.MODE_PRIVATE);
                et = sf.edit();
                isFirst = sf.getString("isFirst","true");
                if ("true".equals(isFirst)) {
                    et.putString("isFirst","false");
                    et.commit();
                    showSyncDialog();
                } else {
                    saveMedicalRecords();
                }
            }
        });
        sf_user = getSharedPreferences("users", Context.MODE_PRIVATE);
        // The fallback uses the logged-in user's id, so with no stored visitor the record belongs
        // to the logged-in user.
        userId = sf_user.getString("userId", mUser.getId());
        et_user = sf_user.edit();

        // This preferences handle is replaced by the "wlanordata" one when showSyncDialog runs.
        sharedPreferences = getSharedPreferences("maxSQLVersion", Context.MODE_PRIVATE);
        // The adapter must exist before initVisitorsName, which calls notifyDataSetChanged on it.
        addRecordSelectVisitorsAdapter = new AddRecordSelectVisitorsAdapter(this, names);
        initVisitorsName();

        // initPhoto adds the placeholder before any camera or album result can append photos.
        initPhoto();
        initDatePicker();
    }

    private void initPhoto() {
        // The placeholder's fields are empty strings rather than null, so the adapter can read
        // them for the first cell.
        HealthAttachment h = new HealthAttachment();
        //第一项为占位项
        h.attachment_id = "";
        h.attachment_url = "";
        h.local_URL = "";
        photos.add(h);
        photoAdapter = new AddPhotoAdapter(this, photos, db);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Taps on the placeholder cell are ignored; any other cell opens the viewer.
                if (position != 0) {
                    currentUsedPhoto.clear();
                    currentUsedPhoto.addAll(photos);
                    // Dropping the placeholder shifts indices by one: tapping grid cell 3 opens
                    // the viewer at 2, which is photos.get(3).
                    currentUsedPhoto.remove(0);
                    startImagePagerActivity(position - 1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after a new person is added in
        // HealthPersonInfoActivity, so the name and list reflect the latest rows.
        db = DBManager.getDB();

        String sql1 = "select * from t_user where id=? and BeLong_userID=?";
        //根据当前就诊人ID查询姓名和年龄
        List<User> list1 = DBManager.userToList(db.rawQuery(sql1, new String[]{String.valueOf(userId), String.valueOf(mUser.getId())}));
        // If the stored visitor id has no t_user row under this account, the logged-in user's own
        // name and birth date are shown instead.
        if (list1.size() > 0) {
            tvVisitName.setText(list1.get(0).name);
            thisAge = CommonlyUsedTools.getAgeByBirthday(list1.get(0).birth_date) + "";
        } else {
            tvVisitName.setText(mUser.getName());
            thisAge = CommonlyUsedTools.getAgeByBirthday(mUser.getBirthDate()) + "";
        }
        // Rebuilds the visitor list so a person added elsewhere appears the next time the dialog
        // opens.
        initVisitorsName();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or one that returns no Intent, changes nothing. The camera branch has
        // no further result-code check, so any other code is handled as success.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }

        switch (requestCode) {
            case 999: // 查看大图返回

                // The viewer returns the photo list, possibly with changed file_type values.
                List<HealthAttachment> currentPhotos = (List<HealthAttachment>) data.getSerializableExtra("currentUsedPhoto");

                // The returned list is applied only if its size matches the real photos. For
                // example, 3 photos make photos size 4, so 3 entries are expected, and entry i
                // updates photos.get(i + 1).
                if (currentPhotos != null && currentPhotos.size() == photos.size() - 1) {
                    for (int i = 0; i < currentPhotos.size(); i++) {
                        photos.get(i + 1).file_type = currentPhotos.get(i).file_type;
                    }
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case 1004://拍照回来
                // Only the first group's dataList is used; each path becomes a new attachment with
                // dossier_type "1" appended after the existing photos.
                List<KeyValueList> kvList = (List<KeyValueList>) data.getSerializableExtra("kvList");
                List<String> list = kvList.get(0).dataList;
                for (String string : list) {
                    HealthAttachment h = new HealthAttachment();
                    h.local_URL = string;
                    h.dossier_type = "1";
                    photos.add(h);
                }
                photoAdapter.notifyDataSetChanged();
                break;
            case 1003: //选择相册回来
                // Only RESULT_OK adds the album selection.
                if (resultCode == RESULT_OK) {
                    // Each selected path is appended the same way as a camera photo.
                    List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    for (String string : mSelectPath) {
                        HealthAttachment h = new HealthAttachment();
                        h.local_URL = string;
                        h.dossier_type = "1";
                        photos.add(h);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.ll_visit_name, R.id.tv_visit_hospital, R.id.ll_visit_department, R.id.ll_visit_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_visit_name:
                showHeadDialog();
                break;

            case R.id.tv_visit_hospital:
                showSelectHospital();
                break;


            case R.id.ll_visit_department:
                // Department search filters by hospital id, so a hospital must be chosen first.
                if (TextUtils.isEmpty(selectHospitalId)) {
                    Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
                    return;
                }
                showSelectDepartment();
                break;

            case R.id.ll_visit_date:

                // Opens the picker at the date stored in the tag, which initDatePicker sets to
                // today; picking a date only changes the text.
                customDatePicker.show(tvVisitDate.getTag().toString());
                break;

            default:
                break;
        }
    }

    /**
     * 就诊日期
     */
    private void initDatePicker() {
        String now;
        // This pattern matches the picker's range strings; the part before the space is the date
        // alone, which becomes the initial tag.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        tvVisitDate.setTag(now.split(" ")[0]);
        // The selectable range runs from the fixed lower bound up to the current minute, so future
        // dates can't be chosen.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker hands back date and time; only the date part before the space is
                // shown and later saved as healing_date.
                tvVisitDate.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true);
    }


    /**
     * 保存
     */
    private void saveMedicalRecords() {
        // Fields are checked in this order and the first empty one shows a toast and returns, so
        // nothing is written until all four are filled.
        if (TextUtils.isEmpty(tvVisitName.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择就诊人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tvVisitDate.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择就诊日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tvVisitHospital.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
            return;
        }


        if (TextUtils.isEmpty(tvVisitDepartment.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择科室", Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The dossier is built on the UI thread from the current texts; the background thread
        // below only reads hd.
        hd = new HealthDossier();
        hd.id = dossierId;
        hd.healing_date = tvVisitDate.getText().toString();
        hd.hospital_id = selectHospitalId;
        hd.hospital = tvVisitHospital.getText().toString();
        hd.department = tvVisitDepartment.getText().toString();
        hd.symptom = "";
        hd.user_id = userId;
        hd.csm_healing_id = "";
        hd.disable = "0";
        hd.create_user = mUser.getId();
        hd.create_time = sdf.format(new Date());
        // Null when the department was typed in through the footer rather than picked from the
        // list.
        hd.department_id = departmentId;
        hd.is_encryption = "0";
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = new Date();
        hd.last_update_time = sdf1.format(date1);
        hd.diagnosis = "";

        // The progress indicator stays until the background thread finishes both inserts and posts
        // back to the UI thread.
        showProgress();

        // The database writes and log entries run off the UI thread; the photos list is read here
        // without copying.
        new Thread() {
            @Override
            public void run() {
                //参数绑定写入，null 值按文本 "null" 写入
                String dossierSql = "insert into t_health_dossier values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // The insert has no column list, so these 16 values must follow the table's column
                // order: 15 dossier fields then the owner id from mUser.
                db.execSQL(dossierSql, new Object[]{
                        String.valueOf(hd.id),
                        String.valueOf(hd.healing_date),
                        String.valueOf(hd.hospital_id),
                        String.valueOf(hd.hospital),
                        String.valueOf(hd.department),
                        String.valueOf(hd.symptom),
                        String.valueOf(hd.user_id),
                        String.valueOf(hd.csm_healing_id),
                        String.valueOf(hd.disable),
                        String.valueOf(hd.create_user),
                        String.valueOf(hd.create_time),
                        String.valueOf(hd.department_id),
                        String.valueOf(hd.is_encryption),
                        String.valueOf(hd.last_update_time),
                        String.valueOf(hd.diagnosis),
                        String.valueOf(mUser.getId())});

                // Change entry with keys f, t, c and j. Only hospital and department pass through
                // jsonEscape, since they come from user-entered text; the other fields are
                // inserted as they are.
                thisDossier = "{\"f\": \"0\",\"t\": \"health_dossier\",\"c\": {},\"j\": {\"id\": \"" + hd.id + "\",\"healing_date\": \""
                        + hd.healing_date + "\",\"hospital_id\": \"" + hd.hospital_id + "\",\"hospital\": \"" + jsonEscape(hd.hospital)
                        + "\",\"department\": \"" + jsonEscape(hd.department) + "\",\"symptom\": \"" + hd.symptom + "\",\"user_id\": \""
                        + hd.user_id + "\",\"csm_healing_id\": \"" + hd.csm_healing_id + "\",\"disable\": \"" + hd.disable
                        + "\",\"create_user\": \"" + hd.create_user + "\",\"create_time\": \"" + hd.create_time
                        + "\",\"department_id\": \"" + hd.department_id + "\",\"is_encryption\": \"" + hd.is_encryption
                        + "\",\"last_update_time\": \"" + hd.last_update_time + "\",\"diagnosis\": \"" + hd.diagnosis + "\"}}";

                //从下标1开始，跳过占位项
                for (int i = 1; i < photos.size(); i++) {

                    // Each photo gets a fresh attachment id but shares dossierId and mFileId, and
                    // file_type is copied from the grid item, where the viewer may have changed
                    // it.
                    HealthAttachment attach = new HealthAttachment();
                    attach.id = CommonlyUsedTools.getUUid();
                    attach.dossier_id = dossierId;
                    attach.dossier_type = "1";
                    attach.file_type = photos.get(i).file_type;
                    attach.attachment_id = mFileId;
                    // Bound below without String.valueOf, so this column receives SQL NULL rather
                    // than text.
                    attach.attachment_url = null;
                    attach.local_URL = photos.get(i).local_URL;
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String upload_time = sdf2.format(new Date());
                    // Nine values in table column order: the seven attachment fields, the owner id
                    // and the upload time.
                    String sql = "insert into t_health_attachment values(?,?,?,?,?,?,?,?,?)";
                    db.execSQL(sql, new Object[]{
                            String.valueOf(attach.id),
                            String.valueOf(attach.dossier_id),
                            String.valueOf(attach.dossier_type),
                            String.valueOf(attach.file_type),
                            String.valueOf(attach.attachment_id),
                            attach.attachment_url,
                            String.valueOf(attach.local_URL),
                            String.valueOf(mUser.getId()),
                            upload_time});

                    // attachment_url is concatenated without quotes, so a null becomes the JSON
                    // literal null.
                    formerAttachUrls = "{\"f\": \"0\",\"t\": \"health_attachment\",\"c\": {},\"j\": {\"id\": \"" + attach.id + "\",\"dossier_id\": \""
                            + attach.dossier_id + "\",\"dossier_type\": \"" + attach.dossier_type + "\",\"file_type\": \"" + attach.file_type
                            + "\",\"attachment_id\": \"" + attach.attachment_id + "\",\"attachment_url\": " + attach.attachment_url + ",\"upload_time\": \""
                            + upload_time + "\"}}";
                    // Each attachment entry is logged inside the loop, before the dossier entry
                    // below.
                    logDao.insertAlone(dossierId, "", formerAttachUrls);
                }


                // The dossier's change entry is logged only after all attachment rows and entries
                // are written.
                logDao.insert(dossierId, "", thisDossier);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // The detail screen receives the department text and dossierId; finish()
                        // removes this screen so Back does not return to a form that was already
                        // saved.
                        Intent intent = new Intent(AddMedicalRecordsActivity.this, MedicalRecordsDetailActivity.class);
                        intent.putExtra("department", tvVisitDepartment.getText().toString());
                        intent.putExtra("dossierId", dossierId);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private static String jsonEscape(String value) {
        // String.valueOf turns null into "null". Backslashes are doubled before quotes are
        // escaped, so the added backslashes are not doubled again; for example a"b becomes a\"b.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * 添加就诊人弹窗 --> 就诊人
     */
    private void initVisitorsName() {

        // Rebuilt from scratch each call, so repeated calls from onCreate and onResume don't
        // duplicate entries.
        names.clear();

        db = DBManager.getDB();

        // The logged-in user entry carries only id and name, taken from mUser rather than from
        // t_user.
        User user = new User();
        user.id = mUser.getId();
        user.name = mUser.getName();
        names.add(user);

        // Members linked to this account. Each member's user_id is resolved to t_user rows owned
        // by the same account, and rows with an empty name are skipped.
        String sql3 = "select * from t_user_member where unified_user_id=? and BeLong_userID=?";
        userMemberList = DBManager.userMemberToList(db.rawQuery(sql3, new String[]{String.valueOf(mUser.getId()), String.valueOf(mUser.getId())}));
        for (UserMember userMember : userMemberList) {
            String user_id = userMember.user_id;
            String sql = "select * from t_user where id=? and BeLong_userID=?";
            userList = DBManager.userToList(db.rawQuery(sql, new String[]{String.valueOf(user_id), String.valueOf(mUser.getId())}));

            for (int i = 0; i < userList.size(); i++) {
                if (!TextUtils.isEmpty(userList.get(i).name)) {
                    names.add(userList.get(i));
                }
            }
        }
        // The adapter holds names directly, so this refresh shows the rebuilt list whether or not
        // the dialog is open.
        addRecordSelectVisitorsAdapter.notifyDataSetChanged();
    }

    /**
     * 添加就诊人弹窗
     */
    private void showHeadDialog() {
        // A new dialog is built on each tap and stored in the shared dialog field, which the
        // hospital and department dialogs also overwrite.
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_select_visitor_bottom, null);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(true);

        RecyclerView lv_visitors = (RecyclerView) view.findViewById(R.id.lv_visitors);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_visitors.setLayoutManager(linearLayoutManager);
        lv_visitors.setAdapter(addRecordSelectVisitorsAdapter);
        TextView tvAdd = (TextView) view.findViewById(R.id.tv_add);
        // The add button closes the dialog and opens HealthPersonInfoActivity; the new person
        // appears once onResume reloads the list.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(AddMedicalRecordsActivity.this, HealthPersonInfoActivity.class);
                startActivity(intent);

            }
        });
        // Window attributes make the dialog full width at the bottom of the screen; they are set
        // before show().
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * 选择医院弹窗
     */
    public void showSelectHospital() {
        // The dialog is shown before its views are looked up, and et_hospital is replaced by this
        // dialog's search field.
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_select_diary_hospital, null);
        dialog.setView(view);
        dialog.show();

        RecyclerView rv_diary_hos = view.findViewById(R.id.rv_diary_hospital);
        TextView tv_diary_selhos_cancel = view.findViewById(R.id.tv_diary_selhos_cancel);


        et_hospital = view.findViewById(R.id.et_diary_hosname);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_diary_hos.setLayoutManager(linearLayoutManager);
        // The adapter holds mListHospital, which persists across dialog openings, so a new dialog
        // starts with the previous search results.
        sla = new selectDiaryHospitalAdapter(android.R.layout.simple_list_item_1, mListHospital);
        rv_diary_hos.setAdapter(sla);

        tv_diary_selhos_cancel.setOnClickListener(v -> dialog.dismiss());
        // Picking a row sets both the hospital text and selectHospitalId, which the department
        // search and the saved record use.
        sla.setOnItemClickListener((adapter, view1, position) -> {
            Hospital nowHos = mListHospital.get(position);
            tvVisitHospital.setText(nowHos.hosName);
            selectHospitalId = nowHos.id;
            dialog.dismiss();
        });
        // Every edit to the search text starts a new search through initHospitalData.
        et_hospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initHospitalData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    //搜索医院
    public void initHospitalData() {
        // An empty query clears the results and returns without touching the database.
        mListHospital.clear();
        if (TextUtils.isEmpty(et_hospital.getText().toString())) {
            sla.notifyDataSetChanged();
            return;
        }
        // The query runs on a new thread per keystroke; the query text is read from the field when
        // the thread runs, not when the key was pressed.
        new Thread() {
            @Override
            public void run() {

                db = DBManager.getDB();
                String sql = "select * from t_hospita where hos_name like ?";
                // Matches any hospital name containing the typed text, bound as a parameter
                // between % wildcards.
                Cursor c = db.rawQuery(sql, new String[]{"%" + et_hospital.getText().toString() + "%"});
                final List<Hospital> result = DBManager.hospitalToList(c);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared again on the UI thread so only this query's rows are shown; the
                        // adapter's list is only changed on the UI thread.
                        mListHospital.clear();
                        mListHospital.addAll(result);
                        sla.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    /**
     * 选择科室弹窗
     */
    public void showSelectDepartment() {
        // Like the hospital dialog, this replaces the shared dialog field and shows the dialog
        // before its views are wired.
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_select_diary_department, null);
        dialog.setView(view);
        dialog.show();

        RecyclerView rv_diary_dep = view.findViewById(R.id.rv_diary_depart);
        TextView tv_diary_selhos_cancel = view.findViewById(R.id.tv_diary_seldepart_cancel);

        et_depart = view.findViewById(R.id.et_diary_department);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_diary_dep.setLayoutManager(linearLayoutManager);
        selectDiaryDepartmentAdapter = new selectDiaryDepartmentAdapter(android.R.layout.simple_list_item_1, mListDiaryDepart);
        rv_diary_dep.setAdapter(selectDiaryDepartmentAdapter);
        //adapter add footView
        selectDiaryDepartmentAdapter.addFooterView(getFootView(rv_diary_dep));
        tv_diary_selhos_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        selectDiaryDepartmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a listed department sets both its name and departmentId.
                DiaryDepartment nowDep = mListDiaryDepart.get(position);
                tvVisitDepartment.setText(nowDep.dailyName);
                departmentId = nowDep.id;
                dialog.dismiss();
            }
        });
        et_hospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initHospitalData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each edit to the department search field starts a new search.
        et_depart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initDepartData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //搜索科室
    public void initDepartData() {
        // Same pattern as initHospitalData: empty text clears the list, otherwise a background
        // query refills it on the UI thread.
        mListDiaryDepart.clear();
        if (TextUtils.isEmpty(et_depart.getText().toString())) {
            selectDiaryDepartmentAdapter.notifyDataSetChanged();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                db = DBManager.getDB();
                String sql = "select * from t_hospital_entity where hospital_id=? and daily_name like ?";
                // Matches departments of the selected hospital whose daily_name contains the typed
                // text.
                Cursor c = db.rawQuery(sql, new String[]{String.valueOf(selectHospitalId), "%" + et_depart.getText().toString() + "%"});
                final List<DiaryDepartment> result = DBManager.departToList(c);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListDiaryDepart.clear();
                        mListDiaryDepart.addAll(result);
                        selectDiaryDepartmentAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    /**
     * Lets the user choose one of three sync modes, once, before the first save. The selection is
     * kept in the view tags ("1" selected, "0" not), and confirm stores it and then saves.
     */
    private void showSyncDialog() {
        syncDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_medical_record_sync, null);
        syncDialog.setView(view);

        ivOnlyWifi = (ImageView) view.findViewById(R.id.iv_only_wifi);
        ivWifiAndData = (ImageView) view.findViewById(R.id.iv_wifi_and_data);
        ivBothClosed = (ImageView) view.findViewById(R.id.iv_both_closed);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        // Same preferences file as the isFirst flag read by the save button.
        sharedPreferences = getSharedPreferences("wlanordata", Context.MODE_PRIVATE);
        String flag = sharedPreferences.getString("flag", "");
        editor = sharedPreferences.edit();

        // Stored "wifi_data" or "closed" preselects those options; any other value, including
        // none, preselects the first option.
        if ("wifi_data".equals(flag)) {
            ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_unchecked);
            ivWifiAndData.setImageResource(R.drawable.icon_wifidata_checked);
            ivBothClosed.setImageResource(R.drawable.icon_wifidata_unchecked);
            ivOnlyWifi.setTag("0");
            ivWifiAndData.setTag("1");
            ivBothClosed.setTag("0");
        } else if ("closed".equals(flag)) {
            ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_unchecked);
            ivWifiAndData.setImageResource(R.drawable.icon_wifidata_unchecked);
            ivBothClosed.setImageResource(R.drawable.icon_wifidata_checked);
            ivOnlyWifi.setTag("0");
            ivWifiAndData.setTag("0");
            ivBothClosed.setTag("1");
        } else {
            ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_checked);
            ivWifiAndData.setImageResource(R.drawable.icon_wifidata_unchecked);
            ivBothClosed.setImageResource(R.drawable.icon_wifidata_unchecked);
            ivOnlyWifi.setTag("1");
            ivWifiAndData.setTag("0");
            ivBothClosed.setTag("0");
        }


        // The three options act as a radio group: each tap checks one icon and clears the other
        // two, with the tags updated to match.
        ivOnlyWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_checked);
                ivWifiAndData.setImageResource(R.drawable.icon_wifidata_unchecked);
                ivBothClosed.setImageResource(R.drawable.icon_wifidata_unchecked);
                ivOnlyWifi.setTag("1");
                ivWifiAndData.setTag("0");
                ivBothClosed.setTag("0");
            }
        });
        ivWifiAndData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_unchecked);
                ivWifiAndData.setImageResource(R.drawable.icon_wifidata_checked);
                ivBothClosed.setImageResource(R.drawable.icon_wifidata_unchecked);
                ivOnlyWifi.setTag("0");
                ivWifiAndData.setTag("1");
                ivBothClosed.setTag("0");
            }
        });
        ivBothClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_unchecked);
                ivWifiAndData.setImageResource(R.drawable.icon_wifidata_unchecked);
                ivBothClosed.setImageResource(R.drawable.icon_wifidata_checked);
                ivOnlyWifi.setTag("0");
                ivWifiAndData.setTag("0");
                ivBothClosed.setTag("1");
            }
        });
        // Confirm maps the selected tag to "wifi", "wifi_data" or "closed", then dismisses and
        // saves; saving goes ahead whichever option is chosen.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(ivOnlyWifi.getTag().toString())) {
                    editor.putString("flag", "wifi");
                    editor.commit();
                } else if ("1".equals(ivWifiAndData.getTag().toString())) {
                    editor.putString("flag", "wifi_data");
                    editor.commit();
                } else if ("1".equals(ivBothClosed.getTag().toString())) {
                    editor.putString("flag", "closed");
                    editor.commit();
                }
                syncDialog.dismiss();
                saveMedicalRecords();
            }
        });
        Window window = syncDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        syncDialog.show();
    }

    //生成科室列表的 FootView，点击后使用输入的科室名
    public View getFootView(RecyclerView parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.department_footview, parent, false);
        View linear_add_depart = view.findViewById(R.id.tv_add_department);
        linear_add_depart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever is typed in the search field, and a null departmentId marks the
                // department as free text.
                tvVisitDepartment.setText(et_depart.getText().toString());
                departmentId = null;
                dialog.dismiss();
            }
        });
        return view;

    }
    /**
     * The viewer gets the placeholder-free list and the tapped index; its result under code 999 is
     * merged back in onActivityResult.
     */
    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(this, HealthInfoImageActivity.class);
        intent.putExtra("IMAGE_POSITION", position);
        intent.putExtra("currentUsedPhoto", (Serializable) currentUsedPhoto);
        intent.putExtra("dossierType", "1");
        intent.putExtra("imageType", "r");
        startActivityForResult(intent, 999);
    }
}
