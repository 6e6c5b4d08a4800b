/*
 * Edits the blood type, allergy, disease history, family history and disability entries of a
 * person record owned by EditHealthPersonInfoActivity. onCreate unpacks the record and user id,
 * onCreateView binds the views and loads the record's codes and names. Each label click opens a
 * HealthInfoSelectDialog whose callback updates one code field and the label. saveBasicCondition
 * copies the codes back into the host activity's bean. For the three history entries, code "99"
 * shows an edit row whose text becomes the saved name.
 */
package com.ixveren.view.health.personinfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.HealthInfoSelectDialog;
import com.ixveren.bean.HealthPersonalInfoBean;

public class EditHealthBasicConditionFragment extends Fragment {

    @BindView(R.id.tv_xuexing)
    TextView tvXuexing;
    @BindView(R.id.tv_yaowuguomin)
    TextView tvYaowuguomin;
    @BindView(R.id.tv_jiwangjibing)
    TextView tvJiwangjibing;
    @BindView(R.id.tv_jiazushi)
    TextView tvJiazushi;
    @BindView(R.id.tv_canjiqingkuang)
    TextView tvCanjiqingkuang;
    @BindView(R.id.et_guominshi)
    EditText etGuominshi;
    @BindView(R.id.et_jiwangjibing)
    EditText etJiwangjibing;
    @BindView(R.id.et_jiazushi)
    EditText etJiazushi;
    @BindView(R.id.ll_jibingshi)
    LinearLayout llJibingshi;
    @BindView(R.id.ll_jiazushi)
    LinearLayout llJiazushi;
    @BindView(R.id.ll_canji)
    LinearLayout llCanJi;
    @BindView(R.id.et_canji)
    EditText etCanji;
    @BindView(R.id.ll_guominshi)
    LinearLayout llGuominshi;

    SQLiteDatabase db;
    /**
     * Host activity, set in onAttach. It supplies the dictionary for the dialogs and receives the
     * saved values.
     */
    EditHealthPersonInfoActivity ctx;
    /**
     * Currently selected dictionary codes. They are seeded from the record, replaced by dialog
     * picks and written out by saveBasicCondition. They stay "" if initBasicCondition returns
     * early.
     */
    private String bloodTypeCode = "";
    private String allergyHistoryCode = "";
    private String diseaseHistoryCode = "";
    private String familyHistoryCode = "";
    private String disabilityCode = "";
    private HealthPersonalInfoBean healthPersonalInfoBean;
    UserInfo mUser;

    /**
     * When this is empty, initBasicCondition loads nothing.
     */
    String personInfoUserId;

    private static final String ARG_PARAM1 = "basicInfo";
    private static final String ARG_PARAM2 = "personalInfoUserId";


