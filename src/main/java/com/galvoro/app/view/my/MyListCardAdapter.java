/*
 * Adapter that shows Patinfo cards with hospital, patient, ID number, card number and phone, plus
 * a check icon on each row. Rows are recycled through a ViewHolder stored as the view's tag.
 * Tapping a check icon flips that item's ischecked flag without notifying the adapter, so any
 * number of items can be checked at once.
 */
package com.galvoro.app.view.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.miverel.app.entity.Patinfo;

import com.galvoro.app.R;

import java.util.List;

public class MyListCardAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference, so changes to the caller's list show after
     * notifyDataSetChanged.
     */
    private List<Patinfo> mListData;
    private LayoutInflater mInflater;
    public MyListCardAdapter(Context context, List<Patinfo> mListData){
        this.context = context;
        this.mListData = mListData;
        this.mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return mListData.size();
    }
    private int selectItem = -1;
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    public void setSelectItem(int selectItem){
        this.selectItem = selectItem;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A null view means no recycled row is available; otherwise the holder saved in the tag
        // avoids repeated findViewById calls.
        if(view == null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_card, null);
            holder.tv_phone = (TextView)view.findViewById(R.id.tv_phone);
            holder.tv_hospitalName = (TextView)view.findViewById(R.id.tv_hospitalName);
            holder.tv_patientName = (TextView)view.findViewById(R.id.tv_patientName);
            holder.tv_idNo  = (TextView) view.findViewById(R.id.tv_idNo);
            holder.tv_patientCard  = (TextView) view.findViewById(R.id.tv_patientCard);
            holder.iv_check = (ImageView)view.findViewById(R.id.iv_check);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        // patinfo is final, so the click listener toggles the item bound at this position and not
        // whatever the recycled row shows later.
        final Patinfo patinfo = mListData.get(i);
        holder.tv_hospitalName.setText(patinfo.hospitalName);
        holder.tv_patientName.setText(patinfo.patientName);
        holder.tv_idNo.setText(patinfo.idNo);
        holder.tv_patientCard.setText(patinfo.patientCard);
        holder.tv_phone.setText(patinfo.phoneNo);
        // The icon is set on every bind because a recycled row may still show another item's
        // state.
        if(patinfo.ischecked){
            holder.iv_check.setImageResource(R.drawable.icon_check_true);
        }else{
            holder.iv_check.setImageResource(R.drawable.icon_check_false);
        }
        // A new listener replaces the old one on each bind, so a recycled icon always acts on its
        // current item.
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patinfo.ischecked =!patinfo.ischecked;
                // update the clicked row's own check image
                if(patinfo.ischecked){
                    ((ImageView) v).setImageResource(R.drawable.icon_check_true);
                }else{
                    ((ImageView) v).setImageResource(R.drawable.icon_check_false);
                }
            }
        });
        return view;
    }
    /**
     * One shared field reused by every getView call; each row's own holder is kept in that row's
     * tag.
     */
    ViewHolder holder = null;
    public class ViewHolder{
        public TextView tv_hospitalName,tv_patientName,tv_idNo,tv_phone,tv_patientCard;
        public ImageView iv_check;
    }
}
