/*
 * Binds each map in a list to a row with a name, an icon and a check image, and flips the map's
 * "status" flag when the row is tapped. Each map must hold "name" (String), "picture" (Integer
 * drawable id) and "status" (Boolean). A tap writes the new flag back into that same map, so
 * whoever holds the list sees the toggled choices. After each toggle, notifyDataSetChanged redraws
 * the rows from the maps.
 */
package com.galvoro.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;
import java.util.Map;

/**
 * @function: 添加删除该界面所有的显示功能item
 */

public class AddOrDelteAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, not a copy, so rows read from its maps and write into them
     * directly.
     */
    private List<Map<String,Object>> mGet;

    private Context context;

    private LayoutInflater mInflater;

    ViewHolder_SJ  holder=null;

    private int selectItem=-1;

    public AddOrDelteAdapter(Context context, List<Map<String,Object>> mGet) {
        this.context = context;
        this.mGet = mGet;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count equals the list size, so a null list throws here.
        return mGet.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when none is passed in for reuse. Otherwise the holder
        // stored in its tag is reused, so findViewById runs once per inflated row.
        if(convertView==null) {
            holder=new ViewHolder_SJ();
            convertView = mInflater.inflate(R.layout.add_delete_fuction, null);
            holder.iv_function     = (ImageView) convertView.findViewById(R.id.iv_function);
            holder.tv_function     = (TextView) convertView.findViewById(R.id.tv_function);
            holder.cb_function     = (ImageView) convertView.findViewById(R.id.cb_function);
            holder.ll_function     = (LinearLayout) convertView.findViewById(R.id.ll_function);
            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder_SJ)convertView.getTag();
        }
         Map<String,Object>  item = mGet.get(position);
         holder.tv_function.setText((String) item.get("name"));
         // "picture" must be a non-null Integer, because unboxing it for setBackgroundResource
         // throws on null.
         Integer resId=(Integer) item.get("picture");
         holder.iv_function.setBackgroundResource(resId);
         // Comparing with true unboxes the value, so a missing "status" key throws
         // NullPointerException.
         Boolean status=(Boolean) item.get("status");
         if(status==true){
             holder.cb_function.setImageResource(R.drawable.btn_check_on_disable);
         }else{
             holder.cb_function.setImageResource(R.drawable.btn_check_off_disable);
         }
         holder.ll_function.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The flag is read from the map at click time, not from the value bound earlier,
                 // so repeated taps alternate true, false, true.
                 if((Boolean) item.get("status")==true){
                     item.put("status",false);
                     holder.cb_function.setImageResource(R.drawable.btn_check_off_disable);
                     // This rebinds the visible rows, so each check image is set again from its
                     // map.
                     notifyDataSetChanged();
                 }else{
                     item.put("status",true);
                     holder.cb_function.setImageResource(R.drawable.btn_check_on_disable);
                     notifyDataSetChanged();
                 }
             }
         });
        return convertView;
    }

    /**
     * Holds the four child views found once per inflated row and stored as that row's tag.
     */
    static class ViewHolder_SJ

    {
        public ImageView iv_function;
        public TextView tv_function;
        public ImageView cb_function;
        public LinearLayout ll_function;
    }
}
