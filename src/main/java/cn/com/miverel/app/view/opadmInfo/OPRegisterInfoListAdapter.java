/*
 * Merges three lists into one ListView: LockOrder entries first, then mData registrations, then
 * mListDataB appointments. getView inflates a fresh row, fills the shared holder and hands it to
 * the matching section method with a section-local index. Row actions call back into
 * OPRegisterQueryListActivity through showPayDlg, deleteSch or choiceDone. Tapping a registration
 * or appointment row opens RegisterInfoDetailActivity with flag "GH" or "YY".
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.bean.LockOrder;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.service.PrefManager;

import com.galvoro.app.R;

import java.util.List;

public class OPRegisterInfoListAdapter extends BaseAdapter {
	private OPRegisterQueryListActivity context;
	private List<OPRegisterInfo> mData;
	/**
	 * getView fills this shared holder just before calling a section method, and those methods
	 * read it, so they must only be called from getView.
	 */
	ViewHolder_SJ holder = null;
	private LayoutInflater mInflater;
	private List<LockOrder> mListDataA;
	private List<OPRegisterInfo> mListDataB;
	public OPRegisterInfoListAdapter(OPRegisterQueryListActivity context, List<OPRegisterInfo> listData,
			List<LockOrder> listDataA, List<OPRegisterInfo> listDataB) {
		this.context = context;
		this.mData = listData;
		this.mInflater = LayoutInflater.from(context);
		this.mListDataA = listDataA;
		this.mListDataB = listDataB;
	}

	@Override
	public int getCount() {
		// The count is the sum of all three lists, and it matches the ranges getView maps
		// positions into.
		return mData.size() + mListDataA.size() + mListDataB.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view is ignored, so visibility
		// changes such as hiding tv_action never carry over to another position.
		holder = new ViewHolder_SJ();
		view = mInflater.inflate(R.layout.list_reginfo_item, null);
		holder.tv_doctorName = (TextView) view.findViewById(R.id.tv_doctorName);
		holder.tv_registerState = (TextView) view.findViewById(R.id.tv_registerState);
		holder.tv_hosname = (TextView) view.findViewById(R.id.tv_hosname);
		holder.tv_departmentname = (TextView) view.findViewById(R.id.tv_departmentname);

		holder.tv_schduledetail = (TextView) view.findViewById(R.id.tv_schduledetail);
		holder.tv_fee = (TextView) view.findViewById(R.id.tv_fee);
		holder.tv_action = (TextView) view.findViewById(R.id.tv_action);
		view.setTag(holder);

		// With 2 lock orders, 3 registrations and 1 appointment: positions 0 to 1 go to getAView,
		// positions 2 to 4 go to getGView as 0 to 2, and position 5 goes to getBVew as 5-2-3=0.
		if (position < mListDataA.size()) {
			return getAView(position, view);

		} else if (position < mListDataA.size() + mData.size()) {
			return getGView(position - mListDataA.size(), view);

		} else {
			return getBVew(position - mListDataA.size() - mData.size(), view);
		}
	}

	private View getAView(int position, View view) {
		final LockOrder info = mListDataA.get(position);
		holder.tv_doctorName.setText(info.doctorName);
		// The state and action texts for these rows are fixed strings, and the action opens the
		// payment dialog for this order.
		holder.tv_registerState.setText("待付款");
		holder.tv_hosname.setText(PrefManager.getHospitalNameDefault(context));
		holder.tv_departmentname.setText(info.admDept + "   " + info.doctorSessType);
		holder.tv_doctorName.setText(info.doctorName);
		holder.tv_schduledetail.setText(info.admDate);
		holder.tv_fee.setText("¥" + info.Fee);
		holder.tv_action.setText("立即付款");
		holder.tv_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.showPayDlg(info);
			}
		});
		return view;
	}

	private View getGView(int position, View view) {
		final OPRegisterInfo info = mData.get(position);
		holder.tv_doctorName.setText(info.getDoctorName());
		holder.tv_registerState.setText(info.getRegisterState());
		holder.tv_departmentname.setText(info.getDepartmentName() + " " + info.getDoctorSessType());
		holder.tv_hosname.setText(PrefManager.getHospitalNameDefault(context));
		holder.tv_schduledetail.setText(info.getAdmitDate() + " " + info.getSessionName());
		holder.tv_fee.setText("¥" + info.getFeeSum());
		// Only registrations with status code "A" get the cancel action, which passes the register
		// id to deleteSch; other rows hide the action.
		if ("A".equals(info.getStatusCode())) {
			holder.tv_action.setText("申请退号");
			holder.tv_action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.deleteSch(info.getRegisterId());
				}
			});
		} else {
			holder.tv_action.setVisibility(View.GONE);
		}
		// Tapping the whole row opens the detail screen with flag "GH", which marks a registration
		// as opposed to "YY" for an appointment.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RegisterInfoDetailActivity.class);
				intent.putExtra("OPRegisterInfo", info);
				intent.putExtra("flag", "GH");
				context.startActivity(intent);
			}
		});
		return view;
	}

	private View getBVew(int position, View view) {
		final OPRegisterInfo info = mListDataB.get(position);
		holder.tv_doctorName.setText(info.getDoctorName());
		holder.tv_registerState.setText(info.getAppStatus());
		holder.tv_departmentname.setText(info.getDepartmentName() + " " + info.getDoctorSessType());
		holder.tv_hosname.setText(PrefManager.getHospitalNameDefault(context));
		holder.tv_schduledetail.setText(info.getAdmitDate() + " " + info.getSessionName());
		holder.tv_fee.setText("¥" + info.getFeeSum());
		// Appointment rows use the app status fields, and only code "I" gets an action, which
		// hands the appointment to choiceDone.
		if ("I".equals(info.getAppStatusCode())) {
			holder.tv_action.setText("取消预约");
			holder.tv_action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.choiceDone(info);
				}
			});
		} else {
			holder.tv_action.setVisibility(View.GONE);
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, RegisterInfoDetailActivity.class);
				intent.putExtra("OPRegisterInfo", info);
				intent.putExtra("flag", "YY");
				context.startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Holds one row's text views; getView fills it and stores it as the row's tag.
	 */
	public class ViewHolder_SJ {
		public TextView tv_doctorName;
		public TextView tv_registerState;
		public TextView tv_hosname;
		public TextView tv_departmentname;
		public TextView tv_schduledetail;
		public TextView tv_fee;
		public TextView tv_action;
	}

}
