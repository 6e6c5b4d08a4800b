/*
 * Shows the current user's messages in a swipe list, fetched from MessageService fifteen per page,
 * and lets the user open, delete or mark all of them read. onCreate builds the adapter over
 * mListData, sets swipe behaviour and hooks load-more to LoadDataTask. onResume resets to page 1,
 * empties the list and starts the first load, so each return to the screen reloads from scratch. A
 * LoadDataTask reads mPage and fills the shared messageResult in the background, then appends the
 * page on the UI thread. Delete and mark-all-read call the service on plain threads and post
 * results back with runOnUiThread.
 */
package com.fenrivan.followup.view.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.MyCallback;
import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.message.Message;
import com.fenrivan.followup.entity.message.Message4Json;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UserMessageActivity extends BaseActivity {
	public SwipeListView lv_data;
	public UserMessageAdapter mAdapter;
	/**
	 * Set by doInBackground and read by onPostExecute of the same task; an exception in the
	 * service call leaves it null, which the post step reports as a network error.
	 */
	Message4Json messageResult;
	private List<Message> mListData;

	/**
	 * Next page to request; it advances only after a page is accepted, so a failed load asks for
	 * the same page again.
	 */
	private int mPage = 1;
	public static int deviceWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagelist);
		mListData = new ArrayList<Message>();
		lv_data = (SwipeListView) findViewById(R.id.lv_data);
		setTitle("消息列表");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("全部设为已读");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.showAlertYesOrNo(UserMessageActivity.this,
						"将消息全部置为已读", new MyCallback() {

							@Override
							public void onCallback(Object obj) {
								if ((Boolean) obj) {
									updateAllMessage();
								}

							}
						});

			}
		});

		// listview 滑动后按钮宽度
		deviceWidth = getDeviceWidth();
		mAdapter = new UserMessageAdapter(this, R.layout.message_item,
				mListData, lv_data);
		lv_data.setAdapter(mAdapter);
		lv_data.setSwipeListViewListener(new TestBaseSwipeListViewListener());
		// Must follow the width measurement above, because the left offset is taken from
		// deviceWidth.
		reloadSlide();

		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Log.d("msg", "自动加载一次");
				new LoadDataTask().execute();
			}
		});
	}

	// 获取设备的宽度
	private int getDeviceWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * Applies literal swipe settings: the left offset is the whole screen width, since deviceWidth
	 * * 4 / 4 keeps 1080 as 1080, animation time is 0, and long press does not open a row.
	 */
	private void reloadSlide() {
		// 设置模式
		int swipeMode = 3;
		lv_data.setSwipeMode(swipeMode);
		// 设置左滑动作
		int swipeActionLeft = 0;
		lv_data.setSwipeActionLeft(swipeActionLeft);
		// 设置左滑偏移量
		lv_data.setOffsetLeft(deviceWidth * 4 / 4);
		// 滑动动画执行时间
		long animationTime = 0L;
		lv_data.setAnimationTime(animationTime);
		// 禁止长按打开
		lv_data.setSwipeOpenOnLongPress(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page resets to 1 and the list empties first, so the first page replaces what was
		// shown; the progress dialog opened here is closed in onPostExecute.
		mPage = 1;
		mListData.clear();
		mAdapter.notifyDataSetChanged();
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();

	}

	/**
	 * 全部设为已读
	 */
	private void updateAllMessage() {
		// The service marks all of the current user's messages read; on the UI thread the progress
		// closes and the server's msg is toasted, while mListData is not refreshed by this call.
		showProgress();
		new Thread() {
			public void run() {
				final BaseBeanMy bbm = MessageService.getInstance()
						.updateMsgStatus(getCurrUserICare().getId());
				UserMessageActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						showToast(bbm.msg);
					}
				});
			};
		}.start();

	}

	/**
	 * 删除消息
	 * 
	 * @param position
	 */
	private void deltetMessage(final int position) {

		// After confirmation, the message at position is deleted by its id on a worker thread, and
		// only a successful result removes that entry from mListData and redraws the list.
		new AlertDialog.Builder(this)
				.setTitle("删除消息")
				.setMessage("删除该消息，请确认？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						DialogUtil.showProgress(UserMessageActivity.this);
						new Thread() {
							BaseBeanMy oc = null;

							@Override
							public void run() {
								oc = MessageService.getInstance().delMessage(
										mListData.get(position).id);
								UserMessageActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										DialogUtil.dismissProgress();
										if (oc.success) {
											mListData.remove(position);
											showToast("删除成功!");
											mAdapter.notifyDataSetChanged();
										} else {
											showToast(oc.msg);
										}
									}

								});
							}
						}.start();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}

				}).show();
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			try {
				// Requests page mPage with 15 items; any exception is caught and leaves
				// messageResult null.
				messageResult = MessageService.getInstance().listMessage(
						getCurrUserICare().getId(), mPage, 15);

			} catch (Exception e) {
				messageResult = null;
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			try {
				// 自动加载完毕之后需要调用一次这个方法
				// 第一个参数是总条数
				// 第二个参数是当前集合的大小
				int total = 0;
				if (messageResult != null && messageResult.success
						&& messageResult.data != null
						&& messageResult.data.PagerModel != null
						&& messageResult.data.PagerModel.pageData != null) {
					total = messageResult.data.PagerModel.totals;
					mListData
							.addAll(messageResult.data.PagerModel.pageData);
					mAdapter.notifyDataSetChanged();
					mPage++;
				} else {
					showToast("网络异常,请稍后再试");
				}

				// Called on both branches; after two full pages of a 40-message total it receives
				// 40 and 30, and mPage is then 3.
				lv_data.onLoadMoreComplete(total, mListData.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			lv_data.onLoadMoreComplete();
		}
	}

	class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {
		@Override
		public void onClickFrontView(int position) {
			super.onClickFrontView(position);
			// 单击
			Message message = mListData.get(position);
			// Dispatches by msg_type: "A" opens the plan web view with business_id as planId, "B"
			// opens the reply list for the sender by from_user_id and name, and "C" or any other
			// type does nothing; a null msg_type would throw.
			if (message.msg_type.equals("A")) {// 计划提醒
				Intent intent = new Intent(UserMessageActivity.this,
						PlanInfoWebViewActivity.class);
				intent.putExtra("planId", message.business_id);
				intent.putExtra("link", message.link);
				intent.putExtra("writer", message.writer);
				intent.putExtra("type_flag", message.type_flag);
				UserMessageActivity.this.startActivity(intent);
			
			} else if (message.msg_type.equals("B")) {// 咨询
				Intent intent = new Intent(UserMessageActivity.this,
						UserReplyListActivity.class);
				
				intent.putExtra("doctor_id", message.from_user_id);
				intent.putExtra("name", message.from_user_name);
				UserMessageActivity.this.startActivity(intent);
			} else if (message.msg_type.equals("C")) {// 预约
				
			}

		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			// 删除所选项目
			for (int position : reverseSortedPositions) {
				// Each dismissed position opens its own confirmation dialog through deltetMessage.
				UserMessageActivity.this.deltetMessage(position);
			}
		}
	}

}
