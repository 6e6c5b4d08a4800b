/*
 * Shows one DrugContent, passed under the extra "DrugContent", in a name view and five text views.
 * If the extra is missing, the screen finishes at once and shows a load-failure message instead of
 * filling the views.
 */
package com.galvoro.app.view;

import android.os.Bundle;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.DrugContent;

/**
 * 药物详细信息
 * 
 */
public class DrugContentActivity extends BaseActivity {

	private TextView tv_name;
	private TextView tv_desc,tv_desc1,tv_desc2,tv_desc3,tv_desc4;
	
	DrugContent mDrugContent =null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_drug);
		setTitle("药物介绍");
		mDrugContent =(DrugContent) getIntent().getSerializableExtra("DrugContent");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_desc1 = (TextView) findViewById(R.id.tv_desc1);
		tv_desc2 = (TextView) findViewById(R.id.tv_desc2);
		tv_desc3 = (TextView) findViewById(R.id.tv_desc3);
		tv_desc4 = (TextView) findViewById(R.id.tv_desc4);
		
		// The views are looked up first but filled only when content exists. finish() does not end
		// the method, hence the explicit return.
		if(mDrugContent==null){
			finish();
			DialogUtil.showToasMsgAsyn(this, "药品信息加载失败!");
			return;
		}
		tv_name.setText(mDrugContent.chinese_name);
		tv_desc.setText(mDrugContent.pharmacology);
		tv_desc1.setText(mDrugContent.effects);
		tv_desc2.setText(mDrugContent.chemicals);
		tv_desc3.setText(mDrugContent.pharmacology);
		tv_desc4.setText(mDrugContent.interaction);
	}
}
