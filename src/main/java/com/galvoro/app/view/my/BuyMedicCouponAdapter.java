/*
 * Lists medicine-order coupons and lets the user tick them. Each coupon's isSelect flag holds the
 * selection, alongside a running count and a running sum of the selected balances. Rows are drawn
 * active or greyed out according to the isAvailable flag given at construction, and that flag also
 * shows or hides the shared confirm button. A tap on an unticked coupon must pass a stacking check
 * and a scope-overlap check before it is ticked, and picking a non-stackable coupon clears
 * stackable ones. Every change ends with notifyDataSetChanged, so all rows redraw from the flags.
 */
package com.galvoro.app.view.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvoro.app.R;
import com.galvoro.app.view.buymedicine.NewMedicineOrderDetails4Json;
import com.ytx.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 购药优惠券 适配器
 */
public class BuyMedicCouponAdapter extends BaseAdapter {

    private Context context;
    private List<NewMedicineOrderDetails4Json.AvailableCouponList> mData;
    private LayoutInflater mInflater;
    ViewHolder_SJ holder = null;
    private boolean isAvailable;
    private double orderPrice;
    Button btn_sure;
    /**
     * Count and sum of the ticked coupons; each tick or untick in the click handler adjusts both
     * along with the isSelect flag, so all three must change together.
     */
    int selectCouponSizeNum = 0;
    double selectCouponSum = 0;

    public BuyMedicCouponAdapter(Context context, List<NewMedicineOrderDetails4Json.AvailableCouponList> mData, boolean isAvailable, double orderPrice,
                                 Button btn_sure) {
        this.context = context;
        this.mData = mData;
        mInflater = LayoutInflater.from(context);
        this.isAvailable = isAvailable;
        this.orderPrice = orderPrice;
        this.btn_sure = btn_sure;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    private int selectItem = -1;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder_SJ();
            view = mInflater.inflate(R.layout.new_list_item_coupon_content, null);
            holder.ll_item_right = (LinearLayout) view.findViewById(R.id.ll_item_right);
            holder.ll_item_last = (LinearLayout) view.findViewById(R.id.ll_item_last);
            holder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            holder.tv_jiage = (TextView) view.findViewById(R.id.tv_jiage);
            holder.tv_end_date = (TextView) view.findViewById(R.id.tv_end_date);
            holder.iv_coupon_select = (ImageView) view.findViewById(R.id.iv_coupon_select);
            holder.tv_min_use_amount_desc = (TextView) view.findViewById(R.id.tv_min_use_amount_desc);
            holder.tv_coupon_use_scope_desc = (TextView) view.findViewById(R.id.tv_coupon_use_scope_desc);
            holder.tv_disablereason = (TextView) view.findViewById(R.id.tv_disablereason);
            view.setTag(holder);
        } else {
            holder = (ViewHolder_SJ) view.getTag();
        }

        final NewMedicineOrderDetails4Json.AvailableCouponList couponInfo = mData.get(i);
        // Coupon type "P" shows a fixed free-shipping label in place of the balance.
        if (couponInfo.couponType.equals("P")) {
            holder.tv_jiage.setText("包邮券");
        } else {
            holder.tv_jiage.setText("¥" + couponInfo.balance);
        }
        // All text fields come straight from the coupon; the date line joins the start and end
        // dates with 至.
        holder.tv_min_use_amount_desc.setText(couponInfo.min_use_amount_desc);
        holder.tv_end_date.setText(couponInfo.add_date + "至" + couponInfo.end_date);
        holder.tv_coupon_use_scope_desc.setText(couponInfo.coupon_use_scope_desc);
        holder.tv_disablereason.setText(couponInfo.disableReason);
        if (couponInfo.isSelect) {
            holder.iv_coupon_select.setImageResource(R.drawable.icon_select);
        } else {
            holder.iv_coupon_select.setImageResource(R.drawable.icon_no_select);
        }
        if (!isAvailable) {
            holder.ll_item_right.setBackgroundResource(R.drawable.item_coupon_adapter_gray);
            holder.tv_jiage.setTextColor(context.getResources().getColor(R.color.gray));
            holder.iv_coupon_select.setVisibility(View.GONE);
            // The confirm button is shared by every row, so each drawn row sets its visibility
            // again from the same flag.
            btn_sure.setVisibility(View.GONE);
        } else {
            holder.ll_item_right.setBackgroundResource(R.drawable.item_coupon_adapter);
            holder.tv_jiage.setTextColor(context.getResources().getColor(R.color.red));
            holder.iv_coupon_select.setVisibility(View.VISIBLE);
            btn_sure.setVisibility(View.VISIBLE);
        }

