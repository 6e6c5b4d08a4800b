/*
 * Turns each RiskRecord in the list it is given into a list_item_timeline_risk row showing the
 * disease name, score, risk level and risk code. The activity appends to that same list and then
 * calls notifyDataSetChanged. Recycled row views keep their looked-up TextViews in a ViewHolder_SJ
 * stored as the view's tag. The level text is coloured according to its description.
 */
package com.galvoro.app.view.my;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.RiskRecord4Json;

import java.util.List;

public class ListRiskRecordAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private ListRiskRecordActivity context;
    private List<RiskRecord4Json.RiskRecord> mData;
    public ListRiskRecordAdapter(ListRiskRecordActivity context,List<RiskRecord4Json.RiskRecord> list){
    	this.context=context;
    	this.mData=list;
    	mInflater = LayoutInflater.from(context);    	
    }
    @Override
    public int getCount() {
        // The count comes straight from the shared list, so rows appended by the activity show up
        // after notifyDataSetChanged.
        return mData.size();
    }
    @Override
    public Object getItem(int position) {
        // Records cannot be obtained through getItem; callers read them from the list directly.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    private int selectItem = -1;  
    public void setSelectItem(int selectItem) {  
        this.selectItem = selectItem;  
    }  
    ViewHolder_SJ holder = null;
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views looked up only when no recycled view is offered;
		// otherwise the holder is taken back from the tag.
		if (convertView == null) {
			holder = new ViewHolder_SJ();
			convertView = mInflater.inflate(R.layout.list_item_timeline_risk, null);
			holder.tv_diseaseName = (TextView) convertView.findViewById(R.id.tv_disease);
			holder.tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
			holder.tv_riskCode = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) convertView.getTag();
		}
		
		RiskRecord4Json.RiskRecord data=mData.get(position);
		holder.tv_diseaseName.setText(data.diseaseName);
		holder.tv_score.setText(data.selfEvaluScore);
		holder.tv_grade.setText(data.riskLevelDesc);
		// Every branch sets a colour, including the black fallback, because a recycled row would
		// otherwise keep the colour of the record it showed before. For example, "高危" gives red,
		// and an unrecognised level gives black.
		if ("红色".equals(data.riskLevelDesc)||"高危".equals(data.riskLevelDesc)) {
			holder.tv_grade.setTextColor(Color.RED);
		}else if ("黄色".equals(data.riskLevelDesc)) {
			holder.tv_grade.setTextColor(Color.YELLOW);
		}else if("绿色".equals(data.riskLevelDesc)) {
			holder.tv_grade.setTextColor(Color.GREEN);
		}else {
			holder.tv_grade.setTextColor(Color.BLACK);
		}
		holder.tv_riskCode.setText(data.riskCode);
		
		return convertView;
	}

	public class ViewHolder_SJ {
		public TextView tv_diseaseName;
		public TextView tv_score, tv_grade, tv_riskCode;
	}
}
