/*
 * Turns a list of articles into rows showing a thumbnail, title, creation time and summary, plus a
 * marker shown only for articles created today. The list is held by the reference passed in, so
 * getCount reflects later changes to it whenever the list view asks again.
 */
package com.galvoro.app.view.article;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.ArticleList4Json.Article;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater mInflater;
	private List<Article> mData;
	public ArticleListAdapter(Activity context,List<Article> mData) {
		this.context = context;
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
	}
	/**
	 * Reassigned on every getView call, so it only ever refers to the most recently built row's
	 * holder.
	 */
	ViewHolder_SJ holder = null;
	@Override
	public int getCount() {
		return this.mData.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	private int mIndexSel = 0;
	public void setSelectItem(int ii) {
		mIndexSel = ii;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and ignores convertView, so rows are never recycled. The
		// tag set below is not read back in this adapter.
		holder = new ViewHolder_SJ();
		View newView = mInflater.inflate(R.layout.health_article_adapter,null);
		holder.iv_imgurl = (ImageView) newView.findViewById(R.id.iv_imgurl);
		holder.newarticle = (ImageView) newView.findViewById(R.id.newarticle);
		holder.tv_title = (TextView)newView.findViewById(R.id.tv_title);
		holder.tv_time = (TextView)newView.findViewById(R.id.tv_time);
		holder.tv_article_summary = (TextView)newView.findViewById(R.id.tv_article_summary);
		newView.setTag(holder);
		Article artictle = mData.get(position);
		
		String imgurl = artictle.upload_attachment_url;
		// A blank URL skips loading and leaves whatever image the layout defines. The same
		// drawable is passed for all three fallback arguments.
		if(!Validator.isBlank(imgurl)){
			try {
				DownloadUtil.loadImage(holder.iv_imgurl, imgurl,R.drawable.icon_jkl,R.drawable.icon_jkl,R.drawable.icon_jkl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		String updateTime = artictle.create_time;
		// create_time is split at spaces, and element 0 is compared with today's date string from
		// DateUtil. A value with no space keeps the whole string as element 0, so it matches only
		// if it equals today's date exactly.
		String updateTimeList[] =  updateTime.split(" ");
		if(updateTimeList[0].equals(DateUtil.getDateToday(null))){
			holder.newarticle.setVisibility(View.VISIBLE);
		}else{
			holder.newarticle.setVisibility(View.GONE);
		}
		holder.tv_time.setText(artictle.create_time);
		holder.tv_title.setText(artictle.article_title);
		holder.tv_article_summary.setText(artictle.article_summary);
		return newView;
		
	}

	public class ViewHolder_SJ {
		public ImageView iv_imgurl;
		public ImageView newarticle;
		public TextView tv_title;
		public TextView tv_time;
		public TextView tv_article_summary;
	}
}
