/*
 * Grid adapter that shows each cell as a 70dp square image: position 0 always shows the
 * add-picture icon, and each later position loads the file at that path with Glide. The list entry
 * at index 0 is counted but never loaded, so a list of n photos needs n+1 entries.
 */
package com.raltevel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvoro.app.R;
import com.ytx.DensityUtil;

import java.io.File;
import java.util.List;

/**
 * 反馈图片：第0格为添加图片，其后为已上传的图片
 */
public class HelpFeedbackPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<String> photos;

    public HelpFeedbackPhotoAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView, which only ever comes from this adapter and so is always an
        // ImageView.
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(context);
            // Converts 70dp to pixels so the cell has the same physical size on any screen
            // density.
            int size = DensityUtil.dip2px(70);
            iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (position == 0) {
            // Loading into a reused view replaces any earlier Glide request on it, so a recycled
            // photo cell can switch to the icon.
            Glide.with(context).load(R.drawable.icon_add_pic).into(iv);
        } else {
            Glide.with(context).load(new File(photos.get(position))).into(iv);
        }
        return iv;
    }
}
