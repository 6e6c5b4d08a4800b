/*
 * Binds a list of user records to swipeable rows that show a name, a gender label and a birth
 * date, each row with its own delete button. getView inflates a row once and caches its child
 * views in a ViewHolder_SJ stored as the row's tag. When a row is reused, getView takes the holder
 * back from the tag and fills it from the record at that position. Pressing delete asks the
 * SwipeListView passed in at construction to close that row's swipe and then dismiss its position.
 */
package com.galvoro.app.view.my.dossier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.galvoro.app.R;
import com.galvoro.app.entity.ListUserRecord4Json;

import java.util.List;

public class UserSettingAdapter extends ArrayAdapter<ListUserRecord4Json.UserData> {

    /**
     * Reassigned on every getView call, so it only refers to the holder of the row bound most
     * recently.
     */
    ViewHolder_SJ holder = null;
    private SwipeListView mSwipeListView;
    /**
     * Same list handed to the ArrayAdapter superclass; getCount and getView read it directly.
     */
    private List<ListUserRecord4Json.UserData> mListData;
    private int selectItem = -1;
    private LayoutInflater mInflater;


    public UserSettingAdapter(Context context, int textViewResourceId,
                              List<ListUserRecord4Json.UserData> datas, SwipeListView swipeListView) {
        super(context, textViewResourceId, datas);
        this.mListData = datas;
        this.mSwipeListView = swipeListView;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public ListUserRecord4Json.UserData getItem(int position) {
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
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child views are looked up once; otherwise the cached holder from the tag saves the
        // findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder_SJ();
            convertView = mInflater.inflate(R.layout.user_setting_rows,null);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_user_xb = (TextView) convertView.findViewById(R.id.tv_user_xb);
            holder.tv_user_birthday = (TextView) convertView.findViewById(R.id.tv_user_birthday);
            holder.btn_rows_delete = (Button) convertView.findViewById(R.id.btn_rows_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_SJ) convertView.getTag();
        }
        ListUserRecord4Json.UserData data = mListData.get(position);
        holder.tv_user_name.setText(data.patName);
        String patXb = "男";
        // Code 1 yields the male label; any other value, including 0 or an unknown code, yields
        // the female label.
        if(data.patGenderCode ==1){
            patXb = "男";
        }else {
            patXb = "女";
        }
        holder.tv_user_xb.setText(patXb);
        holder.tv_user_birthday.setText(data.birthDate);
        // The listener is replaced on every bind, so a recycled row dismisses its current position
        // rather than the one it showed before.
        holder.btn_rows_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSwipeListView.closeAnimate(position);
                mSwipeListView.dismiss(position);
            }
        });
        return convertView;
    }

    /**
     * Keeps the looked-up child views of one inflated row, attached to that row through setTag.
     */
    public class ViewHolder_SJ {
        public Button btn_rows_delete,btn_rows_detail;
        public TextView tv_user_name, tv_user_xb, tv_user_birthday;
    }

}
