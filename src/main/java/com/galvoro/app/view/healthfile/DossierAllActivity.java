/*
 * Lists all medical records of one person and lets the user open, add or delete them. The person's
 * id and a comma-separated "name,gender,age" string come from the launching intent. onResume may
 * replace both with values that another screen left on MyApplication, clearing them after one use.
 * LoadDataTask reloads the list on every resume, including the first, so the list refreshes after
 * returning from the add screen. A long press asks for confirmation, deletes the record on a
 * worker thread and then reloads the list.
 */
package com.galvoro.app.view.healthfile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;

import java.util.ArrayList;
import java.util.List;

public class DossierAllActivity extends LoginIcareFilterActivity {
	/**
	 * temp keeps the raw comma-separated string, which is passed on to the add screen; title is
	 * the formatted form shown in the bar.
	 */
	private String title, temp, userId;
	private List<DossierDataOfOne4Json.DataEntity> mListData;
	private DossierOfOneAdapter mAdapter;

	private ListView lv_list;
	private String[] split;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dossier_all);
		getFromIntent();
		setTitle(title);
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_rightImage.setText("添加");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(DossierAllActivity.this, AddDossierActivity.class);
				it.putExtra("userId", userId);
				it.putExtra("title", temp);
				startActivity(it);
			}
		});
		initView();
		// initView must run before initData, which attaches the adapter to lv_list.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-empty dossierUserId on the application object overrides the person shown. It is
		// reset to empty right after, so the override lasts for one resume.
		String justNowUserId = MyApplication.getInstance().dossierUserId;
		if (!TextUtils.isEmpty(justNowUserId)) {
			userId = justNowUserId;
			temp = MyApplication.getInstance().dossierTitle;
			split = temp.split(",");
			// The string needs at least three comma-separated parts: "A,M,30" splits into A, M and
			// 30 and becomes "A (M 30)".
			title = split[0] + " (" + split[1] + " " + split[2] + ")";
			tv_centerTitle.setText(title);
			MyApplication.getInstance().setJustNowDossierInfo("", "");
		}
		showProgress();
		LoadDataTask task = new LoadDataTask();
		task.execute();
	}

	private void getFromIntent() {
		userId = getIntent().getStringExtra("userId");
		temp = getIntent().getStringExtra("title");
		split = temp.split(",");
		title = split[0] + " (" + split[1] + " " + split[2] + ")";
	}

	private void initData() {
		mListData = new ArrayList<>();
		mAdapter = new DossierOfOneAdapter(DossierAllActivity.this, mListData);
		// The adapter keeps this list reference, so LoadDataTask refills the same list rather than
		// replacing it.
		lv_list.setAdapter(mAdapter);

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(DossierAllActivity.this, MedicalRecordDetailsActivity.class);
				it.putExtra("dossierId", mListData.get(position).id);
				it.putExtra("csmHealingId", mListData.get(position).csmHealingId);
				it.putExtra("userId", userId);
				it.putExtra("title", title);
				setResult(RESULT_OK, it);
				startActivity(it);
			}
		});

		lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(DossierAllActivity.this)
						.setTitle("提示").setMessage("确定删除此病历？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								deleteDossier(mListData.get(position).id, dialogInterface);
							}
						}).setNegativeButton("取消", null).show();
				// Returning true consumes the long press, so it does not also fire the item click.
				return true;
			}
		});
	}

	/**
	 * Deletes one record, shows a toast for success or failure, then reloads the list in either
	 * case. The confirmation dialog is passed in so it stays open until the server answers.
	 */
	private void deleteDossier(final String dossierId, final DialogInterface dialog) {
		DialogUtil.showProgress(this);
		new Thread(new Runnable() {
			private BaseBeanMy baseBeanMy;

			@Override
			public void run() {
				baseBeanMy = HealthFileService.getInstance().deleteDossier(dossierId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (baseBeanMy.success) {
							Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
						LoadDataTask task = new LoadDataTask();
						task.execute();
					}
				});
			}
		}).start();
	}

	private void initView() {
		lv_list = (ListView) findViewById(R.id.lv_list);
	}
	/**
	 * Loads the records of userId in the background. onPostExecute runs on the UI thread: on
	 * success it replaces the list contents, and on failure it keeps the old rows and shows the
	 * server's message.
	 */
	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		DossierDataOfOne4Json result;

		@Override
		protected Void doInBackground(Void... params) {
			result = HealthFileService.getInstance().getDossierListOfOne(userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			dismissProgress();
			if (result.success) {
				mListData.clear();
				mListData.addAll(result.data);
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(result.msg);
			}
		}
	}

}
