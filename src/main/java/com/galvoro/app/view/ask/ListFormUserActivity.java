/*
 * Shows the list_rows_loadmore layout under a fixed title once the base activity's onCreate has
 * run.
 */
package com.galvoro.app.view.ask;

import android.os.Bundle;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

public class ListFormUserActivity extends LoginIcareFilterActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_loadmore);
		setTitle("ListMediaRecActivity");
	}
}
