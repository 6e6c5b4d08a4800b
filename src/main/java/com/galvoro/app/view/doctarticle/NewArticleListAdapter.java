/*
 * Adapter that shows each ArticleList4Json.Article as a row with its title and addDate. getItem
 * returns the article and the position doubles as the id. Rows are recycled through a holder kept
 * in the view tag.
 */
package com.galvoro.app.view.doctarticle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

/**
 * 医生文章列表：标题和发布日期
 */
public class NewArticleListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ArticleList4Json.Article> mData;

	public NewArticleListAdapter(Context context, List<ArticleList4Json.Article> mData) {
		this.mData = mData;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int item) {
		return mData.get(item);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		// The holder is local to each call, so binds never share it.
		ViewHolder_SJ holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.docarticleadapter, null);
			holder = new ViewHolder_SJ();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		ArticleList4Json.Article article = mData.get(index);
		holder.tv_title.setText(article.title);
		// addDate is shown exactly as received, with no formatting.
		holder.tv_time.setText(article.addDate);
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_title;
		public TextView tv_time;
	}
}
