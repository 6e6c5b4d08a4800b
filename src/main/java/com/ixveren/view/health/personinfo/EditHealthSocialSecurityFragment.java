/*
 * Edits the social-security part of a health person-info record inside
 * EditHealthPersonInfoActivity: the insurance category, the insurance number, the disability
 * certificate number and the health card number. newInstance packs the record and a user id into
 * arguments, and onCreate unpacks them. onCreateView binds the views and fills them from the
 * record when the user id is present. The category is picked from a dialog built on the activity's
 * allDictBean, and either card number can be filled by scanning with CaptureActivity once
 * permission is granted. saveHealthSocial copies the current values into the activity's own
 * record, so the activity sees edits only after calling it.
 */
package com.ixveren.view.health.personinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.HealthInfoSelectDialog;
import com.ixveren.bean.HealthPersonalInfoBean;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.List;

public class EditHealthSocialSecurityFragment extends Fragment {
    @BindView(R.id.tv_baoxianleibie)
    TextView tvBaoxianleibie;
    @BindView(R.id.et_baoxianhaoma)
    EditText etBaoxianhaoma;
    @BindView(R.id.iv_baoxian_scanner)
    ImageView ivBaoxianScanner;
    @BindView(R.id.et_canjizheng)
    EditText etCanjizheng;
    @BindView(R.id.et_jiankangkahao)
    EditText etJiankangkahao;
    @BindView(R.id.iv_jiankangka_scanner)
    ImageView ivJiankangkaScanner;
    /**
     * Host activity, set in onAttach. The cast there means any other host throws
     * ClassCastException, and the activity's record and dictionary data are read and written
     * directly.
     */
    EditHealthPersonInfoActivity ctx;
    HealthInfoSelectDialog hsd;
    UserInfo mUser;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "basicInfo";
    private static final String ARG_PARAM2 = "personalInfoUserId";

    private HealthPersonalInfoBean healthPersonalInfoBean;
    String personInfoUserId;
    /**
     * Code of the chosen insurance category, kept apart from the description text shown in the
     * view. It starts empty, is loaded in initHealthRecord and is replaced when a category is
     * picked in showData.
     */
    private String insuranceType = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = (EditHealthPersonInfoActivity) context;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EditHealthSocialSecurityFragment.
     */
    public static EditHealthSocialSecurityFragment newInstance(HealthPersonalInfoBean healthPersonalInfoBean,String personInfoUserId) {
        EditHealthSocialSecurityFragment fragment = new EditHealthSocialSecurityFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, healthPersonalInfoBean);
        // The user id is stored as a Serializable but read back with getString in onCreate, which
        // works because the stored object is a String.
        args.putSerializable(ARG_PARAM2, personInfoUserId);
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
        View view = inflater.inflate(R.layout.health_social_security_fragment, container, false);
        // A clickable root consumes touches on its empty areas, so they do not reach views lying
        // under the fragment.
        view.setClickable(true);
        // Binding has to come before initHealthRecord, which writes into the bound fields.
        ButterKnife.bind(this, view);
        mUser = getCurrUserICare();
        initHealthRecord();
        return view;
    }

    public void initHealthRecord() {
        // With an empty user id nothing is loaded: the fields keep their layout defaults and
        // insuranceType stays empty.
        if(ToolsUtils.isEmpty(personInfoUserId)) return;
        // The code goes to insuranceType while the view shows only the description, so saving
        // writes the code rather than the shown text.
        insuranceType = healthPersonalInfoBean.getInsuranceType();
        etCanjizheng.setText(healthPersonalInfoBean.getDisabilityNo());
        etJiankangkahao.setText(healthPersonalInfoBean.getHealthCardNo());
        tvBaoxianleibie.setText(healthPersonalInfoBean.getInsuranceTypeDesc());
        etBaoxianhaoma.setText(healthPersonalInfoBean.getInsuranceNo());
    }

    public void saveHealthSocial(){
        // Writes to the activity's record, not the fragment's argument copy. Text is saved as
        // typed, empty strings included.
        ctx.healthPersonalInfoBean.setInsuranceType(insuranceType);
        ctx.healthPersonalInfoBean.setInsuranceNo(etBaoxianhaoma.getText().toString());
        ctx.healthPersonalInfoBean.setDisabilityNo(etCanjizheng.getText().toString());
        ctx.healthPersonalInfoBean.setHealthCardNo(etJiankangkahao.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected MyApplication getMyApplication() {
        return (MyApplication) ctx.getApplicationContext();
    }

    /**
     * 当前登录用户(iCare)
     */
    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    /**
     * Clicks on the three EditText fields reach this handler but are ignored. Request code 0 marks
     * the insurance card scan and 1 the health card scan, and onActivityResult matches them again.
     */
    @OnClick({R.id.tv_baoxianleibie, R.id.et_baoxianhaoma, R.id.iv_baoxian_scanner, R.id.et_canjizheng, R.id.et_jiankangkahao, R.id.iv_jiankangka_scanner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_baoxianleibie:
                showData(tvBaoxianleibie, "baoxianleibie", R.id.health_info_baoxianleibie);
                break;
            case R.id.et_baoxianhaoma:
                break;
            case R.id.iv_baoxian_scanner:
                openCamera("授权通过后，方便识别用户社保卡上的信息。", 0);
                break;
            case R.id.et_canjizheng:
                break;
            case R.id.et_jiankangkahao:
                break;
            case R.id.iv_jiankangka_scanner:
                openCamera("授权通过后，方便识别用户居民健康卡上的信息。", 1);
                break;
        }
    }

    /**
     * The interceptor shows the tip for the camera and storage request. The scanner opens only
     * when all is true, meaning every requested permission was granted, and its result returns to
     * this fragment under code.
     */
    private void openCamera(String tip, int code) {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(tip))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(ctx, CaptureActivity.class);
                            startActivityForResult(intent, code);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionHelper.onDeny(ctx, permissions, never);
                    }
                });
    }

    /**
     * The dialog opens preselected with the view's current text. Its callback always writes the
     * chosen content into textView, but only the insurance category type also updates
     * insuranceType.
     */
    public void showData(final TextView textView, String type, int resource) {
        hsd = new HealthInfoSelectDialog(ctx, (content, insuranceType) -> {
            if ("baoxianleibie".equals(type)) {
                EditHealthSocialSecurityFragment.this.insuranceType = insuranceType;
            }
            textView.setText(content);
        }, type, ctx.allDictBean);
        hsd.show(textView.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without a result Intent the fields are left unchanged.
        if(data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // The scanned text is read from the "result" extra. Code 0 fills the insurance number,
        // code 1 fills the health card number, and any other code is ignored.
        String result = bundle.getString("result");
        switch (requestCode) {
            case 0: //扫描社保卡
                etBaoxianhaoma.setText(result);
                break;
            case 1: //扫描居民健康卡
                etJiankangkahao.setText(result);
                break;
        }
    }

}
