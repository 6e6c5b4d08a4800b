/*
 * Shows one physical-exam record, chosen by the "dossierId" intent extra, and lets the user manage
 * its photos, its password protection, deletion, sharing and a doctor consultation. Each action
 * builds a RequestContext with one of the REQUEST_* codes and hands it to the presenter. The
 * presenter reports back through the public result methods here, such as getTiJianDetailData,
 * getDict, deleteResult, updateAttachmentResult, verifyResult, setPwdAndEncryptResult and
 * reMoveResult. The photo grid is backed by the photos list, whose first entry is an "add picture"
 * placeholder. Any change to the photos uploads new files one at a time and then sends the whole
 * attachment list, after which refreshUI reloads the record. Whether protected content is visible
 * depends on the server's isEncryption flag combined with a "dossierPassword" marker kept in the
 * "location" SharedPreferences.
 */
package com.ixveren.view.health.tjdetail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.PhoneUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.entity.SearchDocList4Json;
import com.galvoro.app.entity.SearchDocPost;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.healthfile.KeyValueList;
import com.galvoro.app.view.healthrecord.ForgotPasswordActivity;
import com.galvoro.app.view.healthrecord.GridViewAdapter;
import com.galvoro.app.view.healthrecord.HealthInfoImageActivity;
import com.galvoro.app.view.healthrecord.HealthInfoSelectDict;
import com.galvoro.app.view.healthrecord.ViewPagerAdapter;
import com.ixveren.album.GlideEngine;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.AddOrUpdateBingLiResultBean;
import com.ixveren.bean.BingLiDetailBean;
import com.ixveren.bean.PwdCorrectBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.bean.TiJianDetailBean;
import com.ixveren.dialog.CommonConfirmCancelDialog;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.luban.Luban;
import com.ixveren.luban.OnNewCompressListener;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.ixveren.view.camera.Camera3Activity;
import com.ixveren.view.doctor.search.SearchDoctorsActivity;
import com.ixveren.view.health.bldetail.BingLiDetailPhotoAdapter;
import com.ixveren.view.health.bldetail.JyjcAdapter;
import com.ixveren.view.health.edittj.EditTiJianActivity;
import com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity;
import com.ixveren.view.mine.pdf.ShowPdfActivity;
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

/**
 * The annotation binds TiJianDetailPresenter to this screen. getPresenter().request dispatches on
 * the RequestContext code, and the presenter answers by calling the matching public method of this
 * activity.
 */
@RequiresPresenter(TiJianDetailPresenter.class)
public class TiJianDetailActivity extends BaseToolbarActivity<TiJianDetailPresenter> {

    /**
     * Codes that tell the presenter which call a RequestContext stands for. Each of the eight
     * values is different, and they must stay that way so each response reaches its own handler.
     */
    public static final int REQUEST_TIJIAN_DETAIL = 1;
    public static final int REQUEST_TIJIAN_DICT = 2;
    public static final int REQUEST_TIJIAN_UPDATE_ATTACHMENT = 3;
    public static final int REQUEST_TIJIAN_SET_PWD_AND_ENCRYPT = 4;
    public static final int REQUEST_TIJIAN_ENCRYPT = 5;
    public static final int REQUEST_TIJIAN_VERIFY_PWD = 6;
    public static final int REQUEST_TIJIAN_REMOVE_PWD = 7;
    public static final int REQUEST_DELETE = 8;

