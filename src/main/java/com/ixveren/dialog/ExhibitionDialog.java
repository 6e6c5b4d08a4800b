/*
 * A themed Dialog that, when first created, sizes its window to 85% of the display width and 80%
 * of its height. It also formats the title through OrdinalSuperscriptFormatter and underlines the
 * detail label. Taps on six views are forwarded to a MyCallback as the tapped view's resource id.
 * The dialog never dismisses itself, so the callback decides what each tap does, the close icon
 * included.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solsanix.app.MyCallback;
import com.galvoro.app.R;

public class ExhibitionDialog extends Dialog implements View.OnClickListener {

    public Activity context;
    /**
     * May be set at any time before a tap; while it is null, every tap is ignored.
     */
    private MyCallback<Integer> callback;

    public ExhibitionDialog(Activity context) {
        super(context, R.style.AppUpdateDialog);
        this.context = context;
    }

    public void setCallback(MyCallback<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        this.setContentView(R.layout.dialog_exhibition);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        Display defaultDisplay = this.context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // For a 1080x2000 display this gives a height of 1600 and a width of 918 pixels.
        wlp.height = (int) (defaultDisplay.getHeight() * 0.8);
        wlp.width = (int) (defaultDisplay.getWidth() * 0.85);

        window.setAttributes(wlp);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The formatter gets an empty SpannableStringBuilder and is then applied to the title
        // view.
        OrdinalSuperscriptFormatter format = new OrdinalSuperscriptFormatter(stringBuilder);
        format.format(tvTitle);
        TextView tvDetail = (TextView) findViewById(R.id.tv_detail);
        // setFlags replaces all paint flags with underline alone, which clears anti-aliasing; the
        // next line turns it back on.
        tvDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvDetail.getPaint().setAntiAlias(true);//抗锯齿
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.ll_health_card).setOnClickListener(this);
        findViewById(R.id.ll_one_buy).setOnClickListener(this);
        findViewById(R.id.ll_coffee).setOnClickListener(this);
        findViewById(R.id.ll_detail).setOnClickListener(this);
        findViewById(R.id.tv_buy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a callback, no tap has any effect; the close icon does not close the dialog
        // either.
        if (callback == null) return;
        // Each case passes the tapped view's own id, so the callback switches on the same R.id
        // constants; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_close:
                callback.onCallback(R.id.iv_close);
                break;
            case R.id.ll_health_card:
                callback.onCallback(R.id.ll_health_card);
                break;
            case R.id.ll_one_buy:
                callback.onCallback(R.id.ll_one_buy);
                break;
            case R.id.ll_coffee:
                callback.onCallback(R.id.ll_coffee);
                break;
            case R.id.ll_detail:
                callback.onCallback(R.id.ll_detail);
                break;
            case R.id.tv_buy:
                callback.onCallback(R.id.tv_buy);
                break;
        }
    }
}
