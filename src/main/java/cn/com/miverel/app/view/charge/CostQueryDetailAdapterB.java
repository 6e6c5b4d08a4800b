/*
 * Feeds the "B" cost list, where each row shows one fee category's description and amount. Rows
 * come only from the TarOCCateItem list of the first GetBillInfo. The adapter keeps the caller's
 * list instance, so the activity's clear/addAll followed by notifyDataSetChanged is what refreshes
 * it.
 */
package cn.com.miverel.app.view.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.GetBillInfo;
import cn.com.miverel.app.entity.TarOCCateItem;

import com.galvoro.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用查询详情
 * 
 */
public class CostQueryDetailAdapterB extends BaseAdapter {

	ViewHolder_SJ holder = null;
	List<GetBillInfo> mList = new ArrayList<GetBillInfo>();
	private LayoutInflater mInflater;
	TarOCCateItem info;
	
	public CostQueryDetailAdapterB(Context context, List<GetBillInfo> list) {
		mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count is 0 for an empty list; otherwise it is the first bill's category count, so
		// entries after index 0 add no rows.
		return mList.isEmpty() ? 0 : mList.get(0).TarOCCateItem.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int positon) {

		return 0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		// A recycled row reuses the holder stored in its tag, which avoids repeating the
		// findViewById lookups.
		if (view == null) {
			holder = new ViewHolder_SJ();
			view = mInflater.inflate(R.layout.cost_quary_detail_item, null);
			holder.tv_fee_name = (TextView) view.findViewById(R.id.tv_fee_name);
			holder.tv_detail_price = (TextView) view.findViewById(R.id.tv_detail_price);
			view.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) view.getTag();
		}
		
		try {
			// Rows come from the TarOCCateItem list of the first GetBillInfo only, indexed by
			// position.
			info = mList.get(0).TarOCCateItem.get(position);
			holder.tv_fee_name.setText(info.TarOCCateDesc);
			holder.tv_detail_price.setText(info.TarOCCateAmt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}

	public class ViewHolder_SJ {
		public TextView tv_fee_name, tv_detail_price; // 列表项
	}

}
