/*
 * Base for dialogs without a title bar; subclasses supply onOk and, if they override onCreate,
 * must call super before setContentView, because requestWindowFeature has to run before content is
 * set.
 */
package cn.com.miverel.app.view.opadmInfo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

/**
 * 无标题对话框基类，子类实现确定操作 onOk
 */
public abstract class BaseDialog extends Dialog {

	public BaseDialog(Activity context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Window的Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** 确定 */
	protected abstract void onOk();
}
