/*
 * Renders each examination report entry from a list it shares by reference with its owner, so
 * changes made by the owner show after notifyDataSetChanged. getView reuses row views through a
 * ViewHolder_SJ stored as the view's tag and fills four text fields from the entry.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.RisReportList;

import com.galvoro.app.R;

import java.util.List;

/**
 * 检查报告列表适配器
 */
public class RisReportListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Not copied: the caller's list is used as is, so getCount and getView always reflect its
	 * current contents.
	 */
	private List<RisReportList> mData;
	private int selectItem = -1;
	
	public RisReportListAdapter(Context context, List<RisReportList> list) {
		this.context = context;
		this.mData = list;
		this.mInflater = LayoutInflater.from(context);
		distoryBitmap();
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item, so callers must index the backing list themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	ViewHolder_SJ holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		// A new row is inflated and its four TextViews looked up only once; recycled rows get them
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.list_ris_item, null);
			holder.tv_ordItemDesc=(TextView) convertView.findViewById(R.id.tv_ordItemDesc);
			holder.tv_ordStartTime=(TextView) convertView.findViewById(R.id.tv_ordStartTime);
			holder.tv_ordStartDate=(TextView) convertView.findViewById(R.id.tv_ordStartDate);
			holder.tv_reportStatus=(TextView) convertView.findViewById(R.id.tv_reportStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		RisReportList m = mData.get(position);
		// Only the exact status "已审核" gets the blue background; any other value, including null,
		// gets gray.
		if("已审核".equals(m.reportStatus)){
			holder.tv_reportStatus.setBackgroundColor(context.getResources().getColor(R.color.common_blue));
		}else{
			holder.tv_reportStatus.setBackgroundColor(context.getResources().getColor(R.color.articlegray));
		}
		holder.tv_ordItemDesc.setText(m.ordItemDesc);
		holder.tv_ordStartTime.setText(m.ordStartTime);
		holder.tv_ordStartDate.setText(m.ordStartDate);
		holder.tv_reportStatus.setText(m.reportStatus);
		return convertView;
	}
	public void distoryBitmap() {
		
	}


	public class ViewHolder_SJ {
		public TextView tv_ordItemDesc,tv_ordStartDate,tv_ordStartTime,tv_reportStatus;
	
	}

}
