/*
 * Shows one medical record, identified by the dossierId extra. It lets the user view visit and
 * patient details, attachments, checks and treatment paths, lock the record with a password, share
 * it, delete it and ask a doctor about it. Each server call is a RequestContext tagged with one of
 * the REQUEST_* codes and handed to BingLiDetailPresenter, and responses come back through the
 * public methods that take response beans. refreshUI is the central reload: it requests the detail
 * and rebuilds the photo list, which begins with an empty placeholder tile for adding images.
 * Photo uploads run on background threads, one file at a time, and end by sending the whole
 * attachment list back to the server. Whether the content is unlocked depends on the server's
 * encryption flag together with a dossierPassword flag kept in SharedPreferences.
 */
package com.ixveren.view.health.bldetail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.PhoneUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.entity.AcceptSign;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.ListHealingPathActivity;
import com.galvoro.app.view.fragment.WrapContentLinearLayoutManager;
import com.galvoro.app.view.healthfile.KeyValueList;
import com.galvoro.app.view.healthrecord.AcceptSign4Json;
import com.galvoro.app.view.healthrecord.ForgotPasswordActivity;
import com.galvoro.app.view.healthrecord.GridViewAdapter;
import com.galvoro.app.view.healthrecord.HealthInfoImageActivity;
import com.galvoro.app.view.healthrecord.HealthInfoSelectDict;
import com.galvoro.app.view.healthrecord.ViewPagerAdapter;
import com.galvoro.app.view.healthrecord.wraprecyclerview.HealingPath4Json;
import com.galvoro.app.widget.ZlapTipDialog;
import com.ixveren.album.GlideEngine;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.AddOrUpdateBingLiResultBean;
import com.ixveren.bean.BingLiDetailBean;
import com.ixveren.bean.ListInformedConsentsBean;
import com.ixveren.bean.PwdCorrectBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.CommonConfirmCancelDialog;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.luban.Luban;
import com.ixveren.luban.OnNewCompressListener;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.ixveren.view.camera.Camera3Activity;
import com.ixveren.view.doctor.FindDoctorActivity;
import com.ixveren.view.health.editbl.EditBingliVisitInfoActivity;
import com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity;
import com.ixveren.widgets.MyGridView;
import com.ixveren.widgets.MyListView;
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
import com.ytx.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Requests go to BingLiDetailPresenter through getPresenter(). The public methods that take
 * response beans (getBingLiDetailData, getDict, getConsents, verifyResult, deleteResult and the
 * *Result methods) are not called anywhere in this class, so they are where responses enter from
 * outside it.
 */
@RequiresPresenter(BingLiDetailPresenter.class)
public class BingLiDetailActivity extends BaseToolbarActivity<BingLiDetailPresenter>{

