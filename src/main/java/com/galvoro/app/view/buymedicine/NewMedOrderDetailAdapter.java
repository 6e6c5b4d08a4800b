/*
 * Renders the line items of a medicine order, one MedOrderDetail per row, from a list the caller
 * owns. getView inflates a row only when no recycled view is given, caching its views in a
 * ViewHolder stored as the view's tag. getItem always returns null and getItemId 0, so callers
 * index the list directly.
 */
package com.galvoro.app.view.buymedicine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;

import java.util.List;

public class NewMedOrderDetailAdapter extends BaseAdapter {
	
	private Context context;
	
	private LayoutInflater mInflater;
	
	private List<NewMedicineOrderDetails4Json.MedOrderDetail> mListData;

	/**
	 * Shared field reassigned on every getView call; it only holds the holder of the row currently
	 * being bound.
	 */
	ViewHolder holder = null;
	
	private int selectItem = -1;
	
	/**
	 * Keeps the caller's list by reference, so edits to it appear after notifyDataSetChanged.
	 */
	public NewMedOrderDetailAdapter(Context context, List<NewMedicineOrderDetails4Json.MedOrderDetail> list) {
		super();
		this.context = context;
		this.mListData = list;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mListData.size();
	}

	public Object getItem(int position) {
		return null;
	}
	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_medicine_order_detail,
					parent, false);
			
			holder.iv_med_pic = (ImageView) convertView.findViewById(R.id.iv_med_pic);
			holder.tv_med_name = (TextView) convertView.findViewById(R.id.tv_med_name);
			holder.tv_med_price = (TextView) convertView.findViewById(R.id.tv_med_price);
			
			holder.tv_med_guige = (TextView) convertView.findViewById(R.id.tv_med_guige);
			holder.tv_med_num = (TextView) convertView.findViewById(R.id.tv_med_num);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		NewMedicineOrderDetails4Json.MedOrderDetail order = mListData.get(position);
		
		String img = order.imgUrl;
		
		// Concatenating with "" turns a null name into the text "null"; buyAmount "2" shows as
		// "x2" and a price of 12.5 as "12.5".
		holder.tv_med_name.setText(order.goodsName+"");
		holder.tv_med_num.setText("x"+order.buyAmount);
		holder.tv_med_price.setText(order.price+"");
		try {
			// Passes icon_empty for all three drawable arguments; any exception is caught so a
			// failed image load still returns the row.
			DownloadUtil.loadImage(holder.iv_med_pic, img, R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty);
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.tv_med_guige.setText(order.standard);
		return convertView;
	}
	
	public class ViewHolder {
		public ImageView iv_med_pic;
		public TextView tv_med_name;
		public TextView tv_med_price;
		public TextView tv_med_guige;//规格
		public TextView tv_med_num;//数量

	}

}