        holder.ll_all.setOnClickListener(v -> {
            // Unticking always succeeds and subtracts this coupon's balance, parsed as a double,
            // from the running sum.
            if (mData.get(i).isSelect) {
                holder.iv_coupon_select.setImageResource(R.drawable.icon_no_select);
                selectCouponSizeNum--;
                selectCouponSum -= Double.parseDouble(mData.get(i).balance);
                mData.get(i).isSelect = false;
                notifyDataSetChanged();
            } else {
                //点击没选中的才会执行 （input：所有）先校验是否可以叠加
                for (int ii = 0; ii < mData.size(); ii++) {
                    // Any ticked coupon whose canSuperPosition contains "0" blocks every further
                    // tick.
                    if (mData.get(ii).isSelect && mData.get(ii).canSuperPosition.contains("0")) {
                        ToastUtil.showMessage("已有不可叠加优惠券", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                //校验优惠券使用范围有没有重复的
                if (!"-1".equals(couponInfo.clMedicineType)) {
                    String[] clMedicineTypeArray = couponInfo.clMedicineType.split(",");
                    for (int y = 0; y < mData.size(); y++) {
                        if (mData.get(y).isSelect && !couponInfo.clMedicineType.equals(mData.get(y).clMedicineType)) {
                            String[] others = mData.get(y).clMedicineType.split(",");
                            if (!Arrays.equals(clMedicineTypeArray, others)) {
                                //两张券的使用范围有交集则不能同时选
                                String[] me = clMedicineTypeArray;
                                String[] you = others;
                                for (String m : me) {
                                    for (String y1 : you) {
                                        if (m.equals(y1)) {
                                            ToastUtil.showMessage("优惠券使用范围重复");
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Both checks have passed, so the coupon is ticked and its balance is added to the
                // running sum.
                holder.iv_coupon_select.setImageResource(R.drawable.icon_select);
                selectCouponSizeNum++;
                selectCouponSum += Double.parseDouble(mData.get(i).balance);
                mData.get(i).isSelect = true;
                //不可叠加：根据不可叠加与否，把选中的优惠券(包括本次刚刚选的)进行状态重置
                if (mData.get(i).isSelect && "0".equals(mData.get(i).canSuperPosition)) {
                    ToastUtil.showMessage("该优惠券不可与其他优惠券叠加使用", Toast.LENGTH_SHORT);
                    for (int y = 0; y < mData.size(); y++) {
                        if (mData.get(y).isSelect && "1".equals(mData.get(y).canSuperPosition)) {
                            selectCouponSizeNum--;
                            selectCouponSum -= Double.parseDouble(mData.get(y).balance);
                            mData.get(y).isSelect = false;
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }


    /**
     * Holds a row's views so a recycled row skips the findViewById lookups; it is stored as the
     * row view's tag.
     */
    public class ViewHolder_SJ {
        public LinearLayout ll_item_right;
        public LinearLayout ll_item_last;
        public TextView tv_jiage;
        public TextView tv_end_date;
        public LinearLayout ll_all;
        public ImageView iv_coupon_select;
        public TextView tv_min_use_amount_desc;
        public TextView tv_coupon_use_scope_desc;
        public TextView tv_disablereason;
    }
}
