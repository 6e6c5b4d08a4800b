/*
 * Renders each OPAdmInfo as a row with visit date, department and amount due, reusing inflated
 * rows through ViewHolder tags. The list is held by reference, so the owner's changes appear after
 * notifyDataSetChanged. Row selection lives in a static map keyed by position, which every
 * instance shares and getSelectedMap exposes.
 */
package cn.com.miverel.app.view.charge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.OPAdmInfo;
import cn.com.miverel.app.view.opadmInfo.TarCateItemActivity;

import com.galvoro.app.R;

import java.util.HashMap;
import java.util.List;

public class ChargeAdapter extends BaseAdapter {
	private List<OPAdmInfo> list;
	/**
	 * Static, so entries outlive any one adapter or screen until a caller overwrites them; keys
	 * are list positions, not visit ids.
	 */
	private static HashMap<Integer, Boolean> mMapSelected = new HashMap<Integer, Boolean>();
	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * Set by getView to the needAmt of the row most recently bound, and that value is what
	 * toTarCateItem sends.
	 */
	public String money = " ";

	public ChargeAdapter(List<OPAdmInfo> list, Context context) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since rows carry no stable key here.
		return position;
	}

	public static class ViewHolder {
		TextView tv_admDate;
		TextView tv_departmentName;
		TextView tv_needAmt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		OPAdmInfo bean = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_charge_item, null);
			holder.tv_admDate = (TextView) convertView
					.findViewById(R.id.tv_admDate);
			holder.tv_departmentName = (TextView) convertView
					.findViewById(R.id.tv_departmentName);
			holder.tv_needAmt = (TextView) convertView
					.findViewById(R.id.tv_needAmt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OPAdmInfo info = list.get(position);
		Boolean selected = mMapSelected.get(position);
		holder.tv_admDate.setText(info.admDate);
		holder.tv_departmentName.setText(info.departmentName);
		holder.tv_needAmt.setText(info.needAmt);
		this.money= info.needAmt;

		return convertView;
	}

	public static HashMap<Integer, Boolean> getSelectedMap() {
		return mMapSelected;
	}

	/**
	 * Starts the item detail screen with the given visit under "bean" and, under "money", the
	 * money field as getView last set it.
	 */
	protected void toTarCateItem(OPAdmInfo bean) {
		Intent intent = new Intent(context, TarCateItemActivity.class);
		intent.putExtra("bean", bean);
		intent.putExtra("money", money);
		context.startActivity(intent);
	}

}
