/*
 * Adapter that turns the article list shared with ArticleListActivity into rows. It holds that
 * list by reference, so rows the activity appends show up after notifyDataSetChanged. getView
 * inflates a new row on every call, ignoring convertView, and fills in title, date and the two
 * counts. getItem and getItemId return fixed values, so callers read the list by position, as the
 * activity's click handler does.
 */
package com.galvoro.app.view.doctarticle;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class ArticleListAdapter extends BaseAdapter {

	private ArticleListActivity context;
	private LayoutInflater mInflater;
	private List<ArticleList4Json.Article> mData;
	ViewHolder_SJ holder = null;

	/**
	 * mData is kept as given, not copied; getCount reflects the caller's later changes.
	 */
	public ArticleListAdapter(ArticleListActivity context, List<ArticleList4Json.Article> mData) {
		this.context = context;
		this.mData = mData;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int item) {
		return null;
	}

	public long getItemId(int id) {
		return 0;
	}

	private int mIndexSel = 0;
	
	public void setSelectItem(int ii) {
		mIndexSel = ii;
	}


	public View getView(int index, View convertView, ViewGroup parent) {
		holder = new ViewHolder_SJ();
		convertView = mInflater.inflate(R.layout.docarticleadapter, null);
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);
		holder.tv_sc = (TextView) convertView.findViewById(R.id.tv_sc);
		convertView.setTag(holder);
		
		
		ArticleList4Json.Article aticle = mData.get(index);
		holder.tv_time.setText(aticle.add_date);
		holder.tv_title.setText(aticle.title);
		holder.tv_like.setText(aticle.taz);
		// Joining with an empty string turns tac into a String, so setText treats it as text
		// whatever its type.
		holder.tv_sc.setText(aticle.tac+"");
		
		return convertView;
	}
	

	public class ViewHolder_SJ {
		public TextView tv_title;
		public TextView tv_time;
		public TextView tv_like;
		public TextView tv_sc;
	}
}
