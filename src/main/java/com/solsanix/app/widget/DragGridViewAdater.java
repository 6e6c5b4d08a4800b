/*
 * Supplies grid cells from a list of string-keyed maps: getCount follows the list size, and
 * getView inflates or reuses a cell, caches its three child views in a holder stored as the view
 * tag, then fills it from the map at that position. Each map must hold a Boolean under "is_dis"
 * and a non-null "item_text" value, whose toString becomes the label.
 */
package com.solsanix.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvoro.app.R;
import com.ytx.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 拖动grideview 适配器
 */
public class DragGridViewAdater extends BaseAdapter{
	 private Context context;
	 /**
	  * One map per cell, in list order; read again on every getCount and getView call.
	  */
	 private List<HashMap<String, Object>> dataSourceList;
	 private LayoutInflater mInflater;
	  private ViewHolder holder = null;  
	public DragGridViewAdater(Context context,List<HashMap<String, Object>> dataSourceList){
		this.context = context;
		this.dataSourceList = dataSourceList;
		mInflater = LayoutInflater.from(context); 
	}
	@Override
	public int getCount() {
		return dataSourceList.size();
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
	  private int selectItem = -1;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		    // A null convertView means nothing to recycle; otherwise the holder saved as its tag
		    // is reused, so findViewById runs once per inflated cell.
		    if (convertView == null) {  
             holder = new ViewHolder();  
             convertView = mInflater.inflate(R.layout.grid_item, null);  
             holder.item_image = (ImageView) convertView.findViewById(R.id.item_image);  
             holder.item_delete = (ImageView) convertView.findViewById(R.id.item_delete);  
             holder.item_text = (TextView) convertView.findViewById(R.id.item_text);  
             convertView.setTag(holder);  
       } else {  
        holder = (ViewHolder) convertView.getTag();  
       }  
		
		  
		// The listener is set again on each bind; a tap shows a short "delete" toast and changes
		// no data.
		holder.item_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ToastUtil.showMessage("delete", Toast.LENGTH_SHORT);
			}
		});
		 holder.item_delete.setImageDrawable(context.getResources().getDrawable(R.drawable.image_delete_button));
		holder.item_image.setImageDrawable(context.getResources().getDrawable(R.drawable.com_tencent_open_notice_msg_icon_big));
		// Both branches set visibility so a recycled cell never keeps an earlier state; false
		// hides the icon but keeps its space, since INVISIBLE still takes up layout room.
		if(!((Boolean)dataSourceList.get(position).get("is_dis"))){
			holder.item_delete.setVisibility(View.INVISIBLE);
		}else{
			holder.item_delete.setVisibility(View.VISIBLE);
		}
		holder.item_text.setText(dataSourceList.get(position).get("item_text").toString());
	
		return convertView; 
	}
	public class ViewHolder {
		   public ImageView item_image;		
			public ImageView item_delete;
			public TextView item_text;
		
	}

}
