/*
 * Adapter that renders each Patinfo card as a row with name, ID number, card number and phone,
 * plus a check icon that reflects its ischecked flag. Tapping the icon flips that flag on the
 * list's own object and redraws, so the list's owner sees the selection directly without any
 * callback.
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

public class ListCardForBindAdapter extends BaseAdapter {

    ViewHolder holder = null;
    private Context context;
    private List<Patinfo> mListData;
    private LayoutInflater mInflater;
    private int selectItem = -1;

    public ListCardForBindAdapter(Context context, List<Patinfo> mListData) {
        this.context = context;
        // Keeps the caller's list rather than a copy, which is how check changes reach the
        // activity that owns it.
        this.mListData = mListData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused. The ViewHolder stored in the tag avoids repeated
        // findViewById calls on recycled rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_card_bind, null);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_patientName = (TextView) convertView.findViewById(R.id.tv_patientName);
            holder.tv_idNo = (TextView) convertView.findViewById(R.id.tv_idNo);
            holder.tv_patientCard = (TextView) convertView.findViewById(R.id.tv_patientCard);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Patinfo patinfo = mListData.get(i);
        holder.tv_patientName.setText(patinfo.patientName);
        holder.tv_idNo.setText(patinfo.idNo);
        holder.tv_patientCard.setText(patinfo.patientCard);
        holder.tv_phone.setText(patinfo.phoneNo);
        // The icon is set in both branches because a recycled row may still show the previous
        // card's state.
        if (patinfo.ischecked) {
            holder.iv_check.setImageResource(R.drawable.icon_check_true);
        } else {
            holder.iv_check.setImageResource(R.drawable.icon_check_false);
        }
        // A new listener is attached on every bind, so a recycled row toggles the card it now
        // shows, which is captured as the final patinfo.
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                patinfo.ischecked = !patinfo.ischecked;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_patientName;
        public TextView tv_idNo;
        public TextView tv_patientCard;
        public TextView tv_phone;
        public ImageView iv_check;
    }
}
