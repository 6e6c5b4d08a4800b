/*
 * Static helpers that show toasts, a progress indicator and several modal dialogs for an Activity.
 * User choices come back through MyCallback as a boolean, true for the confirming button and false
 * for the declining one. The progress indicator and the update/shopping dialogs are held in static
 * fields, so one of each kind is tracked at a time and later calls replace the stored reference.
 * The "OnUIThread" variants and showToasMsg post through runOnUiThread so worker threads can call
 * them; the others build views directly and must run on the UI thread.
 */
package cn.com.miverel.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.widget.CustomProgressDialog;
import com.galvoro.app.R;
import com.ytx.ToastUtil;

public class DialogUtil {
    /**
     * Holds whichever of the update or shopping dialogs was opened last; their button handlers
     * dismiss what this field holds at click time and then set it to null.
     */
    private static Dialog dialog;
    /**
     * The one progress indicator that showProgress and dismissProgress act on; replaced on every
     * showProgress call.
     */
    private static CustomProgressDialog progressDialog;

    /**
     * Toast with the app's own layout, centered and long-lived; it must be created on the UI
     * thread, since toasts need a looper.
     */
    public static void showMyToast(Activity a, String anything) {
        LayoutInflater lof = a.getLayoutInflater();
        View view = lof.inflate(R.layout.toast_my, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_toast);
        tv.setText(anything);
        Toast toast = new Toast(a);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }


    /**
     * 进度条
     */
    public static void showProgress(Activity a) {
        // A new dialog is created on every call. A still-showing earlier one is dismissed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = CustomProgressDialog.createDialog(a);
        // Back cancels the indicator rather than dismissing it, and returning false leaves the key
        // event unconsumed so default handling still runs.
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

    public static void dismissProgress() {
        // Does nothing when no indicator was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void showToasMsg(Activity ctx, final String msg) {
        // Posting to the UI thread lets background code call this; msg is captured as final for
        // the runnable.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage(msg);
            }
        });
    }

    public static void showAlertOnUIThread(Activity ctx, String msg, MyCallback callback) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DialogUtil.showAlert(ctx, msg, callback);
            }
        });

    }

    /**
     * Single-button, non-cancelable alert: back does not close it, only the button, which reports
     * true and then cancels the dialog. A null callback is allowed here.
     */
    public static void showAlert(Activity ctx, String msg, MyCallback callback) {
        new AlertDialog.Builder(ctx).setTitle("提示信息").setIcon(android.R.drawable.ic_dialog_alert).setMessage(msg)
                .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onCallback(true);
                }
                dialog.cancel();
            }
        }).show();
    }


    /**
     * Callers must pass a non-null callback, because both buttons invoke it without a null check.
     */
    public static void showAlertYesOrNoOnUIThread(Activity ctx, String msg, MyCallback callback) {
        ctx.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder dlg = new AlertDialog.Builder(ctx).setMessage(msg).setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // No explicit dismiss is needed, since an AlertDialog closes
                                // itself after a button listener runs.
                                callback.onCallback(true);

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onCallback(false);
                                dialog.dismiss();
                            }
                        });
                dlg.show();
            }
        });


    }

    /**
     * 显示版本更新的对话框
     *
     * @param activity 上下文对象
     * @param callback 回调方式
     */
    public static void showUpdateDialog(Activity activity, final MyCallback callback) {
        // Custom update prompt: "update" reports true and "next time" reports false, and each
        // closes the dialog and clears the shared field.
        LayoutInflater md = LayoutInflater.from(activity);
        View vv = md.inflate(R.layout.dialog_app_update, null, false);
        TextView tv1 = (TextView) vv.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) vv.findViewById(R.id.tv_2);
        Button btnUpdate = (Button) vv.findViewById(R.id.btn_update);
        TextView tvNextTime = (TextView) vv.findViewById(R.id.tv_next_time);
        // setFlags replaces all paint flags with underline alone, which is why anti-aliasing is
        // switched back on in the next line.
        tvNextTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvNextTime.getPaint().setAntiAlias(true);//抗锯齿
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCallback(true);
                dialog.dismiss();
                dialog = null;
            }
        });
        tvNextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCallback(false);
                dialog.dismiss();
                dialog = null;
            }
        });
        // Assigned after the listeners are built; they read the field only when clicked, so they
        // reach this dialog as long as no other call has replaced it.
        dialog = new Dialog(activity, R.style.AppUpdateDialog);
        dialog.setContentView(vv);
        // Non-cancelable, so back presses and outside taps do nothing; only the two controls close
        // it.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is 85% of the display width, truncated; for example, 1080 px gives (int)(918.0) =
        // 918 px.
        p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        dialogWindow.setAttributes(p);
        dialog.show();
    }

    /**
     * Same pattern as showUpdateDialog with another layout: the join text reports true, the close
     * icon reports false.
     */
    public static void showShoppingDialog(Activity activity, final MyCallback callback) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_app_shopping, null, false);
        TextView tv_join = (TextView) inflate.findViewById(R.id.tv_join);
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        tv_join.setOnClickListener(v -> {
            callback.onCallback(true);
            dialog.dismiss();
            dialog = null;
        });
        iv_close.setOnClickListener(v -> {
            callback.onCallback(false);
            dialog.dismiss();
            dialog = null;
        });
        dialog = new Dialog(activity, R.style.AppUpdateDialog);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        dialogWindow.setAttributes(p);
        dialog.show();
    }

    /**
     * Only "refresh" calls back, with true; "cancel" just closes the dialog, so the callback never
     * receives false from here.
     */
    public static void showNetDialog(Context context, final MyCallback callback) {

        AlertDialog.Builder dlg = new AlertDialog.Builder(context).setMessage("网络开 小差了！").setTitle("提示消息").setCancelable(false)
                .setPositiveButton("刷新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCallback(true);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dlg.show();
    }

    /**
     * 回调接口
     */
    public interface MyCallback {
        /**
         * Receives true for the confirming action and false for the declining one, per the dialogs
         * above.
         */
        void onCallback(boolean b);
    }

    /**
     * 网络错误的时候弹出的对话框
     *
     * @param activity
     */
    public static void showNetErrorDialog(Activity activity) {
        LayoutInflater md = LayoutInflater.from(activity);
        View vv = md.inflate(R.layout.net_error_dlg, null, false);
        // A local dialog not stored in the shared field, with no buttons wired here; it keeps the
        // default cancelable setting, so back closes it.
        Dialog mDialog = new Dialog(activity, R.style.AppUpdateDialog);
        mDialog.setContentView(vv);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        dialogWindow.setAttributes(p);
        mDialog.show();
    }


    /**
     * Yes/no prompt about continuing in a risky environment: "yes" has no listener and only closes
     * the dialog, while "no" finishes the calling activity.
     */
    public static void showRootPromptDialog(Activity activity) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("当前环境存在风险，是否继续使用")
                .setCancelable(false)
                .setPositiveButton("是", null)
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                });
        dlg.show();
    }

}
