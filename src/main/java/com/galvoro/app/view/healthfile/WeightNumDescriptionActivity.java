/*
 * Opens a screen titled with value explanations that inflates the weight_num_des layout. Its click
 * handler, resume, stop and destroy overrides add nothing beyond the base activity.
 */
package com.galvoro.app.view.healthfile;

import android.os.Bundle;
import android.view.View;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

public class WeightNumDescriptionActivity extends LoginIcareFilterActivity implements android.view.View.OnClickListener{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weight_num_des);
		
		setTitle("数值说明");
	
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
