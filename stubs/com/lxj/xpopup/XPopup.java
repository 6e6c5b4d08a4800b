// Stand-in for XPopup (com.lxj.xpopup, 2.x API): the builder and global settings. Written from the app's callers.
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.Collections;
import java.util.List;

/** Global popup settings and the builder that makes popups. */
public class XPopup {

    private static int animationDuration = 360;
    private static int shadowBgColor = 0x6F000000;

    public static void setAnimationDuration(int millis) {
        if (millis >= 0) animationDuration = millis;
    }

    public static int getAnimationDuration() {
        return animationDuration;
    }

    public static void setShadowBgColor(int color) {
        shadowBgColor = color;
    }

    public static int getShadowBgColor() {
        return shadowBgColor;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Uses the given view as the popup; show() displays it. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        /** A confirm popup from layoutId (0 = a plain built-in layout) with the given texts. */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, bindLayoutId);
            popupView.setTitleContent(title, content);
            popupView.setCancelText(cancelBtnText);
            popupView.setConfirmText(confirmBtnText);
            popupView.setListener(confirmListener, cancelListener);
            popupView.isHideCancel = isHideCancel;
            return popupView;
        }

        /** A full-screen viewer for one picture. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader imageLoader) {
            return new ImageViewerPopupView(context, srcView, Collections.singletonList(url), 0, null, imageLoader);
        }

        /** A full-screen viewer for several pictures, opened at currentPosition. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader) {
            return new ImageViewerPopupView(context, srcView, urls, currentPosition, srcViewUpdateListener, imageLoader);
        }
    }
}
