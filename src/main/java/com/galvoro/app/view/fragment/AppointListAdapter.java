/*
 * Shows appointment entries in a list view, one row per item of the list given at construction.
 * getView inflates a row only when no recycled view is offered, caches its text views in a
 * ViewHolderA kept as the row's tag, and fills them from the item at that position. A selected
 * position, set from outside, decides which row gets the highlight background on the next bind. A
 * Handler refreshes the whole list when it receives a message whose what is 0.
 */
package com.galvoro.app.view.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.AppointmentInfo;
import com.galvoro.app.entity.UserInfo;

import java.util.List;

public class AppointListAdapter extends BaseAdapter {
    private Context context;
    private List<AppointmentInfo> mListDataA;
    private LayoutInflater mInflater;
    private UserInfo mUser;
    /**
     * Holds a row's text views so findViewById runs once per inflated row; later binds of a
     * recycled row read the holder back from the view's tag.
     */
    public class ViewHolderA {
        //医生姓名
        public TextView tv_doct_name;
        //科室
        public TextView tv_doct_dep;
        //问题
        public TextView tv_askorderitemquestion;
        //状态
        public TextView tv_askorderitemstatus;
        //时间年
        public TextView tv_askorderitemtime_year;
        public TextView tv_askorderitemtime_time;
        public TextView tv_appdate;
        public TextView tv_appday;
    }
    /**
     * Position of the highlighted row; -1 matches no position, so no row is highlighted until
     * setSelectItem is called.
     */
    private int selectItem = -1;

    public AppointListAdapter(Context context, List<AppointmentInfo> listData) {
        this.context = context;
        this.mListDataA = listData;
        this.mInflater = LayoutInflater.from(context);
    }
    public int getCount() {
        return mListDataA.size();
    }
    /**
     * A Handler built with no Looper argument binds to the looper of the thread that creates the
     * adapter, so messages sent to it run notifyDataSetChanged on that thread.
     */
    Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Only what == 0 triggers a refresh; other messages pass through without effect here.
            if (msg.what == 0)
            {
                AppointListAdapter.this.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Changing the selection does not redraw by itself; the highlight moves only when rows are
     * rebound, for example after notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
    public UserInfo getmUser() {
        return mUser;
    }

    public void setmUser(UserInfo mUser) {
        this.mUser = mUser;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderA holder =null;
        if(convertView==null){
            holder = new ViewHolderA();
            convertView= mInflater.inflate(R.layout.list_item_order_app,null);
            holder.tv_doct_name=(TextView)convertView.findViewById(R.id.tv_doct_name);
            holder.tv_askorderitemquestion=(TextView)convertView.findViewById(R.id.tv_askorderitemquestion);
            holder.tv_askorderitemstatus=(TextView)convertView.findViewById(R.id.tv_askorderitemstatus);
            holder.tv_askorderitemtime_time=(TextView)convertView.findViewById(R.id.tv_askorderitemtime_time);
            holder.tv_askorderitemtime_year=(TextView)convertView.findViewById(R.id.tv_askorderitemtime_year);
            holder.tv_appdate=(TextView)convertView.findViewById(R.id.tv_appdate);
            holder.tv_appday=(TextView)convertView.findViewById(R.id.tv_appday);
            holder.tv_doct_dep=(TextView)convertView.findViewById(R.id.tv_doct_dep);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolderA)convertView.getTag();
        }

        //绑定数据
        AppointmentInfo item = mListDataA.get(position);
        holder.tv_doct_name.setText(item.name);
        holder.tv_askorderitemstatus.setText(item.status_desc);
        holder.tv_askorderitemquestion.setText(item.disease_desc);
        // dateStr is split at index 10: the first ten characters go to the year view and the rest
        // to the time view, so a 16-character value gives parts of 10 and 6 characters; a value
        // shorter than ten characters makes substring throw.
        holder.tv_askorderitemtime_year.setText(item.dateStr.substring(0,10));
        holder.tv_askorderitemtime_time.setText(item.dateStr.substring(10,item.dateStr.length()));
        holder.tv_doct_dep.setText(item.department);
        holder.tv_appdate.setText(item.date);
        holder.tv_appday.setText(item.time);
        // The background is set on every bind, in both branches, because a recycled row still
        // carries the background from its previous position.
        if(position==selectItem){
            convertView.setBackgroundResource(R.color.gray_1);
        }else{
            convertView.setBackgroundResource(R.drawable.bg_white_gray);
        }


        return convertView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<AppointmentInfo> getmListDataA() {
        return mListDataA;
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
