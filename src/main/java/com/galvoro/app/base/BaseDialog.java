/*
 * Base for full-screen, untitled dialogs tied to an Activity: onCreate removes the window title,
 * sets the window to fullscreen and keeps the soft keyboard hidden. initTitle then wires a header
 * whose left button calls onBackBtnClick, which cancels the dialog, and whose right button calls
 * the subclass's onRightBtnClicked. The header title comes either from text or from a string
 * resource id, and the Back key dismisses the dialog.
 */
package com.galvoro.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvoro.app.R;
import com.ytx.ToastUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    private ImageButton btn_back;
    protected TextView tvTitle;
    private TextView tv_title;
    private Button btn_ok;
    private Activity ctx;

    public BaseDialog(Activity context) {
        super(context);
        ctx = context;
    }

    /**
     * requestWindowFeature has to run before a content view is set, so subclasses set their layout
     * only after calling this onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉Window的Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 始终隐藏软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Call this after the content view holding header_left_small, tv_title and btn_right is set,
     * since the views are looked up by id here. A null title leaves the layout's own text.
     */
    public void initTitle(int visible_back, String title, int visible_right) {
        btn_back = (ImageButton) findViewById(R.id.header_left_small);
        btn_back.setVisibility(visible_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.this.onBackBtnClick();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        if (title != null)
            tv_title.setText(title);
        btn_ok = (Button) findViewById(R.id.btn_right);
        btn_ok.setVisibility(visible_right);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.this.onRightBtnClicked();
            }
        });
    }

    /**
     * Overload for a string resource id: unboxing with intValue selects TextView.setText(int),
     * which loads the resource rather than showing the number.
     */
    public void initTitle(int visible_back, Integer title, int visible_right) {
        btn_back = (ImageButton) findViewById(R.id.header_left_small);
        btn_back.setVisibility(visible_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.this.onBackBtnClick();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        if (title != null)
            tv_title.setText(title.intValue());
        btn_ok = (Button) findViewById(R.id.btn_right);
        btn_ok.setVisibility(visible_right);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.this.onRightBtnClicked();
            }
        });
    }

    /**
     * Called when the header's right button is tapped.
     */
    protected abstract void onRightBtnClicked();

    @Override
    public void onClick(View v) {

    }

    /**
     * 标题部分的返回按钮事件
     **/
    protected void onBackBtnClick() {
        // cancel, unlike dismiss, also runs any OnCancelListener before the dialog closes.
        this.cancel();
    }

    /**
     * This writes tvTitle, which subclasses must assign; initTitle fills the separate tv_title
     * field. If tvTitle is unset, the exception is caught and logged.
     */
    @Override
    public void setTitle(CharSequence title) {
        try {
            tvTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("setTitle", "ssz>>>>>>>--initTitleComponents must be invoked !!!!");
        }
    }

    public CharSequence getTitle() {
        return tvTitle.getText();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key calls dismiss, not onBackBtnClick, so only the header button runs
        // cancel listeners. Other keys return false and are left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    public void showMessage(String msg) {
        ToastUtil.showMessage(msg, 1);
    }

}
