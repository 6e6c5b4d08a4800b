/*
 * Loads the detail record for a Drug passed in the launching Intent and shows its name and
 * pharmacology summary, with actions to open the full details or the expert list. onCreate starts
 * loadData before it looks up the views. This works because the views are only touched in the
 * Runnable posted back to the UI thread after the fetch. loadData downloads JSON for the drug id
 * on a background thread and parses it with Gson into mDrugContent, which the "more" action passes
 * on to DrugContentActivity.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.Drug;
import com.galvoro.app.entity.DrugContent;
import com.galvoro.app.view.ask.ExpertListActivity;

/**
 * 药物信息搜索结果
 * 
 */
public class DrugSearchActivity extends BaseActivity {

	private TextView tv_name;
	private TextView tv_intro;
	private Drug mDrug;
	private DrugContent mDrugContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_drug_search);
		setTitle("搜索药物");
		mDrug =(Drug) getIntent().getSerializableExtra("Drug");
		loadData(mDrug.id);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_intro = (TextView) findViewById(R.id.tv_intro);

		findViewById(R.id.ll_more_drug).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Does nothing until a load has succeeded, since mDrugContent stays null
						// until then.
						if(mDrugContent!=null){
							Intent i = new Intent(DrugSearchActivity.this, DrugContentActivity.class);
							i.putExtra("DrugContent", mDrugContent);
							startActivity(i);
						}
					}
				});

		// 搜索药店
		findViewById(R.id.ll_search_drugstore).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

		// 问医生
		findViewById(R.id.ll_ask_doct).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(DrugSearchActivity.this, ExpertListActivity.class);
						startActivity(i);
					}
				});
	}

	private void loadData(final String id){
		DialogUtil.showProgress(this);
		new Thread(){
			public void run() {
				try{
					String json = RequestUtil.getRequest("https://drug-info.example/rest/science/drugdetail/"+id, true);
					Gson gson=new Gson();
					mDrugContent= gson.fromJson(json, new TypeToken<DrugContent>() {}.getType());
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					// Posted from finally, so the progress dialog closes whether the request and
					// parsing succeeded or threw.
					DrugSearchActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtil.dismissProgress();
							// Null here means the request threw, the parse threw, or Gson returned
							// null for empty input.
							if(mDrugContent!=null){
								tv_name.setText(mDrug.name);

								tv_intro.setText(mDrugContent.pharmacology);
							}else{
								DialogUtil.showToasMsgAsyn(DrugSearchActivity.this, "获取数据失败");
							}
						}
					});
				}
			};
		}.start();
	}
}
