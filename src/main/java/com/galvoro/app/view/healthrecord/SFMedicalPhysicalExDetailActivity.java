/*
 * Shows one physical-exam record of the logged-in user by combining rows from the local SQLite
 * tables with the exam item list fetched over the network by csmHealingId. From here the user can
 * open each item, manage photos attached to the record, lock or unlock the record with a hashed
 * password, sync it, share a link, or search for a doctor. Each write this screen makes to
 * t_health_physical or t_health_attachment is followed by a JSON log entry through LogDao: "f" is
 * 0 for insert, 1 for update and 2 for delete, "c" holds the match keys and "j" the written
 * values. onCreate must set db and mUser before any query runs, and refreshUI re-reads the record
 * and its photos on each resume and after the network load. Database and network calls run on
 * worker threads, which return to the UI with runOnUiThread to switch the locked, unlocked and
 * header blocks.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.SearchDocList4Json;
import com.galvoro.app.entity.SearchDocPost;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sql.LogDao;
import com.galvoro.app.sql.VersionDao;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.sqlentity.HealthPassword;
import com.galvoro.app.sqlentity.HealthPhysical;
import com.galvoro.app.sqlentity.Log;
import com.galvoro.app.sqlentity.User;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.view.ask.SearchDoctorActivity;
import com.galvoro.app.view.healthfile.KeyValueList;
import com.ixveren.album.GlideEngine;
import com.ixveren.luban.Luban;
import com.ixveren.luban.OnNewCompressListener;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.camera.Camera3Activity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import net.sourceforge.simcpux.MD5Util;

/**
 * mUser is not declared here, so it is inherited from the parent class. It is assigned in
 * initView, and every user-scoped query below filters on its id through the BeLong_userID column.
 */
