/*
 * Loads and edits the basic personal part of a health record for the person chosen in the host
 * HealthPersonInfoActivity. On view creation it reads that person's row from t_user and, if one is
 * found, the matching t_health_record row, and fills the form. Each chosen code (gender,
 * education, nation, province and city ids and so on) is kept as a view tag under a resource-id
 * key, while the view's text shows the label. saveDataToSQL validates name and phone, writes both
 * tables from these tags and fields, and builds three JSON sync envelopes that the activity reads
 * through the getters. A scan button opens the camera, and an OCR call on the photo fills in the
 * ID number.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sqlentity.City;
import com.galvoro.app.sqlentity.HealthRecord;
import com.galvoro.app.sqlentity.Province;
import com.galvoro.app.sqlentity.User;
import com.galvoro.app.sqlentity.UserMember;
import com.galvoro.app.util.CommonlyUsedTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 健康档案：基本信息 Fragment
 */

public class HealthBasicInfoFragment extends Fragment{
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only usable
     * between those two callbacks.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_health_scanner)
    ImageView ivHealthScanner;
    @BindView(R.id.et_health_name)
    EditText etHealthName;
    @BindView(R.id.et_health_tel)
    EditText etHealthTel;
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
    /**
     * Assigned in onAttach and used as the context for dialogs, toasts, the camera intent and the
     * application lookup.
     */
    Activity ctx;
    HealthSelectAddressDialog addressDialog;
    /**
     * Today's date as "yyyy-MM-dd", used as the date the birth-date picker opens on.
     */
    String nowTime;
    CustomDatePicker customDatePicker;
    /**
     * Id of the person whose record is edited, taken from the host activity; it can differ from
     * the logged-in user's id, e.g. for a family member.
     */
    String personInfoUserId;
    /**
     * Becomes true only after saveDataToSQL passes validation and builds all three sync strings;
     * nothing in this class sets it back to false.
     */
    boolean continueOrNot;
    UserInfo mUser;
    SQLiteDatabase db;
    String jsonUser;
    String jsonRecord;
    String jsonMember;
    /**
     * These three hold the sync envelopes built at the end of saveDataToSQL; they stay null until
     * a save gets past validation.
     */
    String healthuser_syc;
    String healthmember_syc;
    String healthrecord_syc;

    String uerMember_userId;
    /**
     * The loaded record's record_date in the format produced by CommonlyUsedTools, sent back
     * unchanged in the record JSON.
     */
    String healthDate;
    /**
     * Id of the loaded health record, attached to the record JSON only when the activity reports
     * the record status as "0".
     */
    String recordId;
    HealthInfoSelectDialog healthInfoSelectDialog;
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Reused by initMinzu, which clears it before each lookup.
     */
    private List<HealthInfoSelectDict> mListSelectDic;

    /**
     * One builder is kept and reused for every OCR error alert.
     */
    private AlertDialog.Builder alertDialog;

    public HealthBasicInfoFragment() {
        mListSelectDic = new ArrayList<HealthInfoSelectDict>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity, since runOnUiThread and
        // getApplicationContext are called on it.
        ctx = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.health_basic_info_fragment, container, false);
        // Making the root clickable lets it consume touches so they do not fall through to views
        // underneath the fragment.
        mView.setClickable(true);
        unbinder = ButterKnife.bind(this, mView);
        // The current user and the database must be set before initBasicInfo, because every query
        // in it filters on mUser's id.
        mUser = getCurrUserICare();
        db = DBManager.getDB();
        // The host must be a HealthPersonInfoActivity; the same cast is repeated wherever the
        // fragment needs the activity's state.
        personInfoUserId = ((HealthPersonInfoActivity) getActivity()).getPersonInfoUserId();
        initDatePicker();//时间选择器
        alertDialog = new AlertDialog.Builder(ctx);//识别弹出框
        initBasicInfo();//初始化控件
        return mView;
    }
    /**
     * 初始化控件
     */
    public void initBasicInfo(){
        // The user row is read only if it belongs to the logged-in user via BeLong_userID; with no
        // match the form stays blank and the health record is not loaded.
        String sql = "select * from t_user where id=? and BeLong_userID=?";
        List<User> list = DBManager.userToList(db.rawQuery(sql,
                new String[]{String.valueOf(personInfoUserId), String.valueOf(mUser.getId())}));
        if (list.size()>0){
            User user = list.get(0);
            etHealthName.setText(user.name);
            etHealthName.setSelection(etHealthName.getText().toString().length());
            etHealthTel.setText(user.telephone);

            // When the edited person is the logged-in user, the phone field is locked; for anyone
            // else it stays editable.
            if (personInfoUserId.equals(mUser.getId())){
                etHealthTel.setEnabled(false);
            }else{
                etHealthTel.setEnabled(true);
            }
            etOtherLianxi.setText(user.second_phone);
            tvXingbie.setText(xingbie(user.gender_code));
            // The placeholder "请选择" is shown in grey so an unset gender looks different from a
            // chosen one.
            if ("请选择".equals(tvXingbie.getText().toString())){
                tvXingbie.setTextColor(Color.parseColor("#4A4A4A"));
            }
            tvChushengriqi.setText(user.birth_date);
            tvShenfenzhengjian.setText(zhengjian(user.card_type));
            etShenfenzheng.setText(user.identity_card_value);
            // The tag is set only when a value exists; otherwise isNull later stores "" and saves
            // an empty code.
            if (user.xueli != null){
                // Type "01" is the same dictionary type that tv_wenhua clicks pass to the
                // selection dialog, so the label shown here matches the dialog's list.
                tvWenhua.setText(getDictionary(user.xueli,"01"));
                tvWenhua.setTag(R.id.health_info_wenhua,user.xueli);
            }
            tvHunyin.setText(hunyin(user.marital_code));
            if ("请选择".equals(tvHunyin.getText().toString())){
                tvHunyin.setTextColor(Color.parseColor("#4A4A4A"));
            }
            if (user.zhiye != null){
                tvZhiye.setText(getDictionary(user.zhiye,"07"));
                tvZhiye.setTag(R.id.health_info_zhiye,user.zhiye);
            }
            if (user.work_place_name != null){
                etGongzuo.setText(user.work_place_name);
            }
            // Called only inside the found-user branch, so health-record fields stay empty when
            // the user row is missing.
            initHealthRecord();
        }
    }

    /**
     * 获取编码对应的数据值
     * @param dictCode 编码
     * @param dictType 字典类型
     * @return 编码对应数据值
     */
    public String getDictionary(String dictCode,String dictType){
        // Looks up t_dictionary by type and code and returns the first row's dictName, or "" when
        // there is no match.
        List<HealthInfoSelectDict> mList = new ArrayList<HealthInfoSelectDict>();
        String sql = "select * from t_dictionary where dict_type=? and dict_code=?";
        mList.addAll(DBManager.dictToList(db.rawQuery(sql,
                new String[]{String.valueOf(dictType), String.valueOf(dictCode)})));
        if (mList.isEmpty()){
            return "";
        }else{
            return mList.get(0).dictName;
        }
    }

    /**
     * Matches the person's id and requires the record to belong to the logged-in user in both
     * login_user_id and BeLong_userID; only the first row is used.
     */
    public void initHealthRecord(){
        String sql = "select * from t_health_record where user_id=? and login_user_id=?"+
                " and BeLong_userID=?";
        List<HealthRecord> list = DBManager.healthRecordToList(db.rawQuery(sql,
                new String[]{String.valueOf(personInfoUserId), String.valueOf(mUser.getId()), String.valueOf(mUser.getId())}));
        if (list.size()>0){
            HealthRecord healthRecord = list.get(0);
            tvMinzu.setText(initMinzu(healthRecord.nation));
            // The nation code, not the label, is kept as the tag so saveDataToSQL writes the code
            // back.
            tvMinzu.setTag(R.id.health_info_minzu,healthRecord.nation);
            if ("请选择".equals(tvMinzu.getText().toString())){
                tvMinzu.setTextColor(Color.parseColor("#4A4A4A"));
            }
            //出生地
            String str = getProvince(healthRecord.native_province,R.id.health_info_provinceId_chusheng,tvChushengdi);
            str += getCity(healthRecord.native_city,R.id.health_info_cityId_chusheng,tvChushengdi);
            tvChushengdi.setText(str);
            etChushengdiAddress.setText(healthRecord.native_address);
            //现住址
            String str2 = getProvince(healthRecord.present_province,R.id.health_info_provinceId_xianzhuzhi,tvXianzhuzhi);
            str2 += getCity(healthRecord.present_city,R.id.health_info_cityId_xianzhuzhi,tvXianzhuzhi);
            tvXianzhuzhi.setText(str2);
            etXianzhuzhiAddress.setText(healthRecord.present_address);
            //户籍地
            String str3 = getProvince(healthRecord.permanent_province,R.id.health_info_provinceId_huji,tvHuji);
            str3 += getCity(healthRecord.permanent_city,R.id.health_info_cityId_huji,tvHuji);
            tvHuji.setText(str3);
            etHujiAddress.setText(healthRecord.permanent_address);
            // Converted through CommonlyUsedTools before being kept for the sync JSON.
            healthDate = CommonlyUsedTools.getYearMonthDayHourMinuteSecond(healthRecord.record_date);
            recordId = healthRecord.id;
        }
    }
    /**
     * Stores the id as a tag before the lookup, so even an id without a province row is saved back
     * unchanged; returns province_desc of the first row or "".
     */
    public String getProvince(int id,int tag,TextView textView){
        textView.setTag(tag,id);
        String showProvinceInfo ="";
        List<Province> mListProvince = new ArrayList<Province>();
        String sql= "select * from t_province where id= ?";
        Cursor cursor= db.rawQuery(sql, new String[]{String.valueOf(id)});
        mListProvince.clear();
        mListProvince.addAll(DBManager.provinceToList(cursor));
        if (mListProvince.isEmpty()) {
            showProvinceInfo ="";
        } else {
            showProvinceInfo = mListProvince.get(0).province_desc;
        }
        return showProvinceInfo;
    }

    /**
     * Same pattern as getProvince against t_city: the tag is stored first, then city_desc of the
     * first row or "" is returned.
     */
    public String getCity(int id,int tag,TextView textView){
        textView.setTag(tag,id);
        String showCityInfo ="";
        List<City> mListCity = new ArrayList<City>();
        String sql= "select * from t_city where id= ?";
        Cursor cursor= db.rawQuery(sql, new String[]{String.valueOf(id)});
        mListCity.addAll(DBManager.cityToList(cursor));
        if (mListCity.isEmpty()) {
            showCityInfo ="";
        } else {
            showCityInfo = mListCity.get(0).city_desc;
        }
        return showCityInfo;
    }
    /**
     * Also stores the raw code as the tag, even when it is null; "1" shows 男, "2" shows 女, and any
     * other value shows the placeholder.
     */
    public String xingbie(String gender_str){
        tvXingbie.setTag(R.id.health_info_xingbie,gender_str);
        String str = "请选择";
        if ("1".equals(gender_str)){
            str = "男";
        }else if ("2".equals(gender_str)){
            str = "女";
        }
        return str;
    }
    /**
     * Stores the raw type as a tag; only "02" maps to 护照, and any other value, null included,
     * shows 身份证.
     */
    public String zhengjian(String type){
        tvShenfenzhengjian.setTag(R.id.health_info_shenfenzhengjian,type);
        String str = "身份证";
        if ("02".equals(type)){
            str = "护照";
        }
        return str;
    }
    /**
     * 婚姻：数据回显
     * @param type 前台获取来的编号
     * @return 编号对应的文字
     */
    public String hunyin(String type){
        // Tag holds the raw code. Empty or null shows the placeholder; "02", "03" and "04" get
        // their labels; any other non-empty code, e.g. "01" or "99", falls to 未婚.
        tvHunyin.setTag(R.id.health_info_hunyin,type);
        String str = "请选择";
        if (TextUtils.isEmpty(type)){
            return str;
        }
        if ("02".equals(type)){
            str = "已婚";
        }else if ("03".equals(type)){
            str = "离婚";
        }else if ("04".equals(type)){
            str = "丧偶";
        }else {
            str = "未婚";
        }
        return str;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected MyApplication getMyApplication() {
        // The application object holds the logged-in user; the cast requires it to be a
        // MyApplication.
        return (MyApplication) ctx.getApplicationContext();
    }

    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the ButterKnife view references once the view is gone.
        unbinder.unbind();
    }

    /**
     * 校验姓名和电话后，将输入的数据保存到数据库
     */
    public void saveDataToSQL() {
        if(TextUtils.isEmpty(etHealthName.getText())){
            Toast.makeText(ctx.getApplicationContext(), "请填写姓名信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(etHealthTel.getText())){
            Toast.makeText(ctx.getApplicationContext(), "请填写电话信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // The format check runs on the trimmed phone text, while the update and the JSON use the
        // text as typed.
        if (CommonlyUsedTools.isMobileNO(etHealthTel.getText().toString().trim()) != true) {
            Toast.makeText(ctx.getApplicationContext(), "电话格式有误", Toast.LENGTH_SHORT).show();
            return;
        }
        //修改到数据库
        String sql = " update t_user set name =?,telephone=?,second_phone=?,gender_code=?,birth_date=?"
                + ",card_type=?,identity_card_value=?,xueli=?,marital_code=?,zhiye=?,work_place_name=?"
                + " where id= ? and BeLong_userID=?";
        // Codes come from the view tags through isNull, so a field never chosen is stored as "",
        // while free-text fields are stored as typed.
        db.execSQL(sql, new Object[]{etHealthName.getText().toString(),
                etHealthTel.getText().toString(), etOtherLianxi.getText().toString(),
                isNull(tvXingbie,R.id.health_info_xingbie), tvChushengriqi.getText().toString(),
                isNull(tvShenfenzhengjian,R.id.health_info_shenfenzhengjian), etShenfenzheng.getText().toString(),
                isNull(tvWenhua,R.id.health_info_wenhua), isNull(tvHunyin,R.id.health_info_hunyin),
                isNull(tvZhiye,R.id.health_info_zhiye), etGongzuo.getText().toString(),
                personInfoUserId, mUser.getId()});
        // This update matches only user_id and BeLong_userID, unlike the load query, which also
        // filters on login_user_id.
        String sql2 = " update t_health_record set nation =?,native_province=?,native_city=?"
                + ",native_address=?,present_province=?,present_city=?,present_address=?"
                + ",permanent_province=?,permanent_city=?,permanent_address=?"
                + " where user_id= ? and BeLong_userID=?";
        db.execSQL(sql2, new Object[]{isNull(tvMinzu,R.id.health_info_minzu),
                isNull(tvChushengdi,R.id.health_info_provinceId_chusheng), String.valueOf(tvChushengdi.getTag(R.id.health_info_cityId_chusheng)),
                etChushengdiAddress.getText().toString(), String.valueOf(tvXianzhuzhi.getTag(R.id.health_info_provinceId_xianzhuzhi)),
                String.valueOf(tvXianzhuzhi.getTag(R.id.health_info_cityId_xianzhuzhi)), etXianzhuzhiAddress.getText().toString(),
                String.valueOf(tvHuji.getTag(R.id.health_info_provinceId_huji)), String.valueOf(tvHuji.getTag(R.id.health_info_cityId_huji)),
                etHujiAddress.getText().toString(),
                personInfoUserId, mUser.getId()});
        //判断是否有信息新增
        String user = ((HealthPersonInfoActivity)getActivity()).isUserCorU();
        String healthRecord = ((HealthPersonInfoActivity)getActivity()).isHealthRecordCorU();
        String healthMember = ((HealthPersonInfoActivity)getActivity()).isUserMemberCorU();
        User healthUser = new User();
        healthUser.name = etHealthName.getText().toString();
        healthUser.telephone = etHealthTel.getText().toString();
        healthUser.second_phone = etOtherLianxi.getText().toString();
        healthUser.gender_code = isNull(tvXingbie,R.id.health_info_xingbie);
        String time_str = tvChushengriqi.getText().toString();
        // An empty birth date becomes null, and Gson leaves null fields out of the JSON by
        // default.
        healthUser.birth_date = "".equals(time_str) ? null:time_str;
        healthUser.card_type = isNull(tvShenfenzhengjian,R.id.health_info_shenfenzhengjian);
        healthUser.identity_card_value = etShenfenzheng.getText().toString();
        healthUser.xueli = isNull(tvWenhua,R.id.health_info_wenhua);
        healthUser.marital_code = isNull(tvHunyin,R.id.health_info_hunyin);
        healthUser.zhiye = isNull(tvZhiye,R.id.health_info_zhiye);
        healthUser.work_place_name = etGongzuo.getText().toString();
        healthUser.id = personInfoUserId;//替换家庭成员的id（获取的是家庭成员的id，不做修改，仍存在t_user_member中），重要！!
        Gson gson = new Gson();
        jsonUser = gson.toJson(healthUser);
        HealthRecord hRecord = new HealthRecord();
        hRecord.user_id = personInfoUserId;
        hRecord.nation = isNull(tvMinzu,R.id.health_info_minzu);
        // isNull here also writes "" into unset tags, and parseTagId turns that into 0. Example: a
        // province tag of 11 gives "11" and then 11, while an unset tag gives "" and then 0.
        hRecord.native_province = parseTagId(isNull(tvChushengdi,R.id.health_info_provinceId_chusheng));
        hRecord.native_city = parseTagId(isNull(tvChushengdi,R.id.health_info_cityId_chusheng));
        hRecord.native_address = etChushengdiAddress.getText().toString();
        hRecord.present_province = parseTagId(isNull(tvXianzhuzhi,R.id.health_info_provinceId_xianzhuzhi));
        hRecord.present_city = parseTagId(isNull(tvXianzhuzhi,R.id.health_info_cityId_xianzhuzhi));
        hRecord.present_address = etXianzhuzhiAddress.getText().toString();
        hRecord.permanent_province = parseTagId(isNull(tvHuji,R.id.health_info_provinceId_huji));
        hRecord.permanent_city = parseTagId(isNull(tvHuji,R.id.health_info_cityId_huji));
        hRecord.permanent_address = etHujiAddress.getText().toString();
        hRecord.login_user_id = mUser.getId();
        if ("0".equals(healthRecord)){
            hRecord.id = recordId;
        }
        hRecord.record_date = healthDate;
        // The disability and health card numbers are not edited here, so they are copied from the
        // activity's record so the sync JSON still carries them.
        hRecord.disability_no = ((HealthPersonInfoActivity)getActivity()).getHealthRecord().disability_no;
        hRecord.health_card_no = ((HealthPersonInfoActivity)getActivity()).getHealthRecord().health_card_no;
        jsonRecord = gson.toJson(hRecord);

        UserMember uMember = new UserMember();
        uMember.user_id = personInfoUserId;
        // Links the member row to the logged-in account, while user_id is the edited person.
        uMember.unified_user_id = mUser.getId();
        if ("0".equals(healthMember)){
            uMember.id = ((HealthPersonInfoActivity)getActivity()).getUserMemberId();
        }
        jsonMember = gson.toJson(uMember);
        // Envelopes are built by string concatenation as {"f": status, "t": table, "c": {key: id},
        // "j": payload}. Example: status "0" and id "abc" give {"f":  "0","t": "user","c": {"id":
        // "abc"},"j": {...}}.
        healthuser_syc="{\"f\":  \""+user+"\",\"t\": \""+"user"+"\",\"c\": {\"id\": \""+personInfoUserId+"\"},\"j\": "+jsonUser+"}";
        healthrecord_syc="{\"f\":  \""+healthRecord+"\",\"t\": \""+"health_record"+"\",\"c\": {\"user_id\": \""+personInfoUserId+"\"},\"j\": "+jsonRecord+"}";
        healthmember_syc="{\"f\":  \""+healthMember+"\",\"t\": \""+"user_member"+"\",\"c\": {\"user_id\": \""+personInfoUserId+"\"},\"j\": "+jsonMember+"}";
        // Signals to callers that all three envelopes are ready to read.
        continueOrNot = true;
    }

    /**
     * 获取基础信息的数据
     */
    public String getHealthuser_syc() {
        // Returns null until saveDataToSQL has passed validation at least once.
        return healthuser_syc;
    }

    /**
     * 获取家庭成员的数据
     */
    public String getHealthmember_syc() {
        return healthmember_syc;
    }

    /**
     * 获取健康档案的数据
     */
    public String getHealthrecord_syc() {
        return healthrecord_syc;
    }

    /**
     * A new dialog is made for each click; its callback writes the chosen label as text and the
     * code as a tag under tagId. The current text is passed to show, so the dialog can start from
     * what is displayed.
     */
    public void showData(final TextView textView, final String dictType,final int tagId){
        healthInfoSelectDialog = new HealthInfoSelectDialog(ctx,new HealthInfoSelectDialog.ResultHandler(){
            @Override
            public void handle(String showSelectedInfo,String codeInfo) {
                textView.setText(showSelectedInfo);
                textView.setTag(tagId,codeInfo);
            }
        },dictType);
        healthInfoSelectDialog.show(textView.getText().toString());
    }

    @OnClick({R.id.tv_minzu, R.id.tv_chushengdi, R.id.tv_xianzhuzhi, R.id.tv_huji,
            R.id.iv_health_scanner,R.id.tv_xingbie,R.id.tv_chushengriqi,R.id.tv_shenfenzhengjian,
            R.id.tv_wenhua,R.id.tv_hunyin,R.id.tv_zhiye})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_health_scanner:
                // Without an OCR token from the activity the scan click does nothing.
                if (!((HealthPersonInfoActivity)getActivity()).hasGotToken()) {
                    return;
                }
                Intent intent = new Intent(ctx, CameraActivity.class);
                // The camera writes the photo to this path, and onActivityResult reads the same
                // FileUtil path again rather than a path from the result.
                String saveFilePath = FileUtil.getSaveFile(ctx).getAbsolutePath();
                intent.putExtra("outputFilePath", saveFilePath);
                // Only the front side is requested here.
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.tv_minzu:
                showData(tvMinzu,"minzu",R.id.health_info_minzu);//民族：获取数据库民族字典的数据
                break;
            case R.id.tv_chushengdi:
                showAddressDialog(tvChushengdi,R.id.health_info_provinceId_chusheng,R.id.health_info_cityId_chusheng);
                break;
            case R.id.tv_xianzhuzhi:
                showAddressDialog(tvXianzhuzhi,R.id.health_info_provinceId_xianzhuzhi,R.id.health_info_cityId_xianzhuzhi);
                break;
            case R.id.tv_huji:
                showAddressDialog(tvHuji,R.id.health_info_provinceId_huji,R.id.health_info_cityId_huji);
                break;
            case R.id.tv_xingbie:
                showData(tvXingbie,"00",R.id.health_info_xingbie);
                break;
            case R.id.tv_chushengriqi:
                // The picker always opens on today's date, not on the birth date already shown.
                customDatePicker.show(nowTime);
                break;
            case R.id.tv_shenfenzhengjian:
                showData(tvShenfenzhengjian,"09",R.id.health_info_shenfenzhengjian);
                break;
            case R.id.tv_wenhua:
                showData(tvWenhua,"01",R.id.health_info_wenhua);
                break;
            case R.id.tv_hunyin:
                showData(tvHunyin,"02",R.id.health_info_hunyin);
                break;
            case R.id.tv_zhiye:
                showData(tvZhiye,"07",R.id.health_info_zhiye);
                break;
        }
    }

    /**
     * The callback stores province and city numbers under the two tag keys given, which
     * saveDataToSQL later reads back; the text is both names joined together.
     */
    public void showAddressDialog(final TextView textView,final int provinceid,final int cityid){
        addressDialog = new HealthSelectAddressDialog(ctx,new HealthSelectAddressDialog.CallBack(){
            @Override
            public void onClick(String province,String city,int provinceNo,int cityNo) {
                textView.setText(province + city);
                textView.setTag(provinceid,provinceNo);
                textView.setTag(cityid,cityNo);
            }
        });
        addressDialog.show();
    }

    /**
     * 时间选择器
     */
    private void initDatePicker() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String format = sf.format(new Date());
        // Keeps only the date part of "yyyy-MM-dd HH:mm" for the picker's starting value.
        this.nowTime = format.split(" ")[0];
        customDatePicker = new CustomDatePicker(ctx, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns date and time, so only the part before the space is shown.
                tvChushengriqi.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", format);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 识别成功回调，身份证识别
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            String filePath = FileUtil.getSaveFile(ctx).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    recIDCard("front", filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    recIDCard("back", filePath);
                }
            }
        }
    }

    /**
     * 获得身份证信息
     */
    private void recIDCard(String idCardSide, String filePath) {
        // The recognition call is asynchronous; its result only ever fills the ID number field.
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
                    // Only the ID number is taken; any other fields in the result are left unused.
                    etShenfenzheng.setText(result.getIdNumber().toString());
                }
            }

            @Override
            public void onError(OCRError error) {
                // Errors go through alertText, which moves the dialog onto the UI thread.
                alertText("", "识别失败");
            }
        });
    }

    /**
     * 弹出提示框
     * @param title 标题
     * @param message 内容
     */
    private void alertText(final String title, final String message) {
        // Posting to the UI thread lets this be called from OCR callbacks that may run elsewhere.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The shared builder is refilled each time, so the last title and message set are
                // the ones shown.
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    /**
     * 获取控件的Tag值，为空时置为空字符串
     * @param textView 当前控件
     * @param id 控件类型编号，用于获取值
     * @return 控件获取的Tag数据值
     */
    public String isNull(TextView textView,int id){
        if (textView.getTag(id) == null){
            textView.setTag(id,"");
        }
        return textView.getTag(id).toString();
    }

    /**
     * Integer.parseInt throws NumberFormatException for any non-empty tag text that is not a whole
     * number.
     */
    private int parseTagId(String value){
        // An unset tag keeps the int field's default value.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /**
     * 民族：数据回显
     * @param id 前台获取来的编号
     * @return 编号对应的文字
     */
    public String initMinzu(String id){
        if (TextUtils.isEmpty(id)){
            return "请选择";
        }
        db = DBManager.getDB();
        String sql= "select * from t_nation where id =?";

        Cursor cursor= db.rawQuery(sql, new String[]{id});
        mListSelectDic.clear();
        mListSelectDic.addAll(DBManager.nationToList(cursor));
        if (mListSelectDic.isEmpty()){
            return "请选择";
        }
        return mListSelectDic.get(0).dictName;

    }
}
