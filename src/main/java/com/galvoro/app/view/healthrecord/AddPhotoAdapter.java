/*
 * Fills a grid with the given HealthAttachment list. Index 0 always draws an "add" tile whatever
 * its data. Every other index draws a cropped image, an optional label looked up in the database,
 * and a delete button. The adapter keeps the caller's list reference, so a delete removes the item
 * from that same list before the grid is refreshed. The constructor makes sure an "icare" folder
 * exists on external storage and passes that folder to the image loader.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.util.CommonlyUsedTools;

import java.io.File;
import java.util.List;

public class AddPhotoAdapter extends BaseAdapter {

    /**
     * Caches a cell's child views in its tag so recycled cells skip findViewById.
     */
    public class ViewHolder {
        public ImageView iv_photo;
        public TextView tv_lable; //标签
        public ImageView iv_del;  //删除按钮
    }

    private Activity activity;
    private List<HealthAttachment> list; //要展示的图片
    /**
     * Screen width in pixels, read once in the constructor; each tile's size comes from it.
     */
    private int mDeviceWidth;

    private String path = Environment.getExternalStorageDirectory().toString() + "/icare";

    /**
     * Shared field reassigned on every getView call; it only holds the holder of the cell being
     * bound.
     */
    private ViewHolder holder;
    private SQLiteDatabase db;

    public AddPhotoAdapter(Activity activity, List<HealthAttachment> list, SQLiteDatabase db) {
        super();
        this.activity = activity;
        this.list = list;
        this.db=db;
        //获取手机屏幕的尺寸
        mDeviceWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

        File file = new File(path);
        if (!file.exists() && !file.isDirectory()) {
            file.mkdir();
        }

    }

    @Override
    public int getCount() {
        // The count includes the add tile, so the list needs a placeholder at index 0. With one
        // element only the add tile shows; with an empty list nothing shows.
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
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

            //计算每一个表格的尺寸
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (mDeviceWidth - 180) / 3, (mDeviceWidth - 180) / 3);
            params.setMargins(20, 20, 20, 20);
            convertView.setLayoutParams(params);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_lable = (TextView) convertView.findViewById(R.id.tv_label);
            holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final HealthAttachment attachment = list.get(position); //当前位置的图片资源
        // A recycled cell may come from a photo position, so the label and delete button must be
        // hidden explicitly here and the scale type reset.
        if (position == 0) { //第一个位置专门用来显示一个加号，提示用户来继续添加，并且也没有右上角的删除按钮
            holder.iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.iv_photo.setImageResource(R.drawable.img_photo_add_medical_record);
            holder.tv_lable.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.GONE);
        } else {
            holder.iv_del.setVisibility(View.VISIBLE);
            //设置右边的小标签
            if(TextUtils.isEmpty(attachment.file_type)){
                holder.tv_lable.setVisibility(View.GONE);
            }else {
                holder.tv_lable.setVisibility(View.VISIBLE);
                String dictname= CommonlyUsedTools.selectDictNameByDictCode(attachment.file_type,attachment.dossier_type,db);
                holder.tv_lable.setText(dictname);
            }
            holder.iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A new listener is set on each bind so it captures this cell's current position.
            // remove(Object) drops the first element equal to the one there. notifyDataSetChanged
            // then rebinds every cell, so later items shift down; deleting index 2 of 4 moves the
            // old index 3 to 2.
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除当前位置的图片
                    list.remove(list.get(position));
                    notifyDataSetChanged();
                }
            });
            // Reads list.get(position) again, passing db, the icare folder path and a fresh
            // CommonUtils.getRandom() value on every bind.
            CommonUtils.loadImageByAtachment(holder.iv_photo,db,list.get(position),path,CommonUtils.getRandom());

        }
        return convertView;
    }


}
