/*
 * Binds each case record in the list it shares with IllRecordActivity to a row showing the patient
 * name, diagnosis, department and creation time. Rows are reused through a view holder stored as
 * the view's tag. The row's delete button closes the swipe and dismisses the position on the
 * SwipeListView, which leads to the activity's onDismiss and its delete confirmation. The group
 * button opens ChangeGroupPageActivity for that record.
 */
package com.galvoro.app.view.my.dossier;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.galvoro.app.R;
import com.galvoro.app.entity.IllRecordListRecord4Json;
import com.galvoro.app.util.CommonlyUsedTools;

import java.util.List;

public class IllRecordAdapter extends ArrayAdapter<IllRecordListRecord4Json.RecordList> {

    private Context context;
    /**
     * The same list instance that the activity appends to and clears, so the row count follows its
     * changes once notifyDataSetChanged is called.
     */
    private List<IllRecordListRecord4Json.RecordList> mListData;
    private LayoutInflater mInflater;
    private SwipeListView mSwipeListView;
    /**
     * Holds the row currently being bound; it is reassigned on every getView call and is
     * meaningful only during that call.
     */
    ViewHolder_SJ holder = null;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called and the list
     * is redrawn.
     */
    private int selectItem = -1;

    public IllRecordAdapter(Context context, int textViewResourceId, List<IllRecordListRecord4Json.RecordList> mListData, SwipeListView mSwipeListView) {
        super(context, textViewResourceId, mListData);
        this.context = context;
        this.mListData = mListData;
        this.mSwipeListView = mSwipeListView;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {

        // The row count is read straight from the shared list.
        return mListData.size();
    }

    public IllRecordListRecord4Json.RecordList getItem(int position) {

        return null;
    }

    public long getItemId(int position) {

        return 0;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; otherwise its holder is taken
        // back from the tag set here.
        if (convertView == null) {
            holder = new ViewHolder_SJ();
            convertView = mInflater.inflate(R.layout.ill_record_rows, null);
            holder.tv_ill_name = (TextView) convertView.findViewById(R.id.tv_ill_name);
            holder.tv_ill_zd = (TextView) convertView.findViewById(R.id.tv_ill_zd);
            holder.tv_ill_ks = (TextView) convertView.findViewById(R.id.tv_ill_ks);
            holder.tv_creat_time = (TextView) convertView.findViewById(R.id.tv_creat_time);
            holder.mBackDelete = (Button) convertView.findViewById(R.id.btn_rows_delete);
            holder.btn_change_group = (Button) convertView.findViewById(R.id.btn_change_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_SJ) convertView.getTag();
        }

        final IllRecordListRecord4Json.RecordList ill = mListData.get(position);

        holder.tv_ill_name.setText(ill.patName);
        // The diagnosis is passed through CommonlyUsedTools.revertString before it is shown after
        // the label.
        holder.tv_ill_zd.setText("诊断：" + CommonlyUsedTools.revertString(ill.diagDesc));
        holder.tv_ill_ks.setText(ill.departName);
        holder.tv_creat_time.setText(ill.createTime);

        // 设置选中项的背景色
        if (position == selectItem) {
            convertView.setBackgroundResource(R.color.gray_1);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_white_gray);
        }

        // Listeners are set on every bind because a recycled row may now show another position;
        // each one captures this call's final position.
        holder.mBackDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the open swipe first, then dismisses the position, which the list reports
                // to IllRecordActivity's onDismiss for confirmation.
                mSwipeListView.closeAnimate(position);
                mSwipeListView.dismiss(position);

            }
        });

        holder.btn_change_group.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Started without a request code, so no result comes back; IllRecordActivity's
                // onResume reloads the list on return.
                Intent intent = new Intent(context, ChangeGroupPageActivity.class);
                intent.putExtra("phrID", mListData.get(position).id);
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    public class ViewHolder_SJ {
        public TextView tv_ill_name;
        public TextView tv_ill_zd;
        public TextView tv_ill_ks;
        public TextView tv_creat_time;
        public Button mBackDelete;
        public Button btn_change_group;
    }

}
