/*
 * Shows the user's saved addresses in item_my_address rows and hands edit and delete taps back
 * out. Edit opens AddAdrActivity with the chosen AddressList; delete asks MyAddressActivity to
 * remove the entry at that position. Rows read mListData, not ArrayAdapter's own storage.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.view.buymedicine.AddAdrActivity;
import com.galvoro.app.view.buymedicine.AddressList;
import com.galvoro.app.view.buymedicine.MyAddressActivity;

import java.util.List;

/**
 * 我的地址
 */
public class MyAddressAdapter extends ArrayAdapter<AddressList>{
	
    public MyAddressActivity context;
    private List<AddressList> mListData;
    LayoutInflater mLayoutInflater;
    
	public class ViewHolder {		
		public TextView tv_address_name;//收件人姓名
		public TextView tv_address_phone;//收件人手机
		public TextView tv_address_detail;//收件人详细地址
		public TextView tv_address_edit;//编辑
		public TextView tv_address_delete;//删除
	}
    
	ViewHolder holder = null;

	public MyAddressAdapter(MyAddressActivity context, int textViewResourceId,
			List<AddressList> listData) {
		// The list is not passed to ArrayAdapter, whose own list stays empty; getCount and getItem
		// are overridden to read mListData, so ArrayAdapter's add, remove and clear do not change
		// what is shown.
		super(context, textViewResourceId);
		this.context = context;
		mLayoutInflater = LayoutInflater.from(context);
		this.mListData = listData;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public AddressList getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		  // A row is inflated and its views looked up only when no recycled row is supplied; the
		  // ViewHolder in the tag serves later calls.
		  if (convertView == null) {
			  holder = new ViewHolder();
			  convertView= mLayoutInflater.inflate(R.layout.item_my_address, null);
			  
	          holder.tv_address_name = (TextView) convertView.findViewById(R.id.tv_address_name);
	          holder.tv_address_phone = (TextView) convertView.findViewById(R.id.tv_address_phone);
	          holder.tv_address_detail = (TextView) convertView.findViewById(R.id.tv_address_detail);
	          holder.tv_address_edit = (TextView) convertView.findViewById(R.id.tv_address_edit);
	          holder.tv_address_delete = (TextView) convertView.findViewById(R.id.tv_address_delete);
	          
	          convertView.setTag(holder);
	      }else {
	          holder = (ViewHolder) convertView.getTag();
	      }
		  // Both listeners are set again on each call, so a recycled row acts on its current
		  // record and position. The address line joins province, city, country and address with
		  // no separator, and a null part shows as the text null.
		  final AddressList d=mListData.get(position);

		  //显示收件人姓名
	      holder.tv_address_name.setText(d.username);
	      //显示收件人手机号
	      holder.tv_address_phone.setText(d.mobilePhone);
	      //显示收件人详细地址
	      holder.tv_address_detail.setText(d.province+d.city+d.country+d.address);
	      //编辑
	      holder.tv_address_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,AddAdrActivity.class);
				// This putExtra overload accepts only Serializable or Parcelable values, so
				// AddressList must be one of them.
				intent.putExtra("address",d);
				context.startActivity(intent);
			}
		  });
	      //删除
	      holder.tv_address_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the index in mListData that this row showed when it was last bound.
				context.deltetAddress(position);
			}
		  });
		         
		  return convertView;

	}

}
