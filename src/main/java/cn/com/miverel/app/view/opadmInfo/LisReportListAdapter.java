/*
 * Renders each LisReportList as a list_lis_item row with the order item, report status, receiving
 * department, and order start date and time. The status cell has a blue background only when the
 * status equals the exact text 报告已出 (report issued), and gray for any other value, including null.
 * The list is kept by reference from the caller, not copied.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.LisReportList;

import com.galvoro.app.R;

import java.util.List;

public class LisReportListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List<LisReportList> mData;

	/**
	 * Scratch holder reused across getView calls; it is reassigned before each use.
	 */
	ViewHolder_SJ holder = null;
	
	private int selectItem = -1;

	public LisReportListAdapter(Context context , List<LisReportList> mData) {
		this.context = context;
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
		distoryBitmap();
	}


	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	// 选中
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 第一个进入条目
			if (convertView == null) {
				holder = new ViewHolder_SJ();
				convertView = mInflater.inflate(R.layout.list_lis_item, null);
				holder.tv_ordItemDesc = (TextView) convertView.findViewById(R.id.tv_ordItemDesc);
				holder.tv_reportStatus = (TextView) convertView.findViewById(R.id.tv_reportStatus);
				holder.tv_recDeparment = (TextView) convertView.findViewById(R.id.tv_recDeparment);
				holder.tv_ordStartTime = (TextView) convertView.findViewById(R.id.tv_ordStartTime);
				holder.tv_ordStartDate = (TextView) convertView.findViewById(R.id.tv_ordStartDate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder_SJ) convertView.getTag();
			}

			LisReportList bean = mData.get(position);
			// Both branches set the background, so a recycled row drops the previous item's status
			// colour. Putting the literal on the left keeps a null status from throwing.
			if("报告已出".equals(bean.getReportStatus())){
				holder.tv_reportStatus.setBackgroundColor(context.getResources().getColor(R.color.common_blue));
			}else{
				holder.tv_reportStatus.setBackgroundColor(context.getResources().getColor(R.color.articlegray));
			}
			// All five texts are set on every call, so no text carries over from the row's earlier
			// item.
			holder.tv_ordItemDesc.setText(bean.getOrdItemDesc());
			holder.tv_reportStatus.setText(bean.getReportStatus());
			holder.tv_recDeparment.setText(bean.getRecDeparment());
			holder.tv_ordStartTime.setText(bean.getOrdStartTime());
			holder.tv_ordStartDate.setText(bean.getOrdStartDate());
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_ordItemDesc;
		public TextView tv_reportStatus;
		public TextView tv_recDeparment;
		public TextView tv_ordStartTime;
		public TextView tv_ordStartDate;
	}

	public void distoryBitmap() {
	}

}
