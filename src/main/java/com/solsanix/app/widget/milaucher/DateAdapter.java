/*
 * Adapts a list of maps to item views that show a name and a picture, and swaps two positions in
 * place. The list reference is stored, not copied, so swaps change the caller's list. Null entries
 * draw an add cell, and entries named "none" draw a blank cell.
 */
package com.solsanix.app.widget.milaucher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;
import java.util.Map;

public class DateAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> lstDate;
private	TextView txtAge;
private	ImageView ivAge;

	public DateAdapter(Context context, List<Map<String, Object>> lstDate) {
		super();
		this.context = context;
		this.lstDate = lstDate;
	}

	public int getCount() {
		return lstDate.size();
	}

	public Object getItem(int position) {
		return lstDate.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// 交换position上下的数据，从0到count的连续序列;
	public void exchange(int startPosition, int endPosition) {
		// Both entries are read before any insert because inserting shifts indices. Example with
		// a,b,c, swapping 0 and 2: insert c at 0 gives c,a,b,c, and removing 1 gives c,b,c; insert
		// a at 2 gives c,b,a,c, and removing 3 gives c,b,a.
		Object endObject = getItem(endPosition);
		Object startObject = getItem(startPosition);
		lstDate.add(
				startPosition,
				(Map<String, Object>) endObject);
		lstDate.remove(
				startPosition + 1);

		lstDate.add(
				endPosition,
				(Map<String, Object>) startObject);
		lstDate.remove(
				endPosition + 1);
		/*
		 * 
		 * 如数据为a,b,c,endPosition = 1的拖动 得到b,a,c时来理解一下
		 * 
		 * 先取得b，insert之后得到b,a,b,c remove之前得到b,a,b,c ，endPosition =1
		 * 的位置是a，startPosition = 0， 从endPosition+1移除得到b,a,c
		 */
	}

	public View getView(final int position, View v, ViewGroup parent) {
		// A new view is inflated on every call, and the recycled view passed in is ignored.
		View convertView = LayoutInflater.from(context).inflate(R.layout.milaucher_item, null);
		
		 txtAge =(TextView) convertView.findViewById(R.id.txt_userAge);
		 ivAge =(ImageView) convertView.findViewById(R.id.iv_userAge);
		if (lstDate.get(position) == null) {
			txtAge.setText("添加");
			ivAge.setBackgroundResource(R.drawable.fb_add);
		} else {
			 if(lstDate.get(position).get("name").equals("none")){
				 txtAge.setText("");
				 ivAge.setBackgroundDrawable(null);
			 }else{
			txtAge.setText(lstDate.get(position).get("name")+"");
			ivAge.setBackgroundResource((Integer)lstDate.get(position).get("picture"));
			 }
		}
		return convertView;

	}
}
