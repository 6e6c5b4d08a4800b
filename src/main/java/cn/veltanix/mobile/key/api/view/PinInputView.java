/*
 * Builds a six-digit PIN pad in code: tip and info lines, a dot row showing how many digits are
 * entered, a three-column keypad and a forget link. Digit keys append to an internal buffer capped
 * at six, and reaching six calls the OnCompleteListener. Outside code reads the entry only through
 * getTotalNum, and finds the tip, info, cancel and forget views by their resource ids to fill them
 * or attach handlers.
 */
package cn.veltanix.mobile.key.api.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.SecureRandom;

import cn.veltanix.mobile.key.sdk.R;

/**
 * 6 位口令键盘：提示语、信息行、圆点、0-9 数字键（key_enter_btn_num11 为取消）、忘记口令。
 * 输满 6 位后回调 onComplete；getTotalNum 给出 12 位混淆串，口令依次在第 0、6、9、8、10、11 位，其余为随机数字
 */
public class PinInputView extends LinearLayout {

    /** 口令各位在混淆串中的位置 */
    private static final int[] POSITIONS = {0, 6, 9, 8, 10, 11};
    private static final int PIN_LENGTH = 6;

    private final StringBuilder digits = new StringBuilder();
    private final TextView dots;
    private OnCompleteListener listener;

    public interface OnCompleteListener {
        void onComplete();
    }

    public PinInputView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(24, 24, 24, 24);

        TextView tip = new TextView(context);
        tip.setId(R.id.key_enter_textView_tipMsg);
        tip.setGravity(Gravity.CENTER);
        addView(tip);
        TextView info = new TextView(context);
        info.setId(R.id.key_enter_textView_showInfo);
        info.setGravity(Gravity.CENTER);
        addView(info);
        dots = new TextView(context);
        dots.setGravity(Gravity.CENTER);
        dots.setTextSize(24);
        addView(dots);

        GridLayout keys = new GridLayout(context);
        keys.setColumnCount(3);
        // Twelve buttons in three columns make four rows; the last row holds delete (10), 0 (11)
        // and cancel (12).
        for (int i = 1; i <= 12; i++) {
            Button b = new Button(context);
            if (i <= 9 || i == 11) {
                // Button 11 types 0, which puts zero in the middle of the bottom row.
                final String d = i == 11 ? "0" : String.valueOf(i);
                b.setText(d);
                b.setOnClickListener(v -> press(d));
            } else if (i == 10) {
                b.setText("删除");
                b.setOnClickListener(v -> {
                    if (digits.length() > 0) {
                        digits.deleteCharAt(digits.length() - 1);
                        showDots();
                    }
                });
            } else {
                b.setId(R.id.key_enter_btn_num11);
                b.setText("取消");
            }
            keys.addView(b);
        }
        addView(keys);
        TextView forget = new TextView(context);
        forget.setId(R.id.key_enter_btn_forget);
        forget.setText("忘记口令？");
        forget.setGravity(Gravity.END);
        addView(forget);
    }

    public void setOnCompleteResultListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * 12 位混淆串，口令各位在 POSITIONS 处
     */
    public String getTotalNum() {
        SecureRandom random = new SecureRandom();
        char[] out = new char[12];
        for (int i = 0; i < out.length; i++) {
            out[i] = (char) ('0' + random.nextInt(10));
        }
        // Only entered digits are placed; with fewer than six, the remaining slots keep random
        // digits. For "123456", 1 goes to index 0, 2 to 6, 3 to 9, 4 to 8, 5 to 10 and 6 to 11,
        // and indexes 1 to 5 and 7 stay random.
        for (int i = 0; i < digits.length() && i < POSITIONS.length; i++) {
            out[POSITIONS[i]] = digits.charAt(i);
        }
        return new String(out);
    }

    private void press(String d) {
        // Taps past six digits are ignored, so onComplete fires once per fill; deleting a digit
        // and typing it again fires it again.
        if (digits.length() >= PIN_LENGTH) {
            return;
        }
        digits.append(d);
        showDots();
        if (digits.length() == PIN_LENGTH && listener != null) {
            listener.onComplete();
        }
    }

    private void showDots() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            sb.append("● ");
        }
        // One "● " per digit with the final space trimmed; an empty buffer shows an empty line.
        dots.setText(sb.toString().trim());
    }
}
