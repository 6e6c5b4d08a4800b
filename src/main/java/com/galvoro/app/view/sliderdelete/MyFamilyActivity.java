/*
 * Shows the signed-in user's family members in a swipe list and handles picking, viewing, adding
 * and deleting them. The activity owns mListData and shares it with MyFamilyAdapter. Each onResume
 * clears the list and starts LoadDataTask, which fetches members from FindUserRelativeService in
 * the background and refills the list in onPostExecute. A tap on a row goes to
 * FamilySwiplistListener: it either returns the member to the caller or opens the edit screen. A
 * swipe-left reveals a delete button whose click reaches onItemDeleteClick, which confirms,
 * deletes on a worker thread and removes the row on the UI thread.
 */
package com.galvoro.app.view.sliderdelete;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.DialogUtil;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.NetUtil;
import com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity;
import com.ixveren.view.home.HomeFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class MyFamilyActivity extends LoginIcareFilterActivity implements MyFamilyAdapter.OnItemClickLitener {
	private SwipeListView lv_data;
	TextView add_new;

	/**
	 * The adapter holds this same list by reference and reads it in getCount and getView, so every
	 * clear, add or remove here must be followed by notifyDataSetChanged on the UI thread.
	 */
	private List<MyFamily> mListData = new ArrayList<MyFamily>();
	private MyFamilyAdapter mAdapter;

	private UserInfo mUser;
	/**
	 * Read once in onCreate; any value other than "1", including null when the extra is absent,
	 * makes row taps open the view screen.
	 */
	private String flag;// 1:选择成员后返回结果给调用方

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_my_family_rows);
		setTitle("家庭成员");
		tv_rightImage.setVisibility(View.INVISIBLE);
		flag = getIntent().getStringExtra("flag");
		add_new = ((TextView) findViewById(R.id.add_new));
		// Opens the edit screen with no extras; a member added there appears only because onResume
		// reloads the whole list on return.
		add_new.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MyFamilyActivity.this, EditHealthPersonInfoActivity.class);
				startActivity(intent);
			}
		});

		mUser = getCurrUserICare();
		// Must be set before setOffsetLeft uses it below.
		deviceWidth = this.getResources().getDisplayMetrics().widthPixels;
		lv_data = (SwipeListView) findViewById(R.id.lv_data);
		mAdapter = new MyFamilyAdapter(this, R.layout.item_my_family, mListData, lv_data);
		lv_data.setAdapter(mAdapter);

		lv_data.setSwipeListViewListener(new FamilySwiplistListener());

		lv_data.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
		lv_data.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
		// Computed in integer pixels, for example a 1080-pixel-wide screen gives 1080 * 3 / 4 =
		// 810.
		lv_data.setOffsetLeft(deviceWidth * 3 / 4);
		lv_data.setAnimationTime(0); // Animation time
		lv_data.setSwipeOpenOnLongPress(false); // enable or disable
												// SwipeOpenOnLongPress

		mAdapter.setOnItemClickLitener(this);
	}

	/**
	 * Only the front-view click does anything, since the list is set to reveal on swipe rather
	 * than dismiss.
	 */
	class FamilySwiplistListener extends BaseSwipeListViewListener {

		@Override
		public void onClickFrontView(int position) {
			super.onClickFrontView(position);
			
			// In selection mode the member goes back under "patUser" with result code 3 and the
			// screen closes, so the caller's onActivityResult receives it.
			if ("1".equals(flag)) {
				// 选择成员并返回给调用方
				MyFamily patUser = mListData.get(position);
				Intent intent = new Intent();
				intent.putExtra("patUser", patUser);
				MyFamilyActivity.this.setResult(3, intent);
				MyFamilyActivity.this.finish();
			} else {
				// 跳入家庭成员查看信息页面
				Intent intent = new Intent(MyFamilyActivity.this, EditHealthPersonInfoActivity.class);
				// The whole member is passed, and its selfFlag and id are also passed as separate
				// extras.
				intent.putExtra("myFamily", (Serializable) mListData.get(position));
				intent.putExtra("selfFlag", mListData.get(position).selfFlag);
				intent.putExtra("personInfoUserId", mListData.get(position).id);
				startActivity(intent);
			}
		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
		}
	}

	int deviceWidth;

	@Override
	public void onItemDeleteClick(final int position) {

		// Row 0 is protected by position alone, not by checking selfFlag.
		if (position == 0) {// 表示点击的是自己
			Toast.makeText(getApplicationContext(), "默认成员无法删除", Toast.LENGTH_SHORT).show();
		} else {
			deletetFamily(position);
		}
	}

	/**
	 * The position is captured when the dialog opens and is used both by the worker thread and by
	 * the UI-thread update after the delete.
	 */
	public void deletetFamily(final int position) {
		new AlertDialog.Builder(this).setTitle("删除家庭成员").setMessage("是否确定删除该家庭成员及其健康档案资料？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DialogUtil.showProgress(MyFamilyActivity.this);

						new Thread() {

							BaseBeanMy oc = null;

							public void run() {
								// 先删除家庭成员，同时删除该成员的所有健康档案资料
								oc = FindUserRelativeService.getInstance().deleteMyFamily(mListData.get(position).id);
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										DialogUtil.dismissProgress();
										if (oc.success) {
											if (mListData.get(position).id
													.equals(MyApplication.getInstance().familyId)) {// 判断被删除者的id是否为当前家庭成员id
												MyApplication.getInstance().setFamilyHealthHome("", "");
											}
											// Closing before the remove matters: once the row is
											// removed, the same position points to the next
											// member's row.
											lv_data.closeAnimate(position);// 先关闭显示出来的按钮
											mListData.remove(position);
											mAdapter.notifyDataSetChanged();
											Toast.makeText(getApplicationContext(), oc.msg, Toast.LENGTH_SHORT).show();
											// These static HomeFragment values are cleared after
											// every successful delete, not only when the current
											// family member was deleted.
											HomeFragment.doctorId = "";
											HomeFragment.teamId = "";
										} else {
											Toast.makeText(getApplicationContext(), oc.msg, Toast.LENGTH_SHORT)
													.show();
										}

									}
								});

							};
						}.start();

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * The list is cleared and reloaded each time the screen returns, so changes made on the edit
	 * screen appear. onPostExecute clears it again before adding, so overlapping loads do not
	 * duplicate rows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mListData.clear();
		mAdapter.notifyDataSetChanged();
		// Without a network the list is hidden and the reload panel is shown, and no load is
		// started.
		if (!NetUtil.isNetWork(this)) {
			findViewById(R.id.lv_data).setVisibility(View.GONE);
			showNetException();
			return;
		}
		DialogUtil.showProgress(MyFamilyActivity.this);
		// A fresh cached thread pool is used, so this load does not queue behind other tasks on
		// AsyncTask's default serial executor.
		new LoadDataTask().executeOnExecutor(Executors.newCachedThreadPool());
	}

	public void showNetException() {
		findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
		ImageView mRw = (ImageView) findViewById(R.id.iv_reloadanimal);
		((AnimationDrawable) mRw.getDrawable()).start();
		TextView badge = (TextView) findViewById(R.id.tv_reloadbutton);
		badge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showProgress(MyFamilyActivity.this);
				// The reload button uses the default executor; a finished load hides the panel
				// again through showNoNetException.
				new LoadDataTask().execute();
			}
		});
	}

	public void showNoNetException() {

		// Called at the start of every onPostExecute, so the panel is hidden first and shown again
		// only on failure.
		findViewById(R.id.ll_nonet).setVisibility(View.GONE);
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Non-null whenever onPostExecute runs: the only path that leaves it unset is the
		 * cancelled check, and a cancelled task gets onCancelled instead.
		 */
		MyFamily4Json result;

		@Override
		protected Void doInBackground(Void... params) {

			if (isCancelled()) {
				return null;
			}
			try {
				// A one-second pause on the background thread before the request is sent.
				Thread.sleep(1000);
				result = FindUserRelativeService.getInstance().loadMyFamily(mUser.getId());
				// A null reply is turned into a failed result, so onPostExecute can always read
				// success.
				if (result == null) {
					result = new MyFamily4Json(false, "请求服务器异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception also becomes a failed result; onPostExecute shows the no-network
				// panel for it without showing this message.
				result = new MyFamily4Json();
				result.success = false;
				result.msg = "调用接口异常！" + e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			showNoNetException();
			DialogUtil.dismissProgress();
			if (result.success) {
				try {
					// The list is replaced with these rows. Any exception here,
					// including a null data field, falls back to the no-network panel.
					mListData.clear();
					mAdapter.notifyDataSetChanged();
					mListData.addAll(result.data);
					mAdapter.notifyDataSetChanged();
					// An empty but successful reply shows the no-data state instead of the panel.
					if (mListData.size() == 0) {
						showNodataInListView(true);
					} else {
						showNodataInListView(false);
					}

				} catch (Exception e) {
					showNetException();
					e.printStackTrace();
				}
			} else {
				showNetException();
			}
			super.onPostExecute(result1);
		}

		@Override
		protected void onCancelled() {

		}
	}
}
