/*
 * Binds a list of health attachments to square photo cells. The first cell is a fixed "add" tile,
 * and each later cell shows the attachment's image, an optional label and an optional check mark.
 * Cell size is computed once from the display width in the constructor and applied only when a
 * cell is first inflated. getView reuses recycled cells through ViewHolder tags, so a cell can
 * move between the add tile and a photo.
 */
package com.ixveren.view.health.bldetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class BingLiDetailPhotoAdapter extends BaseAdapter {

    private ViewHolder holder;
    /**
     * Kept by reference from the caller. Index 0 belongs to the add tile, so the tile appears only
     * when the list holds at least one element.
     */
    private List<HealthAttachment> list;
    private Activity activity;

    private int mDeviceWidth;
    public BingLiDetailPhotoAdapter(Activity activity, List<HealthAttachment> list) {
        this.activity = activity;
        this.list = list;
        // Read once here, so a later change of display width does not resize cells.
        mDeviceWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row gives null here and an id of 0, so click handlers must look up list entries by
        // position themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.health_photo_view_item, parent,false);
            //添加的按钮高度==宽度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((mDeviceWidth-60*3)/3, (mDeviceWidth-60*3)/3);
            // Each cell is a square of (deviceWidth − 180) / 3 pixels with 20 px margins on every
            // side. For a 1080 px wide display that is 900 / 3 = 300 px, so three cells plus their
            // 120 px of margins take 1020 px.
            params.setMargins(20, 20, 20, 20);
            convertView.setLayoutParams(params);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_lable = (TextView) convertView.findViewById(R.id.tv_label);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The element at position 0 is fetched, but none of its fields are shown.
        HealthAttachment data = list.get(position);

        if (position == 0){
            // Scale type is set in both branches because a recycled cell may arrive with the other
            // branch's setting.
            holder.iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.iv_photo.setImageResource(R.drawable.img_photo_add_medical_record);
            holder.tv_lable.setVisibility(View.GONE);
        }else {

            if (ToolsUtils.isEmpty(data.dictName)){
                holder.tv_lable.setVisibility(View.GONE);
            }else {
                holder.tv_lable.setVisibility(View.VISIBLE);
                holder.tv_lable.setText(data.dictName);
            }

            // A checked value of "1" or "0" picks the selected or unselected icon. Any other
            // value, including null, hides the check mark.
            if ("1".equals(data.checked)){
                holder.iv_check.setVisibility(View.VISIBLE);
                holder.iv_check.setImageResource(R.drawable.iv_photo_check);
            }else if("0".equals(data.checked)){
                holder.iv_check.setVisibility(View.VISIBLE);
                holder.iv_check.setImageResource(R.drawable.iv_photo_un_check);
            }else {
                holder.iv_check.setVisibility(View.GONE);
            }


            holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.load1(activity,data.attachmentUrl,holder.iv_photo);
        }

        return convertView;
    }

    public class ViewHolder{
        public ImageView iv_photo;
        public ImageView iv_check;
        public TextView tv_lable;

    }
}
