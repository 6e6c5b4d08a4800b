/*
 * Lets the current user set a new password without giving the old one. Tapping the toolbar's "确定"
 * label runs onClick, which checks both fields. It then builds a RequestContext with REQUEST_RESET
 * and a map holding the user id and new password, and hands it to ResetPresenter. The presenter
 * calls back resetResult, which closes the screen, or onNetworkError, which shows the error
 * message.
 */
package com.ixveren.view.mine.reset;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ytx.ToastUtil;

import java.util.HashMap;
import java.util.Map;

@RequiresPresenter(ResetPresenter.class)
public class ResetPwdActivity extends BaseToolbarActivity<ResetPresenter> {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_new_password)
    EditText etConfirmNewPassword;
    @BindView(R.id.activity_add_medical_records)
    LinearLayout activityAddMedicalRecords;
    /**
     * Both are read from the fields again on each confirm tap.
     */
    private String password;
    private String confirm_new;

    @Override
    protected void initView() {
        getTvTitle().setText("重置密码");
        // The right-hand toolbar text acts as the submit button; its clicks reach onClick.
        tvRight.setText("确定");
        tvRight.setTextColor(Color.parseColor("#47B04B"));
    }

    /**
     * The response text is not read; any success simply closes the screen.
     */
    public void resetResult(String result) {
        finish();
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }

    @Override
    protected void initBeforeSetContentData() {

    }


    @Override
    protected boolean isBack() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                password = etNewPassword.getText().toString();
                confirm_new = etConfirmNewPassword.getText().toString();
                // Only the length is checked: "12345" or an empty field is rejected, while any
                // input of 6 or more characters passes.
                if (password.length() < 6) {
                    Toast.makeText(getApplicationContext(),"请输入6位新密码",Toast.LENGTH_SHORT).show();
                    etNewPassword.setFocusable(true);
                    etNewPassword.setFocusableInTouchMode(true);
                    etNewPassword.requestFocus();
                    return;
                }
                if (confirm_new.length() < 6) {
                    Toast.makeText(getApplicationContext(),"请再次输入6位新密码",Toast.LENGTH_SHORT).show();
                    etConfirmNewPassword.setFocusable(true);
                    etConfirmNewPassword.setFocusableInTouchMode(true);
                    etConfirmNewPassword.requestFocus();
                    return;
                }
                // The two inputs are compared exactly, with no trimming, so "123456 " and "123456"
                // differ; on a mismatch focus goes back to the first field.
                if (!password.equals(confirm_new)) {
                    Toast.makeText(getApplicationContext(),"两次输入密码不一致",Toast.LENGTH_SHORT).show();
                    etNewPassword.setFocusable(true);
                    etNewPassword.setFocusableInTouchMode(true);
                    etNewPassword.requestFocus();
                    return;
                }
                // REQUEST_RESET selects the call that ResetPresenter registered under the same id.
                RequestContext context = new RequestContext(REQUEST_RESET);
                Map<String, Object> map = new HashMap<String, Object>();
                // The "userId" and "newPwd" entries are the value map that the presenter passes to
                // the reset call.
                map.put("userId",getMyApplication().getCurrUserICare().getId());
                map.put("newPwd",password);
                context.setValueMap(map);
                getPresenter().request(context);
                break;
        }
    }

    /**
     * Shared with ResetPresenter as the id of the reset request.
     */
    public static final int REQUEST_RESET = 1;
    @Override
    protected int getLayout() {
        return R.layout.activity_reset_pwd;
    }
}
