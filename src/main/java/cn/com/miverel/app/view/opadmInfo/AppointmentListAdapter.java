/*
 * ListView adapter that shows one row per OPRegisterInfo, with department name, appointment status
 * and admission date. It holds the caller's list by reference. The owner therefore changes that
 * list and calls notifyDataSetChanged to redraw the rows.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.OPRegisterInfo;

import com.galvoro.app.R;

import java.util.List;

public class AppointmentListAdapter extends BaseAdapter {
	private Context context;
	
	private List<OPRegisterInfo> mData;
	private LayoutInflater mInflater;
	
	
	ViewHolder_SJ holder = null;
	private int selectItem = -1;
	
	public AppointmentListAdapter(Context context, List<OPRegisterInfo> data) {
		super();
		this.context = context;
		this.mData = data;
		this.mInflater=LayoutInflater.from(context);
		distoryBitmap();
	}

	@Override
	public int getCount() {
		// Counts the shared list at call time, so it follows any clears and additions made by the
		// owner.
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	public void setSelectItem(int selectItem){
		this.selectItem = selectItem;
	}

	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		     // Rows are recycled. A new row is inflated and its three TextViews are cached in a
		     // ViewHolder_SJ stored as the view's tag. A reused row gets its holder back from the
		     // tag and skips the lookups.
		     if(convertView==null){
		    	 holder=new ViewHolder_SJ();
		    	 // Inflated without a parent, so the layout parameters of the row layout's root
		    	 // are not applied.
		    	 convertView=mInflater.inflate(R.layout.list_rows_appointment_item, null);
		         holder.tv_departmentName = (TextView) convertView.findViewById(R.id.tv_departmentName);
		         holder.tv_appStatus = (TextView) convertView.findViewById(R.id.tv_appStatus);
		         holder.tv_admitDate = (TextView) convertView.findViewById(R.id.tv_admitDate);
		         convertView.setTag(holder);
		     } else {
		    	 holder = (ViewHolder_SJ) convertView.getTag();
		     }
		     
		     OPRegisterInfo item = mData.get(position);
		     holder.tv_departmentName.setText(item.getDepartmentName());
		     item.getAppStatusCode();
		     holder.tv_appStatus.setText(item.getAppStatus());
		     holder.tv_admitDate.setText(item.getAdmitDate());

		     return convertView;
	}
	
	public class ViewHolder_SJ {
		 public TextView tv_departmentName;
		 public TextView tv_appStatus;
		 public TextView tv_admitDate;
   }
			
	public void distoryBitmap() {
	}

}
