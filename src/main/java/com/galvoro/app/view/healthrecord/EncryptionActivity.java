/*
 * Lets the signed-in user either set a first health card pack password or change the existing one.
 * It decides which by counting rows in t_health_password that belong to that user. onResume runs
 * that count on a worker thread and shows the matching input group. A confirm click repeats the
 * count and checks the input on the UI thread. It then writes the MD5 hash locally on another
 * worker thread and posts a JSON record through MedicalRecordsService. healthPasswordList, content
 * and sqlr4j are written on worker threads and read in the runOnUiThread callbacks those threads
 * post.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sql.LogDao;
import com.galvoro.app.sql.VersionDao;
import com.galvoro.app.sqlentity.HealthPassword;
import com.galvoro.app.util.CommonlyUsedTools;

import java.util.List;

import net.sourceforge.simcpux.MD5Util;

/**
 * 卡包 加密设置页面
 *
 */
public class EncryptionActivity extends LoginIcareFilterActivity {


    /**
     * Create-mode entry for the first password; its text is hashed and inserted when the user has
     * no stored row yet.
     */
    @BindView(R.id.et_former_password)
    EditText etFormerPassword;//原密码
    /**
     * Change-mode entry for the replacement password, compared with etConfirmNewPassword before
     * anything is written.
     */
    @BindView(R.id.et_new_password)
    EditText etNewPassword;//新密码
    @BindView(R.id.tv_rightImage)
    TextView tvRightImage;//确定按钮
    @BindView(R.id.tv_leftImage)
    ImageView tvLeftImage;//返回键
    /**
     * Group holding the create-mode inputs; shown only when the ownership query returns zero rows.
     */
    @BindView(R.id.ll_former_password)
    LinearLayout llFormerPassword;//设置密码
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;//加密内容提示
    @BindView(R.id.et_confirm_former_password)
    EditText etConfirmFormerPassword;//再次输入原密码
    /**
     * Change-mode entry for the current password; its hash must equal the first stored row's hash
     * before any update runs.
     */
    @BindView(R.id.et_change_former_password)
    EditText etChangeFormerPassword;
    @BindView(R.id.et_confirm_new_password)
    EditText etConfirmNewPassword;//再次输入新密码
    @BindView(R.id.tv_get_password)
    TextView tvGetPassword;//找回密码
    /**
     * Group holding the change-mode inputs; shown only when at least one stored row exists.
     */
    @BindView(R.id.ll_new_password)
    LinearLayout llNewPassword;//设置新密码
    /**
     * Database handle taken from DBManager in onResume and used by every query and write on the
     * worker threads below.
     */
    private SQLiteDatabase db;
    /**
     * Rows from the most recent ownership query, replaced on each resume and each confirm click;
     * its first entry is the reference for the current-password check.
     */
    private List<HealthPassword> healthPasswordList;
    private VersionDao versionDao;
    /**
     * Per-user version read in onResume and sent with every password submission.
     */
    private int maxSQLVersion;
    /**
     * JSON text built on a worker thread; it is overwritten with the smaller log record when a
     * submission fails.
     */
    private String content;
    /**
     * Server reply for the last submission; it is set on the worker thread before that thread
     * posts the UI callback that reads success.
     */
    private SQLResult4Json sqlr4j;
    private LogDao logDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encryption_add_password);
        // Binding must follow setContentView so the ids in activity_encryption_add_password can be
        // found.
        ButterKnife.bind(this);
        versionDao = VersionDao.getIns();
        logDao = LogDao.getIns();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mUser is refreshed on every resume because the version lookup, the queries and the JSON
        // below all use its id.
        mUser = getUser_2();
        tvRightImage.setText("确定");
        tvRightImage.setTextColor(Color.parseColor("#47B04B"));
        // Underlines the recover-password link text.
        tvGetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        maxSQLVersion = versionDao.selectByUserId(mUser.getId());
        db = DBManager.getDB();
        //查询健康卡包表里面密码的条数，如果 0 条，提示添加密码，否则显示重置密码界面。
        new Thread() {
            @Override
            public void run() {
                // Matches rows whose user_id and BeLong_userID both equal the current user's id,
                // so only the user's own password rows count.
                String sql = "select * from t_health_password where user_id='" + mUser.getId() + "' and BeLong_userID='" + mUser.getId() + "'";
                Cursor cursor = db.rawQuery(sql, null);
                healthPasswordList = DBManager.healthPasswordToList(cursor);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Zero rows means no password yet, so the create group is shown and the
                        // change group hidden; one or more rows shows the change group instead.
                        if (healthPasswordList.size() < 1) {//加密
                            setTitle("加密");
                            tvPrompt.setText("加密后，该病历或体检内容不可见，查看病历或体检时需要输入此密码");
                            llFormerPassword.setVisibility(View.VISIBLE);
                            llNewPassword.setVisibility(View.GONE);
                        } else {//重置密码
                            setTitle("重置密码");
                            tvPrompt.setText("重置病历或体检报告的密码");
                            llFormerPassword.setVisibility(View.GONE);
                            llNewPassword.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * In create mode these hold the first entry and its confirmation; in change mode former holds
     * the current password.
     */
    private String former, confirm_former;
    /**
     * 健康卡包密码id
     */
    private String passwordId = CommonlyUsedTools.getUUid();
    /**
     * Computed before the length checks, so it is ready for either the insert or the comparison
     * with the stored hash.
     */
    private String md5Former;//健康卡包密码（被加密后）

    /**
     * Single handler for the three clickable views, each wired to it by the binding class.
     */
    @OnClick({R.id.tv_rightImage, R.id.tv_leftImage, R.id.tv_get_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rightImage://确定
                //查询健康卡包表里面密码的条数，如果 0 条，保存密码，否则重置密码。
                new Thread() {
                    @Override
                    public void run() {

                        // The count is queried again rather than reusing the onResume result, so
                        // the branch follows the table as it is at click time.
                        String sql = "select * from t_health_password where user_id='" + mUser.getId() + "' and BeLong_userID='" + mUser.getId() + "'";
                        Cursor cursor = db.rawQuery(sql, null);
                        healthPasswordList = DBManager.healthPasswordToList(cursor);
                        // The checks read the EditTexts and show toasts, so they run back on the
                        // UI thread; any write is then pushed to a further worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (healthPasswordList.size() < 1) {//加密
                                    former = etFormerPassword.getText().toString();
                                    confirm_former = etConfirmFormerPassword.getText().toString();
                                    md5Former = MD5Util.MD5Encode(former, "utf-8");
                                    // The test is length under six, so six or more characters
                                    // pass: '12345' stops here with a toast, while '1234567' goes
                                    // on.
                                    if (former.length() < 6) {
                                        Toast.makeText(getApplicationContext(), "请输入6位密码", Toast.LENGTH_SHORT).show();
                                        // The field is made focusable, including in touch mode,
                                        // before requestFocus so the cursor can move to the input
                                        // that failed.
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
                                    // Example: '123456' and '123457' both pass the length checks
                                    // but differ, so a toast appears, focus returns to the first
                                    // field and nothing is written.
                                    if (!(former.equals(confirm_former))) {
                                        Toast.makeText(getApplicationContext(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                                        etFormerPassword.setFocusable(true);
                                        etFormerPassword.setFocusableInTouchMode(true);
                                        etFormerPassword.requestFocus();
                                        return;
                                    }
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            // Positional insert with the user id given twice,
                                            // matching both id conditions of the ownership query;
                                            // passwordId is created once per activity instance
                                            // when its fields are set up.
                                            String sql = "insert into t_health_password values('" + passwordId + "','" + mUser.getId() + "','" + md5Former + "','" + mUser.getId() + "')";
                                            db.execSQL(sql);
                                            // Here f is '0' and c is empty, while the change
                                            // branch sends f '1' with user_id in c; j carries the
                                            // user id and the hash.
                                            content = "{" +
                                                    "\"jsonRecords\": [{" +
                                                    "\"f\": \"0\"," +
                                                    "\"t\": \"health_password\"," +
                                                    "\"c\": {}," +
                                                    "\"j\": {" +
                                                    "\"user_id\": \"" + mUser.getId() + "\"," +
                                                    "\"password\": \"" + md5Former + "\"" +
                                                    "}" +
                                                    "}]" +
                                                    "}";
                                            // This network call runs on the worker thread. The
                                            // local insert has already happened, so the row exists
                                            // locally whatever the reply.
                                            sqlr4j = MedicalRecordsService.getInstance().submitPasswordToServer(mUser.getId(), maxSQLVersion, content);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // On failure the same record, without the
                                                    // jsonRecords wrapper, is stored through LogDao with
                                                    // two empty leading arguments.
                                                    if (!sqlr4j.success) {
                                                        content = "{" +
                                                                "\"f\": \"0\"," +
                                                                "\"t\": \"health_password\"," +
                                                                "\"c\": {}," +
                                                                "\"j\": {" +
                                                                "\"user_id\": \"" + mUser.getId() + "\"," +
                                                                "\"password\": \"" + md5Former + "\"" +
                                                                "}" +
                                                                "}" ;
                                                        logDao.insert("", "", content);//如果同步到服务器失败，则记录。
                                                    }
                                                    // Success is shown and the page closes in both
                                                    // outcomes, since the local row is already written.
                                                    Toast.makeText(getApplicationContext(), "添加成功！", Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }
                                            });
                                        }
                                    }.start();
                                } else {//修改密码
                                    // former is the current password here, and password with
                                    // confirm_new is the replacement; both entries are hashed
                                    // before any check.
                                    former = etChangeFormerPassword.getText().toString();
                                    password = etNewPassword.getText().toString();
                                    confirm_new = etConfirmNewPassword.getText().toString();
                                    md5Former = MD5Util.MD5Encode(former, "utf-8");
                                    md5Password = MD5Util.MD5Encode(password, "utf-8");

                                    // Any current-password entry under six characters is rejected
                                    // before the hash comparison is reached.
                                    if (former.length() < 6) {
                                        Toast.makeText(getApplicationContext(), "请输入原密码", Toast.LENGTH_SHORT).show();
                                        etChangeFormerPassword.setFocusable(true);
                                        etChangeFormerPassword.setFocusableInTouchMode(true);
                                        etChangeFormerPassword.requestFocus();
                                        return;
                                    }
                                    if (password.length() < 6) {
                                        Toast.makeText(getApplicationContext(), "请输入6位新密码", Toast.LENGTH_SHORT).show();
                                        etNewPassword.setFocusable(true);
                                        etNewPassword.setFocusableInTouchMode(true);
                                        etNewPassword.requestFocus();
                                        return;
                                    }
                                    if (confirm_new.length() < 6) {
                                        Toast.makeText(getApplicationContext(), "请再次输入6位新密码", Toast.LENGTH_SHORT).show();
                                        etConfirmNewPassword.setFocusable(true);
                                        etConfirmNewPassword.setFocusableInTouchMode(true);
                                        etConfirmNewPassword.requestFocus();
                                        return;
                                    }
                                    // Only the two new entries are compared with each other; the
                                    // current password is checked against storage further down.
                                    if (!(password.equals(confirm_new))) {
                                        Toast.makeText(getApplicationContext(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                                        etNewPassword.setFocusable(true);
                                        etNewPassword.setFocusableInTouchMode(true);
                                        etNewPassword.requestFocus();
                                        return;
                                    }
                                    // Only the first stored row is compared: a current entry of
                                    // 'abcdef' passes only if its hash equals
                                    // healthPasswordList.get(0).password.
                                    if (md5Former.equals(healthPasswordList.get(0).password)) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                // The update hits every row matching both id
                                                // conditions, not only the first row compared above.
                                                String sql = "update t_health_password set password = '" + md5Password + "' where user_id='" + mUser.getId() + "' and BeLong_userID='" + mUser.getId() + "'";
                                                db.execSQL(sql);
                                                // With f '1', c holds user_id and j holds the new
                                                // hash.
                                                content = "{" +
                                                        "\"jsonRecords\": [{" +
                                                        "\"f\": \"1\"," +
                                                        "\"t\": \"health_password\"," +
                                                        "\"c\": {" +
                                                        "\"user_id\": \"" + mUser.getId() + "\"" +
                                                        "}," +
                                                        "\"j\": {" +
                                                        "\"password\": \"" + md5Password + "\"" +
                                                        "}" +
                                                        "}]" +
                                                        "}";
                                                sqlr4j = MedicalRecordsService.getInstance().submitPasswordToServer(mUser.getId(), maxSQLVersion, content);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // As in create mode, a failed submission is logged
                                                        // without the wrapper and success is still shown.
                                                        if(!sqlr4j.success){
                                                            content="{" +
                                                                    "\"f\": \"1\"," +
                                                                    "\"t\": \"health_password\"," +
                                                                    "\"c\": {" +
                                                                    "\"user_id\": \"" + mUser.getId() + "\"" +
                                                                    "}," +
                                                                    "\"j\": {" +
                                                                    "\"password\": \"" + md5Password + "\"" +
                                                                    "}" +
                                                                    "}";
                                                            logDao.insert("","",content);
                                                        }
                                                        Toast.makeText(getApplicationContext(), "修改成功！", Toast.LENGTH_SHORT).show();
                                                        finish();
                                                    }
                                                });

                                            }
                                        }.start();
                                    } else {
                                        // On a wrong current password nothing is written; a dialog
                                        // appears and focus returns to the current-password field.
                                        DialogUtils.showPasswordErrorDialog(EncryptionActivity.this);
                                        etChangeFormerPassword.setFocusable(true);
                                        etChangeFormerPassword.setFocusableInTouchMode(true);
                                        etChangeFormerPassword.requestFocus();
                                    }
                                }
                            }
                        });

                    }
                }.start();

                break;
            // Back closes the page without writing anything.
            case R.id.tv_leftImage://返回键
                finish();
                break;
            case R.id.tv_get_password://找回密码

                // Opens ForgotPasswordActivity and closes this page, so this page is no longer in
                // the back stack.
                startActivity(new Intent(EncryptionActivity.this, ForgotPasswordActivity.class));
                finish();
                break;
        }
    }

    /**
     * Change-mode text and hash of the new password; read by the update thread that the UI check
     * starts.
     */
    private String password, confirm_new, md5Password;
}
