/*
 * Shows a bottom sheet listing family members by name in a ListView and hands that ListView back
 * to the caller, which attaches any item handling itself. The cancel view starts
 * EditHealthPersonInfoActivity and then closes the sheet. While the sheet is open the activity is
 * dimmed to 0.7 alpha; the dismiss listener restores full alpha and sets the static mPopWindow to
 * null.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.galvoro.app.entity.FamilyMember;
import com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity;
import com.ixveren.widgets.ViewHolder;

import java.util.List;

public class SeclectedMemberPop {

    /**
     * One static reference for all callers, replaced by each call and set to null on dismiss.
     */
    public static PopupWindow mPopWindow;


    //选择家庭成员弹窗
    public static ListView seclectedMember(Context context, List<FamilyMember> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_change_selected_member, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        // The context must be an Activity or the cast throws ClassCastException.
        backgroundAlpha((Activity) context, 0.7f);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new SelectPupAdapter(context, list));

        View tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            // Starts EditHealthPersonInfoActivity from the same context, then closes the sheet,
            // which in turn restores alpha.
            Intent intent = new Intent(context, EditHealthPersonInfoActivity.class);
            context.startActivity(intent);
            mPopWindow.dismiss();
        });

        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);
        // The caller receives the list to attach its own item listeners; row positions match list
        // indexes directly.
        return listView;
    }

    //设置窗口背景色
    public static void backgroundAlpha(Activity mContext, float bgAlpha) {
        // Sets window alpha in the 0 to 1 range and keeps FLAG_DIM_BEHIND on: 0.7f on show, 1f on
        // dismiss.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    private static class SelectPupAdapter extends BaseAdapter {

        /**
         * Kept by reference and read on every getView, one row per element with no header row.
         */
        private List<FamilyMember> mList;
        private Context mContext;
        //填充器，把相应的item布局转换为view
        private LayoutInflater mInflater;

        //构造方法，在创建出这个类时传进来我们要显示的数据
        public SelectPupAdapter(Context context, List<FamilyMember> list) {
            mContext = context;
            mList = list;
            //把context传进来只是传给layoutInfater来实例化的
            mInflater = LayoutInflater.from(context);
        }

        //获得数据的长度即多少条记录
        @Override
        public int getCount() {
            // An empty list gives zero rows, leaving only the cancel view in the sheet.
            return mList.size();
        }

        //获得某个位置上的数据
        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        //获得某个条目的id
        @Override
        public long getItemId(int position) {
            return position;
        }

        // 得到每行条目的样子
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call; convertView is not reused.
            convertView = mInflater.inflate(R.layout.select_pup_item, null);
            TextView textView = ViewHolder.get(convertView, R.id.textView);
            // Reads the name field straight from the FamilyMember at this position.
            textView.setText(mList.get(position).name);
            return convertView;
        }
    }
}
