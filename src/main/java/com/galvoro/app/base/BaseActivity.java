/*
 * Shared base for the app's FragmentActivity screens: it wires a common title bar whose left image
 * closes the screen, and it routes to the login, home and card-binding screens. City, province and
 * current user are read and written through MyApplication, so they are shared across screens.
 * Navigation helpers put a class name in the "target" extra and forward this screen's own extras,
 * and getCallbackActivityClass reads that extra back to pick where to return. It also offers toast
 * and progress helpers, a list/no-data toggle over two fixed view ids, and initDb, which copies a
 * raw resource to a database file once.
 */
package com.galvoro.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import cn.com.miverel.app.service.SettingManager;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.LogMe;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.view.LoginActivity;
import com.galvoro.app.view.my.CardBindActivity;
import com.ixveren.view.HomeActivity;
import com.ytx.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    public ImageView tv_leftImage;
    public TextView tv_centerTitle;
    public TextView tv_rightImage;
    public ImageView tv_right;
    public ImageView tv_map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String simpleName = getClass().getSimpleName();
        // Runs on each creation of any subclass, with this activity as the context.
        SettingManager.init(this);

    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The views are looked up by id, so this only finds them once a layout containing the title
     * bar has been set. Views absent from the layout stay null; only the center title and left
     * image are null-checked before use.
     */
    @Override
    public void setTitle(CharSequence title) {
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
        tv_centerTitle = (TextView) findViewById(R.id.tv_centerTitle);
        tv_rightImage = (TextView) findViewById(R.id.tv_rightImage);
        tv_right = (ImageView) findViewById(R.id.tv_right);
        tv_map = (ImageView) findViewById(R.id.tv_map);
        if (tv_centerTitle != null) {
            tv_centerTitle.setText(title);
        }
        if (tv_leftImage != null) {
            tv_leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checkable items are marked checked first, and the home/up item finishes the screen.
        // Every item is reported handled by returning true.
        if (item.isCheckable()) {
            item.setChecked(true);
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return true;
    }

    /**
     * Clears activities above LoginActivity and records this class as the return "target", then
     * finishes this screen. Because putExtras runs after putExtra, a "target" already present in
     * this screen's extras replaces the one just set.
     */
    public void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // 清空其上面的 activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("target", getClass().getName());
        Bundle intentExtras = getIntent().getExtras();
        LogMe.d("============" + getCallingActivity());
        if (intentExtras != null) {
            intent.putExtras(intentExtras);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Same flow as toLoginActivity, but it opens HomeActivity and also sets isTransfer. Here too,
     * forwarded extras with the same keys overwrite these values.
     */
    public void toMainActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // 清空其上面的 activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("target", getClass().getName());
        intent.putExtra("isTransfer", true);
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            intent.putExtras(intentExtras);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Reads the "target" class name written by the navigation helpers. When Class.forName throws
     * ClassNotFoundException, for example for a class name that is not in the app, the method
     * falls back to HomeActivity.class.
     */
    protected Class getCallbackActivityClass() {
        Intent intent = getIntent();
        String targetClassName = intent.getStringExtra("target");
        Class targetClass;
        try {
            targetClass = Class.forName(targetClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            targetClass = HomeActivity.class;
        }
        return targetClass;
    }

    /**
     * Like the no-argument form, except that the caller names the return target; a forwarded
     * "target" extra still takes precedence over it.
     */
    public void toLoginActivity(String callingActivity) {
        Intent intent = new Intent(this, LoginActivity.class);
        // 登录界面时，清空其上面 activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("target", callingActivity);
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            intent.putExtras(intentExtras);
        }
        startActivity(intent);
        finish();
    }

    /**
     * When no application object is available, the screen is finished and null is returned to the
     * caller.
     */
    protected MyApplication getMyApplication() {
        MyApplication application = (MyApplication) getApplication();
        if (application == null) {
            finish();
        }
        return application;
    }

    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    /**
     * These four accessors read and write fields on the single MyApplication, so a city set on one
     * screen is what every other screen reads.
     */
    public String getCityName() {
        return getMyApplication().cityName;
    }

    public String getProvinceName() {
        return getMyApplication().provinceName;
    }

    public void setCityName(String cityName) {
        getMyApplication().cityName = cityName;
    }

    public void setProvinceName(String provinceName) {
        getMyApplication().provinceName = provinceName;
    }

    /**
     * Confirming dismisses the dialog and finishes this screen, while the neutral button only
     * dismisses.
     */
    protected void showExitdialog(String content) {
        new AlertDialog.Builder(this).setTitle("您确定要离开吗")
                .setMessage(content)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setNeutralButton("取消", (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    protected void showToast(String msg) {
        ToastUtil.showMessage(msg);
    }

    protected void showProgress() {
        DialogUtil.showProgress(this);
    }

    protected void dismissProgress() {
        DialogUtil.dismissProgress();
    }

    /**
     * Unlike showToast, this posts to the UI thread, so it can be called from a non-UI thread.
     */
    public void showToastMsg(final String msg) {
        runOnUiThread(() -> {
            ToastUtil.showMessage(msg);
        });
    }

    /**
     * 初始化数据库
     */
    public void initDb(String dbPath, int resourceId) {
        // Copies the raw resource to dbPath only when that file does not exist, so an existing
        // database is never overwritten. Any failure, including a failed mkdir of
        // AppConfig.DB_PATH, is caught and printed, so the caller gets no signal.
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // 复制数据库,如果数据库文件不存在,则复制,否则不复制
            File file = new File(AppConfig.DB_PATH);
            if (!file.exists()) {
                // mkdir creates only the last path element, so it returns false if a parent folder
                // is missing.
                boolean mkdir = file.mkdir();
                if (!mkdir) {
                    throw new Exception("请插入SD卡后再重新打开此应用");
                }
            }

            File eff = new File(dbPath);
            if (!eff.exists()) {
                is = getResources().openRawResource(resourceId);
                fos = new FileOutputStream(dbPath);
                byte[] buffer = new byte[8192];
                int count = 0;
                // Copies in chunks of up to 8192 bytes until read returns -1 at end of stream.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                // Each stream is nulled after a successful close, so the finally block skips it;
                // on an error, whatever is still open gets closed there.
                fos.close();
                fos = null;
                is.close();
                is = null;
                Log.d("###copy db to ####", dbPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
        }
    }

    /**
     * Close errors are swallowed so that cleanup in finally cannot replace the exception being
     * handled.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Both this helper and showDataChangedOrNot need R.id.lv_data and R.id.ll_nodata in the
     * layout; afterwards exactly one of the two is visible.
     */
    protected void showNodataInListView(boolean shoWNoData) {
        View llNoData = findViewById(R.id.ll_nodata);
        if (shoWNoData) {
            findViewById(R.id.lv_data).setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lv_data).setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }

    protected void showDataChangedOrNot(List list) {
        View llNoData = findViewById(R.id.ll_nodata);
        // An empty list is treated the same as null: a list of size 0 hides lv_data and shows
        // ll_nodata.
        if (list != null && list.size() != 0) {
            findViewById(R.id.lv_data).setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        } else {
            findViewById(R.id.lv_data).setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 供子类重写的网络连接回调
     */
    protected void onNetworkConnected() {

    }

    public void toBindUserActivity() {
        Intent intent = new Intent(this, CardBindActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
