/*
 * Rewrites a TextView's current text so the ordinal suffix after a digit is raised and drawn at
 * 60% size. The text is copied into the builder the caller supplied, and each regex match gets
 * spans on its suffix group only. The builder is then set back on the view.
 */
package com.ixveren.dialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把 TextView 文字里序数词的后缀 (1st, 2nd, 3rd, 4th) 显示为上标
 */
public class OrdinalSuperscriptFormatter {

    /**
     * Needs a digit right before the suffix and a word boundary right after it. So "21st" matches,
     * while "1stly" and "first" do not.
     */
    private static final Pattern ORDINAL = Pattern.compile("\\d(st|nd|rd|th)\\b");

    /**
     * Cleared at the start of every format call, so its earlier contents never carry over.
     */
    private final SpannableStringBuilder mStringBuilder;

    public OrdinalSuperscriptFormatter(SpannableStringBuilder stringBuilder) {
        mStringBuilder = stringBuilder;
    }

    public void format(TextView textView) {
        CharSequence text = textView.getText();
        mStringBuilder.clear();
        mStringBuilder.append(text);
        Matcher matcher = ORDINAL.matcher(text);
        while (matcher.find()) {
            // Group 1 is just the suffix: in "2nd", start(1) is the index right after the 2.
            int start = matcher.start(1);
            int end = matcher.end(1);
            mStringBuilder.setSpan(new SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mStringBuilder.setSpan(new RelativeSizeSpan(0.6f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(mStringBuilder);
    }
}