public class SFMedicalPhysicalExDetailActivity extends LoginIcareFilterActivity {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    @BindView(R.id.tv_visit_hospital)
    TextView tvVisitHospital;
    @BindView(R.id.tv_visit_department)
    TextView tvVisitDepartment;
    @BindView(R.id.ll_not_encryption)
    LinearLayout llNotEncryption;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_encryption_part)
    LinearLayout llEncryptionPart;
    @BindView(R.id.ll_visitor)
    LinearLayout llVisitor;
    @BindView(R.id.tv_visitor_name)
    TextView tvVisitorName;
    @BindView(R.id.tv_visitor_age)
    TextView tvVisitorAge;
    @BindView(R.id.et_password_m)
    EditText etPassword;
    @BindView(R.id.tv_find_pass)
    TextView tv_find_pass;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.ll_synchronization)
    LinearLayout llSynchronization;
    @BindView(R.id.tv_rightImage)
    TextView tvRightImage;
    @BindView(R.id.ll_photo_modify)
    LinearLayout ll_photo_modify;
    @BindView(R.id.ll_zxys)
    LinearLayout ll_zxys;
    @BindView(R.id.tv_modify_ok)
    TextView tv_modify_ok;
    @BindView(R.id.tv_image_type)
    TextView tv_image_type;
    @BindView(R.id.tv_healthimage_del)
    TextView tv_healthimage_del;
    @BindView(R.id.ll_advice)
    LinearLayout ll_advice;
    @BindView(R.id.tv_advice)
    TextView tv_advice;
    @BindView(R.id.tv_zj_doct)
    TextView tv_zj_doct;
    @BindView(R.id.tv_zj_date)
    TextView tv_zj_date;
    @BindView(R.id.tv_sh_doct)
    TextView tv_sh_doct;
    @BindView(R.id.tv_sh_date)
    TextView tv_sh_date;

    /**
     * Holds the password log JSON built in the encryption dialog. It is first the jsonRecords
     * wrapper sent to the server, then it is replaced by the single record written to the local
     * log when that submit fails.
     */
    private String content;
    private LogDao logDao;
    /**
     * Compression engine handed to the picture selector. Luban skips files under 100 KB (the
     * ignoreBy value) and hands each result path back through the selector's callback.
     */
    private CompressFileEngine compressFileEngine = (context, list, call) ->
            Luban.with(context).load(list).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String s, File file) {
                    LogUtils.i(file);
                    // The callback can be null, so it is checked before use. On success the
                    // compressed file's absolute path is returned under the source key s.
                    if (call != null) {
                        call.onCallback(s, file.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String s, Throwable e) {
                    // On failure the callback gets a null path for the same key, and the error is
                    // only logged.
                    if (call != null) {
                        call.onCallback(s, null);
                    }
                    LogUtils.e(e);
                }
            }).launch();
    /**
     * Single handle from DBManager, used both on the UI thread and on the worker threads started
     * below.
     */
    private SQLiteDatabase db;
    /**
     * Id of the t_health_physical row shown here. It is also the dossier key for attachments and
     * for every log entry written by this screen.
     */
    private String dossierId;
    private SFPhysicalAdapter sfDiseaseAdapter;
    /**
     * Reassigned by three separate worker threads. Only the first row's password hash is ever
     * compared.
     */
    private List<HealthPassword> healthPasswordList;
    private PhotoAdapter photoAdapter;
    /**
     * Local sync version read in onCreate and passed to the server as the starting point for
     * incremental updates. It is not refreshed after VersionDao stores a newer version.
     */
    private int maxSQLVersion;
    /**
     * The "location" preferences hold the unlock flag. The value "0" under dossierPassword means
     * the user has entered the correct password, and the key is not tied to a single dossier.
     */
    SharedPreferences shar;
    String dossierPassword;
    /**
     * Id of the t_user row linked to this record, filled by initPersonalInfo and passed on when
     * the visitor block is tapped.
     */
    private String personInfoUserId;
    private String csmHealingId;
    /**
     * Backing list of the photo grid. Index 0 is always a placeholder with an empty attachment_url
     * that acts as the add tile, so real attachments start at index 1.
     */
    private List<HealthAttachment> photos = new ArrayList<>();
    /**
     * Shared attachment_id given to each new attachment row. It starts as a fresh id and is
     * replaced by the first stored attachment's id once one exists, so all photos of this record
     * share one group id.
     */
    private String mFileId = PhoneUtil.generateUUID();
    /**
     * Exam items shown in listView. The adapter keeps this same list instance, so it is cleared
     * and refilled rather than reassigned.
     */
    private List<CsmPhysicalInfo4Json.DiseaseCourse> dcList = new ArrayList<>();
    public AlertDialog dialog;
    /**
     * Result of submitting the new password to the server. Its success flag decides whether the
     * password record is also kept in the local log.
     */
    private SQLResult4Json sqlr4j;
    private Activity mContext;
    private IWXAPI api;
    public AlertDialog removePasswordDialog;
    /**
     * True while the photo grid is in selection mode, entered by a long press. In that mode a tap
     * toggles a photo's checked flag instead of opening the viewer.
     */
    boolean isModify = false;
    /**
     * Image type code handed to GridViewAdapter for the type picker popup.
     */
    String imageType = "r";
    /**
     * Type tiles per popup page. With number_columns at 4, each page shows three rows of four.
     */
    public static int item_grid_num = 12;
    public static int number_columns = 4;
    /**
     * Number of popup pages and the currently shown page. curIndex is used both to move the dot
     * highlight and to map a tile position back into imageTypeList.
     */
    private int pageCount;
    private int curIndex = 0;
    ViewPager viewPager;
    LinearLayout mLlDot;
    PopupWindow mPopupWindow;
    /**
     * Attachment type dictionary entries of dict_type 12, in sort_code order, loaded by initData.
     */
    List<HealthInfoSelectDict> imageTypeList = new ArrayList<>();
    private List<GridView> gridList = new ArrayList<>();
    /**
     * Type code last chosen in the popup and written to file_type for each selected photo.
     */
    String dictCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_physical_exam_detail);
        ButterKnife.bind(this);
        mContext = this;
        // Creates the WeChat API client and registers the app id with it before any share is
        // attempted.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        VersionDao versionDao = VersionDao.getIns();
        logDao = LogDao.getIns();
        // Both extras are expected from the caller. dossierId keys all local queries, while
        // csmHealingId is only used for the network load.
        dossierId = getIntent().getStringExtra("dossierId");
        csmHealingId = getIntent().getStringExtra("csmHealingId");
        db = DBManager.getDB();
        // 获取保存的密码
        shar = getSharedPreferences("location", Context.MODE_PRIVATE);
        // Reads the unlock flag now, and onResume reads it again so a value written while another
        // screen was in front is picked up.
        dossierPassword = shar.getString("dossierPassword", null);
        setTitle("体检报告");
        // initView must run before the next line, because it assigns mUser, which selectByUserId
        // needs.
        initView();
        maxSQLVersion = versionDao.selectByUserId(mUser.getId());
        // The progress shown here is dismissed in loadCsmDossier's UI callback, whether the
        // request succeeds or fails.
        DialogUtil.showProgress(this);
        loadCsmDossier();
    }

    private void initView() {
        // initData only needs db, which onCreate set just before, so it can run before mUser is
        // assigned.
        initData();
        mUser = getUser_2();
        tvRightImage.setText("移除密码");
        tvRightImage.setTextColor(Color.parseColor("#47B04B"));
        // The right header text acts as the remove-password button. initPersonalInfo shows it only
        // when the record is encrypted.
        tvRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removePasswordDialog();
            }
        });

        // The adapter starts on the empty dcList. Its height is measured again after
        // loadCsmDossier fills the list, because the ListView is sized to the full height of its
        // children.
        sfDiseaseAdapter = new SFPhysicalAdapter(this, dcList);
        listView.setAdapter(sfDiseaseAdapter);
        setListViewHeightBasedOnChildren(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's dc_flag picks the detail screen: ris, lis, emr, exa4 and exa2 each
                // open their own activity with the item id. sum and any other value do nothing.
                if ("ris".equals(dcList.get(position).dc_flag)) {
                    Intent intent = new Intent(SFMedicalPhysicalExDetailActivity.this, RisInfoActivity.class);
                    intent.putExtra("dcId", dcList.get(position).dc_id);
                    intent.putExtra("titleName", "体检报告");
                    startActivity(intent);
                } else if ("lis".equals(dcList.get(position).dc_flag)) {
                    Intent intent = new Intent(SFMedicalPhysicalExDetailActivity.this, LisInfoActivity.class);
                    intent.putExtra("dcId", dcList.get(position).dc_id);
                    intent.putExtra("titleName", "体检报告");
                    startActivity(intent);
                } else if ("emr".equals(dcList.get(position).dc_flag)) {
                    Intent intent = new Intent(SFMedicalPhysicalExDetailActivity.this, EmrInfoActivity.class);
                    intent.putExtra("dcId", dcList.get(position).dc_id);
                    intent.putExtra("titleName", "体检报告");
                    startActivity(intent);
                } else if ("sum".equals(dcList.get(position).dc_flag)) {
                    // 总检项不跳转
                } else if ("exa4".equals(dcList.get(position).dc_flag)) {
                    Intent intent = new Intent(SFMedicalPhysicalExDetailActivity.this, ExaInfoActivity.class);
                    intent.putExtra("dcId", dcList.get(position).dc_id);
                    intent.putExtra("titleName", "体检报告");
                    startActivity(intent);
                } else if ("exa2".equals(dcList.get(position).dc_flag)) {
                    Intent intent = new Intent(SFMedicalPhysicalExDetailActivity.this, ExaInfo2Activity.class);
                    intent.putExtra("dcId", dcList.get(position).dc_id);
                    intent.putExtra("titleName", "体检报告");
                    startActivity(intent);
                }
            }
        });

        // 忘记密码
        tv_find_pass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_find_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SFMedicalPhysicalExDetailActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                // The activity finishes after opening the forgotten-password screen, so the record
                // is loaded fresh when it is opened again.
                finish();
            }
        });

        tv_modify_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves selection mode. Setting checked back to an empty string clears both the
                // "0" and "1" states that the long press and taps had set.
                ll_photo_modify.setVisibility(View.GONE);
                ll_zxys.setVisibility(View.VISIBLE);
                isModify = false;
                for (int i = 0; i < photos.size(); i++) {
                    photos.get(i).checked = "";
                }
                photoAdapter.notifyDataSetChanged();
            }
        });

        tv_image_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A popup that is already open is dismissed first and the page reset, so only one
                // popup is ever shown.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    curIndex = 0;
                }
                showPopupWindow();
            }
        });

        tv_healthimage_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the photos marked "1". When nothing is selected, a toast is shown instead
                // of the confirmation dialog.
                int i1 = 0;
                for (int i = 0; i < photos.size(); i++) {
                    if ("1".equals(photos.get(i).checked)) {
                        i1 = i1 + 1;
                    }
                }
                if (i1 > 0) {
                    new AlertDialog.Builder(SFMedicalPhysicalExDetailActivity.this)
                            .setTitle("删除图片")
                            .setMessage("删除后不可恢复，是否确定删除?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Each selected row is deleted and logged as its own f 2 entry
                                    // keyed by id, before the list is rebuilt from the table.
                                    for (int i = 0; i < photos.size(); i++) {
                                        if ("1".equals(photos.get(i).checked)) {
                                            String sql = "delete from t_health_attachment where id=?";
                                            db.execSQL(sql, new Object[]{photos.get(i).id});
                                            String log = "{\"f\": \"2\",\"t\": \"health_attachment\",\"c\": {\"id\":\"" + photos.get(i).id + "\"},\"j\": {}}";
                                            LogDao.getIns().insert(dossierId, "", log);
                                        }
                                    }
                                    // The record's last update time is touched once per batch.
                                    // initPhoto then reloads the rows, which also drops the
                                    // checked flags.
                                    updateLastTime();
                                    initPhoto();
                                    ll_photo_modify.setVisibility(View.GONE);
                                    ll_zxys.setVisibility(View.VISIBLE);
                                    showToast("删除成功");
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    showToast("请至少选择一张图片");
                }
            }
        });
    }

    public void showPopupWindow() {
        curIndex = 0;
        View contentView = LayoutInflater.from(this).inflate(R.layout.healthimage_type_puw, null, false);
        viewPager = (ViewPager) contentView.findViewById(R.id.healthinfoimage_view_pager);
        mLlDot = (LinearLayout) contentView.findViewById(R.id.ll_dot);
        // 计算要展示的分页数
        pageCount = (int) Math.ceil((imageTypeList.size()) * 1.0 / item_grid_num);
        gridList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            GridView grid = new GridView(this);
            GridViewAdapter adapter = new GridViewAdapter(imageTypeList, i, this, imageType, item_grid_num, tv_image_type.getText().toString());
            grid.setNumColumns(number_columns);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Nothing changes unless at least one photo is marked "1"; otherwise the user
                    // is asked to pick one.
                    int i = 0;
                    for (int j = 0; j < photos.size(); j++) {
                        if ("1".equals(photos.get(j).checked)) {
                            i = i + 1;
                        }
                    }
                    if (i > 0) {
                        // Maps the tapped tile to the full list through the page index. For
                        // example, position 3 on page 1 gives index 3 + 1 × 12, which is 15.
                        HealthInfoSelectDict dict = imageTypeList.get(position + curIndex * item_grid_num);
                        dictCode = dict.dictCode;
                        // The popup is dismissed and the page reset before the update, so the next
                        // popup opens on page 0.
                        mPopupWindow.dismiss();
                        curIndex = 0;
                        for (int j = 0; j < photos.size(); j++) {
                            if ("1".equals(photos.get(j).checked)) {
                                // Writes the chosen type to each selected attachment and logs it
                                // as an f 1 update keyed by id.
                                String sql = "update t_health_attachment set file_type=? where id=?";
                                db.execSQL(sql, new Object[]{dictCode, photos.get(j).id});
                                String log = "{\"f\": \"1\",\"t\": \"health_attachment\",\"c\": {\"id\": \"" + photos.get(j).id + "\"},\"j\": {\"file_type\": \"" + dictCode + "\"}}";
                                LogDao.getIns().insert(dossierId, "", log);
                            }
                        }
                        updateLastTime();
                        initPhoto();
                        ll_photo_modify.setVisibility(View.GONE);
                        ll_zxys.setVisibility(View.VISIBLE);
                        isModify = false;
                        showToast("修改成功");
                    } else {
                        showToast("请至少选择一张图片");
                    }
                }
            });
            gridList.add(grid);
        }
        // The pager holds one GridView per page. setOvalLayout then builds the matching dot row
        // and ties page changes to curIndex.
        viewPager.setAdapter(new ViewPagerAdapter(gridList));
        setOvalLayout();

        // The popup is created focusable and with a transparent background so that touches outside
        // it close it, then shown at the bottom of the screen.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));  //要为popupWindow设置一个背景才有效
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(tv_image_type, Gravity.BOTTOM, 0, 0);
    }

    public void setOvalLayout() {
        // One dot per page goes into the freshly inflated dot row, so the dot count always equals
        // pageCount.
        for (int i = 0; i < pageCount; i++) {
            mLlDot.addView(LayoutInflater.from(this).inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        if (pageCount > 0) {
            // Guarded because with no types there is no first dot to highlight.
            mLlDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                mLlDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                // curIndex still holds the previous page while its dot is cleared above; it is
                // updated only after the new dot is marked.
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
    }

    public void initData() {
        // Loads the image type dictionary for the popup. This is a global table, so it is not
        // filtered by user.
        String sql = "select * from t_dictionary where dict_type='12' order by sort_code";
        Cursor cursor = db.rawQuery(sql, null);
        imageTypeList.clear();
        imageTypeList.addAll(DBManager.dictToList(cursor));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming always leaves selection mode. refreshUI below rebuilds the photo list, which
        // removes any checked flags.
        isModify = false;
        // 获取保存的密码
        shar = getSharedPreferences("location", Context.MODE_PRIVATE);
        dossierPassword = shar.getString("dossierPassword", null);
        // Reloads the record header and photos, because the edit, visitor and image screens opened
        // from here can change them.
        refreshUI();
    }

    public void refreshUI() {
        // The header is filled first, then the photo grid is rebuilt from t_health_attachment.
        initPersonalInfo();
        initPhoto();
    }

    /**
     * 初始化个人信息
     */
    private void initPersonalInfo() {
        // Loads the record only if it belongs to the current user. If the record or its linked
        // user row is missing, nothing on screen is changed.
        String sql = "select * from t_health_physical where id=? and BeLong_userID=?";
        Cursor cursor = db.rawQuery(sql, new String[]{dossierId, mUser.getId()});
        List<HealthPhysical> healthPhysicalList = DBManager.healthPhysicalToList(cursor);
        if (healthPhysicalList.size() > 0) {
            String sql1 = "select * from t_user where id=? and BeLong_userID=?";
            // The visitor is the t_user row named by the record's user_id, again limited to the
            // current owner.
            Cursor cursor1 = db.rawQuery(sql1, new String[]{healthPhysicalList.get(0).user_id, mUser.getId()});
            List<User> userList = DBManager.userToList(cursor1);
            if (userList.size() > 0) {
                personInfoUserId = userList.get(0).id;
                tvVisitorName.setText(userList.get(0).name);
                // The age is computed from birth_date only when that value is non-empty; otherwise
                // the age text is cleared.
                if (userList.get(0).birth_date != null && !"".equals(userList.get(0).birth_date)) {
                    tvVisitorAge.setText(CommonlyUsedTools.getAgeByBirthday(userList.get(0).birth_date) + "岁");
                } else {
                    tvVisitorAge.setText("");
                }
                if (!TextUtils.isEmpty(healthPhysicalList.get(0).physical_date)) {
                    // Expects physical_date as three dash-separated parts (year, month, day),
                    // which are joined with the Chinese year, month and day markers.
                    String[] visitDate = healthPhysicalList.get(0).physical_date.split("-");
                    tvVisitDate.setText(visitDate[0] + "年" + visitDate[1] + "月" + visitDate[2] + "日");
                } else {
                    tvVisitDate.setText("");
                }
                if (TextUtils.isEmpty(healthPhysicalList.get(0).hospital)) {
                    tvVisitHospital.setText("");
                } else {
                    tvVisitHospital.setText(healthPhysicalList.get(0).hospital);
                }

                // The advice block appears only for records linked to a CSM healing id. Its HTML
                // text goes through HtmlWithSpecial before display.
                if (!TextUtils.isEmpty(healthPhysicalList.get(0).csm_healing_id)) {
                    ll_advice.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(healthPhysicalList.get(0).general_examination_suggestion)) {
                        tv_advice.setText(CommonlyUsedTools.HtmlWithSpecial(healthPhysicalList.get(0).general_examination_suggestion));
                    } else {
                        tv_advice.setText("");
                    }
                } else {
                    ll_advice.setVisibility(View.GONE);
                    tv_advice.setText("");
                }

                // 如果没有加密
                if ("0".equals(healthPhysicalList.get(0).is_encryption)) {
                    llHeadGroupRight.setVisibility(View.VISIBLE);
                    tvRightImage.setVisibility(View.GONE);
                    llEncryptionPart.setVisibility(View.GONE);
                    llNotEncryption.setVisibility(View.VISIBLE);
                    ll_zxys.setVisibility(View.VISIBLE);
                } else if ("0".equals(dossierPassword)) {
                    tvRightImage.setVisibility(View.VISIBLE);
                    llHeadGroupRight.setVisibility(View.GONE);
                    llEncryptionPart.setVisibility(View.GONE);
                    llNotEncryption.setVisibility(View.VISIBLE);
                    ll_zxys.setVisibility(View.VISIBLE);
                } else {
                    tvRightImage.setVisibility(View.VISIBLE);
                    llHeadGroupRight.setVisibility(View.GONE);
                    llEncryptionPart.setVisibility(View.VISIBLE);
                    llNotEncryption.setVisibility(View.GONE);
                    ll_zxys.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initPhoto() {
        // Rebuilds the list from scratch with the add placeholder first, so grid position 0 is
        // always the add tile.
        photos.clear();
        HealthAttachment photo = new HealthAttachment();
        photo.attachment_url = "";
        photos.add(photo);
        String sql = "select * from t_health_attachment where dossier_id=? and BeLong_userID=?";
        Cursor cursor = db.rawQuery(sql, new String[]{dossierId, mUser.getId()});
        photos.addAll(DBManager.healthAttachmentToList(cursor));
        // Adopts the first stored attachment's group id, so later uploads join the same group;
        // with no rows, the id from the field initializer is kept.
        if (photos != null && photos.size() > 1) {
            mFileId = photos.get(1).attachment_id;
        }
        // A new adapter and new listeners are installed on each rebuild, and the grid height is
        // recomputed for the new count.
        photoAdapter = new PhotoAdapter(this, photos, db, "12");
        gridView.setAdapter(photoAdapter);
        setGrideViewHeightBasedOnChildren(gridView);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 opens the upload dialog. Other positions open the viewer at position - 1,
            // because initImageUrl's array has no placeholder.
            if (position == 0) {
                showMultiSelectPhotoDialog();
            } else {
                if (!isModify) {
                    startImagePagerActivity(position - 1, initImageUrl());
                } else {
                    // In selection mode only "0" and "1" toggle. The placeholder also gets "0"
                    // from the long press, so it is never treated as selected by the checks above.
                    String checked = photos.get(position).checked;
                    if ("1".equals(checked)) {
                        photos.get(position).checked = "0";
                    } else if ("0".equals(checked)) {
                        photos.get(position).checked = "1";
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        // A long press enters selection mode, shows the edit bar in place of the doctor bar, and
        // marks every item "0". The press is consumed so no click follows.
        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            ll_photo_modify.setVisibility(View.VISIBLE);
            ll_zxys.setVisibility(View.GONE);
            isModify = true;
            initPhotoList();
            return true;
        });
    }

    /**
     * 展示选择照片对话框
     */
    private void showMultiSelectPhotoDialog() {
        String cancel = "取消";
        String[] stringItems = {"手机相册", "手机拍照"};
        new AlertDialog.Builder(this)
                .setTitle("上传图片资料")
                .setItems(stringItems, (dialog, which) -> {
                    // Item 0 picks from the gallery. Item 1 opens the camera once the camera
                    // permission is granted, with request code 1004, whose result onActivityResult
                    // handles.
                    switch (which) {
                        case 0: // 相册
                            choosePic();
                            break;
                        case 1: // 拍照
                            //打开定制的相机界面
                            PermissionUtils.applyCamera(() -> {
                                startActivityForResult(new Intent(this, Camera3Activity.class), 1004);
                            }, new RxPermissions(this));
                            break;
                        default:
                            dialog.cancel();
                            break;
                    }
                })
                .setNegativeButton(cancel, (dialog, which) -> dialog.cancel()).show();
    }

    /**
     * 多选图片，最多9张
     */
    private void choosePic() {
        // After storage permission, the gallery selector allows up to 9 images and runs them
        // through compressFileEngine before returning.
        PermissionUtils.externalStorage(() -> {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(9)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setCompressEngine(compressFileEngine)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> data) {
                            // Each picked image is stored using its compressed path, which is
                            // written as a new attachment row. The last update time is touched
                            // once per image.
                            for (LocalMedia path : data) {
                                HealthAttachment photo = new HealthAttachment();
                                photo.local_URL = path.getCompressPath();
                                photos.add(photo);
                                saveHealthAttachment(photo);
                                updateLastTime();
                            }
                            // Refreshes the grid and its height after the whole batch, since the
                            // list grew by the number of picks.
                            photoAdapter.notifyDataSetChanged();
                            setGrideViewHeightBasedOnChildren(gridView);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }, new RxPermissions(this));
    }

    public void initPhotoList() {
        // Marks every item, placeholder included, as unselected, which makes the adapter draw
        // selection boxes.
        for (int i = 0; i < photos.size(); i++) {
            photos.get(i).checked = "0";
        }
        photoAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_share, R.id.tv_ask_doctor, R.id.ll_visitor, R.id.ll_date_address, R.id.ll_synchronization, R.id.ll_encryption, R.id.tv_see_medical_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_synchronization: {//同步
                // Sync runs only when a network is available; otherwise the tap does nothing.
                if (NetUtil.isConnnected(this)) {
                    synchronizeClick();
                }
                break;
            }

            case R.id.ll_visitor: {//就诊人
                Intent intent = new Intent(this, HealthPersonInfoActivity.class);
                intent.putExtra("personInfoUserId", personInfoUserId);
                // The password field is cleared before leaving, so the entry is not kept when the
                // user returns.
                etPassword.setText("");
                startActivity(intent);
                break;
            }

            case R.id.ll_date_address: {//就诊日期
                Intent intent = new Intent(this, EditPhysicalExActivity.class);
                intent.putExtra("dossierId", dossierId);
                etPassword.setText("");
                startActivity(intent);
                break;
            }

            case R.id.ll_encryption: {//加密
                // Before locking, pulls server changes made after maxSQLVersion and applies their
                // SQL in order. The new version is stored only if every statement ran, and
                // encryption runs whether or not the pull succeeded.
                new Thread() {
                    @Override
                    public void run() {
                        String userId = MyApplication.getInstance().getCurrUserICare().getId();
                        JsonToSqlEntity jte = MedicalRecordsService.getInstance().getUpdatedHealthInfos(userId, maxSQLVersion);
                        if (jte.success) {
                            if (jte.data.maxVersion > maxSQLVersion) {
                                boolean allApplied = true;
                                for (String sql : JsonAnalysisEntity.toSql(jte)) {
                                    try {
                                        DBManager.getDB().execSQL(sql);
                                    } catch (SQLException ex) {
                                        // 有语句执行失败时不记版本号, 下次重新取
                                        allApplied = false;
                                        break;
                                    }
                                }
                                if (allApplied) {
                                    VersionDao.getIns().insert(userId, jte.data.maxVersion);
                                }
                            }
                            encryption();
                        } else {
                            encryption();
                        }
                    }
                }.start();
                break;
            }

            case R.id.tv_see_medical_record: {//看报告
                new Thread() {
                    @Override
                    public void run() {
                        // Reads the user's password row off the UI thread, then compares on the UI
                        // thread.
                        String sql = "select * from t_health_password where user_id=? and BeLong_userID=?";
                        Cursor cursor = db.rawQuery(sql, new String[]{mUser.getId(), mUser.getId()});
                        healthPasswordList = DBManager.healthPasswordToList(cursor);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With no stored password there is nothing to compare against, so
                                // an error toast is shown.
                                if (healthPasswordList.size() < 1) {
                                    Toast.makeText(getApplicationContext(), "啊，出错了！", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (healthPasswordList.get(0).password.equals(MD5Util.MD5Encode(etPassword.getText().toString(), "utf-8"))) {// 密码正确
                                    llNotEncryption.setVisibility(View.VISIBLE);
                                    ll_zxys.setVisibility(View.VISIBLE);
                                    llEncryptionPart.setVisibility(View.GONE);
                                    // 将dossierPassword保存起来
                                    SharedPreferences.Editor editor = shar.edit();
                                    editor.putString("dossierPassword", "0");
                                    editor.commit();
                                } else if (!healthPasswordList.get(0).password.equals(MD5Util.MD5Encode(etPassword.getText().toString(), "utf-8"))) {// 密码错误
                                    DialogUtils.showPasswordErrorDialog(SFMedicalPhysicalExDetailActivity.this);
                                    etPassword.setText("");
                                    etPassword.requestFocus();
                                }
                            }
                        });
                    }
                }.start();
                break;
            }

            case R.id.tv_share://分享
                // Sharing is allowed only once the record has synced successfully; otherwise a
                // prompt to sync first is shown.
                if (CommonlyUsedTools.isSynchronizeSuccess(dossierId)) {
                    分享();
                } else {
                    DialogUtils.showSyncPhysicalDialog(this, "请先同步报告，然后才能分享");
                }
                break;

            case R.id.tv_ask_doctor://咨询医生
                // Checks for pending local changes first; see askDoctor.
                askDoctor(dossierId);
                break;
        }
    }

    private void encryption() {
        new Thread() {
            @Override
            public void run() {
                // With no password row, the user must first create one through
                // showEncryptionDialog, which also locks the record.
                String sql = "select * from t_health_password where user_id=? and BeLong_userID=?";
                Cursor cursor = db.rawQuery(sql, new String[]{mUser.getId(), mUser.getId()});
                healthPasswordList = DBManager.healthPasswordToList(cursor);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (healthPasswordList.size() < 1) {
                            showEncryptionDialog();
                        } else {
                            // 加密
                            new Thread() {
                                public void run() {
                                    String sql1 = "update t_health_physical set is_encryption = '1' where id=? and BeLong_userID=?";
                                    db.execSQL(sql1, new Object[]{dossierId, mUser.getId()});
                                    // 日志
                                    JsonObject json = new JsonObject();
                                    json.addProperty("f", "1");
                                    json.addProperty("t", "health_physical");
                                    JsonObject jwhere = new JsonObject();
                                    jwhere.addProperty("id", dossierId);
                                    json.add("c", jwhere);
                                    JsonObject jcontent = new JsonObject();
                                    jcontent.addProperty("is_encryption", "1");
                                    json.add("j", jcontent);
                                    LogDao.getIns().insert(dossierId, "", json.toString());

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llNotEncryption.setVisibility(View.GONE);
                                            ll_zxys.setVisibility(View.GONE);
                                            llEncryptionPart.setVisibility(View.VISIBLE);
                                            llHeadGroupRight.setVisibility(View.GONE);
                                            tvRightImage.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }.start();
                        }
                    }
                });
            }
        }.start();
    }

    private void synchronizeClick() {
        // The syncing dialog stays up until the worker thread posts back. Then the record and
        // photos are reloaded and the returned message is shown.
        final Dialog dl = SynchronizeUtil.showSyncingDialog(this);
        dl.show();
        new Thread(new Runnable() {
            private BaseBeanMy bm;

            @Override
            public void run() {
                // bm must not be null when the UI runnable reads bm.msg.
                bm = SynchronizeUtil.synchronizeNoContext(dossierId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dl.dismiss();
                        refreshUI();
                        showToast(bm.msg);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results are forwarded first, so share callbacks still fire when the code below
        // returns early.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so no attachment rows are created for them.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }
        switch (requestCode) {
            case 1003:
                if (resultCode == RESULT_OK) {
                    // Request 1003 carries a list of file paths under select_result, each stored
                    // as a new attachment.
                    ArrayList<String> imgPaths = data.getStringArrayListExtra("select_result");
                    for (String path : imgPaths) {
                        HealthAttachment photo = new HealthAttachment();
                        photo.local_URL = path;
                        photos.add(photo);
                        saveHealthAttachment(photo);
                        updateLastTime();
                    }
                    photoAdapter.notifyDataSetChanged();
                    setGrideViewHeightBasedOnChildren(gridView);
                }
                break;

            case 1004: // 拍照
                // The camera screen returns a list under kvList. Only its first KeyValueList is
                // read, and each path in its dataList becomes an attachment.
                KeyValueList keyValueList = (KeyValueList) ((List) data.getSerializableExtra("kvList")).get(0);
                List<String> dataList = keyValueList.dataList;
                for (String path : dataList) {
                    HealthAttachment photo = new HealthAttachment();
                    photo.local_URL = path;
                    photos.add(photo);
                    saveHealthAttachment(photo);
                    updateLastTime();
                }
                photoAdapter.notifyDataSetChanged();
                setGrideViewHeightBasedOnChildren(gridView);
                break;
        }
    }

    /**
     * 新增附件记录
     *
     * @param healthAttachment 带本地路径的附件
     */
    private void saveHealthAttachment(HealthAttachment healthAttachment) {
        // The same timestamp string is used for the row's upload time and for the log entry.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = format.format(new Date());
        // Builds a new row instead of reusing the passed object; only local_URL is taken from it.
        // The row has no remote URL yet and an empty file_type until a type is chosen.
        HealthAttachment photo = new HealthAttachment();
        photo.id = CommonlyUsedTools.getUUid();
        photo.dossier_id = dossierId;
        photo.dossier_type = "2";
        photo.file_type = "";
        photo.attachment_id = mFileId;
        photo.attachment_url = null;
        photo.local_URL = healthAttachment.local_URL;
        // Column order must match the table's nine columns: id, dossier, type 2, file type, group
        // id, remote URL, local path, owner, time.
        String sql = "insert into t_health_attachment values(?,?,?,?,?,?,?,?,?)";
        db.execSQL(sql, new Object[]{photo.id, photo.dossier_id, photo.dossier_type, photo.file_type, photo.attachment_id, photo.attachment_url, photo.local_URL, mUser.getId(), currentTime});
        // attachment_url is concatenated without quotes, so its null value appears as a JSON null.
        // local_URL is not part of the logged record.
        String ical = "{\"f\": \"0\",\"t\": \"health_attachment\",\"c\": {},\"j\": {\"id\": \"" + photo.id + "\",\"dossier_id\": \"" + photo.dossier_id + "\",\"dossier_type\": \"" + photo.dossier_type + "\",\"file_type\": \"" + photo.file_type + "\",\"attachment_id\": \"" + photo.attachment_id + "\",\"attachment_url\": " + photo.attachment_url + ",\"upload_time\": \"" + currentTime + "\"}}";
        // Written with insertAlone rather than the insert used by the other log entries.
        LogDao.getIns().insertAlone(dossierId, "", ical);
    }

    private void updateLastTime() {
        // Stamps the record with the current time and logs it as an f 1 update, so a sync sees the
        // record as changed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = format.format(new Date());
        String sql1 = "update t_health_physical set last_update_time = ? where id = ? and BeLong_userID=?";
        db.execSQL(sql1, new Object[]{currentTime, dossierId, mUser.getId()});
        // 日志
        JsonObject json = new JsonObject();
        json.addProperty("f", "1");
        json.addProperty("t", "health_physical");
        JsonObject jwhere = new JsonObject();
        jwhere.addProperty("id", dossierId);
        json.add("c", jwhere);
        JsonObject jcontent = new JsonObject();
        jcontent.addProperty("last_update_time", currentTime);
        json.add("j", jcontent);
        LogDao.getIns().insert(dossierId, "", json.toString());
    }

    // 分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Each outcome shows a toast naming the platform.
            Toast.makeText(getApplicationContext(), share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getApplicationContext(), share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getApplicationContext(), share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    UMWeb umweb;
    private String shareUrl;
    /**
     * 分享面板点击回调
     **/
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform means a custom board button was tapped. The copy-link button,
            // matched by its keyword, puts shareUrl on the clipboard.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("fuzhilianjie")) {
                    ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(shareUrl);//将文本内容放到系统剪贴板里。
                    Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_LONG).show();
                }
            } else {
                // A real platform shares the prepared umweb, with results reported to
                // umShareListener.
                new ShareAction(SFMedicalPhysicalExDetailActivity.this).setPlatform(share_media).setCallback(umShareListener).withMedia(umweb)
                        .share();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showEncryptionDialog() {
        // The dialog creates the first password for this user and then locks the current record.
        dialog = new AlertDialog.Builder(SFMedicalPhysicalExDetailActivity.this).create();
        View view1 = View.inflate(SFMedicalPhysicalExDetailActivity.this, R.layout.dialog_medical_record_encryption, null);
        EditText et_password = (EditText) view1.findViewById(R.id.et_password);
        TextView tv_cancel = (TextView) view1.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view1.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = et_password.getText().toString();
                // Rejects an empty entry and anything shorter than 6 characters; longer entries
                // are accepted.
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "输入密码不能为空！！", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6) {
                    Toast.makeText(getApplicationContext(), "请输入6位密码！！", Toast.LENGTH_SHORT).show();
                } else {
                    new Thread() {
                        public void run() {
                            String sql1 = "insert into t_health_password values(?,?,?,?)";
                            // Stores only the MD5 hash, with the user id as both owner and
                            // user_id, matching the lookups that filter on both.
                            db.execSQL(sql1, new Object[]{CommonlyUsedTools.getUUid(), mUser.getId(), MD5Util.MD5Encode(password, "utf-8"), mUser.getId()});
                            //密码日志json
                            content = "{\"jsonRecords\": [{\"f\": \"0\",\"t\": \"health_password\",\"c\": {},\"j\": {\"user_id\": \"" + mUser.getId() + "\",\"password\": \"" + MD5Util.MD5Encode(password, "utf-8") + "\"}}]}";
                            // 提交更改的日志
                            sqlr4j = MedicalRecordsService.getInstance().submitPasswordToServer(mUser.getId(), maxSQLVersion, content);
                            // When the server submit fails, the same record is queued in the local
                            // log with empty dossier ids, so it is not tied to this record.
                            if (!sqlr4j.success) {
                                content = "{\"f\": \"0\",\"t\": \"health_password\",\"c\": {},\"j\": {\"user_id\": \"" + mUser.getId() + "\",\"password\": \"" + MD5Util.MD5Encode(password, "utf-8") + "\"}}";
                                logDao.insert("", "", content);
                            }
                            // 加密
                            String sql = "update t_health_physical set is_encryption = '1' where id=? and BeLong_userID=?";
                            // Locks this record and logs the change, like encryption does when a
                            // password already exists.
                            db.execSQL(sql, new Object[]{dossierId, mUser.getId()});
                            // 日志
                            JsonObject json = new JsonObject();
                            json.addProperty("f", "1");
                            json.addProperty("t", "health_physical");
                            JsonObject jwhere = new JsonObject();
                            jwhere.addProperty("id", dossierId);
                            json.add("c", jwhere);
                            JsonObject jcontent = new JsonObject();
                            jcontent.addProperty("is_encryption", "1");
                            json.add("j", jcontent);
                            LogDao.getIns().insert(dossierId, "", json.toString());

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llNotEncryption.setVisibility(View.GONE);
                                    ll_zxys.setVisibility(View.GONE);
                                    llEncryptionPart.setVisibility(View.VISIBLE);
                                    llHeadGroupRight.setVisibility(View.GONE);
                                    tvRightImage.setVisibility(View.VISIBLE);
                                    // The view switches to the locked state and the dialog closes
                                    // only after all writes have finished.
                                    dialog.dismiss();
                                }
                            });
                        }
                    }.start();
                }
            }
        });
        // 在dialog.show()前放置
        dialog.setView(view1);
        // The window is widened to full width and centered after setView and before show.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * 移除密码的对话框
     */
    private void removePasswordDialog() {
        removePasswordDialog = new AlertDialog.Builder(SFMedicalPhysicalExDetailActivity.this).create();
        View view1 = View.inflate(SFMedicalPhysicalExDetailActivity.this, R.layout.dialog_remove_password, null);
        EditText et_password = (EditText) view1.findViewById(R.id.et_password);
        TextView tv_cancel = (TextView) view1.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view1.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removePasswordDialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same pull-then-apply step as the lock button, storing the version
                // only when every statement succeeded. It then checks the entered password whether
                // or not the pull worked.
                new Thread() {
                    @Override
                    public void run() {
                        String userId = MyApplication.getInstance().getCurrUserICare().getId();
                        JsonToSqlEntity jte = MedicalRecordsService.getInstance().getUpdatedHealthInfos(userId, maxSQLVersion);
                        if (jte.success) {
                            if (jte.data.maxVersion > maxSQLVersion) {
                                boolean allApplied = true;
                                for (String sql : JsonAnalysisEntity.toSql(jte)) {
                                    try {
                                        DBManager.getDB().execSQL(sql);
                                    } catch (SQLException ex) {
                                        // 有语句执行失败时不记版本号, 下次重新取
                                        allApplied = false;
                                        break;
                                    }
                                }
                                if (allApplied) {
                                    VersionDao.getIns().insert(userId, jte.data.maxVersion);
                                }
                            }
                            // The text is read on the worker thread, after the sync finishes.
                            String password = et_password.getText().toString();
                            removePass(password);
                        } else {
                            String password = et_password.getText().toString();
                            removePass(password);
                        }
                    }
                }.start();


            }
        });

        // 在dialog.show()前放置
        removePasswordDialog.setView(view1);
        Window window = removePasswordDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        removePasswordDialog.show();
    }

    private void removePass(String password) {

        new Thread() {
            @Override
            public void run() {
                // Unlike the other password lookups, this one filters only on user_id.
                String sql = "select * from t_health_password where user_id=?";
                Cursor cursor = db.rawQuery(sql, new String[]{mUser.getId()});
                healthPasswordList = DBManager.healthPasswordToList(cursor);

                // With no password row nothing happens, and the dialog stays open.
                if (healthPasswordList.size() > 0) {
                    // The stored hash must be present and equal the MD5 of the entry.
                    if (healthPasswordList.get(0).password != null && healthPasswordList.get(0).password.equals(MD5Util.MD5Encode(password, "utf-8"))) {
                        // 不加密
                        String sql1 = "update t_health_physical set is_encryption = '0' where id=? and BeLong_userID=?";
                        // Sets is_encryption to '0' and logs it. The UI then returns to the
                        // unencrypted state with the sync header, as initPersonalInfo would show
                        // it.
                        db.execSQL(sql1, new Object[]{dossierId, mUser.getId()});
                        // 日志
                        JsonObject json = new JsonObject();
                        json.addProperty("f", "1");
                        json.addProperty("t", "health_physical");
                        JsonObject jwhere = new JsonObject();
                        jwhere.addProperty("id", dossierId);
                        json.add("c", jwhere);
                        JsonObject jcontent = new JsonObject();
                        jcontent.addProperty("is_encryption", "0");
                        json.add("j", jcontent);
                        LogDao.getIns().insert(dossierId, "", json.toString());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llNotEncryption.setVisibility(View.VISIBLE);
                                ll_zxys.setVisibility(View.VISIBLE);
                                llEncryptionPart.setVisibility(View.GONE);
                                tvRightImage.setVisibility(View.GONE);
                                llHeadGroupRight.setVisibility(View.VISIBLE);
                                removePasswordDialog.dismiss();
                            }
                        });
                    } else {
                        // A wrong password shows the error dialog and closes the remove dialog, so
                        // the user has to open it again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showPasswordErrorDialog(SFMedicalPhysicalExDetailActivity.this);
                                removePasswordDialog.dismiss();
                            }
                        });
                    }
                }
            }
        }.start();
    }

    private void startImagePagerActivity(int position, String[] imageUrls) {
        Intent intent = new Intent(this, HealthInfoImageActivity.class);
        // The image array has no placeholder, so position must already be the grid position minus
        // 1.
        intent.putExtra("IMAGES", imageUrls);
        intent.putExtra("IMAGE_POSITION", position);
        intent.putExtra("dossierId", dossierId);
        intent.putExtra("dossierType", "2");
        intent.putExtra("imageType", "p");
        etPassword.setText("");
        startActivity(intent);
    }

    public String[] initImageUrl() {
        // Runs the same query as initPhoto, so the order of these URLs lines up with photos from
        // index 1.
        String sql = "select * from t_health_attachment where dossier_id=? and BeLong_userID=?";
        Cursor cursor = db.rawQuery(sql, new String[]{dossierId, mUser.getId()});
        List<String> srcs = DBManager.attachmentToList(cursor);
        return srcs.toArray(new String[srcs.size()]);
    }

    private void askDoctor(String dossierId) {
        List<Log> logList = LogDao.getIns().selectByDossierId(dossierId);
        // Any log rows still pending for this record block the doctor search until a sync runs.
        // Otherwise a LoadDataTask starts on a new cached thread pool.
        if (logList != null && logList.size() > 0) {
            DialogUtils.showSyncRecordDialog(this, "请先同步报告，然后才能解读报告");
        } else {
            //问专家非相关科室问题
            new LoadDataTask().executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    /**
     * Searches for doctors in one fixed department off the UI thread, then opens the doctor list.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        SearchDocList4Json result;

        SearchDocPost searchDocPost = new SearchDocPost();

        @Override
        protected Void doInBackground(Void... params) {
            // If the task was cancelled before it ran, it returns without calling the service.
            if (isCancelled()) {
                return null;
            }

            // Requests the first page of 15 entries.
            searchDocPost.pageNo = 1;
            searchDocPost.pageSize = 15;
            //问专家非相关科室问题
            if (null != searchDocPost) {
                searchDocPost.departmentId = "8aaf510c5765df36015773d014bd008f";
                searchDocPost.departmentSubId = "8aaf510c5765df36015773d5a7040090";
            }

            try {
                result = AskExpertService.getInstance().searchDocList(searchDocPost);
                // A null or failing response becomes a failed result with an error message, so
                // onPostExecute never sees a null result.
                if (result == null) {
                    result = new SearchDocList4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = new SearchDocList4Json(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            DialogUtil.dismissProgress();
            try {

                if (result.success) {
                    // When the fixed department has doctors, the list opens filtered to it;
                    // otherwise it opens with only the type and dossier id.
                    if (result.data.totals > 0) {
                        Intent intent = new Intent(SFMedicalPhysicalExDetailActivity.this, SearchDoctorActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("dossierId", dossierId);
                        intent.putExtra("departId", "8aaf510c5765df36015773d014bd008f");
                        intent.putExtra("departSubId", "8aaf510c5765df36015773d5a7040090");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SFMedicalPhysicalExDetailActivity.this, SearchDoctorActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("dossierId", dossierId);
                        startActivity(intent);
                    }
                } else {
                    showToast(result.msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(v);
        }

        @Override
        protected void onCancelled() {

        }

    }


    public void 分享() {
        // Builds the record's web URL from two constants, then fills its format slots with type
        // "2" and the dossier id.
        shareUrl = ConstICare.VALUE_URL_JKB_MHEALTH + ConstICare.API_HEALTHRECORD_DETAILURL;
        // The port-like substring is replaced before formatting; URLs without it are left as they
        // are.
        if(shareUrl.contains("9527")){
            shareUrl = shareUrl.replace("9527","18080");
        }
        shareUrl = String.format(shareUrl, "2", dossierId);
        UMImage thumb = new UMImage(this, R.drawable.share_jkl);
        umweb = new UMWeb(shareUrl);
        // The title uses the current user's name, and the description joins the visit date,
        // hospital and department texts as they are shown on screen.
        umweb.setTitle(mUser.getName() + "向您分享了一份体检报告");
        String temString = tvVisitDate.getText().toString() + tvVisitHospital.getText().toString() + tvVisitDepartment.getText().toString();
        temString = temString + "体检报告";
        umweb.setDescription(temString);
        umweb.setThumb(thumb);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setCancelButtonText("取消");
        config.setTitleText("分享至");
        config.setIndicatorVisibility(false);

        // The board offers WeChat, QQ and a custom copy-link button, whose keyword
        // shareBoardlistener checks.
        new ShareAction(SFMedicalPhysicalExDetailActivity.this).withMedia(umweb).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                .addButton("复制链接", "fuzhilianjie", "fuzhilianjie", "fuzhilianjie")
                .setShareboardclickCallback(shareBoardlistener).open(config);
    }

    /**
     * Sizes the ListView to show every item without its own scrolling, by measuring each row
     * unconstrained.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0; // 临时变量
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // 计算子项的width和height
            View listItem = listAdapter.getView(i, null, listView);
            // UNSPECIFIED specs let each row report its natural size.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            listItem.measure(width, height);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 计算子项的高度
        }
        // 获取listView的属性，总高度 = 所有child的高度相加 + 间隔的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, 3 rows of 60 px with a 2 px
        // divider give 180 + 2 × 2, which is 184.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 计算图片的高度
     *
     * @param listView
     */
    public static void setGrideViewHeightBasedOnChildren(GridView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Measures only the first cell and assumes every row has that height. The photo list
        // always holds the placeholder, so there is a cell at index 0.
        View view = listAdapter.getView(0, null, listView);
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);  // 计算子项View 的宽高
        // 网格的总高度，每行3个
        int totalHeight = 0;
        // With no items, a single cell's height is used.
        if (listAdapter.getCount() < 1) {
            totalHeight = (view.getMeasuredHeight());
        } else {
            // Rounds the item count up to rows of three, each 10 px taller than the cell. For
            // example, 7 items give 7 / 3 = 2 rows plus 1 for the remainder, so 3 rows of (h + 10)
            // px.
            int gridHeight = listAdapter.getCount() / 3;
            if (listAdapter.getCount() % 3 != 0) {
                gridHeight = gridHeight + 1;
            }
            totalHeight = (view.getMeasuredHeight() + 10) * gridHeight;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);

    }

    /**
     * Loads the exam items and summary for csmHealingId off the UI thread, then updates the list
     * on the UI thread.
     */
    private void loadCsmDossier() {
        new Thread(new Runnable() {

            private CsmPhysicalInfo4Json info;

            @Override
            public void run() {


                info = MedicalRecordsService.getInstance().getCsmPhysicalInfo(csmHealingId);
                // A null response becomes a failed result, so the UI callback can read
                // info.success without a null check.
                if (info == null) {
                    info = new CsmPhysicalInfo4Json(false, "接口调用异常！");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // The progress is dismissed and the local record reloaded before checking
                        // success, so a failed request still shows the stored data.
                        refreshUI();
                        if (info.success) {
                            dcList.clear();
                            // The summary lines come from the first summary entry only, and are
                            // left unchanged when there is none.
                            if (info.data.summaryList != null && info.data.summaryList.size() > 0) {
                                tv_zj_doct.setText("总检医生："+info.data.summaryList.get(0).summary_doctor);
                                tv_zj_date.setText("总检日期："+info.data.summaryList.get(0).summary_date);
                                tv_sh_doct.setText("审核医生："+info.data.summaryList.get(0).review_doctor);
                                tv_sh_date.setText("审核日期："+info.data.summaryList.get(0).review_date);
                            }
                            // The adapter keeps dcList, so it is refilled in place, then the list
                            // is resized to its new item count.
                            dcList.addAll(info.data.diseaseCourse);
                            sfDiseaseAdapter.notifyDataSetChanged();
                            setListViewHeightBasedOnChildren(listView);
                            // Focus moves to the advice block once the list is filled.
                            ll_advice.setFocusable(true);
                            ll_advice.setFocusableInTouchMode(true);
                            ll_advice.requestFocus();
                        }
                    }
                });
            }
        }).start();
    }
}
