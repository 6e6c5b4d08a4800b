/*
 * Shows a bottom sheet listing recommended doctors by name, colouring each name by its checked
 * flag, and returns the ListView so the caller handles taps. The showing method is an instance
 * method while mPopWindow is static, so every instance shares one popup reference. Cancel only
 * dismisses; the dismiss listener restores full activity alpha and sets mPopWindow to null.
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
import com.ixveren.bean.ZhuanBingServiceBean;
import com.ixveren.widgets.ViewHolder;

import java.util.List;

public class SeclectedRecommendPop {

    /**
     * Static, so all instances share it; each show overwrites it and dismissal sets it to null.
     */
    public static PopupWindow mPopWindow;


    //选择推荐医生弹窗
    public ListView seclectedRecommendPerson(Context context, List<ZhuanBingServiceBean.RecommendDoctorListBean> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_selected_recommend_person, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        // The context must be an Activity or this cast throws ClassCastException.
        backgroundAlpha((Activity) context, 0.7f);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new SelectPupAdapter(context, list));

        View tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            // Only closes the sheet; alpha is restored by the dismiss listener.
            mPopWindow.dismiss();
        });

        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);
        // Positions the returned list reports match indexes into the given list, since there is no
        // header row.
        return listView;
    }

    //设置窗口背景色
    public static void backgroundAlpha(Activity mContext, float bgAlpha) {
        // Writes an alpha from 0 to 1 to the activity window: 0.7f on show and 1f on dismiss, with
        // FLAG_DIM_BEHIND left on.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    private static class SelectPupAdapter extends BaseAdapter {

        /**
         * Held by reference; each getView reads the name and checked flag afresh.
         */
        private List<ZhuanBingServiceBean.RecommendDoctorListBean> mList;
        private Context mContext;
        //填充器，把相应的item布局转换为view
        private LayoutInflater mInflater;

        //构造方法，在创建出这个类时传进来我们要显示的数据
        public SelectPupAdapter(Context context, List<ZhuanBingServiceBean.RecommendDoctorListBean> list) {
            // Kept to resolve text colours from resources in getView.
            mContext = context;
            mList = list;
            mInflater = LayoutInflater.from(context);
        }

        //获得数据的长度即多少条记录
        @Override
        public int getCount() {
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
            // A new row is inflated for every call, ignoring convertView.
            convertView = mInflater.inflate(R.layout.select_pup_item, null);
            TextView textView = ViewHolder.get(convertView, R.id.textView);
            textView.setText(mList.get(position).getDoctor_name());
            // Checked doctors are drawn in color_50b452 and others in common_black; both branches
            // set a colour explicitly.
            if (mList.get(position).isChecked()) {
                textView.setTextColor(mContext.getResources().getColor(R.color.color_50b452));
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.common_black));
            }
            return convertView;
        }
    }
}
