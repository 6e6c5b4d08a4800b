/*
 * Shows a bottom purchase sheet for a service, with its title, price, receiver block and a
 * quantity stepper, and reports the chosen quantity to a listener. Depending on whether an address
 * string was passed, the sheet shows either a choose-address prompt or a filled receiver block.
 * Tapping that area passes those views to onChooseAddress so the caller can update them directly.
 * The quantity lives in num: it is seeded from the layout's initial text, changed by the stepper
 * and read on submit. hidden closes the window. Closing restores the activity's alpha and clears
 * the static reference.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;

import java.text.MessageFormat;

public class PopBuyGoods {
    public PopBuyGoods() {
    }

    /**
     * onConfirmClick gets the quantity as a string. onChooseAddress gets the receiver views and
     * the prompt view, so the caller can fill them and switch which one is visible.
     */
    public interface onConfirmClickListener {
        void onConfirmClick(String num);

        void onChooseAddress(TextView tv_receiver_name, TextView tv_receiver_phone, TextView tv_receiver_address, TextView tv_choose_address, RelativeLayout rl_receiver);
    }

    //    关闭
    public void hidden() {
        // Checks for null because the dismiss listener clears the static reference. Calling hidden
        // when nothing is showing does nothing.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    public static PopupWindow mPopWindow;
    /**
     * Quantity counter. It stays 0 when the layout's number text is empty.
     */
    private int num;
    private String numStr;

    public void show(Context mContext, String serviceTitle, String servicePrice, String nameString, String phoneString, String addressString, onConfirmClickListener onConfirmClick) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_buy_goods, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        backgroundAlpha((Activity) mContext, 0.5f);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        TextView tv_med_reduce = contentView.findViewById(R.id.tv_med_reduce);
        TextView tv_med_num = contentView.findViewById(R.id.tv_med_num);
        TextView tv_med_add = contentView.findViewById(R.id.tv_med_add);
        TextView tv_choose_address = contentView.findViewById(R.id.tv_choose_address);
        TextView tv_receiver_name = contentView.findViewById(R.id.tv_receiver_name);
        TextView tv_receiver_phone = contentView.findViewById(R.id.tv_receiver_phone);
        TextView tv_receiver_address = contentView.findViewById(R.id.tv_receiver_address);
        TextView tv_commit_buy = contentView.findViewById(R.id.tv_commit_buy);
        TextView tv_service_title = contentView.findViewById(R.id.tv_service_title);
        TextView tv_service_price = contentView.findViewById(R.id.tv_service_price);
        RelativeLayout rl_receiver_info = contentView.findViewById(R.id.rl_receiver_info);
        RelativeLayout rl_receiver = contentView.findViewById(R.id.rl_receiver);
        tv_service_title.setText(serviceTitle);
        // The price is shown after a yuan sign, exactly as passed, with no number formatting.
        tv_service_price.setText("¥" + servicePrice);
        // An empty address shows only the prompt and hides the receiver block. Otherwise the
        // receiver block is filled and shown.
        if (ToolsUtils.isEmpty(addressString)) {
            tv_choose_address.setVisibility(View.VISIBLE);
            rl_receiver.setVisibility(View.GONE);
        } else {
            tv_choose_address.setVisibility(View.GONE);
            rl_receiver.setVisibility(View.VISIBLE);
            tv_receiver_address.setText(addressString);
            tv_receiver_name.setText(nameString);
            tv_receiver_phone.setText(phoneString);
        }
        // num starts from the layout's quantity text. Integer.valueOf throws if that text is not a
        // whole number.
        numStr = tv_med_num.getText().toString();
        if (!ToolsUtils.isEmpty(numStr)) {
            num = Integer.valueOf(numStr);
        }
        //选择地址
        rl_receiver_info.setOnClickListener(v -> {
            if (null != onConfirmClick)
                onConfirmClick.onChooseAddress(tv_receiver_name, tv_receiver_phone, tv_receiver_address, tv_choose_address, rl_receiver);
        });
        //减
        tv_med_reduce.setOnClickListener(v -> {
            // Decrementing stops at 1. For example, 3 goes to 2 and then 1, then stays at 1. A num
            // that started at 0 cannot go down.
            if (num > 1) {
                num--;
                // MessageFormat formats the int with the locale's grouping, so 1000 can show as
                // "1,000". num itself stays an int.
                tv_med_num.setText(MessageFormat.format("{0}", num));
            }
        });
        //添加
        tv_med_add.setOnClickListener(v -> {
            // There is no upper limit on the quantity.
            num++;
            tv_med_num.setText(MessageFormat.format("{0}", num));
        });
        //提交购买
        tv_commit_buy.setOnClickListener(v -> {
            // Sends num as a plain decimal string. The sheet stays open afterwards.
            if (null != onConfirmClick)
                onConfirmClick.onConfirmClick(num + "");
        });

        iv_close.setOnClickListener(view -> {
            hidden();
        });
        //当弹出框消失时恢复背景透明度
        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) mContext, 1f);
            mPopWindow = null;
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //在底部显示
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * 是弹出窗口背景透明,设置窗口的透明度
     *
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the activity window's alpha and applies it with setAttributes. This sheet uses 0.5
        // while open and 1 after dismissal.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
