/*
 * Feeds a wheel picker with provinces, showing each Province's provinceDesc as the row text and
 * returning the Province behind a wheel index.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;

import com.galvoro.app.entity.Province;

import java.util.List;

import wheel.AbstractWheelTextAdapter;

public class ProvinceAdapter extends AbstractWheelTextAdapter {

	public List<Province> mList;

	private Context mContext;

	public ProvinceAdapter(Context context, List<Province> list) {
		super(context);
		mList = list;
		mContext = context;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return mList.get(index).provinceDesc;
	}

	@Override
	public int getItemsCount() {
		return mList.size();
	}
	
	/**
	 * Returns the same list entry whose description getItemText shows at this index.
	 */
	public Province getItem(int index) {
		return mList.get(index);
	}
}
