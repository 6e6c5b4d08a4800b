/*
 * Edits the visit date, hospital and department of one record. The initial values arrive as intent
 * extras, and the user changes them through a date picker and two search dialogs. Typing in a
 * dialog sends a search through the presenter. The presenter calls getSearchHos or getSearchDep,
 * which refill lists that the dialog adapters share. Save checks the three displayed values and
 * sends them with the chosen ids as an update request, and saveResult closes the screen when it
 * succeeds.
 */
package com.ixveren.view.health.editbl;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DateUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.AddOrUpdateBingLiResultBean;
import com.ixveren.bean.SearchDiaryDepartment;
import com.ixveren.bean.SearchHospital;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.health.addbl.SelectDiaryDepartmentAdapter;
import com.ixveren.view.health.addbl.SelectDiaryHospitalAdapter;
import com.ixveren.view.health.bldetail.BingLiDetailActivity;
import com.ytx.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The annotation and the generic parameter both name the presenter that getPresenter() returns,
 * and the QEQUEST_ constants below are the ids it registers.
 */
@RequiresPresenter(EditBingLiVisitInfoPresenter.class)
public class EditBingliVisitInfoActivity extends BaseToolbarActivity<EditBingLiVisitInfoPresenter> {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    @BindView(R.id.ll_visit_date)
    LinearLayout llVisitDate;
    @BindView(R.id.tv_visit_hospital)
    TextView tvVisitHospital;
    @BindView(R.id.ll_visit_hospital)
    LinearLayout llVisitHospital;
    @BindView(R.id.tv_visit_department)
    TextView tvVisitDepartment;
    @BindView(R.id.ll_visit_department)
    LinearLayout llVisitDepartment;
    private CustomDatePicker customDatePicker;
    private String dossierId;
    /**
     * The date, hos and department fields are only copied from the intent for display. saveData
     * reads these values back from the TextViews, so later picks need not update these fields.
     */
    private String date;
    private String hos;
    private String department;
    private String oldHospitalId;//旧的医院Id
    /**
     * Set from the intent, from a picked department, or to null when a typed department name is
     * used. It is sent unchanged on save.
     */
    private String departmentId;
    /**
     * Both lists are the same objects that the dialog adapters are built on, so results must be
     * written into them with clear and addAll, never by assigning a new list.
     */
    private List<SearchHospital> mListHospital = new ArrayList<>();
    private List<SearchDiaryDepartment> mListDiaryDepart = new ArrayList<>();
    /**
     * These ids must match the keys the presenter registers, or a request reaches no producer.
     */
    public static final int QEQUEST_SEARCH_HOS = 1;
    public static final int QEQUEST_SEARCH_DEP = 2;
    public static final int QEQUEST_UPDATE_BINGLI = 3;
    private SelectDiaryDepartmentAdapter selectDiaryDepartmentAdapter;
    /**
     * The hospital and department dialogs share this field, so it points only at the latest dialog
     * shown, and its dismiss calls close that one.
     */
    public AlertDialog dialog;
    private EditText et_depart;
    private SelectDiaryHospitalAdapter selectDiaryHospitalAdapter;
    private EditText et_hospital;

    @Override
    protected int getLayout() {
        return R.layout.edit_bingli_visit_info_activity;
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
        getTvTitle().setText("编辑就诊信息");
        setDefaultData();
        initDatePicker();
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(Color.parseColor("#47B04B"));
        tvRight.setOnClickListener(v -> {
            saveData();
        });
    }

