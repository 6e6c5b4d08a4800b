/*
 * Binds fee records to rows of the cost query list and reuses row views through a ViewHolder_SJ
 * kept in the view tag. It reads from the caller's list, so changes the caller makes to that list
 * show up after notifyDataSetChanged. Rows with payFlag "B" show the unpaid icon and one action
 * text. All other rows hide the icon and show another text.
 */
package cn.com.miverel.app.view.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.entity.OPAdmInfo;

import com.galvoro.app.R;

import java.util.ArrayList;
import java.util.List;

public class CostQueryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	ViewHolder_SJ holder = null;
	/**
	 * The constructor replaces this with its argument, so the adapter and the caller hold the same
	 * list object.
	 */
	List<OPAdmInfo> allListData = new ArrayList<OPAdmInfo>();
	private int selectItem = -1;

	public CostQueryAdapter(Context context, List<OPAdmInfo> listData) {
		this.context = context;
		allListData = listData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return allListData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the layout and caches its child views in a holder set as the tag. A
		// reused row gets that holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.cost_quary_item, null);

			holder.iv_fee_unpaid = (ImageView) convertView
					.findViewById(R.id.iv_fee_unpaid);
			holder.tv_fee_address = (TextView) convertView
					.findViewById(R.id.tv_fee_address);
			holder.tv_fee_date_time = (TextView) convertView
					.findViewById(R.id.tv_fee_date_time);
			holder.ll_fee_detail = (LinearLayout) convertView
					.findViewById(R.id.ll_fee_detail);
			holder.tv_fee_detail = (TextView) convertView
					.findViewById(R.id.tv_fee_detail);
			holder.tv_fee_total = (TextView) convertView
					.findViewById(R.id.tv_fee_total);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		OPAdmInfo feeObj = allListData.get(position);

		// Only an exact "B" counts. A null or any other payFlag takes the second branch.
		boolean isPayFlag = "B".equals(feeObj.payFlag) ? true : false;
		if (isPayFlag) {
			holder.iv_fee_unpaid.setVisibility(View.VISIBLE);
			holder.tv_fee_detail.setText("立即支付");
		} else {
			// INVISIBLE rather than GONE, so the icon keeps its space in the layout.
			holder.iv_fee_unpaid.setVisibility(View.INVISIBLE);
			holder.tv_fee_detail.setText("查看详情");
		}
		holder.tv_fee_address.setText(feeObj.departmentName);
		holder.tv_fee_date_time.setText(feeObj.admDate);
		// The amount is appended after the currency sign with no formatting, so a null needAmt
		// prints as "null".
		holder.tv_fee_total.setText("¥" + feeObj.needAmt);
		// The color is set on every bind because row views are reused.
		holder.tv_fee_total.setTextColor(context.getResources().getColor(
				R.color.black));
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_fee_address;
		public TextView tv_fee_date_time;
		public TextView tv_fee_detail;
		public TextView tv_fee_total;
		public LinearLayout ll_fee_detail;
		public ImageView iv_fee_unpaid;
	}
}
