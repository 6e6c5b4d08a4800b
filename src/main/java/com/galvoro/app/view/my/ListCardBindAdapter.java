/*
 * Draws the bound-card rows from ListCardBindActivity's list and lets the user unbind a card. The
 * row button opens a confirmation dialog. Confirming shows a progress dialog and calls cancelCard,
 * which makes the service call on a new thread and posts the outcome to myHandler. The handler
 * dismisses the progress, shows the server's message and, on success, removes the row and
 * refreshes the list. selectItem marks one row with a different background.
 */
package com.galvoro.app.view.my;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.entity.Patinfo;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.service.UserService;

import java.util.List;

/**
 *已绑定就诊卡列表的adapter
 */
public class ListCardBindAdapter extends BaseAdapter{

	/**
	 * Same list object the activity fills, so removals here also change the activity's data.
	 */
	private List<Patinfo> mListData;// 数据集合
	private LayoutInflater mInflater;
	private Context context;
	
	public ListCardBindAdapter(Context context, List<Patinfo> mListData) {
		this.context = context;
		this.mListData = mListData;
		mInflater = LayoutInflater.from(context);
		
	}

	public int getCount() {
		return mListData.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * -1 matches no position, since positions start at 0, so by default no row is highlighted.
	 */
	private int selectItem = -1;
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	ViewHolder holder = null;

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_card, null);
			holder.tv_hosp_name2 = (TextView) convertView.findViewById(R.id.tv_hospitalName);
			holder.tv_patientName = (TextView) convertView.findViewById(R.id.tv_patientName);
			holder.tv_patientCard = (TextView) convertView.findViewById(R.id.tv_patientCard);
			holder.tv_idNo = (TextView) convertView.findViewById(R.id.tv_idNo);
			holder.btn_cancle_bind = (Button) convertView.findViewById(R.id.btn_cancle_bind);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Patinfo patinfo = mListData.get(position);
		holder.tv_hosp_name2.setText(patinfo.hospitalName);
		holder.tv_patientName.setText(patinfo.patientName);
		holder.tv_patientCard.setText(patinfo.patientCard);
		holder.tv_idNo.setText(patinfo.idNo);
		// Visibility and listener are set on every bind because the button belongs to a recycled
		// view.
		holder.btn_cancle_bind.setVisibility(View.VISIBLE);
		// The listener captures the position at bind time; cancelCard uses it both to look up the
		// card id and, later, as the index to remove.
		holder.btn_cancle_bind.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				new AlertDialog.Builder(context)
				.setTitle("取消绑定")
				.setMessage("您确定取消该就诊卡与健康乐的绑定？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DialogUtil.showProgress(context);
						cancelCard(position);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
			}
		});
		// Both branches set a background, so a recycled view never keeps the highlight of another
		// row.
		if(position == selectItem){
			convertView.setBackgroundResource(R.color.gray_1);
		}else{
			convertView.setBackgroundResource(R.drawable.bg_white_gray);
		}
		return convertView;
	}
	
	/**
	 * <p>撤销绑定</p>
	 * <p>方法名称：cancelCard</p>
	 */
	private void cancelCard(final int position){
		new Thread(){
			BaseBeanMy cancelResult = null;
			public void run() {
				// what is 0 on success and -1 on failure; obj carries the server message in both
				// cases, and arg1 the position on success.
				Message message = new Message();
				// Blocking service call, made here on the worker thread rather than on the UI
				// thread.
				cancelResult = UserService.getInstance().cancleCardBind(mListData.get(position).id);
				if(cancelResult.success){
					// The row is removed in handleMessage, on the handler's thread, just before
					// notifyDataSetChanged is called.
					message.arg1 = position;
					message.what=0;
					message.obj = cancelResult.msg;
				}else{
					message.what=-1;
					message.obj = cancelResult.msg;
				}
				myHandler.sendMessage(message);
			};
		}.start();
	};
	
	/**
	 * Created with no looper argument while the activity builds the adapter in onCreate, so
	 * handleMessage runs on the UI thread, where the list and views may be changed.
	 */
	Handler myHandler=new Handler() {
		public void handleMessage(Message msg) {
			DialogUtil.dismissProgress();
			DialogUtil.showToasMsg(context, msg.obj.toString());
			if(msg.what==0){// 如果取消绑定成功
				// remove(int) deletes by index, using the position sent in arg1.
				mListData.remove(msg.arg1);
				notifyDataSetChanged();
			}
			super.handleMessage(msg);
		};
	};

	public class ViewHolder {
		public TextView tv_hosp_name2;
		public TextView tv_patientName;
		public TextView tv_patientCard;
		public TextView tv_idNo;
		public Button btn_cancle_bind;
	}
}
