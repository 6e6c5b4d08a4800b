/*
 * Binds a list of Expert records to list_item_expert rows, reusing each row's child views through
 * a ViewHolder stored as the view's tag. For each row, getView first resets the three price texts
 * and fills them from the expert's service list. The availability flags then pick enabled or
 * disabled icons and can clear those prices. Last come the name, hospital and department texts,
 * the photo, and a background that marks the row chosen through setSelectItem.
 */
package com.galvoro.app.view.ask;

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

public class ExpertListAdapter extends BaseAdapter{   
	
	private Context context;
	private List<Expert> mListData;
	private LayoutInflater mInflater;
	ViewHolder holder = null;
	private Bitmap bm = null;
	/**
	 * Index of the highlighted row; the initial -1 matches no position, so no row is highlighted
	 * until setSelectItem stores an index and getView binds that row again.
	 */
	private int selectItem = -1;
	
	/**
	 * Caches a row's child views so findViewById runs only once per inflated row; getView stores
	 * it as the row's tag and reads it back when that row view is recycled.
	 */
	public class ViewHolder{
		public TextView tv_paddingTop;	//顶部边距
		public TextView tv_name;		//名字
		public TextView good_disease;	//擅长疾病
		public TextView tv_title_name;	//职称
		public CircleImageView civ_photo;	//照片
		public TextView tv_simple_desc;
		public ImageView iv_photo_doct;
		public TextView tv_hos_name;	//医院
		public TextView tv_dept_sub_desc;	//二级科室
		public ImageView iv_expert_list_pic;	//可否图文
		public ImageView iv_expert_list_tel;    //可否电话
		public ImageView iv_expert_list_video;  //可否视频
		public ImageView iv_expert_list_app;    //可否预约
		public TextView pic_cost;	//图文咨询价格
		public TextView tel_cost;   //电话咨询价格
		public TextView video_cost; //视频咨询价格
	}
	
	/**
	 * The list is kept by reference and read directly by getCount and getView, so it must not be
	 * null.
	 */
	public ExpertListAdapter(Context context,List<Expert> rows){
		this.context = context;
		this.mListData = rows;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_expert, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.good_disease = (TextView) convertView.findViewById(R.id.good_disease);
			holder.tv_title_name = (TextView) convertView.findViewById(R.id.tv_title_name);
			holder.civ_photo = (CircleImageView) convertView.findViewById(R.id.civ_photo);
			holder.tv_hos_name = (TextView) convertView.findViewById(R.id.tv_hos_name);
			holder.tv_dept_sub_desc = (TextView) convertView.findViewById(R.id.tv_dept_sub_desc);
			holder.tv_paddingTop = (TextView) convertView.findViewById(R.id.tv_paddingTop);
			holder.iv_expert_list_pic = (ImageView) convertView.findViewById(R.id.iv_expert_list_pic);
			holder.iv_expert_list_tel = (ImageView) convertView.findViewById(R.id.iv_expert_list_tel);
			holder.iv_expert_list_video = (ImageView) convertView.findViewById(R.id.iv_expert_list_video);
			holder.iv_expert_list_app = (ImageView) convertView.findViewById(R.id.iv_expert_list_app);
			holder.pic_cost = (TextView) convertView.findViewById(R.id.pic_cost);
			holder.tel_cost = (TextView) convertView.findViewById(R.id.tel_cost);
			holder.video_cost = (TextView) convertView.findViewById(R.id.video_cost);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only the first row shows the top spacer; the else branch hides it again when the first
		// row's view is recycled for a later position.
		if(position == 0){
			holder.tv_paddingTop.setVisibility(View.VISIBLE);
		}else{
			holder.tv_paddingTop.setVisibility(View.GONE);
		}
		
		Expert mData = mListData.get(position);
		// Prices are cleared first because a recycled row still holds the previous expert's texts,
		// and the loop below may not set all three.
		holder.pic_cost.setText("");
		holder.tel_cost.setText("");
		holder.video_cost.setText("");
		if(mData.services != null){
			// Each service writes one price. Code "2" fills the phone price and "3" the video
			// price. Any other code fills the picture-text price, using rcost when scost is
			// "1000000" or remain_num is zero or less, and scost otherwise. Later services of the
			// same kind overwrite earlier ones. Example: tcode "1", scost "50", remain_num 0,
			// rcost "80" gives ¥80.
			for(int i=0;i<mData.services.size();i++){
				if("2".equals(mData.services.get(i).tcode)){
					holder.tel_cost.setText("¥" + mData.services.get(i).scost);
				}else if("3".equals(mData.services.get(i).tcode)){
					holder.video_cost.setText("¥" + mData.services.get(i).scost);
				}else if("1000000".equals(mData.services.get(i).scost)){
					holder.pic_cost.setText("¥" + mData.services.get(i).rcost);
				}else{
					if("1000000".equals(mData.services.get(i).scost) || mData.services.get(i).remain_num <= 0){
						holder.pic_cost.setText("¥" + mData.services.get(i).rcost);
					}else{
						holder.pic_cost.setText("¥" + mData.services.get(i).scost);
					}
					
				}
			}
		}
		// The flags are checked after the price loop, so a flag of "0" both switches to the
		// disabled icon and clears the price just set; any other value, null included, shows the
		// enabled icon.
		if("0".equals(mData.photoFlag)){
			holder.iv_expert_list_pic.setImageResource(R.drawable.expert_list_pic_no);
			holder.pic_cost.setText("");
		}else{
			holder.iv_expert_list_pic.setImageResource(R.drawable.expert_list_pic);
		}
		if("0".equals(mData.phoneFlag)){
			holder.iv_expert_list_tel.setImageResource(R.drawable.expert_list_tel_no);
			holder.tel_cost.setText("");
		}else{
			holder.iv_expert_list_tel.setImageResource(R.drawable.expert_list_tel);
		}
		if("0".equals(mData.videoFlag)){
			holder.iv_expert_list_video.setImageResource(R.drawable.expert_list_video_no);
			holder.video_cost.setText("");
		}else{
			holder.iv_expert_list_video.setImageResource(R.drawable.expert_list_video);
		}
		if("0".equals(mData.appFlag)){
			holder.iv_expert_list_app.setImageResource(R.drawable.expert_list_app_no);
		}else{
			holder.iv_expert_list_app.setImageResource(R.drawable.expert_list_app);
		}
		holder.tv_name.setText(mData.name);
		holder.good_disease.setText(mData.good_disease);
		holder.tv_title_name.setText(mData.title_name);
		holder.tv_hos_name.setText(mData.hos_name);
		holder.tv_dept_sub_desc.setText(mData.getDeptSubDesc());
		
		String imageUrlPhoto = mListData.get(position).upload_attachment_url;
		// A blank URL shows the default doctor header directly; otherwise the same drawable is
		// passed for all three drawable arguments of the load, and an exception from it is only
		// printed.
		if(!Validator.isBlank(imageUrlPhoto)){
			try {
				DownloadUtil.loadImage(holder.civ_photo,imageUrlPhoto,R.drawable.header_doct,R.drawable.header_doct,R.drawable.header_doct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			holder.civ_photo.setImageResource(R.drawable.header_doct);
		}
		
		//选中项背景
		if(position == selectItem){
			convertView.setBackgroundResource(R.color.new_expert_care);
		}else{
			convertView.setBackgroundResource(R.drawable.list_mid_2);
		}
		
		return convertView;
	}
	
}
