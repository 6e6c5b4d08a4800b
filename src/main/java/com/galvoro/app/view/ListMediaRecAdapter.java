/*
 * Shows a list of MediaRec records as rows inflated from list_mediarec_item, copying thirteen text
 * fields of each record into the row's TextViews. getView inflates a row only when the list offers
 * no recycled one, and keeps that row's TextView lookups in a ViewHolder stored as its tag. A
 * recycled row gets its holder back from the tag, so the call only sets text. Row count and
 * content come straight from the list given to the constructor.
 */
package com.galvoro.app.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.MediaRec;

import java.util.List;

/**
 * 列表adapter（列表详情页面）
 */
public class ListMediaRecAdapter extends BaseAdapter {
	
    private ListMediaRecActivity ctx;
    /**
     * Held by reference from the constructor, so edits to the caller's list show on the next
     * redraw; a null list fails at the first getCount.
     */
    private List<MediaRec> mListData;
    /**
     * Stays -1 until setIndexSel stores an index.
     */
    private int mIndexSel = -1;
    private LayoutInflater mInflater;
    /**
     * One holder slot shared by all getView calls; each call overwrites it before use, so nothing
     * carries over from one row to the next.
     */
    ViewHolder holder = null;
    
    public ListMediaRecAdapter(ListMediaRecActivity context, List<MediaRec> listData) {
            this.ctx = context;
            this.mListData = listData;
            mInflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
            return mListData.size();
    }
    
    @Override
    public Object getItem(int position) {
            return (Object) null;
    }

    @Override
    public long getItemId(int position) {
            return 0;
    }
    
    public void setIndexSel(int index) {
            mIndexSel = index;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {        
        // A null convertView means there is no recycled row to reuse, so a new row is inflated and
        // its views are looked up once.
        if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_mediarec_item, null);
                holder.tv_ageYear = (TextView) convertView.findViewById(R.id.tv_ageYear);
                holder.tv_chiefComplaint = (TextView) convertView.findViewById(R.id.tv_chiefComplaint);
                holder.tv_departName = (TextView) convertView.findViewById(R.id.tv_departName);
                holder.tv_diagTime = (TextView) convertView.findViewById(R.id.tv_diagTime);
                holder.tv_diagTypeCode = (TextView) convertView.findViewById(R.id.tv_diagTypeCode);
                holder.tv_doctName = (TextView) convertView.findViewById(R.id.tv_doctName);
                holder.tv_hospitalDesc = (TextView) convertView.findViewById(R.id.tv_hospitalDesc);
                holder.tv_mediHisRelatorName = (TextView) convertView.findViewById(R.id.tv_mediHisRelatorName);
                holder.tv_patNo = (TextView) convertView.findViewById(R.id.tv_patNo);
                holder.tv_patSpeakerRelateCode = (TextView) convertView.findViewById(R.id.tv_patSpeakerRelateCode);
                holder.tv_tcmMark = (TextView) convertView.findViewById(R.id.tv_tcmMark);
                holder.tv_testDate = (TextView) convertView.findViewById(R.id.tv_testDate);
                holder.tv_spinnerTest = (TextView) convertView.findViewById(R.id.tv_spinnerTest);
                // With the holder stored as the tag, a recycled row skips the thirteen
                // findViewById lookups on later calls.
                convertView.setTag(holder);
        } else {
               holder = (ViewHolder) convertView.getTag();
        }
        
        // position runs from 0 to getCount() - 1, so it indexes mListData directly.
        MediaRec item = mListData.get(position);
        
        // Every TextView is set on every call, so a recycled row never shows text left from the
        // record it showed before.
        holder.tv_ageYear.setText(item.ageYear);
        holder.tv_chiefComplaint.setText(item.chiefComplaint);
        holder.tv_departName.setText(item.departName);
        holder.tv_diagTime.setText(item.diagTime);
        holder.tv_diagTypeCode.setText(item.diagTypeCode);
        holder.tv_doctName.setText(item.doctName);
        holder.tv_hospitalDesc.setText(item.hospitalDesc);
        holder.tv_mediHisRelatorName.setText(item.mediHisRelatorName);
        holder.tv_patNo.setText(item.patNo);
        holder.tv_patSpeakerRelateCode.setText(item.patSpeakerRelateCode);
        holder.tv_tcmMark.setText(item.tcmMark);
        holder.tv_testDate.setText(item.testDate);
        holder.tv_spinnerTest.setText(item.spinnerTest);
        
        return convertView;
    }
    
    /**
     * One reference per TextView in list_mediarec_item, named after the MediaRec field it shows.
     */
    public class ViewHolder {
    	    public TextView tv_ageYear;
    	    public TextView tv_chiefComplaint;
    	    public TextView tv_departName;
    	    public TextView tv_diagTime;
    	    public TextView tv_diagTypeCode;
    	    public TextView tv_doctName;
    	    public TextView tv_hospitalDesc;
    	    public TextView tv_mediHisRelatorName;
    	    public TextView tv_patNo;
    	    public TextView tv_patSpeakerRelateCode;
    	    public TextView tv_tcmMark;
    	    public TextView tv_testDate;
    	    public TextView tv_spinnerTest;
    	  
    }
}
