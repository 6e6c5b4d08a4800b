/*
 * Shows a screen where the current user either sets a first password for records or replaces an
 * existing one, chosen by a server check made when the view starts. initView sends the "has
 * password" request, and the presenter answers through hasPwdOrNot, which stores the flag and
 * shows either the first-time panel or the change panel. The confirm tap then checks the visible
 * fields and sends a set or reset request. A success reply reaches setPwdResult, which closes the
 * screen, and a network failure reaches onNetworkError as a toast; the underlined link opens
 * ForgotPasswordActivity instead.
 */
package com.ixveren.view.mine.encryption;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.ForgotPasswordActivity;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.HasPwdOrNotBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ytx.ToastUtil;

import java.util.HashMap;
import java.util.Map;

@RequiresPresenter(EncryptPresenter.class)
public class EncryptActivity extends BaseToolbarActivity<EncryptPresenter> {
    /**
     * 是否有 / 设置 加密信息
     */
    public final static int QEQUEST_HAS_PWD_OR_NOT = 1;
    /**
     * 首次设置 加密信息
     */
    public final static int QEQUEST_SET_PWD = 2;
    /**
     * 输入原 加密 重新设置 加密
     */
    public final static int QEQUEST_SET_PWD_OLD = 3;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.et_former_password)
    EditText etFormerPassword;
    @BindView(R.id.et_confirm_former_password)
    EditText etConfirmFormerPassword;
    @BindView(R.id.ll_former_password)
    LinearLayout llFormerPassword;
    @BindView(R.id.et_change_former_password)
    EditText etChangeFormerPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_new_password)
    EditText etConfirmNewPassword;
    @BindView(R.id.tv_get_password)
    TextView tvGetPassword;
    @BindView(R.id.ll_new_password)
    LinearLayout llNewPassword;
    @BindView(R.id.activity_add_medical_records)
    LinearLayout activityAddMedicalRecords;

    /**
     * Stays false until the server reply arrives, so a confirm tap made before then takes the
     * first-time branch in onClick.
     */
    private boolean hasPwdOrNot;

    /**
     * Holds the new password in the first-time branch but the old password in the change branch,
     * so its meaning depends on hasPwdOrNot.
     */
    private String former;
    /**
     * Read only in the change branch, as the new password sent with the old one.
     */
    private String password;
    private String confirm_former;
    private String confirm_new;

    /**
     * view 初始化
     */
    @Override
    protected void initView() {
        tvRight.setText("确定");
        tvRight.setTextColor(Color.parseColor("#47B04B"));
        tvGetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        // Sent at start so the shown panel follows the server state rather than a layout default.
        requestHasPwdOrNot();

    }

    /**
     * 是否有加密
     */
    protected void requestHasPwdOrNot() {
        RequestContext requestContext = new RequestContext(QEQUEST_HAS_PWD_OR_NOT);
        // The check is made for the user returned by getCurrUserICare, the same id later put under
        // "userId" in the set and reset maps.
        requestContext.setUserId(getMyApplication().getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    /**
     * 设置加密回调
     *
     * @param result
     */
    public void setPwdResult(String result) {
        // Any success reply closes the screen, whatever text it carries; the result string is not
        // read.
        finish();
    }

    /**
     * 是否有 / 设置 加密
     *
     * @param hasPwdOrNotBean
     */
    public void hasPwdOrNot(HasPwdOrNotBean hasPwdOrNotBean) {
        // This flag chooses which field group onClick validates and which request id it sends.
        hasPwdOrNot = hasPwdOrNotBean.isHadSetAPwdOrNot();

        // Only one of the two panels is visible at a time, matching the branch onClick will take.
        if (!hasPwdOrNotBean.isHadSetAPwdOrNot()) {
            getTvTitle().setText("加密");
            tvPrompt.setText("加密后，该病历或体检内容不可见，查看病历或体检时需要输入此密码");
            llFormerPassword.setVisibility(View.VISIBLE);
            llNewPassword.setVisibility(View.GONE);
        } else {
            getTvTitle().setText("重置密码");
            tvPrompt.setText("重置病历或体检报告的密码");
            llFormerPassword.setVisibility(View.GONE);
            llNewPassword.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网络错误
     *
     * @param error
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable error) {
        // Shared failure path for all three requests, since the presenter passes onNetworkError
        // for each.
        ToastUtil.showMessage(error.message);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected int getLayout() {
        // This layout holds both panels; hasPwdOrNot decides which one is shown.
        return R.layout.activity_encrypt_add_password;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @OnClick({R.id.tv_right, R.id.tv_get_password})
    public void onClick(View view) {
        switch (view.getId()) {
            //确定
            case R.id.tv_right:
                // First-time path: two entries of the same password must each be at least six
                // characters and must match.
                if (!hasPwdOrNot) {
                    former = etFormerPassword.getText().toString();
                    confirm_former = etConfirmFormerPassword.getText().toString();

                    // Only a minimum length is checked, so "12345" is rejected while "1234567"
                    // passes.
                    if (former.length() < 6) {
                        Toast.makeText(getApplicationContext(), "请输入6位密码", Toast.LENGTH_SHORT).show();
                        // The field is made focusable before requestFocus so the cursor can move
                        // to the field that failed.
                        etFormerPassword.setFocusable(true);
                        etFormerPassword.setFocusableInTouchMode(true);
                        etFormerPassword.requestFocus();
                        return;
                    }
                    if (confirm_former.length() < 6) {
                        Toast.makeText(getApplicationContext(), "请再次输入6位密码", Toast.LENGTH_SHORT).show();
                        etConfirmFormerPassword.setFocusable(true);
                        etConfirmFormerPassword.setFocusableInTouchMode(true);
                        etConfirmFormerPassword.requestFocus();
                        return;
                    }
                    // Reached only after both lengths pass, so "123456" against "123457" stops
                    // here.
                    if (!former.equals(confirm_former)) {
                        Toast.makeText(getApplicationContext(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                        etFormerPassword.setFocusable(true);
                        etFormerPassword.setFocusableInTouchMode(true);
                        etFormerPassword.requestFocus();
                        return;
                    }

                    // The request id QEQUEST_SET_PWD selects the presenter's setPwd call, which
                    // reads this map through getValueMap.
                    RequestContext requestContext = new RequestContext(QEQUEST_SET_PWD);
                    Map map = new HashMap();
                    map.put("userId", getMyApplication().getCurrUserICare().getId());
                    map.put("pwd", former);
                    requestContext.setValueMap(map);
                    getPresenter().request(requestContext);
                } else {
                    // Change path: old password, new password and its repeat are read from the
                    // second panel's fields.
                    former = etChangeFormerPassword.getText().toString();
                    password = etNewPassword.getText().toString();
                    confirm_new = etConfirmNewPassword.getText().toString();

                    // This first branch has no return, but the else-if chain still keeps the
                    // request from being sent.
                    if (former.length() < 6) {
                        Toast.makeText(getApplicationContext(), "请输入原密码", Toast.LENGTH_SHORT).show();
                        etChangeFormerPassword.setFocusable(true);
                        etChangeFormerPassword.setFocusableInTouchMode(true);
                        etChangeFormerPassword.requestFocus();
                    } else if (password.length() < 6) {
                        Toast.makeText(getApplicationContext(), "请输入6位新密码", Toast.LENGTH_SHORT).show();
                        etNewPassword.setFocusable(true);
                        etNewPassword.setFocusableInTouchMode(true);
                        etNewPassword.requestFocus();
                        return;
                    } else if (confirm_new.length() < 6) {
                        Toast.makeText(getApplicationContext(), "请再次输入6位新密码", Toast.LENGTH_SHORT).show();
                        etConfirmNewPassword.setFocusable(true);
                        etConfirmNewPassword.setFocusableInTouchMode(true);
                        etConfirmNewPassword.requestFocus();
                        return;
                    } else if (!password.equals(confirm_new)) {
                        Toast.makeText(getApplicationContext(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                        etNewPassword.setFocusable(true);
                        etNewPassword.setFocusableInTouchMode(true);
                        etNewPassword.requestFocus();
                        return;
                    } else {

                        // QEQUEST_SET_PWD_OLD selects resetPwdWithOldPwd, which gets the keys
                        // "oldPwd" and "newPwd" along with "userId".
                        RequestContext requestContext = new RequestContext(QEQUEST_SET_PWD_OLD);
                        Map map = new HashMap();
                        map.put("userId", getMyApplication().getCurrUserICare().getId());
                        map.put("oldPwd", former);
                        map.put("newPwd", password);
                        requestContext.setValueMap(map);
                        getPresenter().request(requestContext);
                    }

                }
                break;

            case R.id.tv_get_password:
                // The screen finishes after opening ForgotPasswordActivity, so Back from there
                // does not return to this form.
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                finish();
                break;
        }
    }
}
