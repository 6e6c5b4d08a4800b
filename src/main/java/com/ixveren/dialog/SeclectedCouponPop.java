/*
 * Shows a bottom sheet of coupons in a ListView and returns that ListView to the caller; the popup
 * itself adds no item click handling. The adapter puts a text header in row 0 and shifts every
 * coupon down one row, so row n shows list element n-1. The activity is dimmed to 0.7 alpha while
 * open; on dismissal full alpha returns and the static mPopWindow is set to null.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.ixveren.bean.ConsultCommitBean;
import com.ixveren.widgets.ViewHolder;

import java.util.List;

public class SeclectedCouponPop {

    /**
     * Shared by every caller: each call replaces it and the dismiss listener sets it back to null.
     */
    public static PopupWindow mPopWindow;


    //选择优惠券弹窗
    public static ListView seclectedCoupon(Context context, List<ConsultCommitBean.CouponsBean> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_change_selected_coupon, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        // The context must be an Activity or this cast throws ClassCastException.
        backgroundAlpha((Activity) context, 0.7f);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new SelectPupAdapter(context, list));
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet; the dismiss listener then restores alpha.
                mPopWindow.dismiss();
            }
        });

        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);
        // Returned so the caller can add its own item handling; positions the list reports count
        // the header as row 0.
        return listView;
    }

    //设置窗口背景色
    public static void backgroundAlpha(Activity mContext, float bgAlpha) {
        // Alpha runs from 0 to 1: 0.7f dims on show and 1f restores on dismiss; FLAG_DIM_BEHIND
        // stays set.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    private static class SelectPupAdapter extends BaseAdapter {

        /**
         * Kept by reference, not copied, and read afresh on every getView call.
         */
        private List<ConsultCommitBean.CouponsBean> mList;
        private Context mContext;
        //填充器，把相应的item布局转换为view
        private LayoutInflater mInflater;

        //构造方法，在创建出这个类时传进来我们要显示的数据
        public SelectPupAdapter(Context context, List<ConsultCommitBean.CouponsBean> list) {
            mContext = context;
            mList = list;
            //把context传进来只是传给layoutInfater来实例化的
            mInflater = LayoutInflater.from(context);
        }

        //获得数据的长度即多少条记录
        @Override
        public int getCount() {
            //因为要在前面添加文字所以长度加一
            return mList.size() + 1;
        }

        //获得某个位置上的数据
        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        //获得某个条目的id
        @Override
        public long getItemId(int position) {
            // The id equals the row position, header row included.
            return position;
        }

        // 得到每行条目的样子
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView, so nothing carries
            // over between rows.
            convertView = mInflater.inflate(R.layout.select_coupon_pup_item, null);
            TextView textView = ViewHolder.get(convertView, R.id.textView);
            RelativeLayout rl_container = ViewHolder.get(convertView, R.id.rl_container);
            TextView tv_coupon_title = ViewHolder.get(convertView, R.id.tv_coupon_title);
            TextView tv_coupon_desc = ViewHolder.get(convertView, R.id.tv_coupon_desc);
            ImageView iv_check = ViewHolder.get(convertView, R.id.iv_check);
            // Example: with two coupons getCount is 3; row 0 shows only the header text, and rows
            // 1 and 2 show coupons 0 and 1.
            if (position == 0) {
                //给第一行增加文字，其余按下标递增，所以在按照第几行获取数据时position需要减一
                textView.setVisibility(View.VISIBLE);
                rl_container.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.GONE);
                rl_container.setVisibility(View.VISIBLE);
                tv_coupon_title.setText(mList.get(position - 1).getCouponAmount());
                tv_coupon_desc.setText(mList.get(position - 1).getMinUseAmount());
                // The check mark appears only on coupons whose isCheck is true.
                iv_check.setVisibility(mList.get(position - 1).isCheck() ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }
    }
}
