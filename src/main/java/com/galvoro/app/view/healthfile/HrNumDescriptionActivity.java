/*
 * Shows a fixed explanation screen titled "数值说明", built only from a layout; its lifecycle
 * overrides just call super, and its click handler matches no view ids.
 */
package com.galvoro.app.view.healthfile;

import android.os.Bundle;
import android.view.View;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

public class HrNumDescriptionActivity extends LoginIcareFilterActivity implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_num_des);
		setTitle("数值说明");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
