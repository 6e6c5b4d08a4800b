/*
 * Lists one user's physical-exam reports, fetched for the userId passed in the intent.
 * getFromIntent splits a comma-separated "title" extra into name, gender and age for the title
 * bar. initData sets up the adapter and click handlers, then starts LoadDataTask, which replaces
 * the list contents on the UI thread. A tap sends the whole list and the person's details to
 * PhysicalDescActivity. A confirmed long press deletes one report on a worker thread and reloads.
 * A REQUEST_FROM_ALL result switches to another user and reloads.
 */
package com.galvoro.app.view.healthfile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检报告列表
 */
public class PhysicalAllActivity extends LoginIcareFilterActivity {
	private String userId;
	private String temp;
	/**
	 * Holds name, gender and age from the title extra; the item click handler reads them again
	 * later.
	 */
	private String[] split;
	private String title;

	private ListView lv_list;
	private List<PhysicalData4Json.DataEntity.PhysicalInfoEntity> mListData;
	private PhysicalOfOneAdapter mAdapter;
	private PhysicalData4Json.DataEntity mPhysicalInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_physical_all);

		// Must run before setTitle and initData, which depend on title and userId.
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

			}
		});
		// Must come before initData, which attaches the adapter to lv_list.
		initView();
		// 启动线程加载体检表信息
		initData();
	}

	/**
	 * Checked in onActivityResult for the return from the "view all" screen.
	 */
	private static final int REQUEST_FROM_ALL = 2001;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results leave the current user and list unchanged; data may be null
		// in that case.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
			case REQUEST_FROM_ALL:// 查看全部返回
				this.userId = data.getStringExtra("userId");
				temp = data.getStringExtra("title");
				// The title extra is "name,gender,age", for example "A,male,40", which becomes "A
				// (male 40)".
				split = temp.split(",");
				title = split[0] + " (" + split[1] + " " + split[2] + ")";
				tv_centerTitle.setText(title);
				// Drops the previous user's reports before loading the new user's.
				mListData.clear();
				new LoadDataTask().execute();
				break;

			default:
				break;
		}
	}

	private void initData() {

		// One instance is reused, and each click overwrites its fields before it is sent.
		mPhysicalInfo = new PhysicalData4Json.DataEntity();
		mListData = new ArrayList<PhysicalData4Json.DataEntity.PhysicalInfoEntity>();
		mAdapter = new PhysicalOfOneAdapter(this, mListData);
		lv_list.setAdapter(mAdapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// item 点击事件-->体检报告

				// 组装体检报告list，传到详情
				mPhysicalInfo.name = split[0];
				mPhysicalInfo.gender = split[1];
				mPhysicalInfo.age = split[2];
				// A new list is filled so the extra carries a snapshot of the current reports
				// rather than the adapter's live list.
				mPhysicalInfo.physicalInfo = new ArrayList<PhysicalData4Json.DataEntity.PhysicalInfoEntity>();
				mPhysicalInfo.physicalInfo.addAll(mListData);
				Intent i = new Intent(PhysicalAllActivity.this,
						PhysicalDescActivity.class);
				i.putExtra("physicalInfo", mPhysicalInfo);
				// Tells the detail screen which entry of physicalInfo to open first.
				i.putExtra("childPosition", position);
				startActivity(i);
			}
		});

		lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
										   long id) {
				showDeleteDialog(mListData.get(position).id);
				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				return true;
			}
		});

		// 启动数据加载
		new LoadDataTask().execute();
	}


	private void showDeleteDialog(final String physicalId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示").setMessage("确定删除此条体检报告？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deletePhysical(physicalId, dialog);
					}
				}).setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 根据体检报告id删除报告
	 */
	private void deletePhysical(final String physicalId, final DialogInterface dialog) {
		// The progress dialog is shown here and dismissed on the UI thread once the request
		// returns.
		DialogUtil.showProgress(PhysicalAllActivity.this);
		new Thread(new Runnable() {
			private BaseBeanMy baseBeanMy;

			@Override
			public void run() {
				baseBeanMy = HealthFileService.getInstance().deletePhysical(physicalId);
				// Toasts and dialogs must be touched on the main thread, hence runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (baseBeanMy.success){
							Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
						// The list is reloaded whether the deletion succeeded or failed.
						new LoadDataTask().execute();
					}
				});
			}
		}).start();
	}

	private void initView() {
		lv_list = (ListView) findViewById(R.id.lv_list);
	}

	class LoadDataTask extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
		 * UI thread.
		 */
		PhysicalDataOfOne4Json response;

		@Override
		protected Void doInBackground(Void... params) {
			response = HealthFileService.getInstance().getPhysicalListOfOne(
					userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response.success) {

				mListData.clear();
				// Replaces the whole list rather than appending, so repeated loads never duplicate
				// entries.
				mListData.addAll(response.data);
				mAdapter.notifyDataSetChanged();

			} else {// 加载失败
				// On failure the list is left as it was and the server's message is shown.
				showToast(response.msg);
			}
		}
	}

	/**
	 * 从前一个页面获取参数:体检表信息(每个体检表保留)
	 */
	private void getFromIntent() {
		// LoadDataTask later uses this userId for its request.
		userId = getIntent().getStringExtra("userId");
		temp = getIntent().getStringExtra("title");

		// split[1] and split[2] require at least three comma-separated parts in the title extra.
		split = temp.split(",");
		title = split[0] + " (" + split[1] + " " + split[2] + ")";

	}
}
