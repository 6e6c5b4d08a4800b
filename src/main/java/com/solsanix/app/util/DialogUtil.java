/*
 * Shows and hides progress dialogs, toasts and alert dialogs for Activities. Two static dialog
 * references are kept: a ProgressDialog that is reused per owner Activity, and a
 * CustomProgressDialog that is rebuilt on each call. dismissProgress closes both. The alert
 * methods report a button press through MyCallback, and their OnUIThread variants post the same
 * call to the Activity's UI thread, so callers on worker threads must use those variants.
 */
package com.solsanix.app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.MyCallback;
import com.solsanix.app.widget.CustomProgressDialog;
import com.galvoro.app.R;
import com.galvoro.app.view.my.FeedbackActivity;
import com.ytx.ToastUtil;

public class DialogUtil {
    /**
     * The spinner dialog is created with the Activity passed in and reused by later calls from
     * the same Activity.
     */
    private static ProgressDialog progDialog = null;
    /**
     * Holds the most recent CustomProgressDialog, so that showProgress(Context) and the back-key
     * listener can reach the current instance.
     */
    private static CustomProgressDialog progressDialogMy = null;

    /**
     * A new ProgressDialog is built only when none exists or it belongs to another Activity;
     * otherwise the existing one is shown again with a new message. A blank msg keeps the message
     * from the previous call. The dialog cannot be cancelled, so it stays on screen until
     * dismissProgress is called.
     */
    public static void showProgress(Activity context, String msg) {
        if (progDialog == null || progDialog.getOwnerActivity() != context) {
            progDialog = new ProgressDialog(context);
            progDialog.setOwnerActivity(context);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);

        progDialog.setCancelable(false);
        if (!Validator.isBlank(msg)) {
            progDialog.setMessage(msg);
        }

        progDialog.show();
    }

    public static void showProgress(Context context) {
        try {
            // Each call closes any earlier dialog, then builds a new one and replaces the static
            // reference.
            if (progressDialogMy != null && progressDialogMy.isShowing()) {
                progressDialogMy.dismiss();
            }
            progressDialogMy = CustomProgressDialog.createDialog(context);
            progressDialogMy
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog,
                                             int keyCode, KeyEvent event) {
                            // The back key cancels the spinner; returning false still lets the
                            // event go on to normal handling.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if (progressDialogMy != null
                                        && progressDialogMy.isShowing()) {
                                    progressDialogMy.cancel();
                                }
                            }
                            return false;
                        }
                    });
            progressDialogMy.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes whichever of the two progress dialogs exist; calling it when neither is showing does
     * nothing.
     */
    public static void dismissProgress() {
        if (progressDialogMy != null && progressDialogMy.isShowing()) {
            progressDialogMy.dismiss();
        }
        if (progDialog != null)
            progDialog.dismiss();
    }

    /**
     * Posts the toast to the Activity's UI thread, so this can be called from a worker thread.
     */
    public static void showToasMsgAsyn(Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage(msg, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showToasMsg(Context context, String msg) {
        ToastUtil.showMessage(msg, Toast.LENGTH_LONG);
    }

    /**
     * Posts showAlert to the Activity's UI thread.
     */
    public static void showAlertOnUIThread(final Activity ctx, final String msg,
                                           final MyCallback callback) {
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                showAlert(ctx, msg, callback);
            }
        });
    }

    /**
     * Single-button alert that cannot be dismissed by tapping outside. The callback is optional;
     * when given, it gets true before the dialog is cancelled.
     */
    public static void showAlert(final Activity context, String msg,
                                 final MyCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示信息").setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (callback != null)
                            callback.onCallback(true);
                        dialogInterface.cancel();
                    }
                }).show();
    }

    /**
     * Posts showAlertYesOrNo to the Activity's UI thread.
     */
    public static void showAlertYesOrNoOnUIThread(final Activity ctx, final String msg,
                                           final MyCallback callback) {
        ctx.runOnUiThread(new Runnable() {
            public void run() {
                showAlertYesOrNo(ctx, msg, callback);
            }
        });
    }

    /**
     * Network alert with a refresh button and a cancel button. Only refresh calls the callback,
     * with true. The callback is used without a null check, so it must be non-null.
     */
    public static void showNetDialog(Context context, final MyCallback<Boolean> callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("网络开 小差了！").setTitle("提示消息").setCancelable(false)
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
        }).show();
    }

    /**
     * Yes/no alert that calls the callback with true or false before dismissing. The callback must
     * be non-null because both buttons call it.
     */
    public static void showAlertYesOrNo(final Activity context, String msg,
                                        final MyCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setTitle("提示信息").setCancelable(false)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCallback(true);
                        dialog.dismiss();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onCallback(false);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Shows the dialog_integral layout at a fixed size. Its confirm button opens FeedbackActivity
     * and then closes the dialog.
     */
    public static void showMyAlert(final Activity context, String title,
                                   String content, final MyCallback callback) {
        final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater
                .from(context).inflate(R.layout.dialog_integral, null);
        int width = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        // Height is also taken from the screen width, so the dialog is a square three quarters as
        // wide as the screen.
        int height = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The custom content is set after show(), because AlertDialog installs its own content
        // view when it is first shown, and that would replace a view set earlier.
        dialog.show();
        dialog.setContentView(relativeLayout, new ViewGroup.LayoutParams(width,
                height));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = height;
        params.width = width;
        dialog.onWindowAttributesChanged(params);
        TextView tv_title = (TextView) relativeLayout.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) relativeLayout
                .findViewById(R.id.tv_content);
        Button btn_confirm = (Button) relativeLayout
                .findViewById(R.id.btn_confirm);
        if (title != null) {
            tv_title.setText(title);
        }
        if (content != null) {
            tv_content.setText(content);
        }

        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedbackActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

    }

    /**
     * context must be an Activity because it is cast to one to get the layout inflater; any other
     * Context throws ClassCastException. Shows the toast_my layout as a short toast in the centre
     * of the screen.
     */
    public static void showMyToast(Context context, String text) {
        View layout = ((Activity) context).getLayoutInflater().inflate(
                R.layout.toast_my, null);

        TextView text_content = (TextView) layout.findViewById(R.id.tv_toast);
        text_content.setText(text);
        final Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

}