    private void setDefaultData() {
        dossierId = getIntent().getStringExtra("dossierId");
        date = getIntent().getStringExtra("visitDate");
        hos = getIntent().getStringExtra("hos");
        // selectHospitalId starts as the record's hospital, so saving without a new pick sends the
        // old hosId. oldHospitalId starts with that value and holds the last chosen hospital for the
        // change check when a hospital is chosen.
        selectHospitalId = oldHospitalId = getIntent().getStringExtra("hosId");
        department = getIntent().getStringExtra("dep");
        departmentId = getIntent().getStringExtra("depId");
        // When ToolsUtils reports the visitDate extra empty, the field ends up blank, and saveData
        // stops at the date prompt until a date is picked.
        tvVisitDate.setText(DateUtil.fTime1(date));
        if (!ToolsUtils.isEmpty(date)) {
            tvVisitDate.setText(DateUtil.fTime1(date));
        } else {
            tvVisitDate.setText("");
        }
        tvVisitHospital.setText(hos);
        tvVisitDepartment.setText(department);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The checks run in order date, hospital, department, and the first empty one shows its toast
     * and returns. Names and date come from the displayed text, while the ids come from fields.
     * For example, after the footer's custom entry the map carries the typed department name with
     * departmentId null.
     */
    public void saveData() {
        if (TextUtils.isEmpty(tvVisitDate.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tvVisitHospital.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tvVisitDepartment.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请选择科室", Toast.LENGTH_SHORT).show();
            return;
        }
        // 请求接口更新修改就诊信息
        RequestContext context = new RequestContext(QEQUEST_UPDATE_BINGLI);
        Map<String, Object> map = new HashMap<>();
        map.put("healthDossierId", dossierId);
        map.put("healingDate", tvVisitDate.getText().toString());
        // selectHospitalId is the record's own hosId unless a hospital was picked in the dialog.
        map.put("hosId", selectHospitalId);
        map.put("hosName", tvVisitHospital.getText().toString());
        map.put("departmentId", departmentId);
        map.put("department", tvVisitDepartment.getText().toString());
        context.setValueMap(map);
        getPresenter().request(context);
    }

    /**
     * The response body is not read. Setting the static flag asks BingLiDetailActivity to reload,
     * and finish returns to it.
     */
    public void saveResult(AddOrUpdateBingLiResultBean addOrUpdateBingLiResultBean) {
        BingLiDetailActivity.isRefresh = true;
        finish();
    }

    @OnClick({R.id.ll_visit_date, R.id.ll_visit_department,R.id.ll_visit_hospital})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_visit_department:
                //科室
                showSelectDepartment();
                break;
            case R.id.ll_visit_date:
                //日期
                customDatePicker.show(tvVisitDate.getTag().toString());
                break;
            case R.id.ll_visit_hospital:
                //医院
                showSelectHospital();
                break;
            default:
                break;

        }
    }
    /**
     * The picker range ends at the current minute, so no future date can be chosen. The callback
     * keeps only the text before the space, so a value of the form yyyy-MM-dd HH:mm is displayed
     * and saved as yyyy-MM-dd.
     */
    private void initDatePicker() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date());

        tvVisitDate.setTag(now.split(" ")[0]);

        customDatePicker = new CustomDatePicker(this, dateString -> {
            tvVisitDate.setText(dateString.split(" ")[0]);
        }, "1900-01-01 00:00", now); // 只保留选中的日期
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }
    //选择医院
    public void showSelectHospital() {
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_select_diary_hospital, null);
        dialog.setView(view);
        dialog.show();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_diary_hospital);
        TextView tv_hos_cancel = (TextView) view.findViewById(R.id.tv_diary_selhos_cancel);
        et_hospital = (EditText) view.findViewById(R.id.et_diary_hosname);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //填充医院
        selectDiaryHospitalAdapter = new SelectDiaryHospitalAdapter(android.R.layout.simple_list_item_1, mListHospital);
        recyclerView.setAdapter(selectDiaryHospitalAdapter);
        //点击取消
        tv_hos_cancel.setOnClickListener(v -> dialog.dismiss());
        //选择一项
        selectDiaryHospitalAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The position indexes mListHospital directly, which holds because the adapter
            // displays that same list.
            SearchHospital searchHospital = mListHospital.get(position);
            tvVisitHospital.setText(searchHospital.hosName);
            //记录选择的医院的Id
            selectHospitalId = searchHospital.hosId;
            // The pick is compared with the last chosen hospital, first the record's original one. A
            // different hospital empties the department text, so save stops until a department is
            // chosen again.
            if (!selectHospitalId.equals(oldHospitalId)) {
                tvVisitDepartment.setText("");
            }
            oldHospitalId = selectHospitalId;
            dialog.dismiss();
        });
        //输入框监听
        et_hospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initHospitalData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
    /**
     * The list is cleared before either branch. Empty input only redraws the empty list. Otherwise
     * the list stays empty until getSearchHos refills it with the response.
     */
    public void initHospitalData() {
        mListHospital.clear();
        if (TextUtils.isEmpty(et_hospital.getText().toString())) {
            selectDiaryHospitalAdapter.notifyDataSetChanged();
        } else {
            searchHos(et_hospital.getText().toString());
        }
    }
    /**
     * Also scopes the department search in initDepartData, so departments come from the last
     * picked hospital, or the record's one if none was picked.
     */
    private String selectHospitalId;

    /**
     * The query goes in desc, which the presenter's hospital producer reads.
     */
    private void searchHos(String hosName) {
        RequestContext context = new RequestContext(QEQUEST_SEARCH_HOS);
        context.setDesc(hosName);
        getPresenter().request(context);
    }

    private void searchDep(String hosId, String depName) {
        RequestContext context = new RequestContext(QEQUEST_SEARCH_DEP);
        context.setDesc(depName);
        context.setHosId(hosId);
        getPresenter().request(context);
    }
    /**
     * Called with the search response. It replaces the contents of the shared list in place and
     * redraws. The adapter exists here because department searches are only started from the
     * dialog that creates it.
     */
    public void getSearchDep(List<SearchDiaryDepartment> searchDiaryDepartments) {
        mListDiaryDepart.clear();
        mListDiaryDepart.addAll(searchDiaryDepartments);
        selectDiaryDepartmentAdapter.notifyDataSetChanged();
    }

    public void getSearchHos(List<SearchHospital> mList) {
        mListHospital.clear();
        mListHospital.addAll(mList);
        selectDiaryHospitalAdapter.notifyDataSetChanged();
    }

    //选择科室
    public void showSelectDepartment() {
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_select_diary_department, null);
        dialog.setView(view);
        dialog.show();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_diary_depart);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_diary_seldepart_cancel);
        et_depart = (EditText) view.findViewById(R.id.et_diary_department);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //填充department
        selectDiaryDepartmentAdapter = new SelectDiaryDepartmentAdapter(android.R.layout.simple_list_item_1, mListDiaryDepart);
        recyclerView.setAdapter(selectDiaryDepartmentAdapter);
        //新增自定义封装的footview
        selectDiaryDepartmentAdapter.addFooterView(getFootView(recyclerView));
        //点击取消
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        //选择一项
        selectDiaryDepartmentAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // As with hospitals, the position maps straight into the shared mListDiaryDepart.
            SearchDiaryDepartment searchDiaryDepartment = mListDiaryDepart.get(position);
            tvVisitDepartment.setText(searchDiaryDepartment.dailyName);
            //记录选择的科室的Id
            departmentId = searchDiaryDepartment.deptId;
            dialog.dismiss();
        });
        //输入框监听
        et_depart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initDepartData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Shared by all three requests, so a failed search and a failed save both show only the error
     * message.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        ToastUtil.showMessage(e.message);
    }

    /**
     * The view is inflated against the RecyclerView without attaching it, so it gets that parent's
     * layout params but the adapter adds it as a footer. The click reads et_depart, which
     * showSelectDepartment points at the current dialog's input.
     */
    public View getFootView(RecyclerView recyclerView) {
        View foot = LayoutInflater.from(this).inflate(R.layout.department_footview, recyclerView, false);
        View tv_add_department = foot.findViewById(R.id.tv_add_department);
        tv_add_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接使用输入的科室名，不关联科室Id
                tvVisitDepartment.setText(et_depart.getText().toString());
                // A null id marks a free-text department, and saveData sends it as departmentId
                // null beside the typed name.
                departmentId = null;
                dialog.dismiss();
            }
        });

        return foot;
    }
    /**
     * This works like initHospitalData, but the search is scoped to selectHospitalId.
     */
    public void initDepartData() {
        mListDiaryDepart.clear();
        if (TextUtils.isEmpty(et_depart.getText().toString())) {
            selectDiaryDepartmentAdapter.notifyDataSetChanged();
        } else {
            searchDep(selectHospitalId, et_depart.getText().toString());
        }
    }
}
