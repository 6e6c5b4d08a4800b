/*
 * Creates a physical-examination record for the signed-in user or a linked member. The user picks
 * the person, a date, and either a hospital from a local search or a typed organisation name, then
 * attaches photos from a camera screen or a multi-image picker. Photos sit in `photos` behind a
 * placeholder at index 0, which the grid click, the viewer round trip and the save loop all skip.
 * On save, a one-time sync dialog may come first. A background thread then writes the record and
 * its attachments to SQLite, hands JSON strings to LogDao, and replaces this screen with the
 * detail screen for the new id.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.PhoneUtil;
import com.fenrivan.followup.entity.Hospital;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sql.LogDao;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.sqlentity.HealthPhysical;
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
 * 添加体检报告
 */
public class AddPhysicalExaminationActivity extends LoginIcareFilterActivity {

    @BindView(R.id.gridView)
    NoScrollGridView gridView;
    @BindView(R.id.ll_visit_name)
    LinearLayout llVisitName;
    @BindView(R.id.tv_visit_name)
    TextView tvVisitName;
    @BindView(R.id.ll_visit_date)
    LinearLayout llVisitDate;
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    @BindView(R.id.ll_visit_hospital)
    LinearLayout llVisitHospital;
    @BindView(R.id.tv_visit_department)
    EditText etVisitDepartment;
    @BindView(R.id.tv_visit_hospital)
    TextView etVisitHospital;
    @BindView(R.id.tv_rightImage)
    TextView tvRightImage;
    @BindView(R.id.cb_jigou)
    ToggleButton cb_jigou;
    @BindView(R.id.cb_hospial)
    ToggleButton cb_hospial;
    /**
     * Backs the visitor dialog's RecyclerView over `names`. It must exist before initVisitorsName
     * runs, because that method calls notifyDataSetChanged on it.
     */
    private AddPhysicalSelectVisitorsAdapter addRecordSelectVisitorsAdapter;
    /**
     * Visitor choices: the signed-in user first, then each linked member that has a non-empty
     * name. Rebuilt in place by initVisitorsName, so the adapter keeps the same list object.
     */
    private List<User> names = new ArrayList<>();
    private AddPhotoAdapter photoAdapter;
    private List<User> userList;
    private List<UserMember> userMemberList;
    /**
     * Index 0 is an empty placeholder added by initPhoto; real photos start at index 1. Code that
     * maps grid or viewer positions to this list relies on that offset.
     */
    private List<HealthAttachment> photos = new ArrayList<>(); // 图片
    /**
     * Generated once per activity instance. It is the record id, each attachment's dossier_id, the
     * key for both LogDao calls, and the extra handed to the detail screen.
     */
    private String dossierId = CommonlyUsedTools.getUUid();// 体检报告id
    public SharedPreferences sf_user;
    public SharedPreferences.Editor et_user;
    /**
     * Person the record is saved for: read from the "users" preferences, falling back to the
     * signed-in user's id.
     */
    public String userId;
    public String thisAge;
    private SharedPreferences sharedPreferences;
    HealthPhysical hd;
    /**
     * Shared by the visitor and hospital dialogs, so it always refers to whichever of the two was
     * opened last.
     */
    public AlertDialog dialog;
    /**
     * Shared across hospital dialogs. It is refilled only on the UI thread by initHospitalData, so
     * a freshly opened dialog first shows the previous search's results.
     */
    List<Hospital> mListHospital = new ArrayList<Hospital>();
    EditText et_hospital;
    selectDiaryHospitalAdapter sla;
    /**
     * One id generated per screen and written as attachment_id for every photo saved from it.
     */
    private String mFileId = PhoneUtil.generateUUID();
    private String thisDossier = "";
    private SharedPreferences sf;
    private SharedPreferences.Editor et, editor;
    private String isFirst;
    public AlertDialog syncDialog;
    private ImageView ivOnlyWifi;
    private ImageView ivWifiAndData;
    private ImageView ivBothClosed;
    SQLiteDatabase db;
    CustomDatePicker customDatePicker;
    /**
     * Copy of `photos` without the placeholder, sent to the image viewer. Its indexes are
     * therefore one less than grid positions.
     */
    List<HealthAttachment> currentUsedPhoto = new ArrayList<>();//大图片

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_physical_examination);
        ButterKnife.bind(this);

        // A flag of "1" launches capture straight away. The results arrive in onActivityResult
        // after onCreate returns, so photoAdapter, created later in this method by initPhoto,
        // already exists by then.
        flag1 = getIntent().getStringExtra("flag1");
        flag2 = getIntent().getStringExtra("flag2");
        if ("1".equals(flag1)) {
            flag1 = "0";
            // 判断有无相机权限
            if (com.fenrivan.followup.util.CommonlyUsedTools.isCameraCanUse()) {
                Intent intent = new Intent(AddPhysicalExaminationActivity.this, CameraWithGroup2Activity.class);
                intent.putExtra("physical", "1");
                // Request code 1004 routes the camera screen's result to the "kvList" branch of
                // onActivityResult.
                startActivityForResult(intent, 1004);
                ActivityCollector.addActivity(this);
            } else {
                showToast(getResources().getString(R.string.camera_note));
            }

        } else if ("1".equals(flag2)) {
            flag2 = "0";
            ArrayList<String> imgList = new ArrayList<String>();
            int maxNum = 9;//最多选择图片数量
            // Gallery picker without its own camera tile, up to 9 images, multi-select with no
            // preselection; request code 1003 routes the paths to onActivityResult.
            MultiImageSelector.create().showCamera(false).count(maxNum)
                    .multi().origin(imgList)
                    .start(AddPhysicalExaminationActivity.this, 1003);
        }
        setTitle("添加体检报告");
        mUser = getUser_2();

        thisAge = "0";
        db = DBManager.getDB();
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("保存");
        tv_rightImage.setTextColor(Color.parseColor("#47B04B"));
        // The first save shows the sync dialog, which saves on confirm. "isFirst" is set to
        // "false" before the dialog appears, so later saves call saveMedicalRecords directly.
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(AddPhysicalExaminationActivity.this, "tijianbaocun");  //友盟：体检报告页保存事件量
                sf = getSharedPreferences("wlanordata", Context.MODE_PRIVATE);
                et = sf.edit();
                isFirst = sf.getString("isFirst", "true");
                if ("true".equals(isFirst)) {
                    et.putString("isFirst", "false");
                    et.commit();
                    showSyncDialog();
                } else {
                    saveMedicalRecords();
                }
            }
        });
        sf_user = getSharedPreferences("users", Context.MODE_PRIVATE);
        // The signed-in user's id is the default when no "userId" is stored, so mUser must be
        // loaded before this line.
        userId = sf_user.getString("userId", mUser.getId());
        et_user = sf_user.edit();
        sharedPreferences = getSharedPreferences("maxSQLVersion", Context.MODE_PRIVATE);

        addRecordSelectVisitorsAdapter = new AddPhysicalSelectVisitorsAdapter(this, names);
        // cb_hospial and cb_jigou act as a pair: each listener sets the other toggle to the
        // opposite state. Setting the other toggle fires its listener, but that listener only
        // writes this toggle's current state back. CompoundButton does not notify when the state
        // does not change, so the pair does not loop.
        cb_hospial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means hospital mode: the hospital field is cleared and becomes the
                // input, picked through showSelectHospital. The department field stops taking
                // focus. Unchecked flips both fields the other way.
                if (isChecked) {
                    cb_jigou.setChecked(false);

                    etVisitHospital.setText("");
                    etVisitHospital.setHint("请输入");

                    etVisitDepartment.setHint("");
                    etVisitDepartment.setFocusable(false);
                    etVisitDepartment.setFocusableInTouchMode(false);
                } else {
                    cb_jigou.setChecked(true);
                    etVisitHospital.setHint("");
                    etVisitHospital.setText("");

                    etVisitDepartment.setHint("请输入");
                    etVisitDepartment.setFocusableInTouchMode(true);
                    etVisitDepartment.setFocusable(true);
                    etVisitDepartment.requestFocus();
                }
            }
        });
        cb_jigou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the cb_hospial listener: checking this enables typed entry in
                // etVisitDepartment and clears the hospital text.
                if (isChecked) {
                    cb_hospial.setChecked(false);

                    etVisitHospital.setHint("");
                    etVisitHospital.setText("");

                    etVisitDepartment.setHint("请输入");
                    etVisitDepartment.setFocusableInTouchMode(true);
                    etVisitDepartment.setFocusable(true);
                    etVisitDepartment.requestFocus();
                } else {
                    cb_hospial.setChecked(true);
                    etVisitHospital.setHint("请输入");

                    etVisitDepartment.setHint("");
                    etVisitDepartment.setText("");
                    etVisitDepartment.setFocusable(false);
                    etVisitDepartment.setFocusableInTouchMode(false);
                }
            }
        });
        // Order matters: initVisitorsName needs the adapter built above, and onClick's date case
        // needs the tag that initDatePicker sets.
        initVisitorsName();
        initPhoto();
        initDatePicker();
        helper = new FileHelper(getApplicationContext());
    }

    private String flag1, flag2;
    private void initPhoto() {
        // Placeholder row with empty id, URL and path; it occupies grid position 0.
        HealthAttachment photo = new HealthAttachment();
        photo.attachment_id = "";
        photo.attachment_url = "";
        photo.local_URL = "";
        photos.add(photo);
        photoAdapter = new AddPhotoAdapter(this, photos, db);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and is ignored here. For a real photo the viewer
                // gets an index one lower: tapping grid position 3 opens currentUsedPhoto index 2,
                // the same photo as photos index 3.
                if (position != 0) {
                    currentUsedPhoto.clear();
                    currentUsedPhoto.addAll(photos);
                    currentUsedPhoto.remove(0);//相册中不包括添加按钮
                    startImagePagerActivity(position - 1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a user or member edited elsewhere is reflected.
        // When the userId row is missing, the name and age come from mUser instead.
        db = DBManager.getDB();
        String queryUser = "select * from t_user where id=?";
        List<User> userList = DBManager.userToList(db.rawQuery(queryUser, new String[]{userId}));
        if (userList.size() > 0) {
            tvVisitName.setText(userList.get(0).name);
            thisAge = "" + CommonlyUsedTools.getAgeByBirthday(userList.get(0).birth_date);
        } else {
            tvVisitName.setText(mUser.getName());
            thisAge = "" + CommonlyUsedTools.getAgeByBirthday(mUser.getBirthDate());
        }
        // Rebuilds the visitor list so a member added through the dialog's add button appears
        // after returning here.
        initVisitorsName();
    }

    private FileHelper helper;
    //拍照 返回照片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, picker or viewer leaves photos unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (data == null) {
            return;
        }

        if (requestCode == 1004) {
            // Takes only the first KeyValueList in the returned "kvList" and appends each of its
            // paths as a new photo after the existing ones.
            KeyValueList keyValues = (KeyValueList) ((List) data.getSerializableExtra("kvList")).get(0);

            for (String local_url : keyValues.dataList) {
                HealthAttachment photo = new HealthAttachment();
                photo.local_URL = local_url;
                photo.dossier_type = "2";
                photos.add(photo);
            }
            photoAdapter.notifyDataSetChanged();
        } else if (requestCode == 1003) {
            // Picker results are appended only for RESULT_OK; each path in "select_result" becomes
            // a photo.
            if (resultCode == RESULT_OK) {
                List<String> pathList = data.getStringArrayListExtra("select_result");
                for (String s : pathList) {
                    HealthAttachment photo = new HealthAttachment();
                    photo.local_URL = s;
                    photo.dossier_type = "2";
                    photos.add(photo);
                }
                photoAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == 999) {
            List<HealthAttachment> photolist = (List<HealthAttachment>) data.getSerializableExtra("currentUsedPhoto");
            if (photolist != null) {
                // Copies file_type back from the viewer only when the counts line up, for example
                // 3 returned items against 4 entries here (placeholder plus 3). Item i then
                // updates photos i + 1. Any other count leaves the photos untouched.
                if (photolist.size() == photos.size() - 1) {
                    for (int i = 0; i < photolist.size(); i++) {
                        photos.get(i + 1).file_type = photolist.get(i).file_type;
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }

    }


    /**
     * 选择就诊人信息
     */
    private void showHeadDialog() {
        // Bottom sheet style dialog: width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) at the
        // bottom of the window, applied before show().
        dialog = new AlertDialog.Builder(AddPhysicalExaminationActivity.this).create();
        View view = View.inflate(AddPhysicalExaminationActivity.this, R.layout.dialog_select_visitor_bottom, null);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = view.findViewById(R.id.lv_visitors);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(addRecordSelectVisitorsAdapter);
        TextView tvAdd = view.findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button leaves this screen. The new member reaches the list through
                // onResume, which calls initVisitorsName.
                dialog.dismiss();
                Intent intent = new Intent(AddPhysicalExaminationActivity.this, HealthPersonInfoActivity.class);
                startActivity(intent);
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = -1;
        params.height = -2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * 选择就诊医院
     */
    public void showSelectHospital() {
        // Each call builds a new dialog and adapter but reuses mListHospital. The list stays as
        // the previous search left it until the user types.
        dialog = new AlertDialog.Builder(AddPhysicalExaminationActivity.this).create();
        View view = View.inflate(AddPhysicalExaminationActivity.this, R.layout.dialog_select_diary_hospital, null);
        dialog.setView(view);
        dialog.show();
        RecyclerView rv_diary_hospital = (RecyclerView) view
                .findViewById(R.id.rv_diary_hospital);
        TextView tv_diary_selhos_cancel = (TextView) view
                .findViewById(R.id.tv_diary_selhos_cancel);
        et_hospital = (EditText) view
                .findViewById(R.id.et_diary_hosname);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                AddPhysicalExaminationActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_diary_hospital.setLayoutManager(layoutManager);
        sla = new selectDiaryHospitalAdapter(
                android.R.layout.simple_list_item_1, mListHospital);
        rv_diary_hospital.setAdapter(sla);
        
        tv_diary_selhos_cancel.setOnClickListener((v) -> {
            dialog.dismiss();
        });
        // Choosing a hospital fills both the visible name and selectHospitalId; saveMedicalRecords
        // reads both in hospital mode.
        sla.setOnItemClickListener((adapter, v, position) -> {
                    Hospital tempModel = mListHospital.get(position);
                    etVisitHospital.setText(tempModel.hosName);
                    selectHospitalId = tempModel.id;
                    dialog.dismiss();
                }
        );

        // Every keystroke starts a new search thread; whichever finishes last sets the list
        // contents.
        et_hospital.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                initHospitalData();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Set only by picking from the hospital dialog; saveMedicalRecords stores it as hospital_id in
     * hospital mode.
     */
    String selectHospitalId;

    public void initHospitalData() {
        new Thread() {
            public void run() {
                db = DBManager.getDB();
                // Substring match on hos_name: text "abc" becomes the pattern %abc%, and empty
                // text gives %%, matching every row with a non-null name. The query runs off the
                // UI thread, and the list and adapter are touched only inside runOnUiThread.
                String queryDrugSql_3 = "select * from t_hospita where hos_name" +
                        " like ?";
                Cursor cursor = db.rawQuery(queryDrugSql_3,
                        new String[]{"%" + et_hospital.getText().toString() + "%"});
                final List<Hospital> result = DBManager.hospitalToList(cursor);
                AddPhysicalExaminationActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mListHospital.clear();
                        mListHospital.addAll(result);
                        sla.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    @OnClick(
            {R.id.ll_visit_name,
                    R.id.ll_visit_date,
                    R.id.tv_visit_hospital,
                    R.id.ll_visit_hospital})
    public void onClick(View view) {
        // ll_visit_hospital is bound to this handler but has no case, so tapping it does nothing.
        // The hospital dialog opens only from tv_visit_hospital while cb_hospial is checked.
        switch (view.getId()) {
            case R.id.ll_visit_name:
                showHeadDialog();
                break;
            case R.id.ll_visit_date:
                // Opens the picker at the date stored in the tag by initDatePicker, which must
                // have run first or getTag() is null.
                customDatePicker.show(tvVisitDate.getTag().toString());
                break;
            case R.id.tv_visit_hospital:
                if (cb_hospial.isChecked()) {
                    showSelectHospital();
                }
                break;

        }
    }

    private void initDatePicker() {
        // Today's date and time in "yyyy-MM-dd HH:mm". The date part becomes the tag, and the full
        // value is the picker's upper bound.
        String s = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        tvVisitDate.setTag(s.split(" ")[0]);
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Keeps only the text before the space, so a "yyyy-MM-dd HH:mm" value becomes
                // "yyyy-MM-dd". Only the label changes; the tag keeps its initial date.
                tvVisitDate.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", s); // 初始化日期格式：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    /**
     * 保存体检报告
     */
    private void saveMedicalRecords() {
        // Checks run in order and stop at the first failure with a toast: person, then date, then
        // the hospital name or typed organisation, depending on which toggle is on.
        if (TextUtils.isEmpty(tvVisitName.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择就诊人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tvVisitDate.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择体检日期", Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        hd = new HealthPhysical();
        hd.id = dossierId;
        hd.physical_date = tvVisitDate.getText().toString();

        // Hospital mode stores the picked id and name with org_type "1". Otherwise the typed text
        // becomes the hospital name, with an empty hospital_id and org_type "2".
        if (cb_hospial.isChecked()) {
            if (TextUtils.isEmpty(etVisitHospital.getText().toString())) {
                Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
                return;
            }
            hd.hospital_id = selectHospitalId;
            hd.hospital = etVisitHospital.getText().toString();
            hd.org_type = "1";
        } else {
            if (TextUtils.isEmpty(etVisitDepartment.getText().toString())) {
                Toast.makeText(getApplicationContext(), "填写体检机构", Toast.LENGTH_SHORT).show();
                return;
            }
            hd.hospital = etVisitDepartment.getText().toString();
            hd.hospital_id = "";
            hd.org_type = "2";
        }

        hd.user_id = userId;
        hd.disable = "0";
        hd.create_user = mUser.getId();
        hd.create_time = simpleDateFormat.format(new Date());
        hd.is_encryption = "0";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        hd.last_update_time = sdf.format(curDate);
        // The progress indicator is dismissed on the UI thread only after all database and LogDao
        // work finishes.
        showProgress();
        new Thread() {
            public void run() {
                try {
                    String updateAppVersionSql = "insert into t_health_physical(" +
                            "id,org_type,physical_date,hospital_id,hospital,user_id,disable," +
                            "create_user,create_time,is_encryption,BeLong_userID," +
                            "last_update_time) values(?,?,?,?,?,?,?,?,?,?,?,?)";
                    // Column list and argument array have 12 entries each in the same order;
                    // BeLong_userID receives the signed-in user's id, not userId.
                    db.execSQL(updateAppVersionSql, new Object[]{hd.id, hd.org_type,
                            hd.physical_date, hd.hospital_id,
                            hd.hospital, hd.user_id,
                            hd.disable, hd.create_user,
                            hd.create_time,
                            hd.is_encryption, mUser.getId(),
                            hd.last_update_time});
                    // Log payload for the record, built by string concatenation with each field
                    // quoted. It holds the same values as the row just inserted.
                    thisDossier = "{" +
                            "\"f\": \"0\"," +
                            "\"t\": \"health_physical\"," +
                            "\"c\": {}," +
                            "\"j\": {" +
                            "\"id\": \"" + hd.id +
                            "\",\"physical_date\": \"" + hd.physical_date +
                            "\",\"hospital_id\": \"" + hd.hospital_id +
                            "\",\"hospital\": \"" + hd.hospital +
                            "\",\"user_id\": \"" + hd.user_id +
                            "\",\"disable\": \"" + hd.disable +
                            "\",\"org_type\": \"" + hd.org_type +
                            "\",\"create_user\": \"" + hd.create_user +
                            "\",\"last_update_time\": \"" + hd.last_update_time +
                            "\",\"create_time\": \"" + hd.create_time +
                            "\",\"is_encryption\": \"" + hd.is_encryption + "\"}}";
                    // Starts at 1 to skip the placeholder. Each photo gets a fresh id, this
                    // record's dossierId, the shared mFileId and its own upload time.
                    for (int i = 1; i < photos.size(); i++) {
                        HealthAttachment photo = new HealthAttachment();
                        photo.id = CommonlyUsedTools.getUUid();
                        photo.dossier_id = dossierId;
                        photo.dossier_type = "2";
                        photo.file_type = photos.get(i).file_type;
                        photo.attachment_id = mFileId;
                        photo.attachment_url = null;
                        photo.local_URL = photos.get(i).local_URL;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String upload_time = simpleDateFormat.format(new Date());
                        // The insert has no column list, so its nine values must follow the
                        // table's column order: id, dossier_id, dossier_type, file_type,
                        // attachment_id, attachment_url, local_URL, the signed-in user's id,
                        // upload_time.
                        String insetPhotoMax = "insert into t_health_attachment values(?,?,?,?,?,?,?,?,?)";
                        db.execSQL(insetPhotoMax, new Object[]{photo.id, photo.dossier_id,
                                photo.dossier_type, photo.file_type, photo.attachment_id,
                                photo.attachment_url, photo.local_URL, mUser.getId(), upload_time});
                        String thisAttachment = "{\"f\": \"0\",\"t\": \"health_attachment\"," +
                                "\"c\": {},\"j\": {\"id\": \"" + photo.id + "\"," +
                                "\"dossier_id\": \"" + photo.dossier_id +
                                "\",\"dossier_type\": \"" + photo.dossier_type +
                                "\",\"file_type\": \"" + photo.file_type +
                                "\",\"attachment_id\": \"" + photo.attachment_id +
                                "\",\"attachment_url\": " + photo.attachment_url +
                                ",\"upload_time\": \"" + upload_time + "\"}}";
                        LogDao.getIns().insertAlone(dossierId, "", thisAttachment);//图片
                    }
                    // Each attachment entry goes through insertAlone inside the loop; the record
                    // entry goes through insert once, after all attachments.
                    LogDao.getIns().insert(dossierId, "", thisDossier);//体检报告
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The UI step sits after the try/catch, so the detail screen opens for dossierId
                // and this screen finishes even when a database call threw.
                AddPhysicalExaminationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        Intent intent = new Intent(AddPhysicalExaminationActivity.this,
                                MedicalPhysicalExDetailActivity.class);
                        intent.putExtra("dossierId", dossierId);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }.start();
    }


    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化就诊人名称
     */
    private void initVisitorsName() {
        // Clearing and refilling the same list keeps the adapter's reference valid. The signed-in
        // user is always first and carries only an id and a name.
        names.clear();

        db = DBManager.getDB();

        User user = new User();
        user.id = mUser.getId();
        user.name = mUser.getName();
        names.add(user);

        //查询关联的成员
        String queryUserMember = "select * from t_user_member where unified_user_id=?";
        userMemberList = DBManager
                .userMemberToList(db.rawQuery(queryUserMember, new String[]{mUser.getId()}));
        // One query per member row, matched by user_id against t_user. Members whose user row is
        // missing or nameless are left out.
        for (UserMember userMember : userMemberList) {
            String queryUser = "select * from t_user where id=?";
            userList = DBManager.userToList(db.rawQuery(queryUser,
                    new String[]{String.valueOf(userMember.user_id)}));
            for (int i = 0; i < userList.size(); i++) {
                if (!TextUtils.isEmpty(userList.get(i).name)) {
                    names.add(userList.get(i));
                }
            }
        }
        addRecordSelectVisitorsAdapter.notifyDataSetChanged();
    }

    /**
     * 保存体检报告时选择同步方式
     */
    private void showSyncDialog() {
        syncDialog = new AlertDialog.Builder(AddPhysicalExaminationActivity.this).create();
        View view = View.inflate(AddPhysicalExaminationActivity.this, R.layout
                .dialog_medical_record_sync, null);
        syncDialog.setView(view);
        ivOnlyWifi = (ImageView) view.findViewById(R.id.iv_only_wifi);
        ivWifiAndData = (ImageView) view.findViewById(R.id.iv_wifi_and_data);
        ivBothClosed = (ImageView) view.findViewById(R.id.iv_both_closed);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        // Reassigns the shared sharedPreferences field from "maxSQLVersion" to "wlanordata" for
        // the rest of the activity's life.
        sharedPreferences = getSharedPreferences("wlanordata", Context.MODE_PRIVATE);
        String flag = sharedPreferences.getString("flag", "");
        editor = sharedPreferences.edit();
        // A stored "wifi_data" or "closed" preselects that option. Any other value, including none
        // or "wifi", preselects the first option.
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
        // Each option's click sets all three images and tags, so exactly one tag is "1" at a time.
        // Confirm reads the tags, not the images.
        ivOnlyWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
                ivOnlyWifi.setImageResource(R.drawable.icon_wifidata_unchecked);
                ivWifiAndData.setImageResource(R.drawable.icon_wifidata_unchecked);
                ivBothClosed.setImageResource(R.drawable.icon_wifidata_checked);
                ivOnlyWifi.setTag("0");
                ivWifiAndData.setTag("0");
                ivBothClosed.setTag("1");
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves the choice as "wifi", "wifi_data" or "closed", then runs the normal save
                // with its validation. A failed validation leaves the choice stored.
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
        // Full width, content height, centred; unlike the visitor dialog it is not attached to the
        // bottom edge.
        Window window = syncDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        syncDialog.show();
    }

    /**
     * 打开Image预览
     * @param position
     */
    private void startImagePagerActivity(int position) {
        // Request code 999 sends the returned "currentUsedPhoto" list to the file_type copy in
        // onActivityResult. The position indexes currentUsedPhoto, which has no placeholder.
        Intent intent = new Intent(this, HealthInfoImageActivity.class);
        intent.putExtra("IMAGE_POSITION", position);
        intent.putExtra("currentUsedPhoto", (Serializable) currentUsedPhoto);
        intent.putExtra("dossierType", "2");
        intent.putExtra("imageType", "p");
        startActivityForResult(intent, 999);
    }
}
