/*
 * Binds each GuidInfo in the supplied list to a list_item_guide row showing its recLoc, guidCat
 * and recLocSite text. The list is kept by reference, not copied, so the owning screen changes it
 * and then calls notifyDataSetChanged to refresh.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.GuidInfo;

import com.galvoro.app.R;

import java.util.List;

public class GuideAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List<GuidInfo> groupArray;

	/**
	 * Scratch holder shared across getView calls; it is reassigned, from a new inflate or from the
	 * recycled view's tag, before each use.
	 */
	ViewHolder_SJ holder = null;

	private int selectItem = -1;

	public GuideAdapter(Context context, List<GuidInfo> groupArray) {
		this.context = context;
		this.groupArray = groupArray;
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return groupArray.size();
	}

	
	// 选中
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row, so one is inflated and its views
		// cached in the tag. Recycled rows read the tag instead of calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.list_item_guide, null);

			holder.tv_recLoc = (TextView) convertView.findViewById(R.id.tv_recLoc);
			holder.tv_guidCat = (TextView) convertView.findViewById(R.id.tv_guidCat);
			holder.tv_recLocSite = (TextView) convertView.findViewById(R.id.tv_recLocSite);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		
		// All three texts are set on every call, so a recycled row never keeps the previous
		// entry's text.
		GuidInfo group = groupArray.get(position);
		holder.tv_recLoc.setText(group.recLoc);
		holder.tv_guidCat.setText(group.guidCat);
		holder.tv_recLocSite.setText(group.recLocSite);
		

		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_recLoc;
		public TextView tv_recLocSite;
		public TextView tv_guidCat;
	}

}
