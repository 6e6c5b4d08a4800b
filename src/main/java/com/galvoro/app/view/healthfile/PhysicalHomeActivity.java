/*
 * Lists the logged-in user's checkup reports grouped by person and keeps every group expanded.
 * LoadDataTask fetches the list on each onResume and after each delete attempt, refills the list
 * shared with PhysicalExpandAdapter and expands all groups. Tapping a report opens
 * PhysicalDescActivity with the group entity and the child index; long-pressing one asks for
 * confirmation and deletes it on a background thread.
 */
package com.galvoro.app.view.healthfile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.view.healthfile.PhysicalData4Json.DataEntity;

import java.util.ArrayList;
import java.util.List;

/**体检报告首页*/
public class PhysicalHomeActivity extends LoginIcareFilterActivity {
	private ExpandableListView elv_list;
	/**
	 * Shared by reference with the adapter, so it must be changed in place, never replaced.
	 */
	List<DataEntity> mListData;
	private PhysicalExpandAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_physical_home);
		setTitle("体检报告");
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("添加");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PhysicalHomeActivity.this, AddPhysicalActivity.class));
			}
		});
		initView();
		initData();
	}

	@SuppressWarnings("deprecation")
	private void initData() {
		mListData = new ArrayList<DataEntity>();
		mAdapter = new PhysicalExpandAdapter(this, mListData);
		elv_list.setAdapter(mAdapter);
		elv_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(PhysicalHomeActivity.this, PhysicalDescActivity.class);
				// The whole person entity is passed, and the detail screen picks the report with
				// childPosition.
				intent.putExtra("physicalInfo", mListData.get(groupPosition));
				intent.putExtra("childPosition", childPosition);
				startActivity(intent);
				return false;
			}
		});
		elv_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// 拦截分组点击，分组始终保持展开
				return true;
			}
		});
		elv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The flat list position is converted to a packed group/child position. Group rows
				// are ignored, and returning true consumes the press for every row.
				long postion = elv_list.getExpandableListPosition(position);//然后对listview的点击位置信息进行判断  
				int itemType = ExpandableListView.getPackedPositionType(postion);
				if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
					//如果是子项  
					//以下方式获得的是子项在组中的位置和在子项中的位置  
					int groupPosition = ExpandableListView.getPackedPositionGroup(postion);//组在整个列表中的位置，从0开始  
					int childPosition = ExpandableListView.getPackedPositionChild(postion);//组中项目的位置，从0开始  
					showDeleteDialog(mListData.get(groupPosition).physicalInfo.get(childPosition).id);
				}
				return true;
			}
		});
	}

	private void showDeleteDialog(final String id) {
		new AlertDialog.Builder(PhysicalHomeActivity.this).setTitle("提示").setMessage("确定删除此条体检报告？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is passed along so that it closes only after the server has
						// replied.
						deletePhysical(id, dialog);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 
	 * @param physicalId 体检报告ID
	 * @param dialog dialog
	 */
	private void deletePhysical(final String physicalId, final DialogInterface dialog) {
		DialogUtil.showProgress(PhysicalHomeActivity.this);
		new Thread(new Runnable() {
			private BaseBeanMy baseBeanMy;

			@Override
			public void run() {
				// The delete request runs on a background thread; its result is handled through
				// runOnUiThread because toasts and the reload touch the UI.
				baseBeanMy = HealthFileService.getInstance().deletePhysical(physicalId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (baseBeanMy.success) {
							Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
						}
						// The list is reloaded after both success and failure, so it always shows
						// the server's current state.
						dialog.dismiss();
						new LoadDataTask().execute();//刷新数据
					}
				});
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		new LoadDataTask().execute();
	}

	private void initView() {
		elv_list = (ExpandableListView) findViewById(R.id.elv_list);
	}

	/********************************
	 * 网络数据
	 **************************************/
	/**网络端加载数据 */
	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		PhysicalData4Json rd;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				rd = HealthFileService.getInstance().getPhysicalList(getUser_2().getId());
				if (rd == null) {
					rd = new PhysicalData4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				rd = new PhysicalData4Json(false, "接口调用异常！");
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (rd.success) {
				mListData.clear();
				mListData.addAll(rd.data);
				// Setting the adapter again rebuilds the list from mListData and leaves every
				// group collapsed, so the loop expands each one.
				elv_list.setAdapter(mAdapter);
				for (int i = 0; i < mListData.size(); i++) {
					elv_list.expandGroup(i);
				}
			} else {
				showToast(rd.msg);
			}
		}
	}
}
