/*
 * Adapts the list of disease results held by NewSearchDiseaseResultActivity into rows showing each
 * entry's name. getCount reads the shared list's size live, so the activity's changes show up
 * after notifyDataSetChanged. Reused row views carry their ViewHolder_SJ in the tag, which avoids
 * repeating findViewById. getItem returns null and getItemId returns 0 for every position; the
 * activity's click handler reads from its own list.
 */
package com.galvoro.app.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.DiseaseResultList;

import java.util.List;

public class NewSearchDiseaseResultAdapter extends BaseAdapter {

	private Activity context;
	private LayoutInflater mInflater;

	private List<DiseaseResultList> mData;
	ViewHolder_SJ holder = null;

	private int mIndexSel = 0;

	public NewSearchDiseaseResultAdapter(Activity context,
			List<DiseaseResultList> mData) {
		this.context = context;
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public void setSelectItem(int index) {
		mIndexSel = index;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its holder stored only when the list has no recycled view to
		// offer.
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(
					R.layout.item_search_disease_result_adapter, null);
			holder.search_result_disease = (TextView) convertView
					.findViewById(R.id.search_result_disease);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		DiseaseResultList diseaseResultList = mData.get(position);
		holder.search_result_disease.setText(diseaseResultList.name);
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView search_result_disease;
	}

}
