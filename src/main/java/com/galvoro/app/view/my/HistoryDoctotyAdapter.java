/*
 * Turns each consulted-doctor entry into a row for HistoryDocterActivity's list. The constructor
 * keeps the activity's list by reference, so the row count follows whatever the activity adds
 * before it calls notifyDataSetChanged. getView reuses recycled rows through a ViewHolder stored
 * in the view's tag. It fills in the text fields and loads the avatar from its URL, or falls back
 * to a default drawable.
 */
package com.galvoro.app.view.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.HistoryDocInfo;

import java.util.List;

/**
**我询问过的医生列表的adapter
 */

public class HistoryDoctotyAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<HistoryDocInfo> mData;// 数据集合

	private HistoryDocterActivity context;

	/**
	 * mData is the activity's own list object, not a copy; rows appear when the activity adds to
	 * it and notifies this adapter.
	 */
	public HistoryDoctotyAdapter(List<HistoryDocInfo> mData,HistoryDocterActivity context) {
		this.mData = mData;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public int getCount() {
		return mData.size();
	}

	/**
	 * getItem and getItemId return null and 0; the activity reads the tapped doctor from its list
	 * by position instead.
	 */
	public Object getItem(int arg0) {
		return null;

	}

	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * One holder field is shared by all getView calls; each call reassigns it before use, so it
	 * holds no state between rows.
	 */
	ViewHolder holder = null;

	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when there is no recycled view; its child lookups are cached
		// in the tag so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.history_doctor_item, null);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_doc_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_doc_name);
			holder.tv_job = (TextView) convertView
					.findViewById(R.id.tv_doc_job);
			holder.tv_hospital = (TextView) convertView
			  .findViewById(R.id.tv_doc_hospital);
			holder.tv_office = (TextView) convertView
					.findViewById(R.id.tv_doc_office);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		System.out.println("holder"+holder);
		System.out.println("holder.tv_name=="+holder.tv_name);
		System.out.println("mData.get(position).name=="+mData.get(position).name);
		holder.tv_name.setText(mData.get(position).name);
		holder.tv_job.setText(mData.get(position).title_name);
		holder.tv_hospital.setText(mData.get(position).hos_name);
		holder.tv_office.setText(mData.get(position).dept_sub_desc);
		String imgUrl = mData.get(position).upload_attachment_url;
		System.out.println("==imgUrl==="+imgUrl);
		// A blank URL sets the default image explicitly, so a recycled row never keeps the
		// previous doctor's photo; an exception from loadImage is caught so one bad row does not
		// stop the list.
		if(!Validator.isBlank(imgUrl)){
			try {
				DownloadUtil.loadImage(holder.iv_head, mData.get(position).upload_attachment_url, R.drawable.header_doct, R.drawable.header_doct, R.drawable.header_doct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			holder.iv_head.setImageResource(R.drawable.header_doct);
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView iv_head;
		TextView tv_name;
		TextView tv_job;
		TextView tv_hospital;
		TextView tv_office;
	}
}
