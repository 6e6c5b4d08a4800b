/*
 * Lists groups of pictures, where each row has a name, a group select icon and a grid of items,
 * and keeps group and item selection in step. Tapping a grid item toggles that item, then sets the
 * group flag to whether all its items are selected. Tapping the group icon sets all its items to
 * the group's new state. Both paths write into the TransMRPic objects of mListData and refresh
 * both adapters, so the selection lives in the data rather than in the views.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

/**
 * 一级菜单适配器
 */
public class FirstFromMRPicAdapter extends BaseAdapter {

    Activity context;
    public List<TransMRPic> mListData;
    LayoutInflater mLayoutInflater;
    /**
     * A shared holder field reassigned on each getView call. The listeners reach the row's data
     * through final locals, not through this field.
     */
    ViewHolder holder = null;

    public FirstFromMRPicAdapter(Activity context, List<TransMRPic> mListData) {
        this.context = context;
        this.mListData = mListData;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public TransMRPic getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.inner_first_view,
                    null);
            holder.tv_jv = (TextView) convertView.findViewById(R.id.tv_jv);
            holder.iv_isselect = (ImageView) convertView.findViewById(R.id.iv_isselect);
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);
            // The holder is stored on the row view so a recycled row can skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        final TransMRPic transMRPic = mListData.get(position);
        holder.tv_jv.setText(transMRPic.name);
        if (transMRPic.isSelected){
            holder.iv_isselect.setImageResource(R.drawable.pic_select);
        }else {
            holder.iv_isselect.setImageResource(R.drawable.pic_no_select);
        }
        // A fresh child adapter is built on every bind, so the grid always reflects
        // transMRPic.urls as it is now.
        final SecondFromMRPicAdapter secondFromMRPicAdapter = new SecondFromMRPicAdapter(context, transMRPic.urls);
        holder.gridView.setAdapter(secondFromMRPicAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped item. Here position is the grid cell's index, which shadows
                // the outer row position.
                if (transMRPic.urls.get(position).isItemSelected) {
                    transMRPic.urls.get(position).isItemSelected = false;
                } else {
                    transMRPic.urls.get(position).isItemSelected = true;
                }
                // Despite its name, this flag becomes true when any item is unselected. Example:
                // three items with two selected; tapping the third leaves none unselected, the
                // flag stays false, and the group becomes selected.
                boolean isAllSelect = false;
                for (int i = 0; i < transMRPic.urls.size(); i++) {
                    if (!transMRPic.urls.get(i).isItemSelected){
                        isAllSelect = true;
                    }
                }
                if (isAllSelect) {
                    transMRPic.isSelected = false;
                }else{
                    transMRPic.isSelected = true;
                }
                secondFromMRPicAdapter.notifyDataSetChanged();
                // Refreshing the outer adapter rebinds the rows so the group icon picks up the new
                // isSelected.
                FirstFromMRPicAdapter.this.notifyDataSetChanged();
            }
        });
        holder.iv_isselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting a group selects each of its items, and deselecting it clears each one.
                // With an empty urls list, only the group flag flips.
                if (!transMRPic.isSelected) {
                    transMRPic.isSelected = true;
                    for (int x = 0; x < transMRPic.urls.size(); x++) {
                        transMRPic.urls.get(x).isItemSelected = true;

                    }
                } else {
                    transMRPic.isSelected = false;
                    for (int y = 0; y < transMRPic.urls.size(); y++) {
                        transMRPic.urls.get(y).isItemSelected = false;
                    }
                }
                secondFromMRPicAdapter.notifyDataSetChanged();
                FirstFromMRPicAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }


    public class ViewHolder {
        public TextView tv_jv;
        public ImageView iv_isselect;
        public NoScrollGridView gridView;
    }
}
