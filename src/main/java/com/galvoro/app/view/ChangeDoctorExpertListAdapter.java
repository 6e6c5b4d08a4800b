/*
 * List adapter that renders one row per Expert from the list passed to the constructor. getView
 * inflates a row or reuses a recycled one, caches its child views in a ViewHolder stored as the
 * view's tag, then fills in the name, hospital, department, photo, service icons and prices from
 * the expert at that position. setSelectItem marks one position whose row gets a highlight
 * background; the new highlight appears the next time getView renders that row.
 */
package com.galvoro.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DownloadUtil;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.entity.Expert;

import java.util.List;

public class ChangeDoctorExpertListAdapter extends BaseAdapter {

	/**
	 * The field holds the caller's list by reference, so getCount and getView see any later
	 * changes the caller makes to it.
	 */
	private List<Expert> mListData;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Reassigned on every getView call; it refers to the current row's holder only for the length
	 * of that call.
	 */
	ViewHolder holder = null;
	private Bitmap bm = null;
	
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;

	public ChangeDoctorExpertListAdapter(Context context, List<Expert> listData) {
		this.context = context;
		this.mListData = listData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mListData.size();
	}
	
	public void setSelectItem(int selectItem){
		this.selectItem = selectItem;
	}

	/**
	 * Returns null for every position, and getItemId always returns 0; rows are read directly from
	 * mListData in getView.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; otherwise its ViewHolder
		// comes back from the tag, so the child-view lookups happen once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_expert, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.good_disease = (TextView) convertView.findViewById(R.id.good_disease);
			holder.tv_title_name = (TextView) convertView.findViewById(R.id.tv_title_name);
			holder.civ_photo = (CircleImageView) convertView.findViewById(R.id.civ_photo);
			holder.tv_hos_name = (TextView) convertView.findViewById(R.id.tv_hos_name);
			holder.tv_dept_sub_desc = (TextView) convertView.findViewById(R.id.tv_dept_sub_desc);
			holder.tv_paddingTop =(TextView) convertView.findViewById(R.id.tv_paddingTop);
			holder.iv_expert_list_pic = (ImageView) convertView.findViewById(R.id.iv_expert_list_pic);
			holder.iv_expert_list_tel = (ImageView) convertView.findViewById(R.id.iv_expert_list_tel);
			holder.iv_expert_list_app = (ImageView) convertView.findViewById(R.id.iv_expert_list_app);
			holder.iv_expert_list_video = (ImageView) convertView.findViewById(R.id.iv_expert_list_video);
			holder.pic_cost = (TextView)convertView.findViewById(R.id.pic_cost);
			holder.tel_cost = (TextView)convertView.findViewById(R.id.tel_cost);
			holder.video_cost = (TextView)convertView.findViewById(R.id.video_cost);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		// Only the first row shows the top spacer.
		if (position == 0) {
			holder.tv_paddingTop.setVisibility(View.VISIBLE);
		} else{
			holder.tv_paddingTop.setVisibility(View.GONE);
		}
		Expert expert = mListData.get(position);
		// The cost texts are cleared first because a recycled row still holds the previous
		// expert's prices.
		holder.pic_cost.setText("");
		holder.tel_cost.setText("");
		holder.video_cost.setText("");
		if(expert.services != null) {
			// Each service writes one cost field, and later entries overwrite earlier ones. tcode
			// "2" sets the phone cost and "3" the video cost; any other entry sets the picture
			// cost, using rcost when scost is "1000000" or remain_num is 0 or less, and scost
			// otherwise. For example, tcode "1", scost "20" and remain_num 2 give "¥20"; with
			// remain_num 0 the row shows rcost instead.
			for (int i = 0; i < expert.services.size(); i++) {
				if ("2".equals(expert.services.get(i).tcode)) {
					holder.tel_cost.setText("¥" + expert.services.get(i).scost);
				} else if("3".equals(expert.services.get(i).tcode)) {
					holder.video_cost.setText("¥" + expert.services.get(i).scost);
				} else if("1000000".equals(expert.services.get(i).scost)) {
					holder.pic_cost.setText("¥" + expert.services.get(i).rcost);
				} else if (!"1000000".equals(expert.services.get(i).scost)&& expert.services.get(i).remain_num > 0) {
					holder.pic_cost.setText("¥" + expert.services.get(i).scost);
				} else {
					holder.pic_cost.setText("¥" + expert.services.get(i).rcost);
				}
			}
		}
		
		// A flag of "0" switches to the _no icon and blanks the matching cost, overriding any
		// price set above.
		if("0".equals(expert.photoFlag)) {
			holder.iv_expert_list_pic.setImageResource(R.drawable.expert_list_pic_no);
			holder.pic_cost.setText("");
		} else {
			holder.iv_expert_list_pic.setImageResource(R.drawable.expert_list_pic);
		}
		
		if("0".equals(expert.phoneFlag)) {
			holder.iv_expert_list_tel.setImageResource(R.drawable.expert_list_tel_no);
			holder.tel_cost.setText("");
		} else {
			holder.iv_expert_list_tel.setImageResource(R.drawable.expert_list_tel);
		}
		
		if("0".equals(expert.videoFlag)) {
			holder.iv_expert_list_video.setImageResource(R.drawable.expert_list_video_no);
			holder.video_cost.setText("");
		} else {
			holder.iv_expert_list_video.setImageResource(R.drawable.expert_list_video);
		}
		
		// appFlag switches only the icon, since this service has no cost text.
		if("0".equals(expert.appFlag)) {
			holder.iv_expert_list_app.setImageResource(R.drawable.expert_list_app_no);
		} else {
			holder.iv_expert_list_app.setImageResource(R.drawable.expert_list_app);
		}
		
		holder.tv_name.setText(expert.name);
		holder.good_disease.setText(expert.good_disease);
		holder.tv_title_name.setText(expert.title_name);
		holder.tv_hos_name.setText(expert.hos_name);
		holder.tv_dept_sub_desc.setText(expert.getDeptSubDesc());
		
		
		String url = mListData.get(position).upload_attachment_url;
		if (!Validator.isBlank(url)) {
			try {
				DownloadUtil.loadImage(holder.civ_photo, url, R.drawable.header_doct, R.drawable.header_doct, R.drawable.header_doct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.civ_photo.setImageResource(R.drawable.header_doct);
		}
		
		// The background is set in both branches so a recycled row never keeps a highlight from
		// another position.
		if( position == selectItem){
			convertView.setBackgroundResource(R.color.new_expert_care);  
	       	}else{
	       	convertView.setBackgroundResource(R.drawable.list_mid_2);

	       	}
		
		return convertView;
	}

	/**
	 * Holds the child views of one row and is stored as the row view's tag, so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {
		public TextView tv_name;
		public TextView good_disease;
		public TextView tv_title_name;
		public CircleImageView civ_photo;
		public ImageView iv_photo_doct;
		public TextView tv_hos_name;
		public TextView tv_dept_sub_desc;
		public TextView tv_simple_desc;
		public TextView tv_paddingTop;
		public ImageView iv_expert_list_pic;
		public ImageView iv_expert_list_tel;
		public ImageView iv_expert_list_app;
		public ImageView iv_expert_list_video;
		public TextView pic_cost;
		public TextView tel_cost;
		public TextView video_cost;
	}
}
