/*
 * Shows the assessment entry screen with two disease tiles and a link to past records. onCreate
 * checks the network and, if it is up, loadData fetches the disease list on a worker thread. Back
 * on the UI thread, it either attaches the tile listeners through intiView or toasts the failure
 * message. A tile tap stores its index in position and opens the question screen with that entry's
 * name, id and score. onActivityResult reuses the same position.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.HealthDiseaseResult;
import com.galvoro.app.service.DiseaseService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.my.ListRiskRecordActivity;

public class DiseaseChargeActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Index into the fetched disease list: 0 for disease_yixianai, 1 for disease_tangniaobing. It
	 * is kept between a tap and any later result.
	 */
	int position = 0;
	private View disease_tangniaobing;
	private View disease_yixianai;
	private HealthDiseaseResult mHealthDiseaseResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_charge);
		setTitle("健康评估");
		// tv_rightImage comes from BaseActivity; here it becomes a text button that opens the
		// record list.
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("评估记录");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(DiseaseChargeActivity.this,
						ListRiskRecordActivity.class);
				startActivity(intent);

			}
		});
		// Without a network nothing is loaded, and the tiles never get listeners.
		if (NetUtil.isNetWork(this)) {
			loadData();
		} else {
			DialogUtil.showMyToast(this, "网络不可用！");
		}

	}

	private void loadData() {
		DialogUtil.showProgress(this);
		new Thread() {
			public void run() {
				mHealthDiseaseResult = DiseaseService.getInstance()
						.getDiseaseResult();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (mHealthDiseaseResult.success) {
							intiView();
						} else {
							Toast.makeText(getApplicationContext(),
									mHealthDiseaseResult.getMsg(),
									Toast.LENGTH_LONG).show();
						}
					}
				});
			};
		}.start();
	}

	/**
	 * Called only after a successful load, so the tiles cannot be tapped before
	 * mHealthDiseaseResult holds data.
	 */
	public void intiView() {
		disease_yixianai = findViewById(R.id.disease_yixianai);
		disease_tangniaobing = findViewById(R.id.disease_tangniaobing);
		disease_tangniaobing.setOnClickListener(this);
		disease_yixianai.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {

		// A view that is neither tile leaves position at its previous value.
		if (arg0 == disease_yixianai) {
			position = 0;
		}
		if (arg0 == disease_tangniaobing) {
			position = 1;
		}
		Intent intent = new Intent(this, DiseaseQuestionActivity.class);
		intent.putExtra("diseasetext", mHealthDiseaseResult.data.get(position)
				.getName());
		intent.putExtra("diseaseId", mHealthDiseaseResult.data.get(position)
				.getId());
		intent.putExtra("judgescore",
				mHealthDiseaseResult.data.get(position).score);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Builds the same extras as onClick for the last tapped entry. It starts the screen only
		// when the returned Intent carries a "patUser" extra, which it passes on.
		Intent intent = new Intent(this, DiseaseQuestionActivity.class);
		intent.putExtra("diseasetext", mHealthDiseaseResult.data.get(position)
				.getName());
		intent.putExtra("diseaseId", mHealthDiseaseResult.data.get(position)
				.getId());
		intent.putExtra("judgescore",
				mHealthDiseaseResult.data.get(position).score);
		if (data != null) {
			if (data.getSerializableExtra("patUser") != null) {
				intent.putExtra("patUser",
						data.getSerializableExtra("patUser"));
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_disease_my, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// 记录我的体验
		if (R.id.menu_disease_my == id) {
			startActivity((new Intent(this, ListRiskRecordActivity.class)));
		}

		// Every item falls through to the base handling, including after the record list has been
		// opened.
		return super.onOptionsItemSelected(item);
	}

}