    Unbinder unbinder;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        ctx = (EditHealthPersonInfoActivity) context;
    }

    public static EditHealthBasicConditionFragment newInstance(HealthPersonalInfoBean healthPersonalInfoBean, String personalInfoUserId) {
        EditHealthBasicConditionFragment fragment = new EditHealthBasicConditionFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, healthPersonalInfoBean);
        // The id is stored with putSerializable but read back with getString. This works because
        // the stored object is itself a String.
        args.putSerializable(ARG_PARAM2, personalInfoUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            healthPersonalInfoBean = (HealthPersonalInfoBean) getArguments().getSerializable(ARG_PARAM1);
            personInfoUserId = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.health_basic_condition_fragment, container, false);

        // Binding must happen before initBasicCondition, because that method writes into the bound
        // views.
        unbinder = ButterKnife.bind(this, v);


        mUser = getCurrUserICare();

        initBasicCondition();

        return v;
    }

    /**
     * Returns the tag stored under key as a string, first storing "" when there is none, so the
     * result is never null. Example: a label never picked returns "". After showEditOrNot tags it
     * with code "99", the same call returns "99".
     */
    public String isNull(TextView tv, int key) {
        if (tv.getTag(key) == null) {
            tv.setTag(key, "");
        }
        return tv.getTag(key).toString();
    }

    public void initBasicCondition() {
        // The record is dereferenced only past this check, so it must be non-null whenever the
        // user id is non-empty.
        if(ToolsUtils.isEmpty(personInfoUserId)){
            return;
        }

        bloodTypeCode = healthPersonalInfoBean.getBloodTypeCode();
        allergyHistoryCode = healthPersonalInfoBean.getAllergyHistoryCode();
        diseaseHistoryCode = healthPersonalInfoBean.getDiseaseHistoryCode();
        familyHistoryCode = healthPersonalInfoBean.getFamilyHistoryCode();
        disabilityCode = healthPersonalInfoBean.getDisabilityCode();

        // The labels always get the names. For a "99" entry the free text therefore appears both
        // in the label and in its edit field.
        tvXuexing.setText(healthPersonalInfoBean.getBloodTypeName());
        tvYaowuguomin.setText(healthPersonalInfoBean.getAllergyHistoryName());
        tvJiwangjibing.setText(healthPersonalInfoBean.getDiseaseHistoryName());
        tvJiazushi.setText(healthPersonalInfoBean.getFamilyHistoryName());
        tvCanjiqingkuang.setText(healthPersonalInfoBean.getDisabilityName());

        // Code "99" means the name is free text, shown in the edit field
        if("99".equals(allergyHistoryCode)){
            etGuominshi.setText(healthPersonalInfoBean.getAllergyHistoryName());
            llGuominshi.setVisibility(View.VISIBLE);
        }
        if("99".equals(diseaseHistoryCode)){
            etJiwangjibing.setText(healthPersonalInfoBean.getDiseaseHistoryName());
            llJibingshi.setVisibility(View.VISIBLE);
        }
        if("99".equals(familyHistoryCode)){
            etJiazushi.setText(healthPersonalInfoBean.getFamilyHistoryName());
            llJiazushi.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Writes into the host activity's bean, not this fragment's argument copy, and reads the edit
     * boxes, so views must still be bound. For non-"99" entries only the codes are copied; the
     * bean's names are left as they are.
     */
    public void saveBasicCondition() {
        if("99".equals(allergyHistoryCode)){
            ctx.healthPersonalInfoBean.setAllergyHistoryName(etGuominshi.getText().toString());
        }
        if("99".equals(diseaseHistoryCode)){
            ctx.healthPersonalInfoBean.setDiseaseHistoryName(etJiwangjibing.getText().toString());
        }
        if("99".equals(familyHistoryCode)){
            ctx.healthPersonalInfoBean.setFamilyHistoryName(etJiazushi.getText().toString());
        }
        ctx.healthPersonalInfoBean.setBloodTypeCode(bloodTypeCode);
        ctx.healthPersonalInfoBean.setAllergyHistoryCode(allergyHistoryCode);
        ctx.healthPersonalInfoBean.setDiseaseHistoryCode(diseaseHistoryCode);
        ctx.healthPersonalInfoBean.setFamilyHistoryCode(familyHistoryCode);
        ctx.healthPersonalInfoBean.setDisabilityCode(disabilityCode);

    }


    /**
     * Blood type and disability use a plain pick. The three history labels use showEditOrNot,
     * which also toggles their free-text row.
     */
    @OnClick({R.id.tv_xuexing, R.id.tv_yaowuguomin, R.id.tv_jiwangjibing, R.id.tv_jiazushi, R.id.tv_canjiqingkuang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_xuexing:
                showData(tvXuexing, "xuexing", R.id.health_info_xuexing);
                break;
            case R.id.tv_yaowuguomin:
                showEditOrNot(tvYaowuguomin, "yaowuguomin", R.id.health_info_guominshi, llGuominshi, etGuominshi);
                break;
            case R.id.tv_jiwangjibing:
                showEditOrNot(tvJiwangjibing, "jiwangjibing", R.id.health_info_jibingshi, llJibingshi, etJiwangjibing);
                break;
            case R.id.tv_jiazushi:
                showEditOrNot(tvJiazushi, "jiazushi", R.id.health_info_jiazushi, llJiazushi, etJiazushi);
                break;
            case R.id.tv_canjiqingkuang:
                showData(tvCanjiqingkuang, "canjizhuangkuang", R.id.health_info_canji);
                break;
        }
    }

    /**
     * Holds the most recently opened dialog; each click replaces it.
     */
    HealthInfoSelectDialog healthInfoSelectDialog;

    public void showData(final TextView tv, final String key, int tagKey) {
        // The callback routes the picked code by key, so the key strings here must match those
        // passed from onViewClicked.
        healthInfoSelectDialog = new HealthInfoSelectDialog(ctx, (val, code) -> {
            if ("xuexing".equals(key)) {
                bloodTypeCode = code;
            } else if ("canjizhuangkuang".equals(key)) {
                disabilityCode = code;
            }
            tv.setText(val);
        }, key , ctx.allDictBean);
        healthInfoSelectDialog.show(tv.getText().toString());
    }

    public void showEditOrNot(final TextView tv, final String key,
                              int tagKey, LinearLayout lay_edit, EditText et_text) {
        // Example: picking code "99" for the allergy label sets allergyHistoryCode to "99", tags
        // the label with "99" under tagKey and reveals llGuominshi. Picking any other code hides
        // the row again.
        healthInfoSelectDialog = new HealthInfoSelectDialog(ctx, (val, code) -> {
            if ("yaowuguomin".equals(key)) {
                allergyHistoryCode = code;
            } else if ("jiwangjibing".equals(key)) {
                diseaseHistoryCode = code;
            } else if ("jiazushi".equals(key)) {
                familyHistoryCode = code;
            }
            tv.setTag(tagKey, code);
            tv.setText(val);
            if ("99".equals(code)) {
                lay_edit.setVisibility(View.VISIBLE);

            } else {
                // Hiding the row does not clear its text. Leftover text is harmless because saving
                // checks the code first.
                lay_edit.setVisibility(View.GONE);

            }
        }, key, ctx.allDictBean);
        healthInfoSelectDialog.show(tv.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected MyApplication getMyApplication() {
        // The application context is cast to MyApplication, which supplies the current user.
        return (MyApplication) ctx.getApplicationContext();
    }

    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, so initBasicCondition or saveBasicCondition
        // would then fail on the views.
        unbinder.unbind();
    }


}
