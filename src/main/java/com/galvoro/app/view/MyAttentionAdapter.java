/*
 * Binds each followed-doctor entry to a row showing name, title, hospital, department and avatar,
 * plus a follow toggle button. The button's state lives in the static MyDoctorActivity.flag list
 * indexed by row position: a click flips the text and colour at once, starts a background cancel
 * or add request with the user id and the doctor id, then inverts the flag. Tapping anywhere else
 * on the row opens ExpertInfoActivity for that doctor. The data list belongs to the activity that
 * created the adapter.
 */
package com.galvoro.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.AddDocAttention4Json;
import com.galvoro.app.entity.AttentionInfo;
import com.galvoro.app.entity.CancDocAttention4Json;
import com.galvoro.app.service.AttentionService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.ask.ExpertInfoActivity;

import java.util.List;

public class MyAttentionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list itself; its changes appear here after the caller calls
	 * notifyDataSetChanged.
	 */
	private List<AttentionInfo> mListData;
	private LayoutInflater mInflater;
	private String userId;

	public MyAttentionAdapter(Context context, List<AttentionInfo> listData, String id) {
		this.context = context;
		this.mListData = listData;
		this.mInflater = LayoutInflater.from(context);
		this.userId = id;
	}

	public int getCount() {
		return mListData.size();
	}

	public AttentionInfo getItem(int i) {
		return mListData.get(i);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(final int position, View paramView, ViewGroup paramViewGroup) {
		// A fresh row is inflated on every call and paramView is ignored, so each row's listeners
		// capture only its own position and button.
		View view = mInflater.inflate(R.layout.item_myattention_list, null);
		// 获取控件实例
		ImageView iv_doctor_head = (ImageView) view.findViewById(R.id.iv_doctor_head);	// 医生头像
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);					// 医生姓名
		TextView tv_classification = (TextView) view.findViewById(R.id.tv_classification); // 职称
		TextView tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);			// 医院
		TextView tv_department = (TextView) view.findViewById(R.id.tv_department);		// 科室
		final Button btn = (Button) view.findViewById(R.id.btn_add);					// 操作按钮"关注"
		//---------------------------------------
		// 为控件赋值
		tv_name.setText(mListData.get(position).name);
		tv_classification.setText(mListData.get(position).title_name);
		tv_hospital.setText(mListData.get(position).hos_name);
		tv_department.setText(mListData.get(position).dept_sub_desc);
		//----------头像显示---------------------
		String str = mListData.get(position).upload_attachment_url;
		// A blank avatar URL goes straight to the default head image; an exception from the image
		// loader is only printed.
		if (!Validator.isBlank(str)) {
			try {
				DownloadUtil.loadImage(iv_doctor_head, str, R.drawable.head_default, R.drawable.head_default,
					R.drawable.head_default);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {// 图片地址不存在时显示默认头像
			iv_doctor_head.setImageResource(R.drawable.head_default);
		}
		//---------按钮文字及颜色---------------------
		if (MyDoctorActivity.flag.get(position)) {
			// Requires MyDoctorActivity.flag to hold at least position + 1 entries; true shows the
			// grey unfollow text, false the follow text.
			btn.setTextColor(context.getResources().getColor(R.color.order_top_text_gray));
			btn.setText("取消关注");
		} else {
			btn.setTextColor(context.getResources().getColor(R.color.base_title));
			btn.setText("+关注");
		}
		//-----------------------------------------
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//网络不可用时，提示网络不可用
				if (!NetUtil.isNetWork(context)) {
					// Offline clicks only show a toast and leave the flag unchanged.
					DialogUtil.showMyToast(context, "网络不可用");
					return;
				}
				// 按钮上的字为取消关注时执行取消关注
				if (MyDoctorActivity.flag.get(position)) {
					// The button changes before the request returns; the cancel request runs in
					// LoadDataTask, the add request in LoadDataTask1, and the flag is then
					// inverted whatever the outcome, which only decides whether a toast appears.
					btn.setTextColor(context.getResources().getColor(R.color.base_title));
					btn.setText("+关注");
					new LoadDataTask().execute(userId, mListData.get(position).doctor_id);
				} else {// 按钮上的字为关注时执行添加关注
					btn.setTextColor(context.getResources().getColor(R.color.order_top_text_gray));
					btn.setText("取消关注");
					new LoadDataTask1().execute(userId, mListData.get(position).doctor_id);
				}
				// 将按钮的状态取反
				MyDoctorActivity.flag.set(position, !MyDoctorActivity.flag.get(position));
			}
		});
		// 点击跳转到医生详情页面
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ExpertInfoActivity.class);
				intent.putExtra("doctorId", mListData.get(position).doctor_id);
				// Needed for startActivity when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return view;
	}

	public void setSelectItem(int position) {

	}

	/**
	 * @功能 添加关注的任务
	 */
	private class LoadDataTask1 extends AsyncTask<String, Void, Boolean> {
		private AddDocAttention4Json ej;

		/**
		 * Returns null if cancelled before starting, otherwise ej.success; onPostExecute reads ej
		 * directly rather than its argument.
		 */
		protected Boolean doInBackground(String... strs) {
			if (isCancelled()) {
				return null;
			}
			try {
				//strs[0]代表当前登录人id, strs[1]代表要关注医生id
				ej = AttentionService.getIntance().getAddResult(strs[0], "U", strs[1]);
				if (ej == null) {
					ej = new AddDocAttention4Json(false, "接口调用异常");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ej = new AddDocAttention4Json(false, "接口调用异常！");
			}
			return ej.success;
		}

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				// Only success shows the server's message; a failure shows nothing, and an
				// exception here shows a generic error toast.
				if (ej.success) {// 成功
					// 显示Msg的内容
					DialogUtil.showToasMsg(context, ej.msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtil.showToasMsg(context, "系统异常");
			}
		}
	}

	/**
	 * @功能 取消关注的任务
	 */
	private class LoadDataTask extends AsyncTask<String, Void, Boolean> {
		private CancDocAttention4Json ej;

		protected Boolean doInBackground(String... strs) {
			if (isCancelled()) {
				return null;
			}
			try {
				//strs[0]代表当前登录人id, strs[1]代表要取消关注医生id
				ej = AttentionService.getIntance().getCancResult(strs[0], strs[1]);
				if (ej == null) {
					ej = new CancDocAttention4Json(false, "接口调用异常");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ej = new CancDocAttention4Json(false, "接口调用异常！");
			}
			return ej.success;

		}

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				// Mirrors the add task: silent on failure, generic toast on an exception.
				if (ej.success) {// 成功
					// 显示Msg的内容
					DialogUtil.showToasMsg(context, ej.msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtil.showToasMsg(context, "系统异常");
			}
		}
	}

}
