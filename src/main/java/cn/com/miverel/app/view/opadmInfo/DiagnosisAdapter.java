/*
 * Lists Diagnosis records in a ListView, each row showing date and time, description, doctor and
 * note. A row is inflated once and its four TextViews are kept in a ViewHolder_SJ stored as the
 * row's tag. getView reuses that holder for any later position the row is recycled to. The data
 * list is held by reference and must not be null.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.Diagnosis;

import com.galvoro.app.R;

import java.util.List;

/**
 * 诊断信息列表：诊断日期时间、诊断描述、诊断医生、备注
 */
public class DiagnosisAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Diagnosis> mData;
	/**
	 * Scratch field reassigned on every getView call; it only refers to the row being bound at
	 * that moment.
	 */
	ViewHolder_SJ holder = null;

	public DiagnosisAdapter(Context context, List<Diagnosis> mData) {
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.list_diagnosis_item, null);
			holder.tv_diaDate = (TextView) convertView.findViewById(R.id.tv_diaDate);
			holder.tv_diaDesc = (TextView) convertView.findViewById(R.id.tv_diaDesc);
			holder.tv_diaDoctor = (TextView) convertView.findViewById(R.id.tv_diaDoctor);
			holder.tv_diaNote = (TextView) convertView.findViewById(R.id.tv_diaNote);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		Diagnosis temp = mData.get(position);
		// diaTime may be null and is then left out, so a date "D" with a null time shows "D " with
		// a trailing space.
		holder.tv_diaDate.setText(temp.diaDate + " " + (temp.diaTime == null ? "" : temp.diaTime));
		holder.tv_diaDesc.setText(temp.diaDesc);
		holder.tv_diaDoctor.setText(temp.diaDoctor);
		holder.tv_diaNote.setText(temp.diaNote);
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_diaDate;
		public TextView tv_diaDesc;
		public TextView tv_diaDoctor;
		public TextView tv_diaNote;
	}
}
