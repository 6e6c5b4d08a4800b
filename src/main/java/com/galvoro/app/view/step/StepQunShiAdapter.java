/*
 * Binds each movement record in a list shared with its caller to a row showing the date, steps,
 * distance in kilometres and calories. The row whose index equals selectItem gets a highlight
 * background. Rows are recycled through a ViewHolderA stored in the view tag, and changes to the
 * caller's list appear after notifyDataSetChanged.
 */
package com.galvoro.app.view.step;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.MovementByTime4Json;
import com.galvoro.app.entity.UserInfo;

import java.util.List;

public class StepQunShiAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	// 选中项的索引
	private int selectItem = -1;
	// 上下文
	private Context context = null;
	// 数据
	private List<MovementByTime4Json.MoveDataEntity> mListDataA;

	public void setContext(Context context) {
		this.context = context;
	}

	public int getSelectItem() {
		return selectItem;
	}

	@Override
	public int getCount() {
		// Reads the shared list directly, so the row count is its size at each layout.
		return mListDataA.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// 设置选择项
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
	private UserInfo mUser;
	
	public UserInfo getmUser() {
		return mUser;
	}

	public void setmUser(UserInfo mUser) {
		this.mUser = mUser;
	}

	// 初始化数据
	public StepQunShiAdapter(Context context, List<MovementByTime4Json.MoveDataEntity> mList) {
		this.context = context;
		mListDataA = mList;
		this.mInflater = LayoutInflater.from(context);
	}
	public class ViewHolderA {
		public TextView tv_jl;
		public TextView tv_kll;
		public TextView tv_yd;
		public TextView tv_rq;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderA holderA = null;
		// New rows inflate the layout once and cache their four TextViews in the tag; recycled
		// rows reuse them without further lookups.
		if (convertView == null) {
			holderA = new ViewHolderA();
			
			convertView = mInflater.inflate(R.layout.list_item_step_qs, null);
			holderA.tv_rq = (TextView) convertView.findViewById(R.id.tv_rq);
			holderA.tv_yd = (TextView) convertView.findViewById(R.id.tv_yd);
			holderA.tv_jl = (TextView) convertView.findViewById(R.id.tv_jl);
			holderA.tv_kll = (TextView) convertView.findViewById(R.id.tv_kll);
			
			convertView.setTag(holderA);
		} else {
			holderA = (ViewHolderA) convertView.getTag();
		}
		
		MovementByTime4Json.MoveDataEntity entity = mListDataA.get(position);
		holderA.tv_rq.setText(entity.measurDate);
		holderA.tv_yd.setText(entity.step);
		holderA.tv_jl.setText(entity.distance+"公里");
		holderA.tv_kll.setText(entity.calorie+"卡");
		
		// 选中项使用不同的背景
		if (position == selectItem) {
			convertView.setBackgroundResource(R.color.gray_1);
		}else{
			convertView.setBackgroundResource(R.drawable.bg_white_gray);
		}

		return convertView;
	}

}
