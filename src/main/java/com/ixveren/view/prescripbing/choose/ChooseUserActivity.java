/*
 * Lets the user pick a saved medication user from a horizontal list or enter a new one, edit name,
 * card number, phone and health details, and return the chosen person to the caller as an activity
 * result. initView sends two requests through the presenter, one for the saved users and one for
 * the health dictionaries, and getUsersList and getDict load replies of those kinds. Choosing a
 * user copies its fields into the form and stores a snapshot in resultMap. saveUser builds the
 * same map from the form, then either returns at once when nothing changed or sends a save
 * request; saveResult finishes through the same toOrderCommit. Masked ID and phone values shown in
 * the fields are swapped back to the raw numbers before sending, and the text watchers wipe a
 * masked field on its first deletion.
 */
package com.ixveren.view.prescripbing.choose;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.fragment.WrapContentLinearLayoutManager;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.CardTypeBean;
import com.ixveren.bean.DrugsUserBean;
import com.ixveren.bean.HealthInfoDictBean;
import com.ixveren.bean.SaveDrugUserBean;
import com.ixveren.dialog.ChooseIdCardType;
import com.ixveren.dialog.PopHealthInfo;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.utils.Utils;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择用药人
 */
@RequiresPresenter(ChooseDrugsUserPresenter.class)
public class ChooseUserActivity extends BaseToolbarActivity<ChooseDrugsUserPresenter> {
    /**
     * Request codes handed to RequestContext so the three requests (user list, health
     * dictionaries, save) can be told apart.
     */
    public static final int REQUEST_LIST = 1;
    public static final int REQUEST_DICT = 2;
    public static final int REQUEST_SAVE = 3;
    @BindView(R.id.tv_title_delete)
    TextView tvTitleDelete;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.cl_container)
    ConstraintLayout clContainer;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.iv_empty_card_tip)
    ImageView ivEmptyCardTip;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_choose_card_type)
    ImageView ivChooseCardType;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_health_info)
    TextView tvHealthInfo;
    @BindView(R.id.iv_choose_info)
    ImageView ivChooseInfo;
    @BindView(butterknife.R.id.line1)
    View line1;
    @BindView(R.id.tv_allergies)
    TextView tvAllergies;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_kidney)
    TextView tvKidney;
    @BindView(butterknife.R.id.line3)
    View line3;
    @BindView(R.id.tv_liver)
    TextView tvLiver;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.tv_lactation)
    TextView tvLactation;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_card_type_title)
    TextView tvCardTypeTitle;
    @BindView(R.id.tv_card_num_title)
    TextView tvCardNumTitle;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;
    @BindView(R.id.tv_health_info_title)
    TextView tvHealthInfoTitle;
    /**
     * Request body built by the latest saveUser call; a new map replaces it on every save attempt
     * that gets past validation.
     */
    private HashMap<String, Object> map;
    /**
     * Users shown in the horizontal list; this one list instance is cleared and refilled in place,
     * with the adapter notified after each change. The click handler leaves at most one entry
     * checked, and that check decides the saveFlag.
     */
    private List<DrugsUserBean> drugsUserBeans = new ArrayList<>();
    private DrugsUserAdpter drugsUserAdpter;
    private List<CardTypeBean> cardTypeBeans = new ArrayList<>();
    private String cardType = "1";    // 证件类型：1 身份证、2 护照、3 军官证
    /**
     * Display name of the chosen card type; the dialog updates it together with cardType, but only
     * cardType goes into the save body.
     */
    private String cardTypeName = "身份证";
    /**
     * Health dictionaries from the dictionary reply; getSet maps selected codes to positions in
     * these lists for the popup.
     */
    private List<HealthInfoDictBean.HealthDictBean> allergiesList = new ArrayList<>();
    private List<HealthInfoDictBean.HealthDictBean> anamnesisList = new ArrayList<>();
    private List<HealthInfoDictBean.HealthDictBean> lactationList = new ArrayList<>();
    /**
     * Health flags: "0" displays as none or normal, and any other value displays as present or
     * abnormal. They are sent unchanged inside healthInfo.
     */
    private String anamnesis_status = "0";
    private String allergies_status = "0";
    private String liver = "0";
    private String kidney = "0";
    private String lactation_status = "0";
    private List<String> selectAnamnesisList = new ArrayList<>();        // 选中的既往病史代码集合
    private List<String> selectAllergiesList = new ArrayList<>();        // 选中的过敏史代码集合
    private List<String> selectLactationList = new ArrayList<>();        // 选中的哺乳代码集合

    /**
     * State handed to PopHealthInfo; left empty so the popup opens blank, or filled with the
     * current selections so it opens preset.
     */
    private Map<String, Object> selectMap = new HashMap<>();
    private String anamnesis_other;
    private String allergies_other;
    /**
     * Id of the chosen medication user. It starts from the "drugUserId" intent extra, follows list
     * selection and is replaced by the id in the save reply.
     */
    private String drugUserId;
    private String name;
    private String gender_code;
    private String age;
    private int ageNumber;
    /**
     * Masked phone shown in etPhone (see the note in saveResult), with phone holding the raw
     * number; saveUser sends phone while the field text still equals telephone.
     */
    private String telephone;
    private long birth_date;
    private String phone;
    private String identity_card_value;  // 身份证号（脱敏）
    private String idCardNo;  // 身份证号
    /**
     * Snapshot of the save body for the user as setUserInfo loaded it; saveUser compares its own
     * body against it to skip an unneeded save. While empty it never matches, so a typed-in new
     * user is always saved.
     */
    private HashMap<String, Object> resultMap = new HashMap<>();
    /**
     * Id of the loaded health-info record, or null when the user has none; sent back inside
     * healthInfo.
     */
    private String id;
    /**
     * Comma-joined names of the selected entries, used only for display in setSelectHealthInfo.
     */
    private String selectAnamnesisDict;
    private String selectAllergiesDict;
    private String selectLactationDict;

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        // Order matters: drugUserId is read before requestUsers so getUsersList can pre-check that
        // user, and the adapter and card types exist before any reply touches them.
        getTvTitle().setText("选择用药人");
        // Pads the root by the status-bar height so the content starts below it.
        clContainer.setPadding(0, Utils.getStatusBarHeight(ChooseUserActivity.this), 0, 0);
        drugUserId = getIntent().getStringExtra("drugUserId");
        initRecyclerView();
        initCardTypeData();
        requestUsers();
        requestDict();
        setEditChange();
    }

    private void initCardTypeData() {
        cardTypeBeans.clear();
        cardTypeBeans.add(new CardTypeBean("1", "身份证"));
        cardTypeBeans.add(new CardTypeBean("2", "护照"));
        cardTypeBeans.add(new CardTypeBean("3", "军官证"));
    }

    /**
     * Text lengths just before the latest edit of etPhone and etCardNum; afterTextChanged compares
     * them with the new length to detect a deletion.
     */
    private int mPreviousLength;
    private int mPreviousLength1;

    /**
     * Both watchers follow one rule: when the text shrinks and the text before the edit contained
     * "*" while the loaded value is masked, the whole field is wiped so a half-edited masked
     * number never remains. Any other deletion sets the same text again and moves the cursor to
     * the end.
     */
    private void setEditChange() {
        etPhone.addTextChangedListener(new TextWatcher() {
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
                // A deletion is detected by the text getting shorter. While the field still shows
                // the loaded number containing "*", a deletion empties the whole field and the
                // number must be typed again in full.
                mBackSpace = mPreviousLength > s.length();
                if (mBackSpace) {
                    if (mPreviousMasked && !ToolsUtils.isEmpty(telephone) && telephone.contains("*")) {
                        // setText inside the watcher re-enters it: the nested pass sees the text
                        // shrink again and clears once more, then the next pass sees length 0 to 0
                        // and stops, so the recursion ends.
                        etPhone.setText("");
                    } else {
                        // Re-setting identical text re-enters the watcher, but the length no
                        // longer drops, so mBackSpace is false and nothing repeats.
                        etPhone.setText(s);
                        etPhone.setSelection(s.length());
                    }
                }
            }
        });
        etCardNum.addTextChangedListener(new TextWatcher() {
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
                mBackSpace1 = mPreviousLength1 > s.length();
                if (mBackSpace1) {
                    // Same rule as the phone field, keyed on identity_card_value, the masked
                    // number set by setUserInfo.
                    if (mPreviousMasked1 && !ToolsUtils.isEmpty(identity_card_value) && identity_card_value.contains("*")) {
                        etCardNum.setText("");
                    } else {
                        etCardNum.setText(s);
                        etCardNum.setSelection(s.length());
                    }
                }
            }
        });
    }

    /**
     * Result of the latest deletion check and whether the text before the edit contained "*", one
     * pair per field; read only inside the watchers.
     */
    private boolean mBackSpace;
    private boolean mBackSpace1;
    private boolean mPreviousMasked, mPreviousMasked1;

    /**
     * Opens the card-type popup. A pick dismisses the shared popup window and stores the chosen
     * code and name, and the label changes only when the name is non-empty.
     */
    private void showChooseCardTypeDialog() {
        ChooseIdCardType.chooseCardType(ChooseUserActivity.this, cardTypeBeans).setOnItemClickListener((adapter, view, position, id) -> {
            if (ChooseIdCardType.mPopWindow != null) {
                ChooseIdCardType.mPopWindow.dismiss();
            }
            cardType = cardTypeBeans.get(position).getCardType();
            cardTypeName = cardTypeBeans.get(position).getCardTypeName();
            if (!ToolsUtils.isEmpty(cardTypeName)) {
                tvCardType.setText(cardTypeName);
            }
        });
    }

    private void initRecyclerView() {
        SpacesItemDecoration decoration = new SpacesItemDecoration(0, DensityUtil.dip2px(14), 0, 0);
        drugsUserAdpter = new DrugsUserAdpter(R.layout.item_drugs_user, drugsUserBeans);
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(ChooseUserActivity.this, RecyclerView.HORIZONTAL, false));
        rvList.addItemDecoration(decoration);
        rvList.setNestedScrollingEnabled(false);
        rvList.setAdapter(drugsUserAdpter);
        // Tapping an item toggles it and unchecks every other item, so at most one user stays
        // checked and tapping the checked one deselects it. The form is then filled from that
        // user, or reset from an empty DrugsUserBean when nothing is left checked.
        drugsUserAdpter.setOnItemClickListener((adapter, view, position) -> {
            selectMap.clear();
            for (int i = 0; i < drugsUserBeans.size(); i++) {
                if (i == position) {
                    if (drugsUserBeans.get(i).isCheck()) {
                        drugsUserBeans.get(i).setCheck(false);
                    } else {
                        drugsUserBeans.get(i).setCheck(true);
                    }
                } else {
                    drugsUserBeans.get(i).setCheck(false);
                }
            }
            drugsUserAdpter.notifyDataSetChanged();
            // Read after the loop, so it reflects the toggle that was just made.
            if (drugsUserBeans.get(position).isCheck()) {
                setUserInfo(drugsUserBeans.get(position));
            } else {
                setUserInfo(new DrugsUserBean());
            }
        });
    }

    /**
     * True when any listed user is checked; this drives saveFlag "2" or "1" in both the save body
     * and the resultMap snapshot.
     */
    private boolean isSelect() {
        boolean isCheck = false;
        for (DrugsUserBean usersBean : drugsUserBeans) {
            if (usersBean.isCheck()) {
                isCheck = true;
                break;
            } else {
                isCheck = false;
            }
        }
        return isCheck;
    }

    @OnClick({R.id.iv_choose_card_type, R.id.tv_save, R.id.iv_choose_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_choose_card_type:
                showChooseCardTypeDialog();
                break;
            case R.id.tv_save:
                saveUser();
                break;
            case R.id.iv_choose_info:
                // Detail lines hidden, as setUserInfo leaves them for a user without stored health
                // info, open the popup with an empty selectMap. Otherwise the popup gets the
                // current flags, code lists, free text and, through getSet, the dictionary
                // positions of the selected codes.
                if (tvAllergies.getVisibility() == View.GONE && tvLactation.getVisibility() == View.GONE && tvLiver.getVisibility() == View.GONE && tvLactation.getVisibility() == View.GONE) {
                    selectMap.clear();
                } else {
                    selectMap.put("anamnesis_status", anamnesis_status);
                    selectMap.put("allergies_status", allergies_status);
                    selectMap.put("liver", liver);
                    selectMap.put("kidney", kidney);
                    selectMap.put("lactation_status", lactation_status);
                    selectMap.put("selectAnamnesisList", selectAnamnesisList);
                    selectMap.put("selectAllergiesList", selectAllergiesList);
                    selectMap.put("selectLactationList", selectLactationList);
                    selectMap.put("anamnesis_other", anamnesis_other);
                    selectMap.put("allergies_other", allergies_other);
                    selectMap.put("selectAnamnesisSet", getSet(anamnesisList, selectAnamnesisList));
                    selectMap.put("selectAllergiesSet", getSet(allergiesList, selectAllergiesList));
                    selectMap.put("selectLactationSet", getSet(lactationList, selectLactationList));
                }
                new PopHealthInfo().show(ChooseUserActivity.this,
                        anamnesisList, allergiesList, lactationList, selectMap,
                        map -> {
                            anamnesis_status = (String) map.get("anamnesis_status");
                            allergies_status = (String) map.get("allergies_status");
                            liver = (String) map.get("liver");
                            kidney = (String) map.get("kidney");
                            lactation_status = (String) map.get("lactation_status");

                            anamnesis_other = (String) map.get("anamnesis_other");
                            allergies_other = (String) map.get("allergies_other");

                            selectAnamnesisDict = (String) map.get("selectAnamnesisDict");
                            selectAllergiesDict = (String) map.get("selectAllergiesDict");
                            selectLactationDict = (String) map.get("selectLactationDict");
                            selectAnamnesisList = (List<String>) map.get("selectAnamnesisList");
                            selectAllergiesList = (List<String>) map.get("selectAllergiesList");
                            selectLactationList = (List<String>) map.get("selectLactationList");

                            setSelectHealthInfo();
                        });
                break;
        }
    }

    /**
     * Redraws the health lines after the popup, shows all four detail lines and switches the
     * summary to 13sp dark text. Status "0" prints none or normal; any other value, null included,
     * prints the joined names or abnormal.
     */
    private void setSelectHealthInfo() {

        tvHealthInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHealthInfo.setTextColor(Color.parseColor("#333333"));

        tvAllergies.setVisibility(View.VISIBLE);
        tvKidney.setVisibility(View.VISIBLE);
        tvLiver.setVisibility(View.VISIBLE);
        tvLactation.setVisibility(View.VISIBLE);

        if ("0".equals(anamnesis_status)) {
            tvHealthInfo.setText("既往病史: 无");
        } else {
            tvHealthInfo.setText("既往病史: " + selectAnamnesisDict);
        }

        if ("0".equals(allergies_status)) {
            tvAllergies.setText("过敏史: 无");
        } else {
            tvAllergies.setText("过敏史: " + selectAllergiesDict);
        }

        if ("0".equals(liver)) {
            tvLiver.setText("肝功能: 正常");
        } else {
            tvLiver.setText("肝功能: 异常");
        }

        if ("0".equals(kidney)) {
            tvKidney.setText("肾功能: 正常");
        } else {
            tvKidney.setText("肾功能: 异常");
        }

        if ("0".equals(lactation_status)) {
            tvLactation.setText("妊娠哺乳: 无");
        } else {
            tvLactation.setText("妊娠哺乳: " + selectLactationDict);
        }
    }

    /**
     * Checks name, card number and phone in that order and stops at the first empty one. An empty
     * card number is flagged by a red hint and tip icon rather than a toast.
     */
    private void saveUser() {
        name = etName.getText().toString();
        String idNum = etCardNum.getText().toString();
        String phoneNum = etPhone.getText().toString();

        // Clears the card-number warning left by an earlier failed attempt before checking again.
        ivEmptyCardTip.setVisibility(View.GONE);
        etCardNum.setHintTextColor(Color.parseColor("#ff9b9b9b"));
        if (ToolsUtils.isEmpty(name)) {
            ToastUtil.showMessage("请输入姓名");
            return;
        }

        if (ToolsUtils.isEmpty(idNum)) {
            etCardNum.setHint("请输入用药人证件号码");
            ivEmptyCardTip.setVisibility(View.VISIBLE);
            etCardNum.setHintTextColor(Color.parseColor("#ffff3939"));
            return;
        }
        if (ToolsUtils.isEmpty(phoneNum)) {
            ToastUtil.showMessage("请输入手机号");
            return;
        }
        // 输入框显示的是脱敏值时，提交原始号码
        String id_card = "";
        String phoneNum1 = "";
        // A loaded user whose field still shows the masked identity_card_value sends the raw
        // idCardNo; any edit makes the texts differ, and the typed text is sent. A null masked
        // value never equals the field text.
        if (idNum.equals(identity_card_value)) {
            id_card = idCardNo;
        } else {
            id_card = idNum;
        }
        if (phoneNum.equals(telephone)) {
            phoneNum1 = phone;
        } else {
            phoneNum1 = phoneNum;
        }
        RequestContext requestContext = new RequestContext(REQUEST_SAVE);
        // Keys and nesting here must match resultMap in setUserInfo exactly, or the unchanged
        // check below can never succeed.
        map = new HashMap<>();
        map.put("userId", getCurrUserICare().getId());
        map.put("name", name);  //名字
        map.put("idCardNo", id_card);  //证件号码
        map.put("cardType", cardType);  //证件类型代码
        map.put("phone", phoneNum1);        //手机号
        map.put("drugUser", drugUserId); //用药人ID
        // "2" when a listed user is checked, "1" when none is.
        map.put("saveFlag", isSelect() ? "2" : "1"); //标识

        Map<String, Object> healthMap = new HashMap<>();
        healthMap.put("anamnesis_status", anamnesis_status);
        healthMap.put("allergies_status", allergies_status);
        healthMap.put("lactation_status", lactation_status);
        healthMap.put("liver", liver);
        healthMap.put("kidney", kidney);
        healthMap.put("allergies", selectAllergiesList);
        healthMap.put("anamnesis", selectAnamnesisList);
        healthMap.put("lactation", selectLactationList);
        healthMap.put("anamnesis_other", anamnesis_other);
        healthMap.put("allergies_other", allergies_other);
        healthMap.put("id", id);
        map.put("healthInfo", healthMap);

        // 信息未改动时直接返回，不再提交保存
        if (map.equals(resultMap)) {
            // HashMap.equals compares every entry, including the nested healthInfo map and its
            // lists element by element, so a change to any field, the card type or a health
            // selection leads to a save.
            toOrderCommit();
        } else {
            requestContext.setValueMap(map);
            // This branch does not finish the activity; toOrderCommit is called from saveResult
            // with the data from the reply.
            getPresenter().request(requestContext);
        }
    }

    private void requestUsers() {
        // Asks for the medication users of the logged-in account.
        RequestContext context = new RequestContext(REQUEST_LIST);
        context.setUserId(getCurrUserICare().getId());
        getPresenter().request(context);
    }

    private void requestDict() {
        RequestContext context = new RequestContext(REQUEST_DICT);
        getPresenter().request(context);
    }

    /**
     * Copies the allergy, anamnesis and lactation dictionaries from the reply; the first two lists
     * are cleared before copying.
     */
    protected void getDict(HealthInfoDictBean healthInfoDictBean) {
        allergiesList.clear();
        anamnesisList.clear();
        allergiesList.addAll(healthInfoDictBean.getAllergiesList());
        anamnesisList.addAll(healthInfoDictBean.getAnamnesisList());
        lactationList.addAll(healthInfoDictBean.getLactationList());
    }

    /**
     * Takes the saved user's id, name, both phone forms, age, gender and birth date from the reply
     * and returns them. The card number is not kept because toOrderCommit does not send it.
     */
    protected void saveResult(SaveDrugUserBean bean) {
        drugUserId = bean.getUserId();  //(用药人id）
        name = bean.getName();
        telephone = bean.getTelephone(); //脱敏
        phone = bean.getPhone();
        age = bean.getAge();
        gender_code = bean.getGender();
        ageNumber = bean.getAgeNumber();
        birth_date = bean.getBirth_date();
        toOrderCommit();
    }

    /**
     * "1" gives 男, "0" gives 女, and anything else, null included, gives an empty string.
     */
    private String getGender() {
        String gender = "";
        if ("1".equals(gender_code)) {
            gender = "男";
        } else if ("0".equals(gender_code)) {
            gender = "女";
        }
        return gender;
    }

    /**
     * Returns the chosen user as RESULT_OK and closes the screen. The masked phone goes out as
     * drugUserTel and the raw one as drugUserTelPhone.
     */
    private void toOrderCommit() {
        Intent intent = new Intent();
        intent.putExtra("drugUserId", drugUserId);
        intent.putExtra("drugUserName", name);
        intent.putExtra("drugUserGender", getGender());
        intent.putExtra("drugUserGenderCode", gender_code);
        intent.putExtra("drugUserAge", age);
        intent.putExtra("drugUserAgeNo", ageNumber);
        intent.putExtra("drugUserTel", telephone);
        intent.putExtra("drugUserTelPhone", phone);
        intent.putExtra("drugUserBirthDate", birth_date);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Replaces the list and hides the view when it is empty. Otherwise it checks only entries
     * whose id equals drugUserId and fills the form from each match, so the last match wins. An
     * empty drugUserId checks nothing and leaves the form as it was.
     */
    protected void getUsersList(List<DrugsUserBean> beans) {
        drugsUserBeans.clear();
        drugsUserBeans.addAll(beans);
        if (ToolsUtils.isEmptyList(drugsUserBeans)) {
            rvList.setVisibility(View.GONE);
        } else {
            rvList.setVisibility(View.VISIBLE);
            for (DrugsUserBean usersBean : drugsUserBeans) {
                if (!ToolsUtils.isEmpty(drugUserId) && drugUserId.equals(usersBean.getId())) {
                    usersBean.setCheck(true);
                    setUserInfo(usersBean);
                } else {
                    usersBean.setCheck(false);
                }
            }
            drugsUserAdpter.notifyDataSetChanged();
        }
    }

    /**
     * Copies one user into the form and fields, then stores in resultMap the save body an unedited
     * form would produce. Only ID-card numbers (type "1") are loaded: any other type resets
     * cardType to "1" and empties both number fields.
     */
    private void setUserInfo(DrugsUserBean usersBean) {
        birth_date = usersBean.getBirth_date();
        age = usersBean.getAge();
        ageNumber = usersBean.getAgeNumber();
        gender_code = usersBean.getGender_code();
        drugUserId = usersBean.getId();
        cardType = usersBean.getCard_type();
        etName.setText(usersBean.getName());
        if ("1".equals(cardType)) {
            identity_card_value = usersBean.getIdentity_card_value();
            idCardNo = usersBean.getIdCardNo();
        } else {
            cardType = "1";
            identity_card_value = "";
            idCardNo = "";
        }
        tvCardType.setText(getCardType(usersBean));
        phone = usersBean.getPhone();
        etCardNum.setText(identity_card_value);
        telephone = usersBean.getTelephone();
        etPhone.setText(telephone);

        // Health info counts as present only when its id is non-empty. The get helpers then set
        // the status fields, code lists and display strings as side effects, and these feed the
        // popup and the save body later.
        if (usersBean.getHealthInfo() != null && !ToolsUtils.isEmpty(usersBean.getHealthInfo().getId())) {
            anamnesis_other = usersBean.getHealthInfo().getAnamnesis_other();
            allergies_other = usersBean.getHealthInfo().getAllergies_other();
            id = usersBean.getHealthInfo().getId();
            tvAllergies.setVisibility(View.VISIBLE);
            tvLiver.setVisibility(View.VISIBLE);
            tvKidney.setVisibility(View.VISIBLE);
            tvLactation.setVisibility(View.VISIBLE);

            tvHealthInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvHealthInfo.setTextColor(Color.parseColor("#333333"));
            tvHealthInfo.setText(getCaseHis(usersBean));
            tvAllergies.setText(getAllergies(usersBean));
            tvLiver.setText(getLiver(usersBean));
            tvKidney.setText(getKidney(usersBean));
            tvLactation.setText(getLactation(usersBean));
        } else {
            // Without health info every health field returns to "0", empty lists or null. The
            // detail lines are hidden and the summary shows a grey 15sp placeholder; onClick reads
            // the hidden lines as having no prior selection.
            anamnesis_status = "0";
            allergies_status = "0";
            liver = "0";
            kidney = "0";
            lactation_status = "0";
            selectAnamnesisList = new ArrayList<>();
            selectAllergiesList = new ArrayList<>();
            selectLactationList = new ArrayList<>();
            anamnesis_other = null;
            allergies_other = null;
            id = null;
            tvAllergies.setVisibility(View.GONE);
            tvLiver.setVisibility(View.GONE);
            tvKidney.setVisibility(View.GONE);
            tvLactation.setVisibility(View.GONE);

            tvHealthInfo.setText("无肝肾异常、过敏史和妊娠");
            tvHealthInfo.setTextColor(Color.parseColor("#9d9d9d"));
            tvHealthInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }

        // The snapshot stores the raw idCardNo and phone, which saveUser sends while the fields
        // still show the masked values. The health lists go in by reference, so an in-place change
        // to those lists also shows up here.
        resultMap.clear();
        resultMap.put("userId", getCurrUserICare().getId());
        resultMap.put("name", usersBean.getName());  //名字
        resultMap.put("idCardNo", idCardNo);  //证件号码
        resultMap.put("cardType", cardType);  //证件类型代码
        resultMap.put("phone", phone);        //手机号
        resultMap.put("drugUser", drugUserId); //用药人ID
        resultMap.put("saveFlag", isSelect() ? "2" : "1"); //标识

        Map<String, Object> healthMap = new HashMap<>();
        healthMap.put("anamnesis_status", anamnesis_status);
        healthMap.put("allergies_status", allergies_status);
        healthMap.put("lactation_status", lactation_status);
        healthMap.put("liver", liver);
        healthMap.put("kidney", kidney);
        healthMap.put("allergies", selectAllergiesList);
        healthMap.put("anamnesis", selectAnamnesisList);
        healthMap.put("lactation", selectLactationList);
        healthMap.put("anamnesis_other", anamnesis_other);
        healthMap.put("allergies_other", allergies_other);
        healthMap.put("id", id);
        resultMap.put("healthInfo", healthMap);
    }

    /**
     * Sets anamnesis_status from the user. For "1" it refills selectAnamnesisList with the codes
     * and joins the names with commas: entries A and B give "既往病史: A,B" and selectAnamnesisDict
     * "A,B". "1" with no entries gives "有", and a status other than "0" or "1" gives an empty
     * string.
     */
    private String getCaseHis(DrugsUserBean usersBean) {
        String result = "";
        StringBuilder stringBuilder = new StringBuilder();
        anamnesis_status = usersBean.getHealthInfo().getAnamnesis_status();
        if ("0".equals(anamnesis_status)) {
            result = "既往病史: 无";
        } else if ("1".equals(anamnesis_status)) {
            selectAnamnesisList.clear();
            List<DrugsUserBean.HealthInfoBean.AnamnesisListBean> anamnesisList = usersBean.getHealthInfo().getAnamnesisList();
            if (!ToolsUtils.isEmptyList(anamnesisList)) {
                for (int i = 0; i < anamnesisList.size(); i++) {
                    selectAnamnesisList.add(anamnesisList.get(i).getAnamnesisCode());
                    if (i != anamnesisList.size() - 1) {
                        stringBuilder.append(anamnesisList.get(i).getAnamnesisName());
                        stringBuilder.append(",");
                    } else {
                        stringBuilder.append(anamnesisList.get(i).getAnamnesisName());
                    }
                }
                result = "既往病史: " + stringBuilder.toString();
                selectAnamnesisDict = stringBuilder.toString();
            } else {
                result = "既往病史: 有";
            }
        }
        return result;
    }

    /**
     * Same scheme as getCaseHis, applied to allergies, filling selectAllergiesList and
     * selectAllergiesDict.
     */
    private String getAllergies(DrugsUserBean usersBean) {
        String result = "";
        StringBuilder stringBuilder = new StringBuilder();
        allergies_status = usersBean.getHealthInfo().getAllergies_status();
        if ("0".equals(allergies_status)) {
            result = "过敏史: 无";
        } else if ("1".equals(allergies_status)) {
            selectAllergiesList.clear();
            List<DrugsUserBean.HealthInfoBean.AllergiesListBean> allergiesList = usersBean.getHealthInfo().getAllergiesList();
            if (!ToolsUtils.isEmptyList(allergiesList)) {
                for (int i = 0; i < allergiesList.size(); i++) {
                    selectAllergiesList.add(allergiesList.get(i).getAllergiesCode());
                    if (i != allergiesList.size() - 1) {
                        stringBuilder.append(allergiesList.get(i).getAllergiesName());
                        stringBuilder.append(",");
                    } else {
                        stringBuilder.append(allergiesList.get(i).getAllergiesName());
                    }
                }
                result = "过敏史: " + stringBuilder.toString();
                selectAllergiesDict = stringBuilder.toString();
            } else {
                result = "过敏史: 有";
            }
        }
        return result;
    }

    /**
     * Stores the user's liver flag and maps "0" to normal and "1" to abnormal; any other value
     * gives an empty line.
     */
    private String getLiver(DrugsUserBean usersBean) {
        String result = "";
        liver = usersBean.getHealthInfo().getLiver();
        if ("0".equals(liver)) {
            result = "肝功能: 正常";
        } else if ("1".equals(liver)) {
            result = "肝功能: 异常";
        }
        return result;
    }

    /**
     * Same mapping as getLiver, for kidney function.
     */
    private String getKidney(DrugsUserBean usersBean) {
        String result = "";
        kidney = usersBean.getHealthInfo().getKidney();
        if ("0".equals(kidney)) {
            result = "肾功能: 正常";
        } else if ("1".equals(kidney)) {
            result = "肾功能: 异常";
        }
        return result;
    }

    /**
     * Works like getCaseHis, but only the first lactation entry is used: for entries X and Y, only
     * X's code is stored and only X's name is shown.
     */
    private String getLactation(DrugsUserBean usersBean) {
        String result = "";
        lactation_status = usersBean.getHealthInfo().getLactation_status();
        if ("0".equals(lactation_status)) {
            result = "妊娠哺乳: 无";
        } else if ("1".equals(lactation_status)) {
            selectLactationList.clear();
            List<DrugsUserBean.HealthInfoBean.LactationListBean> lactationList = usersBean.getHealthInfo().getLactationList();
            if (!ToolsUtils.isEmptyList(lactationList)) {
                selectLactationList.add(lactationList.get(0).getLactationCode());
                selectLactationDict = lactationList.get(0).getLactationName();
                result = "妊娠哺乳: " + lactationList.get(0).getLactationName();
            } else {
                result = "妊娠哺乳: 有";
            }
        }
        return result;
    }

    /**
     * 已选代码在字典列表中的下标集合
     */
    private Set<Integer> getSet(List<HealthInfoDictBean.HealthDictBean> dicts, List<String> selects) {
        Set<Integer> selectSet = new HashSet<>();
        // Compares every pair, so dictionary codes [a, b, c] with selections [c, a] give {0, 2}.
        // Repeated codes collapse in the set, and an empty list on either side gives an empty set.
        if (!ToolsUtils.isEmptyList(dicts) && !ToolsUtils.isEmptyList(selects)) {
            for (int i = 0; i < dicts.size(); i++) {
                for (int j = 0; j < selects.size(); j++) {
                    if (dicts.get(i).getDictCode().equals(selects.get(j))) {
                        selectSet.add(i);
                    }
                }
            }
        }
        return selectSet;
    }

    /**
     * Unknown or missing codes fall back to 身份证, the same as the default cardType.
     */
    private String getCardType(DrugsUserBean usersBean) {
        String cardTypeName = "身份证";
        if ("1".equals(usersBean.getCard_type())) {
            cardTypeName = "身份证";
        } else if ("2".equals(usersBean.getCard_type())) {
            cardTypeName = "护照";
        } else if ("3".equals(usersBean.getCard_type())) {
            cardTypeName = "军官证";
        }
        return cardTypeName;
    }

    /**
     * Shows the exception's message as a toast; no field or view is reset.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable ex) {
        ToastUtil.showMessage(ex.message);
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_user;
    }
}
