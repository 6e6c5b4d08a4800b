/*
 * Shows a centered PopupWindow, full width and as tall as its content, with an HTML-formatted
 * message and one action button that hands control back to the caller. show dims the Activity,
 * renders content with Html.fromHtml, and wires the button only when a listener exists. The
 * dismiss listener restores opacity and clears the static mPopWindow.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;

public class PopPayResult {
    /**
     * Static, shared across instances, non-null only while a window shown by show is open.
     */
    public static PopupWindow mPopWindow;

    public PopPayResult() {

    }

    /**
     * content is parsed as HTML, so markup such as line breaks or font tags is rendered rather
     * than shown literally; context must be an Activity.
     */
    public void show(Context context, String content, onConfirmItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_result, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        backgroundAlpha((Activity) context, 0.7f);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_back_personal = view.findViewById(R.id.tv_back_personal);
        tv_content.setText(Html.fromHtml(content));


        // With a null listener the button gets no handler. When wired, it dismisses before calling
        // the listener, so the listener runs with the popup already closed.
        if (listener!=null){
            tv_back_personal.setOnClickListener(v -> {
                mPopWindow.dismiss();
                listener.onConfirmItemClick();
            });
        }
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
     * Sets the Activity window alpha to bgAlpha and adds FLAG_DIM_BEHIND; called with 0.7 by show
     * and with 1 on dismiss.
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
