/*
 * Adapter that shows each DiseasePosible name in a one-row item. The activity marks one index
 * through setSelectItem, and the row at that index gets a highlight colour while every other row
 * gets the normal list background.
 */
package com.galvoro.app.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.DiseasePosible;

import java.util.List;

/**
 * 可能的疾病列表, 选中的一项高亮
 */
public class PossibleDiseaseAdapter extends BaseAdapter {
	private PosibleDiseaseActivity context;
	private List<DiseasePosible> mListData;
	private LayoutInflater mInflater;
	ViewHolder_SJ holder = null;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int mIndexSel = -1;

	public class ViewHolder_SJ {
		public TextView tv_label;
	}

	public PossibleDiseaseAdapter(PosibleDiseaseActivity context, List<DiseasePosible> listData) {
		this.context = context;
		mListData = listData;
		mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}
	 /**
	  * Only stores the index; visible rows change only when getView runs again, for example after
	  * notifyDataSetChanged.
	  */
	 public void setSelectItem(int index) {
         mIndexSel = index;
  }

	@Override
	public View getView(int index, View view, ViewGroup arg2) {

		// A recycled row reuses the holder stored as its tag, which skips inflation and the
		// findViewById lookup.
		if (view == null) {
			holder = new ViewHolder_SJ();
			View convertView = mInflater.inflate(R.layout.list_one_row_item,	null);
			holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
			convertView.setTag(holder);
			view = convertView;
		} else {
			holder = (ViewHolder_SJ) view.getTag();
		}

		DiseasePosible mc = mListData.get(index);
		holder.tv_label.setText(mc.name);
		// Both branches set a background, so a recycled row that was highlighted is reset when it
		// shows another index.
		if(index == mIndexSel){
			view.setBackgroundResource(R.color.new_expert_care);
		}else{
			view.setBackgroundResource(R.drawable.list_mid_2);
		}

		return view;
	}

}
