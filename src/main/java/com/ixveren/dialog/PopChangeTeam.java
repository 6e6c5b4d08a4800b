/*
 * Shows a bottom sheet that lists strings in a ListView above a cancel button, and returns the
 * ListView to the caller. The static showTeam builds the window and the private adapter, and the
 * adapter draws one row per string. Cancel dismisses the sheet. Dismissing restores the activity's
 * alpha and clears the static reference.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;
import com.ixveren.widgets.ViewHolder;

import java.util.ArrayList;

public class PopChangeTeam {
    public static PopupWindow mPopWindow;

    /**
     * No item click listener is set here, so tapping a row does nothing until the caller adds one
     * to the returned ListView. The caller can close the sheet through mPopWindow.
     */
    public static ListView showTeam(final Context context, final ArrayList<String> mList) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_change_team, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        backgroundAlpha((Activity) context, 0.7f);
        ListView mListView = contentView.findViewById(R.id.listView);
        SelectPupAdapter adapter = new SelectPupAdapter(context, mList);
        mListView.setAdapter(adapter);
        View tv_cancle = contentView.findViewById(R.id.tv_cancel);
        tv_cancle.setOnClickListener(view -> {
            // Dismisses through the static field, which points at this window while it is showing.
            mPopWindow.dismiss();
        });
        //当弹出框消失时恢复背景透明度
        mPopWindow.setOnDismissListener(() -> {
            // Restores the activity window to full alpha, undoing the 0.7 set when the sheet
            // opened.
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //在底部显示
        mPopWindow.showAtLocation(contentView,
                Gravity.BOTTOM, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);

        return mListView;
    }

    /**
     * 是弹出窗口背景透明,设置窗口的透明度
     *
     * @param bgAlpha
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the activity window's alpha and applies it with setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Keeps the list reference the caller passed, not a copy. Its size and items are read each
     * time the ListView asks.
     */
    private static class SelectPupAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<String> mList;
        private LayoutInflater mInflater;

        public SelectPupAdapter(Context context, ArrayList<String> mList) {
            this.mContext = context;
            this.mList = mList;
            this.mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call, finds its text view through ViewHolder.get and sets
            // it to the string at that position.
            convertView = mInflater.inflate(R.layout.select_pup_item, null);
            TextView textView = ViewHolder.get(convertView, R.id.textView);
            textView.setText(mList.get(position));
            return convertView;
        }
    }
}
