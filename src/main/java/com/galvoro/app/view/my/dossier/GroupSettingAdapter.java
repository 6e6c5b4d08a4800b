/*
 * Adapter for the group settings swipe list: each row shows a group's description and a delete
 * control. Tapping that control closes the row's swipe animation and then asks the SwipeListView
 * to dismiss the row at that position. Rows are recycled through a view holder stored in the view
 * tag.
 */
package com.galvoro.app.view.my.dossier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.galvoro.app.R;
import com.galvoro.app.entity.ListGroupRecord4Json;

import java.util.List;

public class GroupSettingAdapter extends ArrayAdapter<ListGroupRecord4Json.GroupData> {
	
	private LayoutInflater mInflater;
	private List<ListGroupRecord4Json.GroupData> mListData;
	ViewHolder_SJ holder = null;
	private SwipeListView mSwipeListView;
	// 记录当前条目被选中的情况。
	private int selectItem = -1;

	/**
	 * The same list goes to ArrayAdapter and is also kept here; getCount and getView read it
	 * directly.
	 */
	public GroupSettingAdapter(Context context, int resource,List<ListGroupRecord4Json.GroupData> listData,SwipeListView mSwipeListView) {
		super(context, resource, listData);
		this.mSwipeListView=mSwipeListView;
		this.mListData = listData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mListData.size();
	}

	@Override
	public ListGroupRecord4Json.GroupData getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	public void setSelectItem(int selectItem) {
		this.selectItem=selectItem;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder_SJ();

			convertView = mInflater.inflate(R.layout.group_setting_rows, null);
			holder.tv_group_name=(TextView)convertView.findViewById(R.id.tv_group_name);
			holder.btn_cancle_group=(TextView)convertView.findViewById(R.id.btn_rows_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}

		ListGroupRecord4Json.GroupData data=mListData.get(position);
		holder.tv_group_name.setText(data.group_desc);
		
		// The listener is set again on every bind, so a recycled row acts on its current position
		// rather than the one it was first built for.
		holder.btn_cancle_group.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				mSwipeListView.closeAnimate(position);
				mSwipeListView.dismiss(position);
				
			}
		});
		
		
		return convertView;
	}
	public class ViewHolder_SJ {
		public TextView tv_group_name,btn_cancle_group;
	}

}
