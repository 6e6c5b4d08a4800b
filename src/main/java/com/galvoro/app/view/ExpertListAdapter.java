/*
 * Renders a list of Expert records as rows with name, title, hospital, department text, a star
 * rating and a photo, and highlights one chosen row. getView reuses recycled row views through a
 * ViewHolder kept in each view's tag. Every field is set on each call, overwriting values left
 * from the row's previous position. setSelectItem only records the highlighted position, so the
 * highlight changes when rows are next drawn.
 */
package com.galvoro.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.util.CommonlyUsedTools;

import java.util.List;

public class ExpertListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<Expert> mListData;
	/**
	 * One holder field is shared across calls and reassigned in each getView, so it only refers to
	 * the row being bound at that moment.
	 */
	ViewHolder holder = null;
	private Bitmap bm = null;
	
	/** 选择的位置 */
	private int selectItem = -1;

	public ExpertListAdapter(Context context, List<Expert> listData) {
		this.context = context;
		mListData = listData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list passed to the constructor is kept by reference, so its current size decides the
		// row count.
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	
	/** 记录用户选择 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_expert,
					null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_title_name = (TextView) convertView.findViewById(R.id.tv_title_name);
			holder.iv_photo_doct = (ImageView) convertView.findViewById(R.id.iv_photo_doct);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			holder.tv_hos_name = (TextView) convertView.findViewById(R.id.tv_hos_name);
			holder.tv_dept_sub_desc = (TextView) convertView.findViewById(R.id.tv_dept_sub_desc);
			holder.tv_paddingTop =(TextView) convertView.findViewById(R.id.tv_paddingTop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		//仅第一项显示顶部间距
		if(position==0) {
			holder.tv_paddingTop.setVisibility(View.VISIBLE);
		} else {
			holder.tv_paddingTop.setVisibility(View.GONE);
		}

		Expert expert = mListData.get(position);

		holder.tv_name.setText(expert.name);
		holder.tv_title_name.setText(expert.title_name);
		
		holder.tv_hos_name.setText(expert.hos_name);
		
		holder.ratingBar.setRating(CommonlyUsedTools.starNumToInt(expert.star_num));
		
	    holder.tv_dept_sub_desc.setText(expert.getDeptSubDesc());
		
		String url = mListData.get(position).upload_attachment_url;
		// A blank URL sets the default header image directly, which also clears a photo left from
		// a recycled row. If loading throws, the exception is printed and the view keeps its
		// previous image.
		if (!Validator.isBlank(url)) {
			try {
				DownloadUtil.loadImage(holder.iv_photo_doct, url,
						R.drawable.header_doct, R.drawable.header_doct,
						R.drawable.header_doct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.iv_photo_doct.setImageResource(R.drawable.header_doct);
		}

		// The default of -1 matches no position, so no row is highlighted until setSelectItem is
		// called. Both branches set a background so recycled rows do not keep the highlight.
		if(position == selectItem){
			convertView.setBackgroundResource(R.color.new_expert_care);
		}else{
			convertView.setBackgroundResource(R.drawable.list_mid_2);
		}
		return convertView;
		
	}

	/**
	 * Holds one row's child views as its tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	public class ViewHolder {
		public TextView tv_paddingTop;
		public TextView tv_name;
		public TextView tv_title_name;
		public ImageView iv_photo_doct;
		public RatingBar ratingBar;
		public TextView tv_hos_name;
		public TextView tv_simple_desc;
		public TextView tv_dept_sub_desc;
	}
}
