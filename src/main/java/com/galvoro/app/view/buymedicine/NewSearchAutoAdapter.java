/*
 * Renders a list of SearchAutoData entries, one text row each with an "add" view, from a list the
 * caller owns and refreshes. getView binds the entry's content and tags the add view with that
 * entry, so the shared click listener given to the constructor can tell which row was tapped from
 * the view's tag. getCount reports 0 when the list is null.
 */
package com.galvoro.app.view.buymedicine;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrivan.slide.mainview.fragement.PageFragement2;
import com.galvoro.app.R;
import com.galvoro.app.view.SearchAutoData;

import java.util.List;

public class NewSearchAutoAdapter extends BaseAdapter{

	private Activity mContext;
	private List<SearchAutoData> mObjects;
	PageFragement2 pf;
	private View.OnClickListener mOnClickListener;
	private final Object mLock = new Object();
	public SharedPreferences sp;
	private int mMaxMatch = 5;
	
	/**
	 * Keeps the list by reference, so the owner's clear and add calls followed by
	 * notifyDataSetChanged update the rows; maxMatch is only stored.
	 */
	public NewSearchAutoAdapter(Activity context, int maxMatch,
			View.OnClickListener onClickListener, List<SearchAutoData> objects) {	
		mContext = context;
		mMaxMatch = maxMatch;
		mOnClickListener = onClickListener;
		mObjects = objects;
	}
	
	@Override
	public int getCount() {
		Log.i("cyl", "getCount");
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects == null ? 0 : mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AutoHolder holder;
		// Reuses a recycled row when given, reading its holder from the tag instead of inflating
		// and looking views up again.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.auto_seach_list_item,  parent, false);
			holder = new AutoHolder();
			holder.content = (TextView) convertView.findViewById(R.id.auto_content);
			holder.addButton = (TextView) convertView.findViewById(R.id.auto_add);
			convertView.setTag(holder);
		}else{
			holder = (AutoHolder) convertView.getTag();
		}
		
		SearchAutoData data = mObjects.get(position);
		holder.content.setText(data.getContent());
		
		// The tag is how the listener identifies the entry, since the same listener is attached to
		// every row.
		holder.addButton.setTag(data);
		holder.addButton.setOnClickListener(mOnClickListener);
		
		return convertView;
	}

	/**
	 * Caches one row's views; it is stored as that row's tag.
	 */
	private class AutoHolder{
		TextView autoImage,content,addButton;
	}
	

}
