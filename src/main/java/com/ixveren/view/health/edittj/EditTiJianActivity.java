/*
 * Lets the user edit the date and place of one existing record identified by the dossierId extra,
 * where the place is either a hospital picked from a server search or an institution typed by
 * hand. setDefaultData prefills the form from intent extras, and two toggles switch which of the
 * two place fields is active. saveData checks the active field and sends a QEQUEST_UPDATE_TIJIAN
 * request through EditTiJianPresenter, which answers with saveResult or onNetworkError. The
 * hospital search runs in a dialog whose text watcher sends QEQUEST_SEARCH_HOS requests, and the
 * results are put into mListHospital for the dialog's adapter.
 */
package com.ixveren.view.health.edittj;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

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
import com.ixveren.bean.SearchHospital;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.health.addbl.SelectDiaryHospitalAdapter;
import com.ixveren.view.health.tjdetail.TiJianDetailActivity;
import com.ytx.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The presenter named here reports back through getSearchHos, saveResult and onNetworkError, so
 * these methods must keep their signatures.
 */
@RequiresPresenter(EditTiJianPresenter.class)
public class EditTiJianActivity extends BaseToolbarActivity<EditTiJianPresenter> {
    /**
     * The bound fields below are filled in by EditTiJianActivity_ViewBinding and set back to null
     * by its unbind.
     */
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
    @BindView(R.id.cb_hospial)
    ToggleButton cbHospial;
    @BindView(R.id.ll_visit_hospital)
    LinearLayout llVisitHospital;

    /**
     * This is an EditText: it holds the typed institution name while cbJigou is on, and it is made
     * unfocusable while cbHospial is on.
     */
    @BindView(R.id.tv_visit_department)
    EditText tvVisitDepartment;
    @BindView(R.id.cb_jigou)
    ToggleButton cbJigou;
    @BindView(R.id.ll_visit_department)
    LinearLayout llVisitDepartment;
    /**
     * Search results for the hospital dialog; they are cleared and refilled in place, and the
     * adapter is then notified.
     */
    private List<SearchHospital> mListHospital = new ArrayList<>();
    public AlertDialog dialog;
    /**
     * Search box of the most recent dialog, set again each time showSelectHospital runs.
     */
    private EditText et_hospital;
    /**
     * Sent as hosId: it comes from the hosId extra or a dialog pick, and is set to an empty string
     * whenever an institution is saved.
     */
    private String selectHospitalId;
    /**
     * Request ids that the presenter registers; each one selects a network call and its callbacks.
     */
    public static final int QEQUEST_SEARCH_HOS = 1;
    public static final int QEQUEST_UPDATE_TIJIAN = 2;

    /**
     * The extras read on start; saveData overwrites hos and orgType with the values it sends.
     */
    private String dossierId;
    private String date;
    private String hos;
    private String orgType;
    private CustomDatePicker customDatePicker;


    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.edit_tijian_activity;
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("\u7f16\u8f91\u4f53\u68c0\u4fe1\u606f");
        // The prefill runs before the toggle listeners are attached, so its setChecked calls do
        // not fire them and the hospital name from the extras is not cleared.
        setDefaultData();
        tvRight.setText("\u4fdd\u5b58");
        tvRight.setTextColor(Color.parseColor("#47B04B"));
        tvRight.setOnClickListener((v) -> {
            saveData();
        });
        initDatePicker();

