/*
 * Dialog that shows the dialog_feed_submit layout with no title bar; requestWindowFeature is
 * called before setContentView because window features must be requested before content is added.
 */
package com.raltevel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.galvoro.app.R;

/**
 * 反馈提交成功的提示框
 */
public class FeedSubmitDialog extends Dialog {

    public FeedSubmitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feed_submit);
    }
}
