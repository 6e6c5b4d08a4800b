/*
 * Shows coupons from CouponInfo4Json as cards, greys out expired ones and gives valid ones a "去使用"
 * button that opens a screen chosen by use scope. Rows follow the ViewHolder pattern: a new row is
 * inflated once and its children are cached in the tag, so recycled rows are only rebound. Unlike
 * the long-based coupon adapter, its dates are already strings and are shown and compared as they
 * arrive.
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

import com.galvoro.app.R;
import com.galvoro.app.entity.CouponInfo4Json;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.doctor.FindDoctorActivity;
import com.ixveren.view.mall.HealthyMallMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 适配器
 */
public class CouponAdapter extends BaseAdapter {
    /**
     * Used to read colours and to start activities from the button.
     */
    private Context context;
    private List<CouponInfo4Json.CouponPageData> mData;
    private LayoutInflater mInflater;

    public CouponAdapter(Context context, List<CouponInfo4Json.CouponPageData> mData) {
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
     * Reassigned on every getView call; each row's own holder lives in its tag.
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
        CouponInfo4Json.CouponPageData couponPageData = mData.get(position);
        // The type picks the unit: a balance of 10 with type "Y" shows "10元", and with "C" shows
        // "10折"; any other type leaves tv_jiage as it was.
        if(couponPageData.type.equals("Y")){
            holder.tv_jiage.setText(couponPageData.balance+"元");
        }else if(couponPageData.type.equals("C")){
            holder.tv_jiage.setText(couponPageData.balance+"折");
        }

        // Both dates are joined with 至 exactly as received.
        holder.tv_end_date.setText(couponPageData.add_date + "至" + couponPageData.end_date);

        holder.tv_coupon_use_scope_desc.setText(couponPageData.coupon_use_scope_desc);

        holder.tv_min_use_amount_desc.setText(couponPageData.min_use_amount_desc);

        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sFormat.format(new Date());
        // The raw end_date string is compared directly against today's yyyy-MM-dd string.
        String str1 = couponPageData.end_date;
        // A positive result means today sorts after the end date, so the coupon is expired; equal
        // strings give 0, so the end day itself still counts as valid.
        if (date.compareTo(str1) > 0) {
            // Every style property is set in both branches, so a recycled row never keeps the look
            // of the coupon it showed before.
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
            holder.ll_item_right.setBackgroundResource(R.drawable.coupon_can_use);
            // Valid coupons restore the green and black colours that an expired coupon may have
            // left on this row.
            holder.tv_jiage.setTextColor(context.getResources().getColor(R.color.color_61b865));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.gray_3));
            holder.tv_min_use_amount_desc.setTextColor(context.getResources().getColor(R.color.color_61b865));
            holder.tv_coupon_use_scope_desc.setTextColor(context.getResources().getColor(R.color.common_black));
            holder.tv_end_date.setTextColor(context.getResources().getColor(R.color.common_black));
            holder.tv_to_use.setText("去使用");
            holder.tv_to_use.setTextColor(context.getResources().getColor(R.color.common_black));
            holder.tv_to_use.setBackgroundResource(R.drawable.bg_accopunt_coupon);

            // The lambda captures this position's couponPageData, not the shared holder field.
            holder.tv_to_use.setOnClickListener(v -> {
                // Scope "1" opens doctor search, "2" opens the mall main screen with no extras,
                // and any other value goes home.
                if (couponPageData.coupon_use_scope.equals("1")) {
                    FindDoctorActivity.start(context);
                } else if (couponPageData.coupon_use_scope.equals("2")) {
                    Intent intent = new Intent(context, HealthyMallMainActivity.class);
                    context.startActivity(intent);
                } else {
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