        // The hospital and institution toggles are mutually exclusive
        cbHospial.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Unchecking cbJigou here runs that listener's else branch, which also empties
                // tvVisitHospital, so switching to hospital starts with a blank name; its
                // setChecked(true) on the already checked cbHospial fires nothing.
                cbJigou.setChecked(false);
                tvVisitHospital.setHint("\u8bf7\u8f93\u5165");
                tvVisitDepartment.setHint("");
                tvVisitDepartment.setText("");
                tvVisitDepartment.setFocusable(false);
                tvVisitDepartment.setFocusableInTouchMode(false);
            } else {
                // Turning hospital off turns cbJigou on, so the department field opens for typing
                // through both listeners.
                cbJigou.setChecked(true);
                tvVisitHospital.setHint("");
                tvVisitHospital.setText("");
                tvVisitDepartment.setHint("\u8bf7\u8f93\u5165");
                tvVisitDepartment.setFocusableInTouchMode(true);
                tvVisitDepartment.setFocusable(true);
                tvVisitDepartment.requestFocus();
            }
        });
        cbJigou.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbHospial.setChecked(false);
                tvVisitHospital.setHint("");
                tvVisitHospital.setText("");
                tvVisitDepartment.setHint("\u8bf7\u8f93\u5165");
                tvVisitDepartment.setFocusableInTouchMode(true);
                tvVisitDepartment.setFocusable(true);
                tvVisitDepartment.requestFocus();
            } else {
                cbHospial.setChecked(true);
                tvVisitHospital.setHint("\u8bf7\u8f93\u5165");
                tvVisitHospital.setText("");
                tvVisitDepartment.setHint("");
                tvVisitDepartment.setFocusable(false);
                tvVisitDepartment.setFocusableInTouchMode(false);
            }
        });
    }

    private void setDefaultData() {
        dossierId = getIntent().getStringExtra("dossierId");
        date = getIntent().getStringExtra("visitDate");
        hos = getIntent().getStringExtra("hos");
        orgType = getIntent().getStringExtra("orgType");
        // A missing visitDate shows an empty date; otherwise the extra is shown as reformatted by
        // DateUtil.fTime1.
        if (!ToolsUtils.isEmpty(date)) {
            tvVisitDate.setText(DateUtil.fTime1(date));
        } else {
            tvVisitDate.setText("");
        }
        // orgType "1" is a hospital, "2" a physical examination institution
        if ("1".equals(orgType)) {
            cbHospial.setChecked(true);
            cbJigou.setChecked(false);
            // The hosId is kept so that saving without a new pick still sends the original
            // hospital's id.
            tvVisitHospital.setText(hos);
            selectHospitalId = getIntent().getStringExtra("hosId");
        } else if ("2".equals(orgType)) {
            cbHospial.setChecked(false);
            cbJigou.setChecked(true);
            tvVisitDepartment.setText(hos);
            tvVisitDepartment.setFocusableInTouchMode(true);
            tvVisitDepartment.setFocusable(true);
            tvVisitDepartment.requestFocus();
            selectHospitalId ="";

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the field of the active toggle is checked; if it is empty, a toast is shown and nothing
     * is sent.
     */
    public void saveData() {


        if (cbHospial.isChecked()) {
            if (TextUtils.isEmpty(tvVisitHospital.getText().toString())) {
                Toast.makeText(getApplicationContext(), "\u8bf7\u9009\u62e9\u533b\u9662", Toast.LENGTH_SHORT).show();
                return;
            }
            hos = tvVisitHospital.getText().toString();
            orgType="1";
        } else {
            if (TextUtils.isEmpty(tvVisitDepartment.getText().toString())) {
                Toast.makeText(getApplicationContext(), "\u586b\u5199\u4f53\u68c0\u673a\u6784", Toast.LENGTH_SHORT).show();
                return;
            }
            hos = tvVisitDepartment.getText().toString();
            // An institution has no server id, so hosId is sent empty.
            selectHospitalId ="";
            orgType="2";
        }
        RequestContext requestContext = new RequestContext(QEQUEST_UPDATE_TIJIAN);
        Map<String, Object> map = new HashMap<>();
        map.put("healthPhysicalId", dossierId);
        // The date goes out as displayed: either the reformatted extra, or the date part from the
        // picker, or empty if neither was set.
        map.put("physicalDate", tvVisitDate.getText().toString());
        map.put("hosId", selectHospitalId);
        map.put("hosName", hos);
        map.put("orgType", orgType);

        requestContext.setValueMap(map);
        // The reply arrives in saveResult, or in onNetworkError on failure.
        getPresenter().request(requestContext);

    }
    /**
     * The returned bean is not read; the static flag is set before finish so the detail screen can
     * see it when it resumes.
     */
    public void saveResult(AddOrUpdateBingLiResultBean bean){
        TiJianDetailActivity.isRefresh=true;
        finish();
    }
    @OnClick({R.id.ll_visit_date, R.id.ll_visit_hospital, R.id.ll_visit_department})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_visit_date:
                // The tag was set to today's date in initDatePicker, so the picker opens on today.
                customDatePicker.show(tvVisitDate.getTag().toString());
                break;
            case R.id.ll_visit_hospital:
                // Without a hospital toggle, a tap on the hospital row does nothing, because that
                // name comes only from the dialog.
                if (cbHospial.isChecked()) {

                    showSelectHospital();
                }
                break;
        }
    }
    /**
     * Created again for each dialog in showSelectHospital; getSearchHos notifies whichever one is
     * current.
     */
    private SelectDiaryHospitalAdapter sla;

    private void searchHos(String s) {
        RequestContext requestContext = new RequestContext(QEQUEST_SEARCH_HOS);
        // The typed text travels in the desc of the request context, and the presenter reads it
        // from there.
        requestContext.setDesc(s);
        getPresenter().request(requestContext);
    }

    public void getSearchHos(List<SearchHospital> searchHospitals) {
        // The results replace the old ones instead of being appended, so each keystroke shows only
        // the matches for the latest text.
        mListHospital.clear();
        mListHospital.addAll(searchHospitals);
        sla.notifyDataSetChanged();
    }

    /**
     * Both requests share this handler, which shows the message carried by the throwable.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        ToastUtil.showMessage(responeThrowable.message);

    }

    private void initDatePicker() {
        // The picker range runs from 1900-01-01 00:00 up to this moment, so future dates cannot be
        // chosen.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        tvVisitDate.setTag(date.split(" ")[0]);
        // The callback keeps only the text before the first space, which drops the time part of
        // the picked value.
        customDatePicker = new CustomDatePicker(this, dateStr -> tvVisitDate.setText(dateStr.split(" ")[0]), "1900-01-01 00:00", date);
        // Only the date is picked, without hours and minutes
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
    }


    public void showSelectHospital() {
        // A new dialog and adapter are built on every tap, while mListHospital is kept, so earlier
        // results show until the user types.
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_select_diary_hospital, null);
        dialog.setView(view);
        dialog.show();
        RecyclerView rv_addBingli_hospital = (RecyclerView) view.findViewById(R.id.rv_diary_hospital);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_diary_selhos_cancel);
        et_hospital = (EditText) view.findViewById(R.id.et_diary_hosname);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_addBingli_hospital.setLayoutManager(mLayoutManager);
        sla = new SelectDiaryHospitalAdapter(android.R.layout.simple_list_item_1, mListHospital);
        rv_addBingli_hospital.setAdapter(sla);
        tv_cancel.setOnClickListener((v) -> {
            dialog.dismiss();
        });
        sla.setOnItemClickListener((adapter1, view1, position) -> {
            // The position indexes mListHospital, which is the list the adapter was given.
            SearchHospital sh = mListHospital.get(position);
            tvVisitHospital.setText(sh.hosName);
            selectHospitalId = sh.hosId;
            dialog.dismiss();
        });
        et_hospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change of the text, including deletion, clears the list and may start a
                // new search.
                initHospitalData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * An empty box empties the list without a request; any other text is sent to searchHos, and
     * its results arrive later in getSearchHos.
     */
    public void initHospitalData() {
        mListHospital.clear();
        if (TextUtils.isEmpty(et_hospital.getText().toString())) {
            sla.notifyDataSetChanged();
        } else {
            searchHos(et_hospital.getText().toString());
        }

    }
}
