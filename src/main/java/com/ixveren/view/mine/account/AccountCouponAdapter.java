/*
 * Shows coupons as cards, greys out expired ones and gives valid ones a "去使用" button that opens a
 * screen chosen by the coupon's use scope. Each new row is inflated once, and its child views are
 * cached in a ViewHolder_SJ kept in the row's tag, so recycled rows skip the lookups. A coupon
 * counts as expired when today's date string, formatted yyyy-MM-dd, sorts after the end date as
 * formatted by DateUtil.long2YMD.
 */
package com.ixveren.view.mine.account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsanix.app.util.DateUtil;
import com.galvoro.app.R;
import com.ixveren.bean.ConsultCommitBean;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.doctor.FindDoctorActivity;
import com.ixveren.view.mall.preference.YHGoodsListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 适配器
 */
public class AccountCouponAdapter extends BaseAdapter {
    /**
     * Used to read colours and to start activities from the button.
     */
    private Context context;
    private List<ConsultCommitBean.CouponsBean> mData;
    private LayoutInflater mInflater;

    public AccountCouponAdapter(Context context, List<ConsultCommitBean.CouponsBean> mData) {
        this.context = context;
        this.mData = mData;
        this.mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // One row per coupon, with no header row.
        return mData.size();
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }


    /**
     * Reassigned on every getView call; each row's own holder lives in its tag, not here.
     */
    ViewHolder_SJ holder = null;

    private int selectItem = -1;


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated and its children looked up once; a recycled row gets its holder
        // back from the tag.
        if (null == convertView) {
            holder = new ViewHolder_SJ();
            //获取每一个条目的布局
            convertView = mInflater.inflate(R.layout.item_account_coupon, null);
            holder.ll_item_right = (LinearLayout) convertView.findViewById(R.id.ll_item_right);
            holder.ll_item_last = (RelativeLayout) convertView.findViewById(R.id.ll_item_last);
            holder.tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_end_date = (TextView) convertView.findViewById(R.id.tv_end_date);
            holder.tv_coupon_use_scope_desc = (TextView) convertView.findViewById(R.id.tv_coupon_use_scope_desc);
            holder.tv_min_use_amount_desc = (TextView) convertView.findViewById(R.id.tv_min_use_amount_desc);
            holder.tv_to_use = (TextView) convertView.findViewById(R.id.tv_to_use);

            // Storing the holder in the tag is what lets the recycled-row branch find it.
            convertView.setTag(holder);
        } else {
            //如果convertview不为空，则从标记中查找，减少资源的浪费
            holder = (ViewHolder_SJ) convertView.getTag();
        }
        //显示条目数据
        ConsultCommitBean.CouponsBean couponPageData = mData.get(position);

        // The amount text is shown exactly as the bean returns it.
        holder.tv_jiage.setText(couponPageData.getCouponAmount());

        // Validity range shown as "start至end", with both ends converted from long by
        // DateUtil.long2YMD.
        holder.tv_end_date.setText(DateUtil.long2YMD(couponPageData.getAdd_date())
                + "至" + DateUtil.long2YMD(couponPageData.getEnd_date()));

        holder.tv_coupon_use_scope_desc.setText(couponPageData.getCouponDesc());

        holder.tv_min_use_amount_desc.setText(couponPageData.getMinUseAmount());
        //判断优惠券是否过期，显示不同的样式
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date as a zero-padded yyyy-MM-dd string.
        String date = sFormat.format(new Date());
        String str1 = DateUtil.long2YMD(couponPageData.getEnd_date());
        // This is a string comparison; a positive result means today sorts after the end date,
        // while equal strings give 0, so a coupon is still valid on its end day.
        if (date.compareTo(str1) > 0) {
            //过期优惠券
            holder.ll_item_right.setBackgroundResource(R.drawable.coupon_out_date);
            holder.tv_jiage.setTextColor(context.getResources().getColor(R.color.color_cdcacf));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_cdcacf));
            holder.tv_coupon_use_scope_desc.setTextColor(context.getResources().getColor(R.color.color_cdcacf));
            holder.tv_min_use_amount_desc.setTextColor(context.getResources().getColor(R.color.color_cdcacf));
            holder.tv_end_date.setTextColor(context.getResources().getColor(R.color.color_cdcacf));
            holder.tv_to_use.setText("不可使用");
            holder.tv_to_use.setTextColor(context.getResources().getColor(R.color.color_cdcacf));
            holder.tv_to_use.setBackgroundResource(R.drawable.bg_accopunt_coupon_out_date);
            // Rows are recycled, so an expired row must drop any listener left from a valid coupon
            // shown there earlier.
            holder.tv_to_use.setOnClickListener(null);

        } else {
            //有效优惠券
            holder.ll_item_right.setBackgroundResource(R.drawable.coupon_can_use);
            // Valid coupons restore the green amount and black text that an expired coupon may
            // have left on this row.
            holder.tv_jiage.setTextColor(context.getResources().getColor(R.color.color_61b865));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.gray_3));
            holder.tv_min_use_amount_desc.setTextColor(context.getResources().getColor(R.color.color_61b865));
            holder.tv_coupon_use_scope_desc.setTextColor(context.getResources().getColor(R.color.common_black));
            holder.tv_end_date.setTextColor(context.getResources().getColor(R.color.common_black));
            holder.tv_to_use.setText("去使用");
            holder.tv_to_use.setTextColor(context.getResources().getColor(R.color.common_black));
            holder.tv_to_use.setBackgroundResource(R.drawable.bg_accopunt_coupon);
            //点击去使用跳转页面
            holder.tv_to_use.setOnClickListener(v -> {
                // Scope "1" opens doctor search, "2" opens the discounted goods list, and any
                // other value goes to the home screen.
                if (couponPageData.getCoupon_use_scope().equals("1")) {
                    //问诊
                    FindDoctorActivity.start(context);
                } else if (couponPageData.getCoupon_use_scope().equals("2")) {
                    //商城
                    Intent intent = new Intent(context, YHGoodsListActivity.class);
                    // Passes this coupon's id to the goods list under the key "couponId".
                    intent.putExtra("couponId", couponPageData.getId());
                    context.startActivity(intent);
                } else {
                    //平台
                    Intent intent = new Intent(context, HomeActivity.class);
                    // Both boolean extras are set to true for the home screen.
                    intent.putExtra("isTransfer", true);
                    intent.putExtra("showHome", true);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * 条目类型
     */
    public class ViewHolder_SJ {
        /**
         * Child views looked up once per inflated row and reused whenever the row is rebound.
         */
        public TextView tv_title;
        public TextView tv_jiage;
        public TextView tv_end_date;
        public TextView tv_coupon_use_scope_desc;
        public TextView tv_min_use_amount_desc;
        public TextView tv_to_use;

        public LinearLayout ll_item_right;

        public RelativeLayout ll_item_last;
    }
}
