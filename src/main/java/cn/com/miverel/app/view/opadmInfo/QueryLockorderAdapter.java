/*
 * Binds a list of LockOrder items to rows of list_querylockorder_item, reusing row views through
 * the ViewHolder_SJ tag. getView fills in the department, the minutes left to pay, the date, the
 * queue number, the doctor, the session type and the fee. The list given to the constructor is
 * kept by reference, so callers that change it must notify the adapter.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.bean.LockOrder;

import com.galvoro.app.R;

import java.util.List;

public class QueryLockorderAdapter extends BaseAdapter {

	private Context context;
	private List<LockOrder> mData;
	/**
	 * Recomputed for each row in getView before it is shown, so it carries no value from one row
	 * to the next.
	 */
	private int minute;
	private LayoutInflater mInflater;// 加载器
	/**
	 * Shared across getView calls and overwritten for every row, so it only refers to the row
	 * bound most recently.
	 */
	ViewHolder_SJ holder = null;

	public QueryLockorderAdapter(Context context, List<LockOrder> data) {
		this.context = context;
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
		distoryBitmap();
	}

	public class ViewHolder_SJ {
		// 科室
		public TextView tv_departmentName;
		// 医师
		public TextView tv_doctorName;
		// 应付金额
		public TextView tv_feeSum;
		// 时间
		public TextView tv_admitDate;
		// 就诊序号
		public TextView tv_seqCode;
		// 剩余时间
		public TextView tv_registerState;
		// 挂号类型
		public TextView tv_doctorSessType;
	}

	public int getCount() {
		// The row count comes straight from the list, so a null list passed to the constructor
		// fails here.
		return mData.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public void distoryBitmap() {

	}

	private int selectItem = -1;

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder_SJ();

			// A null parent is passed to inflate, so the row's root layout params are not taken
			// from the ListView.
			convertView = mInflater.inflate(R.layout.list_querylockorder_item,
					null);
			holder.tv_departmentName = (TextView) convertView
					.findViewById(R.id.tv_departmentName);
			holder.tv_registerState = (TextView) convertView
					.findViewById(R.id.tv_registerState);
			holder.tv_admitDate = (TextView) convertView
					.findViewById(R.id.tv_admitDate);
			holder.tv_seqCode = (TextView) convertView
					.findViewById(R.id.tv_seqCode);
			holder.tv_doctorName = (TextView) convertView
					.findViewById(R.id.tv_doctorName);
			holder.tv_doctorSessType = (TextView) convertView
					.findViewById(R.id.tv_doctorSessType);
			holder.tv_feeSum = (TextView) convertView
					.findViewById(R.id.tv_feeSum);

			// Storing the holder as the tag lets recycled rows skip the findViewById lookups in
			// the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		LockOrder item = mData.get(position);
		holder.tv_departmentName.setText(item.admDept);
		// 剩余时间=全部剩余-已使用的时间
		if (item.RemaindTime != null) {
			// The remaining minutes are 10 minus RemaindTime; for example "3" gives 7, and "12"
			// gives -2. A non-numeric value makes parseInt throw NumberFormatException.
			minute = 10 - Integer.parseInt(item.RemaindTime);
		} else {
			minute = 0;
		}
		holder.tv_registerState.setText("剩余" + minute + "分钟支付");
		holder.tv_admitDate.setText(item.admDate);
		// The queue number is shown with the "号" suffix, for example 15 becomes "15号".
		holder.tv_seqCode.setText(item.LockQueueNo + "号");
		holder.tv_doctorName.setText(item.doctorName);
		holder.tv_doctorSessType.setText(item.doctorSessType);
		holder.tv_feeSum.setText(item.Fee);

		return convertView;
	}
}
