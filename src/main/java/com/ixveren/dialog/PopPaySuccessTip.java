/*
 * Shows a centered PopupWindow, full width and as tall as its content, with a caller-given title,
 * an HTML message and two buttons. The Activity is dimmed to half opacity while it is open. Cancel
 * always closes through hidden; confirm is wired only when a listener exists and calls it before
 * closing. Both paths end in the dismiss listener, which restores opacity and clears the static
 * mPopWindow.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;

public class PopPaySuccessTip {
    /**
     * Static and shared by all instances; hidden reads it, so it acts on whichever window was
     * shown last.
     */
    public static PopupWindow mPopWindow;

    public PopPaySuccessTip() {

    }

    /**
     * context must be an Activity; title is set as plain text, and content is parsed as HTML.
     */
    public void show(Context context, String title , String content ,onConfirmItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pay_tip, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        backgroundAlpha((Activity) context, 0.5f);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_back_personal = view.findViewById(R.id.tv_back_personal);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(Html.fromHtml(content));
        tv_cancle.setOnClickListener(v -> hidden());
        if (listener!=null){
            // The listener is called before hidden, so it runs while the popup is still showing
            // and mPopWindow is still set.
            tv_back_personal.setOnClickListener(v -> {
                listener.onConfirmItemClick();
                hidden();
            });
        }
        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);


    }

    /**
     * Dismisses only when the static window exists and is showing, so repeated calls, or calls
     * after the window has closed, do nothing.
     */
    public void hidden(){
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Sets the Activity window alpha (0.5 while showing, 1 on dismiss) and adds FLAG_DIM_BEHIND.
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
