/*
 * Turns each saved article in the shared list into a row with a title, name, date and an optional
 * image. getView reuses a recycled row through a ViewHolder stored as its tag, so the four child
 * lookups run only when a row is first inflated. Every field is rebound on each call.
 */
package com.galvoro.app.view.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.CollectionInfo;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionAdapter extends BaseAdapter {

    private List<CollectionInfo> mData;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so it holds only the holder of the row bound last.
     */
    ViewHolder holder = null;
    private MyCollectionActivity context;

    public MyCollectionAdapter(List<CollectionInfo> data, MyCollectionActivity context) {
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_collection_item, null);

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_collection_title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_collection_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_collection_time);
            holder.im_img = (ImageView) convertView.findViewById(R.id.tv_collection_img);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending an empty string turns each value into a String, so a null field shows as the
        // text "null".
        holder.tv_title.setText(mData.get(position).title + "");
        holder.tv_name.setText(mData.get(position).name + "");
        holder.tv_time.setText(mData.get(position).add_date + "");
        // Visibility is set in both branches because a recycled row may still show the image of
        // the article it held before.
        if (!Validator.isBlank(mData.get(position).upload_attachment_url)) {
            holder.im_img.setVisibility(View.VISIBLE);
            DownloadUtil.loadImage(holder.im_img, mData.get(position).upload_attachment_url);
        } else {
            holder.im_img.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {

        TextView tv_title;
        TextView tv_name;
        TextView tv_time;
        ImageView im_img;
    }

}
