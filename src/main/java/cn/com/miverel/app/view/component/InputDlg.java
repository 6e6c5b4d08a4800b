/*
 * Payment-confirmation dialog with a message rendered from HTML and a password field. On OK the
 * typed text is written into the caller's BaseBean as its result code, and then okRunnable runs.
 * On Cancel only cancelRunnalbe runs. Both runnables may be null, but retBean must be non-null
 * when OK is pressed.
 */
package cn.com.miverel.app.view.component;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.miverel.app.entity.BaseBean;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.base.BaseDialog;

public class InputDlg extends BaseDialog implements View.OnClickListener{
	private String mInfo = null;
	private BaseActivity context;
	private BaseBean retBean;
	private Runnable okRunnable;
	private Runnable cancelRunnalbe;
	private Button btn_cancel;
	private Button btn_ok;
	private TextView  tv_msg;  
	private EditText et_password;

	public InputDlg(BaseActivity context, String info, BaseBean retBean, Runnable okRunnable, Runnable cancelRunnalbe) {
		super(context);
		this.context = context;
		mInfo = info;
		this.okRunnable = okRunnable;
		this.cancelRunnalbe = cancelRunnalbe;
		this.retBean = retBean;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_input_layout);
		super.initTitle(0, "支付确认", 4);
		tv_msg = (TextView) super.findViewById(R.id.tv_msg);
		tv_msg.setText(Html.fromHtml(mInfo));
		et_password = (EditText) super.findViewById(R.id.et_password);
		
		btn_cancel = (Button) super.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(cancelRunnalbe != null){
					// Click handlers already run on the UI thread, where runOnUiThread executes
					// the runnable at once, so it finishes before the dialog is cancelled.
					context.runOnUiThread(cancelRunnalbe);
				}
				InputDlg.this.cancel();
			}
		});
		
		btn_ok = (Button) super.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Set before okRunnable runs, so the runnable can read the entered text back from
				// retBean.
				retBean.setResultCode(et_password.getText().toString());
				if(okRunnable != null){
					context.runOnUiThread(okRunnable);	
				}
				InputDlg.this.cancel();
			}
		});
		
	}

	@Override
	protected void onRightBtnClicked() {
		
		InputDlg.this.cancel();
	}
	
}
