/*
 * Shows PayMode entries in a ListView, one payModeDesc per row, and is used by the schedule
 * payment dialog. A new row keeps its TextView as its tag so recycled rows skip the lookup; the
 * list must not be null.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.PayMode;

import com.galvoro.app.R;

import java.util.List;

/**
 * 支付方式列表，每行显示支付方式描述
 */
public class PayModeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PayMode> mData;

	public PayModeAdapter(Context context, List<PayMode> mData) {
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

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_payModeDesc;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_paymode_item, null);
			tv_payModeDesc = (TextView) convertView.findViewById(R.id.tv_payModeDesc);
			convertView.setTag(tv_payModeDesc);
		} else {
			tv_payModeDesc = (TextView) convertView.getTag();
		}
		tv_payModeDesc.setText(mData.get(position).payModeDesc);
		return convertView;
	}
}
