/*
 * Shows a disease chosen elsewhere: it reads a Disease from the intent, fetches its detail JSON on
 * a worker thread, parses it with Gson into DiseaseContent, and then fills in the name and
 * description. Two links depend on the loaded content: one opens DiseaseContentActivity, the other
 * opens ExpertListActivity with the disease id and name. Both do nothing until the content has
 * loaded. If no disease was passed, a toast is shown and the screen closes.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.Disease;
import com.galvoro.app.entity.DiseaseContent;
import com.galvoro.app.view.ask.ExpertListActivity;

public class DiseaseSearchActivity extends BaseActivity{
	private Disease mDisease;
	private DiseaseContent mDiseaseContent;
	private TextView tv_name;
	private TextView tv_intro;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_disease_search);
		mDisease=(Disease)getIntent().getSerializableExtra("Disease");
		super.setTitle("搜索疾病");
		// The screen closes before any view is wired or request made.
		if(mDisease==null){
			DialogUtil.showToasMsgAsyn(this, "未选择疾病！");
			finish();
			return;
		}
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_intro=(TextView)findViewById(R.id.tv_intro);
		findViewById(R.id.ll_more_disease).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mDiseaseContent!=null){
					Intent intent = new Intent(DiseaseSearchActivity.this,DiseaseContentActivity.class);
					intent.putExtra("DiseaseContent", mDiseaseContent);
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.ll_ask_doct).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mDiseaseContent==null){
					return;
				}
				Intent intent = new Intent(DiseaseSearchActivity.this,ExpertListActivity.class);
				intent.putExtra("DiseaseId", mDiseaseContent.id);
				intent.putExtra("DiseaseName", mDiseaseContent.name);
				startActivity(intent);
			}
		});
		loadData(mDisease.id);
	}
	private void loadData(final String id) {
		DialogUtil.showProgress(this);
		new Thread(){
			public void run() {
				try {
					// The disease id is appended to the request path; any failure here shows a
					// toast through the asynchronous helper.
					String JSON=RequestUtil.getRequest("https://app.example/mhealthApi/rest/science/diseasedetail/"+id, true);
					Gson gson=new Gson();
					// Written on the worker thread and read on the UI thread by the finally block
					// and both click handlers.
					mDiseaseContent=gson.fromJson(JSON, new TypeToken<DiseaseContent>() {}.getType());
					LogMe.d(mDiseaseContent.name);
				} catch (Exception e) {
					e.printStackTrace();
					DialogUtil.showToasMsgAsyn(DiseaseSearchActivity.this, "获取数据失败");
				}finally{
					// Running in finally dismisses the progress dialog whether or not the request
					// succeeded.
					runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.dismissProgress();
							if(mDiseaseContent!=null){
								// The title shows the name from the intent's Disease, not the
								// fetched one.
								tv_name.setText(mDisease.name);
								tv_intro.setText(mDiseaseContent.description);
							}
						}
					});
				}
			};
		}.start();
		
	}
}
