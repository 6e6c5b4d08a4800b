/*
 * Edits the diagnosis text of one health record, which is identified by the "phrId" extra and
 * prefilled from the "diagnosis" extra. Saving takes the editor text, rejects it when empty, and
 * runs LoadDataTask, which sends it through HealthFileService.updateDiag in the background.
 * Success toasts and closes the screen; a failure bean, a null reply or an exception all end in a
 * toast of the message.
 */
package com.galvoro.app.view.healthfile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;

public class SaveDiagnosisActivity extends LoginIcareFilterActivity implements OnClickListener{
	
	private String phrId;
	private String diagDesc;
	
	private EditText et_bqzd;
	private ImageView iv_talk_rec;
	private Button btn_save;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_diagnosis);
		setTitle("基本病情");
		tv_leftImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Intent intent =getIntent();
		phrId = intent.getStringExtra("phrId");
		diagDesc = intent.getStringExtra("diagnosis");
		
		// finish() does not end onCreate, so the views are still set up for an absent or empty
		// phrId.
		if(phrId==null ||"".equals(phrId)){
			finish();
		}
		initView();
		initData();
	}
	
	private void initView(){
		et_bqzd = (EditText)findViewById(R.id.et_bqzd);
		 
		iv_talk_rec = (ImageView)findViewById(R.id.iv_talk_rec);
		
		btn_save = (Button)findViewById(R.id.btn_save);
		
		btn_save.setOnClickListener(this);
		iv_talk_rec.setOnClickListener(this);
	}
	
	private void initData(){
		et_bqzd.setText(diagDesc);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save://保存
			save();
			break;
		default:
			break;
		}
	}
	
	private void save(){
		
		diagDesc = et_bqzd.getText().toString();
		
		// Only an entry with no characters is refused; whitespace alone is still sent.
		if (diagDesc == null || "".equals(diagDesc)) {
			showToast("请输入病情诊断");
			return;
		}
		new LoadDataTask().execute();
	}

	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		BaseBeanMy hf;

		@Override
		protected Void doInBackground(Void... arg0) {
			
			try {
				hf = HealthFileService.getInstance().updateDiag(phrId, diagDesc);
				// Replacing a null reply and catching any Exception both keep hf non-null for
				// onPostExecute.
				if(hf==null){
					hf = new BaseBeanMy(false,"接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				hf = new BaseBeanMy(false,"接口调用异常！");
			}
			return null;
		}
		
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (hf.success) {
				DialogUtil.dismissProgress();
				showToast("保存成功");
				finish();
			} else {
				showToast(hf.msg);
			}

		}
	}
}
