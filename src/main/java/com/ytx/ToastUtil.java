/*
 * Shows toasts from any thread by running the display on the main looper, and keeps at most one on
 * screen through the shared toast field.
 */
package com.ytx;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galvoro.app.base.MyApplication;

/**
 * Toast 提示工具：任何线程都可调用，在主线程显示
 */
public class ToastUtil {

    /**
     * Only read and written inside the runnable, which always runs on the main thread.
     */
    private static Toast toast;

    public static void showMessage(String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int resId) {
        showMessage(MyApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * @param len Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
     */
    public static void showMessage(final String msg, final int len) {
        Runnable show = () -> {
            // 新提示替换正在显示的提示
            if (toast != null) toast.cancel();
            toast = Toast.makeText(MyApplication.getContext(), msg, len);
            toast.show();
        };
        // On the main thread the toast shows at once; from other threads it is posted and shows
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
