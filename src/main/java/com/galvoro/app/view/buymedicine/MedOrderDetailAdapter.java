/*
 * Supplies the rows of a medicine order detail list to an Android list view. Each row shows one
 * MedOrderDetail from the given list, with its picture, name, price, specification and bought
 * quantity. Row views are recycled through a ViewHolder stored as the view's tag, so findViewById
 * runs only when a row is first inflated.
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

public class MedOrderDetailAdapter extends BaseAdapter {
	private Context context;
	ViewHolder holder = null;
	private List<MedicineOrderDetails4Json.MedOrderDetail> mListData;

	private LayoutInflater mInflater;
	private int selectItem = -1;

	public MedOrderDetailAdapter(Context context,
			List<MedicineOrderDetails4Json.MedOrderDetail> mListData) {
		this.context = context;
		this.mListData = mListData;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent with attach set to false lets the row use its layout parameters
			// without being added to the parent. The list view adds the row itself.
			convertView = mInflater.inflate(
					R.layout.item_medicine_order_detail, parent, false);
			holder.iv_med_pic = (ImageView) convertView
					.findViewById(R.id.iv_med_pic);
			holder.tv_med_name = (TextView) convertView
					.findViewById(R.id.tv_med_name);
			holder.tv_med_price = (TextView) convertView
					.findViewById(R.id.tv_med_price);
			holder.tv_med_guige = (TextView) convertView
					.findViewById(R.id.tv_med_guige);
			holder.tv_med_num = (TextView) convertView
					.findViewById(R.id.tv_med_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		MedicineOrderDetails4Json.MedOrderDetail medOrder = mListData.get(position);
		String imgUrl = medOrder.imgUrl;
		// Concatenating with an empty string shows a null name as the text null instead of
		// failing. The quantity gets an x prefix, so buyAmount 3 shows as x3.
		holder.tv_med_name.setText("" + medOrder.goodsName);
		holder.tv_med_num.setText("x" + medOrder.buyAmount);
		holder.tv_med_price.setText(medOrder.price);
		try {
			// icon_empty is passed for all three drawable arguments. A failure while starting the
			// load is printed, and the rest of the row is still filled.
			DownloadUtil.loadImage(holder.iv_med_pic, imgUrl,
					R.drawable.icon_empty, R.drawable.icon_empty,
					R.drawable.icon_empty);
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.tv_med_guige.setText(medOrder.standard);
		return convertView;
	}

	public class ViewHolder {
		public ImageView iv_med_pic;
		public TextView tv_med_name;
		public TextView tv_med_guige;
		public TextView tv_med_price;
		public TextView tv_med_num;
		

	}

}
