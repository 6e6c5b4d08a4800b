/*
 * Lists the doctors the user follows; each row shows name, title, hospital, department and photo,
 * has a follow or unfollow button, and opens ExpertInfoActivity when tapped. Follow state lives in
 * the static list MyAttentionActivity.flag, read and written by position, so it needs at least one
 * entry per item in mListData. A button tap checks the network and flips the button's look and the
 * flag at once. It then starts LoadDataTask to unfollow or LoadDataTask1 to follow; these tasks
 * call AttentionService off the main thread and show a toast only when the call succeeds.
 */
package com.galvoro.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

/**
 * 我的关注
 */
public class MyAttAdapter extends ArrayAdapter<AttentionInfo>{
	
    private Context context;
    private List<AttentionInfo> mListData;
    private LayoutInflater mInflater;
    private String userId;
    
	public class ViewHolder {
		public ImageView iv_head;//头像
		public TextView tv_name;//姓名
		public TextView tv_position;//职称
		public TextView tv_hos;//医院名称
		public TextView tv_depart;//科室
		public Button btn_attention;
	}
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is not reused, so views and
		// listeners are always fresh for this position.
		convertView = mInflater.inflate(R.layout.item_myattention_list, null);
		
		ImageView iv_head = (ImageView)convertView.findViewById(R.id.iv_doctor_head);//头像显示
		TextView tv_name = (TextView)convertView.findViewById(R.id.tv_name);//姓名显示
		TextView tv_position = (TextView)convertView.findViewById(R.id.tv_classification);//职称显示
		TextView tv_hos = (TextView)convertView.findViewById(R.id.tv_hospital);//医院名称显示
		TextView tv_depart = (TextView)convertView.findViewById(R.id.tv_department);//科室显示
		final Button btn_add = (Button)convertView.findViewById(R.id.btn_add);//关注按钮显示
		

		tv_name.setText(mListData.get(position).name);//姓名显示
		tv_position.setText(mListData.get(position).title_name);//职称显示
		tv_hos.setText(mListData.get(position).hos_name);//医院名称显示
		tv_depart.setText(mListData.get(position).dept_sub_desc);//科室显示
		
		//医生头像
		String localUrl = mListData.get(position).upload_attachment_url;
		// A blank URL shows the default head directly; otherwise the image loads from the URL with
		// head_default given for all three drawable arguments, and a thrown exception is only
		// printed.
		if(!Validator.isBlank(localUrl)) {
        	try {
        		DownloadUtil.loadImage(iv_head,localUrl, 
    					R.drawable.head_default, R.drawable.head_default, R.drawable.head_default);
        	}catch(Exception e) {
        		e.printStackTrace();
        	}
        }else {
        	iv_head.setImageResource(R.drawable.head_default);
        }
		
    	
    	//设置关注按钮的文字颜色和文字  flag 关注或取消关注标记 true为已关注
		if(MyAttentionActivity.flag.get(position)){//已关注
			// true in flag means followed, shown as a grey 取消关注; false shows +关注 in the title
			// color.
			btn_add.setTextColor(context.getResources().getColor(R.color.order_top_text_gray));
			btn_add.setText("取消关注");//显示文字
		}else {//还未关注
			btn_add.setTextColor(context.getResources().getColor(R.color.base_title));
			btn_add.setText("+关注");
		}
		
		btn_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a network the tap ends here, leaving the button and the flag unchanged.
				if(!NetUtil.isNetWork(context)){
            		DialogUtil.showMyToast(context, "网络不可用");
            		return;
            	}
				// The button changes before the request runs; the tasks only show a toast and
				// never touch the button or the flag.
				if(MyAttentionActivity.flag.get(position)) {
					btn_add.setTextColor(context.getResources().getColor(R.color.base_title));
					btn_add.setText("+关注");
					// Both tasks take userId and doctor_id as params[0] and params[1].
					new LoadDataTask().execute(userId,
							mListData.get(position).doctor_id);
				}else {
					btn_add.setTextColor(context.getResources().getColor(R.color.order_top_text_gray));
					btn_add.setText("取消关注");
					new LoadDataTask1().execute(userId,
							mListData.get(position).doctor_id);
				}
				//将position位置的item状态取反，每次点击都要执行
				MyAttentionActivity.flag.set(position, !MyAttentionActivity.flag.get(position));
			}
		});
		
		//跳转医生详情页面
		convertView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, ExpertInfoActivity.class);
				intent.putExtra("doctorId", mListData.get(position).doctor_id);
				// FLAG_ACTIVITY_NEW_TASK is needed because context may be a non-Activity Context,
				// from which startActivity otherwise throws.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	public void setSelectItem(int position){}
	
	
	
    
	private ViewHolder holder = null;

	public MyAttAdapter(Context context, int textViewResourceId, List<AttentionInfo> listData,String userId) {
		// The list is also passed to ArrayAdapter, but getCount and getItem read mListData
		// directly.
		super(context, textViewResourceId,listData);
		this.context = context;
		this.mListData = listData;
		mInflater = LayoutInflater.from(context);
		this.userId = userId;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public AttentionInfo getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * 添加关注的异步线程
	 */
	private class LoadDataTask1 extends AsyncTask<String, Void, Boolean> {

		AddDocAttention4Json ej;
		
		@Override
		protected Boolean doInBackground(String... params) {
			// A cancelled task returns null; AsyncTask then calls onCancelled instead of
			// onPostExecute, so ej is not read there.
			if(isCancelled()){
                return null;
            }
			try{
				// A null reply or a thrown exception is replaced by a failure result, so ej is
				// never null when success is read.
				ej = AttentionService.getIntance().getAddResult(params[0], "U", params[1]);
				if(ej==null){
					ej = new AddDocAttention4Json(false, "接口调用异常");
				}
			}catch(Exception ex){
				ex.printStackTrace();
				ej = new AddDocAttention4Json(false, "接口调用异常！");
			}
			return ej.success;
		}
		
		@Override
        protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try{
				// Reads ej rather than result; only a success shows a toast, carrying the
				// service's message, and a failure shows nothing.
				if(ej.success) {
					DialogUtil.showToasMsg(context, ej.msg);
				}
			}catch(Exception ex){
				ex.printStackTrace();
				// Any exception while showing the toast falls back to a fixed system-error toast.
				DialogUtil.showToasMsg(context, "系统异常");
			}	 
		}
	}
	
	/**
	 * 取消医生关注的异步线程
	 */
	private class LoadDataTask extends AsyncTask<String, Void, Boolean> {

		CancDocAttention4Json ej;
		
		@Override
		protected Boolean doInBackground(String... params) {
			if(isCancelled()){
                return null;
            }
			try{
				// Same flow as LoadDataTask1, but through getCancResult, which takes no third
				// argument.
				ej = AttentionService.getIntance().getCancResult(params[0], params[1]);
				if(ej==null){
					ej = new CancDocAttention4Json(false, "接口调用异常");
				}
			}catch(Exception ex){
				ex.printStackTrace();
				ej = new CancDocAttention4Json(false, "接口调用异常！");
			}
			return ej.success;
		}
		
		@Override
        protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try{
				if(ej.success) {
					DialogUtil.showToasMsg(context, ej.msg);
				}
			}catch(Exception ex){
				ex.printStackTrace();
				DialogUtil.showToasMsg(context, "系统异常");
			}	 
		}
	}
}
