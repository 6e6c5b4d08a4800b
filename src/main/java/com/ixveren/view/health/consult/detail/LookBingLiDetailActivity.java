/*
 * Shows the details of one hospital visit. initView reads the visit ids from the launching Intent,
 * hides every optional section, and then makes three presenter requests: the visit detail, the
 * save-button check and the outpatient record. Each public handler receives one response and
 * updates only its own views. The detail handler fills the header and flattens the lab and exam
 * groups into jyList and jcList. The two DcListAdapter instances render those same lists. Saving
 * is allowed only after the isAgree toggle is on, and tapping a list row opens the matching lab or
 * exam report screen with the ids passed along.
 */
package com.ixveren.view.health.consult.detail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.LookBLDetailBean;
import com.ixveren.bean.OutHealingInfoBean;
import com.ixveren.bean.ShowSaveBtnBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.health.consult.detail.ris.LookLisInfoActivity;
import com.ixveren.view.health.consult.detail.ris.LookRisInfoActivity;
import com.ixveren.widgets.MyListView;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医院就诊记录详情（就诊卡档），可保存到健康档案
 */
@RequiresPresenter(LookBingLiDetailPresenter.class)
public class LookBingLiDetailActivity extends BaseToolbarActivity<LookBingLiDetailPresenter> {
    /**
     * Request ids put in each RequestContext so the presenter knows which call to make.
     */
    public static final int REQUEST_DETAIL = 1;
    public static final int REQUEST_SAVE = 2;
    public static final int REQUEST_SHOW_BTN = 3;
    public static final int REQUEST_OUT_HEALING = 4;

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
    @BindView(R.id.tv_healing_type)
    TextView tvHealingType;
    @BindView(R.id.tv_visit_hospital)
    TextView tvVisitHospital;
    @BindView(R.id.tv_visit_department)
    TextView tvVisitDepartment;
    @BindView(R.id.ll_date_address)
    LinearLayout llDateAddress;
    @BindView(R.id.tv_healing_doc)
    TextView tvHealingDoc;
    @BindView(R.id.ll_doc)
    LinearLayout llDoc;
    @BindView(R.id.lv_jy)
    MyListView lvJy;
    @BindView(R.id.lv_jc)
    MyListView lvJc;
    @BindView(R.id.ll_not_encryption)
    LinearLayout llNotEncryption;
    @BindView(R.id.tv_ask_doctor)
    TextView tvAskDoctor;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ll_zxys)
    LinearLayout llZxys;
    @BindView(R.id.activity_add_medical_records)
    LinearLayout activityAddMedicalRecords;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_agreement)
    RelativeLayout llAgreement;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_doc_title)
    TextView tvDocTitle;
    @BindView(R.id.rl_outpatients)
    RelativeLayout rlOutPatients;

    /**
     * Read from the launching Intent in initView; a missing extra stays null and is sent as is in
     * the request maps.
     */
    private String admId;
    private String hosId;
    private String medicalCard;
    private String healingType;
    private String healingDate;
    /**
     * Set from the detail response and null until it arrives, which is why toLisInfo checks it
     * before reading patient fields.
     */
    private LookBLDetailBean.UserInfoBean userInfo;
    /**
     * Null until getOutHealingInfo runs; while null, a tap on the outpatient row does nothing.
     */
    private OutHealingInfoBean outHealingInfo;
    //检验
    private List<LookBLDetailBean.RisListBean.DcListBean> jyList = new ArrayList<>();
    //检查
    private List<LookBLDetailBean.RisListBean.DcListBean> jcList = new ArrayList<>();
    /**
     * Each adapter keeps a reference to its list, so fill must clear and refill that same list
     * object rather than assign a new one.
     */
    private DcListAdapter jyAdapter;
    private DcListAdapter jcAdapter;
    //是否勾选同意
    private boolean isAgree;

    @Override
    protected int getLayout() {
        return R.layout.activity_look_bingli_detail;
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
        getTvTitle().setText("就诊详情");
        admId = getIntent().getStringExtra("admId");
        hosId = getIntent().getStringExtra("hosId");
        medicalCard = getIntent().getStringExtra("medicalCard");
        healingType = getIntent().getStringExtra("healingType");
        healingDate = getIntent().getStringExtra("healingDate");
        // The save block, outpatient row and other optional views start hidden and are shown only
        // when a later response asks for them.
        tvRight.setVisibility(View.GONE);
        llEncryption.setVisibility(View.GONE);
        llZxys.setVisibility(View.GONE);
        rlOutPatients.setVisibility(View.GONE);
        llAgreement.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
        // 就诊类型 I住院 O门诊 E急诊
        if ("I".equals(healingType)) {
            tvHealingType.setText("住院");
            tvDocTitle.setText("主管医生");
        } else {
            // Any type other than "I" or "E", including null, is shown as outpatient.
            tvHealingType.setText("E".equals(healingType) ? "急诊" : "门诊");
            tvDocTitle.setText("就诊医生");
        }
        // The Intent date is shown at once; getBingLiDetailData may replace it with the date from
        // the response.
        tvVisitDate.setText(healingDate);

        jyAdapter = new DcListAdapter(jyList);
        lvJy.setAdapter(jyAdapter);
        // The click position indexes jyList directly because the adapter draws that same list in
        // order.
        lvJy.setOnItemClickListener((parent, view, position, id) -> toLisInfo(jyList.get(position)));
        jcAdapter = new DcListAdapter(jcList);
        lvJc.setAdapter(jcAdapter);
        lvJc.setOnItemClickListener((parent, view, position, id) -> toRisInfo(jcList.get(position)));

        // The three requests are independent and may answer in any order, so each handler touches
        // only its own views.
        request(REQUEST_DETAIL);
        request(REQUEST_SHOW_BTN);
        // The outpatient lookup takes admId as the tag id plus hosId, instead of the value map
        // built by request.
        RequestContext requestContext = new RequestContext(REQUEST_OUT_HEALING);
        requestContext.setTagId(admId);
        requestContext.setHosId(hosId);
        getPresenter().request(requestContext);
    }

    /**
     * Builds the value map every call shares: user id, admId, hosId and card number. Only the save
     * call adds healingType and healingDate, so REQUEST_SHOW_BTN sends four keys and REQUEST_SAVE
     * sends six.
     */
    private void request(int id) {
        RequestContext requestContext = new RequestContext(id);
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("userId", getCurrUserICare().getId());
        valueMap.put("admId", admId);
        valueMap.put("hosId", hosId);
        valueMap.put("medicalCardNo", medicalCard);
        if (id == REQUEST_SAVE) {
            valueMap.put("healingType", healingType);
            valueMap.put("healingDate", healingDate);
        }
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    @OnClick({R.id.tv_agreement, R.id.iv_check, R.id.tv_save, R.id.rl_outpatients})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
            case R.id.iv_check:
                // The text and the checkbox flip the same flag, and ivCheck's selected state
                // mirrors it so its drawable can show the choice.
                isAgree = !isAgree;
                ivCheck.setSelected(isAgree);
                break;
            case R.id.tv_save:
                // Without agreement no save request is sent; the user only sees the hint.
                if (!isAgree) {
                    ToastUtil.showMessage("请先勾选同意保存到健康档案");
                    return;
                }
                request(REQUEST_SAVE);
                break;
            case R.id.rl_outpatients:
                if (outHealingInfo != null) {
                    Intent intent = new Intent(this, OutPatientsRecordActivity.class);
                    // The whole bean goes into the Intent, so the next screen reads it back under
                    // the key "patient".
                    intent.putExtra("patient", outHealingInfo);
                    startActivity(intent);
                }
                break;
        }
    }

    //就诊详情
    public void getBingLiDetailData(LookBLDetailBean bean) {
        userInfo = bean.getUserInfo();
        // If userInfo is null the header keeps what initView set, but the two lists below are
        // still refreshed.
        if (userInfo != null) {
            tvVisitorName.setText(userInfo.getName());
            tvVisitorGender.setText(userInfo.getGender());
            tvVisitorAge.setText(userInfo.getAge());
            tvVisitHospital.setText(userInfo.getHosName());
            tvVisitDepartment.setText(userInfo.getDepartmentName());
            // Only a non-null response date replaces the date taken from the Intent.
            if (userInfo.getHealingDate() != null) {
                tvVisitDate.setText(userInfo.getHealingDate());
            }
            // A null or empty doctor name hides the whole doctor row instead of showing a blank
            // label.
            if (userInfo.getHealingDoctor() == null || userInfo.getHealingDoctor().length() == 0) {
                llDoc.setVisibility(View.GONE);
            } else {
                llDoc.setVisibility(View.VISIBLE);
                tvHealingDoc.setText(userInfo.getHealingDoctor());
            }
        }
        // Lab groups feed jyList and exam groups feed jcList. Each adapter is notified after its
        // list changes so its list view redraws.
        fill(jyList, bean.getLisList());
        jyAdapter.notifyDataSetChanged();
        fill(jcList, bean.getRisList());
        jcAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the list first so a repeated response replaces the rows instead of adding to them.
     * Null groups leave the list empty, and a group with a null dcList is skipped. For example,
     * groups holding 2, null and 3 items give 5 rows in that order.
     */
    private void fill(List<LookBLDetailBean.RisListBean.DcListBean> list, List<LookBLDetailBean.RisListBean> groups) {
        list.clear();
        if (groups == null) {
            return;
        }
        for (LookBLDetailBean.RisListBean group : groups) {
            if (group.getDcList() != null) {
                list.addAll(group.getDcList());
            }
        }
    }

    //保存到健康档案
    public void saveResult(TaskSuccessBean taskSuccessBean) {
        // The server message is shown whatever the result; only on success is the save block
        // hidden, so it cannot be sent again from this screen.
        ToastUtil.showMessage(taskSuccessBean.getMsg());
        if (taskSuccessBean.isSuccess()) {
            llAgreement.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        }
    }

    //是否显示保存按钮 "1"显示
    public void showBtn(ShowSaveBtnBean showSaveBtnBean) {
        // Any flag other than "1", including null, hides the agreement row, the save button and
        // the tip together.
        int visibility = "1".equals(showSaveBtnBean.getIsShowSaveButton()) ? View.VISIBLE : View.GONE;
        llAgreement.setVisibility(visibility);
        tvSave.setVisibility(visibility);
        tvTip.setVisibility(visibility);
    }

    //门诊病历 showFlag "1"显示
    public void getOutHealingInfo(OutHealingInfoBean outHealingInfoBean) {
        outHealingInfo = outHealingInfoBean;
        // The bean is stored even when the row stays hidden. The row appears only for showFlag
        // "1".
        rlOutPatients.setVisibility("1".equals(outHealingInfoBean.getShowFlag()) ? View.VISIBLE : View.GONE);
    }

    //网络出错
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtil.showMessage(responeThrowable.message);
    }

    /**
     * Opens the lab report with the visit ids, the item's lab number and report date, and the item
     * description under both "title" and "titleName". The patient name and id number are added
     * only once userInfo has arrived.
     */
    private void toLisInfo(LookBLDetailBean.RisListBean.DcListBean item) {
        Intent intent = new Intent(this, LookLisInfoActivity.class);
        intent.putExtra("admId", admId);
        intent.putExtra("hosId", hosId);
        intent.putExtra("ordLabNo", item.getOrdLabNo());
        intent.putExtra("healthDate", item.getReportDate());
        intent.putExtra("title", item.getOrdItemDesc());
        intent.putExtra("titleName", item.getOrdItemDesc());
        if (userInfo != null) {
            intent.putExtra("name", userInfo.getName());
            intent.putExtra("patIdNo", userInfo.getPatIdNo());
        }
        startActivity(intent);
    }

    /**
     * The exam report screen gets only the visit ids and the item's lab number.
     */
    private void toRisInfo(LookBLDetailBean.RisListBean.DcListBean item) {
        Intent intent = new Intent(this, LookRisInfoActivity.class);
        intent.putExtra("admId", admId);
        intent.putExtra("hosId", hosId);
        intent.putExtra("ordLabNo", item.getOrdLabNo());
        startActivity(intent);
    }

    /**
     * 检验、检查单列表
     */
    private class DcListAdapter extends BaseAdapter {
        /**
         * The same list object the activity fills, so a notifyDataSetChanged call is enough to
         * show new rows.
         */
        private final List<LookBLDetailBean.RisListBean.DcListBean> list;

        DcListAdapter(List<LookBLDetailBean.RisListBean.DcListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids do not stay with items when the list is
            // refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, without a holder, so every bind looks up its five
            // text views again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_lis_item, parent, false);
            }
            // All five fields are set on every bind, so a reused row never keeps the previous
            // item's text.
            LookBLDetailBean.RisListBean.DcListBean bean = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_ordItemDesc)).setText(bean.getOrdItemDesc());
            ((TextView) convertView.findViewById(R.id.tv_reportStatus)).setText(bean.getReportStatus());
            ((TextView) convertView.findViewById(R.id.tv_recDeparment)).setText(bean.getReportUser());
            ((TextView) convertView.findViewById(R.id.tv_ordStartTime)).setText(bean.getReportTime());
            ((TextView) convertView.findViewById(R.id.tv_ordStartDate)).setText(bean.getReportDate());
            return convertView;
        }
    }
}
