/*
 * Lets the user order a picture-and-text or a phone consultation with one doctor, and collect the
 * patient, a description and up to five images in each of two attachment groups (main and
 * revisit). The doctor's two service lists are fetched one after the other. They are shown on a
 * one- or two-page pager, and the selected page sets the consultation kind, price, service id and
 * call duration. Images upload one at a time through a chain (uploadImageAsyn, then addImg or
 * addImgFuZhen, then uploadImageAsyn again) that shares imgNo, the upload flag and isUploading.
 * Submitting runs local checks and may first save missing patient details. It then checks for an
 * unfinished order with this doctor before saving the order and opening the payment screen or the
 * record detail.
 */
package com.ixveren.view.doctor.consult;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.PhoneUtil;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.galvoro.app.R;
import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.buymedicine.AreaDataNew;
import com.galvoro.app.view.buymedicine.MedicineService;
import com.galvoro.app.view.healthfile.KeyValueList;
import com.ixveren.album.GlideEngine;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.AreaJson;
import com.ixveren.bean.CheckRepeatOrderBean;
import com.ixveren.bean.ConsultSaveOrderBean;
import com.ixveren.bean.DoctorServiceBean;
import com.ixveren.bean.EventMessage;
import com.ixveren.bean.ReceiveCouponBean;
import com.ixveren.bean.SelectedUserBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.AddOnePicturePop;
import com.ixveren.dialog.CouponReceiveDialog;
import com.ixveren.dialog.PopAlterPersonInfo;
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.luban.Luban;
import com.ixveren.luban.OnNewCompressListener;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.EventUtil;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.camera.Camera4Activity;
import com.ixveren.view.doctor.consult.commit.ConsultCommitActivity;
import com.ixveren.view.health.bldetail.BingLiDetailActivity;
import com.ixveren.view.health.tjdetail.TiJianDetailActivity;
import com.ixveren.view.home.HomeFragment;
import com.ixveren.view.mine.record.PictureTextRecordDetailActivity;
import com.ixveren.view.mine.record.RecordadViceNoteActivity;
import com.ixveren.widgets.AutoHeightViewpager;
import com.ixveren.dialog.CommonConfirmCancelDialog;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图文电话咨询
 */