    /**
     * Used both to create the IWXAPI in initView and to register it.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @BindView(R.id.activity_add_medical_records)
    LinearLayout activityAddMedicalRecords;
    @BindView(R.id.et_password_m)
    EditText etPasswordM;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_advice)
    LinearLayout llAdvice;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_encryption_part)
    LinearLayout llEncryptionPart;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.ll_not_encryption)
    LinearLayout llNotEncryption;
    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    @BindView(R.id.tv_find_pass)
    TextView tvFindPass;
    @BindView(R.id.tv_image_type)
    TextView tvImageType;
    @BindView(R.id.tv_pdf)
    TextView tvPdf;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_see_medical_record)
    TextView tvSeeMedicalRecord;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_title_delete)
    TextView tvTitleDelete;
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    @BindView(R.id.tv_visit_department)
    TextView tvVisitDepartment;
    @BindView(R.id.tv_visit_hospital)
    TextView tvVisitHospital;
    @BindView(R.id.tv_visitor_age)
    TextView tvVisitorAge;
    @BindView(R.id.tv_visitor_gender)
    TextView tvVisitorGender;
    @BindView(R.id.tv_visitor_name)
    TextView tvVisitorName;
    @BindView(R.id.ll_photo_modify)
    LinearLayout llPhotoModify;
    @BindView(R.id.tv_healthimage_del)
    TextView tvHealthimageDel;
    @BindView(R.id.tv_modify_ok)
    TextView tvModifyOk;
    @BindView(R.id.ll_zxys)
    LinearLayout llZxys;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.ll_visitor)
    LinearLayout llVisitor;
    @BindView(R.id.ll_date_address)
    LinearLayout llDateAddress;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.tv_sh_date)
    TextView tvShDate;
    @BindView(R.id.tv_sh_doct)
    TextView tvShDoct;
    @BindView(R.id.tv_zj_date)
    TextView tvZjDate;
    @BindView(R.id.tv_zj_doct)
    TextView tvZjDoct;
    @BindView(R.id.tv_ask_doctor)
    TextView tvAskDoctor;
    /**
     * Held in a field so that the cancel and confirm listeners created in removePasswordDialog can
     * dismiss the same dialog.
     */
    private AlertDialog removePasswordDialog;

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tijian_detail;
    }

    @Override
    public void initView() {

        // The IWXAPI is created and registered before anything else in setup and is kept in the
        // api field.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);

        // dossierId must be read before refreshUI, because every request built afterwards (detail,
        // delete, attachments, encryption) sends it.
        dossierId = getIntent().getStringExtra("dossierId");
        getTvTitle().setText("体检");

        // shar has to exist before the first detail response arrives, since getTiJianDetailData
        // reads "dossierPassword" from it.
        shar = getSharedPreferences("location", MODE_PRIVATE);

        // The adapter keeps a reference to healthFileDcsBeanList. getTiJianDetailData refills that
        // same list in place instead of replacing it, so the list instance must not change.
        sfDiseaseAdapter = new JyjcAdapter(this,healthFileDcsBeanList,"体检报告");
        listView.setAdapter(sfDiseaseAdapter);

        // refreshUI resets the photo grid and requests the record. requestDict then loads the
        // image-type options that the type popup needs.
        refreshUI();
        requestDict();
    }

    /**
     * desc carries the record id and the user id is the logged-in user. The answer arrives in
     * getTiJianDetailData.
     */
    protected void requestTiJianDetailData() {
        RequestContext requestContext = new RequestContext(REQUEST_TIJIAN_DETAIL);
        requestContext.setDesc(dossierId);
        requestContext.setUserId(getMyApplication().getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    /**
     * Asks for the dictionary of type "12". The result is handled in getDict and fills
     * imageTypeList. If the popup opens before the result arrives, pageCount is ceil(0/12) = 0 and
     * the popup has no pages.
     */
    protected void requestDict() {
        RequestContext requestContext = new RequestContext(REQUEST_TIJIAN_DICT);
        requestContext.setType("12");
        getPresenter().request(requestContext);
    }

    /**
     * Replaces the contents of imageTypeList rather than the list object, so any adapter built
     * later still reads the current items.
     */
    public void getDict(List<HealthInfoSelectDict> list){
        imageTypeList.clear();
        imageTypeList.addAll(list);
    }

    /**
     * Runs after the confirm dialog in onClick. It sends the record id as tagId together with the
     * type "physical".
     */
    protected void delete() {
        RequestContext requestContext = new RequestContext(REQUEST_DELETE);
        requestContext.setTagId(dossierId);
        requestContext.setType("physical");
        getPresenter().request(requestContext);
    }

    /**
     * On success the screen closes. Otherwise the server message is shown and the screen stays
     * open.
     */
    public void deleteResult(TaskSuccessBean bean) {
        if (bean.isSuccess()) {
            finish();
        } else {
            ToastUtil.showMessage(bean.getMsg());
        }
    }



    private JyjcAdapter sfDiseaseAdapter;
    private List<BingLiDetailBean.HealthFileDcsBean> healthFileDcsBeanList = new ArrayList<>();
    SharedPreferences shar;
    String dossierPassword;
    /**
     * Filled from each detail response. It decides whether tapping ll_encryption opens the
     * set-password dialog (false) or only switches encryption on (true).
     */
    private boolean hadSetAPwdOrNot;  // 是否设置过密码

    private String pdfTitle;
    /**
     * Set together with pdfUrl and pdfTitle, and only when the response includes a report link.
     * The tv_pdf click compares it with "pdf" or "url" to pick a viewer.
     */
    private String infoType;

    private String personInfoUserId;
    private String dossierId;
    private String hosId;
    private String visitDate;
    private String hos;
    private String orgType;

    public void initData() {

    }

    /**
     * Binds a detail response to the screen. It dismisses the progress dialog, which is also how
     * an upload or attachment update that ends in refreshUI finally clears its progress indicator.
     */
    public void getTiJianDetailData(TiJianDetailBean bean) {
        DialogUtil.dismissProgress();

        llHeadGroupRight.setVisibility(View.VISIBLE);
        // The stored value is "0" once verifyResult has run and "1" once setPwdAndEncryptResult
        // has run. It is null if neither has ever run. The encryption branch below compares it
        // with "0".
        dossierPassword = shar.getString("dossierPassword", null);

        hadSetAPwdOrNot = bean.isHadSetAPwdOrNot();
        personInfoUserId = bean.getUserId();
        tvVisitorName.setText(bean.getUserName());
        tvVisitorGender.setText(bean.getGender());
        visitDate = bean.getPhysicalDate();
        hos = bean.getHospital();
        hosId = bean.getHosId();
        orgType = bean.getOrgType();

        // The flag is compared as the string "true". Any other value, null included, hides the
        // delete button.
        if ("true".equals(bean.getIsShowDelButton())) {
            tvTitleDelete.setVisibility(View.VISIBLE);
        } else {
            tvTitleDelete.setVisibility(View.GONE);
        }

        // An empty age leaves the previous text in place. The date and hospital fields below, by
        // contrast, are cleared explicitly.
        if (!ToolsUtils.isEmpty(bean.getAge())) {
            tvVisitorAge.setText(bean.getAge() + "岁");
        }

        if (!ToolsUtils.isEmpty(bean.getPhysicalDate())) {
            tvVisitDate.setText(bean.getPhysicalDate());
        } else {
            tvVisitDate.setText("");
        }

        if (ToolsUtils.isEmpty(bean.getHospital())) {
            tvVisitHospital.setText("");
        } else {
            tvVisitHospital.setText(bean.getHospital());
        }

        if (!ToolsUtils.isEmpty(bean.getGeneralExaminationSuggestion())) {

            llContent.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            String advice = bean.getGeneralExaminationSuggestion();
            // Escapes "<28" so that Html.fromHtml shows it as literal text rather than reading it
            // as the start of markup. For example, an advice text containing "BMI<28" would
            // otherwise not display that part as written.
            advice = advice.replace("<28", "&lt;28");
            tvAdvice.setText(Html.fromHtml(advice));

        } else {

            llContent.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tvAdvice.setText("");
        }

        // The link fields are assigned only when a report link is present. A response without one
        // hides tvPdf but keeps the earlier values.
        if (!ToolsUtils.isEmpty(bean.getHealthPhysicalPdf())) {
            pdfUrl = bean.getHealthPhysicalPdf();
            pdfTitle = bean.getPdfTitle();
            infoType = bean.getInfoType();
            tvPdf.setVisibility(View.VISIBLE);
        } else {
            tvPdf.setVisibility(View.GONE);
        }

        // There are three cases. If the record is encrypted and this device has verified the
        // password ("0"), the content is shown together with the remove-password action. If the
        // record is encrypted but not verified, only the password entry part is shown. If the
        // record is not encrypted, the set-password entry and the content are shown.
        if ("1".equals(bean.getIsEncryption())) {

            tvRight.setText("移除密码");
            tvRight.setTextColor(Color.parseColor("#47B04B"));

            if ("0".equals(dossierPassword)) {

                tvRight.setVisibility(View.VISIBLE);
                llEncryption.setVisibility(View.GONE);
                llEncryptionPart.setVisibility(View.GONE);
                llNotEncryption.setVisibility(View.VISIBLE);
                llZxys.setVisibility(View.VISIBLE);

            } else {

                tvRight.setVisibility(View.VISIBLE);
                llEncryption.setVisibility(View.GONE);
                llEncryptionPart.setVisibility(View.VISIBLE);
                llNotEncryption.setVisibility(View.GONE);
                llZxys.setVisibility(View.GONE);

            }
        } else {
            tvRight.setVisibility(View.GONE);
            llEncryption.setVisibility(View.VISIBLE);
            llEncryptionPart.setVisibility(View.GONE);
            llNotEncryption.setVisibility(View.VISIBLE);
            llZxys.setVisibility(View.VISIBLE);
        }

        // This appends to photos instead of replacing it. It relies on initPhoto, called from
        // refreshUI, having already reset photos to just the placeholder before the response
        // arrives, so the placeholder stays at index 0.
        photos.addAll(bean.getAttachments());
        photoAdapter.notifyDataSetChanged();

        tvZjDoct.setText(bean.getSummaryDoctorNew());
        tvZjDate.setText(bean.getSummaryDateNew());

        tvShDoct.setText(bean.getAuditDoctorNew());
        tvShDate.setText(bean.getAuditDateNew());

        // The list is cleared and refilled in place, because sfDiseaseAdapter holds this exact
        // list.
        healthFileDcsBeanList.clear();
        healthFileDcsBeanList.addAll(bean.getHealthFileDcs());
        sfDiseaseAdapter.notifyDataSetChanged();

        // Makes llAdvice focusable in touch mode and moves focus to it once the data is bound.
        llAdvice.setFocusable(true);
        llAdvice.setFocusableInTouchMode(true);
        llAdvice.requestFocus();
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtil.showMessage(responeThrowable.message);
    }

    /**
     * The dictionary code most recently picked in the type popup. It is written into the fileType
     * of every checked photo.
     */
    String dictCode;
    /**
     * Builds a paged popup of image types: one GridView per page of item_grid_num entries, placed
     * in a ViewPager with dot indicators. The popup is rebuilt from imageTypeList every time it
     * opens.
     */
    public void showPopupWindow(){
        curIndex = 0;// 默认针对当前显示，第一页
        View view = LayoutInflater.from(this).inflate(R.layout.healthimage_type_puw, null, false);
        viewPager = view.findViewById(R.id.healthinfoimage_view_pager);
         mLlDot = view.findViewById(R.id.ll_dot);

        // Rounds up so a partly filled last page still gets a page. For example, 25 types with 12
        // per page gives ceil(2.08) = 3 pages, and the last page holds one item.
        pageCount = (int) Math.ceil(imageTypeList.size()*1.0/item_grid_num);
        gridList = new ArrayList<>();

        for(int i = 0; i < pageCount; i++){
            // 为viewPager每一页填充内容
            GridView gridView = new GridView(this);
            // Each page adapter receives its page index i and the page size, so it shows only its
            // own slice of imageTypeList. The current label text is also passed in.
            GridViewAdapter gridViewAdapter = new GridViewAdapter(imageTypeList,i,this,imageType,item_grid_num,tvImageType.getText().toString());
            gridView.setNumColumns(number_columns);
            gridView.setAdapter(gridViewAdapter);

            // 每条的点击事件
            gridView.setOnItemClickListener((parent, view1, position, id) -> {

                // Choosing a type only makes sense when at least one photo is checked. Otherwise a
                // toast is shown and the popup stays open.
                int checkCount = 0;
                for(int j = 0;j<photos.size();j++){
                    if("1".equals(photos.get(j).checked)){
                        checkCount++;
                    }
                }

                if(checkCount>0){
                    // The position is relative to the current page, so the page offset is added.
                    // For example, the 4th cell (position 3) on the second page (curIndex 1) gives
                    // 3 + 1*12 = 15 in imageTypeList.
                    position = position+curIndex*item_grid_num; // 当前位置 + 当前页头
                    dictCode = imageTypeList.get(position).dictCode;
                    mPopupWindow.dismiss();

                    // Reset so the next popup starts on page one. This matches how setOvalLayout
                    // marks the first dot.
                    curIndex = 0;
                    for(int j = 0;j<photos.size();j++){
                        if("1".equals(photos.get(j).checked)){
                            photos.get(j).fileType = dictCode;
                        }
                    }

                    // Passing false drops the placeholder at index 0 and sends the rest of photos
                    // with their new fileType values. The response then reloads the grid through
                    // refreshUI.
                    updateBingLiAttachment(false);

                    llPhotoModify.setVisibility(View.GONE);
                    llZxys.setVisibility(View.VISIBLE);

                    isModify = false;
                }else {
                    ToastUtil.showMessage("请至少选择一张图片");
                }

            });
            // 每一页放入一个gridView
            gridList.add(gridView);
        }
        // 设置viewPager的适配器
        viewPager.setAdapter(new ViewPagerAdapter(gridList));
        // 设置页面圆点指示
        setOvalLayout();

        // 填充弹窗
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置动画
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //点击外部popueWindow消失
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.showAtLocation(tvImageType, Gravity.BOTTOM, 0, 0);
}

    /**
     * The parameter shadows the isModify field. With false, the current photos list without its
     * placeholder is sent. With true, photo1, the list returned by the image viewer, is sent
     * unchanged.
     */
    protected void updateBingLiAttachment(boolean isModify) {

        if(!isModify){
            // Index 0 always holds the placeholder, because initPhoto puts it there and every
            // later addition is appended after it. Removing it keeps the placeholder out of the
            // attachment list sent to the server.
            photos.remove(0);
        }

        RequestContext requestContext = new RequestContext(REQUEST_TIJIAN_UPDATE_ATTACHMENT);

        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("healthPhysicalId", dossierId);
        // The server receives the complete attachment list for this record rather than only the
        // changes.
        valueMap.put("attachments", !isModify?photos:photo1);
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    /**
     * Whatever the result, the modify mode is left and the record and photo grid are reloaded.
     */
    public void updateAttachmentResult(AddOrUpdateBingLiResultBean bean){
        isModify = false;
        refreshUI();
    }

    ViewPager viewPager;
    private int pageCount;
    LinearLayout mLlDot;

    private String csmHealingId;
    // 设置页面圆点的数量
    public void setOvalLayout() {
        // Adds one dot per page to mLlDot. mLlDot comes from the popup view that showPopupWindow
        // has just inflated, so the dots do not pile up across openings.
        for (int i = 0; i < pageCount; i++) {
            mLlDot.addView(LayoutInflater.from(this).inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        if (pageCount > 0) {
            mLlDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }
        // On each page change, the dot at the previous curIndex is reset and the dot at the new
        // position is highlighted. curIndex then becomes that position, and the item click handler
        // uses it as the page offset.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                mLlDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * The index of the popup page on screen. It is reset to 0 whenever the popup is opened,
     * rebuilt or closed after a choice.
     */
    private int curIndex = 0; // 当前页页头和索引
    PopupWindow mPopupWindow;

    /**
     * Passed unchanged to every GridViewAdapter page.
     */
    String imageType = "r"; // 修改图片类型
    List<HealthInfoSelectDict> imageTypeList = new ArrayList<>();// 获取字典列表

    public static int number_columns= 4;
    /**
     * Together with number_columns = 4, each popup page shows 12 / 4 = 3 rows. These values also
     * drive the page count and the position offset.
     */
    public static int item_grid_num = 12; // 每页items数
    private List<GridView> gridList = new ArrayList<>();

    private String pdfUrl;
    boolean isModify = false; // 是否是修改状态


    @Override
    protected void onResume() {
        super.onResume();
        // Leaving and returning to the screen always exits the photo modify mode.
        isModify = false;
        // A static flag that another screen can set. When it is true, the record is reloaded on
        // every resume until something clears it.
        if (isRefresh) {
            refreshUI();
        }
    }

    /**
     * Order matters only in that both run on the UI thread. initPhoto resets photos synchronously
     * before the detail response can append the server attachments.
     */
    public void refreshUI() {
        requestTiJianDetailData();

        initPhoto();
    }
    /**
     * A copy of photos without the placeholder, passed to the image viewer so that positions there
     * start at 0.
     */
    private List<HealthAttachment> currentEditPhoto = new ArrayList<>();
    public static boolean isRefresh;
    private BingLiDetailPhotoAdapter photoAdapter;
    /**
     * The model behind the photo grid. Index 0 is the placeholder with an empty url, and uploads
     * and server attachments follow it.
     */
    private List<HealthAttachment> photos = new ArrayList<>();
    /**
     * Receives the list returned by the image viewer (request 999) and is sent as is with
     * updateBingLiAttachment(true).
     */
    private List<HealthAttachment> photo1 = new ArrayList<>();
    /**
     * One id generated per activity instance. Every upload from this screen uses it as its
     * businessId.
     */
    private String mFileId = PhoneUtil.generateUUID();
    /**
     * Resets photos to only the placeholder, builds a new adapter on it and wires the tap and
     * long-press handlers. It runs on every refreshUI.
     */
    private void initPhoto(){
        photos.clear();
        HealthAttachment icon = new HealthAttachment();
        icon.attachment_url = "";
        photos.add(icon);
        if(photos!=null && photos.size()>1){
            mFileId = photos.get(1).attachment_id;
        }

        photoAdapter = new BingLiDetailPhotoAdapter(this,photos);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The first cell is the placeholder, so tapping it starts the add-picture flow instead
            // of opening a photo.
            if (i == 0) {// 添加图片
                showMultiSelectPhotoDialog();
            }else{
                if(!isModify){
                    // 用于查看图片
                    currentEditPhoto.clear();
                    currentEditPhoto.addAll(photos);
                    currentEditPhoto.remove(0); // 删除第一个元素
                    // The grid index is shifted by one for the placeholder. For example, tapping
                    // grid cell 3 opens the viewer at position 2.
                    startImagePagerActivity(i-1);
                }else{
                    // 更改选择的状态
                    String state = photos.get(i).checked;
                    // Only "1" and "0" are toggled. Any other value, such as the "" that
                    // tv_modify_ok writes, stays the same until a long-press resets every item to
                    // "0".
                    if("1".equals(state)){
                        photos.get(i).checked = "0";
                    }else if("0".equals(state)){
                        photos.get(i).checked = "1";
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            // A long-press on any cell enters modify mode. It shows the modify bar, hides llZxys
            // and clears every check mark.
            llPhotoModify.setVisibility(View.VISIBLE);
            llZxys.setVisibility(View.GONE);

            isModify = true;
            initPhotoList();
            return true;
        });
    }
    /**
     * Offers two sources for new pictures. Item 0 opens the gallery, item 1 opens the camera, and
     * any other index cancels the dialog.
     */
    private void showMultiSelectPhotoDialog() {
        String[] chooseItems = { "手机相册", "手机拍照"};
        new AlertDialog.Builder(this).setTitle("上传图片资料").setItems(chooseItems,
                (dialog, which) -> {
                    switch (which) {
                        case 0:
                            choosePic();
                            break;
                        case 1:
                            openCamera();
                            break;
                        default:
                            dialog.cancel();
                    }
                }).setNegativeButton("取消", (dialog, which) -> dialog.cancel()).show();
    }
    private void choosePic(){
        // Requests storage permission with an explanation shown by the interceptor. The gallery
        // opens only when all requested permissions are granted. A denial goes to
        // PermissionHelper.
        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor("授权通过后，方便用户上传相册中患者的体检报告照片等相关信息用于健康记录。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if(all){
                            PictureSelector.create(TiJianDetailActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setMaxSelectNum(9)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setCompressEngine(compressFileEngine)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            List<String> paths = new ArrayList<>();
                                            for(LocalMedia media : result){
                                                // When compression failed, compressFileEngine
                                                // reports a null path, so the original file path is
                                                // uploaded instead.
                                                paths.add(media.getCompressPath() != null ? media.getCompressPath() : media.getRealPath());
                                            }

                                            // currentImg must start at 0 because
                                            // uploadMultiImageAsyn uses it as the index of the
                                            // next file to send.
                                            currentImg = 0;
                                            path.clear();
                                            path.addAll(paths);
                                            isSelectPic = true;
                                            DialogUtil.showProgress(TiJianDetailActivity.this);
                                            uploadMultiImageAsyn(path);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        PermissionHelper.onDeny(TiJianDetailActivity.this,denied,never);
                    }
                });
    }
    public void openCamera(){
        // Needs both camera and storage permission. Camera3Activity is started only when both are
        // granted, and its result comes back as request 1004.
        XXPermissions.with(this)
                .permission("android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor("授权通过后，方便用户拍摄患者的体检报告照片等相关信息用于健康记录。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if(all){
                            Intent intent = new Intent(TiJianDetailActivity.this, Camera3Activity.class);
                            startActivityForResult(intent, 1004);
                        }
                    }
                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        PermissionHelper.onDeny(TiJianDetailActivity.this,denied,never);
                    }
                });
    }

    // 压缩选中的图片，回调压缩后的路径
    private CompressFileEngine compressFileEngine = (context, list, call) -> Luban.with(context)
            .load(list)
            .ignoreBy(100)
            .setCompressListener(new OnNewCompressListener() {
                @Override
                public void onSuccess(String source, File compressFile) {
                    LogUtils.i(compressFile);
                    // The compressed file path is handed back to the picker for the matching
                    // source, and the picker stores it as that item's compress path.
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    // An error still calls back, with a null path. This lets the picker finish,
                    // and the onResult loop then falls back to the real path.
                    if (call != null) {
                        call.onCallback(source, null);
                    }
                    LogUtils.e(e);
                }

                @Override
                public void onStart() {

                }
            }).launch();


    /**
     * Sets checked to "0" on every entry, the placeholder included. This lets the tap toggle work
     * and guarantees that the delete loop never sees a null value.
     */
    public void initPhotoList() {
        for(int i = 0; i<photos.size(); i++){
            photos.get(i).checked = "0";
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Index of the next file to upload in the current batch. It is advanced only after a
     * successful upload.
     */
    private int currentImg;
    private ArrayList<String> path = new ArrayList<>();
    private boolean isSelectPic;

    /**
     * A single handler for all clickable views of the screen, chosen by view id.
     */
    @OnClick({R.id.ll_encryption
            , R.id.tv_see_medical_record, R.id.tv_title_delete, R.id.tv_share
            , R.id.ll_date_address, R.id.ll_visitor
            , R.id.tv_right, R.id.tv_ask_doctor, R.id.tv_pdf, R.id.tv_find_pass
            , R.id.tv_image_type
            , R.id.tv_healthimage_del
            , R.id.tv_modify_ok})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_date_address:
                Intent intent1 = new Intent(this, EditTiJianActivity.class);
                intent1.putExtra("dossierId", dossierId);
                intent1.putExtra("visitDate", visitDate);
                intent1.putExtra("hos", hos);
                intent1.putExtra("hosId", hosId);
                intent1.putExtra("orgType", orgType);
                // The password field is cleared before leaving for the edit screens, so no entered
                // text remains when the user returns.
                etPasswordM.setText("");
                startActivity(intent1);
                break;

            case R.id.ll_visitor:
                Intent intent3 = new Intent(this, EditHealthPersonInfoActivity.class);
                intent3.putExtra("personInfoUserId", personInfoUserId);
                etPasswordM.setText("");
                startActivity(intent3);
                break;

            case R.id.tv_title_delete:
                // delete runs only after the user confirms in the dialog.
                new CommonConfirmCancelDialog.Builder(this)
                        .setMessage("确认删除此体检?")
                        .setNegative("取消")
                        .setPositive("确定")
                        .setPositiveClickListener(this::delete)
                        .show();

                break;

            case R.id.tv_ask_doctor:

                askDoctor();
                break;

            case R.id.tv_find_pass:

                // The forgot-password screen replaces this one, which is finished.
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                finish();
                break;

            case R.id.tv_see_medical_record: // 查看病例

                // An empty password is rejected locally. Otherwise a verification request is sent
                // and its answer goes to verifyResult.
                if (ToolsUtils.isEmpty(etPasswordM.getText().toString())) {
                    ToastUtil.showMessage("密码不能位空");
                    return;
                }

                verifyPwd(etPasswordM.getText().toString());
                break;

            case R.id.tv_right: // 移除密码

                removePasswordDialog();
                break;

            case R.id.ll_encryption: // 设置密码

                // A record whose owner never set a password first asks for one (setPwdAndEncrypt).
                // Otherwise encryption is switched on with the existing password
                // (encryptAndDecode).
                if (!hadSetAPwdOrNot) {
                    showEncryptionDialog();
                } else {
                    encryptAndDecode();
                }

                break;

            case R.id.tv_pdf:
                Intent intent = null;
                // "pdf" opens the PDF viewer and "url" opens the web view. Any other infoType,
                // null included, leaves intent null, and nothing happens.
                if ("pdf".equals(infoType)) {
                    intent = new Intent(this, ShowPdfActivity.class);
                    intent.putExtra("title", pdfTitle);
                    intent.putExtra("url", pdfUrl);
                } else if ("url".equals(infoType)) {
                    intent = new Intent(this, HomePageWebviewActivity.class);
                    intent.putExtra("url", pdfUrl);
                    intent.putExtra("title", pdfTitle);
                }

                if (intent != null) {
                    startActivity(intent);
                }
                break;
            case R.id.tv_share:
                分享();
                break;

            case R.id.tv_image_type:  // 修改图片类型

                // Any popup that is still open is closed and the page index is reset before a
                // fresh one is built.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    curIndex = 0;
                }

                showPopupWindow();

                break;

            case R.id.tv_healthimage_del: // 删除图片

                {

                    // Counts the checked photos. Deletion needs at least one.
                    int checkCount = 0;
                    for(int j = 0;j<photos.size();j++){
                        if("1".equals(photos.get(j).checked)){
                            checkCount++;
                        }
                    }

                    if(checkCount>0){
                        new AlertDialog.Builder(this).setTitle("删除图片").setMessage("删除后不可恢复，是否确定删除?")
                                .setPositiveButton("确定", (dialog, which) -> {
                                    // Removes every checked entry from photos. The placeholder at
                                    // index 0 cannot be checked, since tapping it opens the
                                    // picker, so it is still first when
                                    // updateBingLiAttachment(false) removes it.
                                    Iterator<HealthAttachment> iter = photos.iterator();
                                    while(iter.hasNext()){
                                        if(iter.next().checked.equals("1")){
                                            iter.remove();
                                        }
                                    }

                                    updateBingLiAttachment(false);

                                    llPhotoModify.setVisibility(View.GONE);
                                    llZxys.setVisibility(View.VISIBLE);
                                }).setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        }).show();
                    }else{
                        ToastUtil.showMessage("请至少选择一张图片");
                    }
                }

                break;

            case R.id.tv_modify_ok: // 修改完成
                // Leaves modify mode without sending anything. The check marks are set to "", so
                // taps no longer toggle until the next long-press.
                llPhotoModify.setVisibility(View.GONE);
                llZxys.setVisibility(View.VISIBLE);
                isModify = false;
                for(int i = 0; i<photos.size(); i++){
                    photos.get(i).checked = "";
                }
                photoAdapter.notifyDataSetChanged();
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is forwarded to the share library first, so that it can finish a share
        // started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Results are processed only when the user did not cancel and extras came back.
        if (!(resultCode == RESULT_CANCELED || data == null)) {
            switch (requestCode) {
                case 1004:
                    // 拍照返回
                    currentImg = 0;

                    // The camera screen returns a list of KeyValueList. Only the dataList of the
                    // first entry is uploaded.
                    List<KeyValueList> kvList = (List<KeyValueList>)data.getSerializableExtra("kvList");
                    DialogUtil.showProgress(this);
                    uploadMultiImageAsyn(kvList.get(0).dataList);
                    break;

                case 1003:
                    // 相册选择返回
                    isSelectPic = true;
                    currentImg = 0;
                    // The path list is replaced only on RESULT_OK. The upload then runs on path
                    // either way.
                    if (resultCode == RESULT_OK) {
                        path.clear();
                        path.addAll(data.getStringArrayListExtra("select_result"));
                    }
                    DialogUtil.showProgress(TiJianDetailActivity.this);
                    uploadMultiImageAsyn(path);
                    break;

                case 999: // 大图查看 删除

                    // The viewer returns the photos it kept. They are sent as the new attachment
                    // list through updateBingLiAttachment(true), which keeps the list as given.
                    photo1.clear();
                    photo1.addAll((List<HealthAttachment>)data.getSerializableExtra("currentUsedPhoto"));
                    updateBingLiAttachment(true);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the image viewer on the photos without the placeholder, starting at the given index.
     * Its result comes back as request 999.
     */
    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(this, HealthInfoImageActivity.class);
        intent.putExtra("currentEditPhoto", (Serializable)currentEditPhoto);
        intent.putExtra("IMAGE_POSITION", position);
        intent.putExtra("dossierId",dossierId);
        intent.putExtra("dossierType","2");
        intent.putExtra("imageType","p"); // 影像类型
        etPasswordM.setText("");

        startActivityForResult(intent,999);
    }

    /*1.设置密码并加密 */
    protected void setPwdAndEncrypt(String pwd) {

        // Sends the user id, the record id and the new password in one request. The result arrives
        // in setPwdAndEncryptResult.
        RequestContext requestContext = new RequestContext(REQUEST_TIJIAN_SET_PWD_AND_ENCRYPT);

        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("userId", getMyApplication().getCurrUserICare().getId());
        valueMap.put("healthPhysicalId", dossierId);
        valueMap.put("pwd", pwd);

        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    /*2.加密解密*/
    protected void encryptAndDecode() {

        // Sends only the record id and isEncryption "1". It is used when a password already exists
        // for the user.
        RequestContext requestContext = new RequestContext(REQUEST_TIJIAN_ENCRYPT);

        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("healthPhysicalId", dossierId);
        valueMap.put("isEncryption", "1");

        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    /*3>查看病例验证密码*/
    protected void verifyPwd(String pwd) {

        // Sends the user id and the password but no record id. verifyResult handles the answer.
        RequestContext requestContext = new RequestContext(REQUEST_TIJIAN_VERIFY_PWD);

        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("userId", getMyApplication().getCurrUserICare().getId());
        valueMap.put("pwd", pwd);

        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    /*4>验证密码并解密*/
    protected void verifyPwdAndDecode(String pwd) {

        // Sent under REQUEST_TIJIAN_REMOVE_PWD with the user id, record id and password. The
        // answer arrives in reMoveResult.
        RequestContext requestContext = new RequestContext(REQUEST_TIJIAN_REMOVE_PWD);

        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("userId", getMyApplication().getCurrUserICare().getId());
        valueMap.put("healthPhysicalId", dossierId);
        valueMap.put("pwd", pwd);

        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    public void verifyResult(PwdCorrectBean bean) {

        // Shows the content and the consult section and hides the password entry. It then stores
        // "0", so later detail loads on this device go straight to the content branch.
        llNotEncryption.setVisibility(View.VISIBLE);
        llZxys.setVisibility(View.VISIBLE);
        llEncryptionPart.setVisibility(View.GONE);

        SharedPreferences.Editor editor = shar.edit();
        //用putString的方法保存数据
        editor.putString("dossierPassword", "0");
        //提交当前数据
        editor.commit();

        hideSoftKeyboard(etPasswordM);
    }

    public void setPwdAndEncryptResult(AddOrUpdateBingLiResultBean bean) {

        // Stores "1" so that the next detail load, if the record comes back encrypted, shows the
        // password entry rather than the content.
        SharedPreferences.Editor editor = shar.edit();
        //用putString的方法保存数据
        editor.putString("dossierPassword", "1");
        //提交当前数据
        editor.commit();

        refreshUI();
    }

    public void reMoveResult(AddOrUpdateBingLiResultBean bean) {

        // The record is reloaded so that the encryption flags and visible sections follow the
        // server's new state.
        refreshUI();
    }

    /**
     * A background task that searches doctors for a fixed department pair. It then opens
     * SearchDoctorsActivity, adding depId only when the search returned results, or shows the
     * error message.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        SearchDocList4Json searchResult;
        SearchDocPost searchDocPost = new SearchDocPost();

        @Override
        protected void onCancelled() {
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (isCancelled()) {
                return null;
            }

            // Asks for the first page of 15 doctors.
            searchDocPost.pageNo = 1;
            searchDocPost.pageSize = 15;

            if (searchDocPost != null) {
                searchDocPost.departmentId = "8aaf510c5765df36015773d014bd008f";
                searchDocPost.departmentSubId = "8aaf510c5765df36015773d5a7040090";
            }

            try {
                searchResult = AskExpertService.getInstance().searchDocList(searchDocPost);

                if (searchResult == null) {
                    // A null service result or an exception both become a failed result with a
                    // generic message, so onPostExecute always has a non-null searchResult.
                    searchResult = new SearchDocList4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                searchResult = new SearchDocList4Json(false, "接口调用异常！");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (searchResult.success == true) {
                    // With at least one doctor found, the department id is passed as well.
                    // Otherwise the search screen opens with only the type and the record id.
                    if (searchResult.data.totals > 0) {
                        Intent intent = new Intent(TiJianDetailActivity.this, SearchDoctorsActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("dossierId", dossierId);
                        intent.putExtra("depId","8aaf510c5765df36015773d014bd008f");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TiJianDetailActivity.this, SearchDoctorsActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("dossierId", dossierId);
                        startActivity(intent);
                    }

                } else {
                    ToastUtil.showMessage(searchResult.msg);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Opens the doctor search directly with type "2", the record id and a fixed department id. No
     * search is run first.
     */
    private void askDoctor() {

        Intent intent = new Intent(this, SearchDoctorsActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("dossierId", dossierId);
        // The title is the hospital name followed directly by the exam date. If either field was
        // never loaded, it appears as "null" in the text.
        intent.putExtra("detailTitle", hos + visitDate);
        intent.putExtra("depId", "8aaf510c5765df36015773d5a7040090");

        startActivity(intent);
    }

    private AlertDialog dialog;
    /**
     * Asks for a new password in a custom dialog. The confirm button rejects empty input and input
     * shorter than 6 characters before calling setPwdAndEncrypt. Longer input is accepted.
     */
    private void showEncryptionDialog() {
        dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_medical_record_encryption, null);

        dialog.setView(view);
        EditText et_password = view.findViewById(R.id.et_password);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(v -> dialog.dismiss());

        tv_confirm.setOnClickListener(v -> {
            String password = et_password.getText().toString();
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(getApplicationContext(), "输入密码不能为空！！", Toast.LENGTH_SHORT).show();
            } else if (password.length() < 6) {
                Toast.makeText(getApplicationContext(), "请输入6位密码！！", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is closed before the request is sent, so a failed request leaves
                // nothing on screen to retry from.
                dialog.dismiss();

                setPwdAndEncrypt(password);
            }
        });

        //将属性设置给窗体
        Window dialogWindow = dialog.getWindow();
        // These window attributes take effect because they are set before show(), making the
        // dialog full width and centred.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  // 获取对话框当前的参值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;            // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;           // 高度
        lp.gravity = Gravity.CENTER;                                   // 位置
        dialogWindow.setAttributes(lp);
        dialog.show();  //显示对话框
    }

    // 移除密码
    private void removePasswordDialog() {

        // Built like the set-password dialog. On confirm it sends the entered password to
        // verifyPwdAndDecode.
        removePasswordDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_remove_password, null);

        removePasswordDialog.setView(view);
        EditText et_password = view.findViewById(R.id.et_password);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(v -> removePasswordDialog.dismiss());

        tv_confirm.setOnClickListener(v -> {

            // Only emptiness is checked here. Whether the password is correct is left to the
            // server.
            if (ToolsUtils.isEmpty(et_password.getText().toString())) {
                ToastUtil.showMessage("密码不能为空");
                return;
            }

            removePasswordDialog.dismiss();
            verifyPwdAndDecode(et_password.getText().toString());
        });

        //将属性设置给窗体
        Window dialogWindow = removePasswordDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  // 获取对话框当前的参值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;            // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;           // 高度
        lp.gravity = Gravity.CENTER;                                   // 位置
        dialogWindow.setAttributes(lp);
        removePasswordDialog.show();  //显示对话框
    }

    /**
     * Uploads the files in path one by one, starting at currentImg. Each call sends a single file
     * on a new thread and then, on the UI thread, appends the returned attachment to photos and
     * calls itself for the next index. When the index passes the end, the method returns at once.
     */
    private void uploadMultiImageAsyn(List<String> path) {
        // This guard ends the chain. For a batch of 3, the third success sets currentImg to 3, the
        // recursive call returns here, and the check below then sends the attachment list.
        if (currentImg >= path.size()) {

            return;
        }

        Map<String, String> params = new HashMap<>();

        // Every file in the batch, and every batch on this screen, shares the same businessId,
        // mFileId.
        String businessId = mFileId;
        params.put("uploadAttachmentDto.uploadAttachment.businessId", businessId);// 附件id
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "SJ");// 业务类型

        final File file = new File(path.get(currentImg));

        // The file bytes are read on the calling thread, the UI thread, before the worker thread
        // starts.
        final FormFile formFile = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);

        final List<String> path1 = path;
        new Thread() {
            PostFile4Json postResult;

            @Override
            public void run() {
                FormFile[] formFiles = new FormFile[]{formFile}; // 这里只发了一张
                try {
                    // An exception becomes a failed result carrying the exception message, so the
                    // UI step always has a non-null postResult.
                    postResult = AskExpertService.getInstance().postFileNew(params, formFiles, "SJ", businessId,false);
                } catch (Exception e) {
                    postResult = new PostFile4Json();
                    postResult.success = false;
                    postResult.msg = e.getMessage();
                    e.printStackTrace();
                }

                runOnUiThread(() -> {
                    if (postResult.success) {

                        HealthAttachment healthAttachment = new HealthAttachment();
                        // Only the first entry of the response data is used, because each request
                        // carries exactly one file.
                        healthAttachment.attachmentId = postResult.data.get(0).businessId;
                        healthAttachment.attachmentUrl = postResult.data.get(0).fileUrl;
                        photos.add(healthAttachment);


                        currentImg++;
                        uploadMultiImageAsyn(path1);
                        // This check follows the recursive call. It is true only after the last
                        // file has succeeded, and then updateBingLiAttachment(false) drops the
                        // placeholder and sends all attachments.
                        if (currentImg >= path1.size()) {   // 多文件上传成功
                            updateBingLiAttachment(false);
                        }
                    } else {

                        // A failure stops the chain at this file. Attachments appended to photos
                        // for earlier files in the batch stay in the grid, and no attachment
                        // update is sent.
                        DialogUtil.dismissProgress();
                        ToastUtil.showMessage("图片上传失败!");
                    }
                });
            }
        }.start();

    }


    /**
     * Builds the share link and card for this record and opens a share board with two platforms
     * plus a copy-link button. umweb and shareUrl are stored in fields for shareBoardlistener.
     */
    public void 分享(){
        shareUrl =  ConstICare.VALUE_URL_JKB_MHEALTH + ConstICare.API_HEALTHRECORD_DETAILURL;

        // 测试环境端口替换
        if(shareUrl.indexOf("9527")>-1){
            // String.replace swaps every occurrence of "9527" in the URL for "18080", not only the
            // port.
            shareUrl = shareUrl.replace("9527","18080");
        }

        // The template is expected to hold two format slots, filled in order with "2" and the
        // record id.
        shareUrl = String.format(shareUrl, "2", dossierId);

        UMImage image = new UMImage(this, R.drawable.share_jkl);
        umweb = new UMWeb(shareUrl);
        umweb.setTitle(getMyApplication().getCurrUserICare().getName() + "向您分享了一份体检报告");//标题
        // The description joins the date, hospital and department texts as currently displayed,
        // then adds "体检报告". tvVisitDepartment is never set here, so it adds whatever its layout
        // text is.
        String  conment = tvVisitDate.getText().toString() + tvVisitHospital.getText().toString() + tvVisitDepartment.getText().toString();
        String  conment1 = conment + "体检报告";
        umweb.setDescription(conment1);//描述
        umweb.setThumb(image);  //本地缩略图

        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setCancelButtonText("取消");
        config.setTitleText("分享至");
        config.setIndicatorVisibility(false);

        // The custom button's keyword, "fuzhilianjie", must match the string that
        // shareBoardlistener checks.
        new ShareAction(this).withMedia(umweb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                .addButton("复制链接", "fuzhilianjie", "fuzhilianjie", "fuzhilianjie")
                .setShareboardclickCallback(shareBoardlistener)
                .open(config);
    }

    UMWeb umweb;
    private String shareUrl;
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null SHARE_MEDIA means a custom button was tapped. Only the copy-link keyword is
            // handled, and it puts shareUrl on the clipboard.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("fuzhilianjie")) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shareUrl);
                    Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_LONG).show();
                }
            } else {
                // A platform tap shares the umweb built by 分享, which always runs before the board
                // can be shown.
                new ShareAction(TiJianDetailActivity.this).setPlatform(share_media)
                        .setCallback(umShareListener).withMedia(umweb).share();
            }
        }
    };

    /**
     * Reports each share outcome in a toast that names the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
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
     * 重新计算ListView的高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // Sets the ListView height to the sum of all its rows plus the dividers between them.
        // Without an adapter it returns early.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) measures each row with unspecified width and height specs, so each row
            // reports its natural size.
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There are count - 1 dividers between count rows. For example, 3 rows of 100 px with a 2
        // px divider give 300 + 2*2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Created and registered in initView.
     */
    private IWXAPI api; // 微信
}
