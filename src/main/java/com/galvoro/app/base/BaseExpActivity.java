/*
 * Base for expandable-list screens: onCreate removes the window title and caches the hospital-side
 * user from MyApplication in mLogin, and setTitle wires the shared title bar. It routes to
 * hospital selection, login and card binding, reaching user data through MyApplication. One
 * CustomProgressDialog is kept in progressDialog, which showProgress replaces and dismissProgress
 * cancels. The Back key closes that dialog and then calls onBackBtnClick, so subclasses change
 * Back behaviour by overriding that method.
 */
package com.galvoro.app.base;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.view.baseInfo.HospitalListActivity;

import com.solsanix.app.widget.CustomProgressDialog;
import com.galvoro.app.R;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.exception.NotLoginException;
import com.galvoro.app.view.LoginActivity;
import com.galvoro.app.view.my.CardBindActivity;

public abstract class BaseExpActivity extends ExpandableListActivity {
    public ImageView tv_leftImage;
    public TextView tv_centerTitle;
    public TextView tv_rightImage;
    protected RegisterPatient mLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede any setContentView, so subclasses set their layout
        // only after this onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // mLogin is read once here; a hospital user set later is only seen through
        // getCurrUserHospital.
        mLogin = getCurrUserHospital();
    }

    @Override
    public void setTitle(CharSequence title) {
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
        tv_centerTitle = (TextView) findViewById(R.id.tv_centerTitle);
        tv_rightImage = (TextView) findViewById(R.id.tv_rightImage);
        if (tv_centerTitle != null) {
            tv_centerTitle.setText(title);
        }
        if (tv_leftImage != null) {
            tv_leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    protected void toBindUserActivity() {
        Intent intent = new Intent(this, CardBindActivity.class);
        startActivity(intent);
    }

    public RegisterPatient getCurrUserHospital() {
        return getMyApplication().getCurrUserHospital();
    }

    /**
     * With no active network, getActiveNetworkInfo returns null and the next call throws, which
     * leads to the warning toast. The two values read are not used.
     */
    protected void checkAndSetNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            info.getExtraInfo();
            info.getTypeName();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "网络不可用，请检查手机是否已联网！", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Shows the prompt and opens HospitalListActivity, then finishes this screen so that Back does
     * not return to it.
     */
    public void toHospitalActivity() {
        Intent intent = new Intent(this, HospitalListActivity.class);
        showToast("先选择要登录的医院！");
        startActivity(intent);
        finish();
    }

    /**
     * Unlike the one-argument form, this passes no return target and no extras.
     */
    public void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        showToast("请登录！");
        startActivity(intent);
        finish();
    }

    public void toLoginActivity(String callBackActivity) {
        Intent intent = new Intent(this, LoginActivity.class);
        // putExtras runs after this, so a "target" already in this screen's extras replaces
        // callBackActivity.
        intent.putExtra("target", callBackActivity);
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            intent.putExtras(intentExtras);
        }
        startActivity(intent);
        finish();
    }

    /**
     * With no application object, the user is sent to login and the screen is finished, and null
     * is returned.
     */
    protected MyApplication getMyApplication() {
        MyApplication application = (MyApplication) getApplication();
        if (application == null) {
            toLoginActivity();
            finish();
        }
        return application;
    }

    /**
     * Throws NotLoginException with an empty message when no ICare user is set, so callers handle
     * a missing login as an exception.
     */
    public UserInfo getCurrUser() throws NotLoginException {
        MyApplication application = getMyApplication();
        UserInfo user = application.getCurrUserICare();
        if (application == null || user == null) {
            throw new NotLoginException("");
        }
        return user;
    }

    /**
     * 标题部分的返回按钮事件
     */
    protected void onBackBtnClick() {
        finish();
    }

    /**
     * Confirm dismisses the dialog and finishes the screen, while the neutral button only
     * dismisses.
     */
    private void showExitdialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要离开吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BaseExpActivity.this.finish();
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Returns true only for the MEDIA_MOUNTED state; a read-only mount has a different state and
     * gives false.
     */
    public boolean existSDcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 监听android手机返回键事件处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes any progress dialog and runs onBackBtnClick, which finishes by default. The
        // key is consumed here and not passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissProgress();
            onBackBtnClick();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A notice with a single neutral button; it leaves the screen open.
     */
    protected void showDialog(String content) {
        new AlertDialog.Builder(this).setTitle("友情提示")
                .setMessage(content)
                .setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Uses the application context, so the toast holds no reference to this activity.
     */
    protected void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Null until the first showProgress; only the most recent dialog is tracked.
     */
    private CustomProgressDialog progressDialog = null;

    /**
     * Each call closes any dialog still showing before creating a new one and storing it in
     * progressDialog.
     */
    public void showProgress() {
        dismissProgress();
        progressDialog = CustomProgressDialog.createDialog(this);
        // Back pressed on the dialog cancels it, and returning false leaves the key unhandled, so
        // the dialog's own handling still runs.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
                return false;
            }
        });
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or the dialog is already hidden; the reference is
     * kept after cancel.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void showToastMsg(final String msg) {
        // Posts to the UI thread, so this can be called from a non-UI thread.
        BaseExpActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseExpActivity.this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

}
