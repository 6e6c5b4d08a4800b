/*
 * Edits the basic personal fields of a health record and writes them back into the host activity's
 * bean. The arguments supply a stored bean and a record user id, and initBasicInfo fills the views
 * from them. Choice dialogs, address dialogs, a date picker and ID-card OCR then update either the
 * views or the private code fields. saveBasic validates the name and phone and copies the views
 * and codes into the activity's bean, reporting the outcome through canAdd. The host must be an
 * EditHealthPersonInfoActivity, which also supplies the dictionary data, the province data and the
 * OCR token check.
 */
package com.ixveren.view.health.personinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solsanix.app.CustomDatePicker;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.FileUtil;
import com.galvoro.app.view.healthrecord.HealthInfoSelectDialog;
import com.galvoro.app.view.healthrecord.HealthSelectAddressDialogNew;
import com.galvoro.app.view.my.AccountSecurity;
import com.ixveren.bean.HealthPersonalInfoBean;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditHealthBasicInfoFragment extends Fragment {


    @BindView(R.id.iv_health_scanner)
    ImageView ivHealthScanner;
    @BindView(R.id.et_health_name)
    EditText etHealthName;
    @BindView(R.id.et_health_tel)
    EditText etHealthTel;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are usable only
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.et_other_lianxi)
    EditText etOtherLianxi;
    @BindView(R.id.tv_xingbie)
    TextView tvXingbie;
    @BindView(R.id.tv_chushengriqi)
    TextView tvChushengriqi;
    @BindView(R.id.tv_shenfenzhengjian)
    TextView tvShenfenzhengjian;
    @BindView(R.id.et_shenfenzheng)
    EditText etShenfenzheng;
    @BindView(R.id.tv_wenhua)
    TextView tvWenhua;
    @BindView(R.id.tv_hunyin)
    TextView tvHunyin;
    @BindView(R.id.tv_zhiye)
    TextView tvZhiye;
    @BindView(R.id.et_gongzuo)
    EditText etGongzuo;
    @BindView(R.id.tv_minzu)
    TextView tvMinzu;
    @BindView(R.id.tv_chushengdi)
    TextView tvChushengdi;
    @BindView(R.id.et_chushengdi_address)
    EditText etChushengdiAddress;
    @BindView(R.id.tv_xianzhuzhi)
    TextView tvXianzhuzhi;
    @BindView(R.id.et_xianzhuzhi_address)
    EditText etXianzhuzhiAddress;
    @BindView(R.id.tv_huji)
    TextView tvHuji;
    @BindView(R.id.et_huji_address)
    EditText etHujiAddress;


    CustomDatePicker customDatePicker;
    /**
     * Outcome of the last saveBasic call: false when validation stopped it, true once the values
     * were copied into the activity's bean.
     */
    public boolean canAdd = true;

    HealthInfoSelectDialog healthInfoSelectDialog;

    /**
     * Bundle keys shared by newInstance (writing) and onCreate (reading).
     */
    private static final String ARG_PARAM1 = "basicInfo";
    private static final String ARG_PARAM2 = "personalInfoUserId";

    HealthPersonalInfoBean healthPersonalInfoBean;
    String personInfoUserId;
    UserInfo mUser;

    /**
     * Today's date as yyyy-MM-dd, set by initDatePicker and used as the picker's starting value.
     */
    String nowTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes EditHealthPersonInfoActivity a hard precondition: any other host throws
        // ClassCastException here. Most later methods reach the activity's bean and data through
        // ctx.
        ctx = (EditHealthPersonInfoActivity) context;
    }

    EditHealthPersonInfoActivity ctx;

    public EditHealthBasicInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this instead of the empty constructor, since onCreate only reads the bean and user id
     * from the arguments Bundle.
     */
    public static EditHealthBasicInfoFragment newInstance(HealthPersonalInfoBean healthPersonalInfoBean, String personalInfoUserId) {
        EditHealthBasicInfoFragment fragment = new EditHealthBasicInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, healthPersonalInfoBean);
        args.putSerializable(ARG_PARAM2, personalInfoUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            healthPersonalInfoBean = (HealthPersonalInfoBean) getArguments().getSerializable(ARG_PARAM1);
            // The id was stored with putSerializable, but because the value is a String, getString
            // returns it.
            personInfoUserId = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.health_basic_info_fragment, container, false);
        // Clickable root view consumes touches so they do not fall through to views beneath the
        // fragment.
        inflate.setClickable(true);
        unbinder = ButterKnife.bind(this, inflate);
        // The current user must exist before initBasicInfo, which compares its id with the
        // record's user id.
        mUser = getCurrUserICare();
        initDatePicker();
        // A single builder is kept and reused by alertText for OCR error messages.
        alertDialog = new AlertDialog.Builder(ctx);
        initBasicInfo();
        return inflate;
    }


    public void initBasicInfo() {
        // With no record user id, the method neither adds the text watchers nor prefills, so every
        // code field keeps its initial "".
        if (ToolsUtils.isEmpty(personInfoUserId)) {
            return;
        }
        setEditChange();

        etHealthName.setText(healthPersonalInfoBean.getName());
        etHealthName.setSelection(etHealthName.getText().toString().length());
        etHealthTel.setText(healthPersonalInfoBean.getTelephone());
        // When the record belongs to the logged-in user, the phone field cannot take focus or a
        // cursor but stays clickable; onViewClicked then opens AccountSecurity instead of allowing
        // inline edits.
        if (personInfoUserId.equals(mUser.getId())) {
            etHealthTel.setFocusable(false);
            etHealthTel.setCursorVisible(false);
            etHealthTel.setClickable(true);
            etHealthTel.setFocusableInTouchMode(false);
        }
        etOtherLianxi.setText(healthPersonalInfoBean.getSecondPhone());
        tvXingbie.setText(healthPersonalInfoBean.getGenderCodeDesc());
        // If the stored description is the '请选择' prompt, the label is drawn in the #4A4A4A colour.
        if ("请选择".equals(tvXingbie.getText().toString())) {
            tvXingbie.setTextColor(Color.parseColor("#4A4A4A"));
        }
        tvChushengriqi.setText(healthPersonalInfoBean.getBirthDate());
        tvShenfenzhengjian.setText(healthPersonalInfoBean.getCardTypeDesc());//取对应的名称
        etShenfenzheng.setText(healthPersonalInfoBean.getIdentityCardValue());
        // Education and occupation labels are set only when a code exists, so otherwise the
        // layout's default text stays.
        if (!ToolsUtils.isEmpty(healthPersonalInfoBean.getXueli())) {
            tvWenhua.setText(healthPersonalInfoBean.getXueliDesc());
        }

        tvHunyin.setText(healthPersonalInfoBean.getMaritalCodeDesc());

        if ("请选择".equals(tvHunyin.getText().toString())) {
            tvHunyin.setTextColor(Color.parseColor("#4A4A4A"));
        }
        if (!ToolsUtils.isEmpty(healthPersonalInfoBean.getZhiye())) {
            tvZhiye.setText(healthPersonalInfoBean.getZhiyeDesc());
        }
        if (!ToolsUtils.isEmpty(healthPersonalInfoBean.getWorkPlaceName())) {
            etGongzuo.setText(healthPersonalInfoBean.getWorkPlaceName());
        }

        tvMinzu.setText(healthPersonalInfoBean.getNationDesc());

        if ("请选择".equals(tvMinzu.getText().toString())) {
            tvMinzu.setTextColor(Color.parseColor("#4A4A4A"));
        }
        // These copies seed the code fields that saveBasic writes back, so a selection the user
        // never reopens keeps its stored code.
        genderCode = healthPersonalInfoBean.getGenderCode();
        nation = healthPersonalInfoBean.getNation();
        cardType = healthPersonalInfoBean.getCardType();
        xueLi = healthPersonalInfoBean.getXueli();
        hunYin = healthPersonalInfoBean.getMaritalCode();
        zhiYe = healthPersonalInfoBean.getZhiye();
        nativeProvinceCode = healthPersonalInfoBean.getNativeProvinceCode();
        nativeCityCode = healthPersonalInfoBean.getNativeCityCode();
        nativeCountyCode = healthPersonalInfoBean.getNativeCountyCode();
        presentProvinceCode = healthPersonalInfoBean.getPresentProvinceCode();
        presentCityCode = healthPersonalInfoBean.getPresentCityCode();
        presentCountyCode = healthPersonalInfoBean.getPresentCountyCode();
        permanentProvinceCode = healthPersonalInfoBean.getPermanentProvinceCode();
        permanentCityCode = healthPersonalInfoBean.getPermanentCityCode();
        permanentCountyCode = healthPersonalInfoBean.getPermanentCountyCode();

        // Each place label joins the province, city and county names with no separator; the detail
        // address goes in the EditText below it.
        tvChushengdi.setText(healthPersonalInfoBean.getNativeProvinceName() + healthPersonalInfoBean.getNativeCityName() + healthPersonalInfoBean.getNativeCountyName());
        etChushengdiAddress.setText(healthPersonalInfoBean.getNativeAddress());

        tvXianzhuzhi.setText(healthPersonalInfoBean.getPresentProvinceName() + healthPersonalInfoBean.getPresentCityName() + healthPersonalInfoBean.getPresentCountyName());
        etXianzhuzhiAddress.setText(healthPersonalInfoBean.getPresentAddress());

        tvHuji.setText(healthPersonalInfoBean.getPermanentProvinceName() + healthPersonalInfoBean.getPermanentCityName() + healthPersonalInfoBean.getPermanentCountyName());
        etHujiAddress.setText(healthPersonalInfoBean.getPermanentAddress());

    }

    /**
     * Both watchers keep the previous length and whether the old text held "*", captured in
     * beforeTextChanged so afterTextChanged can detect a deletion.
     */
    private void setEditChange() {
        etHealthTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mPreviousLength = s.length();
                mPreviousMasked = s.toString().contains("*");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A shrinking length is treated as a backspace. While the field still shows the
                // stored phone number containing "*", one delete clears the whole field so the user
                // types a fresh number and never edits around the mask. Otherwise the text is
                // written back with the cursor moved to the end.
                mBackSpace = mPreviousLength > s.length();
                if (mBackSpace) {
                    // Example: the stored phone contains "*" and is shown with 11 characters;
                    // deleting one gives 10 < 11, so the field is cleared. That setText fires the
                    // watcher again (10 to 0, still a deletion) and sets "" once more, and the
                    // next pass sees 0 to 0, so the chain stops.
                    if (mPreviousMasked && !ToolsUtils.isEmpty(healthPersonalInfoBean.getTelephone()) && healthPersonalInfoBean.getTelephone().contains("*")) {
                        etHealthTel.setText("");
                    } else {
                        // Writing the same text back fires the watcher once with equal lengths,
                        // which is not a deletion, so there is no further loop.
                        etHealthTel.setText(s);
                        etHealthTel.setSelection(s.length());
                    }

                }
            }
        });

        etShenfenzheng.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mPreviousLength1 = s.length();
                mPreviousMasked1 = s.toString().contains("*");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This applies the same masked-value rule as the phone field. A delete on an ID
                // number still showing the stored value containing "*" empties the field.
                mBackSpace1 = mPreviousLength1 > s.length();
                if (mBackSpace1) {
                    // The check uses the fragment's own argument bean, not the activity's, so it
                    // always compares against the value the screen was opened with.
                    if (mPreviousMasked1 && !ToolsUtils.isEmpty(healthPersonalInfoBean.getIdentityCardValue()) && healthPersonalInfoBean.getIdentityCardValue().contains("*")) {
                        etShenfenzheng.setText("");
                    } else {
                        etShenfenzheng.setText(s);
                        etShenfenzheng.setSelection(s.length());
                    }

                }
            }
        });
    }

    /**
     * Dictionary and region codes chosen for the record. showData and showAddressDialog update
     * them, and saveBasic copies them into the activity's bean.
     */
    private String nativeProvinceCode = "", nativeCityCode = "", nativeCountyCode = "";
    private String presentProvinceCode = "", presentCityCode = "", presentCountyCode = "";
    private String permanentProvinceCode = "", permanentCityCode = "", permanentCountyCode = "";
    private String genderCode = "";
    private String nation = "";
    private String cardType = "";
    private String xueLi = "";
    private String hunYin = "";
    private String zhiYe = "";

    /**
     * Watcher state: fields without a suffix belong to the phone field, and fields with suffix 1
     * belong to the ID number field.
     */
    private boolean mBackSpace, mBackSpace1;

    private boolean mPreviousMasked, mPreviousMasked1;

    private int mPreviousLength, mPreviousLength1;

    /**
     * Checks run in order: a name, then a phone, then the mobile format. A phone containing "*"
     * skips the format check because it is still the stored value. Each failure shows a toast,
     * sets canAdd to false and returns before anything is written.
     */
    public void saveBasic() {
        if (TextUtils.isEmpty(etHealthName.getText())) {
            Toast.makeText(ctx.getApplicationContext(), "请填写姓名信息", Toast.LENGTH_SHORT).show();
            canAdd = false;
            return;
        } else if (TextUtils.isEmpty(etHealthTel.getText())) {
            Toast.makeText(ctx.getApplicationContext(), "请填写电话信息", Toast.LENGTH_SHORT).show();
            canAdd = false;
            return;
        } else {
            String mBabyPhoneNum = etHealthTel.getText().toString().trim();
            if (!mBabyPhoneNum.contains("*") && !CommonlyUsedTools.isMobileNO(mBabyPhoneNum)) {
                Toast.makeText(ctx.getApplicationContext(), "手机号格式不正确", Toast.LENGTH_SHORT).show();
                canAdd = false;
                return;
            }
        }
        // Set before copying, so a caller that sees true can rely on the activity's bean holding
        // this tab's values.
        canAdd = true;

        // Text fields are read straight from the views, and dictionary and region choices come
        // from the code fields. The birth date is taken from the label text set by the date picker
        // or the stored bean.
        ctx.healthPersonalInfoBean.setUserId(personInfoUserId);
        ctx.healthPersonalInfoBean.setLoginUserId(mUser.getId());
        ctx.healthPersonalInfoBean.setName(etHealthName.getText().toString());
        ctx.healthPersonalInfoBean.setTelephone(etHealthTel.getText().toString());
        ctx.healthPersonalInfoBean.setSecondPhone(etOtherLianxi.getText().toString());
        ctx.healthPersonalInfoBean.setGenderCode(genderCode);
        ctx.healthPersonalInfoBean.setBirthDate(tvChushengriqi.getText().toString());
        ctx.healthPersonalInfoBean.setNation(nation);
        ctx.healthPersonalInfoBean.setCardType(cardType);
        ctx.healthPersonalInfoBean.setIdentityCardValue(etShenfenzheng.getText().toString());
        ctx.healthPersonalInfoBean.setXueli(xueLi);
        ctx.healthPersonalInfoBean.setMaritalCode(hunYin);
        ctx.healthPersonalInfoBean.setZhiye(zhiYe);
        ctx.healthPersonalInfoBean.setWorkPlaceName(etGongzuo.getText().toString());
        ctx.healthPersonalInfoBean.setNativeProvinceCode(nativeProvinceCode);
        ctx.healthPersonalInfoBean.setNativeCityCode(nativeCityCode);
        ctx.healthPersonalInfoBean.setNativeCountyCode(nativeCountyCode);
        ctx.healthPersonalInfoBean.setNativeAddress(etChushengdiAddress.getText().toString());
        ctx.healthPersonalInfoBean.setPresentProvinceCode(presentProvinceCode);
        ctx.healthPersonalInfoBean.setPresentCityCode(presentCityCode);
        ctx.healthPersonalInfoBean.setPresentCountyCode(presentCountyCode);
        ctx.healthPersonalInfoBean.setPresentAddress(etXianzhuzhiAddress.getText().toString());
        ctx.healthPersonalInfoBean.setPermanentProvinceCode(permanentProvinceCode);
        ctx.healthPersonalInfoBean.setPermanentCityCode(permanentCityCode);
        ctx.healthPersonalInfoBean.setPermanentCountyCode(permanentCountyCode);
        ctx.healthPersonalInfoBean.setPermanentAddress(etHujiAddress.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    protected MyApplication getMyApplication() {
        return (MyApplication) ctx.getApplicationContext();
    }

    /**
     * Reads the current user from the application object; both rely on ctx, so they are valid only
     * after onAttach.
     */
    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the destroyed view hierarchy is not held by this
        // fragment.
        unbinder.unbind();
    }

    /**
     * The dialog callback stores the picked code in the field matching the type key and always
     * sets the label. A type not listed here only changes the label. The dialog is built from the
     * activity's allDictBean and shown with the current label text.
     */
    public void showData(TextView textView, String type, int title) {
        healthInfoSelectDialog = new HealthInfoSelectDialog(ctx, (optionValue, optionCode) -> {
            if ("xingbie".equals(type)) {
                genderCode = optionCode;
            } else if ("minzu".equals(type)) {
                nation = optionCode;
            } else if ("shenfenzhengjian".equals(type)) {
                cardType = optionCode;
            } else if ("wenhua".equals(type)) {
                xueLi = optionCode;
            } else if ("hunyin".equals(type)) {
                hunYin = optionCode;
            } else if ("zhiye".equals(type)) {
                zhiYe = optionCode;
            }
            textView.setText(optionValue);
        }, type, ctx.allDictBean);

        healthInfoSelectDialog.show(textView.getText().toString());
    }

    @OnClick({R.id.tv_minzu, R.id.tv_hunyin, R.id.et_health_tel, R.id.tv_chushengriqi, R.id.iv_health_scanner,
            R.id.tv_huji, R.id.tv_wenhua, R.id.tv_xianzhuzhi, R.id.tv_chushengdi, R.id.tv_zhiye, R.id.tv_xingbie, R.id.tv_shenfenzhengjian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_health_tel:
                // Only the record owner is sent to AccountSecurity, matching the locked phone
                // field set up in initBasicInfo.
                if (mUser.getId().equals(personInfoUserId)) {
                    startActivity(new Intent(ctx, AccountSecurity.class));
                }
                break;
            case R.id.tv_chushengriqi:
                //通过时间对话框获得出生年月日
                customDatePicker.show(nowTime);

                break;
            case R.id.iv_health_scanner:
                // Scanning is allowed only after the host activity reports that it holds an OCR
                // token; otherwise the click does nothing.
                if (!((EditHealthPersonInfoActivity) getActivity()).hasGotToken()) {
                    return;
                }
                openCamera();
                break;
            case R.id.tv_xingbie:
                showData(tvXingbie, "xingbie", R.id.health_info_xingbie);
                break;
            case R.id.tv_minzu:
                showData(tvMinzu, "minzu", R.id.health_info_minzu);
                break;
            case R.id.tv_hunyin:
                showData(tvHunyin, "hunyin", R.id.health_info_hunyin);
                break;
            case R.id.tv_wenhua:
                showData(tvWenhua, "wenhua", R.id.health_info_wenhua);
                break;
            case R.id.tv_zhiye:
                showData(tvZhiye, "zhiye", R.id.health_info_zhiye);
                break;
            case R.id.tv_shenfenzhengjian:
                showData(tvShenfenzhengjian, "shenfenzhengjian", R.id.health_info_shenfenzhengjian);
                break;
            case R.id.tv_chushengdi:
                // The digits "1", "2" and "3" select the place of birth, present address and
                // household address slots in showAddressDialog.
                showAddressDialog("1");
                break;
            case R.id.tv_xianzhuzhi:
                showAddressDialog("2");
                break;
            case R.id.tv_huji:
                showAddressDialog("3");
                break;
            default:
                break;
        }

    }

    private AlertDialog.Builder alertDialog;


    /**
     * Request code that links the camera launch in openCamera to the check in onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    /**
     * Asks for camera and external-storage write permissions through the permissions library. The
     * ID-card camera starts only when every permission is granted, writing to the file from
     * FileUtil.getSaveFile and asking for the front side.
     */
    private void openCamera() {
        XXPermissions.with(this).permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                // 设置权限请求拦截器（局部设置）
                .interceptor(new PermissionInterceptor("授权通过后，方便识别用户身份证上的信息。"))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(ctx, CameraActivity.class);
                            intent.putExtra("outputFilePath",
                                    FileUtil.getSaveFile(ctx).getAbsolutePath());
                            intent.putExtra("contentType", "IDCardFront");
                            startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Denials are handed to PermissionHelper together with the never flag,
                        // which reports that a permission cannot be requested again.
                        PermissionHelper.onDeny(ctx, permissions, never);
                    }
                });
    }


    private HealthSelectAddressDialogNew addressDialog;

    /**
     * The callback receives three names and three codes. The codes go to the slot picked by type,
     * and the label shows the names joined without separators. An unknown type only logs.
     */
    public void showAddressDialog(final String type) {
        addressDialog = new HealthSelectAddressDialogNew(ctx, ctx.provinceData, (json, json2, json3, code1, code2, code3) -> {
            Log.i("省市区", json + json2 + json3);
            Log.i("省市区id", code1 + " " + code2 + " " + code3);
            if ("1".equals(type)) {
                nativeProvinceCode = code1;
                nativeCityCode = code2;
                nativeCountyCode = code3;
                tvChushengdi.setText(json + json2 + json3);
            } else if ("2".equals(type)) {
                presentProvinceCode = code1;
                presentCityCode = code2;
                presentCountyCode = code3;
                tvXianzhuzhi.setText(json + json2 + json3);
            } else if ("3".equals(type)) {
                permanentProvinceCode = code1;
                permanentCityCode = code2;
                permanentCountyCode = code3;
                tvHuji.setText(json + json2 + json3);
            }
        });
        addressDialog.show();
    }



    /**
     * The pattern includes the time because the picker range is given in that form. The picker
     * runs from the start of 1900 to the current minute, with time selection hidden, and its
     * callback keeps only the date part of the returned timestamp.
     */
    private void initDatePicker() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = simpleDateFormat.format(new Date());
        nowTime = now.split(" ")[0];
        customDatePicker = new CustomDatePicker(ctx, timestamp -> tvChushengriqi.setText(timestamp.split(" ")[0]), "1900-01-01 00:00", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照返回后进行身份证识别
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than a successful result for REQUEST_CODE_CAMERA with data is ignored.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            // The path is rebuilt from FileUtil.getSaveFile, the same call openCamera used for the
            // output file, so it points at the photo just taken.
            String filePath = FileUtil.getSaveFile(ctx).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                // Only the front side is launched from this fragment, but a returned back-side
                // type is also recognised.
                if ("IDCardFront".equals(contentType)) {
                    recIDCard("front", filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    recIDCard("back", filePath);
                }
            }
        }
    }

    /**
     * Sends the image to the OCR SDK with direction detection and quality 20. A successful result
     * fills the ID number field, which also passes through that field's text watcher.
     */
    private void recIDCard(final String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    etShenfenzheng.setText(result.getIdNumber().toString());

                }
            }

            @Override
            public void onError(OCRError error) {
                alertText("", "识别失败");
            }
        });
    }

    /**
     * Runs the dialog on the UI thread so it can be called from the OCR callback.
     */
    private void alertText(final String title, final String message) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /**
     * Returns the view's tag under the given key as a string, storing "" first when none is set,
     * so the result is never null.
     */
    public String isNull(TextView textView, int type) {
        if (textView.getTag(type) == null) {
            textView.setTag(type, "");
        }
        return textView.getTag(type).toString();
    }
}
