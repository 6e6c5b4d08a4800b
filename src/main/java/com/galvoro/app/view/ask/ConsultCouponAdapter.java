/*
 * Lists the coupons for an order with a select icon on each row, and keeps a running count and sum
 * of the selected balances as the user toggles them. getView binds each icon from the coupon's
 * isCouponSelect flag and sends taps on it to initView. initView changes the flags and totals,
 * then refreshes the list. Coupons whose canSuperposition is "0" are handled as ones that cannot
 * be combined with others.
 */
package com.galvoro.app.view.ask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvoro.app.R;
import com.galvoro.app.entity.NewOrderPayInfo4Json;

import java.util.List;

public class ConsultCouponAdapter extends BaseAdapter{

    private Context context;
    private List<NewOrderPayInfo4Json.Coupon> mData;
    /**
     * Holder of the row bound most recently. initView sets its icon, and the notifyDataSetChanged
     * that follows redraws every row from the flags.
     */
    ViewHolder_SJ holder = null;
    /**
     * Count and balance sum of the selected coupons; only initView changes them, in step with
     * isCouponSelect.
     */
    int selectCouponSizeNum = 0;
    double selectCouponSum =0;
    private LayoutInflater mInflater;
    private double orderPrice;
    private int selectItem = -1;

    public ConsultCouponAdapter(Context context, List<NewOrderPayInfo4Json.Coupon> mData,double orderPrice) {
            this.context = context;
            this.mData = mData;
            mInflater = LayoutInflater.from(context);
            this.orderPrice = orderPrice;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are reused. A new holder is made and stored as the tag only when
            // convertView is null.
            if (convertView == null) {
                holder = new ViewHolder_SJ();
                convertView = mInflater.inflate(R.layout.new_list_item_coupon_content, null);
                holder.ll_item_right = (LinearLayout) convertView.findViewById(R.id.ll_item_right);
                holder.tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
                holder.tv_end_date = (TextView) convertView.findViewById(R.id.tv_end_date);
                holder.iv_coupon_select = (ImageView) convertView.findViewById(R.id.iv_coupon_select);
                holder.tv_min_use_amount_desc = (TextView) convertView.findViewById(R.id.tv_min_use_amount_desc);
                holder.tv_coupon_use_scope_desc = (TextView) convertView.findViewById(R.id.tv_coupon_use_scope_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_SJ) convertView.getTag();
            }

            NewOrderPayInfo4Json.Coupon coupon = mData.get(position);
            holder.tv_jiage.setText("¥"+coupon.balance);
            holder.tv_end_date.setText(coupon.addDate+"至"+coupon.endDate);
            holder.tv_min_use_amount_desc.setText(coupon.conditionsOfUse);
            holder.tv_coupon_use_scope_desc.setText(coupon.couponUseScope);
            // The icon is set from the flag on every bind, which keeps reused rows correct.
            if(coupon.isCouponSelect){
                holder.iv_coupon_select.setImageResource(R.drawable.icon_select);
            }else{
                holder.iv_coupon_select.setImageResource(R.drawable.icon_no_select);
            }

            holder.iv_coupon_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per bind, so a tap toggles the coupon this row shows
                    // now.
                    initView(position);
                }
            });

            return convertView;
        }
    /**
     * Deselecting a coupon takes back its count and balance. Selecting is refused with a toast
     * while any selected coupon's canSuperposition contains "0". Otherwise the coupon is added,
     * and if it is itself "0" every selected coupon marked "1" is dropped. Example: with A (10,
     * "1") and B (5, "1") selected, the totals are 2 and 15. Selecting C (20, "0") first gives 3
     * and 35, then dropping A and B leaves 1 and 20.
     */
    public void initView(int position) {
        if(mData.get(position).isCouponSelect){
            holder.iv_coupon_select.setImageResource(R.drawable.icon_no_select);
            selectCouponSizeNum-=1;
            selectCouponSum-=mData.get(position).balance;
            mData.get(position).isCouponSelect = false;
            notifyDataSetChanged();
        }else{
            for (int i=0;i<mData.size();i++){
                if(mData.get(i).isCouponSelect){
                    // contains is used here, so any value that includes "0" blocks a new selection
                    // while such a coupon is selected.
                    if(mData.get(i).canSuperposition.contains("0")){
                        Toast.makeText(context,"已有不可叠加优惠券",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            holder.iv_coupon_select.setImageResource(R.drawable.icon_select);
            mData.get(position).isCouponSelect = true;
            selectCouponSizeNum+=1;
            selectCouponSum+=mData.get(position).balance;
            // Only an exact "0" on the new coupon shows the toast and drops the others marked
            // exactly "1"; the new coupon itself stays selected.
            if(mData.get(position).isCouponSelect){
                if("0".equals(mData.get(position).canSuperposition)){
                    Toast.makeText(context,"该优惠券不可与其他优惠券叠加使用",Toast.LENGTH_SHORT).show();
                    for (int j=0;j<mData.size();j++){
                        if(mData.get(j).isCouponSelect && "1".equals(mData.get(j).canSuperposition)){
                            selectCouponSizeNum-=1;
                            selectCouponSum-=mData.get(j).balance;
                            mData.get(j).isCouponSelect = false;
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }


    public class ViewHolder_SJ {
        public TextView tv_min_use_amount_desc, tv_jiage, tv_end_date, tv_coupon_use_scope_desc;
        public LinearLayout ll_item_right;
        public ImageView iv_coupon_select;
    }
}
