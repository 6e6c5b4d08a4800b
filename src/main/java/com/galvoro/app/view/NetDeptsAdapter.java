/*
 * Shows network departments in a list, one row per NetDeps entry, with each row's text taken from
 * that entry's hisDepName; rows are recycled through a ViewHolder kept in the view tag.
 */
package com.galvoro.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.AlreadyBindHosInfo4json.AlreadyBindHosInfo.NetDeps;

import java.util.List;

public class NetDeptsAdapter extends BaseAdapter{
	public LayoutInflater mInflater;
	public Context ctx;
	public ViewHolder mHolder = null;
	
	public List<NetDeps> mListNetDep; 
	
	public NetDeptsAdapter(Context ctx, List<NetDeps> list){
		this.ctx = ctx;
		mListNetDep = list;
		mInflater = LayoutInflater.from(ctx);
	}
		
	/**
	 * The row count follows the list given to the constructor, which is kept by reference rather
	 * than copied.
	 */
	public int getCount() {
		return mListNetDep.size();
	}

	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public class ViewHolder{
		public TextView netdep;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its TextView cached in the tag only when no recycled view is
		// offered; otherwise the cached holder is read back from the tag.
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_his_hos_netdep,null);
			mHolder.netdep = (TextView) convertView.findViewById(R.id.tv_netdep_name);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		NetDeps nd = mListNetDep.get(position);
		mHolder.netdep.setText(nd.hisDepName);	
		return convertView;
	}

}
