/*
 * Settings screen that routes taps on its rows to sub-screens, an update check, an app-store
 * rating link, cache clearing and a support-call dialog. onCreate binds every row to the single
 * onClick dispatcher and opens the "users" preferences that clearUserId writes through.
 * CheckVersion fetches version data on a worker thread and builds its dialogs on the UI thread.
 * exit_direct and exit_login share a reset sequence (static ids, patient preferences, push tags,
 * application user, cookies, SPUtils) before reopening HomeActivity with an "exit" extra. Cache
 * clearing relies on the recursive deleteDir helper.
 */
package com.galvoro.app.view.my;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.DialogUtil;
import cn.jpush.android.api.JPushInterface;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.Version;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.view.healthrecord.WirelessDataActivity;
import com.galvoro.app.view.pharmacy.DrugShopDialog;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.home.HomeFragment;
import com.ixveren.view.mine.encryption.EncryptActivity;
import com.ixveren.view.mine.push.PushSettingActivity;
import com.ixveren.view.mine.setting.CancelAccountActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements PermissionUtils.RequestPermission, so onRequestPermissionSuccess at the bottom of the
 * class is the callback path for the customer-service phone permission.
 */
public class NewSettingActivity extends LoginIcareFilterActivity implements View.OnClickListener, PermissionUtils.RequestPermission {
  private LinearLayout ll_cancel_account;
  private LinearLayout ll_modify_tel, ll_noti, ll_wireless_data, ll_check_version, ll_privacy_policy,ll_agreement,ll_statement, ll_customer_service,ll_clear, ll_about_us, ll_score, ll_add_or_modify_password;

  /**
   * Kept as a field because it is assigned inside the UI-thread runnable of CheckVersion and then
   * passed to the dialog.
   */
  private String warning;
  /**
   * Opened in onCreate; clearUserId uses et_user, so it must not be called before onCreate has
   * run.
   */
  public SharedPreferences sf_user;
  public SharedPreferences.Editor et_user;
  public String userId;

  /**
   * Replaced on every tap of the clear row; the timer task dismisses whichever instance the field
   * holds when it fires.
   */
  ProgressDialog mProgressDialog;

