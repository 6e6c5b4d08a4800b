/*
 * Shows one message's text from the "msgDetail" extra. When the "msgTitle" extra is present (the
 * list passes it only for code P), it sets that title and a medical-message icon; otherwise it
 * uses the generic title and another icon. A "msgId" extra triggers a mark-as-read request on a
 * background thread whose result is ignored.
 */
package com.galvoro.app.view.sysmessgae;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.service.SysMessageService;

public class SysMessageDetailActivity extends BaseActivity {
	public TextView tv_sysmessagedetail;
	public ImageView iv_sys_detail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sysmessagedetail);
		iv_sys_detail = findViewById(R.id.iv_sys_detail);
		String title = getIntent().getStringExtra("msgTitle");
		if(title != null) {
			setTitle(title);
			iv_sys_detail.setImageResource(R.drawable.icon_sf_medical_message);
		}
		else {
			setTitle("系统消息");
			iv_sys_detail.setImageResource(R.drawable.icon_jkl);
		}
				
		tv_sysmessagedetail = (TextView) findViewById(R.id.tv_sysmessagedetail);
		tv_sysmessagedetail.setText(getIntent().getStringExtra("msgDetail"));

		if(getIntent().getStringExtra("msgId") != null) {
			updateMessage(getIntent().getStringExtra("msgId"));
		}
	}

	private void updateMessage(final String id) {
		new Thread() {
			@Override
			public void run() {
				SysMessageService.getIntance().updateMessage(id);
			}
		}.start();
	}

}
