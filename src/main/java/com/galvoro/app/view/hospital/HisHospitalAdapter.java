/*
 * Draws one row per hospital from the list it is given, and reads that list directly, so a
 * caller's changes show after notifyDataSetChanged. A row's views are inflated once, and their
 * children are kept in a ViewHolder_SJ stored as the row's tag for reuse when the row is recycled.
 * Each row shows the name, the grade text with a grade icon, the logo and the registration count.
 */
package com.galvoro.app.view.hospital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.HisHospitalList4json;

import java.util.List;

/**
 * 医院列表适配器
 */
public class HisHospitalAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<HisHospitalList4json.HisHospitalData> mData;
	/**
	 * Shared across getView calls; it only holds the holder of the row being bound at that moment.
	 */
	ViewHolder_SJ holder = null;
	private Context context;

	private int selectItem = -1;

	public HisHospitalAdapter(Context context,
			List<HisHospitalList4json.HisHospitalData> mData) {
		super();
		this.context = context;
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * Returns null, so callers such as GuaHaoListActivity read rows from their own list by
	 * position.
	 */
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
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.item_his_hospital, null);

			holder.iv_list_hosheader = (ImageView) convertView
					.findViewById(R.id.iv_list_hosheader);
			holder.tv_his_hosname = (TextView) convertView
					.findViewById(R.id.tv_his_hosname);
			holder.iv_his_hoslevel = (ImageView) convertView
					.findViewById(R.id.iv_his_hoslevel);
			holder.tv_his_hoslevel = (TextView) convertView
					.findViewById(R.id.tv_his_hoslevel);

			holder.tv_his_hosreg = (TextView) convertView
					.findViewById(R.id.tv_his_hosreg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}

		

		HisHospitalList4json.HisHospitalData data = mData.get(position);
		holder.tv_his_hosname.setText(data.hosName);

		// Grades containing 一级, or exactly 二甲以下, get icon 1, and exactly 三级甲等 gets icon 3. Every
		// other text, 二级甲等 included, gets icon 2; for example 一级乙等 gives icon 1 and 三级乙等 gives
		// icon 2.
		if (data.gradeName.contains("一级")
				|| "二甲以下".equals(data.gradeName)) {
			holder.iv_his_hoslevel
					.setImageResource(R.drawable.icon_his_hoslevel_1);
		} else if ("三级甲等".equals(data.gradeName)) {
			holder.iv_his_hoslevel
					.setImageResource(R.drawable.icon_his_hoslevel_3);
		} else if ("二级甲等".equals(data.gradeName)) {
			holder.iv_his_hoslevel
					.setImageResource(R.drawable.icon_his_hoslevel_2);
		} else {
			holder.iv_his_hoslevel
					.setImageResource(R.drawable.icon_his_hoslevel_2);
		}

		holder.tv_his_hoslevel.setText(data.gradeName);
		DownloadUtil.loadImage(holder.iv_list_hosheader, data.bigHosLogo,
				R.drawable.his_list_hosheader,
				R.drawable.his_list_hosheader,
				R.drawable.his_list_hosheader);

		// An empty count is rewritten to "0" in the data object itself, so the shared list keeps
		// the change for later bindings.
		if ("".equals(data.regNum)) {
			data.regNum = "0";
		}

		holder.tv_his_hosreg.setText(data.regNum);

		return convertView;
	}

	/**
	 * 
	 * Desc 医院列表项viewholder
	 * 
	 */
	public class ViewHolder_SJ {
		public ImageView iv_list_hosheader;
		public TextView tv_his_hosname;
		public ImageView iv_his_hoslevel;
		public TextView tv_his_hoslevel;
		public TextView tv_his_hosreg;
	}

}
