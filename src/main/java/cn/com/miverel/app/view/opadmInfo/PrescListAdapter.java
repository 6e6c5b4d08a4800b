/*
 * Adapts a list of PrescList records to rows that show the doctor, department, pickup location and
 * prescription number. The view-holder pattern inflates each row once and reuses its TextViews
 * when the row view is recycled.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.entity.PrescList;

import com.galvoro.app.R;

import java.util.List;

public class PrescListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PrescList> mData;
	private Context context;
	/**
	 * This field is overwritten on every getView call; it only carries the current row's holder.
	 */
	ViewHolder_SJ holder = null;

	public PrescListAdapter(Context context, List<PrescList> mData) {
		this.context = context;
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
		distoryBitmap();		
	}

	/**
	 * The row count follows the caller's list, so the caller must call notifyDataSetChanged after
	 * changing it.
	 */
	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}


	private int selectItem = -1;
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * A new row is inflated and its holder stored as the tag. A recycled row returns its stored
	 * holder, and then the text is reset from the item at this position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.list_presclist_item, null);
			holder.tv_orderDoctor = ((TextView) convertView.findViewById(R.id.tv_orderDoctor)); //医生名字
			holder.tv_orderLoc = ((TextView) convertView.findViewById(R.id.tv_orderLoc)); //科室
			holder.tv_pharmacyLoc = ((TextView) convertView.findViewById(R.id.tv_pharmacyLoc)); //取药地点
			holder.tv_prescNo = ((TextView) convertView.findViewById(R.id.tv_prescNo)); // 处方号
			
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		PrescList temp = mData.get(position);

		holder.tv_orderDoctor.setText(temp.orderDoctor);
		holder.tv_orderLoc.setText(temp.orderLoc);
		holder.tv_pharmacyLoc.setText(temp.pharmacyLoc);
		holder.tv_prescNo.setText(temp.prescNo);
		

		return convertView;
	}

	public void distoryBitmap() {
	
	}

	public class ViewHolder_SJ {
		public TextView tv_prescDate;
		public TextView tv_orderDoctor;
		public TextView tv_orderLoc;
		public TextView tv_pharmacyLoc;
		public TextView tv_prescNo;
		public LinearLayout ll_header;
	}

}
