/*
 * Shows a square image, centered over the dimmed activity, made from the bitmap that
 * StringToQRCode.stringtoBitmap builds out of the given string. Tapping the image dismisses the
 * popup. Dismissing restores the activity's alpha and clears the static reference.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.util.ScreenUtil;
import com.galvoro.app.view.healthcard.StringToQRCode;

public class PopBigImage {
    public static PopupWindow mPopWindow;
    public static void showTeam(Context context, String info) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_image, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        backgroundAlpha((Activity) context, 0.7f);
        ImageView iv = contentView.findViewById(R.id.iv);
        // The width and height both equal the screen width minus 50, which gives a square. For
        // example, a screen width of 1080 gives 1030 by 1030.
        iv.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(MyApplication.getContext())-50, ScreenUtil.getScreenWidth(MyApplication.getContext())-50));
        iv.setImageBitmap(StringToQRCode.stringtoBitmap(info));
        // The tap handler captures this local, so it closes this window even after the static
        // field is reset.
        final PopupWindow popup = mPopWindow;
        iv.setOnClickListener(view -> {
            popup.dismiss();
        });
        //当弹出框消失时恢复背景透明度
        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha( (Activity) context, 1f);
            mPopWindow = null;
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setAnimationStyle(R.style.AnimBottom);
        //在中间显示
        mPopWindow.showAtLocation(contentView,
                Gravity.CENTER, 0, 0);


    }

    /**
     * 是弹出窗口背景透明,设置窗口的透明度
     *
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the activity window's alpha and applies it with setAttributes. The popup is dimmed
        // at 0.7 and restored at 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
