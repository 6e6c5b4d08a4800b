/*
 * Shows and edits one locally stored physical-exam report, picked by the "dossierId" intent extra:
 * the person's name and age, the visit date and hospital, and a grid of photo attachments, all
 * read from a shared SQLite handle. Every local change (adding, deleting or retyping photos,
 * locking or unlocking, touching the last update time) is written to the database and also queued
 * through LogDao as a JSON change record. In these records "f" is "0" for inserts, "1" for updates
 * and "2" for deletes, "t" is the table, "c" is the row condition and "j" holds the values.
 * Whether the report is locked depends on two things: the record's is_encryption column and the
 * "dossierPassword" preference, which the password check sets to "0". Database and network work
 * runs on plain threads or an AsyncTask and hands view changes back through runOnUiThread, while
 * onResume reloads the person data and the photos.
 */
package com.galvoro.app.view.healthrecord;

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
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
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
 * Screen for a single report owned by the signed-in user; mUser comes from the base activity and
 * supplies the id used in every BeLong_userID filter, so it must be set before any query that
 * reads it.
 */
public class MedicalPhysicalExDetailActivity extends LoginIcareFilterActivity {

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_rightImage)
    TextView tvRightImage;
    @BindView(R.id.et_password_m)
    EditText etPassword;
    @BindView(R.id.ll_not_encryption)
    LinearLayout llNotEncryption;
    @BindView(R.id.ll_encryption_part)
    LinearLayout llEncryptionPart;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_synchronization)
    LinearLayout llSynchronization;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.tv_visitor_name)
    TextView tvVisitorName;
    @BindView(R.id.tv_visitor_age)
    TextView tvVisitorAge;
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    @BindView(R.id.tv_visit_hospital)
    TextView tvVisitHospital;
    @BindView(R.id.tv_visit_department)
    TextView tvVisitDepartment;

    /**
     * Filled by background queries on t_health_password; only the first row's stored hash is ever
     * compared with the MD5 of the entered password.
     */
    private List<HealthPassword> healthPasswordList;
    /**
     * Highest data version already applied for this user, read in onCreate; getUpdatedHealthInfos
     * receives it so the server returns only newer changes.
     */
    private int maxSQLVersion;
    /**
     * Server reply to submitting a new password; when it reports failure, the same password record
     * is queued locally instead.
     */
    private SQLResult4Json sqlr4j;



    @BindView(R.id.tv_find_pass)
    TextView tv_find_pass;
    /**
     * Id of the t_user row linked to this report, found in initPersonalInfo and handed to
     * HealthPersonInfoActivity when the visitor row is tapped.
     */
    private String personInfoUserId;

    @BindView(R.id.tv_healthimage_del)
    TextView tv_healthimage_del;
    @BindView(R.id.tv_image_type)
    TextView tv_image_type;
    @BindView(R.id.tv_modify_ok)
    TextView tv_modify_ok;

    @BindView(R.id.ll_visitor)
    LinearLayout llVisitor;

    @BindView(R.id.ll_photo_modify)
    LinearLayout ll_photo_modify;
    @BindView(R.id.ll_zxys)
    LinearLayout ll_zxys;


    /**
     * The "location" preferences, fetched again on every resume; they hold the unlocked flag
     * written by the password check.
     */
    SharedPreferences shar;


    /**
     * Rebuilt on every initPhoto call, so code that keeps a reference across a reload must take
     * the new instance.
     */
    private PhotoAdapter photoAdapter;

    /**
     * Passed unchanged to GridViewAdapter and sent as the "imageType" extra to the image viewer.
     */
    String imageType = "p";
    /**
     * Index 0 always holds a placeholder with an empty attachment_url, which serves as the
     * add-photo tile; real attachments start at index 1, so grid position p stands for attachment
     * p - 1.
     */
    private List<HealthAttachment> photos = new ArrayList<>();

    /**
     * Holds "0" once the correct password has been entered. The key is not tied to one dossier, so
     * after one successful check every encrypted report opens unlocked.
     */
    String dossierPassword;

    /**
     * Type-picker popup capacity: 12 entries per page in 4 columns, giving three rows per page.
     */
    public static int item_grid_num = 12;
    public static int number_columns = 4;

    /**
     * Dictionary rows with dict_type '12', sorted by sort_code; they are the categories a selected
     * photo can be moved into.
     */
    List<HealthInfoSelectDict> imageTypeList = new ArrayList<>();
    public AlertDialog dialog;
    public AlertDialog removePasswordDialog;
    /**
     * Popup page currently shown. Item positions are turned into list indexes with it, and the
     * page listener uses it to find the dot it must clear.
     */
    private int curIndex = 0;
    /**
     * Number of popup pages, computed in showPopupWindow and read by setOvalLayout to decide how
     * many dots to add.
     */
    private int pageCount;
    private List<GridView> gridList = new ArrayList<>();
    /**
     * Category code picked last in the popup and written into file_type for every checked photo.
     */
    String dictCode;
    private IWXAPI api;
    private String dossierId;
    UMWeb umweb;
    private String shareUrl;
    private String content;

    /**
     * 用于上传附件
     */
    private String mFileId = PhoneUtil.generateUUID();
    /**
     * Single database handle from DBManager; the UI thread and the background threads started here
     * all use it.
     */
    private SQLiteDatabase db;
    LinearLayout mLlDot;
    ViewPager viewPager;
    PopupWindow mPopupWindow;
    /**
     * True while the grid is in selection mode: taps then toggle a photo's checked flag instead of
     * opening the viewer.
     */
    boolean isModify = false;

    /**
     * Views must be bound before initView attaches listeners, and db must be set before it because
     * initData queries the dictionary. The version lookup comes after initView, which is where
     * mUser is assigned from getUser_2.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_exam_detail);
        ButterKnife.bind(this);
        dossierId = getIntent().getStringExtra("dossierId");
        db = DBManager.getDB();
        // Creates the WeChat API client with the given app id and registers it before any share is
        // started.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        setTitle("体检报告");
        initView();
        maxSQLVersion = VersionDao.getIns().selectByUserId(mUser.getId());
    }

    /**
     * Loads the category dictionary and attaches the listeners for the header action,
     * forgot-password, the selection-mode buttons and delete; record and photo content are loaded
     * later by onResume.
     */
    private void initView() {
        initData();
        mUser = getUser_2();
        // The right header text acts as the remove-password action; initPersonalInfo shows it only
        // when the report is encrypted.
        tvRightImage.setText("移除密码");
        tvRightImage.setTextColor(Color.parseColor("#47B04B"));
        tvRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 移除密码
                removePasswordDialog();
            }
        });
        //忘记密码
        tv_find_pass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Opens ForgotPasswordActivity and finishes this screen, so going back does not return to
        // a locked report.
        tv_find_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MedicalPhysicalExDetailActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Leaving selection mode sets each checked flag to "". The toggle in initPhoto only flips
        // "1" and "0", so these entries stay unselectable until a long press sets them all to "0"
        // again.
        tv_modify_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_photo_modify.setVisibility(View.GONE);
                ll_zxys.setVisibility(View.VISIBLE);
                isModify = false;
                for (int i = 0; i < photos.size(); i++) {
                    photos.get(i).checked = "";
                }
                photoAdapter.notifyDataSetChanged();
            }
        });

        // Any open popup is dismissed and the page reset before a new one is built, so only one
        // picker is ever shown and paging starts at page 0.
        tv_image_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    curIndex = 0;
                }
                showPopupWindow();

            }
        });

        // Counts photos whose flag is "1". The placeholder at index 0 can never reach "1", because
        // a tap on position 0 always opens the upload dialog.
        tv_healthimage_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int check = 0;
                for (int i = 0; i < photos.size(); i++) {
                    if ("1".equals(photos.get(i).checked))
                        check++;
                }
                if (check > 0) {
                    new AlertDialog.Builder(MedicalPhysicalExDetailActivity.this)
                            .setTitle("删除图片")
                            .setMessage("删除后不可恢复，是否确定删除?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Each checked row is deleted from t_health_attachment and
                                    // queued as an f "2" change whose only condition is the row
                                    // id.
                                    for (int i = 0; i < photos.size(); i++) {
                                        if ("1".equals(photos.get(i).checked)) {
                                            String sql = "delete from t_health_attachment" +
                                                    " where id=?";
                                            db.execSQL(sql, new Object[]{photos.get(i).id});
                                            String str = "{\"f\": \"2\",\"t\": \"health_attachment\",\"c\": {\"id\":\"" + photos.get(i).id + "\"},\"j\": {}}";
                                            LogDao.getIns().insert(dossierId, "", str);
                                        }
                                    }
                                    // The last update time is touched once after the loop, not
                                    // once per photo; initPhoto then rebuilds the list from the
                                    // database, so deleted rows disappear from the grid.
                                    updateLastTime();
                                    initPhoto();
                                    ll_photo_modify.setVisibility(View.GONE);
                                    ll_zxys.setVisibility(View.VISIBLE);
                                    showToast("删除成功");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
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

    /**
     * Builds a paged category picker. Each page is a 4-column GridView holding one 12-item slice
     * of imageTypeList, the pages sit in a ViewPager with one dot per page, and the picker opens
     * as a popup at the bottom. Choosing a category moves every checked photo into it.
     */
    public void showPopupWindow() {
        curIndex = 0;
        //处理popWindow 显示内容
        View contentView = LayoutInflater.from(MedicalPhysicalExDetailActivity.this)
                .inflate(R.layout.healthimage_type_puw, null, false);
        viewPager = (ViewPager) contentView.findViewById(R.id.healthinfoimage_view_pager);
        mLlDot = (LinearLayout) contentView.findViewById(R.id.ll_dot);

        // Rounds up so a partial page still gets a page: 13 types gives ceil(13 / 12.0) = 2 pages,
        // 12 gives 1, and an empty list gives 0 pages and no dots.
        pageCount = (int) Math.ceil(imageTypeList.size() * 1.0 / item_grid_num);
        // A fresh list is made for each popup so pages from an earlier popup are not reused.
        gridList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {//循环添加GridView到ViewPager中
            GridView gridView = new GridView(MedicalPhysicalExDetailActivity.this);
            // Each adapter receives the full list, its page index i and the page size so it can
            // pick its own slice, plus the current label of the type button.
            GridViewAdapter adapter = new GridViewAdapter(imageTypeList, i, MedicalPhysicalExDetailActivity.this, imageType, item_grid_num, tv_image_type.getText().toString());
            gridView.setNumColumns(number_columns);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int check = 0;
                    for (int i = 0; i < photos.size(); i++) {
                        if ("1".equals(photos.get(i).checked))
                            check++;
                    }
                    if (check > 0) {
                        // Turns the in-page position into a list index using the page shown. For
                        // example, position 2 on page 1 gives 2 + 1 * 12 = 14, which holds only if
                        // curIndex has followed the page swipes.
                        final int pos = position + curIndex * item_grid_num;
                        HealthInfoSelectDict dict = imageTypeList.get(pos);
                        dictCode = dict.dictCode;
                        // The popup is closed and curIndex reset before the database work, so the
                        // next popup starts on page 0.
                        mPopupWindow.dismiss();
                        curIndex = 0;
                        //移动图片到指定的分类
                        for (int i = 0; i < photos.size(); i++) {
                            if ("1".equals(photos.get(i).checked)) {
                                String sql = "update t_health_attachment" +
                                        " set file_type=? where id=?";
                                db.execSQL(sql, new Object[]{dictCode, photos.get(i).id});
                                String str = "{\"f\": \"1\",\"t\": \"health_attachment\",\"c\": {\"id\": \"" + photos.get(i).id + "\"},\"j\": {\"file_type\": \"" + dictCode + "\"}}";
                                LogDao.getIns().insert(dossierId, "", str);
                            }
                        }
                        // After the move, selection mode is left and the grid reloads from the
                        // database, so the new categories come from the stored rows.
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
            gridList.add(gridView);
        }

        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(gridList);
        viewPager.setAdapter(vpAdapter);

        // Dots must exist before the popup opens, because the page listener looks up children of
        // mLlDot by page index.
        setOvalLayout();

        //创建popwindow
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置相关属性
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // Gravity.BOTTOM with zero offsets places the popup at the bottom of the window that holds
        // tv_image_type.
        mPopupWindow.showAtLocation(tv_image_type, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Adds one dot view per page to the freshly inflated dot row, highlights the first, and keeps
     * the highlight on the page being viewed.
     */
    public void setOvalLayout() {
        for (int i = 0; i < pageCount; i++) {
            mLlDot.addView(LayoutInflater.from(MedicalPhysicalExDetailActivity.this).inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        if (pageCount > 0) {
            // Guarded because with zero pages there is no child 0 to highlight.
            mLlDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Order matters: the old dot is cleared using curIndex before curIndex takes the new
            // position. Swapping these steps would leave the old dot highlighted.
            @Override
            public void onPageSelected(int positon) {
                // 取消圆点选中
                mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                mLlDot.getChildAt(positon).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                curIndex = positon;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Reloads the category list from t_dictionary; clearing first keeps repeated calls from adding
     * the same entries twice.
     */
    public void initData() {
        String sql = "select * from t_dictionary where dict_type='12' order by sort_code";
        Cursor cursor = db.rawQuery(sql, null);
        imageTypeList.clear();
        imageTypeList.addAll(DBManager.dictToList(cursor));
    }

    /**
     * Runs on every return to this screen. The unlocked flag is read again, selection mode is
     * dropped, and the record and photos are reloaded so edits made on other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        shar = getSharedPreferences("location", MODE_PRIVATE);
        dossierPassword = shar.getString("dossierPassword", null);
        isModify = false;
        ll_photo_modify.setVisibility(View.GONE);
        ll_zxys.setVisibility(View.VISIBLE);
        refreshUI();
    }

    /**
     * Also called after a sync finishes, so rows changed by the sync are shown at once.
     */
    public void refreshUI() {
        initPersonalInfo();
        initPhoto();
    }

    /**
     * Loads the report and its linked person, both limited to the current owner. If the report row
     * is missing, or the person row is not there yet, the screen shows a toast and finishes, so no
     * later code runs without them.
     */
    private void initPersonalInfo() {
        //病人姓名年龄
        String sql = "select * from t_health_physical where id=? and BeLong_userID=?";
        List<HealthPhysical> list = DBManager.healthPhysicalToList(db.rawQuery(sql, new String[]{dossierId, mUser.getId()}));
        if(list.size()>0){
            String sql2 = "select * from t_user where id=? and BeLong_userID=?";
            List<User> list2 = DBManager.userToList(db.rawQuery(sql2, new String[]{list.get(0).user_id, mUser.getId()}));
            if(list2.size()>0){
                personInfoUserId=list2.get(0).id;
                tvVisitorName.setText(list2.get(0).name);
                // A null or empty birth date leaves the age blank; otherwise the age from
                // CommonlyUsedTools gets the Chinese year suffix.
                if (list2.get(0).birth_date == null || "".equals(list2.get(0).birth_date))
                    tvVisitorAge.setText("");
                else
                    tvVisitorAge.setText(CommonlyUsedTools.getAgeByBirthday(list2.get(0).birth_date) + "岁");

                if (!TextUtils.isEmpty(list.get(0).physical_date)) {
                    // Expects physical_date shaped like yyyy-MM-dd so parts 0 to 2 exist; the
                    // parts are shown with the Chinese year, month and day suffixes.
                    String date[] = list.get(0).physical_date.split("-");
                    tvVisitDate.setText(date[0]+"年"+date[1]+"月"+date[2]+"日");
                } else
                        tvVisitDate.setText("");
                if (TextUtils.isEmpty(list.get(0).hospital)) {
                    tvVisitHospital.setText("");
                } else {
                    tvVisitHospital.setText(list.get(0).hospital);
                }

                // Three display states. Not encrypted: content and the right header group are
                // shown, remove-password is hidden. Encrypted but unlocked ("0" in the
                // preference): content plus remove-password. Encrypted and locked: the password
                // section is shown instead of content.
                if ("0".equals(list.get(0).is_encryption)) { //没加密
                    llHeadGroupRight.setVisibility(View.VISIBLE);
                    tvRightImage.setVisibility(View.GONE);
                    llEncryptionPart.setVisibility(View.GONE);
                    llNotEncryption.setVisibility(View.VISIBLE);
                } else if ("0".equals(dossierPassword)) {
                    tvRightImage.setVisibility(View.VISIBLE);
                    llHeadGroupRight.setVisibility(View.GONE);
                    llEncryptionPart.setVisibility(View.GONE);
                    llNotEncryption.setVisibility(View.VISIBLE);
                } else {
                    tvRightImage.setVisibility(View.VISIBLE);
                    llHeadGroupRight.setVisibility(View.GONE);
                    llEncryptionPart.setVisibility(View.VISIBLE);
                    llNotEncryption.setVisibility(View.GONE);
                }
            }else{
                showToast("正在加载，请稍后");
                finish();
            }
        }else{
            showToast("查询不到该记录");
            finish();
        }
    }


    /**
     * Rebuilds the photo grid: the placeholder tile first, then every attachment row of this
     * report, with a new adapter each time. It also sets the tap and long-press handlers that
     * switch between uploading, viewing and selecting.
     */
    private void initPhoto() {
        photos.clear();
        HealthAttachment photoStr = new HealthAttachment();
        photoStr.attachment_url = "";
        photos.add(photoStr);
        String sql = "select * from t_health_attachment where dossier_id=? and BeLong_userID=?";
        Cursor cursor = db.rawQuery(sql, new String[]{dossierId, mUser.getId()});
        List<HealthAttachment> list = DBManager.healthAttachmentToList(cursor);
        photos.addAll(list);

        // New uploads reuse the attachment_id of the first stored photo, so a report's photos
        // share one id. With no stored photos, mFileId keeps its earlier value, which starts as a
        // fresh UUID.
        if (photos != null && photos.size() > 1) {
            mFileId = photos.get(1).attachment_id;
        }
        // The adapter gets the shared database handle and the code "12", the same dict_type used
        // for the category list.
        photoAdapter = new PhotoAdapter(this, photos, db, "12");
        gridView.setAdapter(photoAdapter);

        gridView.setOnItemClickListener((adapterView, view, position, id) -> {
            if (position == 0) {
                //上传多图
                showMultiSelectPhotoDialog();
            } else {
                if (!isModify) {
                    // Subtracts one because of the placeholder, so the first real photo opens at
                    // viewer index 0.
                    startImagePagerActivity(position - 1, initImageUrl());
                } else {
                    // Only "1" and "0" are flipped; any other value (such as the "" set on leaving
                    // selection mode) is left as it is.
                    String s = photos.get(position).checked;
                    if ("1".equals(s)) {
                        photos.get(position).checked = "0";
                    } else if ("0".equals(s)) {
                        photos.get(position).checked = "1";
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        // A long press anywhere enters selection mode and sets every flag to "0", the placeholder
        // included, so taps can toggle them; returning true consumes the event so no tap fires
        // too.
        gridView.setOnItemLongClickListener((adapterView, view, position, id) -> {
            ll_photo_modify.setVisibility(View.VISIBLE);
            ll_zxys.setVisibility(View.GONE);
            isModify = true;
            initPhotoList();
            return true;
        });
    }

    /**
     * 批量选择照片
     */
    private void showMultiSelectPhotoDialog() {
        String[] items = {"手机相册", "手机拍照"};
        new AlertDialog.Builder(this).setTitle("上传图片资料").setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    choosePic();
                    break;
                case 1:
                    PermissionUtils.applyCamera(() -> startActivityForResult(new Intent(this, Camera3Activity.class), 1004), new RxPermissions(this));
                    break;
                default:
                    dialog.cancel();
            }
        }).setNegativeButton("取消", (dialog, which) -> dialog.cancel()).show();
    }

    /**
     * After the storage permission is granted, opens the gallery for up to 9 images, compressed by
     * compressFileEngine. Each returned image is stored from its compressed path and appended to
     * the list, and each one also touches the last update time, so n images queue n update
     * records.
     */
    private void choosePic() {
        PermissionUtils.externalStorage(() -> PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(9)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(compressFileEngine)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 结果回调
                        for (LocalMedia media : result) {
                            HealthAttachment attachment = new HealthAttachment();
                            attachment.local_URL = media.getCompressPath();
                            photos.add(attachment);
                            saveHealthAttachment(attachment);
                            updateLastTime();
                        }
                        // The adapter is refreshed once after all the inserts, not per image.
                        photoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                }), new RxPermissions(this));
    }

    /**
     * Puts every photo, the placeholder included, into the unchecked state "0" so the toggle in
     * the tap handler can act on it.
     */
    public void initPhotoList() {

        for (int i = 0; i < photos.size(); i++) {
            photos.get(i).checked = "0";
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Compresses each picked image with Luban, skipping files under the ignoreBy threshold of 100,
     * and reports the result to the selector's callback.
     */
    private CompressFileEngine compressFileEngine = (context, source, call) -> {

        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String source, File compressFile) {

                LogUtils.i(compressFile);

                if (call != null) {
                    // On success the selector gets the compressed file's absolute path for this
                    // source.
                    call.onCallback(source, compressFile.getAbsolutePath());
                }

            }

            @Override
            public void onError(String source, Throwable e) {

                if (call != null) {
                    // On failure the callback still fires, with a null path, so the selector is
                    // not left waiting; the error is then logged.
                    call.onCallback(source, null);
                }

                LogUtils.e(e);
            }

        }).launch();
    };

    @OnClick({R.id.ll_date_address, R.id.tv_see_medical_record, R.id.ll_encryption, R.id.ll_visitor,
             R.id.tv_ask_doctor, R.id.tv_share, R.id.ll_synchronization})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date_address:
                Intent intent = new Intent(this, EditPhysicalExActivity.class);
                intent.putExtra("dossierId", dossierId);
                startActivity(intent);
                break;
            case R.id.tv_see_medical_record:
                // The hash query runs off the UI thread and the comparison runs on it. A match
                // shows the content and commits "0" under dossierPassword; a mismatch shows the
                // error dialog, clears the field and refocuses it.
                new Thread() {
                    @Override
                    public void run() {
                        String sql = "select * from t_health_password where user_id=? and BeLong_userID=?";
                        Cursor cursor = db.rawQuery(sql, new String[]{mUser.getId(), mUser.getId()});
                        healthPasswordList = DBManager.healthPasswordToList(cursor);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // No stored password row for this user gives only a generic error
                                // toast.
                                if (healthPasswordList.size() < 1) {
                                    Toast.makeText(getApplicationContext(), "啊，出错了！", Toast.LENGTH_SHORT).show();
                                } else if (healthPasswordList.get(0).password.equals(MD5Util.MD5Encode(etPassword.getText().toString(), "utf-8"))) {
                                    llNotEncryption.setVisibility(View.VISIBLE);
                                    llEncryptionPart.setVisibility(View.GONE);
                                    SharedPreferences.Editor editor = shar.edit();
                                    editor.putString("dossierPassword", "0");
                                    editor.commit();
                                } else if (!healthPasswordList.get(0).password.equals(MD5Util.MD5Encode(etPassword.getText().toString(), "utf-8"))) {
                                    DialogUtils.showPasswordErrorDialog(MedicalPhysicalExDetailActivity.this);
                                    etPassword.setText("");
                                    etPassword.requestFocus();
                                }
                            }
                        });
                    }
                }.start();
                break;
            case R.id.tv_ask_doctor:
                askDoctor(dossierId);
                break;
            case R.id.tv_share:
                // Sharing is allowed only after CommonlyUsedTools reports this dossier as synced;
                // otherwise a dialog asks the user to sync first.
                if (CommonlyUsedTools.isSynchronizeSuccess(dossierId)){
                    分享();
                }else {
                    DialogUtils.showSyncPhysicalDialog(this, "请先同步报告，然后才能分享");
                }
                break;
            case R.id.ll_encryption:
                // Before locking, pulls server changes newer than maxSQLVersion and runs each
                // returned statement. The version is recorded only when every statement succeeded,
                // so a partial apply is fetched again next time. encryption() runs whether or not
                // the fetch succeeded.
                new Thread() {
                    @Override
                    public void run() {
                        String userId = MyApplication.getInstance().getCurrUserICare().getId();
                        JsonToSqlEntity bea = MedicalRecordsService.getInstance().getUpdatedHealthInfos(userId, maxSQLVersion);
                        if (bea.success){
                            if (bea.data.maxVersion > maxSQLVersion) {
                                List<String> sql = JsonAnalysisEntity.toSql(bea);
                                boolean allApplied = true;
                                for (String s : sql) {
                                    try{
                                        DBManager.getDB().execSQL(s);
                                    }catch (SQLException e){
                                        // 有语句执行失败时不记版本号, 下次重新取
                                        allApplied = false;
                                        // Stops at the first failing statement; the rest are
                                        // skipped because this batch's version will not be
                                        // recorded.
                                        break;
                                    }
                                }
                                if (allApplied) {
                                    VersionDao.getIns().insert(userId,bea.data.maxVersion);
                                }
                            }
                            encryption();
                        }else {
                            encryption();
                        }
                    }
                }.start();
                break;
            case R.id.ll_visitor:
                Intent intent2 = new Intent(this, HealthPersonInfoActivity.class);
                intent2.putExtra("personInfoUserId", personInfoUserId);
                startActivity(intent2);
                break;
            case R.id.ll_synchronization:
                // Syncing starts only when a network is available; without one the tap does
                // nothing.
                if (NetUtil.isConnnected(this))
                    synchronizeClick();
                break;
        }
    }

    /**
     * Looks up the user's password row in the background. With none, the user is asked to create
     * one in showEncryptionDialog; with one, the report is marked encrypted, the change is queued,
     * and the view switches to the locked state.
     */
    private void encryption() {
        new Thread() {
            @Override
            public void run() {
                String sql = "select * from t_health_password" +
                        " where user_id=? and BeLong_userID=?";
                Cursor cursor = db.rawQuery(sql, new String[]{mUser.getId(), mUser.getId()});
                healthPasswordList = DBManager.healthPasswordToList(cursor);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (healthPasswordList.size() < 1) {
                            showEncryptionDialog();
                        } else {
                            // The write runs on another new thread because this block is on the UI
                            // thread after runOnUiThread.
                            new Thread(){
                                @Override
                                public void run() {
                                    String sql="update t_health_physical set is_encryption = '1' " +
                                            "where id=? and BeLong_userID=?";
                                    db.execSQL(sql, new Object[]{dossierId, mUser.getId()});
                                    //任务队列
                                    JsonObject jsonObject=new JsonObject();
                                    jsonObject.addProperty("f","1");
                                    jsonObject.addProperty("t","health_physical");
                                    JsonObject cJson=new JsonObject();
                                    cJson.addProperty("id",dossierId);
                                    jsonObject.add("c",cJson);
                                    JsonObject jJson=new JsonObject();
                                    jJson.addProperty("is_encryption","1");
                                    jsonObject.add("j",jJson);
                                    LogDao.getIns().insert(dossierId,"",jsonObject.toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llNotEncryption.setVisibility(View.GONE);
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

    /**
     * 同步
     */
    private void synchronizeClick() {
        // The progress dialog is shown before the worker starts and dismissed on the UI thread
        // after the sync returns; the screen is then refreshed and the result message shown.
        Dialog dl = SynchronizeUtil.showSyncingDialog(MedicalPhysicalExDetailActivity.this);
        dl.show();
        new Thread(new Runnable() {
            // Carries the sync result from the worker thread to the UI runnable that reads its
            // msg.
            BaseBeanMy bm;

            @Override
            public void run() {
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

    /**
     * Cancelled results and missing data are ignored. Request 1003 expects a "select_result"
     * string list only when the result is RESULT_OK. Request 1004 reads the "kvList" list of
     * KeyValueList and uses the paths in its first entry. Each path becomes a stored attachment
     * and touches the last update time.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (data == null) {
            return;
        }
            if (requestCode == 1003) {
                if (resultCode == RESULT_OK) {
                    List<String> result = data.getStringArrayListExtra("select_result");
                    for (String str : result) {
                        HealthAttachment attachment = new HealthAttachment();
                        attachment.local_URL = str;
                        photos.add(attachment);
                        saveHealthAttachment(attachment);
                        updateLastTime();
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }else if(requestCode==1004){
                List<KeyValueList> resultCallBack = (List<KeyValueList>) data.getSerializableExtra("kvList");
                List<String> pathList=resultCallBack.get(0).dataList;
                for (String str : pathList) {
                    HealthAttachment attachment = new HealthAttachment();
                    attachment.local_URL = str;
                    photos.add(attachment);
                    saveHealthAttachment(attachment);
                    updateLastTime();
                }
                photoAdapter.notifyDataSetChanged();
            }

    }

    /**
     * 保存图片对象
     *
     * @param attachment
     */
    private void saveHealthAttachment(HealthAttachment attachment) {
        HealthAttachment at = new HealthAttachment();
        at.id = CommonlyUsedTools.getUUid();
        at.dossier_id = dossierId;
        at.dossier_type = "2";
        at.file_type = "";
        at.attachment_id = mFileId;
        at.attachment_url = null;
        at.local_URL = attachment.local_URL;

        String uploadTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        // Nine positional values, so their order must match the table's column order: the seven
        // attachment fields, then the owner id, then the upload time.
        String sql = "insert into t_health_attachment values(?,?,?,?,?,?,?,?,?)";
        db.execSQL(sql, new Object[]{at.id, at.dossier_id, at.dossier_type, at.file_type, at.attachment_id,
                at.attachment_url, at.local_URL, mUser.getId(), uploadTime});
        //任务队列
        String str = "{\"f\": \"0\",\"t\": \"health_attachment\",\"c\": {},\"j\": {\"id\": \"" + at.id + "\",\"dossier_id\": \""
                + at.dossier_id + "\",\"dossier_type\": \"" + at.dossier_type + "\",\"file_type\": \"" + at.file_type +
                "\",\"attachment_id\": \"" + at.attachment_id + "\",\"attachment_url\": " + at.attachment_url + ",\"upload_time\": \""
                + uploadTime + "\"}}";
        LogDao.getIns().insertAlone(dossierId, "", str);
    }

    /**
     * Stamps the report's last_update_time with the current time in yyyy-MM-dd HH:mm:ss and queues
     * a matching f "1" change on health_physical.
     */
    private void updateLastTime() {
        String lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String sql = "update t_health_physical set last_update_time = ? " +
                "where id = ? and BeLong_userID=?";
        db.execSQL(sql, new Object[]{lastTime, dossierId, mUser.getId()});

        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("f","1");
        jsonObject.addProperty("t","health_physical");
        JsonObject cJson=new JsonObject();
        cJson.addProperty("id",dossierId);
        jsonObject.add("c",cJson);
        JsonObject jJson=new JsonObject();
        jJson.addProperty("last_update_time",lastTime);
        jsonObject.add("j",jJson);
        LogDao.getIns().insert(dossierId, "", jsonObject.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dialog for creating a password when the user has none. Empty input, or input shorter than 6
     * characters, only shows a toast; longer input is accepted. On confirm, a background thread
     * stores the MD5 hash, sends it to the server, marks the report encrypted and switches the
     * view to locked.
     */
    private void showEncryptionDialog() {
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_medical_record_encryption, null);
        dialog.setView(view);
        EditText et_password = view.findViewById(R.id.et_password);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = et_password.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "输入密码不能为空！！", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6) {
                    Toast.makeText(getApplicationContext(), "请输入6位密码！！", Toast.LENGTH_SHORT).show();
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            // Four positional values: a new UUID, the user id, the MD5 hash, and
                            // the user id again as owner.
                            String sql = "insert into t_health_password values(?,?,?,?)";
                            db.execSQL(sql, new Object[]{CommonlyUsedTools.getUUid(), mUser.getId(),
                                    MD5Util.MD5Encode(password, "utf-8"), mUser.getId()});
                            content = "{\"jsonRecords\": [{\"f\": \"0\",\"t\": \"health_password\",\"c\": {},\"j\": {\"user_id\": \"" + mUser.getId() +
                                    "\",\"password\": \"" + MD5Util.MD5Encode(password, "utf-8") + "\"}}]}";
                            // Sends the password record wrapped in a "jsonRecords" array along
                            // with the current stored version; on failure the same record is
                            // queued locally without the array and with an empty dossier id.
                            sqlr4j = MedicalRecordsService.getInstance().submitPasswordToServer(mUser.getId(),
                                    VersionDao.getIns().selectByUserId(mUser.getId()), content);
                            if (!sqlr4j.success) {
                                content = "{\"f\": \"0\",\"t\": \"health_password\",\"c\": {},\"j\": {\"user_id\": \"" + mUser.getId() +
                                        "\",\"password\": \"" + MD5Util.MD5Encode(password, "utf-8") + "\"}}";
                                LogDao.getIns().insert("", "", content);
                            }
                            // The report is marked encrypted whether or not the server accepted
                            // the password.
                            String sql2 = "update t_health_physical set is_encryption = '1' where id=?" +
                                    " and BeLong_userID=?";
                            db.execSQL(sql2, new Object[]{dossierId, mUser.getId()});
                            String str = "{\"f\": \"1\",\"t\": \"health_physical\",\"c\": {\"id\": \"" + dossierId + "\"},\"j\": {\"is_encryption\": \"1\"}}";
                            LogDao.getIns().insert(dossierId, "", str);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llNotEncryption.setVisibility(View.GONE);
                                    llEncryptionPart.setVisibility(View.VISIBLE);
                                    llHeadGroupRight.setVisibility(View.GONE);
                                    tvRightImage.setVisibility(View.VISIBLE);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }.start();
                }
            }
        });

        // The window attributes (full width, wrap height, centred) are applied before show().
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Dialog for unlocking the report for good. Confirm first pulls and applies newer server
     * changes, in the same way as the lock path, and then checks the entered password in
     * removePass whether or not the fetch succeeded.
     */
    private void removePasswordDialog() {
        removePasswordDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_remove_password, null);
        removePasswordDialog.setView(view);
        EditText et_password = view.findViewById(R.id.et_password);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePasswordDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        String userId = MyApplication.getInstance().getCurrUserICare().getId();
                        JsonToSqlEntity bea = MedicalRecordsService.getInstance().getUpdatedHealthInfos(userId, maxSQLVersion);
                        if (bea.success){
                            if (bea.data.maxVersion > maxSQLVersion) {
                                List<String> sql = JsonAnalysisEntity.toSql(bea);
                                boolean allApplied = true;
                                for (String s : sql) {
                                    try{
                                        DBManager.getDB().execSQL(s);
                                    }catch (SQLException e){
                                        // 有语句执行失败时不记版本号, 下次重新取
                                        allApplied = false;
                                        break;
                                    }
                                }
                                if (allApplied) {
                                    VersionDao.getIns().insert(userId,bea.data.maxVersion);
                                }
                            }
                            String str = et_password.getText().toString();
                            removePass(str);
                        }else {
                            String str = et_password.getText().toString();
                            removePass(str);
                        }
                    }
                }.start();
            }
        });

        Window window = removePasswordDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        removePasswordDialog.show();
    }

    /**
     * Compares the MD5 of the entered text with the first password row for this user id; this
     * query has no BeLong_userID filter. A match queues an is_encryption "0" change, clears the
     * flag on the report and shows the unlocked view. A mismatch shows the error dialog and closes
     * this dialog, and having no row at all gives an async "wrong password" toast.
     */
    private void removePass(String str) {
        new Thread() {
            @Override
            public void run() {
                String sql = "select * from t_health_password" +
                        " where user_id=?";
                Cursor cursor = db.rawQuery(sql, new String[]{mUser.getId()});
                healthPasswordList = DBManager.healthPasswordToList(cursor);
                if (healthPasswordList.size() > 0) {
                    if(healthPasswordList.get(0).password!=null&&healthPasswordList.get(0).password.equals(MD5Util.MD5Encode(str, "utf-8"))) {
                        String sql2 = "update t_health_physical set is_encryption = '0' where id=? and BeLong_userID=?";
                        //任务队列
                        JsonObject jsonObject=new JsonObject();
                        jsonObject.addProperty("f","1");
                        jsonObject.addProperty("t","health_physical");
                        JsonObject cJson=new JsonObject();
                        cJson.addProperty("id",dossierId);
                        jsonObject.add("c",cJson);
                        JsonObject jJson=new JsonObject();
                        jJson.addProperty("is_encryption","0");
                        jsonObject.add("j",jJson);
                        LogDao.getIns().insert(dossierId,"",jsonObject.toString());
                        // The change record is queued before the row is updated, so both are in
                        // place before the view switches.
                        db.execSQL(sql2, new Object[]{dossierId, mUser.getId()});
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llNotEncryption.setVisibility(View.VISIBLE);
                                llEncryptionPart.setVisibility(View.GONE);
                                tvRightImage.setVisibility(View.GONE);
                                llHeadGroupRight.setVisibility(View.VISIBLE);
                                removePasswordDialog.dismiss();
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showPasswordErrorDialog(MedicalPhysicalExDetailActivity.this);
                                removePasswordDialog.dismiss();
                            }
                        });
                    }
                } else {
                    DialogUtil.showToasMsgAsyn(MedicalPhysicalExDetailActivity.this, "密码错误");
                }
            }
        }.start();
    }

    /**
     * 图片浏览
     *
     * @param position
     * @param urls
     */
    private void startImagePagerActivity(int position, String[] urls) {
        Intent intent = new Intent(this, HealthInfoImageActivity.class);
        intent.putExtra("IMAGE_POSITION", position);
        intent.putExtra("dossierId", dossierId);
        intent.putExtra("dossierType", "2");
        intent.putExtra("imageType", "p");
        startActivity(intent);
    }

    /**
     * Reads all attachment rows of this report for the current owner and returns the strings that
     * DBManager.attachmentToList builds from them, in query order.
     */
    public String[] initImageUrl() {
        String sql = "select * from t_health_attachment" +
                " where dossier_id=? and BeLong_userID=?";
        Cursor cursor = db.rawQuery(sql, new String[]{dossierId, mUser.getId()});
        List<String> list = DBManager.attachmentToList(cursor);
        String[] imageUrls = list.toArray(new String[list.size()]);
        return imageUrls;

    }


    //找医生
    private void askDoctor(String dossierId) {
        List<Log> Logs = LogDao.getIns().selectByDossierId(dossierId);
        if(Logs!=null&&Logs.size()>0) {
            DialogUtils.showSyncPhysicalDialog(MedicalPhysicalExDetailActivity.this, "请先同步报告，然后才能解读报告");
        }else{
        new LoadDataTask().executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    //分享
    public void 分享() {
        shareUrl = ConstICare.VALUE_URL_JKB_MHEALTH + ConstICare.API_HEALTHRECORD_DETAILURL;
        // If the combined URL contains "9527", that text is replaced with "18080" before
        // formatting.
        if(shareUrl.contains("9527"))
            shareUrl = shareUrl.replace("9527","18080");
        // The format arguments are the dossier type "2" and this dossier id, in that order.
        shareUrl = String.format(shareUrl, "2", dossierId);
        UMImage thumb = new UMImage(MedicalPhysicalExDetailActivity.this, R.drawable.share_jkl);
        umweb = new UMWeb(shareUrl);
        umweb.setTitle(mUser.getName() + "向您分享了一份体检报告");
        String content = tvVisitDate.getText().toString() + tvVisitHospital.getText().toString() +
                tvVisitDepartment.getText().toString() + "体检报告";
        umweb.setDescription(content);
        umweb.setThumb(thumb);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setCancelButtonText("取消");
        config.setTitleText("分享至");
        config.setIndicatorVisibility(false);
        new ShareAction(MedicalPhysicalExDetailActivity.this).withMedia(umweb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                .addButton("复制链接", "fuzhilianjie",
                        "fuzhilianjie", "fuzhilianjie")
                .setShareboardclickCallback(shareBoardlistener)
                .open(config);
    }

    /**
     * Reports the share outcome as a toast naming the platform; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(getApplicationContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * The custom copy-link button comes back with a null SHARE_MEDIA and is matched by its
     * keyword; it copies shareUrl to the clipboard. Any real platform gets a direct share of umweb
     * with umShareListener attached.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("fuzhilianjie")) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(shareUrl);
                    Toast.makeText(getApplicationContext(),
                            "复制成功", Toast.LENGTH_LONG).show();
                }
            } else {
                new ShareAction(MedicalPhysicalExDetailActivity.this).setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withMedia(umweb)
                        .share();
            }
        }
    };

    //item点击
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        SearchDocPost searchDocPost = new SearchDocPost();
        SearchDocList4Json searchResult;

        @Override
        protected Void doInBackground(Void... arg0) {
            // If the task was cancelled before this runs, no search is made; AsyncTask then calls
            // onCancelled instead of onPostExecute, and onCancelled does nothing here.
            if (isCancelled()) {

            } else {
                // Asks for the first page of 15 results.
                searchDocPost.pageNo = 1;
                searchDocPost.pageSize = 15;
                if (searchDocPost != null) {
                    searchDocPost.departmentId = "8aaf510c5765df36015773d014bd008f";
                    searchDocPost.departmentSubId = "8aaf510c5765df36015773d5a7040090";
                }
                // A null result or a thrown exception both become a failed result with an error
                // message, so onPostExecute always has a result to read.
                try {
                    searchResult = AskExpertService.getInstance().searchDocList(searchDocPost);
                    if (searchResult == null)
                        searchResult = new SearchDocList4Json(false, "接口调用异常！");
                } catch (Exception e) {
                    e.printStackTrace();
                    searchResult = new SearchDocList4Json(false, "接口调用异常！");
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Closes any progress dialog before deciding where to go; the result handling is
            // wrapped so an exception there is only printed.
            DialogUtil.dismissProgress();
            try {
                if (searchResult.success) {
                    // totals above zero opens the list with the same department ids used in the
                    // search; zero opens it with only the type and dossier id.
                    if (searchResult.data.totals > 0) {
                        Intent intent = new Intent(MedicalPhysicalExDetailActivity.this, SearchDoctorActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("dossierId", dossierId);
                        intent.putExtra("departId", "8aaf510c5765df36015773d014bd008f");
                        intent.putExtra("departSubId", "8aaf510c5765df36015773d5a7040090");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MedicalPhysicalExDetailActivity.this, SearchDoctorActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("dossierId", dossierId);
                        startActivity(intent);
                    }
                } else {
                    showToast(searchResult.msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {

        }
    }
}
