/*
 * Fills each city row by putting the bean's getCity() text into tvCity, and passes the layout id
 * and the data list to CommonAdapter's constructor.
 */
package com.galvoro.app.view.hospital;

import android.content.Context;

import cn.com.miverel.app.util.ViewHolder;

import com.galvoro.app.R;

import java.util.List;

public class HisHosSelCityAdapter extends CommonAdapter<HosSelCityBean> {

	public HisHosSelCityAdapter(Context context, int layoutId,
			List<HosSelCityBean> datas) {
		super(context, layoutId, datas);
	}

	@Override
	public void convert(ViewHolder holder, HosSelCityBean Bean) {
		holder.setText(R.id.tvCity, Bean.getCity());
	}

}
