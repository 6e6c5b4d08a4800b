/*
 * Shows a list of LabelValue entries as rows with a label and a content text. Each row's views are
 * cached in a ViewHolder_Row stored on the row's tag, so a recycled row skips the view lookups.
 * When a row is first inflated, the holder also records the content view's original colors and
 * paint flags. getView uses these to undo one entry's custom color or bold style before the row is
 * reused for another entry.
 */
package cn.com.miverel.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.LabelValue;

import com.galvoro.app.R;

import java.util.List;

public class OneRowListAdapter extends BaseAdapter {
	private int selectItem = -1;
	private Context context;
	private List<LabelValue> listRows;
	private LayoutInflater mInflater;
	// ViewHolder其实也就是相当于View对象的缓存对象，使用它的好处，可以使程序
	// finViewById操作次数减到最小，提高效率。
	ViewHolder_Row holder = null;

	public OneRowListAdapter(Context context, List<LabelValue> listRows) {
		this.context = context;
		this.listRows = listRows;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listRows.size();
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
		if (convertView == null) {
			holder = new ViewHolder_Row();
			convertView = mInflater.inflate(R.layout.listview_one_row_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.tv_label);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			// The layout's own colors and paint flags are captured only when the row is inflated,
			// while they are still untouched, and serve as the defaults to restore later.
			holder.contentColors = holder.content.getTextColors();
			holder.contentPaintFlags = holder.content.getPaint().getFlags();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_Row) convertView.getTag();
		}

		LabelValue lp = listRows.get(position);
		holder.label.setText(lp.getLabel());
		holder.content.setText(lp.getValue());
		// The entry's text color is used when it supplies one, else the layout's color.
		if (lp.getColor() != null) {
			holder.content.setTextColor(lp.getColor());
		} else {
			holder.content.setTextColor(holder.contentColors);
		}

		// Any non-null textStyle makes the content bold. setFlags replaces all existing paint
		// flags with FAKE_BOLD_TEXT_FLAG alone, so anti-aliasing has to be switched back on
		// afterwards.
		if (lp.textStyle != null) {
			holder.content.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG); // 加粗
			holder.content.getPaint().setAntiAlias(true);
		} else {
			// Restoring the saved flags removes bold left over from a previous entry shown in this
			// recycled row.
			holder.content.getPaint().setFlags(holder.contentPaintFlags);
		}
		return convertView;
	}

	/**
	 * Holds the row's two text views plus the content view's default colors and paint flags, all
	 * read once at inflate time.
	 */
	public class ViewHolder_Row {
		public TextView label;
		public TextView content;
		public ColorStateList contentColors;
		public int contentPaintFlags;
	}

}
