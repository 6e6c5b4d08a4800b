/*
 * Binds a list of TransPicItem entries to grid cells, each showing a remote picture and a
 * selected/unselected marker. getView reuses recycled cells through a ViewHolder kept in the
 * view's tag. It loads the picture with DownloadUtil, using one placeholder drawable, and chooses
 * the marker from the item's isSelect flag. The constructor keeps the caller's list itself, so
 * changes the caller makes to it appear after notifyDataSetChanged.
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

public class MyTransPicAdapter extends BaseAdapter {

	LayoutInflater mLayoutInflater;

	private List<TransPicItem> mListData;
	/**
	 * Shared across getView calls and overwritten on each one, so it is only meaningful inside the
	 * current call.
	 */
	ViewHolder holder = null;

	public class ViewHolder {
		public ImageView iv_pic;
		public ImageView iv_isselect;
	}

	public MyTransPicAdapter(Activity mActivity, List<TransPicItem> mList) {
		this.mListData = mList;
		mLayoutInflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public TransPicItem getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_pic_info, null);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.iv_isselect = (ImageView) convertView
					.findViewById(R.id.iv_isselect);

			// Storing the holder lets a recycled convertView skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TransPicItem entity = mListData.get(position);

		DownloadUtil.loadImage(holder.iv_pic, entity.mImgUrl,
				R.drawable.img_normal, R.drawable.img_normal,
				R.drawable.img_normal);
		// Both branches set a drawable because a recycled cell may still show the previous item's
		// marker.
		if (entity.isSelect)
			holder.iv_isselect.setImageResource(R.drawable.pic_select);
		else
			holder.iv_isselect.setImageResource(R.drawable.pic_no_select);
		return convertView;
	}
}
