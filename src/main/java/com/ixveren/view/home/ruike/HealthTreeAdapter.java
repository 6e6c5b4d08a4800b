/*
 * Binds time-line rows, each a map with time, value and color entries, showing the first row with
 * a green marker and the rest with a grey one.
 */
package com.ixveren.view.home.ruike;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;

import java.util.HashMap;
import java.util.List;

public class HealthTreeAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    public static final int SMOKING = 1; // 吸烟
    public static final int SALTNTAKE = 1; // 盐摄入
    public static final int TRAVEL = 1;

    private Context context;

    public HealthTreeAdapter(Context context, int layoutResId, List<HashMap<String, Object>> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HashMap<String, Object> item) {
        // Both branches set the image because rows are recycled and would otherwise keep the
        // previous marker.
        if (viewHolder.getLayoutPosition() == 0) {
            viewHolder.setImageResource(R.id.iv_point, R.drawable.icon_time_tree_green);
        } else {
            viewHolder.setImageResource(R.id.iv_point, R.drawable.icon_time_tree_grey);
        }
        // String concatenation turns a missing key into the text null rather than failing.
        viewHolder.setText(R.id.tv_time, "" + item.get("time"));
        viewHolder.setText(R.id.tv_value, "" + item.get("value"));
        // Only the exact string red gives red text; any other value, including a missing color,
        // gives green.
        if ("red".equals("" + item.get("color"))) {
            viewHolder.setTextColor(R.id.tv_value, Color.parseColor("#FF3939"));
        } else {
            viewHolder.setTextColor(R.id.tv_value, Color.parseColor("#47B04B"));
        }
    }
}
