/*
 * Binds a medical card: one form collects a hospital, the patient's name, an ID document type and
 * number, a phone number and a medical card number, checks them in form order, and sends them to
 * the attached presenter as a save request. The hospital comes back from a chooser screen through
 * onActivityResult. The document type comes from a popup list filled in initView. Both are kept in
 * fields that requestSave checks. A successful reply opens the case list for the chosen hospital
 * and card, while failed replies and network errors are shown as toasts.
 */
package com.ixveren.view.health.consult.add;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.HealthInfoSelectDialog;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.CardTypeBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.ChooseIdCardType;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.health.consult.hos.ChooseHosActivity;
import com.ixveren.view.health.consult.list.CaseListActivity;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定就诊卡
 */
@RequiresPresenter(BindCardPresenter.class)
public class BindCardActivity extends BaseToolbarActivity<BindCardPresenter> {
    /**
     * Request id shared with BindCardPresenter, which registers its save call under the same
     * value, so the two must change together.
     */
    public static final int REQUEST_SAVE = 1;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_hos_title)
    TextView tvHosTitle;
    @BindView(R.id.tv_hos_name)
    TextView tvHosName;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(butterknife.R.id.line1)
    View line1;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_id_card_type_title)
    TextView tvIdCardTypeTitle;
    @BindView(R.id.tv_id_card_type)
    TextView tvIdCardType;
    @BindView(R.id.iv_point1)
    ImageView ivPoint1;
    @BindView(butterknife.R.id.line3)
    View line3;
    @BindView(R.id.tv_id_card_no_title)
    TextView tvIdCardNoTitle;
    @BindView(R.id.et_id_card_no)
    EditText etIdCardNo;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.tv_card_no_title)
    TextView tvCardNoTitle;
    @BindView(R.id.et_card_no)
    EditText etCardNo;
    private HealthInfoSelectDialog healthInfoSelectDialog;
    /**
     * Set only when a row in the document type popup is picked, so it stays null until then and
     * requestSave rejects the form.
     */
    private String cardType;
    /**
     * Filled from the hospital chooser's result. requestSave refuses to send while it is empty,
     * and saveResult forwards it with hospitalName to the case list.
     */
    private String hospitalId;
    private String hospitalName;
    private String cardTypeName;
    /**
     * The popup receives this list, and onItemClick reads the clicked position from it, so both
     * sides must use this same instance.
     */
    private List<CardTypeBean> cardTypeBeans = new ArrayList<CardTypeBean>();
    /**
     * A field rather than a local because saveResult, which runs after the network reply, passes
     * it on to the case list.
     */
    private String medicalCardNo;

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("绑定就诊卡");
        // Fills the document type options before the user can open the popup.
        initCardTypeData();
    }

    private void initCardTypeData() {
        // Clearing first keeps a repeated initView call from adding the three options twice.
        cardTypeBeans.clear();
        cardTypeBeans.add(new CardTypeBean("1", "身份证"));
        cardTypeBeans.add(new CardTypeBean("2", "护照"));
        cardTypeBeans.add(new CardTypeBean("3", "军官证"));
    }


    /**
     * One handler dispatches by view id for the hospital row, the document type row and the bottom
     * save area.
     */
    @OnClick({R.id.tv_hos_name, R.id.tv_id_card_type, R.id.rl_bottom})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hos_name:
                Intent intent = new Intent(this, ChooseHosActivity.class);
                // Request code 0 must match the check in onActivityResult, or the picked hospital
                // is ignored.
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_id_card_type:
                showChooseCardTypeDialog();
                break;
            case R.id.rl_bottom:
                requestSave();
                break;
        }
    }


    /**
     * 选择证件类型
     */
    private void showChooseCardTypeDialog() {
        ChooseIdCardType.chooseCardType(this, cardTypeBeans)
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // mPopWindow is a static field of ChooseIdCardType. The null check keeps
                        // dismiss from being called on a missing popup.
                        if (ChooseIdCardType.mPopWindow != null) {
                            ChooseIdCardType.mPopWindow.dismiss();
                        }
                        // The position indexes cardTypeBeans, so position 1 yields code "2" and
                        // its display name.
                        cardType = cardTypeBeans.get(position).getCardType();
                        cardTypeName = cardTypeBeans.get(position).getCardTypeName();
                        // The label changes only for a non-empty name. cardType has already been
                        // updated either way.
                        if (!ToolsUtils.isEmpty(cardTypeName)) {
                            tvIdCardType.setText(cardTypeName);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply carrying data for request code 0 replaces the hospital. A reply with no Intent
        // leaves the earlier choice in place.
        if (requestCode == 0 && data != null) {
            hospitalId = data.getStringExtra("hospitalId");
            hospitalName = data.getStringExtra("hospitalName");
            tvHosName.setText(hospitalName);
        }
    }


    private void requestSave() {
        String name = etName.getText().toString();
        String cardNo = etIdCardNo.getText().toString();
        String phone = etPhone.getText().toString();
        medicalCardNo = etCardNo.getText().toString();
        // Checks stop at the first failure, so only one toast appears. For example, with neither a
        // hospital nor a name set, only the hospital message shows.
        if (ToolsUtils.isEmpty(hospitalId)) {
            ToastUtil.showMessage("请选择医院");
            return;
        }
        if (ToolsUtils.isEmpty(name)) {
            ToastUtil.showMessage("请输入姓名");
            return;
        }
        if (ToolsUtils.isEmpty(cardType)) {
            ToastUtil.showMessage("请选择证件类型");
            return;
        }
        if (ToolsUtils.isEmpty(cardNo)) {
            ToastUtil.showMessage("请输入证件号码");
            return;
        }
        if (ToolsUtils.isEmpty(phone)) {
            ToastUtil.showMessage("请输入手机号");
            return;
        }
        if (ToolsUtils.isEmpty(medicalCardNo)) {
            ToastUtil.showMessage("请输入就诊卡号");
            return;
        }
        // The map keys are the parameter names the save call receives. userId comes from the
        // current user returned by getCurrUserICare.
        RequestContext requestContext = new RequestContext(REQUEST_SAVE);
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("userId", getCurrUserICare().getId());
        valueMap.put("hosId", hospitalId);
        valueMap.put("name", name);
        valueMap.put("cardType", cardType);
        valueMap.put("cardNo", cardNo);
        valueMap.put("phone", phone);
        valueMap.put("medicalCardNo", medicalCardNo);
        requestContext.setValueMap(valueMap);
        // The presenter runs the save under REQUEST_SAVE and later calls saveResult or
        // onNetworkError on this activity.
        getPresenter().request(requestContext);
    }


    /**
     * Receives the server reply from the presenter. On success it opens the case list with hosId,
     * hosName and medicalCardNo extras. finish is not called, so this form stays on the back
     * stack.
     */
    public void saveResult(TaskSuccessBean entity) {
        if (entity.isSuccess()) {
            Intent intent = new Intent(this, CaseListActivity.class);
            intent.putExtra("hosId", hospitalId);
            intent.putExtra("hosName", hospitalName);
            intent.putExtra("medicalCardNo", medicalCardNo);
            startActivity(intent);
        } else {
            ToastUtil.showMessage(entity.getMsg());
        }
    }

    /**
     * Shows the error's message as a toast and leaves the form as it was, so the user can press
     * save again.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable errorBean) {
        ToastUtil.showMessage(errorBean.message);
    }


}
