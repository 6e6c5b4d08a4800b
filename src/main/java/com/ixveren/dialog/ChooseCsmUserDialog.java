/*
 * Shows a centred popup listing family members from a RecyclerView adapter, with a message, a
 * checkbox, a close icon and a confirm button. Item taps store the tapped position in posi.
 * Confirm passes posi and the checkbox state to the caller's listener without closing the popup.
 * Showing dims the activity window to 0.5, and dismissal restores it to 1 and clears the static
 * pw.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.entity.UserInfo;
import com.ixveren.adapter.ChoiceCsmUserAdapter;

import java.util.List;

/**
 * 选择就诊成员弹框
 */
public class ChooseCsmUserDialog {
    public static PopupWindow pw;
    /**
     * Starts at 0 and showOrderDetailDialog never resets it. Confirming without a tap therefore
     * reports 0 on a fresh instance, or the earlier choice when the instance is reused.
     */
    private int posi = 0;
    /**
     * Must be an Activity, because backgroundAlpha casts it and depends on showOrderDetailDialog
     * having set it first.
     */
    private Context mContext;

    public void showOrderDetailDialog(Context mContext, List<UserInfo.CsmUsers> csmUsers, onConfirmClickListener onConfirmClickListener) {
        this.mContext = mContext;
        //将布局文件转换成View对象
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_choice_csmuser, null);
        //创建PopupWindow对象，宽度填满，高度包裹内容
        pw = new PopupWindow(contentView, -1, -2, true);
        RecyclerView recyclerView = pw.getContentView().findViewById(R.id.recycler_detail);
        CheckBox cbLoginTip = pw.getContentView().findViewById(R.id.cb_login_tip);
        ImageView iv_close = pw.getContentView().findViewById(R.id.iv_close);
        TextView tv_confirm = pw.getContentView().findViewById(R.id.tv_confirm);
        TextView tv_content = pw.getContentView().findViewById(R.id.tv_content);
        ChoiceCsmUserAdapter choiceCsmUserAdapter = new ChoiceCsmUserAdapter(csmUsers);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(choiceCsmUserAdapter);
        String content = "您的账户有以下成员存在医院的就诊信息\n"
                + "请您选择您要查阅的对象\n" +
                "您可以在登录后通过\"切换家庭成员\"查阅其他成员信息";
        tv_content.setText(content);
        //关闭弹框
        iv_close.setOnClickListener(v -> pw.dismiss());
        choiceCsmUserAdapter.setOnItemClickLitener((itemView, position) -> posi = position);
        // With a null listener the confirm button does nothing.
        if (onConfirmClickListener != null) {
            tv_confirm.setOnClickListener(v -> onConfirmClickListener.onConfirmClick(posi, cbLoginTip.isChecked()));
        }
        pw.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            pw = null;
        });

        // These calls replace the sizes passed to the constructor, so the popup wraps its content
        // in both directions.
        pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        pw.setAnimationStyle(R.style.take_photo_anim);
        pw.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        // This listener replaces the one set above with the same actions, so dismissal runs them
        // once.
        pw.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            pw = null;
        });
    }

    public interface onConfirmClickListener {
        void onConfirmClick(int position, boolean checkBoxStatus);//条目位置, checkBoxStatus
    }

    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
