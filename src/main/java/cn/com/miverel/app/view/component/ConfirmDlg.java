/*
 * Yes/no dialog that shows a message from the caller under a fixed title. It reports the user's
 * choice through MyCallback.onCallback, true for OK and false for Cancel, and then closes itself.
 * The callback may be null, in which case both buttons just close the dialog.
 */
package cn.com.miverel.app.view.component;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solsanix.app.MyCallback;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.base.BaseDialog;

public class ConfirmDlg extends BaseDialog implements View.OnClickListener{
	private String mInfo = null;
	private BaseActivity context;
	private MyCallback mMycallback = null;
	private Button btn_cancel;
	private Button btn_ok;
	private TextView  tv_msg;  

	/**
	 * Only stores the message and callback; the views are looked up and filled in onCreate, after
	 * the layout has been set.
	 */
	public ConfirmDlg(BaseActivity context, String info, MyCallback myCallback) {
		super(context);
		this.context = context;
		mInfo = info;
		mMycallback = myCallback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	     Log.d("MyHandler", "onCreate");
		setContentView(R.layout.confirm_layout);
		super.initTitle(0, "确认信息", 4);
		tv_msg = (TextView) super.findViewById(R.id.tv_msg);
		tv_msg.setText(mInfo);
		
		
		btn_cancel = (Button) super.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mMycallback != null){
					mMycallback.onCallback(false);
				}
				ConfirmDlg.this.cancel();
			}
		});
		
		btn_ok = (Button) super.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mMycallback != null){
					mMycallback.onCallback(true);
					
				}
				ConfirmDlg.this.cancel();
				
			}
		});
		
	}

	/**
	 * The title bar's right button closes the dialog without calling the callback, so the caller
	 * receives neither true nor false.
	 */
	@Override
	protected void onRightBtnClicked() {
		
		ConfirmDlg.this.cancel();
	}
	
}
