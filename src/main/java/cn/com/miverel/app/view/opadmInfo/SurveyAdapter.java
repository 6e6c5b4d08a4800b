/*
 * Binds a list of survey records to list rows, one per record, showing category, location, user,
 * date and time, note, user type and a read-only rating. Each row's layout is inflated once, and
 * its child views are cached in a holder kept in the view's tag for reuse when the row is
 * recycled. setIndexSel picks one position to draw with a gray background; the default of -1
 * matches no position, so nothing is highlighted until a caller sets it.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.miverel.app.entity.SurObj;

import com.galvoro.app.R;

import java.util.List;

public class SurveyAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	ViewHolder_SJ holder = null;
    private List<SurObj> mData;
    private int mIndexSel = -1;
	public SurveyAdapter(Context context,List<SurObj> data){
		this.context = context;
		this.mData=data;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mData.size();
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
		
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children looked up once and cached in the tag; a recycled row skips the lookups and
		// reuses its cached holder.
		if (convertView == null) {
			
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.list_survey_item, null);
			
			holder.tv_surCat = (TextView) convertView.findViewById(R.id.tv_surCat);
			holder.tv_locDesc = (TextView) convertView.findViewById(R.id.tv_locDesc);
			holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
			holder.tv_admDateTime = (TextView) convertView.findViewById(R.id.tv_admDateTime);
			holder.tv_surNote = (TextView) convertView.findViewById(R.id.tv_surNote);
			holder.tv_userType = (TextView) convertView.findViewById(R.id.tv_userType);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			
			// read-only rating bar: swallow all touch events
			holder.ratingBar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		// Both branches set the background because a recycled row keeps whatever background it was
		// last given, which would otherwise carry a highlight onto a different position.
		if (mIndexSel == position) {
			convertView.setBackgroundResource(R.color.gray_1);
		}else{
			convertView.setBackgroundResource(R.color.transparent);
		}
		SurObj surObj = mData.get(position);

		// Date and time are shown as one string joined by a single space.
		holder.tv_admDateTime.setText(surObj.admDate+" "+surObj.admTime);
		holder.tv_locDesc.setText(surObj.locDesc);
		holder.tv_surCat.setText(surObj.surCat);
		holder.tv_surNote.setText(surObj.surNote);
		holder.tv_userName.setText(surObj.userName);
		holder.tv_userType.setText(surObj.userType);
		holder.ratingBar.setRating(surObj.getRate());
		
		return convertView;
	
	}
	public class ViewHolder_SJ {
		public TextView tv_admDateTime,tv_userType,tv_locDesc,tv_surCat,tv_surNote,tv_userName;
		public RatingBar ratingBar;
	}

	public int getIndexSel() {
		return mIndexSel;
	}

	public void setIndexSel(int mIndexSel) {
		this.mIndexSel = mIndexSel;
	}
	

}
