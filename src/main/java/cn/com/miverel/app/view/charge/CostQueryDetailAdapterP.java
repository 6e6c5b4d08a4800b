/*
 * Shows TarCateItem charges in a ListView, each row pairing cateItemDesc with cateAmt. getView
 * inflates a row once, stores its two TextViews in a ViewHolder_SJ set as the row's tag, and
 * refills those views for each position when the row is reused.
 */
package cn.com.miverel.app.view.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.TarCateItem;

import com.galvoro.app.R;

import java.util.List;

/**
 * 已缴费用详情：每行一个费用类别及金额
 */
public class CostQueryDetailAdapterP extends BaseAdapter {

	/**
	 * Scratch field reassigned on every getView call; it only points at the holder of the row
	 * currently being bound.
	 */
	ViewHolder_SJ holder = null;
	List<TarCateItem> mList;
	private LayoutInflater mInflater;

	public CostQueryDetailAdapterP(Context context, List<TarCateItem> list) {
		mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// A null view means there is no row to recycle, so a new one is inflated and its holder
		// attached; otherwise the tag already holds the holder.
		if (view == null) {
			holder = new ViewHolder_SJ();
			view = mInflater.inflate(R.layout.cost_quary_detail_item, null);
			holder.tv_fee_name = (TextView) view.findViewById(R.id.tv_fee_name);
			holder.tv_detail_price = (TextView) view.findViewById(R.id.tv_detail_price);
			view.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) view.getTag();
		}
		TarCateItem info = mList.get(position);
		holder.tv_fee_name.setText(info.cateItemDesc);
		holder.tv_detail_price.setText(info.cateAmt);
		return view;
	}

	public class ViewHolder_SJ {
		public TextView tv_fee_name, tv_detail_price; // 列表项
	}
}
