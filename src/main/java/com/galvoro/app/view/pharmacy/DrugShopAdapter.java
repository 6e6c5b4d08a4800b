/*
 * Binds map search results (PoiInfo) to rows that show a numbered name, the address and the phone,
 * with fallback text for empty fields. The see-on-map action switches the host
 * LookForPharmacyActivity to map mode: it shows the map container, hides the list, fills the
 * shared name and address views, and adds a marker at the result's location. The marker options
 * and marker are stored in the activity's mo and mk fields. Tapping a non-empty phone number opens
 * DrugShopDialog with that number.
 */
package com.galvoro.app.view.pharmacy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.galvoro.app.R;

import java.util.List;

public class DrugShopAdapter extends BaseAdapter {
	LookForPharmacyActivity context;
	private List<PoiInfo> mListData;
	/**
	 * Reassigned on each getView call. The click listeners capture the row's poi, not this field.
	 */
	ViewHolder holder = null;
	LayoutInflater mLayoutInflater;
	LinearLayout ll_map;
	ListView lv_drug_shop;
	TextView tv_name;
	TextView tv_address;
	public DrugShopAdapter(LookForPharmacyActivity context,
			List<PoiInfo> shopList, LinearLayout ll_map, ListView lv_drug_shop, TextView tv_name, TextView tv_address) {
		this.context = context;
		this.mListData = shopList;
		mLayoutInflater = LayoutInflater.from(context);
		this.ll_map=ll_map;
		this.lv_drug_shop=lv_drug_shop;
		this.tv_name=tv_name;
		this.tv_address=tv_address;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row reuses its view lookups cached in the tag, and only a new row is
		// inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_drug_shop,
					null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_see_add = (TextView) convertView
					.findViewById(R.id.tv_see_add);
			holder.tv_telephone = (TextView) convertView
					.findViewById(R.id.tv_telephone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PoiInfo poi = mListData.get(position);
		if(!"".equals(poi.name)){
			// Numbering starts at 1, e.g. position 0 shows "1.name".
			holder.tv_name.setText((position+1)+"."+poi.name);
		}else{
			holder.tv_name.setText("没有搜索到名字");
		}
		if(!"".equals(poi.address)){
			holder.tv_address.setText(poi.address);
		}else{
			holder.tv_address.setText("没有搜索到地址");
		}
		// A new listener is set on every bind, replacing the one left by a recycled row's previous
		// item.
		holder.tv_see_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.isMap=true;
				ll_map.setVisibility(View.VISIBLE);
				lv_drug_shop.setVisibility(View.GONE);
				tv_name.setText(poi.name);
				tv_address.setText(poi.address);
				context.tv_map.setImageResource(R.drawable.icon_list);
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_unselect);
				//定义Maker坐标点
				LatLng point = new LatLng(poi.location.latitude, poi.location.longitude);
				//构建MarkerOption，用于在地图上添加Marker
				context.mo = new MarkerOptions().icon(bitmap).position(point);
				//在地图上添加Marker，并显示
				context.mk= (Marker) (context.mBaidumap.addOverlay(context.mo));
				// The new marker is kept in context.mk, so the activity holds a reference to the
				// latest marker added.
				context.mk.setVisible(true);
			}
		});
		if(!"".equals(poi.phoneNum)){
			holder.tv_telephone.setText(poi.phoneNum);
		}else{
			holder.tv_telephone.setText("没有电话");
		}
		holder.tv_telephone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty phone number opens no dialog.
				if(!"".equals(poi.phoneNum)){
					final String tt=poi.phoneNum;
					DrugShopDialog dialog = new DrugShopDialog(context,tt);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.show();
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_name;
		public TextView tv_distance;
		public TextView tv_address;
		public TextView tv_see_add;
		public TextView tv_telephone;

	}
}
