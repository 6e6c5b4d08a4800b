/*
 * Shows one medical record (dossier) from the local SQLite store: the visitor's details, the visit
 * date, hospital and department, and a grid of attached images. The user can add images from the
 * gallery or camera, re-type or delete selected images, lock or unlock the record with a password,
 * sync it, ask a doctor about it, or share a link to it. Every local change is written to the
 * database first and then queued through LogDao as a small JSON change entry: f is the action, t
 * the table, c the row key and j the changed fields. onCreate sets up the database, the current
 * user and the handlers, and onResume re-reads the lock preference and redraws everything from the
 * database.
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
import com.galvoro.app.sqlentity.HealthDossier;
import com.galvoro.app.sqlentity.HealthPassword;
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
import java.util.List;
import java.util.concurrent.Executors;

import net.sourceforge.simcpux.MD5Util;

/**
 * 个人病例图片显示页面
 */

public class MedicalRecordsDetailActivity extends LoginIcareFilterActivity {

    /**
     * These views are assigned by ButterKnife.bind in onCreate, so no handler or refresh method
     * may touch them before that call.
     */
    @BindView(R.id.ll_not_encryption)
    LinearLayout llNotEncryption;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_encryption_part)
    LinearLayout llEncryptionPart;
    @BindView(R.id.ll_synchronization)
    LinearLayout llSynchronization;
    @BindView(R.id.tv_visitor_name)
    TextView tvVisitorName;
    @BindView(R.id.tv_visitor_gender)
    TextView tvVisitorGender;
    @BindView(R.id.tv_visitor_age)
    TextView tvVisitorAge;
    @BindView(R.id.ll_visitor)
    LinearLayout llVisitor;
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    @BindView(R.id.tv_visit_hospital)
    TextView tvVisitHospital;
    @BindView(R.id.tv_visit_department)
    TextView tvVisitDepartment;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_find_pass)
    TextView tv_find_pass;
    @BindView(R.id.et_password_m)
    EditText etPassword;
    @BindView(R.id.ll_photo_modify)
    LinearLayout ll_photo_modify;
    @BindView(R.id.tv_modify_ok)
    TextView tv_modify_ok;
    @BindView(R.id.tv_image_type)
    TextView tv_image_type;
    @BindView(R.id.tv_healthimage_del)
    TextView tv_healthimage_del;
    @BindView(R.id.tv_rightImage)
    TextView tvRightImage;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.ll_zxys)
    LinearLayout ll_zxys;

    /**
     * This single handle serves every query on this screen, including those run on worker threads.
     * It is set in onCreate before initView, because initData queries it straight away.
     */
    private SQLiteDatabase db;    // 取数据库资源

    /**
     * Comes from the "dossierId" intent extra. Every dossier and attachment query, every queued
     * change entry, and the share link are keyed by it.
     */
    private String dossierId;
    /**
     * Index 0 always holds a placeholder with an empty attachment_url, which the grid shows as the
     * add tile. Real attachments start at index 1, so grid positions are one ahead of indexes into
     * the URL array built by initImageUrl.
     */
    private List<HealthAttachment> photos = new ArrayList<HealthAttachment>();
    private PhotoAdapter photoAdapter;   // 图片显示适配器

    /**
     * Filled on worker threads and then read inside runOnUiThread blocks. Each lookup reassigns
     * it, so a reader sees only the most recent query.
     */
    private List<HealthPassword> healthPasswordList;
    /**
     * The value "0" means the locked view has been opened with the right password. Any other
     * value, including null when the key is missing, keeps an encrypted record behind the password
     * form.
     */
    String dossierPassword;
    /**
     * Opens the private "location" preferences file, which holds the "dossierPassword" key. The
     * key is not tied to dossierId, so unlocking once opens every encrypted record shown here.
     */
    SharedPreferences shar; //定义存储访问密码

    public AlertDialog dialog;
    private String content;
    /**
     * Holds the result of submitting a new password to the server. If its success flag is false,
     * the password row is queued locally instead.
     */
    private SQLResult4Json sqlr4j;       // 提交密码接口返回值json实体
    private LogDao logDao;

    public AlertDialog removePasswordDialog;

    /**
     * The highest sync version stored for the user. It is sent when asking the server for newer
     * changes, and an update is applied only when the server reports a larger maxVersion than this
     * value.
     */
    private int maxSQLVersion;           // 当前最高版本号

    private String shareUrl;    //分享链接

    // 微信API
    private IWXAPI api;
    /**
     * The id of the t_user row behind this dossier, found in initPersonalInfo and passed on when
     * the visitor row is tapped.
     */
    private String personInfoUserId;

    /**
     * The dictionary code last picked in the image-type popup. It is written into file_type for
     * every selected image.
     */
    String dictCode;
    /**
     * Starts as a fresh UUID and is written into attachment_id for each new image. initPhoto
     * replaces it with the attachment_id of the first stored image, so new images join the same
     * group as existing ones.
     */
    private String mFileId = PhoneUtil.generateUUID();  //保存到数据库

    /**
     * In modify mode each photo's checked flag is "0" or "1". Outside it the flags are set to "",
     * and taps open the image viewer instead of toggling selection.
     */
    boolean isModify = false;
    /**
     * Passed unchanged to GridViewAdapter for the image-type popup.
     */
    String imageType = "r";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_records_detail);
        ButterKnife.bind(this);
        // The same application id string is used both to create the WeChat API object and to
        // register the app with it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        final VersionDao versionDao = VersionDao.getIns();
        logDao = LogDao.getIns();
        dossierId = getIntent().getStringExtra("dossierId");
        db = DBManager.getDB();
        shar = getSharedPreferences("location", MODE_PRIVATE);
        dossierPassword = shar.getString("dossierPassword", null);
        setTitle("病历");
        initView();
        // This must come after initView, because initView assigns mUser. Reading mUser.getId() any
        // earlier would use whatever the base class left in the field.
        maxSQLVersion = versionDao.selectByUserId(mUser.getId());   //初始化版本号
    }

    /**
     * Loads the image-type dictionary and resolves the current user, then wires the header,
     * find-password, modify-confirm, type-change and delete handlers. The data itself is drawn
     * later by onResume through refreshUI.
     */
    private void initView() {
        initData();
        mUser = getUser_2();
        tvRightImage.setText("移除密码");
        tvRightImage.setTextColor(Color.parseColor("#47B04B"));
        tvRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePasswordDialog();
            }
        });

        //添加下划线
        tv_find_pass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Opens the forgot-password screen and finishes this one. Coming back therefore builds a
        // fresh instance, which reloads everything.
        tv_find_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MedicalRecordsDetailActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Leaves modify mode. Every checked flag is reset to "" so that the adapter draws plain
        // thumbnails again.
        tv_modify_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_photo_modify.setVisibility(View.GONE);
                ll_zxys.setVisibility(View.VISIBLE);
                isModify = false;
                for (int i = 0; i < photos.size(); i++) {
                    photos.get(i).checked = "";
                }
                photoAdapter.notifyDataSetChanged();
            }
        });

        // An open popup is dismissed and the page index reset before a new one is built, so at
        // most one type popup shows and its dot indicator starts on page 0.
        tv_image_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Counts the photos flagged "1". The placeholder is never flagged "1", so it is
                // never counted or deleted.
                int trueSize = 0;
                for (int i = 0; i < photos.size(); i++) {
                    if ("1".equals(photos.get(i).checked)) {
                        trueSize++;
                    }
                }

                if (trueSize > 0) {
                    new AlertDialog.Builder(MedicalRecordsDetailActivity.this).setTitle("删除图片").setMessage("删除后不可恢复，是否确定删除?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Each selected row is deleted by id and a delete entry (f =
                                    // 2) carrying only the id is queued. Several selected photos
                                    // produce one entry each.
                                    for (int j = 0; j < photos.size(); j++) {
                                        if ("1".equals(photos.get(j).checked)) {
                                            String sqlDel = "delete from t_health_attachment where id=?";
                                            db.execSQL(sqlDel, new Object[]{photos.get(j).id});

                                            String json = "{" +
                                                    "\"f\": \"2\"," +
                                                    "\"t\": \"health_attachment\"," +
                                                    "\"c\": {\"id\":\"" + photos.get(j).id + "\"}," +
                                                    "\"j\": {}" +
                                                    "}";
                                            LogDao.getIns().insert(dossierId, "", json);
                                        }
                                    }

                                    // The dossier's last-update time is stamped once per batch.
                                    // initPhoto then rebuilds the list from the database, which
                                    // also drops the deleted items and their flags.
                                    updateLastTime();
                                    initPhoto();
                                    ll_photo_modify.setVisibility(View.GONE);
                                    ll_zxys.setVisibility(View.VISIBLE);
                                    MedicalRecordsDetailActivity.this.showToast("删除成功");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                } else {
                    MedicalRecordsDetailActivity.this.showToast("请至少选择一张图片");
                }
            }
        });
    }

    LinearLayout mLlDot;
    private List<GridView> gridList = new ArrayList<>();
    public static int item_grid_num = 12; //每页显示数目
    public static int number_columns = 4;
    PopupWindow mPopupWindow;
    ViewPager viewPager;    //分页显示图片类型
    private int pageCount;    // 页面个数
    private int curIndex = 0;  // 当前页面

    /**
     * Builds a bottom popup of image types, split into pages of item_grid_num cells, one GridView
     * per page in a ViewPager. The layout is inflated anew each time, so the pages and the dot row
     * never carry over from an earlier popup.
     */
    public void showPopupWindow() {
        curIndex = 0;
        View popupView = LayoutInflater.from(this).inflate(R.layout.healthimage_type_puw, null, false);
        viewPager = (ViewPager) popupView.findViewById(R.id.healthinfoimage_view_pager);
        mLlDot = (LinearLayout) popupView.findViewById(R.id.ll_dot);//显示的位置指示器
        // Rounds up so that a partial last page still gets its own grid. For example, 20 types at
        // 12 per page gives ceil(1.67) = 2 pages, and 0 types gives 0 pages with no grids.
        pageCount = (int) Math.ceil(imageTypeList.size() * 1.0 / item_grid_num);

        gridList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(this);
            // Each adapter receives the full list plus its page index and page size, so it can
            // show only its own slice. The current type text is passed along too.
            GridViewAdapter gvAdapter = new GridViewAdapter(imageTypeList, i, this, imageType, item_grid_num, tv_image_type.getText().toString());
            gridView.setNumColumns(number_columns);
            gridView.setAdapter(gvAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Picking a type only takes effect when at least one photo is selected.
                    // Otherwise the popup stays open and a toast asks for a selection.
                    int trueSize = 0;
                    for (int j = 0; j < photos.size(); j++) {
                        if ("1".equals(photos.get(j).checked)) {
                            trueSize++;
                        }
                    }

                    if (trueSize > 0) {
                        // Turns a cell position on the current page into a list index. For
                        // example, cell 5 on page 1 (curIndex 1) gives 5 + 1 × 12 = 17. This
                        // relies on curIndex being updated by onPageSelected.
                        int mPos = position + curIndex * item_grid_num;
                        HealthInfoSelectDict healthInfoSelectDict = imageTypeList.get(mPos);
                        dictCode = healthInfoSelectDict.dictCode;
                        mPopupWindow.dismiss();
                        curIndex = 0;

                        // Each selected attachment gets the new file_type, and a modify entry (f =
                        // 1) keyed by its id is queued for each one.
                        for (int j = 0; j < photos.size(); j++) {
                            if ("1".equals(photos.get(j).checked)) {
                                String sql = "update t_health_attachment set file_type=? where id=?";
                                db.execSQL(sql, new Object[]{dictCode, photos.get(j).id});

                                String json = "{" +
                                        "\"f\": \"1\"," +
                                        "\"t\": \"health_attachment\"," +
                                        "\"c\": {\"id\": \"" + photos.get(j).id + "\"}," +
                                        "\"j\": {\"file_type\": \"" + dictCode + "\"}" +
                                        "}";
                                LogDao.getIns().insert(dossierId, "", json);
                            }
                        }

                        // The last-update time is stamped and the list reloaded, which resets
                        // every flag. Modify mode is also left, so the next tap opens the viewer
                        // again.
                        updateLastTime();
                        initPhoto();
                        ll_photo_modify.setVisibility(View.GONE);
                        ll_zxys.setVisibility(View.VISIBLE);
                        isModify = false;
                        MedicalRecordsDetailActivity.this.showToast("修改成功");
                    } else {
                        MedicalRecordsDetailActivity.this.showToast("请至少选择一张图片");
                    }
                }
            });

            gridList.add(gridView);
        }

        //设置ViewPager的适配器
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(gridList);
        viewPager.setAdapter(viewPagerAdapter);

        // 设置圆点指示器
        setOvalLayout();

        // The popup is focusable and closes on outside touch, and it is anchored to the bottom of
        // the window that holds tv_image_type.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(tv_image_type, Gravity.BOTTOM, 0, 0);
    }

    // 设置圆点
    public void setOvalLayout() {
        // Adds one dot per page to the fresh dot row and marks the first dot, because the pager
        // opens on page 0. With no pages there is no child at index 0, hence the guard.
        for (int i = 0; i < pageCount; i++) {
            mLlDot.addView(LayoutInflater.from(this).inflate(R.layout.dot, null));
        }

        // 默认显示第一页
        if (pageCount > 0) {
            mLlDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The dot at the old curIndex is cleared before the new one is marked. curIndex
                // must already hold the page shown before the change.
                mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                mLlDot.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                curIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Image-type entries read from t_dictionary. They are used both to build the popup pages and
     * to resolve the picked cell.
     */
    List<HealthInfoSelectDict> imageTypeList = new ArrayList<HealthInfoSelectDict>();   //页面选择字典对象

    /**
     * Rows with dict_type '10' are read in sort_code order. The list is cleared first, so calling
     * this again replaces the entries rather than appending to them.
     */
    public void initData() {
        String wherestrdict = "select * from t_dictionary where dict_type='10' order by sort_code";
        Cursor cursordict = db.rawQuery(wherestrdict, null);
        imageTypeList.clear();

        List<HealthInfoSelectDict> list = DBManager.dictToList(cursordict);
        imageTypeList.addAll(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock preference is read again on every resume, so a value changed by another screen
        // applies here before the UI is redrawn.
        shar = getSharedPreferences("location", MODE_PRIVATE);
        dossierPassword = shar.getString("dossierPassword", null);
        // Returning to the screen always cancels any selection that was in progress.
        isModify = false;
        ll_photo_modify.setVisibility(View.GONE);
        ll_zxys.setVisibility(View.VISIBLE);
        refreshUI();
    }

    /**
     * Redraws the header and the image grid from the database. It is called on resume and again
     * after a sync finishes.
     */
    public void refreshUI() {
        initPersonalInfo();
        initPhoto();
    }

    /**
     * Looks up the dossier for this user, then the person it belongs to, and fills in the visitor
     * and visit fields. If either row is missing, the screen shows a toast and closes.
     */
    private void initPersonalInfo() {
        String wherestr = "select * from t_health_dossier where id=? and BeLong_userID=?";
        Cursor cursor = db.rawQuery(wherestr, new String[]{String.valueOf(dossierId), String.valueOf(mUser.getId())});
        List<HealthDossier> healthDossierList = DBManager.healthDossierToList(cursor);

        if (healthDossierList.size() > 0) {
            // The person row is matched by the dossier's user_id and by the owning user.
            String wherestrUser = "select * from t_user where id='" + healthDossierList.get(0).user_id + "' and BeLong_userID='" + mUser.getId() + "'";
            Cursor cursorUser = db.rawQuery(wherestrUser, null);
            List<User> listUser = DBManager.userToList(cursorUser);

            if (listUser.size() > 0) {
                personInfoUserId = listUser.get(0).id;
                tvVisitorName.setText(listUser.get(0).name);

                // Gender code "1" shows 男 and any other non-empty code shows 女. An empty code
                // leaves the text unchanged.
                if (!TextUtils.isEmpty(listUser.get(0).gender_code))
                    tvVisitorGender.setText("1".equals(listUser.get(0).gender_code) ? "男" : "女");
                if (listUser.get(0).birth_date != null && !"".equals(listUser.get(0).birth_date)) {
                    // Age is worked out from birth_date by CommonlyUsedTools, and the text is
                    // cleared when no birth date is stored.
                    tvVisitorAge.setText(CommonlyUsedTools.getAgeByBirthday(listUser.get(0).birth_date) + "岁");
                } else {
                    tvVisitorAge.setText("");
                }

                // 就诊信息
                if (!TextUtils.isEmpty(healthDossierList.get(0).healing_date)) {
                    // Expects three parts joined by "-", year then month then day. A value with
                    // parts A, B and C is shown as A年B月C日.
                    String[] date = healthDossierList.get(0).healing_date.split("-");
                    tvVisitDate.setText(date[0] + "年" + date[1] + "月" + date[2] + "日");
                } else {
                    tvVisitDate.setText("");
                }

                if (TextUtils.isEmpty(healthDossierList.get(0).hospital)) {
                    tvVisitHospital.setText("");
                } else {
                    tvVisitHospital.setText(healthDossierList.get(0).hospital);
                }

                if (TextUtils.isEmpty(healthDossierList.get(0).department)) {
                    tvVisitDepartment.setText("");
                } else {
                    tvVisitDepartment.setText(healthDossierList.get(0).department);
                }

                // is_encryption "0" shows the images and the header group, and hides the
                // remove-password button. Any other value shows the remove-password button, and
                // then either the images, when the preference is "0", or the password entry part.
                if ("0".equals(healthDossierList.get(0).is_encryption)) {
                    llHeadGroupRight.setVisibility(View.VISIBLE);
                    tvRightImage.setVisibility(View.GONE);
                    llEncryptionPart.setVisibility(View.GONE);
                    llNotEncryption.setVisibility(View.VISIBLE);
                } else {
                    if ("0".equals(dossierPassword)) {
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
                }
            } else {
                // The dossier exists but its person row does not, so the screen closes instead of
                // showing an incomplete header.
                showToast("正在加载，请稍后");
                finish();
            }
        } else {
            showToast("查询不到该记录");
            finish();
        }
    }

    /**
     * Rebuilds the photo list: first the placeholder tile, then every attachment row of this
     * dossier for this user. A new adapter is attached each time, and the tap and long-press
     * handlers are set again.
     */
    private void initPhoto() {
        photos.clear();
        // This placeholder keeps index 0 free for the add tile. Both the position 0 check and the
        // position - 1 mapping below depend on it.
        HealthAttachment healthAttachment = new HealthAttachment();
        healthAttachment.attachment_url = "";
        photos.add(healthAttachment);

        String wherestr = "select * from t_health_attachment where dossier_id=? and BeLong_userID=?";// 获取相应id的病历图片
        Cursor cursor = db.rawQuery(wherestr, new String[]{String.valueOf(dossierId), String.valueOf(mUser.getId())});
        List<HealthAttachment> photoList = DBManager.healthAttachmentToList(cursor);
        photos.addAll(photoList);

        // Size greater than 1 means at least one stored image follows the placeholder. Its
        // attachment_id becomes the group id for later uploads.
        if (photos != null && photos.size() > 1) {
            mFileId = photos.get(1).attachment_id;
        }

        // The adapter receives the shared list and the database handle, along with "10", the same
        // dictionary type used in initData.
        photoAdapter = new PhotoAdapter(MedicalRecordsDetailActivity.this, photos, db, "10");
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 always opens the add-image choice, whether or not modify mode is on.
                if (position == 0) {
                    showMultiSelectPhotoDialog();
                } else if (!isModify) {
                    // Shifts by one because of the placeholder. Tapping grid position 3 opens the
                    // viewer at URL index 2.
                    startImagePagerActivity(position - 1, initImageUrl());
                } else {
                    // Flips only between "0" and "1". A flag of "" is left as it is, and
                    // initPhotoList sets "0" on every item when modify mode starts.
                    String type = photos.get(position).checked;
                    if ("1".equals(type)) {
                        photos.get(position).checked = "0";
                    } else if ("0".equals(type)) {
                        photos.get(position).checked = "1";
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        // A long press on any cell enters modify mode, clears all selections to "0", and swaps the
        // bottom bar for the modify controls. Returning true stops a normal tap from also firing.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ll_photo_modify.setVisibility(View.VISIBLE);
                ll_zxys.setVisibility(View.GONE);
                isModify = true;
                initPhotoList();
                return true;
            }
        });
    }

    /**
     * 选择图片来源：相册或拍照
     */
    private void showMultiSelectPhotoDialog() {
        // The two items map to indexes 0 and 1 in the switch below. Any other index cancels the
        // dialog.
        final String[] items = {"手机相册", "手机拍照"};
        new AlertDialog.Builder(this).setTitle("上传图片资料").setItems(items, (dialog, item) -> {
            switch (item) {
                case 0://从相册中选择图片
                    choosePic();
                    break;
                case 1://拍照
                    // The camera screen opens only after the camera permission is granted. Its
                    // result comes back in onActivityResult under request code 1004.
                    PermissionUtils.applyCamera(() -> {
                        Intent intent = new Intent(this, Camera3Activity.class);
                        startActivityForResult(intent, 1004);
                    }, new RxPermissions(this));
                    break;
                default:
                    dialog.cancel();
                    break;
            }
        }).setNegativeButton("取消", (dialog, which) -> dialog.cancel()).show();
    }

    /**
     * After the storage permission is granted, the gallery opens for up to 9 images, each passed
     * through compressFileEngine before the result arrives.
     */
    private void choosePic() {
        PermissionUtils.externalStorage(() ->
                PictureSelector.create(MedicalRecordsDetailActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(9)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(compressFileEngine)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> resultList) {
                                // Each picked image gets its compressed path, is added to the
                                // visible list, and is saved as a new attachment row.
                                // updateLastTime runs once per image, so it also queues one change
                                // entry per image.
                                for (LocalMedia media : resultList) {
                                    HealthAttachment healthAttachment = new HealthAttachment();
                                    healthAttachment.local_URL = media.getCompressPath();
                                    photos.add(healthAttachment);
                                    saveHealthAttachment(healthAttachment);
                                    updateLastTime();
                                }
                                photoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }), new RxPermissions(this));
    }

    /**
     * Compresses each picked file with Luban, using a threshold of 100 passed to ignoreBy. It
     * reports the output path back to the picker through call, so the picker can record a
     * compressed path for each item.
     */
    private final CompressFileEngine compressFileEngine = (context, source, call) -> Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String source, File compressFile) {
            LogUtils.i(compressFile);
            if (call != null)
                call.onCallback(source, compressFile.getAbsolutePath());
        }

        @Override
        public void onError(String source, Throwable e) {
            // On failure the callback still fires, with a null path, so the picker is not left
            // waiting for this file.
            if (call != null)
                call.onCallback(source, null);
            LogUtils.e(e);
        }
    }).launch();

    /**
     * Marks every item, the placeholder included, as selectable and unselected. Tap toggling only
     * works once the flags are "0" or "1".
     */
    public void initPhotoList() {
        for (int i = 0; i < photos.size(); i++) {
            photos.get(i).checked = "0";
        }

        photoAdapter.notifyDataSetChanged();
    }

    /**
     * A single handler for the bound buttons, dispatched by view id.
     */
    @OnClick({R.id.ll_visitor, R.id.ll_encryption,
            R.id.ll_synchronization, R.id.tv_see_medical_record,
            R.id.ll_date_address, R.id.tv_ask_doctor, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_visitor:
                Intent intent = new Intent(MedicalRecordsDetailActivity.this, HealthPersonInfoActivity.class);
                intent.putExtra("personInfoUserId", personInfoUserId);
                // The typed unlock password is cleared before leaving for another screen.
                etPassword.setText("");
                startActivity(intent);
                break;
            case R.id.ll_date_address:
                Intent intentDate = new Intent(MedicalRecordsDetailActivity.this, EditHealthVisitInfoActivity.class);
                intentDate.putExtra("dossierId", dossierId);
                etPassword.setText("");
                startActivity(intentDate);
                break;
            case R.id.ll_encryption:
                // Runs on a worker thread because it fetches server changes before locking the
                // record. That way the local password table is current when encryption() checks
                // whether a password exists.
                new Thread() {
                    @Override
                    public void run() {
                        String userId = MyApplication.getInstance().getCurrUserICare().getId();
                        JsonToSqlEntity jsonToSqlEntity = MedicalRecordsService.getInstance().getUpdatedHealthInfos(userId, maxSQLVersion);
                        if (jsonToSqlEntity.success) {
                            // Server statements are applied only when the server holds a newer
                            // version than the one stored locally.
                            if (jsonToSqlEntity.data.maxVersion > maxSQLVersion) {
                                List<String> sqlList = JsonAnalysisEntity.toSql(jsonToSqlEntity);
                                boolean allApplied = true;
                                // Statements run in order and stop at the first SQLException. Any
                                // statements already executed stay applied.
                                for (int i = 0; i < sqlList.size(); i++) {
                                    try {
                                        DBManager.getDB().execSQL(sqlList.get(i));
                                    } catch (SQLException e) {
                                        LogUtils.e(e);
                                        allApplied = false;
                                        break;
                                    }
                                }

                                // The new version is recorded only when every statement succeeded,
                                // so after a partial failure the next fetch asks again from the
                                // old version.
                                if (allApplied) {
                                    VersionDao.getIns().insert(userId, jsonToSqlEntity.data.maxVersion);
                                }
                            }

                            // Locking goes ahead whether the fetch succeeded or not.
                            encryption();
                        } else {
                            encryption();
                        }
                    }
                }.start();
                break;
            case R.id.ll_synchronization:
                // When there is no network connection the tap does nothing.
                if (NetUtil.isConnnected(this)) {
                    synchronizeClick();
                }
                break;
            case R.id.tv_see_medical_record:
                new Thread() {
                    @Override
                    public void run() {
                        // The user's password row is read on a worker thread, and the comparison
                        // is then made on the UI thread, where the typed text is read.
                        String wherestr = "select * from t_health_password where user_id='" + mUser.getId() + "' and BeLong_userID='" + mUser.getId() + "'";
                        Cursor cc = db.rawQuery(wherestr, null);
                        healthPasswordList = DBManager.healthPasswordToList(cc);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (healthPasswordList.size() < 1) {
                                    Toast.makeText(getApplicationContext(), "啊，出错了！", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The MD5 hash of the typed text in UTF-8 is compared with the
                                    // stored hash. On a match the images are shown; otherwise an
                                    // error dialog appears and the field is cleared for another
                                    // try.
                                    if (healthPasswordList.get(0).password.equals(MD5Util.MD5Encode(etPassword.getText().toString(), "utf-8"))) {
                                        llNotEncryption.setVisibility(View.VISIBLE);
                                        llEncryptionPart.setVisibility(View.GONE);
                                        SharedPreferences.Editor editor = shar.edit();
                                        // Stores "0" so that refreshes and later visits keep
                                        // showing the images without asking again. commit writes
                                        // the value synchronously.
                                        editor.putString("dossierPassword", "0");
                                        editor.commit();
                                    } else if (!healthPasswordList.get(0).password.equals(MD5Util.MD5Encode(etPassword.getText().toString(), "utf-8"))) {
                                        DialogUtils.showPasswordErrorDialog(MedicalRecordsDetailActivity.this);
                                        etPassword.setText("");
                                        etPassword.requestFocus();
                                    }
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
                // Sharing is allowed only when CommonlyUsedTools reports the dossier as synced.
                // Otherwise a dialog asks the user to sync first.
                boolean isSynchronizeSuccess = CommonlyUsedTools.isSynchronizeSuccess(dossierId);
                if (isSynchronizeSuccess) {
                    分享();
                } else {
                    DialogUtils.showSyncRecordDialog(this, "请先同步病历，然后才能分享");
                }
                break;
        }
    }

    /**
     * Without a stored password, it asks the user to create one, and that dialog then locks the
     * record. With a password already stored, it sets is_encryption to '1' at once, queues the
     * change and switches to the password view.
     */
    private void encryption() {
        new Thread() {
            @Override
            public void run() {
                String wherestr = "select * from t_health_password where user_id='" + mUser.getId() + "' and BeLong_userID='" + mUser.getId() + "'";
                Cursor cc = db.rawQuery(wherestr, null);
                healthPasswordList = DBManager.healthPasswordToList(cc);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No password row exists, so the locking is left to the password-creation
                        // dialog.
                        if (healthPasswordList.size() < 1) {
                            showEncryptionDialog();
                        } else {
                            new Thread() {
                                @Override
                                public void run() {
                                    // The update is scoped to this dossier and user. The change
                                    // entry is queued on the same worker thread just after it.
                                    String updateState = "update t_health_dossier set is_encryption = '1' where id=? and BeLong_userID=?";
                                    db.execSQL(updateState, new Object[]{dossierId, mUser.getId()});

                                    JsonObject content = new JsonObject();
                                    content.addProperty("f", "1");  // 0新增，1修改，2删除
                                    content.addProperty("t", "health_dossier");  // 对应数据库表名
                                    JsonObject c = new JsonObject();
                                    c.addProperty("id", dossierId);
                                    content.add("c", c);  // 字段（f为1时有值）
                                    JsonObject j = new JsonObject();
                                    j.addProperty("is_encryption", "1");
                                    content.add("j", j); // 需要修改的字段
                                    LogDao.getIns().insert(dossierId, "", content.toString());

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
     * Shows a progress dialog, syncs this dossier on a worker thread, then closes the dialog,
     * redraws from the database, and toasts the message returned by the sync.
     */
    private void synchronizeClick() {
        Dialog syncDialog = SynchronizeUtil.showSyncingDialog(this);
        syncDialog.show();

        new Thread(new Runnable() {
            BaseBeanMy bm;
            @Override
            public void run() {
                // Called off the UI thread. The returned bean is read on the UI thread only after
                // this assignment.
                bm = SynchronizeUtil.synchronizeNoContext(dossierId);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        syncDialog.dismiss();     // 关闭同步中对话框
                        refreshUI();

                        // The message comes from the sync result, so the same toast reports both
                        // success and failure text.
                        MedicalRecordsDetailActivity.this.showToast(bm.msg);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed to the share SDK first, so share callbacks are handled whatever request code
        // arrives.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);     // 分享结果返回

        // Cancelled results and results without data are skipped. Request code 1003 also requires
        // RESULT_OK, while 1004 accepts any other non-cancel code.
        if (resultCode != RESULT_CANCELED && data != null) {
            String path = "";
            switch (requestCode) {
                case 1003:
                    if (resultCode == RESULT_OK) {
                        // 图片选择
                        for (String item : data.getStringArrayListExtra("select_result")) {
                            path = item;
                            HealthAttachment healthAttachment = new HealthAttachment();
                            healthAttachment.local_URL = path;
                            photos.add(healthAttachment);
                            saveHealthAttachment(healthAttachment);
                            updateLastTime();

                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1004:
                    // The camera screen returns a list of KeyValueList, and only the first entry's
                    // dataList of paths is used.
                    @SuppressWarnings("unchecked") List<KeyValueList> kvList = (List<KeyValueList>) data.getSerializableExtra("kvList");
                    for (String item : kvList.get(0).dataList) {
                        path = item;
                        HealthAttachment healthAttachment = new HealthAttachment();
                        healthAttachment.local_URL = path;
                        photos.add(healthAttachment);
                        saveHealthAttachment(healthAttachment);
                        updateLastTime();
                    }
                    photoAdapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    /**
     * Inserts a new t_health_attachment row for a local file and queues a matching add entry (f =
     * 0). The row gets a fresh id, dossier_type "1", an empty file_type, the current group id
     * mFileId and no remote URL.
     */
    private void saveHealthAttachment(HealthAttachment healthAttachment) {
        // 保存图片到sqlite： healthAttachment
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String uploadtime = sdf.format(new java.util.Date());
        HealthAttachment healthAttachment_DB = new HealthAttachment();
        healthAttachment_DB.id = CommonlyUsedTools.getUUid();
        healthAttachment_DB.dossier_id = dossierId;
        healthAttachment_DB.dossier_type = "1"; // 就诊记录
        healthAttachment_DB.file_type = ""; //资料类别
        healthAttachment_DB.attachment_id = mFileId;
        healthAttachment_DB.attachment_url = null;
        healthAttachment_DB.local_URL = healthAttachment.local_URL;
        // 使用参数绑定，避免路径中的引号破坏SQL
        String addHealthSql = "insert into t_health_attachment values(?,?,?,?,?,?,?,?,?)";
        // The nine values follow the table's column order: id, dossier_id, dossier_type,
        // file_type, attachment_id, attachment_url, local_URL, owning user and upload time.
        db.execSQL(addHealthSql, new Object[]{healthAttachment_DB.id, healthAttachment_DB.dossier_id, healthAttachment_DB.dossier_type,
                healthAttachment_DB.file_type, healthAttachment_DB.attachment_id, healthAttachment_DB.attachment_url,
                healthAttachment_DB.local_URL, mUser.getId(), uploadtime});

        // The queued entry carries the server-side fields only. local_URL and the owning user are
        // left out.
        String json = "{" +
                "\"f\": \"0\"," +
                "\"t\": \"health_attachment\"," +
                "\"c\": {}," +
                "\"j\": {" +
                "\"id\": \"" + healthAttachment_DB.id + "\"," +
                "\"dossier_id\": \"" + healthAttachment_DB.dossier_id + "\"," +
                "\"dossier_type\": \"" + healthAttachment_DB.dossier_type + "\"," +
                "\"file_type\": \"" + healthAttachment_DB.file_type + "\"," +
                "\"attachment_id\": \"" + healthAttachment_DB.attachment_id + "\"," +
                "\"attachment_url\": " + healthAttachment_DB.attachment_url + "," +
                "\"upload_time\": \"" + uploadtime + "\"" +
                "}" +
                "}";
        // The entry is queued with insertAlone rather than insert, the method used for the other
        // change entries.
        LogDao.getIns().insertAlone(dossierId, "", json);
    }

    /**
     * Stamps last_update_time with the current local time as "yyyy-MM-dd HH:mm:ss" and queues the
     * same value as a modify entry for the dossier.
     */
    private void updateLastTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String lt = sdf.format(new java.util.Date());
        String updateWhere = "update t_health_dossier set last_update_time = ? where id = ? and BeLong_userID=?";
        db.execSQL(updateWhere, new Object[]{lt, dossierId, mUser.getId()});
        JsonObject content = new JsonObject();
        content.addProperty("f", "1");  // 0新增，1修改，2删除
        content.addProperty("t", "health_dossier");  // 对应数据库表名
        JsonObject c = new JsonObject();
        c.addProperty("id", dossierId);
        content.add("c", c);  // 字段（f为1时有值）
        JsonObject j = new JsonObject();
        j.addProperty("last_update_time", lt);
        content.add("j", j); // 需要修改的字段
        LogDao.getIns().insert(dossierId, "", content.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a full-width dialog that asks for a new record password. On confirm it stores the
     * password and locks this dossier.
     */
    private void showEncryptionDialog() {
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_medical_record_encryption, null);
        dialog.setView(view);

        final EditText et_password = (EditText) view.findViewById(R.id.et_password);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String passWord = et_password.getText().toString();
                // Empty input and input shorter than 6 characters are rejected with a toast. Input
                // longer than 6 passes.
                if (TextUtils.isEmpty(passWord)) {
                    Toast.makeText(getApplicationContext(), "输入密码不能为空！！", Toast.LENGTH_SHORT).show();
                } else if (passWord.length() < 6) {
                    Toast.makeText(getApplicationContext(), "请输入6位密码！！", Toast.LENGTH_SHORT).show();
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            // Only the MD5 hash of the password is stored, together with the user
                            // id, which is also used as the owning user.
                            String addPassword = "insert into t_health_password values('" + CommonlyUsedTools.getUUid() + "','" + mUser.getId() + "','"
                                    + MD5Util.MD5Encode(passWord, "utf-8") + "','" + mUser.getId() + "')";
                            db.execSQL(addPassword);

                            // The same password row is wrapped in a jsonRecords array for a direct
                            // server submit.
                            content = "{\"jsonRecords\": [{\"f\": \"0\",\"t\": \"health_password\",\"c\": {},\"j\": {\"user_id\": \""
                                    + mUser.getId() + "\",\"password\": \"" + MD5Util.MD5Encode(passWord, "utf-8") + "\"}}]}";

                            // Sends the record right away using the current sync version. The
                            // result decides whether a local copy must be queued.
                            sqlr4j = MedicalRecordsService.getInstance().submitPasswordToServer(mUser.getId(), maxSQLVersion, content);
                            // If the submit fails, the bare record is queued with an empty dossier
                            // id, so the next sync can deliver it.
                            if (!(sqlr4j.success)) {
                                content = "{\"f\": \"0\",\"t\": \"health_password\",\"c\": {},\"j\": {\"user_id\": \""
                                        + mUser.getId() + "\",\"password\": \"" + MD5Util.MD5Encode(passWord, "utf-8") + "\"}}";
                                logDao.insert("", "", content);
                            }

                            // Locking runs whatever the submit result was, because the local
                            // password row already exists.
                            String updateState = "update t_health_dossier set is_encryption = '1' where id=? and BeLong_userID=?";
                            db.execSQL(updateState, new Object[]{dossierId, mUser.getId()});

                            JsonObject content2 = new JsonObject();
                            content2.addProperty("f", "1");  // 0新增，1修改，2删除
                            content2.addProperty("t", "health_dossier");  // 对应数据库表名
                            JsonObject c2 = new JsonObject();
                            c2.addProperty("id", dossierId);
                            content2.add("c", c2);  // 字段（f为1时有值）
                            JsonObject j2 = new JsonObject();
                            j2.addProperty("is_encryption", "1");
                            content2.add("j", j2); // 需要修改的字段
                            LogDao.getIns().insert(dossierId, "", content2.toString());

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

        // The window attributes are set before show, so the dialog is full width, wraps its height
        // and is centred.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    /**
     * Builds a dialog that asks for the current password. Confirming first fetches server changes,
     * then checks the password.
     */
    private void removePasswordDialog() {
        removePasswordDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_remove_password, null);
        removePasswordDialog.setView(view);

        final EditText et_password = (EditText) view.findViewById(R.id.et_password);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePasswordDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same fetch-and-apply steps as the lock path, so a password changed on
                // another device is in the local table before the comparison.
                new Thread() {
                    @Override
                    public void run() {
                        String userId = MyApplication.getInstance().getCurrUserICare().getId();
                        JsonToSqlEntity jsonToSqlEntity = MedicalRecordsService.getInstance().getUpdatedHealthInfos(userId, maxSQLVersion);
                        if (jsonToSqlEntity.success) {
                            if (jsonToSqlEntity.data.maxVersion > maxSQLVersion) {
                                List<String> sqlList = JsonAnalysisEntity.toSql(jsonToSqlEntity);
                                boolean allApplied = true;
                                for (int i = 0; i < sqlList.size(); i++) {
                                    try {
                                        DBManager.getDB().execSQL(sqlList.get(i));
                                    } catch (SQLException e) {
                                        LogUtils.e(e);
                                        allApplied = false;
                                        break;
                                    }
                                }

                                if (allApplied) {
                                    VersionDao.getIns().insert(userId, jsonToSqlEntity.data.maxVersion);
                                }
                            }
                        }
                        // The text is read on this worker thread and passed to removePass, which
                        // starts a second thread to check it.
                        String password = et_password.getText().toString();
                        removePass(password);
                    }
                }.start();
            }
        });

        Window dialogWindow = removePasswordDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        removePasswordDialog.show();
    }

    /**
     * Unlocks the dossier when the MD5 hash of the input matches the stored hash. It sets
     * is_encryption to '0', queues the change and restores the unlocked header.
     */
    private void removePass(String password) {
        new Thread() {
            @Override
            public void run() {
                // This lookup filters by user_id only, while the unlock-view check also filters by
                // the owning user.
                String wherestr = "select * from t_health_password where user_id='" + mUser.getId() + "'";
                Cursor cc = db.rawQuery(wherestr, null);
                healthPasswordList = DBManager.healthPasswordToList(cc);

                // With no password row nothing happens, and the dialog stays open.
                if (healthPasswordList.size() > 0) {
                    // A null stored hash counts as a mismatch and does not throw.
                    if (healthPasswordList.get(0).password != null && healthPasswordList.get(0).password.equals(MD5Util.MD5Encode(password, "utf-8"))) {
                        String updateState = "update t_health_dossier set is_encryption = '0' where id=? and BeLong_userID=?";
                        db.execSQL(updateState, new Object[]{dossierId, mUser.getId()});

                        JsonObject content = new JsonObject();
                        content.addProperty("f", "1");  // 0新增，1修改，2删除
                        content.addProperty("t", "health_dossier");  // 对应数据库表名
                        JsonObject c = new JsonObject();
                        c.addProperty("id", dossierId);
                        content.add("c", c);  // 字段（f为1时有值）
                        JsonObject j = new JsonObject();
                        j.addProperty("is_encryption", "0");
                        content.add("j", j); // 需要修改的字段
                        LogDao.getIns().insert(dossierId, "", content.toString());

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
                    } else {
                        // On a wrong password an error dialog is shown and the remove dialog
                        // closes, so the user has to open it again to retry.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showPasswordErrorDialog(MedicalRecordsDetailActivity.this);
                                removePasswordDialog.dismiss();
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * 图片浏览
     */
    private void startImagePagerActivity(int position, String[] imageUrls) {
        // Opens the full-screen viewer with every image URL and the start index. The dossier id
        // and type are passed along, along with the fixed image type "r".
        Intent intent = new Intent(this, HealthInfoImageActivity.class);
        intent.putExtra("IMAGES", imageUrls);
        intent.putExtra("IMAGE_POSITION", position);
        intent.putExtra("dossierId", dossierId);
        intent.putExtra("dossierType", "1");
        intent.putExtra("imageType", "r");
        etPassword.setText("");
        startActivity(intent);
    }

    /**
     * 图片集初始化
     */
    public String[] initImageUrl() {
        // Runs the same query as initPhoto, so the grid position minus one indexes this array.
        String wherestrimage = "select * from t_health_attachment where dossier_id=? and BeLong_userID=?";
        Cursor cursorimage = db.rawQuery(wherestrimage, new String[]{String.valueOf(dossierId), String.valueOf(mUser.getId())});

        List<String> list = DBManager.attachmentToList(cursorimage);
        String[] urls = list.toArray(new String[list.size()]);
        return urls;
    }

    /**
     * 询问医生
     */
    private void askDoctor(String dossierId) {
        // Pending change entries for this dossier mean it is not fully synced, so the user is
        // asked to sync before consulting a doctor.
        List<Log> logList = LogDao.getIns().selectByDossierId(dossierId);
        if (logList != null && logList.size() > 0) {
            DialogUtils.showSyncRecordDialog(this, "请先同步病历，然后才能咨询医生");
        } else {
            // The task runs on a new cached thread pool rather than on AsyncTask's default serial
            // executor.
            new LoadDataTask().executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    /**
     * Checks that the doctor search service answers before opening the doctor search screen.
     * doInBackground fills ej, and onPostExecute reads it on the UI thread.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        SearchDocList4Json ej;
        SearchDocPost searchDocPost = new SearchDocPost();


        @Override
        protected void onCancelled() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before it starts returns at once, and ej stays null.
            if (isCancelled()) {
                return null;
            }

            // Requests the first page of 15 doctors within a fixed department and sub-department.
            searchDocPost.pageNo = 1;
            searchDocPost.pageSize = 15;

            if (searchDocPost != null) {
                searchDocPost.departmentId = "8aaf510c5765df36015773d014bd008f";
                searchDocPost.departmentSubId = "8aaf510c5765df36015773d5a7040090";
            }


            try {
                ej = AskExpertService.getInstance().searchDocList(searchDocPost);
                // A null reply and a thrown exception both become a failure entity with the same
                // message, so onPostExecute always has a message to show.
                if (ej == null) {
                    ej = new SearchDocList4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ej = new SearchDocList4Json(false, "接口调用异常！");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Any progress dialog shown through DialogUtil is dismissed before the result is
            // handled. A null ej ends up in the catch block, so nothing opens.
            DialogUtil.dismissProgress();
            try {
                if (ej.success) {
                    Intent inte = new Intent(MedicalRecordsDetailActivity.this, SearchDoctorActivity.class);
                    inte.putExtra("type", "1");
                    inte.putExtra("dossierId", dossierId);
                    startActivity(inte);
                } else {
                    showToast(ej.msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(v);
        }
    }

    /**
     * 分享病历
     */
    public void 分享() {
        // Joins the base URL and the detail path. The substring "9527" is replaced with "18080" if
        // present.
        shareUrl = ConstICare.VALUE_URL_JKB_MHEALTH + ConstICare.API_HEALTHRECORD_DETAILURL;
        if (shareUrl.contains("9527")) {
            shareUrl = shareUrl.replace("9527", "18080");
        }

        // String.format fills the URL's format slots in order with "1" and then the dossier id.
        shareUrl = String.format(shareUrl, "1", dossierId);  // 分享链接

        UMImage image = new UMImage(this, R.drawable.share_jkl);
        umweb = new UMWeb(shareUrl);
        // The description joins the visit date, hospital and department text exactly as shown on
        // screen, so empty fields just drop out.
        umweb.setTitle(mUser.getName() + "向您分享了一份病历");
        String shareText = tvVisitDate.getText().toString()
                + tvVisitHospital.getText().toString()
                + tvVisitDepartment.getText().toString() + "病历";
        umweb.setDescription(shareText);
        umweb.setThumb(image);  //缩略图

        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setCancelButtonText("取消");
        config.setTitleText("分享至");
        config.setIndicatorVisibility(false);

        // The share board offers WeChat, QQ and a custom copy-link button whose keyword is
        // "fuzhilianjie". Taps go to shareBoardlistener.
        new ShareAction(MedicalRecordsDetailActivity.this)
                .withMedia(umweb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                .addButton("复制链接", "fuzhilianjie", "fuzhilianjie", "fuzhilianjie")
                .setShareboardclickCallback(shareBoardlistener)
                .open(config);
    }

    /**
     * Built by 分享 and reused by shareBoardlistener when sharing to a platform. It must therefore
     * be set before the board is tapped.
     */
    UMWeb umweb;

    /**
     * Reports the outcome of a platform share as a toast that names the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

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
    };

    /**
     * A null share_media means a custom button was tapped. The keyword picks copy-link, which puts
     * shareUrl on the clipboard.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("fuzhilianjie")) {
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    myClipboard.setText(shareUrl);
                    Toast toast = Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {
                // For a real platform, the prepared web item is shared with umShareListener
                // attached for the result toast.
                ShareAction shareAction = new ShareAction(MedicalRecordsDetailActivity.this).setPlatform(share_media).setCallback(umShareListener);
                shareAction.withMedia(umweb);
                shareAction.share();
            }
        }
    };
}
