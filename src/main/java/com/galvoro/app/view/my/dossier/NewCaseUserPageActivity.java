/*
 * Collects a new member's name, gender and birth date and submits them for the logged-in user.
 * Gender comes from a two-choice dialog and the birth date from DateDialogUtil, and both end up as
 * text views that SubmitData reads back. Submission runs on a background thread. On success the
 * screen returns result code 1 with "result" set to "1", the pair NewCaseUserActivity checks
 * before reloading, and then closes.
 */
package com.galvoro.app.view.my.dossier;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.DateDialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.CaseUserAddSubmit;
import com.galvoro.app.service.IllRecordService;

public class NewCaseUserPageActivity extends LoginIcareFilterActivity {
    private EditText et_user_name;
    private TextView et_user_xb;
    private TextView et_user_birthday;
    private Button btn_modify_submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_user_modify);
        setTitle("新增成员");
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_user_xb = (TextView) findViewById(R.id.et_user_xb);
        et_user_xb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen label is written into the view unchanged, and SubmitData maps exactly
                // these labels to codes.
                final String sexArea[] = new String[]{"男", "女"};
                new AlertDialog.Builder(NewCaseUserPageActivity.this).setTitle("选择性别")
                        .setItems(sexArea, new DialogInterface.OnClickListener() {// 点击监听
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                et_user_xb.setText(sexArea[which]);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        et_user_birthday = (TextView) findViewById(R.id.et_user_birthday);
        et_user_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SubmitData reads the birth date back from this view's text, so whatever it shows
                // is what gets sent.
                DateDialogUtil.beforeTodayAutoSetTextView(NewCaseUserPageActivity.this, et_user_birthday);
            }
        });
        //btn_modify_submit 是提交数据
        btn_modify_submit = (Button) findViewById(R.id.btn_modify_submit);
        btn_modify_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitData();
            }
        });
    }

    /**
     * No field is checked before sending; an empty name, for example, is submitted as an empty
     * string.
     */
    private void SubmitData() {
        //创建对象
        final CaseUserAddSubmit newUser = new CaseUserAddSubmit();
        //设置值
        String gender = et_user_xb.getText().toString();
        // "男" maps to "1", "女" to "2", and any other text to an empty code.
        if ("男".equals(gender)) {
            newUser.genderCode = "1";
        } else if ("女".equals(gender)) {
            newUser.genderCode = "2";
        } else {
            newUser.genderCode = "";
        }
        newUser.name = et_user_name.getText().toString();
        newUser.birthDate = et_user_birthday.getText().toString();
        // mUser comes from the base class, and the new member is attached to that user's id.
        newUser.userId = mUser.getId();
        //加载数据动画
        DialogUtil.showProgress(this);
        new Thread() {
            BaseBeanMy response = null;

            @Override
            public void run() {
                // The request runs off the UI thread, and the response is handled back on the UI
                // thread, where the progress dialog is dismissed in both outcomes.
                response = IllRecordService.getInstance().submitNewUserInfo(newUser);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (response.success) {

                            showToast("信息提交成功！");
                            Intent intent = new Intent();
                            intent.putExtra("result", "1");
                            // Result code 1 together with "result" = "1" is what
                            // NewCaseUserActivity.onActivityResult requires before it reloads.
                            NewCaseUserPageActivity.this.setResult(1, intent);
                            NewCaseUserPageActivity.this.finish();
                        } else {
                            // On failure the screen stays open with its inputs, so the user can
                            // submit again.
                            showToast(response.msg);
                        }
                    }

                });
            }
        }.start();
    }
}
