// Stand-in for XPopup (com.lxj.xpopup): the base popup view, shown in a dialog over a shadow. Written from the app's callers.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;

/** A popup: its content is this view; show() puts it in a dialog, dismiss() takes it away. */
public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Centre gravity by default; full-screen popups override. */
    protected boolean isFullScreen() {
        return false;
    }

    /** Called once before the popup is first shown. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            onCreate();
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(isFullScreen() ? 0xFF000000 : 0));
                window.setDimAmount(((XPopup.getShadowBgColor() >>> 24) & 0xFF) / 255f);
                window.setGravity(Gravity.CENTER);
                window.setLayout(isFullScreen() || popupInfo.maxWidth <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT
                        : popupInfo.maxWidth, isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT
                        : ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