@RequiresPresenter(ConsultPresenter.class)
public class ConsultActivity extends BaseToolbarActivity<ConsultPresenter> {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_doctor)
    ImageView ivDoctor;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_tip)
    TextView tvDoctorTip;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.viewpager)
    AutoHeightViewpager viewPager;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.ll_img_container)
    LinearLayout llImgContainer;
    @BindView(R.id.ll_img_container1)
    LinearLayout llImgContainer1;
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.iv_upload_fuzhen)
    ImageView ivUploadFuzhen;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.tv_save_order)
    TextView tvSaveOrder;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_yizhen)
    TextView tvYizhen;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    @BindView(R.id.rl_family)
    RelativeLayout rlFamily;
    @BindView(R.id.rl_from_detail)
    RelativeLayout rlFromDetail;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_fuzhen_title)
    TextView tvFuZhenTitle;
    @BindView(R.id.rb_n)
    RadioButton rbN;
    @BindView(R.id.rb_y)
    RadioButton rbY;
    @BindView(R.id.tv_report_title)
    TextView tvReportTitle;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.tv_upload_title)
    TextView tvUploadTitle;
    @BindView(R.id.tv_tip_upload)
    TextView tvUploadTip;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.line5)
    View line5;

    /**
     * Pager adapter over the phone services. setViewPager rebuilds it with one or two pages, and
     * onItemClick wires its listener onto each new instance.
     */
    private ConsultVpAdater adater;
    /**
     * Picture-and-text services from the reply whose first item has typeCode "1". Only the first
     * item's id, cost and call duration are ever used.
     */
    private List<DoctorServiceBean.ServicesBean> picServices = new ArrayList<>();
    /**
     * Phone services from the reply whose first item has typeCode "2". The item marked checked,
     * tracked by phoneIndex, supplies the price, serviceId and call duration.
     */
    private List<DoctorServiceBean.ServicesBean> phoneServices = new ArrayList<>();
    /**
     * Current consultation kind. It starts from the intent extra and is overwritten with the exact
     * page title whenever the two-page pager changes page. The submit checks, saveOrder and the
     * routing after saving all compare against it.
     */
    private String title;
    private String phoneTitle;
    private String picTitle;
    private String phonePrice;
    private String picPrice;
    private String doctorId;
    private String dossierId;
    private String detailTitle;
    private String reportType;
    /**
     * Number handed back by the patient-info popup's call action and shown by showPhoneDialog.
     */
    private String supplierPhone;
    /**
     * Service id sent with the order. setViewPager, onItemClick and onTabChange all set it, so
     * whichever ran last decides which service is ordered.
     */
    private int serviceId;
    /**
     * Index in phoneServices of the checked phone item. setDefaultCheck resets it to 0, and the
     * phone page reads it when switched to.
     */
    private int phoneIndex;
    //存储图片路径
    private int imgNo = 0;
    /**
     * Paths of the current main-group batch. uploadImageAsyn walks this list by the shared imgNo
     * index, and a new pick clears and refills it.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    /**
     * Paths of the current revisit-group batch, handled the same way as the main batch.
     */
    private ArrayList<String> imgPathsFuZhen = new ArrayList<>();
    /**
     * Camera results per group. Only the first entry's dataList is uploaded.
     */
    private List<KeyValueList> resultList = new ArrayList<>();
    private List<KeyValueList> resultListFuZhen = new ArrayList<>();
    /**
     * Preview views of both groups in the order they were added. Their indexes must match picList
     * so that tapping a preview opens the same image in the pager.
     */
    private List<View> viewList = new ArrayList<>();
    String[] urlArray;
    /**
     * Uploaded image URLs of both groups, appended and removed together with viewList.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Public static flag checked in onRestart. This class only ever clears it.
     */
    public static boolean isDestroy;
    /**
     * Share choice toggled by the pager's open button, and sent with the order as isShare 1 or 0.
     */
    private boolean isSelect = true;
    /**
     * Attachment group id for the main images. It is created once per screen, so every main upload
     * and the order's fileId point to the same group.
     */
    private String businessId;
    /**
     * Attachment group id for the revisit images. It is sent as returnUrl only for picture
     * consultations that are marked as a revisit.
     */
    private String businessId1;
    /**
     * Service type being fetched. It is "1" for the first request and becomes "2" once that reply
     * arrives, which stops getDocService from requesting again after the second reply.
     */
    private String type = "1";
    /**
     * Whether the doctor's picture service is free. It is taken only from the type "1" reply.
     */
    private boolean isFree;
    private boolean isUploadImg;
    /**
     * True while an upload chain runs. It blocks both add buttons because imgNo and upload are
     * shared by the running chain.
     */
    private boolean isUploading;
    /**
     * Id of the chosen patient. It is null until getSelectedUserData presets it or the user picks
     * a member.
     */
    private String memberId;
    private String memberGenderCode;
    private String telephone;
    /**
     * Decides which branch getSelectedUserData takes. It becomes false after the user saves a
     * different patient.
     */
    private boolean isFirst = true;
    /**
     * Call duration sent with the order, taken from the same service item as serviceId.
     */
    private int telephoneTime;
    /**
     * Revisit choice as sent to the server: "1" means revisit and "0" means not. It defaults to
     * "1", so revisit is assumed until the user picks no.
     */
    private String returnStatus = "1";
    /**
     * Group that the next gallery or camera batch belongs to: true for main, false for revisit. It
     * is read again when each upload reply arrives.
     */
    private boolean upload = true;
    /**
     * Doctor's prescribing flag from the service reply, compared as the string "true". When set,
     * picture consultations show the revisit section and require complete patient details before
     * submitting.
     */
    private String prescribeStatus = "";
    private String presentProvince; //患者所在地分类代码父级
    private String presentProvinceName; //患者所在省
    private String presentCity;   //患者所在地分类代码城市
    private String presentCityName; //患者所在市
    private String presentCounty; //患者所在地分类代码县
    private String presentCountyName; //患者所在县
    /**
     * Area tree passed to the patient-info popup, filled by getProvinceData.
     */
    private List<AreaJson> provinceData = new ArrayList<>();
    /**
     * Patient name sent with the info update. A name containing a digit routes submission through
     * the info popup first.
     */
    private String memberName;
    /**
     * Patient id card number. If it is empty for a picture consultation with a prescribing doctor,
     * the info popup opens before submitting.
     */
    private String idCardNo;


    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected boolean isBack() {
        return true;
    }

    /**
     * Rejects any typed or pasted chunk that contains a character from the listed ranges.
     * Returning an empty string drops the whole chunk, so pasting two letters followed by one
     * emoji inserts nothing. Returning null keeps the input unchanged.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.showMessage("不支持输入表情");
                return "";
            }
            return null;
        }
    };

    /**
     * Reads the launch extras and starts every initial load. The title extra must be present,
     * because it is tested with endsWith straight away. The service request goes first with type
     * "1", and getDocService then sends the type "2" request itself.
     */
    @Override
    protected void initView() {
        // Both group ids are made here once, so every image uploaded from this screen and the
        // saved order refer to the same two groups.
        businessId = PhoneUtil.generateUUID();
        businessId1 = PhoneUtil.generateUUID();
        doctorId = getIntent().getStringExtra("doctorId");
        dossierId = getIntent().getStringExtra("dossierId");
        detailTitle = getIntent().getStringExtra("detailTitle");
        reportType = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        isDestroy = false;
        // A title ending in the picture-consultation text gets the hint that mentions four
        // follow-up questions. Any other title gets the plain hint.
        if (title.endsWith("图文咨询")) {
            etDescription.setHint("请在此处输入病情描述(医生回复后可以追问4次)");
        } else {
            etDescription.setHint("请在此处输入病情描述");
        }
        // setFilters replaces the field's whole filter array, so the emoji filter becomes the only
        // filter on the description.
        etDescription.setFilters(new InputFilter[]{emojiFilter});
        getTvTitle().setText(title);
        setReportTitle();

        requestDoctorScrvice(type);

        requestSelectedUserData();

        requestConponList();

        // The page listener is attached before any adapter exists. It only does something once
        // both service lists have loaded.
        onTabChange();

        // Makes the consent-form title inside the notice a tappable link.
        setAdvice(tvAdvice, "请您先了解《知情同意书》，如继续咨询表明您已知悉相关内容，您的信息严格保密，请放心咨询！", "《知情同意书》");

        getProvinceData();
    }

    /**
     * Loads the area data on a background thread and fills provinceData on the UI thread. Until it
     * finishes, the info popup gets an empty
     * list. A null or failed result is only printed and leaves the list empty.
     */
    private void getProvinceData() {
        // The area request runs off the main thread. The list itself is changed only on the UI
        // thread, which is where the popup reads it.
        new Thread() {
            @Override
            public void run() {
                AreaDataNew dataNew = MedicineService.getInstance()
                        .getAreaDataNew();
                try {
                    if (dataNew.success) {
                        runOnUiThread(() -> provinceData.addAll(dataNew.data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Gives both radio buttons a 40 by 40 pixel selector icon, and maps the checked button to
     * returnStatus and to the visibility of the revisit upload area.
     */
    private void setRg() {
        // setCompoundDrawables draws with the drawable's own bounds, so the setBounds calls are
        // needed or the icon has zero size. Each button gets its own loaded drawable.
        Drawable drawable = getResources().getDrawable(R.drawable.rb_selector);
        drawable.setBounds(0, 0, 40, 40);
        Drawable drawable1 = getResources().getDrawable(R.drawable.rb_selector);
        drawable1.setBounds(0, 0, 40, 40);
        rbY.setCompoundDrawables(drawable, null, null, null);
        rbN.setCompoundDrawables(drawable1, null, null, null);
        // Yes shows the revisit upload area and sends "1". No hides it and sends "0". A later
        // switch back to the picture page reads the stored value.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_y) {
                setFuZhen(View.VISIBLE);
                returnStatus = "1";
            } else if (checkedId == R.id.rb_n) {
                setFuZhen(View.GONE);
                returnStatus = "0";
            }
        });
    }

    /**
     * Shows or hides the revisit upload title, tip, add button and image row together. The revisit
     * question and radio group are handled by the callers.
     */
    private void setFuZhen(int visible) {
        tvUploadTitle.setVisibility(visible);
        tvUploadTip.setVisibility(visible);
        ivUploadFuzhen.setVisibility(visible);
        llImgContainer1.setVisibility(visible);
    }

    /**
     * The source-record row appears only when a dossierId was passed. reportType "1" labels it as
     * sending a medical record and "2" as sending a checkup; any other value keeps the layout's
     * label.
     */
    private void setReportTitle() {
        if (!ToolsUtils.isEmpty(dossierId)) {
            rlFromDetail.setVisibility(View.VISIBLE);
            tvReportTitle.setText(detailTitle);
            // setFlags replaces every paint flag, so antialiasing is switched back on right after.
            tvReportTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvReportTitle.getPaint().setAntiAlias(true);
            if (reportType.equals("1")) {
                tvDetailTitle.setText("发送病历");
            } else if (reportType.equals("2")) {
                tvDetailTitle.setText("发送体检");
            }
        } else {
            rlFromDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the adapter created last in setViewPager. It is called after each adapter is built,
     * because the listener is set on that one instance.
     */
    private void onItemClick() {
        adater.setOnClickListener(new ConsultVpAdater.OnItemClickListener() {

            @Override
            public void onItemClick(int position, BaseQuickAdapter<DoctorServiceBean.ServicesBean, BaseViewHolder> adapter) {
                // Picking a phone item makes it the ordered service. For position 2, the price
                // shown, serviceId and call duration all come from phoneServices[2], and
                // phoneIndex keeps 2 for later page switches.
                phonePrice = phoneServices.get(position).getServiceCost();
                tvPrice.setText("¥" + phonePrice);
                serviceId = phoneServices.get(position).getId();
                phoneIndex = position;
                telephoneTime = phoneServices.get(position).getCallDuration();
                // Exactly one item stays checked: every other item is unchecked before the adapter
                // redraws.
                for (int i = 0; i < phoneServices.size(); i++) {
                    if (i == position) {
                        phoneServices.get(i).setChecked(true);
                    } else {
                        phoneServices.get(i).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onOpenClick(View view) {
                // Flips the share choice and swaps the icon to match it.
                if (isSelect) {
                    isSelect = false;
                    ((ImageView) view).setImageResource(R.drawable.icon_no_select);
                } else {
                    isSelect = true;
                    ((ImageView) view).setImageResource(R.drawable.shopping_selected);
                }
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_consult;
    }

    /**
     * The two add buttons differ only in the group flag they set and the counter they check. Both
     * refuse while a batch is still uploading.
     */
    @OnClick({R.id.iv_upload, R.id.rl_family, R.id.tv_save_order, R.id.rl_from_detail, R.id.ll_family, R.id.iv_upload_fuzhen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload:
                if (isUploading) {
                    ToastUtil.showMessage("图片上传中，请稍候");
                    return;
                }
                // Set before the picker opens, because the picker, camera and upload callbacks
                // read it later to choose the group.
                upload = true;
                hideSoftKeyboard(etDescription);
                // Each group holds at most five images. With ivCount at 5, the chooser is not
                // opened.
                if (ivCount >= 5) {
                    ToastUtil.showMessage("最多只能上传5张图片");
                    return;
                }
                isUploadImg = true;
                showBottomDialog();
                break;
            case R.id.iv_upload_fuzhen:
                if (isUploading) {
                    ToastUtil.showMessage("图片上传中，请稍候");
                    return;
                }
                upload = false;
                hideSoftKeyboard(etDescription);
                if (ivCountFuzhen >= 5) {
                    ToastUtil.showMessage("最多只能上传5张图片");
                    return;
                }
                isUploadImg = true;
                showBottomDialog();
                break;
            // The checks run in order and stop at the first failure: a patient is chosen, a phone
            // consultation has a usable account number, a description exists, revisit images are
            // present when required, and the patient details are complete.
            case R.id.tv_save_order:
                // This placeholder is what getSelectedUserData puts in tvName when no patient was
                // preset, so it means nobody has been chosen yet.
                if ("请选择".equals(tvName.getText().toString())) {
                    ToastUtil.showMessage("请选择咨询患者！");
                    return;
                }
                // Only phone consultations need the account's telephone. A null number, or one
                // beginning with "sf", is refused.
                if ("电话咨询".equals(getTvTitle().getText().toString()) &&
                        (getCurrUserICare().getTelephone() == null || getCurrUserICare().getTelephone().startsWith("sf"))) {
                    ToastUtil.showMessage("请修改手机号后提交咨询！");
                    return;
                }
                if (ToolsUtils.isEmpty(etDescription.getText().toString())) {
                    ToastUtil.showMessage("请输入病情描述");
                    return;
                }
                // Revisit images are required only for a picture consultation with a prescribing
                // doctor when revisit is chosen. This test matches the title exactly.
                if ("图文咨询".equals(title)) {
                    if ("1".equals(returnStatus) && "true".equals(prescribeStatus) && llImgContainer1.getChildCount() < 1) {
                        ToastUtil.showMessage("复诊必须上传初诊资料！");
                        return;
                    }
                }
                // A missing id card or province code, or a name containing a digit, opens the info
                // popup instead of submitting. The popup's confirm stores the entered values and
                // saves them, and saveUserInfoResult then continues with the repeat-order check.
                if ("图文咨询".equals(title) && "true".equals(prescribeStatus) && (ToolsUtils.isEmpty(idCardNo) || ToolsUtils.isEmpty(presentProvince) || ToolsUtils.hasDigit(memberName))) {
                    new PopAlterPersonInfo().show(this, provinceData, memberName, idCardNo, presentProvince, presentProvinceName, presentCity, presentCityName, presentCounty, presentCountyName, new PopAlterPersonInfo.onConfirmItemClickListener() {
                        @Override
                        public void onConfirmItemClick(String memberName1, String aidCardNo, String province, String city, String county) {
                            memberName = memberName1;
                            idCardNo = aidCardNo;
                            presentProvince = province;
                            presentCity = city;
                            presentCounty = county;
                            saveUserInfo();
                        }

                        // The popup's call action stores the number, asks for the phone
                        // permission, and then shows the dial dialog.
                        @Override
                        public void call(String phone) {
                            isUploadImg = false;
                            supplierPhone = phone;
                            PermissionUtils.callPhone(() -> {
                                showPhoneDialog();
                            }, new RxPermissions(ConsultActivity.this));
                        }
                    });
                } else {
                    // Complete details go straight to the repeat-order check, which decides
                    // whether saveOrder runs.
                    checkRepeatOrder();
                }
                break;
            case R.id.rl_family:
                hideSoftKeyboard(etDescription);
                requestFamilyList();
                break;
            // Opens the source record: reportType "1" goes to the medical record detail, and any
            // other value goes to the checkup detail.
            case R.id.rl_from_detail:
                Intent intent = null;
                if (reportType.equals("1")) {
                    intent = new Intent(this, BingLiDetailActivity.class);
                } else {
                    intent = new Intent(this, TiJianDetailActivity.class);
                }

                intent.putExtra("dossierId", dossierId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the nested order body. advOrder holds the consultation, patient holds the chosen
     * member, and horel links the source record. fileId and the business type are added at the top
     * level. Every value is read from the fields at call time, so the current page decides the
     * kind of order.
     */
    protected void saveOrder() {
        RequestContext context = new RequestContext(REQUEST_SAVE_ORDER);
        //参数
        Map<String, Object> params = new HashMap<>();
        params.put("unifieldUserId", getCurrUserICare().getUnifiedUserId());
        params.put("userId", getCurrUserICare().getId());
        params.put("doctorId", doctorId);
        params.put("serviceId", serviceId);
        params.put("question", etDescription.getText().toString());
        params.put("telephone", getCurrUserICare().getTelephone());
        params.put("relationship", 1);
        params.put("telephoneTime", telephoneTime);
        params.put("status", "0");
        // Counts both groups. For example, 0 main images and 2 revisit images still send 1; only
        // with no images at all is the flag 0.
        params.put("attachmentFlag", ivCount + ivCountFuzhen == 0 ? 0 : 1);
        params.put("isShare", isSelect ? 1 : 0);
        params.put("isAnonymous", "");
        params.put("isHot", "");
        // Picture consultations are question type 2 and phone ones type 3, while typeCode below
        // uses 1 and 2 for the same pair.
        params.put("questionType", "图文咨询".equals(title) ? 2 : 3);
        params.put("receiveTime", "");
        // The revisit choice is sent only for picture consultations, and the revisit group id only
        // when that choice is "1".
        if ("图文咨询".equals(title)) {
            params.put("returnStatus", returnStatus);
        }
        if ("图文咨询".equals(title) && "1".equals(returnStatus)) {
            params.put("returnUrl", businessId1);
        }
        params.put("merchantId", "jklapp");

        Map<String, Object> params1 = new HashMap<>();
        params1.put("id", memberId);
        params1.put("name", memberName);
        params1.put("birthDate", "");
        params1.put("genderCode", memberGenderCode);
        params1.put("telephone", telephone);

        Map<String, Object> params2 = new HashMap<>();
        params2.put("contentId", dossierId); //如果是从病历或体检过来的话 则不为空
        params2.put("contentType", reportType);//病历(1表示) 体检(2表示)

        Map<String, Object> params3 = new HashMap<>();
        params3.put("advOrder", params);
        params3.put("patient", params1);
        params3.put("horel", params2);    //订单与外部关联对象信息
        params3.put("fileId", businessId);    //附件关联ID
        params3.put("typeCode", title.equals("图文咨询") ? 1 : 2);    //业务类型  1图文 2电话
        context.setValueMap(params3);
        getPresenter().request(context);

    }

    /**
     * A picture consultation needs no payment when the doctor's service is free or its price
     * parses to zero, for example "0.00". In that case the order detail opens directly. Otherwise,
     * and always for phone consultations, the payment screen opens. isFree is tested first, so the
     * price is not parsed when it is set.
     */
    public void saveOrderResult(ConsultSaveOrderBean result) {
        if (title.endsWith("图文咨询")) {
            if (isFree || Double.parseDouble(picPrice) == 0) {
                toOrderDetail(result.getOrderNo());
            } else {
                toCommit(result.getOrderNo());
            }
        } else {
            toCommit(result.getOrderNo());
        }
    }

    /**
     * Logs an analytics event for the consultation kind, then opens the commit screen. It passes
     * the order number, the same 2 or 3 question type as saveOrder, and the record type.
     */
    private void toCommit(String orderNo) {
        if (title.equals("图文咨询")) {
            MobclickAgent.onEvent(this, "tuwen_querenfukuan");
        } else {
            MobclickAgent.onEvent(this, "dianhua_querenfukuan");
        }
        Intent intent = new Intent(this, ConsultCommitActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("type", title.equals("图文咨询") ? 2 : 3);
        intent.putExtra("reportType", reportType);
        startActivity(intent);
    }

    /**
     * Passes on the isFromSelf extra this screen was started with, or false when that extra is
     * absent.
     */
    private void toOrderDetail(String orderNo) {
        Intent intent = new Intent(this, PictureTextRecordDetailActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("isFromSelf", getIntent().getBooleanExtra("isFromSelf", false));
        startActivity(intent);
    }


    /**
     * Asks for the current user's family members, to be shown in the patient chooser.
     */
    protected void requestFamilyList() {
        RequestContext context = new RequestContext(REQUEST_FAMILYLIST_DATA);
        context.setUserId(getCurrUserICare().getId());
        getPresenter().request(context);
    }

    /**
     * Asks for claimable coupons with type "0". When a non-empty reply reaches getCouponList, the
     * claim dialog is shown.
     */
    protected void requestConponList() {
        RequestContext context = new RequestContext(REQUEST_GET_COUPON);
        Map<String, Object> params = new HashMap<>();
        params.put("unifiedUserId", getCurrUserICare().getUnifiedUserId());
        params.put("type", "0");
        context.setValueMap(params);
        getPresenter().request(context);
    }

    /**
     * Sends the details entered in the info popup for the chosen member. Only the region codes are
     * sent, not the region names.
     */
    protected void saveUserInfo() {
        RequestContext context = new RequestContext(REQUEST_SAVE_USER_INFO);
        Map<String, Object> params = new HashMap<>();
        params.put("id", memberId);
        params.put("loginUserId", getCurrUserICare().getId());
        params.put("presentProvince", presentProvince);
        params.put("presentCity", presentCity);
        params.put("presentCounty", presentCounty);
        params.put("idCardNo", idCardNo);
        params.put("name", memberName);
        context.setValueMap(params);
        getPresenter().request(context);
    }

    /**
     * Called by the coupon dialog with the id of the coupon picked. It logs an analytics event
     * before claiming.
     */
    protected void requestReceiveCoupon(String couponId) {
        MobclickAgent.onEvent(this, "zixun_lingquyouhuiquan");
        RequestContext context = new RequestContext(REQUEST_REVCEIVE_COUPON);
        Map<String, Object> params = new HashMap<>();
        params.put("unifiedUserId", getCurrUserICare().getUnifiedUserId());
        params.put("couponId", couponId);
        context.setValueMap(params);
        getPresenter().request(context);
    }

    /**
     * Asks whether this user already has an unfinished order with this doctor. checkResult decides
     * what happens next.
     */
    protected void checkRepeatOrder() {
        RequestContext context = new RequestContext(REQUEST_CHECK_REPEAT);
        context.setDoctorId(doctorId);
        context.setUserId(getCurrUserICare().getId());
        getPresenter().request(context);
    }

    public void receiveResult(String result) {
        ToastUtil.showMessage("领取成功");
    }

    /**
     * Status "1" means an unfinished order exists. The user can resubmit anyway, which saves a new
     * order, or go to the existing order, routed the same way as saveOrderResult using that
     * order's number. Any other status saves the new order at once.
     */
    public void checkResult(CheckRepeatOrderBean result) {
        if ("1".equals(result.getStatus())) {
            new CommonConfirmCancelDialog.Builder(this)
                    .setMessage("您与该医生还有未完成的订单，是否现在去处理？")
                    .setNegative("重新提交")
                    .setPositive("去处理")
                    .setPositiveColor(getResources().getColor(R.color.color_61b865))
                    .setNegativeClickListener(() -> saveOrder())
                    .setPositiveClickListener(() -> {
                        if (title.endsWith("图文咨询")) {
                            if (isFree || Double.parseDouble(picPrice) == 0) {
                                toOrderDetail(result.getOrderNo());
                            } else {
                                toCommit(result.getOrderNo());
                            }
                        } else {
                            toCommit(result.getOrderNo());

                        }
                    }).show();
        } else {
            saveOrder();
        }
    }

    /**
     * Only a successful save continues. The name shown takes the entered value and submission
     * resumes at the repeat-order check; on failure nothing moves on.
     */
    public void saveUserInfoResult(TaskSuccessBean result) {
        if (result.isSuccess()) {
            tvName.setText(memberName);
            checkRepeatOrder();
        }
    }

    /**
     * The dialog appears only when the reply holds at least one coupon.
     */
    public void getCouponList(ReceiveCouponBean result) {
        if (!ToolsUtils.isEmptyList(result.getData())) {
            CouponReceiveDialog dialog = new CouponReceiveDialog();
            dialog.showCouponDialog(this, result.getData(), this::requestReceiveCoupon);
        }
    }

    /**
     * Refreshes the gender and phone of the currently chosen member from the fresh list before
     * showing the chooser. If memberId is null or not in the list, those fields keep their values.
     */
    public void getFamlilyList(List<FamilyMember> result) {
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).id.equals(memberId)) {
                memberGenderCode = result.get(i).gender_code;
                telephone = result.get(i).telephone;
                break;
            }
        }
        showFamilyListDialog(result);
    }

    /**
     * Shows the member chooser. Picking someone new copies all of their details into the fields
     * that submission uses.
     */
    private void showFamilyListDialog(final List<FamilyMember> mData) {
        SeclectedMemberPop.seclectedMember(
                this, mData).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View arg1,
                                            int indexInt, long arg3) {
                        if (SeclectedMemberPop.mPopWindow != null) {
                            SeclectedMemberPop.mPopWindow.dismiss();
                        }
                        FamilyMember member = mData.get(indexInt);
                        // Picking the member who is already chosen only closes the popup.
                        if (!member.id.equals(memberId)) {
                            tvName.setText(member.name);
                            // Clears the home screen's static doctor and team ids whenever the
                            // patient changes.
                            HomeFragment.doctorId = "";
                            HomeFragment.teamId = "";
                            memberGenderCode = member.gender_code;
                            telephone = member.telephone;
                            presentProvince = member.presentProvince;
                            presentProvinceName = member.presentProvinceName;
                            presentCity = member.presentCity;
                            presentCityName = member.presentCityName;
                            presentCounty = member.presentCounty;
                            presentCountyName = member.presentCountyName;
                            idCardNo = member.cardNo;
                            memberName = member.name;
                            memberId = member.id;
                            // The choice is kept on the server and also stored locally as JSON
                            // under "family". A successful server save then reloads the selected
                            // user.
                            saveSelectedUser(getCurrUserICare().getId(), member);
                            SPUtils.put(ConsultActivity.this, "family", new Gson().toJson(member));
                        }
                    }
                }
        );
    }

    /**
     * Runs the save off the main thread and handles the reply on the UI thread. Status 200 sets
     * isFirst to false, so the reload lands in the later branch of getSelectedUserData. Any other
     * status shows the server's message.
     */
    private void saveSelectedUser(final String mid, final FamilyMember csmUsers) {
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy mModifyTelBaseBeanMy = null;

            @Override
            public void run() {
                mModifyTelBaseBeanMy = UserService.getInstance()
                        .saveSelectedUser(mid, csmUsers.id, csmUsers.userAvatarUrl, csmUsers.name, csmUsers.isCsmUser);
                runOnUiThread(() -> {
                    if (mModifyTelBaseBeanMy.status == 200) {
                        isFirst = false;
                        requestSelectedUserData();
                    } else {
                        ToastUtil.showMessage(mModifyTelBaseBeanMy.msg);
                    }
                });
            }

        }).start();
    }

    /**
     * Offers the album at index 0 and the camera at any other index. Both continue with the group
     * chosen by the upload flag.
     */
    private void showBottomDialog() {
        ArrayList<String> contents = new ArrayList<>();
        contents.add("相册");
        contents.add("拍照");
        AddOnePicturePop.addOnePicture(
                this, contents).setOnItemClickListener((adapterView, arg1, indexInt, arg3) -> {
            if (AddOnePicturePop.mPopWindow != null) {
                AddOnePicturePop.mPopWindow.dismiss();
            }
            if (indexInt == 0) {
                choosePicture();
            } else {
                openCamera();
            }
        });
    }

    /**
     * Needs both camera and storage permissions, and opens the camera screen only when all are
     * granted. The camera screen is told how many slots remain, for example 5 - 3 = 2 with three
     * main images. Its result returns as request 1004.
     */
    private void openCamera() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor("授权通过后，方便用户拍摄病历照片等，用于医患沟通。"))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(ConsultActivity.this, Camera4Activity.class);
                            intent.putExtra("imgCount", 5 - (upload ? ivCount : ivCountFuzhen));
                            startActivityForResult(intent, 1004);
                        }
                    }

                    // A denial is handed to the shared permission helper, together with whether
                    // the user chose never to be asked again.
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionHelper.onDeny(ConsultActivity.this, permissions, never);
                    }
                });
    }

    /**
     * Opens the gallery, limited to the slots left in the current group, and compresses each pick
     * through compressFileEngine before returning.
     */
    private void choosePicture() {
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor("授权通过后，方便用户上传病历照片等，用于医患沟通。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            PictureSelector.create(ConsultActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setMaxSelectNum(5 - (upload ? ivCount : ivCountFuzhen))
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setCompressEngine(compressFileEngine)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            List<String> paths = new ArrayList<>();
                                            for (LocalMedia localMedia : result) {
                                                // The compressed path is uploaded, or the original
                                                // file when compression failed.
                                                paths.add(localMedia.getCompressPath() != null ? localMedia.getCompressPath() : localMedia.getRealPath());
                                            }
                                            // A new batch replaces the group's path list and
                                            // restarts the chain at index 0. Images added earlier
                                            // stay, since their views and counters track them.
                                            imgNo = 0;
                                            if (upload) {
                                                imgPaths.clear();
                                                imgPaths.addAll(paths);
                                                uploadImageAsyn(imgPaths);
                                            } else {
                                                imgPathsFuZhen.clear();
                                                imgPathsFuZhen.addAll(paths);
                                                uploadImageAsyn(imgPathsFuZhen);
                                            }

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionHelper.onDeny(ConsultActivity.this, permissions, never);
                    }
                });
    }

    /**
     * Compresses each picked file and reports the pair (source path, result path) to the picker's
     * callback. On error the result path is null, which is the case choosePicture treats as a
     * failed compression.
     */
    private CompressFileEngine compressFileEngine = (context, source, call) -> Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    LogUtils.i(compressFile);
                    OnKeyValueResultCallbackListener listener = call;
                    if (listener != null) {
                        listener.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    OnKeyValueResultCallbackListener listener = call;
                    if (listener != null) {
                        listener.onCallback(source, null);
                    }
                    LogUtils.e(e);
                }
            }).launch();

    /**
     * Any result other than RESULT_OK is ignored. Request 1003 carries a path list under
     * "select_result". Request 1004 is the camera screen, whose "kvList" holds groups of paths, of
     * which only the first group is uploaded. Both restart the chain for the group set by the
     * upload flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1003:  //图片列表
                imgNo = 0;
                if (upload) {
                    imgPaths.clear();
                    imgPaths.addAll(data.getStringArrayListExtra("select_result"));
                    uploadImageAsyn(imgPaths);
                } else {
                    imgPathsFuZhen.clear();
                    imgPathsFuZhen.addAll(data.getStringArrayListExtra("select_result"));
                    uploadImageAsyn(imgPathsFuZhen);
                }
                break;
            case 1004: //自定义相机
                imgNo = 0;
                if (upload) {
                    resultList.clear();
                    resultList.addAll((ArrayList<KeyValueList>) data.getSerializableExtra("kvList"));
                    uploadImageAsyn(resultList.get(0).dataList);
                } else {
                    resultListFuZhen.clear();
                    resultListFuZhen.addAll((ArrayList<KeyValueList>) data.getSerializableExtra("kvList"));
                    uploadImageAsyn(resultListFuZhen.get(0).dataList);
                }

                break;
        }
    }

    /**
     * Uploads paths[imgNo], and on success hands over to addImg or addImgFuZhen, which call back
     * here, so the images go up one at a time. With three paths: index 0 uploads and imgNo becomes
     * 1, its view is added, then index 1 follows. After index 2, imgNo is 3, the first check ends
     * the chain and isUploading is cleared.
     */
    private void uploadImageAsyn(final List<String> paths) {
        if (imgNo >= paths.size()) { //全部图片上传完成后停止
            isUploading = false;
            return;
        }
        isUploading = true;
        final Map<String, Object> params = new HashMap<>();
        // Main images join businessId and revisit images join businessId1, matching the ids sent
        // with the order.
        params.put("uploadAttachmentDto.uploadAttachment.businessId", upload ? businessId : businessId1);
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "I");
        File file = new File(paths.get(imgNo));
        // The file is read into memory on the calling thread before the worker thread starts.
        final FormFile formFile = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file),
                "upload", null);
        new Thread() {
            PostFile4Json pj = null;

            @Override
            public void run() {
                FormFile[] files = {formFile};
                // Any exception becomes a failed result carrying its message, so the UI step
                // handles both outcomes in one place.
                try {
                    pj = AskExpertService.getInstance().postFileNew(
                            params, files, "I", upload ? businessId : businessId1, false);
                } catch (Exception e) {
                    pj = new PostFile4Json();
                    pj.success = false;
                    pj.msg = e.getMessage();
                    e.printStackTrace();
                }
                runOnUiThread(() -> {
                    // Also closes a progress dialog left open by a delete request.
                    DialogUtil.dismissProgress();
                    if (pj.success) {
                        // Only the first returned file is used. Its URL is displayed and its id is
                        // kept for deletion.
                        String fileUrl = pj.data.get(0).fileUrl;
                        String fileId = pj.data.get(0).id;
                        // imgNo rises before the view is added, because adding the view starts the
                        // next upload.
                        imgNo++;
                        if (upload) {
                            addImg(fileUrl, fileId, paths);
                        } else {
                            addImgFuZhen(fileUrl, fileId, paths);
                        }
                    } else {
                        // A failure ends the chain. The remaining paths of the batch are not
                        // tried, and the add buttons work again.
                        isUploading = false;
                        ToastUtil.showMessage("图片上传失败!");
                    }
                });
            }
        }.start();
    }

    /**
     * Number of images currently shown in each group. addImg and addImgFuZhen raise them and
     * deleting lowers them. They cap each group at five, size the picker and camera limits, and
     * set attachmentFlag.
     */
    private int ivCount = 0;
    private int ivCountFuzhen = 0;

    /**
     * 添加数据
     */
    private void addImg(String path, String fileId, List<String> paths) {
        // A reply that arrives after the activity is gone adds no view and continues no further.
        if (isDestroyed()) return;
        View view = LayoutInflater.from(this).inflate(R.layout.item_img, null, false);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        ImageView ivDelete = view.findViewById(R.id.iv_delete);
        GlideImageLoader.load(this, path, ivImg);
        // picList holds the URLs of both groups. The tag lets the delete handler remove exactly
        // this view's URL.
        picList.add(path);
        view.setTag(path);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting asks the server to drop the file by its id, then removes the view and
                // its URL and renumbers the preview clicks.
                requestDeleteImg(fileId);
                viewList.remove(view);
                picList.remove(view.getTag());
                llImgContainer.removeView(view);
                reSetView();
                ivCount--;
            }
        });
        llImgContainer.addView(view);
        viewList.add(view);
        reSetView();
        ivCount++;
        // Continues the chain with the next path of the batch.
        uploadImageAsyn(paths);
    }

    /**
     * 添加数据复诊
     */
    private void addImgFuZhen(String path, String fileId, List<String> paths) {
        // Same as addImg but for the revisit row. Views go into llImgContainer1 and ivCountFuzhen
        // counts them, while picList and viewList are shared with the main row.
        if (isDestroyed()) return;
        View view = LayoutInflater.from(this).inflate(R.layout.item_img, null, false);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        ImageView ivDelete = view.findViewById(R.id.iv_delete);
        GlideImageLoader.load(this, path, ivImg);
        picList.add(path);
        view.setTag(path);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDeleteImg(fileId);
                viewList.remove(view);
                picList.remove(view.getTag());
                llImgContainer1.removeView(view);
                reSetView();
                ivCountFuzhen--;
            }
        });
        llImgContainer1.addView(view);
        viewList.add(view);
        reSetView();
        ivCountFuzhen++;
        uploadImageAsyn(paths);
    }


    /**
     * Rebinds every preview's click with its current index, so the pager opens the tapped image.
     * With A, B and C shown and B deleted, viewList and picList are both [A, C], and C is rebound
     * to index 1, which opens C.
     */
    private void reSetView() {
        for (int i = 0; i < viewList.size(); i++) {
            final int s = i;
            viewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL array is rebuilt on each tap, so it reflects any deletions.
                    urlArray = new String[picList.size()];
                    urlArray = picList.toArray(urlArray);
                    Intent intent = new Intent(ConsultActivity.this, ImagePagerActivity.class);
                    intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", urlArray);
                    intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", s);
                    startActivity(intent);
                }
            });
        }

    }


    //***********网络请求*************************
    public static final int REQUEST_DOCTOR_DERVICE = 1;
    public static final int REQUEST_SELECTED_USER = 2;
    public static final int REQUEST_DELETE_PIC = 3;
    public static final int REQUEST_FAMILYLIST_DATA = 4;
    public static final int REQUEST_SAVE_ORDER = 5;
    public static final int REQUEST_GET_COUPON = 6;
    public static final int REQUEST_REVCEIVE_COUPON = 7;
    public static final int REQUEST_CHECK_REPEAT = 8;
    public static final int REQUEST_SAVE_USER_INFO = 9;

    /**
     * 获取医生图文电话服务
     */
    protected void requestDoctorScrvice(String type) {
        // initView sends type "1". getDocService then sends "2" once, after the first reply.
        RequestContext context = new RequestContext(REQUEST_DOCTOR_DERVICE);
        context.setDoctorId(doctorId);
        context.setUserId(getCurrUserICare().getId());
        context.setType(type);
        getPresenter().request(context);
    }

    /**
     * 删除上传图片
     */
    private void requestDeleteImg(String tagId) {
        // The progress dialog opened here is closed by deletePic or by the next upload reply.
        DialogUtil.showProgress(this);
        RequestContext context = new RequestContext(REQUEST_DELETE_PIC);
        context.setTagId(tagId);
        getPresenter().request(context);
    }

    /**
     * 请求选择患者数据
     */
    private void requestSelectedUserData() {
        // Asks for the user's currently selected patient.
        RequestContext context = new RequestContext(REQUEST_SELECTED_USER);
        context.setUserId(getCurrUserICare().getId());
        getPresenter().request(context);
    }


    public void getSelectedUserData(SelectedUserBean result) {
        // On the first reply, a patient is preset only when the screen came from a record
        // (reportType "1" or "2"), together with the id card and region codes. Otherwise the
        // placeholder forces an explicit choice before submitting. On later replies only the name
        // and id are taken, since the other details came from the member picked.
        if (isFirst) {
            if ("1".equals(reportType) || "2".equals(reportType)) {
                tvName.setText(result.getUserName());
                memberId = result.getUserId();
                memberName = result.getUserName();
                idCardNo = result.getIdCardNo();
                presentProvince = result.getPresentProvince();
                presentCity = result.getPresentCity();
                presentCounty = result.getPresentCounty();
            } else {
                tvName.setText("请选择");
            }
        } else {
            tvName.setText(result.getUserName());
            memberId = result.getUserId();
            memberName = result.getUserName();
        }
    }

    /**
     * 删除上传图片
     *
     * @param result
     */
    public void deletePic(TaskSuccessBean result) {
        // Closes the progress dialog opened by requestDeleteImg.
        DialogUtil.dismissProgress();
    }

    /**
     * 获取医生服务
     *
     * @param result
     */
    public void getDocService(DoctorServiceBean result) {
        // Receives the two service replies in turn. Only the first reply, sent with type "1", sets
        // isFree and the free-visit label.
        if (type.equals("1")) {
            isFree = result.isFree();
            tvYizhen.setVisibility(isFree ? View.VISIBLE : View.GONE);
        }
        GlideImageLoader.loadHeader(this, result.getDoctor().getDoctorAvatar(),
                R.drawable.doctor_default_new, R.drawable.doctor_default_new, ivDoctor);
        prescribeStatus = result.getDoctor().getPrescribeStatus();
        // Shows the doctor's name and title joined by one space.
        tvDoctorName.setText(MessageFormat.format("{0} {1}", result.getDoctor().getDoctorName(), result.getDoctor().getTitleName()));
        if (!ToolsUtils.isEmptyList(result.getServices())) {
            // The list is sorted by its first item's typeCode. "1" fills picServices without
            // building the pager, "2" fills phoneServices and builds it, and an empty reply builds
            // it with whatever has loaded so far.
            if (result.getServices().get(0).getTypeCode().equals("1")) {
                picServices.clear();
                picServices.addAll(result.getServices());
            } else if (result.getServices().get(0).getTypeCode().equals("2")) {
                phoneServices.clear();
                phoneServices.addAll(result.getServices());
                setViewPager();
            }
        } else {
            setViewPager();
        }
        // After the first reply the phone request is sent. The second reply ends here, because
        // type is already "2".
        if (type.equals("2")) {
            return;
        }
        type = "2";
        requestDoctorScrvice("2");
    }

    /**
     * With both lists loaded, builds a two-page pager (page 0 for picture, page 1 for phone) and
     * opens the page matching the title. Otherwise builds a one-page adapter, and the price and
     * service come from whichever list has loaded.
     */
    private void setViewPager() {
        if (!ToolsUtils.isEmptyList(picServices) && !ToolsUtils.isEmptyList(phoneServices)) {
            setDefaultCheck();
            adater = new ConsultVpAdater(this, 2, phoneServices);
            viewPager.setAdapter(adater);
            viewPager.setPageMargin(30);
            viewPager.setOffscreenPageLimit(2);
            phoneTitle = "电话金额:";
            picTitle = "图文金额:";
            picPrice = picServices.get(0).getServiceCost();
            phonePrice = phoneServices.get(0).getServiceCost();
            //电话咨询
            if (title.equals("电话咨询")) {
                // Page 1 means a phone consultation: the first phone service is ordered, and the
                // revisit question and upload area are hidden.
                viewPager.setCurrentItem(1);
                serviceId = phoneServices.get(0).getId();
                telephoneTime = phoneServices.get(0).getCallDuration();
                tvOrderPrice.setText(phoneTitle);
                tvPrice.setText("¥" + phonePrice);
                setFuZhen(View.GONE);
                tvFuZhenTitle.setVisibility(View.GONE);
                rg.setVisibility(View.GONE);
                line5.setVisibility(View.GONE);
            } else {
                viewPager.setCurrentItem(0);
                serviceId = picServices.get(0).getId();
                telephoneTime = picServices.get(0).getCallDuration();
                tvOrderPrice.setText(picTitle);
                tvPrice.setText("¥" + picPrice);
                // The revisit question appears only for a prescribing doctor, and setRg then wires
                // its buttons.
                if ("true".equals(prescribeStatus)) {
                    tvFuZhenTitle.setVisibility(View.VISIBLE);
                    rg.setVisibility(View.VISIBLE);
                    line5.setVisibility(View.VISIBLE);
                    setFuZhen(View.VISIBLE);
                    setRg();
                } else {
                    tvFuZhenTitle.setVisibility(View.GONE);
                    rg.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                    setFuZhen(View.GONE);
                }
            }
        } else {

            // This branch runs when at least one list is empty, so at most one of the next two
            // blocks finds a loaded list. With both lists empty, the price and service stay unset.
            if (!ToolsUtils.isEmptyList(phoneServices)) {
                setDefaultCheck();
                phoneTitle = "电话金额:";
                phonePrice = phoneServices.get(0).getServiceCost();
                serviceId = phoneServices.get(0).getId();
                telephoneTime = phoneServices.get(0).getCallDuration();
                tvOrderPrice.setText(phoneTitle);
                tvPrice.setText("¥" + phonePrice);
                setFuZhen(View.GONE);
                tvFuZhenTitle.setVisibility(View.GONE);
                rg.setVisibility(View.GONE);
                line5.setVisibility(View.GONE);
            }
            if (!ToolsUtils.isEmptyList(picServices)) {
                picTitle = "图文金额:";
                picPrice = picServices.get(0).getServiceCost();
                serviceId = picServices.get(0).getId();
                telephoneTime = picServices.get(0).getCallDuration();
                tvOrderPrice.setText(picTitle);
                tvPrice.setText("¥" + picPrice);
                if ("true".equals(prescribeStatus)) {
                    tvFuZhenTitle.setVisibility(View.VISIBLE);
                    rg.setVisibility(View.VISIBLE);
                    line5.setVisibility(View.VISIBLE);
                    setFuZhen(View.VISIBLE);
                    setRg();
                } else {
                    tvFuZhenTitle.setVisibility(View.GONE);
                    rg.setVisibility(View.GONE);
                    setFuZhen(View.GONE);
                    line5.setVisibility(View.GONE);
                }
            }
            // The one-page adapter still receives the phone list, which may be empty.
            adater = new ConsultVpAdater(this, 1, phoneServices);
            viewPager.setAdapter(adater);
            viewPager.setOffscreenPageLimit(1);
        }
        // The listener has to be wired to the adapter that was just created.
        onItemClick();
    }

    /**
     * Checks only the first phone item and resets phoneIndex to 0, so the price shown after a
     * rebuild matches the checked item.
     */
    private void setDefaultCheck() {
        phoneIndex = 0;
        for (int i = phoneServices.size() - 1; i >= 0; i--) {
            if (i == 0) {
                phoneServices.get(i).setChecked(true);
            } else {
                phoneServices.get(i).setChecked(false);
            }

        }
    }

    /**
     * Page changes matter only when both services have loaded, in the two-page layout. Each switch
     * rewrites the title, hint, price text, service, call duration and revisit section, so a
     * submission follows the page that is visible.
     */
    private void onTabChange() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if ((!ToolsUtils.isEmptyList(picServices)) && (!ToolsUtils.isEmptyList(phoneServices))) {
                    if (position == 1) {
                        // The switch message appears only when the title actually changes.
                        if (!title.equals("电话咨询")) {
                            ToastUtil.showMessage("已切换电话咨询");
                        }
                        title = "电话咨询";
                        etDescription.setHint("请在此处输入病情描述");
                        getTvTitle().setText("电话咨询");
                        tvOrderPrice.setText(phoneTitle);
                        tvPrice.setText("¥" + phonePrice);
                        // On the phone page serviceId and the call duration follow the checked
                        // phone item, which is left as it was.
                        serviceId = phoneServices.get(phoneIndex).getId();
                        telephoneTime = phoneServices.get(phoneIndex).getCallDuration();
                        tvYizhen.setVisibility(View.GONE);
                        setFuZhen(View.GONE);
                        tvFuZhenTitle.setVisibility(View.GONE);
                        rg.setVisibility(View.GONE);
                        line5.setVisibility(View.GONE);
                    } else {
                        // Back on the picture page, the revisit upload area follows the stored
                        // returnStatus, so an earlier choice of no keeps it hidden.
                        if ("true".equals(prescribeStatus)) {
                            tvFuZhenTitle.setVisibility(View.VISIBLE);
                            rg.setVisibility(View.VISIBLE);
                            line5.setVisibility(View.VISIBLE);
                            if ("0".equals(returnStatus)) {
                                setFuZhen(View.GONE);
                            } else {
                                setFuZhen(View.VISIBLE);
                            }

                            setRg();
                        } else {
                            tvFuZhenTitle.setVisibility(View.GONE);
                            rg.setVisibility(View.GONE);
                            setFuZhen(View.GONE);
                            line5.setVisibility(View.GONE);
                        }
                        tvYizhen.setVisibility(isFree ? View.VISIBLE : View.GONE);
                        tvOrderPrice.setText(picTitle);
                        tvPrice.setText("¥" + picPrice);
                        title = "图文咨询";
                        getTvTitle().setText("图文咨询");
                        etDescription.setHint("请在此处输入病情描述(医生回复后可以追问4次)");
                        // The picture service is always the first picture item.
                        serviceId = picServices.get(0).getId();
                        telephoneTime = picServices.get(0).getCallDuration();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Shows the message carried by the network failure.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }


    /**
     * Nothing is shown without a number. The call button dials directly only when CALL_PHONE is
     * granted; otherwise the tap does nothing. Cancel closes the dialog.
     */
    private void showPhoneDialog() {
        if (ToolsUtils.isEmpty(supplierPhone)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_phone, null);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        TextView tv_call = (TextView) view.findViewById(R.id.tv_call);
        tv_call.getPaint().setFakeBoldText(true);
        tv_call.setOnClickListener(view1 -> {
            Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:" + supplierPhone));
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intentPhone);
        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view12 -> dialog.dismiss());
        tv_phone.setText(supplierPhone);
        dialog.setView(view);
        dialog.show();
    }

    /**
     * When the flag is found set on returning to this screen, it is cleared and the screen closes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isDestroy) {
            isDestroy = false;
            finish();
        }
    }

    /**
     * An event with code 1 closes this screen, unless it is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        if (message.getCode() == 1 && !isFinishing()) {
            finish();
        }
    }

    /**
     * Registers for events here and unregisters in onDestroy, so the subscription lasts as long as
     * the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    /**
     * Turns kw inside content into a green, non-underlined link to the consent note screen. For
     * the text passed from initView, the keyword starts at index 5 and is 7 characters long, so
     * both spans cover 5 to 12.
     */
    private void setAdvice(TextView tv, String content, String kw) {
        int start = content.indexOf(kw);
        if (start < 0) {
            tv.setText(content);
        }
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ConsultActivity.this, RecordadViceNoteActivity.class);
                startActivity(intent);
            }

            // Uses the paint's link color and removes the underline. The ForegroundColorSpan below
            // also colors the same range.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#61B865"));
        style.setSpan(clickableSpan, start, start + kw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan, start, start + kw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
