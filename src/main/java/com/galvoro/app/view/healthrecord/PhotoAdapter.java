/*
 * Supplies the cells of a photo grid for health-record attachments: position 0 is the add-photo
 * tile, and every other position shows a thumbnail, an optional type label and an optional check
 * mark. The constructor reads the screen width, picks a "dossier" cache folder when type is "10"
 * and a "physical" one otherwise, and fills imageTypeList with the dictionary rows of that type.
 * getView then uses that list to turn each attachment's file_type code into a label. It passes the
 * cache folder and the database to CommonUtils.loadImage to draw the thumbnail.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.util.CommonlyUsedTools;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

    private Activity activity;
    private SQLiteDatabase db;

    private List<HealthAttachment> list;
    /**
     * Reassigned on every getView call from either a new holder or the recycled view's tag, so it
     * only ever refers to the cell being bound.
     */
    private ViewHolder holder;

    private int mDeviceWidth;

    /**
     * Dictionary rows for the adapter's type, used by getView to look up label text by dictCode.
     */
    List<HealthInfoSelectDict> imageTypeList = new ArrayList<HealthInfoSelectDict>();

    String type;

    private String path;

    public PhotoAdapter(Activity activity, List<HealthAttachment> list, SQLiteDatabase db, String type) {
        this.activity = activity;
        this.list = list;
        this.db = db;
        WindowManager wm = activity.getWindowManager();
        mDeviceWidth = wm.getDefaultDisplay().getWidth();
        if ("10".equals(type)) {
            path = CommonlyUsedTools.getCatchFilePath(activity, "dossier");
        } else {
            path = CommonlyUsedTools.getCatchFilePath(activity, "physical");
        }
        this.type = type;
        initPhotoData(type);
    }

    @Override
    public int getCount() {
        return this.list.size();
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
    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.health_photo_view_item, arg2, false);
            // Each cell is a square whose side is a third of the screen width after 180 px is set
            // aside; for example, a 1080 px screen gives (1080 - 180) / 3 = 300 px, plus a 20 px
            // margin on every side.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((mDeviceWidth - 180) / 3, (mDeviceWidth - 180) / 3);
            linearParams.setMargins(20, 20, 20, 20);
            view.setLayoutParams(linearParams);
            holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            holder.tv_lable = (TextView) view.findViewById(R.id.tv_label);
            holder.iv_check = (ImageView) view.findViewById(R.id.iv_check);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Read before the position check, so index 0 must hold an entry even though the add tile
        // does not use it; an empty list gives getCount 0, so this never runs.
        HealthAttachment hAttachment = list.get(position);
        // The first cell is the "add photo" button
        if (position == 0) {
            holder.iv_photo.setScaleType(ScaleType.FIT_XY);
            holder.iv_photo.setImageResource(R.drawable.img_photo_add_medical_record);
            holder.tv_lable.setVisibility(View.GONE);
            holder.iv_check.setVisibility(View.GONE);
        } else {
            // A missing code and the literal text "null" both hide the label.
            if (TextUtils.isEmpty(hAttachment.file_type) || "null".equals(hAttachment.file_type)) {
                holder.tv_lable.setVisibility(View.GONE);
            } else {
                holder.tv_lable.setVisibility(View.VISIBLE);
                String typeName = "";
                // Linear scan that stops at the first matching dictCode; if nothing matches,
                // typeName stays empty and the label is hidden below.
                for (int i = 0; i < imageTypeList.size(); i++) {
                    if (imageTypeList.get(i).dictCode.equals(hAttachment.file_type)) {
                        typeName = CommonUtils.deleteReport(imageTypeList.get(i).dictName);
                        break;
                    }
                }

                if (TextUtils.isEmpty(typeName)) {
                    holder.tv_lable.setVisibility(View.GONE);
                } else {
                    holder.tv_lable.setVisibility(View.VISIBLE);
                    holder.tv_lable.setText(typeName);
                }
            }

            // A "1" draws the checked icon and a "0" the unchecked one; any other value hides the
            // check mark entirely.
            if ("1".equals(hAttachment.checked)) {
                holder.iv_check.setVisibility(View.VISIBLE);
                holder.iv_check.setImageResource(R.drawable.iv_photo_check);
            } else if ("0".equals(hAttachment.checked)) {
                holder.iv_check.setVisibility(View.VISIBLE);
                holder.iv_check.setImageResource(R.drawable.iv_photo_un_check);
            } else {
                holder.iv_check.setVisibility(View.GONE);
            }

            holder.iv_photo.setScaleType(ScaleType.CENTER_CROP);
            // Copies only the id and location fields that loadImage needs into a Photo.
            Photo photo = new Photo();
            photo.id = hAttachment.id;
            photo.attachment_id = hAttachment.attachment_id;
            photo.attachment_url = hAttachment.attachment_url;
            photo.local_URL = hAttachment.local_URL;
            CommonUtils.loadImage(holder.iv_photo, db, photo, path, CommonUtils.getRandom());
        }
        return view;
    }

    /**
     * Clearing before adding lets this be called again to reload labels without duplicating rows.
     */
    public void initPhotoData(String type) {
        String sql = "select * from t_dictionary where dict_type=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
        imageTypeList.clear();
        imageTypeList.addAll(DBManager.dictToList(cursor));
    }

    /**
     * Stored as the inflated view's tag so a recycled cell skips the findViewById lookups.
     */
    public class ViewHolder {
        public ImageView iv_photo;
        public TextView tv_lable;
        public ImageView iv_check;
    }
}
