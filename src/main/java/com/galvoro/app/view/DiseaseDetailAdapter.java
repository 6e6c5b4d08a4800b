/*
 * Adapts a list of disease content entries to rows that show a theme and a content text. The list
 * passed to the constructor backs getCount, getItem and getView directly. The ArrayAdapter itself
 * is created without items, so the superclass's own add and remove do not change what is shown.
 */
package com.galvoro.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.DiseaseDeail4Json;

import java.util.List;

public class DiseaseDetailAdapter extends ArrayAdapter<DiseaseDeail4Json.DiseaseContent>{
	LayoutInflater mLayoutInflater;
	private List<DiseaseDeail4Json.DiseaseContent> mListData;
	ViewHolder holder = null;
	public DiseaseDetailAdapter(Context context, int textViewResourceId, List<DiseaseDeail4Json.DiseaseContent> objects) {
		super(context,  textViewResourceId);
		mLayoutInflater = LayoutInflater.from(context);
		// Stores the caller's list itself, so getCount and getItem read its current contents.
		this.mListData = objects;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public DiseaseDeail4Json.DiseaseContent getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row reuses the holder stored in its tag, so views are looked up only when a
		// row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_disease_detail, null);
			holder.tv_scienceTheme = (TextView) convertView.findViewById(R.id.tv_scienceTheme);
			holder.tv_scienceContent = (TextView) convertView.findViewById(R.id.tv_scienceContent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DiseaseDeail4Json.DiseaseContent disDeail = mListData.get(position);
		holder.tv_scienceTheme.setText(disDeail.scienceTheme);
		// The content is set as plain text here, with no HTML rendering.
		holder.tv_scienceContent.setText(disDeail.scienceContent);
		return convertView;
	}
	
	/**
	 * getView assigns only tv_scienceTheme and tv_scienceContent.
	 */
	public class ViewHolder {
		public TextView tv_scienceTheme;
		public TextView tv_scienceContent;
		public TextView tv_address_edit;
		public TextView tv_address_delete;
	}
}
