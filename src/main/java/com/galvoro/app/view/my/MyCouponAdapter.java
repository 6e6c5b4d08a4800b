/*
 * Binds each coupon to a row showing its amount, validity span, usage scope and minimum-amount
 * text, and styles the row as expired or active. Rows are reused through a ViewHolder_SJ stored as
 * the view's tag. The holder also keeps the text colours the layout gave the two description
 * views, so a recycled row greyed out for an expired coupon can be restored when it shows an
 * active one. Expiry is decided on each call by comparing today's date as text with the coupon's
 * end_date.
 */
package com.galvoro.app.view.my;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.CouponInfo4Json;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 优惠券
 */
public class MyCouponAdapter extends BaseAdapter {
    private List<CouponInfo4Json.CouponPageData> mData;
    private LayoutInflater mInflater;
    ViewHolder_SJ holder = null;
    private int selectItem = -1;
    private Context context;

    public MyCouponAdapter(Context context, List<CouponInfo4Json.CouponPageData> data) {
        this.context = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder_SJ();
            convertView = mInflater.inflate(R.layout.list_item_account_coupon_content, null);

            holder.ll_item_right = (LinearLayout) convertView.findViewById(R.id.ll_item_right);
            holder.ll_item_last = (LinearLayout) convertView.findViewById(R.id.ll_item_last);
            holder.tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
            holder.tv_end_date = (TextView) convertView.findViewById(R.id.tv_end_date);
            holder.tv_coupon_use_scope_desc = (TextView) convertView.findViewById(R.id.tv_coupon_use_scope_desc);
            holder.tv_min_use_amount_desc = (TextView) convertView.findViewById(R.id.tv_min_use_amount_desc);
            // Captured once, when the row is first inflated and still has the layout's colours,
            // before any expired styling can change them.
            holder.scope_desc_colors = holder.tv_coupon_use_scope_desc.getTextColors();
            holder.min_use_amount_desc_colors = holder.tv_min_use_amount_desc.getTextColors();

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder_SJ) convertView.getTag();
        }
        CouponInfo4Json.CouponPageData couponPageData = mData.get(position);
        // The price gets a currency sign, and the validity line joins add_date and end_date with a
        // fixed character between them.
        holder.tv_jiage.setText("¥" + couponPageData.balance);
        holder.tv_end_date.setText(couponPageData.add_date + "至" + couponPageData.end_date);
        holder.tv_coupon_use_scope_desc.setText(couponPageData.coupon_use_scope_desc);
        holder.tv_min_use_amount_desc.setText(couponPageData.min_use_amount_desc);
        // Formats today as zero-padded year-month-day, which sorts as text in the same order as
        // the dates, provided end_date uses the same form.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        String date = sd.format(new Date());
        // A coupon counts as expired only when today is later than end_date; on the end day itself
        // compareTo is 0 and the coupon stays active.
        if (date.compareTo(couponPageData.end_date) > 0) {
            // Expired rows switch to grey backgrounds and grey price and description text. The
            // other branch resets each of these, since the view may be reused for an active
            // coupon.
            holder.ll_item_right.setBackgroundResource(R.drawable.item_coupon_adapter_gray);
            holder.ll_item_last.setBackgroundResource(R.drawable.item_coupon_adapter_last_gq);
            holder.tv_jiage.setTextColor(context.getResources().getColor(R.color.gray_3));
            holder.tv_coupon_use_scope_desc.setTextColor(context.getResources().getColor(R.color.gray_3));
            holder.tv_min_use_amount_desc.setTextColor(context.getResources().getColor(R.color.gray_3));
        } else {
            // Active coupons get the normal backgrounds, a red price, and the layout's own scope
            // and minimum-amount text colours back.
            holder.ll_item_right.setBackgroundResource(R.drawable.item_coupon_adapter);
            holder.ll_item_last.setBackgroundResource(R.drawable.item_coupon_adapter_last);
            holder.tv_jiage.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_coupon_use_scope_desc.setTextColor(holder.scope_desc_colors);
            holder.tv_min_use_amount_desc.setTextColor(holder.min_use_amount_desc_colors);
        }

        return convertView;
    }

    public class ViewHolder_SJ {
        public LinearLayout ll_item_right;
        public LinearLayout ll_item_last;
        public TextView tv_coupon_use_scope_desc;
        public TextView tv_end_date;
        public TextView tv_min_use_amount_desc;
        public TextView tv_jiage;
        public ColorStateList scope_desc_colors;
        public ColorStateList min_use_amount_desc_colors;
    }

}
