/*
 * Adapts a list of PrescOrder drug lines to rows using the same inflate-once, reuse-by-tag holder
 * pattern. Each row combines several fields into one display string for the amount, the note and
 * the pack count.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.PrescOrder;

import com.galvoro.app.R;

import java.util.List;

public class PrescOrderAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PrescOrder> mData;
	private Context context;
	/**
	 * This holder is replaced on every getView call and refers only to the row being bound.
	 */
	ViewHolder_SJ holder = null;

	public PrescOrderAdapter(Context context, List<PrescOrder> mData) {
		this.context = context;
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.list_prescorder_item, null);
			holder.tv_amount = ((TextView) convertView
					.findViewById(R.id.tv_amount)); // 总价格
			holder.tv_drugName = ((TextView) convertView
					.findViewById(R.id.tv_drugName)); // 药品名称
			holder.tv_duration = ((TextView) convertView
					.findViewById(R.id.tv_duration)); // 疗程
			holder.tv_instruc = ((TextView) convertView
					.findViewById(R.id.tv_instruc)); // 用法
			holder.tv_note = ((TextView) convertView.findViewById(R.id.tv_note)); // 备注
			holder.tv_packNum = ((TextView) convertView.findViewById(R.id.tv_packNum)); // 份数
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		PrescOrder temp = mData.get(position);

		// The total comes first, with the unit price per unit in brackets: amount 12.5, price 2.5
		// and unit box give "12.5(2.5/box)".
		holder.tv_amount.setText(temp.amount + "(" + temp.price + "/"
				+ temp.unit + ")");
		holder.tv_drugName.setText(temp.drugName);
		holder.tv_duration.setText(temp.duration);
		holder.tv_instruc.setText(temp.instruc);
		// The frequency is followed by the dose and its unit in square brackets: freq tid, dose 10
		// and unit mg give "tid[10mg]".
		holder.tv_note.setText(temp.freq + "[" + temp.dose + temp.doseUnit + "]");
		// The pack count and unit are joined with no space, so packNum 5 and unit box give "5box".
		holder.tv_packNum.setText(temp.packNum + temp.unit);

		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_amount; // 总价格
		public TextView tv_drugName; // 药品名称
		public TextView tv_duration; // 疗程
		public TextView tv_instruc; // 用法
		public TextView tv_note; // 备注
		public TextView tv_packNum; // 份数
	}

}
