/*
 * Shows a full-screen popup centred over an Activity, loads the image at picPath into it with
 * GlideImageLoader, and dims the activity to alpha 0.5. Each show stores "isShow" as true through
 * SPUtils before the image loads. Tapping the image dismisses the popup and then calls
 * onUpdateStatus. The close icon only dismisses it. Both taps do nothing when the listener is
 * null. On dismissal the window alpha returns to 1 and the static pw is cleared.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galvoro.app.R;
import com.galvoro.app.util.SPUtils;
import com.ixveren.widgets.glide.GlideImageLoader;

public class ZhuanBingDialog {

    private Context mContext;
    /**
     * Static, so every instance shares it and it holds only the most recently shown popup.
     */
    public static PopupWindow pw;

    public ZhuanBingDialog() {
    }

    public void showDialog(Context context, String picPath, onUseClickListener clickListener) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_zhuanbing,
                null);

        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        ImageView iv_close = pw.getContentView().findViewById(R.id.iv_close);
        ImageView iv_bg = pw.getContentView().findViewById(R.id.iv_bg);
        // Written on every showDialog call, whether or not the image loads.
        SPUtils.put(context, "isShow", true);
        GlideImageLoader.load(context, picPath, iv_bg);

        iv_close.setOnClickListener(v -> {
            if (clickListener != null) {
                pw.dismiss();
            }
        });
        iv_bg.setOnClickListener(v -> {
            if (clickListener != null) {
                pw.dismiss();
                clickListener.onUpdateStatus();
            }
        });
        pw.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            pw = null;
        });
        // Touches outside the popup are not treated as outside touches, so the two tap handlers
        // are the only way out.
        pw.setOutsideTouchable(false);
        pw.setAnimationStyle(R.style.take_photo_anim);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        pw.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            pw = null;
        });
    }

    /**
     * 供外部调用
     */
    public interface onUseClickListener {
        void onUpdateStatus();
    }

    /**
     * Requires mContext from showDialog, which must be an Activity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext)
                .getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
