/*
 * Shows a consent popup filled with a patient's details and HTML content, dims the host Activity
 * window while the popup is open, and reports accept or refuse to a registered listener.
 * showDialog must run before backgroundAlpha, because it stores the context that backgroundAlpha
 * casts to an Activity. The dismiss listener restores full opacity whichever way the popup closes.
 */
package com.galvoro.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.util.ScreenUtil;
import com.ixveren.bean.ListInformedConsentsBean;

/**
 * @desc 知情同意书弹窗
 */
public class ZlapTipDialog {
    private Context mContext;
    /**
     * Read when a button is tapped, so it may be set before or after showDialog; when it is null
     * the buttons only close the popup.
     */
    private onActionClickListener onActionClickListener;

    public interface onActionClickListener {
        void onAcceptClick();

        void onRefuseClick();
    }

    public void showDialog(Context context, ListInformedConsentsBean data) {
        this.mContext = context;
        PopupWindow popupWindow = new PopupWindow(LayoutInflater
                .from(context)
                .inflate(R.layout.dialog_zlap, null));
        TextView mAccept = popupWindow.getContentView().findViewById(R.id.tv_accept);
        TextView mRefuse = popupWindow.getContentView().findViewById(R.id.tv_refuse);
        TextView mHisName = popupWindow.getContentView().findViewById(R.id.tv_his_name);
        TextView mName = popupWindow.getContentView().findViewById(R.id.tv_name);
        TextView mGender = popupWindow.getContentView().findViewById(R.id.tv_gender);
        TextView mAge = popupWindow.getContentView().findViewById(R.id.tv_age);
        TextView mWard = popupWindow.getContentView().findViewById(R.id.tv_ward);
        TextView mBedNo = popupWindow.getContentView().findViewById(R.id.tv_bed_no);
        TextView mRegisterNo = popupWindow.getContentView().findViewById(R.id.tv_register_no);
        TextView mContent = popupWindow.getContentView().findViewById(R.id.tv_content);

        mHisName.setText(data.getHosName());
        // Each detail line is a fixed label followed by the bean value, which string concatenation
        // turns into the text null when a value is missing.
        mName.setText("姓名:" + data.getUserName());
        mGender.setText("性别:" + data.getGender());
        mAge.setText("年龄:" + data.getAge());
        mWard.setText("病区:" + data.getDepartment());
        mBedNo.setText("床号:" + data.getBedNo());
        mRegisterNo.setText("登记号:" + data.getRegNo());
        mContent.setText(Html.fromHtml(data.getContent()));

        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Height is five sixths of the screen, multiplied before dividing in int arithmetic, e.g.
        // 1920 gives 1600.
        popupWindow.setHeight(ScreenUtil.getScreenHeight(context) * 5 / 6);
        // A background drawable is set along with focusable and outside touchable, so touches
        // outside the popup close it.
        popupWindow.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.showAtLocation(new View(context), Gravity.CENTER,
                0, 0);
        //设置背景透明度
        backgroundAlpha(0.5f);
        // Restoring opacity here covers button taps, outside touches and back presses alike.
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        mAccept.setOnClickListener(view -> {
            // Dismiss runs first, so the window is back to full opacity before the callback runs.
            popupWindow.dismiss();
            if (onActionClickListener != null) {
                onActionClickListener.onAcceptClick();
            }
        });
        mRefuse.setOnClickListener(view -> {
            popupWindow.dismiss();
            if (onActionClickListener != null) {
                onActionClickListener.onRefuseClick();
            }
        });
    }

    public void setOnActionClickListener(onActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 0.0-1.0
     */
    public void backgroundAlpha(float bgAlpha) {
        // mContext must be an Activity, otherwise the cast throws; lowering alpha fades the whole
        // Activity window behind the popup.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
