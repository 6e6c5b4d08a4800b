/*
 * Adapts an expert's phone-consultation offers to rows showing a price in yuan, a call length in
 * minutes and a description. Row views are recycled, and their text views are cached in a holder
 * stored as the view's tag.
 */
package com.galvoro.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.ExpertNewDetail4Json;

import java.util.List;

public class TelListAdapter extends BaseAdapter {
	private Context context;
	private List<ExpertNewDetail4Json.PhonezxData> mData;
	private LayoutInflater mInflater;
	ViewHolder_SJ holder = null;
	public class ViewHolder_SJ {
		public TextView et_service_cost;
		public TextView service_limit_value;
		public TextView tv_servicedesc;
		public TextView cost_type;
	}
	private int selectItem = -1;
	public TelListAdapter(Context context, List<ExpertNewDetail4Json.PhonezxData> mData) {
		this.context = context;
		this.mData = mData;
		mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}
	public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
       
}
	@Override
	public View getView(int index, View view, ViewGroup arg2) {

		if (view == null) {
			holder = new ViewHolder_SJ();
			// The layout is inflated and its views are looked up only for new rows; recycled rows
			// reuse the tagged holder.
			View convertView = mInflater.inflate(R.layout.list_askway_tel,	null);
			holder.et_service_cost = (TextView) convertView.findViewById(R.id.et_service_cost);
			holder.service_limit_value = (TextView) convertView.findViewById(R.id.service_limit_value);
			holder.tv_servicedesc = (TextView) convertView.findViewById(R.id.tv_servicedesc);
			convertView.setTag(holder);
			view = convertView;
		} else {
			holder = (ViewHolder_SJ) view.getTag();
		}
		ExpertNewDetail4Json.PhonezxData info = mData.get(index);
		// An isSale of "1" shows shareAmount in place of service_cost, so isSale "1" with
		// shareAmount 30 shows "30元"; any other value, including null, shows service_cost.
		if("1".equals(info.isSale)){
			holder.et_service_cost.setText(info.shareAmount+"元");
		}else{
			holder.et_service_cost.setText(info.service_cost+"元");
		}
		// A service_limit_value of 15 shows "通话时长：15分钟".
		holder.service_limit_value.setText("通话时长："+info.service_limit_value+"分钟");
		holder.tv_servicedesc.setText(info.service_desc);
		return view;
	}

}
