// Stand-in for XPopup (com.lxj.xpopup): the confirm popup (title, content, cancel and confirm buttons).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * With a layout id, its views named tv_title, tv_content, tv_cancel and tv_confirm are used;
 * without one (or where one is missing) plain views are made.
 */
public class ConfirmPopupView extends BasePopupView {

    public boolean isHideCancel;
    private final int bindLayoutId;
    private CharSequence title, content, cancelText, confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    public TextView tv_title, tv_content, tv_cancel, tv_confirm;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public void setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }

    public void setCancelText(CharSequence text) {
        cancelText = text;
    }

    public void setConfirmText(CharSequence text) {
        confirmText = text;
    }

    public void setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate() {
        View root = bindLayoutId != 0 ? LayoutInflater.from(getContext()).inflate(bindLayoutId, this, true) : null;
        LinearLayout plain = null;
        if (root == null) {
            plain = new LinearLayout(getContext());
            plain.setOrientation(LinearLayout.VERTICAL);
            plain.setBackgroundColor(0xFFFFFFFF);
            addView(plain);
        }
        tv_title = find("tv_title", plain);
        tv_content = find("tv_content", plain);
        LinearLayout buttons = null;
        if (plain != null) {
            buttons = new LinearLayout(getContext());
            buttons.setGravity(Gravity.END);
            plain.addView(buttons);
        }
        tv_cancel = find("tv_cancel", buttons);
        tv_confirm = find("tv_confirm", buttons);

        setOrHide(tv_title, title);
        setOrHide(tv_content, content);
        if (tv_cancel != null) {
            if (!TextUtils.isEmpty(cancelText)) tv_cancel.setText(cancelText);
            tv_cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
            tv_cancel.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                dismiss();
            });
        }
        if (tv_confirm != null) {
            if (!TextUtils.isEmpty(confirmText)) tv_confirm.setText(confirmText);
            // The confirm button always dismisses here, whereas XPopup's ConfirmPopupView
            // dismisses after onConfirm only when the popup's autoDismiss setting is on.
            tv_confirm.setOnClickListener(v -> {
                if (confirmListener != null) confirmListener.onConfirm();
                dismiss();
            });
        }
    }

    private TextView find(String name, LinearLayout plainParent) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View v = id != 0 ? findViewById(id) : null;
        if (v instanceof TextView) return (TextView) v;
        if (plainParent == null) return null;
        TextView tv = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        if (id != 0) tv.setId(id);
        plainParent.addView(tv);
        return tv;
    }

    private static void setOrHide(TextView tv, CharSequence text) {
        if (tv == null) return;
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
