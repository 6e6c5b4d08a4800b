/*
 * Shows a list of OrderProcessInfo records as rows with a note, a date and a user name. Inflated
 * rows are reused through a holder stored in each row's tag. The row at the last position is
 * styled apart from the rest: its image is hidden and its text is gray. Every earlier row keeps
 * the image visible and uses the bg_green_title color.
 */
package com.galvoro.app.view.ask;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.OrderProcessInfo;

import java.util.List;

public class OrderProcessAdapter extends BaseAdapter {

    /**
     * The caller's list is held by reference, not copied. Rows reflect its current contents
     * whenever getView runs.
     */
    private Context context;
    private LayoutInflater mInflater;
    private List<OrderProcessInfo> mListData;
    ViewHolder_SJ holder = null;

    private int selectItem = -1;

    public OrderProcessAdapter(Context context,List<OrderProcessInfo> mListdata){

        this.context = context;
        this.mListData = mListdata;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and has its child views looked up. A recycled row gets the
        // same holder back from its tag, so findViewById runs once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder_SJ();
            convertView = mInflater.inflate(R.layout.order_process_item, null);
            holder.tv_transNote = (TextView) convertView.findViewById(R.id.tv_transNote);
            holder.tv_transDate = (TextView) convertView.findViewById(R.id.tv_transDate);
            holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.iv_group_tiao = (ImageView) convertView.findViewById(R.id.group_tiao);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder_SJ) convertView.getTag();
        }

        OrderProcessInfo mo = mListData.get(position);
        holder.tv_transNote.setText(mo.trans_note);
        holder.tv_transDate.setText(mo.trans_date);
        holder.tv_userName.setText(mo.user_name);
        // Each branch sets both visibility and all three colors. A recycled row carries the
        // styling of the position it last showed. With 3 records, only position 2 is gray with a
        // hidden image, and positions 0 and 1 are green.
        if (position == mListData.size() - 1) {
            holder.iv_group_tiao.setVisibility(View.INVISIBLE);
            holder.tv_transNote.setTextColor(Color.GRAY);
            holder.tv_transDate.setTextColor(Color.GRAY);
            holder.tv_userName.setTextColor(Color.GRAY);
        } else {
            holder.iv_group_tiao.setVisibility(View.VISIBLE);

            Log.d("msg", "设置文本颜色为草绿色");
            // The color is read from resources on every bind, once per text view.
            holder.tv_transNote.setTextColor(context.getResources().getColor(R.color.bg_green_title));
            holder.tv_transDate.setTextColor(context.getResources().getColor(R.color.bg_green_title));
            holder.tv_userName.setTextColor(context.getResources().getColor(R.color.bg_green_title));

        }

        return convertView;
    }

    /**
     * Caches the three text views and the image of one row, so binding only sets values.
     */
    public class ViewHolder_SJ {//优化ViewHolder
        public TextView tv_transNote, tv_transDate, tv_userName;
        public ImageView iv_group_tiao;

    }
}
