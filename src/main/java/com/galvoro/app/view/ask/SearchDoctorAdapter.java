/*
 * Binds a list of SearchDocItemData records to list rows, inflating one item_search_doctor row per
 * record and reusing recycled rows through a ViewHolder stored in the row's tag. getView fills the
 * text fields, rating, consultation labels and doctor photo for the record at that position.
 * setSelectItem stores a single highlighted position, which takes effect the next time rows are
 * bound.
 */
package com.galvoro.app.view.ask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DownloadUtil;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.entity.SearchDocItemData;

import java.util.List;

public class SearchDoctorAdapter extends BaseAdapter {
	
	private Context context;
	private List<SearchDocItemData> mListData;
	private LayoutInflater mInflater;
	/**
	 * Shared across getView calls but reassigned at the start of every call, so it only ever
	 * refers to the row currently being bound.
	 */
	ViewHolder holder = null;
	/**
	 * -1 matches no position, since positions start at 0, so no row is highlighted until
	 * setSelectItem is called.
	 */
	private int selectItem = -1;

	public SearchDoctorAdapter(Context context,
			List<SearchDocItemData> mListData) {
		super();
		this.context = context;
		this.mListData = mListData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list is held by reference, so changes the caller makes to it appear once the list
		// view is refreshed.
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null here and 0 from getItemId, so click handlers must index the
		// caller's list directly instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	

    /**
     * Does not notify the adapter, so the new highlight appears only after the caller refreshes
     * the list or rows are rebound.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.item_search_doctor, null);
			holder.tv_re_name = (TextView) convertView
					.findViewById(R.id.tv_re_name);
			holder.tv_re_title_name = (TextView) convertView
					.findViewById(R.id.tv_re_title_name);
			holder.tv_re_dept_sub_desc = (TextView) convertView
					.findViewById(R.id.tv_re_dept_sub_desc);
			holder.tv_re_good_disease = (TextView) convertView
					.findViewById(R.id.tv_re_good_disease);
			holder.tv_re_hos_name = (TextView) convertView
					.findViewById(R.id.tv_re_hos_name);
			holder.re_ratingBar = (RatingBar) convertView
					.findViewById(R.id.re_ratingBar);
			holder.civ_photo=(CircleImageView) convertView.findViewById(R.id.re_civ_photo);
			holder.tv_text=(TextView) convertView.findViewById(R.id.tv_text);
			holder.tv_phone=(TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_pointment=(TextView) convertView.findViewById(R.id.tv_pointment);
			holder.tv_share_mincost=(TextView) convertView.findViewById(R.id.tv_share_mincost);
			// The holder is cached in the tag so a recycled row skips every findViewById call.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchDocItemData info = mListData.get(position);
		holder.tv_re_name.setText(info.doctorName);
		holder.tv_re_good_disease.setText(info.goodDisease);
		holder.tv_re_hos_name.setText(info.hospitalName);
		holder.re_ratingBar.setRating(info.starNum);
		// A null titleName is concatenated as the text "(null)".
		holder.tv_re_title_name.setText("(" + info.titleName + ")");
		holder.tv_re_dept_sub_desc.setText(info.dailyName);
		holder.tv_share_mincost.setText(info.minCost);
		// Each of the three labels is set in both branches because a recycled row keeps the
		// visibility left by the record it last showed.
		if(info.if5Opened){
			holder.tv_pointment.setVisibility(View.VISIBLE);
		}else{
			holder.tv_pointment.setVisibility(View.GONE);
		}
		if(info.if2Opened){
			holder.tv_phone.setVisibility(View.VISIBLE);
		}else{
			holder.tv_phone.setVisibility(View.GONE);
		}
		if(info.if4Opened){
			holder.tv_text.setVisibility(View.VISIBLE);
		}else{
			holder.tv_text.setVisibility(View.GONE);
		}
		String doctorHeadUrl = mListData.get(position).doctorHeadUrl;
		// A blank URL sets the default drawable directly; otherwise loadImage receives header_doct
		// for all three drawable arguments.
		if (!Validator.isBlank(doctorHeadUrl)) {
			try {
				DownloadUtil.loadImage(holder.civ_photo, doctorHeadUrl,
						R.drawable.header_doct, R.drawable.header_doct,
						R.drawable.header_doct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			holder.civ_photo.setImageResource(R.drawable.header_doct);
		}
		// Both branches set a background, so a recycled row that was highlighted loses the
		// highlight at any other position.
		if (position == selectItem) {//相等 设置点击的背景颜色
        	convertView.setBackgroundResource(R.color.new_expert_care);
        } else {
        	convertView.setBackgroundResource(R.drawable.list_mid_2);
        }
		return convertView;
	}

	/**
	 * Holds the child views of one row, found once when the row is inflated.
	 */
	public class ViewHolder {
		public TextView tv_re_name;
		public TextView tv_re_title_name;
		public TextView tv_re_dept_sub_desc;
		public TextView tv_re_good_disease;
		public TextView tv_re_hos_name;
		public RatingBar re_ratingBar;
		public CircleImageView civ_photo;
		public TextView tv_text,tv_phone,tv_pointment;
		public TextView tv_share_mincost;
	}
}
