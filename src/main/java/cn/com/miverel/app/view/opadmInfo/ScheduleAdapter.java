/*
 * Shows schedule entries in a list, one row per Schedule. Rows are inflated from
 * list_schedule_item and recycled through a ViewHolder kept as the view's tag. Each row displays
 * the entry's available count, date, session name and available appointment count.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.Schedule;

import com.galvoro.app.R;

import java.util.List;

public class ScheduleAdapter extends ArrayAdapter<Schedule> {

	private List<Schedule> mListSchedule;
	private LayoutInflater mInflater;

	private ViewHolder holder;

	public ScheduleAdapter(Activity context, List<Schedule> data) {
		// Resource id 0 is passed to the parent because this getView inflates its own layout.
		super(context, 0, data);
		// Keeps the same list the parent adapter holds, so getView reads the same entries that
		// getCount counts.
		mListSchedule = data;

		mInflater = LayoutInflater.from(context);

	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_schedule_item, null);
			holder.tv_availableNum = (TextView) convertView
					.findViewById(R.id.tv_availableNum);
			holder.tv_scheduleDate = (TextView) convertView
					.findViewById(R.id.tv_scheduleDate);
			holder.tv_timeRange = (TextView) convertView
					.findViewById(R.id.tv_timeRange);
			holder.tv_availableAppNum = (TextView) convertView
					.findViewById(R.id.tv_availableAppNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Schedule bean = mListSchedule.get(position);
		holder.tv_availableNum.setText(bean.getAvailableNum());
		holder.tv_scheduleDate.setText(bean.getScheduleDate());
		// The session name is shown in the view with id tv_timeRange.
		holder.tv_timeRange.setText(bean.getSessionName());
		holder.tv_availableAppNum.setText(bean.getAvailableAppNum());
		return convertView;
	}

	
	public class ViewHolder {

		public TextView tv_availableNum, tv_scheduleDate, tv_timeRange, tv_availableAppNum;

	}
}
