/*
 * Renders each Message as a row with sender name, time description, content and an unread marker.
 * It reads the activity's own list, so the activity's add, remove and notifyDataSetChanged calls
 * drive what is shown.
 */
package com.fenrivan.followup.view.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.followup.entity.message.Message;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.galvoro.app.R;

import java.util.List;

public class UserMessageAdapter extends ArrayAdapter<Message> {
	private Context context;
	private List<Message> mListData;
	private LayoutInflater mInflater;
	private SwipeListView mSwipeListView;

	ViewHolder holder = null;

	public UserMessageAdapter(Context context, int resource,
			List<Message> mListData, SwipeListView mSwipeListView) {
		// The same list object goes to ArrayAdapter and to mListData; getCount and getView read
		// mListData.
		super(context, resource, mListData);

		this.context = context;
		this.mListData = mListData;
		mInflater = LayoutInflater.from(context);
		this.mSwipeListView = mSwipeListView;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Message getItem(int position) {
		return null;

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only when
		// convertView is null; otherwise the tag is reused and only text and marker are rebound.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.message_item, null);

			holder.sys_message_name = (TextView) convertView
					.findViewById(R.id.sys_message_username);
			holder.sys_message_time = (TextView) convertView
					.findViewById(R.id.sys_message_time);
			holder.sys_message_content = (TextView) convertView
					.findViewById(R.id.sys_message_content);
			holder.iv_nored = (ImageView) convertView
					.findViewById(R.id.iv_nored);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Message message = mListData.get(position);

		holder.sys_message_name.setText(message.from_user_name);
		holder.sys_message_time.setText(message.time_desc);
		holder.sys_message_content.setText(message.msg_content);
		// Status "N" shows the marker; any other value hides it with INVISIBLE, which keeps its
		// space so the row layout does not shift. A null status would throw here.
		if (message.status.equals("N")) {
			holder.iv_nored.setVisibility(View.VISIBLE);
		} else {
			holder.iv_nored.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * 内含控件
	 */
	public class ViewHolder {

		public TextView sys_message_name;// Message用户名
		public ImageView iv_nored;// 是否阅读
		public TextView sys_message_time;// 日期
		public TextView sys_message_content;// 系统内容
	}

}
