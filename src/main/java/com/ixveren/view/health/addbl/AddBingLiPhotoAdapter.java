/*
 * Shows the health attachments in a grid of square tiles. The first position is always an add tile
 * with a fixed image, and every later position loads its attachment URL and shows a delete icon.
 * The side of each tile comes from the screen width captured in the constructor. Taps on a delete
 * icon report the row position to an optional listener.
 */
package com.ixveren.view.health.addbl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class AddBingLiPhotoAdapter extends BaseAdapter {

    private Activity activity;
    private List<HealthAttachment> list;
    private int mDeviceWidth;
    /**
     * Shared field that each getView call overwrites, so it only ever refers to the row bound most
     * recently.
     */
    private ViewHolder holder;
    private OnItemDeleteClickLitener mOnItemDeleteClickLitener;

    public AddBingLiPhotoAdapter(Activity activity, List<HealthAttachment> list) {
        this.activity = activity;
        this.list = list;
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Read once at construction, so a later change in display width does not resize the tiles.
        mDeviceWidth = display.getWidth();
    }

    @Override
    public int getCount() {
        // The count includes the add tile, so the list needs an entry at index 0 even though that
        // entry's data is never shown.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; rows are reached only through the list given to the constructor.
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.health_add_photo_view_item, parent, false);
            // 设置控件宽、高
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams((mDeviceWidth - 180) / 3, (mDeviceWidth - 180) / 3);
            params.setMargins(20, 20, 20, 20);
            convertView.setLayoutParams(params);

            holder.iv_photo = convertView.findViewById(R.id.iv_photo);
            holder.tv_lable = convertView.findViewById(R.id.tv_label);
            holder.iv_del = convertView.findViewById(R.id.iv_del);
            // Storing the holder as the tag lets a recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HealthAttachment info = list.get(position);
        // Position 0 is drawn as the add tile: no image is loaded and no delete listener is set.
        if (position == 0) {
            holder.iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.iv_photo.setImageResource(R.drawable.img_photo_add_medical_record);
            holder.tv_lable.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.GONE);
        } else {
            // Recycled views may arrive from either branch, so each branch sets the visibility of
            // both the label and the delete icon.
            holder.iv_del.setVisibility(View.VISIBLE);
            // Whether the label shows depends on fileType, but the text it shows comes from
            // dictName.
            if (TextUtils.isEmpty(info.fileType)) {
                holder.tv_lable.setVisibility(View.GONE);
            } else {
                holder.tv_lable.setVisibility(View.VISIBLE);
                holder.tv_lable.setText(info.dictName);
            }
            holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A new listener is attached on every bind, so a recycled view reports its current
            // position and not the one it had before.
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemDeleteClickLitener != null) {
                        mOnItemDeleteClickLitener.onItemDeleteClick(position);
                    }
                }
            });
            GlideImageLoader.load1(activity, info.attachmentUrl, holder.iv_photo);
        }

        return convertView;
    }

    public void setOnItemDeleteClickLitener(OnItemDeleteClickLitener mOnItemDeleteClickLitener) {
        // With no listener set, taps on the delete icon do nothing.
        this.mOnItemDeleteClickLitener = mOnItemDeleteClickLitener;
    }

    public interface OnItemDeleteClickLitener {

        void onItemDeleteClick(int position);
    }

    public class ViewHolder {
        public ImageView iv_photo;
        public TextView tv_lable;
        public ImageView iv_del;
    }
}
