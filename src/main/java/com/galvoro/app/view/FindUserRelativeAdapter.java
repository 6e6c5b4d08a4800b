/*
 * Binds a list of UserRelative entries to rows showing a name, a gender icon and a birth date, for
 * a ListAppointmentActivity. Rows are recycled: each row's child views are cached once in a
 * ViewHolder_SJ stored as that row's tag.
 */
package com.galvoro.app.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.UserRelative;
import com.galvoro.app.view.ask.ListAppointmentActivity;

import java.util.List;

public class FindUserRelativeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<UserRelative> mData;
	private ListAppointmentActivity context;

	public FindUserRelativeAdapter(
			ListAppointmentActivity context,
			List<UserRelative> mListData) {
		this.context = context;
		this.mData = mListData;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept by reference, so the count follows any later change to it.
	 */
	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return null;
	}


	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Kept as a field rather than a local, so it always points at the holder of the row bound most
	 * recently.
	 */
	ViewHolder_SJ holder=null;
	private int selectItem=-1; 
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * A null convertView gets list_item_userrelative inflated and its three child views cached in
	 * a new holder. A recycled view just hands back its tagged holder.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder= new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.list_item_userrelative, null);
			holder.appname = (TextView) convertView
					.findViewById(R.id.tv_appname);
			holder.birthdate = (TextView) convertView
					.findViewById(R.id.tv_birthdate);
			holder.appgender = (ImageView) convertView
					.findViewById(R.id.iv_appgender);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}

		UserRelative dept = mData.get(position);
		holder.appname.setText(dept.name);
		// Only a gender_code of exactly "1" picks the men icon; any other value, null included,
		// picks the women icon.
		if("1".equals(dept.gender_code)){
			holder.appgender.setImageResource(R.drawable.iv_app_men);
		} else {
			holder.appgender.setImageResource(R.drawable.iv_app_women);
		}
		// Only a null birth_date shows the fixed label; an empty string is displayed as is.
		if(dept.birth_date==null){
			holder.birthdate.setText("出生日期");
		} else {
			holder.birthdate.setText(dept.birth_date);
		}
		
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView appname ;
		public TextView birthdate ;
		public ImageView appgender ;
	}

}
