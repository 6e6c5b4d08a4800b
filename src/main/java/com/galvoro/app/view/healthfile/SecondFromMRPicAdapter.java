/*
 * Shows a list of TransMRPic.Urls as picture tiles, each with an image loaded from its url and a
 * selected or unselected marker. getView inflates item_pic_info only when no recycled row is given
 * and caches its two ImageViews in a ViewHolder through setTag, so reused rows skip findViewById.
 * The list passed to the constructor is kept as given, and getCount and getItem read it directly.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;

import java.util.List;

public class SecondFromMRPicAdapter extends BaseAdapter {

	private List<TransMRPic.Urls> mListData;
	LayoutInflater mLayoutInflater;
	public SecondFromMRPicAdapter(Activity context,List<TransMRPic.Urls> listData) {

		mListData = listData;
		mLayoutInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public TransMRPic.Urls getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position itself serves as the row id.
		return id;
	}
	/**
	 * Reassigned on every getView call, so it refers to the current row only while that call runs.
	 */
	ViewHolder holder = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_pic_info, null);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.iv_isselect = (ImageView) convertView.findViewById(R.id.iv_isselect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TransMRPic.Urls sb = mListData.get(position);
		DownloadUtil.loadImage(holder.iv_pic, sb.url,
				R.drawable.img_normal,
				R.drawable.img_normal,
				R.drawable.img_normal);

		 // The marker is set on every call in both branches, because a recycled row would
		 // otherwise keep the previous item's marker.
		 if (sb.isItemSelected) {
			 holder.iv_isselect.setImageResource(R.drawable.pic_select);
		 } else {
			 holder.iv_isselect.setImageResource(R.drawable.pic_no_select);
		 }

		return convertView;
	}
	public  class ViewHolder {
		public ImageView iv_pic;
		public ImageView iv_isselect;
	}
}
