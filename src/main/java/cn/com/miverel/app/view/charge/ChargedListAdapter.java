/*
 * Binds LabelValue rows to a two-text item layout, keeping each row's views in its tag through
 * ViewHolder_Row. The list is kept by reference, so callers' edits show after
 * notifyDataSetChanged. setSelectItem only records a position.
 */
package cn.com.miverel.app.view.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.LabelValue;

import com.galvoro.app.R;

import java.util.List;

public class ChargedListAdapter extends BaseAdapter {
	/**
	 * A field rather than a local, so it holds the holder of whichever row getView handled last.
	 */
	ViewHolder_Row holder = null;
	private List<LabelValue> listRows;
	private LayoutInflater mInflater;
	private Context context;
	private int selectItem = -1;

	public ChargedListAdapter(Context context, List<LabelValue> listData) {
		this.context = context;
		this.listRows = listData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return listRows.size();
	}

	public Object getItem(int position) {
		// Every position gives null here and id 0 below, so a row can't be looked up through the
		// adapter.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder_Row();
			convertView = mInflater.inflate(R.layout.listview_one_row_item,
					null);
			holder.label = (TextView) convertView.findViewById(R.id.tv_label);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_Row) convertView.getTag();
		}

		LabelValue l = listRows.get(position);
		holder.label.setText(l.getLabel());
		holder.content.setText(l.getValue());
		// The text colour changes only when the row carries one.
		if (l.getColor() != null) {
			holder.content.setTextColor(l.getColor());
		}

		return convertView;
	}

	public class ViewHolder_Row {
		public TextView label;
		public TextView content;
	}
}