    /**
     * Request codes tell the presenter which call a RequestContext carries. SET_PWD_AND_ENCRYPT,
     * ENCRYPT, VERIFY_PWD and REMOVE_PWD make up the password flow. They are separate from the
     * activity-result codes 999, 1003 and 1004 used with startActivityForResult.
     */
    public static final int REQUEST_BINGLI_DETAIL = 1;
    public static final int REQUEST_BINGLI_DICT = 2;
    public static final int REQUEST_BINGLI_UPDATE_ATTACHMENT = 3;
    public static final int REQUEST_BINGLI_SET_PWD_AND_ENCRYPT = 4;
    public static final int REQUEST_BINGLI_ENCRYPT = 5;
    public static final int REQUEST_BINGLI_VERIFY_PWD = 6;
    public static final int REQUEST_BINGLI_REMOVE_PWD = 7;
    public static final int REQUEST_GET_CONSENTS = 8;
    public static final int REQUEST_DELETE = 9;
    @BindView(R.id.ll_visitor)
    LinearLayout llVisitor;
    @BindView(R.id.ll_date_address)
    LinearLayout llDateAddress;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_not_encryption)
    LinearLayout llNotEncryption;
    @BindView(R.id.ll_encryption_part)
    LinearLayout llEncryptionPart;
    @BindView(R.id.tv_visit_hospital)
    TextView tvVisitHospital;
    @BindView(R.id.tv_visit_department)
    TextView tvVisitDepartment;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_see_medical_record)
    TextView tvSeeMedicalRecord;
    @BindView(R.id.tv_find_pass)
    TextView tvFindPass;
    @BindView(R.id.et_password_m)
    EditText etPasswordM;
    @BindView(R.id.activity_add_medical_records)
    LinearLayout activityAddMedicalRecords;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_title_delete)
    TextView tvTitleDelete;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_visitor_name)
    TextView tvVisitorName;
    @BindView(R.id.tv_visitor_gender)
    TextView tvVisitorGender;
    @BindView(R.id.tv_visitor_age)
    TextView tvVisitorAge;
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    /**
     * Visit date, hospital and department names and ids, copied from the last detail response.
     * They are forwarded to EditBingliVisitInfoActivity, and hos and visitDate also form the title
     * in askDoctor.
     */
    private String visitDate;
    private String hos;
    private String hosId;
    private String dep;
    private String depId;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;

    @BindView(R.id.listView)
    MyListView listView;
    /**
     * Attachments shown in the grid. Index 0 is an empty-url placeholder that opens the add-photo
     * dialog, so grid position n is attachment n-1. updateBingLiAttachment(false) strips that
     * placeholder before sending. In modify mode, checked holds "1" or "0".
     */
    private List<HealthAttachment> photos = new ArrayList<HealthAttachment>();
    /**
     * Receives the list returned by the image viewer (result 999), which is sent unchanged.
     * currentEditPhoto is the placeholder-free copy handed to that viewer.
     */
    private List<HealthAttachment> photo1 = new ArrayList<HealthAttachment>();
    private List<HealthAttachment> currentEditPhoto = new ArrayList<HealthAttachment>();
    private String dossierId;
    private String dossierPassword;
    private String personInfoUserId;
    /**
     * Generated when the activity is created and read by uploadMultiImageAsyn as the businessId of
     * each uploaded file.
     */
    private String mFileId = PhoneUtil.generateUUID();
    private String imageType = "r";
    private String dictCode;
    private String dictType;
    /**
     * Image-type popup paging: 12 types per page in 4 columns, so a full page has 3 rows. curIndex
     * is the page currently shown and pageCount the number of pages.
     */
    public static int item_grid_num = 12;
    public static int number_columns = 4;
    private int curIndex = 0;
    private int pageCount;
    /**
     * Image types delivered by getDict and paged by showPopupWindow. gridList holds one GridView
     * per page and is rebuilt each time the popup opens.
     */
    private List<HealthInfoSelectDict> imageTypeList = new ArrayList<HealthInfoSelectDict>();
    private BingLiDetailPhotoAdapter photoAdapter;
    private ViewPager viewPager;
    private PopupWindow mPopupWindow;
    private List<GridView> gridList = new ArrayList<GridView>();
    private LinearLayout mLlDot;
    /**
     * True while the grid is in multi-select mode, which a long press enters. Taps then toggle
     * checked instead of opening the viewer.
     */
    private boolean isModify = false;
    @BindView(R.id.ll_doc)
    LinearLayout llDoc;
    @BindView(R.id.tv_healing_type)
    TextView tvHealingType;
    /**
     * Backing lists for the path and check adapters, refilled in place by getBingLiDetailData.
     * listInformedConsentsBeans is refilled by getConsents.
     */
    private List<HealingPath4Json.HealingPathDataBean> mlist = new ArrayList<HealingPath4Json.HealingPathDataBean>();
    private List<BingLiDetailBean.HealthFileDcsBean> healthFileDcsBeanList = new ArrayList<BingLiDetailBean.HealthFileDcsBean>();
    private List<ListInformedConsentsBean> listInformedConsentsBeans = new ArrayList<>();
    private JyjcAdapter sfDiseaseAdapter;
    private HealingPath4Json.HealingPathDataBean hpd;
    private ArrayList<String> path = new ArrayList<String>();
    /**
     * 1-based index of the next informed consent that initZlapDialog shows. Each accepted consent
     * advances it, and this class never lowers it, so consents already accepted here are skipped
     * on later taps.
     */
    private int clickPosi =1;

    /**
     * Static, so it is shared by all instances of the activity. onResume reloads only while it is
     * true.
     */
    public static boolean isRefresh = false;//是否需要刷新
    private TextView tv_header_zlap;
    private TextView tv_header_jyjc;
    @BindView(R.id.tv_dc_title)
    TextView tvDcTitle;
    @BindView(R.id.tv_image_type)
    TextView tvImageType;
    @BindView(R.id.tv_healthimage_del)
    TextView tvHealthimageDel;
    @BindView(R.id.tv_modify_ok)
    TextView tvModifyOk;
    @BindView(R.id.ll_photo_modify)
    LinearLayout llPhotoModify;

    /**
     * Server flag saying whether the user already has a record password. onClick uses it to choose
     * between the set-password dialog and direct encryption.
     */
    private boolean hadSetAPwdOrNot;
    /**
     * Kept in fields so the click lambdas can dismiss the dialog they belong to.
     */
    public AlertDialog dialog;
    public AlertDialog removePasswordDialog;
    private boolean isSelectPic;
    /**
     * Index of the next file in the upload batch in progress. There is one field for all batches,
     * so a new batch resets it to 0.
     */
    private int currentImg;
    /**
     * The "location" preferences file holding the dossierPassword flag: "0" after a successful
     * verify, "1" after setting a password. The key does not include the dossier id, so the last
     * write decides for whichever record is opened next.
     */
    private SharedPreferences shar;
    @BindView(R.id.tv_ask_doctor)
    TextView tvAskDoctor;
    @BindView(R.id.ll_zxys)
    LinearLayout llZxys;
    @BindView(R.id.tv_healing_doc)
    TextView tv_healing_doc;
    @BindView(R.id.rv_med_zlap)
    RecyclerView rvMedZlap;

    private BingLiDetailAllPathAdapter medAllPathAdapter;
    @Override
    public void initView() {


        // Registers the app with the WeChat SDK, passing the same id string to both calls, before
        // any share can start.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        // 将应用的appId注册到微信
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        // Read before refreshUI, which needs it. dossierId keys every request, upload and
        // navigation on this screen.
        dossierId = getIntent().getStringExtra("dossierId");
        getTvTitle().setText("病历");
        shar = getSharedPreferences("location", MODE_PRIVATE);

        // The check-results header is added once here, so tv_header_jyjc exists before the first
        // detail response toggles its visibility.
        sfDiseaseAdapter=new JyjcAdapter(this,healthFileDcsBeanList,"病历");
        listView.setAdapter(sfDiseaseAdapter);
        listView.addHeaderView(jyjcHeader());
        llHeadGroupRight.setVisibility(View.VISIBLE);


        // The treatment-path header is added here for the same reason, providing tv_header_zlap.
        rvMedZlap.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL,false));
        medAllPathAdapter = new BingLiDetailAllPathAdapter(R.layout.item_sf_zhenliaoanpai,mlist);
        rvMedZlap.setAdapter(medAllPathAdapter);
        medAllPathAdapter.addHeaderView(zlapHeader());
        // A tap stores the tapped path in hpd. With no consents loaded it opens the path directly;
        // otherwise it first walks through the consent dialogs. A tap that comes before the
        // consents response still finds the list empty and skips the dialogs.
        medAllPathAdapter.setOnItemClickListener((adapter, view, position) -> {
            hpd = mlist.get(position);
            if (listInformedConsentsBeans.size() == 0) {
                doZlapIntent();
            } else {
                initZlapDialog();
            }
        });

        tvFindPass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);



        // refreshUI creates the photo adapter that getBingLiDetailData later notifies. requestDict
        // fills imageTypeList for the image-type popup, and requestConsents fills the consent list
        // used by path taps.
        refreshUI();
        requestDict();

        requestConsents();

    }

    /**
     *  治疗安排跳转
     */
    private void doZlapIntent() {
        // Passes hpd, the path last tapped in the list, as a Serializable extra.
        Intent it = new Intent(this, ListHealingPathActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("healingPath", hpd);
        it.putExtras(bd);
        startActivity(it);
    }

    /**
     * 医疗安排提示弹框
     */
    private void initZlapDialog() {
        // Example with two consents: clickPosi 1 shows consent 0. Accepting makes it 2 and shows
        // consent 1. The next acceptance makes it 3, which exceeds 2, so the path screen opens.
        // Refusing leaves clickPosi unchanged and opens nothing.
        if (clickPosi> listInformedConsentsBeans.size()) {
            doZlapIntent();
            return;
        }
        ZlapTipDialog zlapTipDialog=new ZlapTipDialog();
        zlapTipDialog.showDialog(this,listInformedConsentsBeans.get(clickPosi-1));
        zlapTipDialog.setOnActionClickListener(new ZlapTipDialog.onActionClickListener() {
            @Override
            public void onAcceptClick() {
                // Each acceptance runs on a newly created cached thread pool.
                // AcceptSignTask.onPostExecute advances clickPosi and re-enters this method.
                new AcceptSignTask().executeOnExecutor(Executors.newCachedThreadPool());
            }

            @Override
            public void onRefuseClick() {

            }
        });

    }

    protected void requestBingLiDetailData() {
        // The dossier id travels in desc and the current user's id in userId.
        RequestContext requestContext = new RequestContext(REQUEST_BINGLI_DETAIL);
        requestContext.setDesc(dossierId);
        requestContext.setUserId(getMyApplication().getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    protected void requestConsents() {
        RequestContext requestContext = new RequestContext(REQUEST_GET_CONSENTS);
        requestContext.setUserId(getMyApplication().getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    public void getConsents(List<ListInformedConsentsBean> listInformedConsentsBean) {
        // Replaces the contents instead of appending, so a repeated response does not duplicate
        // consents. clickPosi is left unchanged.
        listInformedConsentsBeans.clear();
        listInformedConsentsBeans.addAll(listInformedConsentsBean);
    }
    /**
     * Sends the new password with the user and dossier ids. setPwdAndEncryptResult then stores the
     * flag and reloads.
     */
    protected void setPwdAndEncrypt(String pwd) {
        RequestContext requestContext = new RequestContext(REQUEST_BINGLI_SET_PWD_AND_ENCRYPT);
        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("userId", getMyApplication().getCurrUserICare().getId());
        valueMap.put("healthDossierId", dossierId);
        valueMap.put("pwd", pwd);
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }
    /**
     * Called from the remove-password dialog. It sends REQUEST_BINGLI_REMOVE_PWD with the user id,
     * dossier id and password.
     */
    protected void verifyPwdAndDecode(String pwd) {
        RequestContext requestContext = new RequestContext(REQUEST_BINGLI_REMOVE_PWD);
        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("userId", getMyApplication().getCurrUserICare().getId());
        valueMap.put("healthDossierId", dossierId);
        valueMap.put("pwd", pwd);
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    /**
     * With isUsePic false, the request sends photos after removing index 0, so callers must still
     * have the placeholder at the front. With true, it sends photo1 from the image viewer and
     * leaves photos untouched. The screen changes only when updateAttachmentResult reloads.
     */
    protected void updateBingLiAttachment(boolean isUsePic) {
        if (!isUsePic) {//操作图片
            photos.remove(0);//操作图片
        }
        RequestContext requestContext = new RequestContext(REQUEST_BINGLI_UPDATE_ATTACHMENT);
        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("healthDossierId", dossierId);// 就诊记录标识
        valueMap.put("attachments", !isUsePic ? photos : photo1);
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }
    /**
     * Asks for dictionary type "10". The items come back through getDict into imageTypeList, which
     * the popup pages over.
     */
    protected void requestDict() {
        RequestContext requestContext = new RequestContext(REQUEST_BINGLI_DICT);
        requestContext.setType("10");
        getPresenter().request(requestContext);
    }
    /**
     * Used once a password exists: only flags the dossier as encrypted and sends no password.
     */
    protected void encryptAndDecode() {
        RequestContext requestContext = new RequestContext(REQUEST_BINGLI_ENCRYPT);
        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("healthDossierId", dossierId);
        valueMap.put("isEncryption", "1");
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }
    /**
     * Checks the password with the user id alone; no dossier id is sent.
     */
    protected void verifyPwd(String pwd) {
        RequestContext requestContext = new RequestContext(REQUEST_BINGLI_VERIFY_PWD);
        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("userId", getMyApplication().getCurrUserICare().getId());
        valueMap.put("pwd", pwd);
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }
    /**
     * Identifies the record by tagId with the type "dossier".
     */
    protected  void  delete(){
        RequestContext requestContext = new RequestContext(REQUEST_DELETE);
        requestContext.setTagId(dossierId);
        requestContext.setType("dossier");
        getPresenter().request(requestContext);
    }

    /**
     * On success the activity finishes. On failure the server message is shown and the screen
     * stays open.
     */
    public void deleteResult(TaskSuccessBean successBean){
        if(successBean.isSuccess()){
         finish();
        }else{
            ToastUtil.showMessage(successBean.getMsg());
        }
    }


    /**
     * Switches to the unlocked layout and writes "0", so later detail loads keep an encrypted
     * record open. commit writes synchronously, before the keyboard is hidden.
     */
    public void verifyResult(PwdCorrectBean pwdCorrectBean) {

        llNotEncryption.setVisibility(View.VISIBLE);
        llZxys.setVisibility(View.VISIBLE);
        llEncryptionPart.setVisibility(View.GONE);
        SharedPreferences.Editor ed=shar.edit();
        ed.putString("dossierPassword","0");
        ed.commit();
        hideSoftKeyboard(etPasswordM);
    }


    /**
     * Leaves modify mode and reloads. The reload rebuilds photos, with its placeholder, from the
     * server's copy.
     */
    public void updateAttachmentResult(AddOrUpdateBingLiResultBean addOrUpdateBingLiResultBean) {
        isModify = false;
        refreshUI();
    }

    /**
     * Only reloads, so the layout follows whatever encryption state the server reports next.
     */
    public void reMoveResult(AddOrUpdateBingLiResultBean addOrUpdateBingLiResultBean) {
       refreshUI();
    }

    /**
     * Writes "1", so the next detail load shows an encrypted record as locked until its password
     * is verified again.
     */
    public void setPwdAndEncryptResult(AddOrUpdateBingLiResultBean addOrUpdateBingLiResultBean) {
        SharedPreferences.Editor ed=shar.edit();
        ed.putString("dossierPassword","1");
        ed.commit();
        refreshUI();
    }

    /**
     * Refills the same list object that showPopupWindow reads each time it opens.
     */
    public void getDict(List<HealthInfoSelectDict> imageTypeLists) {
            imageTypeList.clear();
            imageTypeList.addAll(imageTypeLists);
    }
    /**
     * Fills the header fields, picks the lock layout, then appends attachments and refills the
     * check and path lists. The progress dialog shown by an upload is closed here.
     */
    public void getBingLiDetailData(BingLiDetailBean bingLiDetailBean) {
        DialogUtil.dismissProgress();
        llHeadGroupRight.setVisibility(View.VISIBLE);
         // Read on every load, so a verify or password set during this session takes effect on the
         // next refresh.
         dossierPassword = shar.getString("dossierPassword",null);
         hadSetAPwdOrNot = bingLiDetailBean.isHadSetAPwdOrNot();
         personInfoUserId = bingLiDetailBean.getUserId();

        visitDate = bingLiDetailBean.getHealingDate();
        hos = bingLiDetailBean.getHospital();
        hosId = bingLiDetailBean.getHospitalId();
        dep = bingLiDetailBean.getDepartment();
        depId = bingLiDetailBean.getDepartmentId();

        tvVisitorName.setText(bingLiDetailBean.getUserName());
        // The server sends the delete permission as the string "true". Any other value, including
        // null, hides the delete button.
        if("true".equals(bingLiDetailBean.getIsShowDelButton())){
            tvTitleDelete.setVisibility(View.VISIBLE);
        }else {
            tvTitleDelete.setVisibility(View.GONE);
        }
        if (!ToolsUtils.isEmpty(bingLiDetailBean.getGender())) {
            tvVisitorGender.setText(bingLiDetailBean.getGender());
        }
        // The age suffix is added only when an age is present; otherwise the field is cleared.
        if (!ToolsUtils.isEmpty(bingLiDetailBean.getAge())) {
            tvVisitorAge.setText(bingLiDetailBean.getAge() + "岁");
        } else {
            tvVisitorAge.setText("");
        }
        if (!TextUtils.isEmpty(bingLiDetailBean.getHealingDate())) {
            tvVisitDate.setText(bingLiDetailBean.getHealingDate());
        } else {
            tvVisitDate.setText("");
        }
        if (TextUtils.isEmpty(bingLiDetailBean.getHospital())) {
            tvVisitHospital.setText("");
        } else {
            tvVisitHospital.setText(bingLiDetailBean.getHospital());
        }

        if (TextUtils.isEmpty(bingLiDetailBean.getDepartment())) {
            tvVisitDepartment.setText("");
        } else {
            tvVisitDepartment.setText(bingLiDetailBean.getDepartment());
        }


        //是否加密 1加密 0 不加密 设置密码后加密"1"
        if("1".equals(bingLiDetailBean.getIsEncrytion())){
            tvRight.setText("移除密码");
            tvRight.setTextColor(Color.parseColor("#47B04B"));

            // Encrypted record: content shows only when the stored flag is "0". Any other value,
            // including a missing key, shows the password-entry part and hides ask-doctor. Both
            // branches show the remove-password action.
            if("0".equals(dossierPassword)){//校验过并解密
                tvRight.setVisibility(View.VISIBLE);
                llEncryption.setVisibility(View.GONE);
                llEncryptionPart.setVisibility(View.GONE);
                llNotEncryption.setVisibility(View.VISIBLE);
                llZxys.setVisibility(View.VISIBLE);
            }else{
                tvRight.setVisibility(View.VISIBLE);
                llEncryption.setVisibility(View.GONE);
                llEncryptionPart.setVisibility(View.VISIBLE);
                llNotEncryption.setVisibility(View.GONE);
                llZxys.setVisibility(View.GONE);
            }
//          如果是没有加密，那么设置或者加密
        } else{
                // Not encrypted: the encrypt entry is offered, content and ask-doctor are shown,
                // and the remove-password action is hidden.
                tvRight.setVisibility(View.GONE);
                llEncryption.setVisibility(View.VISIBLE);
                llEncryptionPart.setVisibility(View.GONE);
                llNotEncryption.setVisibility(View.VISIBLE);
                llZxys.setVisibility(View.VISIBLE);
        }

        // Appended after the placeholder that initPhoto put at index 0; photoAdapter must already
        // exist at this point.
        photos.addAll(bingLiDetailBean.getAttachments());
        photoAdapter.notifyDataSetChanged();

        // The header shows only when checks exist. The rows are replaced in place, so the adapter,
        // which holds the same list, sees them.
        if(!ToolsUtils.isEmptyList(bingLiDetailBean.getHealthFileDcs())) {
            tv_header_jyjc.setVisibility(View.VISIBLE);
            healthFileDcsBeanList.clear();
            healthFileDcsBeanList.addAll(bingLiDetailBean.getHealthFileDcs());
            sfDiseaseAdapter.notifyDataSetChanged();
        }else {
            tv_header_jyjc.setVisibility(View.GONE);
        }

        // Same pattern for treatment paths, so a tap maps position straight into mlist.
        if(!ToolsUtils.isEmptyList(bingLiDetailBean.getPaths())){
            tv_header_zlap.setVisibility(View.VISIBLE);
            mlist.clear();
            mlist.addAll(bingLiDetailBean.getPaths());
            medAllPathAdapter.notifyDataSetChanged();
        }else {
            tv_header_zlap.setVisibility(View.GONE);
        }
        // The doctor row is hidden when no healing doctor is given.
        if (ToolsUtils.isEmpty(bingLiDetailBean.getHealingDoctor())){
            llDoc.setVisibility(View.GONE);
        }else {
            llDoc.setVisibility(View.VISIBLE);
            tv_healing_doc.setText(bingLiDetailBean.getHealingDoctor());
        }
        tvHealingType.setText(bingLiDetailBean.getCsmHealingTypeDesc());
        // The inpatient type labels the doctor as the doctor in charge. Every other value,
        // including null, uses the attending-doctor label.
        if (!"住院".equals(bingLiDetailBean.getCsmHealingTypeDesc())){
            tvDcTitle.setText("就诊医生");
        }else{
            tvDcTitle.setText("主管医生");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bingli_detail;
    }
    @Override
    protected void initBeforeSetContentData() {
    }
    @Override
    protected boolean isBack() {
        return true;
    }

    /**
     * Shows the message carried by the wrapped network error.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }
    /**
     * Inflated without a parent. The TextView reference is kept so getBingLiDetailData can toggle
     * the header.
     */
    public View jyjcHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.sfrd_listview_header_jyjc, null, false);
        tv_header_jyjc = (TextView) view.findViewById(R.id.tv_header_jyjc);
        return view;
    }

    public View zlapHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.sfrd_recyclerview_header_zlap, null, false);
        tv_header_zlap = (TextView) view.findViewById(R.id.tv_header_zlap);
        return view;
    }


    /**
     * Builds a fresh popup on each call: one GridView page per 12 types plus a dot row. It is
     * shown at the bottom, anchored to tvImageType.
     */
    public void showPopupWindow() {
        curIndex = 0;
        View contentView =
                LayoutInflater.from(this).inflate(R.layout.healthimage_type_puw, null, false);
        viewPager = (ViewPager) contentView.findViewById(R.id.healthinfoimage_view_pager);
        mLlDot = (LinearLayout) contentView.findViewById(R.id.ll_dot);
        // Example: 13 types give ceil(13 / 12.0) = 2 pages. An empty list gives 0 pages and an
        // empty pager.
        pageCount = (int) Math.ceil(imageTypeList.size() * 1.0 / item_grid_num);// 向上取整
        gridList = new ArrayList<GridView>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(this);
            GridViewAdapter adapter =
                    new GridViewAdapter(imageTypeList, i, this, imageType, item_grid_num, tvImageType.getText().toString());
            gridView.setNumColumns(number_columns);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //判断是哪张图被选中
                    int checkedCount = 0;
                    // At least one photo must be checked in modify mode before a type is applied.
                    for (int j = 0; j < photos.size(); j++) {
                        if ("1".equals(photos.get(j).checked)) {
                            checkedCount++;
                        }
                    }
                    if (checkedCount > 0) {
                        // Turns the tapped cell into a list index from the page shown; on page 1,
                        // cell 0 maps to 0 + 1 * 12 = 12. That type is then set on every checked
                        // photo, and the list is sent without its placeholder.
                        dictCode = imageTypeList.get(position + curIndex * item_grid_num).dictCode;
                        mPopupWindow.dismiss();
                        curIndex = 0;
                        for (int j = 0; j < photos.size(); j++) {
                            if ("1".equals(photos.get(j).checked)) {
                                photos.get(j).fileType = dictCode;
                            }
                        }
                        updateBingLiAttachment(false);//图片
                        llPhotoModify.setVisibility(View.GONE);
                        llZxys.setVisibility(View.VISIBLE);
                        isModify = false;
                    } else {
                        ToastUtil.showMessage("请至少选择一张图片");
                    }
                }
            });
            gridList.add(gridView);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(gridList);
        viewPager.setAdapter(adapter);
        setOvalLayout();
        // A transparent background drawable together with outside touch lets a touch outside the
        // popup dismiss it.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true); // 获取焦点
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(tvImageType, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Adds one dot per page to the freshly inflated mLlDot and marks the first dot. With an empty
     * type list there is no dot 0, and none is marked.
     */
    public void setOvalLayout() {
        for (int i = 0; i < pageCount; i++) {
            mLlDot.addView(LayoutInflater.from(this).inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        if (pageCount > 0) {
            mLlDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }
        // curIndex still holds the previous page when onPageSelected runs, so its dot is cleared
        // before the new one is marked. The grid click handler also reads curIndex to compute its
        // index.
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                mLlDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Modify mode is dropped each time the screen returns; a reload happens only while isRefresh
     * is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isModify = false;
        if(isRefresh){
            refreshUI();
        }
    }

    /**
     * Sends the detail request, then reseeds photos with only the placeholder. The detail response
     * appends the attachments.
     */
    public void refreshUI(){
        requestBingLiDetailData();
        initPhoto();

    }

    /**
     * Position 0 of the rebuilt list is handled below as the add-photo tile.
     */
    private void initPhoto() {
        photos.clear();
        HealthAttachment healthAttachment = new HealthAttachment();
        healthAttachment.attachment_url = "";
        photos.add(healthAttachment);

        if (photos != null && photos.size() > 1) {
            mFileId = photos.get(1).attachment_id;
        }
        // A new adapter and new listeners replace the previous ones on every refresh.
        photoAdapter = new BingLiDetailPhotoAdapter(this, photos);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {// 选择图片

                    showMultiSelectPhotoDialog();


                } else {
                    // Outside modify mode the viewer gets a copy without the placeholder, so grid
                    // position 3 opens image index 2.
                    if (!isModify) {
                        currentEditPhoto.clear();
                        currentEditPhoto.addAll(photos);
                        currentEditPhoto.remove(0);
                        startImagePagerActivity(position - 1);
                    } else {
                        // Only "0" and "1" flip. Any other value, such as the "" left by the done
                        // button, stays until a long press resets all entries to "0".
                        String s = photos.get(position).checked;
                        if ("1".equals(s)) {
                            photos.get(position).checked = "0";
                        } else if ("0".equals(s)) {
                            photos.get(position).checked = "1";
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // A long press on any tile enters modify mode, shows the edit bar, hides ask-doctor and
        // clears every check. Returning true consumes the event so no click follows.
        gridView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                llPhotoModify.setVisibility(View.VISIBLE);
                llZxys.setVisibility(View.GONE);
                isModify = true;
                initPhotoList();
                return true;
            }
        });
    }

    /**
     * 多选调用相册
     */
    private void showMultiSelectPhotoDialog() {
        // Choice 0 opens the gallery and choice 1 the camera; anything else just closes the
        // dialog.
        String[] actions = {"手机相册", "手机拍照"};
        new AlertDialog.Builder(this).setTitle("上传图片资料").setItems(actions, (dialog, which) -> {
            switch (which) {
                case 0:// 相册
                    choosePic();
                    break;
                case 1:// 拍照
                    openCamera();
                    break;
                default:
                    dialog.cancel();
                    break;
            }
        }).setNegativeButton("取消", (dialog, which) -> dialog.cancel()).show();
    }

    /**
     * Storage permission is requested first. The picker opens only when every requested permission
     * was granted.
     */
    private void choosePic() {
        XXPermissions.with(this)
                // 申请单个权限
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                // 设置权限请求拦截器（局部设置）
                .interceptor(new PermissionInterceptor("授权通过后，方便用户上传相册中患者的病历照片等相关信息用于病情记录。"))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // Up to nine images, compressed by compressFileEngine before the
                            // result arrives.
                            PictureSelector.create(BingLiDetailActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setMaxSelectNum(9)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setCompressEngine(compressFileEngine)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {

                                            List<String> compressPaths = new ArrayList<>();
                                            for (LocalMedia localMedia : result) {
                                                // The compressed paths are uploaded, or the
                                                // original file when compression failed.
                                                compressPaths.add(localMedia.getCompressPath() != null ? localMedia.getCompressPath() : localMedia.getRealPath());
                                            }

                                            // Resets the index so the upload chain starts at the
                                            // first path. The progress dialog closes on failure or
                                            // when the reload reaches getBingLiDetailData.
                                            currentImg = 0;
                                            path.clear();
                                            path.addAll(compressPaths);
                                            isSelectPic = true;
                                            DialogUtil.showProgress(BingLiDetailActivity.this);
                                            uploadMultiImageAsyn(path);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Denials go to PermissionHelper with the never flag, which tells whether
                        // the user chose not to be asked again.
                        PermissionHelper.onDeny(BingLiDetailActivity.this, permissions, never);
                    }
                });
    }

    /**
     * 调用摄像头
     */
    public void openCamera() {
        // Camera and storage must both be granted before Camera3Activity opens with request code
        // 1004.
        XXPermissions.with(this)
                // 申请多个权限
                .permission(Permission.CAMERA,Permission.WRITE_EXTERNAL_STORAGE)
                // 设置权限请求拦截器（局部设置）
                .interceptor(new PermissionInterceptor("授权通过后，方便用户拍摄患者的病历照片等相关信息用于病情记录。"))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(BingLiDetailActivity.this, Camera3Activity.class);
                            startActivityForResult(intent, 1004);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionHelper.onDeny(BingLiDetailActivity.this, permissions, never);
                    }
                });
    }

    /**
     * Sets every entry, the placeholder included, to "0". The placeholder never turns "1", because
     * a tap on position 0 opens the add dialog instead.
     */
    public void initPhotoList() {
        for (int i = 0; i < photos.size(); i++) {
            photos.get(i).checked = "0";
        }
        photoAdapter.notifyDataSetChanged();
    }


    /**
     * One handler for all header, lock, photo-edit, share and delete controls; the view id picks
     * the action.
     */
    @OnClick({R.id.ll_date_address, R.id.ll_encryption, R.id.ll_visitor, R.id.tv_find_pass,R.id.tv_see_medical_record,

            R.id.tv_right, R.id.tv_share,R.id.tv_title_delete,R.id.tv_ask_doctor, R.id.tv_image_type,R.id.tv_healthimage_del,R.id.tv_modify_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date_address:// 就诊时间地点
                // These extras are the values saved by the last detail load.
                Intent it = new Intent(this, EditBingliVisitInfoActivity.class);
                it.putExtra("dossierId", dossierId);
                it.putExtra("visitDate", visitDate);
                it.putExtra("hos", hos);
                it.putExtra("hosId", hosId);
                it.putExtra("dep", dep);
                it.putExtra("depId", depId);
                // 销毁输入框中的内容

                etPasswordM.setText("");
                startActivity(it);
                break;
            case R.id.tv_ask_doctor:
                askDoctor(dossierId);
                break;
            case R.id.ll_encryption:
                // Without a password, the user sets one and the record is encrypted in the same
                // request. With one, only the encrypt flag is sent.
                if (!hadSetAPwdOrNot) {//设置密码并加密
                    showEncryptionDialog();
                } else {//如果已经有密码才加密
                    encryptAndDecode();
                }

                break;
            case R.id.ll_visitor:// 跳转患者信息
                Intent it1 = new Intent(this, EditHealthPersonInfoActivity.class);
                it1.putExtra("personInfoUserId", personInfoUserId);
                // 销毁输入框中的内容

                etPasswordM.setText("");
                startActivity(it1);
                break;

            // This activity finishes after the recovery screen starts.
            case R.id.tv_find_pass://找回密码
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                finish();
                break;
            case R.id.tv_healthimage_del:// 病历图片编辑删除
                {
                        // Deletion needs at least one checked photo and asks for confirmation
                        // first.
                        int checkedCount = 0;
                        for (int i = 0; i < photos.size(); i++) {
                            if ("1".equals(photos.get(i).checked)) {
                                checkedCount++;
                            }
                        }
                        if (checkedCount > 0) {
                            new AlertDialog.Builder(BingLiDetailActivity.this).setTitle("删除图片").setMessage("删除后不可恢复，是否确定删除?")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes checked items through the iterator so the
                                            // list can change during the loop. The placeholder,
                                            // never checked "1", stays at index 0 for
                                            // updateBingLiAttachment(false) to strip.
                                            Iterator<HealthAttachment> attachmentIterator = photos.iterator();
                                            while (attachmentIterator.hasNext()) {
                                                HealthAttachment attachment = attachmentIterator.next();
                                                if (attachment.checked.equals("1")) {
                                                    attachmentIterator.remove();
                                                }
                                            }
                                            updateBingLiAttachment(false);
                                            llPhotoModify.setVisibility(View.GONE);
                                            llZxys.setVisibility(View.VISIBLE);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();

                        } else {
                            ToastUtil.showMessage("请至少选择一张图片");
                        }
                }
                break;
            case R.id.tv_image_type:
                // An open popup is closed and curIndex reset, because showPopupWindow builds a new
                // pager starting at page 0.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    curIndex = 0;
                }
                showPopupWindow();
                break;
            case R.id.tv_modify_ok:
                // Leaving modify mode sets checked to "", which taps do not toggle and deletion
                // does not match.
                llPhotoModify.setVisibility(View.GONE);
                llZxys.setVisibility(View.VISIBLE);
                isModify = false;
                for (int j = 0; j < photos.size(); j++) {
                    photos.get(j).checked = "";
                }
                photoAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_right:// 移除密码
                removePasswordDialog();
                break;

            case R.id.tv_see_medical_record://查看病历
                // An empty password is rejected locally. The return leaves onClick at once, so no
                // request is made.
                if (ToolsUtils.isEmpty(etPasswordM.getText().toString())) {
                    ToastUtil.showMessage("密码不能位空");
                    return;
                }
                verifyPwd(etPasswordM.getText().toString());

                break;

            case R.id.tv_share:// 分享
                share();
                break;

            case R.id.tv_title_delete:// 删除病历
                // The positive button calls delete, whose response arrives in deleteResult.
                new CommonConfirmCancelDialog.Builder(this)
                        .setMessage("确认删除此病历?")
                        .setNegative("取消")
                        .setPositive("确定")
                        .setPositiveClickListener(this::delete)
                        .show();
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UMShareAPI sees every result first, including ones this switch ignores, so its share
        // callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_CANCELED || data == null) {

        } else {
            switch (requestCode) {
                // 999 comes back from HealthInfoImageActivity with the remaining list in
                // currentUsedPhoto. It is sent through photo1, so photos keeps its placeholder.
                case 999:// 查看大图时删除图片返回
                    photo1.clear();
                    photo1.addAll((List<HealthAttachment>) data.getSerializableExtra("currentUsedPhoto"));
                    updateBingLiAttachment(true);
                    break;
                case 1003://多选相册
                    // Only RESULT_OK replaces path with the select_result list. The chain then
                    // starts at image 0 behind a progress dialog.
                    isSelectPic = true;
                    currentImg = 0;
                    if (resultCode == RESULT_OK) {
                        path.clear();
                        path.addAll(data.getStringArrayListExtra("select_result"));
                    }
                    DialogUtil.showProgress(this);
                    uploadMultiImageAsyn(path);
                    break;
                case 1004:// 拍照上传
                    // The camera screen returns a kvList; only the paths in the first entry's
                    // dataList are uploaded.
                    currentImg = 0;
                    List<KeyValueList> list = (List<KeyValueList>) data.getSerializableExtra("kvList");
                    DialogUtil.showProgress(this);
                    uploadMultiImageAsyn(list.get(0).dataList);
                    break;
            }
        }
    }

    /**
     * Uploads imgUrls one at a time, starting from currentImg, so callers reset it to 0 before a
     * new batch. Each success appends the returned attachment to photos and starts the next file.
     * After the last file the whole list is sent with updateBingLiAttachment(false). A failure
     * shows a toast and ends the chain: later files are not sent, and the ones already uploaded
     * stay in photos. An empty list closes the progress dialog and returns.
     */
    private void uploadMultiImageAsyn(List<String> imgUrls) {
        if (currentImg >= imgUrls.size()) {
            if (imgUrls.isEmpty()) {
                DialogUtil.dismissProgress();
            }
            return;
        }
        final Map<String, String> params = new HashMap<>();
        // businessId is captured once, so the form fields and the postFileNew call on the
        // background thread use the same value.
        final String businessId = mFileId;
        params.put("uploadAttachmentDto.uploadAttachment.businessId", businessId);
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "SJ");// 标识符 就诊记录SJ
        // The file is read into memory on the calling thread. For every file after the first, that
        // is the UI thread, because the chain continues inside runOnUiThread.
        File uploadFile = new File(imgUrls.get(currentImg));
        final FormFile formFile =
                new FormFile(uploadFile.getName(), FileDataUtil.getBytesFromFile(uploadFile), "upload", null);
        new Thread() {
            private PostFile4Json postFile4Json;

            @Override
            public void run() {
                FormFile[] formFiles = new FormFile[] {formFile};
                // Any exception becomes a failed PostFile4Json carrying the exception message, so
                // the UI step handles errors and successes in one place.
                try {
                    postFile4Json =
                            AskExpertService.getInstance().postFileNew(params, formFiles, "SJ", businessId, false);
                } catch (Exception e) {
                    postFile4Json = new PostFile4Json();
                    postFile4Json.success = false;
                    postFile4Json.msg = e.getMessage();
                    e.printStackTrace();
                }
                // photos and the adapters are changed only on the UI thread.
                runOnUiThread(() -> {
                    if (postFile4Json.success) {
                        HealthAttachment hm = new HealthAttachment();
                        // Only the first returned data entry is used: its businessId becomes the
                        // attachment id and its fileUrl the url.
                        hm.attachmentId = postFile4Json.data.get(0).businessId;
                        hm.attachmentUrl = postFile4Json.data.get(0).fileUrl;
                        photos.add(hm);
                        currentImg++;
                        uploadMultiImageAsyn(imgUrls);
                        // Example with three paths: after the third success currentImg is 3. The
                        // recursive call returns at once without closing the progress dialog,
                        // since the list is not empty, and this check then sends the list.
                        if (currentImg >= imgUrls.size()) {
                            updateBingLiAttachment(false);
                        }
                    } else {
                        DialogUtil.dismissProgress();
                        ToastUtil.showMessage("图片上传失败!");
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Builds the set-password dialog and stores it in the dialog field so its own listeners can
     * dismiss it.
     */
    private void showEncryptionDialog() {
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_medical_record_encryption, null);

        dialog.setView(view);
        EditText etPwd = (EditText) view.findViewById(R.id.et_password);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(v -> dialog.dismiss());

        tvConfirm.setOnClickListener(v -> {
            String password = etPwd.getText().toString();
            // Only emptiness and length are checked: "12345" is refused, while "123456" and any
            // longer text go to setPwdAndEncrypt.
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(getApplicationContext(), "输入密码不能为空！！", Toast.LENGTH_SHORT).show();
            } else if (password.length() < 6) {
                Toast.makeText(getApplicationContext(), "请输入6位密码！！", Toast.LENGTH_SHORT).show();
            } else {
                dialog.dismiss();
                setPwdAndEncrypt(etPwd.getText().toString());
            }
        });

        // Width and centring are set on the window before show, so the dialog spans the screen
        // width.
        Window window = dialog.getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);

        dialog.show();

    }

    /**
     * Same layout as the encryption dialog, stored in removePasswordDialog for its listeners.
     */
    private void removePasswordDialog() {
        removePasswordDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_remove_password, null);

        removePasswordDialog.setView(view);
        EditText etPwd = (EditText) view.findViewById(R.id.et_password);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(v -> removePasswordDialog.dismiss());

        tvConfirm.setOnClickListener(v -> {
            // Only emptiness is checked here; the password is judged by the request sent.
            if (ToolsUtils.isEmpty(etPwd.getText().toString())) {
                ToastUtil.showMessage("密码不能为空");
                return;
            }
            removePasswordDialog.dismiss();
            verifyPwdAndDecode(etPwd.getText().toString());
        });

        Window window = removePasswordDialog.getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        removePasswordDialog.show();

    }

    /**
     * The position has already been shifted past the placeholder. Result code 999 brings the
     * edited list back to onActivityResult.
     */
    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(this, HealthInfoImageActivity.class);
        intent.putExtra("currentEditPhoto", (Serializable) currentEditPhoto);// 待处理图片
        intent.putExtra("IMAGE_POSITION", position);
        intent.putExtra("dossierId", dossierId);//就诊记录标识
        intent.putExtra("dossierType", "1");
        intent.putExtra("imageType", "r");
        // 销毁输入框中的内容

        etPasswordM.setText("");
        startActivityForResult(intent, 999);

    }


    /**
     * The title joins hospital and visit date with no separator, both taken from the last detail
     * load.
     */
    private void askDoctor(String dossierId) {
        Intent intent = new Intent(this, FindDoctorActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("detailTitle", hos + visitDate);
        intent.putExtra("dossierId", dossierId);
        startActivity(intent);
    }

    /**
     * Shows a toast naming the platform with a success, failure or cancel text; onStart does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(BingLiDetailActivity.this.getApplicationContext(), platform + " 分享成功啦",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BingLiDetailActivity.this.getApplicationContext(), platform + " 分享失败啦",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BingLiDetailActivity.this.getApplicationContext(), platform + " 分享取消了",
                    Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * The last link built by share(), which the copy-link button puts on the clipboard.
     */
    private String shareUrl;
    private IWXAPI api;

    /**
     * Builds the link from two ConstICare parts, then fills its format slots with "1" and
     * dossierId, in that order.
     */
    public void share() {
        shareUrl = ConstICare.VALUE_URL_JKB_MHEALTH + ConstICare.API_HEALTHRECORD_DETAILURL;
        if (shareUrl.contains("9527")) {
            shareUrl = shareUrl.replace("9527", "18080");
        }
        shareUrl = String.format(shareUrl, "1", dossierId);
        UMImage image = new UMImage(BingLiDetailActivity.this, R.drawable.share_jkl);
        umweb = new UMWeb(shareUrl);
        // The title uses the current user's name. The description joins the date, hospital and
        // department text now on screen.
        umweb.setTitle(getMyApplication().getCurrUserICare().getName() + "向您分享了一份病历");
        String string = tvVisitDate.getText().toString() + tvVisitHospital.getText().toString()
                + tvVisitDepartment.getText().toString() + "病历";
        umweb.setDescription(string);
        umweb.setThumb(image);

        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setCancelButtonText("取消");
        config.setTitleText("分享至");
        config.setIndicatorVisibility(false);
        // Offers WeChat and QQ plus a custom copy-link button whose keyword is fuzhilianjie. Board
        // clicks go to shareBoardlistener.
        new ShareAction(BingLiDetailActivity.this).withMedia(umweb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)// 顺序
                .addButton("复制链接", "fuzhilianjie", "fuzhilianjie", "fuzhilianjie").
                setShareboardclickCallback(shareBoardlistener).open(config);
    }

    /**
     * Set by share() and reused by shareBoardlistener when a platform is picked.
     */
    UMWeb umweb;
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // The custom button arrives with a null SHARE_MEDIA and is recognised by its keyword.
            // A real platform shares the same umweb and reports through umShareListener.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("fuzhilianjie")) {
                    ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shareUrl);
                    Toast toast = Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {
                new ShareAction(BingLiDetailActivity.this).setPlatform(share_media)
                        .setCallback(umShareListener).withMedia(umweb).share();
            }
        }
    };


    /**
     * Off the UI thread, signs the consent at clickPosi - 1 for the current user.
     */
    private class AcceptSignTask extends AsyncTask<Void, Void, Void> {
        /**
         * A new request object per task, filled in doInBackground.
         */
        AcceptSign acceptSign = new AcceptSign();
        AcceptSign4Json acceptSign4Json;

        @Override
        protected Void doInBackground(Void... params) {
            if (this.isCancelled()) {
                return null;
            }
            // Exceptions become a failed result with a fixed message, so onPostExecute shows it as
            // a toast.
            try {
                acceptSign.userId = getMyApplication().getCurrUserICare().getId();
                acceptSign.hosId = listInformedConsentsBeans.get(clickPosi - 1).getHosId();
                acceptSign4Json = EvalutedoctService.getInstance().acceptSign(acceptSign);
            } catch (Exception e) {
                e.printStackTrace();
                acceptSign4Json = new AcceptSign4Json(false, "系统异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Null when doInBackground returned early because the task was cancelled; nothing
                // is shown then.
                if (acceptSign4Json == null) {
                    return;
                }
                if (!acceptSign4Json.success) {
                    ToastUtil.showMessage(acceptSign4Json.msg);
                    return;
                }
                // Success moves on to the next consent and re-enters initZlapDialog, which opens
                // the path screen once none remain.
                clickPosi++;
                initZlapDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
    /**
     * Picker compression: each source goes through Luban with ignoreBy(100), and the output path
     * is passed back through call. On error the callback gets null, so choosePic's null check
     * falls back to the real path.
     */
    private CompressFileEngine compressFileEngine = (context, source, call) -> {
        Luban.with(context).load(source)
                .ignoreBy(100)
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        LogUtils.i(compressFile);
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (call != null) {
                            call.onCallback(source, null);
                        }
                        LogUtils.e(e);
                    }
                }).launch();
    };

}
