/*
 * Shows a list of HospitalInf records in a ListView, one row per hospital with its hos_name. The
 * list is held by reference and must not be null; changes to it appear once the adapter is
 * notified.
 */
package cn.com.miverel.app.view.baseInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.HospitalInfoRecord4Json.HospitalInf;

import java.util.List;

/**
 * 医院列表，每行显示医院名称
 */
public class HospitalListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<HospitalInf> mData;

	public HospitalListAdapter(Context context, List<HospitalInf> mData) {
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row carries its TextView as the view tag, so only a freshly inflated row pays for
	 * findViewById. Item ids are simply positions.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_hos_name;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_hospital_name_item, null);
			tv_hos_name = (TextView) convertView.findViewById(R.id.tv_hos_name);
			convertView.setTag(tv_hos_name);
		} else {
			tv_hos_name = (TextView) convertView.getTag();
		}
		tv_hos_name.setText(mData.get(position).hos_name);
		return convertView;
	}
}