  private SharedPreferences sharedPreferences;
  private SharedPreferences.Editor editor;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.new_sys_setting_act);
    setTitle("设置");


    ll_customer_service = findViewById(R.id.ll_customer_service);
    ll_cancel_account = findViewById(R.id.ll_cancel_account);
    ll_add_or_modify_password = findViewById(R.id.ll_add_or_modify_password);
    ll_wireless_data = findViewById(R.id.ll_wireless_data);
    ll_noti = findViewById(R.id.ll_noti);
    ll_add_or_modify_password.setOnClickListener(this);
    ll_wireless_data.setOnClickListener(this);
    ll_score = findViewById(R.id.ll_score);
    ll_statement = findViewById(R.id.ll_statement);
    ll_clear = findViewById(R.id.ll_clear);
    ll_about_us = findViewById(R.id.ll_about_us);
    ll_check_version = findViewById(R.id.ll_check_version);
    ll_modify_tel = findViewById(R.id.ll_modify_tel);
    ll_agreement = findViewById(R.id.ll_agreement);
    ll_privacy_policy = findViewById(R.id.ll_privacy_policy);
    ll_privacy_policy.setOnClickListener(this);
    ll_agreement.setOnClickListener(this);
    ll_check_version.setOnClickListener(this);
    ll_customer_service.setOnClickListener(this);
    ll_cancel_account.setOnClickListener(this);
    ll_score.setOnClickListener(this);
    ll_statement.setOnClickListener(this);
    ll_clear.setOnClickListener(this);
    ll_about_us.setOnClickListener(this);
    ll_modify_tel.setOnClickListener(this);
    ll_noti.setOnClickListener(this);
    // Logout does not act directly; it shows ExitSureDlg to confirm first.
    findViewById(R.id.btn_logout).setOnClickListener(view -> {
      new ExitSureDlg(this).show();
    });
    sf_user = getSharedPreferences("users", Context.MODE_PRIVATE);
    et_user = sf_user.edit();

  }

  @Override
  public void onClick(View v) {
    // Dispatch by view id; any id without a case reaches default and is ignored.
    switch (v.getId()) {
      case R.id.ll_customer_service:
        // Permission handling is delegated to PermissionUtils with a fresh RxPermissions bound to
        // this activity.
        RxPermissions rxPermissions = new RxPermissions(this);
        PermissionUtils.callPhone(this, rxPermissions);
        break;
      case R.id.ll_add_or_modify_password:
        startActivity(new Intent(NewSettingActivity.this, EncryptActivity.class));
        break;
      case R.id.ll_modify_tel:
        MobclickAgent.onEvent(this, "xiugaishoujihao");
        startActivity(new Intent(NewSettingActivity.this, AccountSecurity.class));
        break;
      case R.id.ll_noti:
        startActivity(new Intent(NewSettingActivity.this, PushSettingActivity.class));
        break;
      case R.id.ll_wireless_data:
        //无线健康数据
        Intent wirelessDataIntent = new Intent();
        wirelessDataIntent.setClass(NewSettingActivity.this, WirelessDataActivity.class);
        startActivity(wirelessDataIntent);
        break;
      case R.id.ll_check_version:
        CheckVersion();
        break;
      case R.id.ll_cancel_account:
        startActivity(new Intent(this, CancelAccountActivity.class));
        break;
      // The braces give each Intent its own scope, so the next case can reuse the name intent.
      case R.id.ll_privacy_policy: {
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra("url", ConstICare.privacy_policy);
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
      }
      break;
      case R.id.ll_agreement: {
        Intent intent = new Intent(this, AgreementActivity.class);
        // The user agreement loads from a bundled asset, while the privacy policy URL comes from
        // ConstICare.
        intent.putExtra("url", "file:///android_asset/agreement.html");
        intent.putExtra("title", "用户协议");
        startActivity(intent);
      }
      break;
      case R.id.ll_score:
        try {
          String str = "market://details?id=" + getPackageName();
          Uri uri = Uri.parse(str);
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          // Starts the store in a new task rather than on top of this activity's stack.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(getApplicationContext(), "未安装应用市场！", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
          Toast.makeText(getApplicationContext(), "暂时无法打开应用市场！", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.ll_about_us:
        startActivity(new Intent(NewSettingActivity.this, AboutActivity.class));
        break;
      case R.id.ll_clear:
        mProgressDialog = new ProgressDialog(NewSettingActivity.this);
        mProgressDialog.setProgress(0);
        mProgressDialog.setMessage("正在清理，请稍后...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        // After 5000 ms the TimerTask runs on the Timer's own thread, so the cache deletion
        // happens off the UI thread, followed by the dismiss and the success toast.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
          @Override
          public void run() {
            clearAllCache(NewSettingActivity.this);
            mProgressDialog.dismiss();
            showToastMsg("清理成功");
          }
        }, 5000);
        break;
      case R.id.ll_statement:
        startActivity(new Intent(NewSettingActivity.this, DisclaimerActivity.class));
        break;
      default:
        break;

    }

  }

  /**
   * findVersion runs on a new thread; every use of its result, including the dialogs, is posted
   * back with runOnUiThread.
   */
  public void CheckVersion() {
    new Thread() {
      @Override
      public void run() {
        final Version VS = UserService.getInstance().findVersion();
        NewSettingActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // The installed version name is the value compared against the server's version string
            // below.
            String versionName = PhoneUtil.getVersionName(NewSettingActivity.this);
            String versionCurrent = versionName; // 当前版本号
            String versionService = ""; // 服务器版本号
            // versionService is assigned only when VS.success is true. The check is string
            // inequality, not ordering, so any difference from the installed version name prompts
            // an update. A failed lookup ends in its own failure toast.
            if (VS.success && !(versionService = VS.data.version).equals(versionCurrent)) {

              //当版本号不相等和强制标志位“force_up”为１时必须更新
              if ("1".equals(VS.data.force_up)) {
                // force_up equal to "1" selects the blocking wording; any other value, including
                // null, gets the softer message.
                warning = "发现新版本：" + versionService + "，不更新，程序将无法使用哦";

              } else {
                warning = "发现新版本，版本号" + versionService + "，建议更新！";
              }

              // Yes opens download_url in a viewer via ACTION_VIEW. No does nothing unless the
              // update is forced, in which case the user session and PrefManager data are cleared,
              // the home screen is shown and the process exits.
              DialogUtil.showAlertYesOrNoOnUIThread(NewSettingActivity.this, warning, yes -> {
                if (yes) {
                  Intent intent = new Intent();
                  intent.setAction("android.intent.action.VIEW");
                  Uri content_url = Uri.parse(VS.data.download_url);
                  intent.setData(content_url);
                  startActivity(intent);
                } else {
                  // 只有强制更新标志位为１时才退出
                  if ("1".equals(VS.data.force_up)) {
                    ((MyApplication) getApplication()).setUserICare(null);
                    PrefManager.clear(NewSettingActivity.this);
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    startActivity(i);
                    // Terminates the whole process after the launcher intent is sent, so no
                    // further activity code runs.
                    System.exit(0);
                  }
                }
              });
            } else if (VS.success) {
              showToast("当前已是最新版本");
            } else {
              showToast("检查更新失败，请稍后重试");
            }
          }
        });
      }
    }.start();
  }


  /**
   * Unlike exit_login, this wipes all PrefManager data, adds no gotoLogin extra and does not
   * finish this activity.
   */
  public void exit_direct(){
    setNullData();
    setShowOneBuy();
    getMyApplication();
    // Clears the push tags using 1000 as the request sequence number.
    JPushInterface.cleanTags(getApplicationContext(),1000);
    getMyApplication().setUserICare(null);
    CookieManager.getInstance().removeAllCookie();

    SPUtils.clear(this);
    PrefManager.clear(this);
    Intent intent = new Intent(this, HomeActivity.class);
    intent.putExtra("exit",true);
    startActivity(intent);
  }

  /**
   * Sets "showDialog" to true in the "isShowDialog" file; commit writes synchronously before
   * returning.
   */
  private void setShowOneBuy(){
    // 获取SharedPreferences对象
    SharedPreferences sp = getSharedPreferences("isShowDialog",Context.MODE_PRIVATE);
    // 存入数据
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean("showDialog", true);
    editor.commit();
  }

  /**
   * Keeps other PrefManager parameters but removes the stored "key_user_psw", then asks
   * HomeActivity to go to login and finishes this screen so Back cannot return to it.
   */
  public void exit_login(){
    setNullData();
    setShowOneBuy();
    getMyApplication();
    JPushInterface.cleanTags(getApplicationContext(),1000);
    getMyApplication().setUserICare(null);

    CookieManager.getInstance().removeAllCookie();
    SPUtils.clear(this);
    SharedPreferences.Editor edit = PrefManager.getSharedPreferences_PARAM(getApplicationContext()).edit();
    edit.remove("key_user_psw");
    // apply writes asynchronously, so the removal may land after HomeActivity starts.
    edit.apply();
    Intent intent = new Intent(this, HomeActivity.class);
    intent.putExtra("exit",true);
    intent.putExtra("gotoLogin",true);
    startActivity(intent);
    finish();
  }
  /**
   * Putting null for "userId" removes the key, per the SharedPreferences.Editor contract.
   */
  public void clearUserId(){
    et_user.putString("userId",null);
    et_user.commit();
  }

  /**
   * Resets "maxSQLVersion" to 0 in its own preferences file and keeps the prefs and editor in
   * fields.
   */
  public void clearSQL(){
    sharedPreferences = getSharedPreferences("maxSQLVersion", Context.MODE_PRIVATE);
    editor = sharedPreferences.edit();
    editor.putInt("maxSQLVersion", 0);
    editor.commit();
  }

  /**
   * The HomeFragment ids are static, so they outlive this activity; they are set to empty strings,
   * not null. The patient fields in PrefManager are blanked the same way.
   */
  private void setNullData(){
    HomeFragment.teamId ="";
    HomeFragment.doctorId="";
    PrefManager.saveToPref(this,"registerpatient","");
    PrefManager.saveToPref(this,"oldBoundPatientCard","");
    PrefManager.SaveIdNo(this, "");
    PrefManager.SavePhoneNo(this, "");
    PrefManager.SavePatientName(this, "");
  }


  /**
   * Registers the push device on a worker thread; the posted UI runnable has an empty body.
   */
  private void registerJPushDeviceId(final String patient_id, final String appId, boolean required) {
    new Thread() {
      @Override
      public void run() {

        UserService.getInstance().registerJpush(patient_id, appId);
        NewSettingActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
          }
        });
      }
    }.start();
  }
  /**
   * 清除本应用内部缓存
   */
  public static void clearAllCache(Context context) {
    // The internal cache is always cleared; external cache only when storage reports
    // MEDIA_MOUNTED.
    deleteDir(context.getCacheDir());
    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      deleteDir(context.getExternalCacheDir());
    }
  }

  /**
   * Depth-first delete: for dir with a.txt and sub/b.txt it deletes a.txt, then b.txt, then sub,
   * and finally dir, since a directory must be empty to delete. The first failed child returns
   * false and leaves the rest. A null dir returns false, and a plain file is deleted directly.
   */
  private static boolean deleteDir(File dir) {
    if (dir != null && dir.isDirectory()) {
      String[] children = dir.list();
      // list() returns null on an I/O error, which is reported as a failure.
      if (children == null) return false;
      int i = 0;
      while(i<children.length) {
        boolean resultbool = deleteDir(new File(dir, children[i]));
        if(resultbool==false) return false;
        i++;
      }
    }
    return dir != null && dir.delete();
  }

  @Override
  public void onRequestPermissionSuccess() {
    // Shows the support dialog with a fixed phone number; requestWindowFeature must be called
    // before show.
    DrugShopDialog dlg = new DrugShopDialog(this, "010-12345678");
    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dlg.show();
  }

}
