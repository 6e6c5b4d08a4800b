/*
 * Lists the medicines of an order being submitted, with each one's name, quantity and line
 * subtotal. The constructor keeps the sum, total and freight TextViews and reads the current
 * medicine total from tv_med_sum as a double. That view must already hold a number, or parseDouble
 * throws.
 */
package com.galvoro.app.view.buymedicine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;

import java.math.BigDecimal;
import java.util.List;

public class MedSubmitAdapter extends BaseAdapter {
	private Context context;
	ViewHolder holder = null;
	private List<SubMedOrderDetail> mListData;
	
	private LayoutInflater mInflater;
	private int selectItem = -1;
	TextView tv_sum,tv_med_sum,tv_med_freight;
	double int_med_sum;
	public MedSubmitAdapter(Context context, List<SubMedOrderDetail> mListData,
			TextView tv_med_sum,TextView tv_sum,TextView tv_med_freight) {
		this.context = context;
		this.mListData = mListData;
		this.tv_med_sum = tv_med_sum;
		this.tv_sum = tv_sum;
		this.tv_med_freight = tv_med_freight;
		int_med_sum = Double.parseDouble(tv_med_sum.getText().toString());
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_medicine_order_submission, null);
			holder.tv_med_name = (TextView) convertView.findViewById(R.id.tv_med_name);
			holder.tv_med_num = (TextView) convertView.findViewById(R.id.tv_med_num);
			holder.tv_subtotal = (TextView) convertView.findViewById(R.id.tv_subtotal);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		SubMedOrderDetail medOrder = mListData.get(position);
		holder.tv_med_name.setText("" + medOrder.medicineName);
		holder.tv_med_num.setText("" + medOrder.buyAmount);
		
		if(!ToolsUtils.isEmpty(medOrder.activeId)){
			//买一赠一   =    (购买数量-1)*原价+活动价
			if(medOrder.buyAmount > 1){
				// For 3 items at price 10.5 with active_price 5, the sum is 2*10.5+5 = 26.0.
				// Multiplying by 100, rounding and dividing by 100 keeps at most two decimals.
				// With a single item, only the active price is shown.
				holder.tv_subtotal.setText(""+
						((double)Math.round((((medOrder.buyAmount-1)*medOrder.price+medOrder.active_price)*100.0))/100));
			}else{
				holder.tv_subtotal.setText(""+medOrder.active_price);
			}
		}else{
			// Without an activity, the subtotal is price times quantity in BigDecimal. Building it
			// from the decimal strings makes price 0.1 times 3 show 0.3, where double arithmetic
			// gives 0.30000000000000004.
			holder.tv_subtotal.setText(""+new BigDecimal(String.valueOf(medOrder.price)).multiply(new BigDecimal(String.valueOf(medOrder.buyAmount))));
		}
		return convertView;
		
	}


	public class ViewHolder {
		public TextView tv_med_name;
		public TextView tv_med_num, tv_med_add, tv_med_reduce;
		public TextView tv_subtotal;

	}

}
