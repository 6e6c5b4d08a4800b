/*
 * Shows a centered full-screen PopupWindow with message text and a button label supplied by the
 * caller; the button only dismisses. show dims the calling Activity through backgroundAlpha at
 * 0.7. The dismiss listener sets the alpha back to 1 and clears the static mPopWindow.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;

public class PopOverKind {

    /**
     * Static, so it is shared by all instances and holds only the window most recently shown.
     */
    public static PopupWindow mPopWindow;

    public PopOverKind() {

    }

    /**
     * content fills tv_content and btnStr labels tv_know, both as plain text; context must be an
     * Activity for the two casts.
     */
    public void show(Context context, String content, String btnStr) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_over_kind, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(view);
        backgroundAlpha((Activity) context, 0.7f);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_know = view.findViewById(R.id.tv_know);
        tv_content.setText(content);
        tv_know.setText(btnStr);
        tv_know.setOnClickListener(v -> mPopWindow.dismiss());

        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * Writes bgAlpha into the window attributes and adds FLAG_DIM_BEHIND; the change only takes
     * effect once setAttributes hands the parameters back to the window.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public interface onConfirmItemClickListener {
        void onConfirmItemClick();
    }

}
