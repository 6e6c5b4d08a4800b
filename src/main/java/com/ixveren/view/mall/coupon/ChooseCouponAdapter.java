/*
 * Draws coupon rows for ChooseCouponActivity and applies the tick rules when a row is tapped. Its
 * data list is the activity's listBeans, shared by reference, so each tick written to a bean's
 * isSelect is what the activity later reads on confirm. isAvailable, set by the activity before
 * each refresh, picks the coloured or greyed style and shows or hides the tick icon and the shared
 * confirm button. Taps first check the stacking flags and then check overlap of the
 * comma-separated scope lists. Only after both pass does the row become ticked, followed by a full
 * redraw.
 */
package com.ixveren.view.mall.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.ixveren.bean.ChooseCouponListBean;
import com.ytx.ToastUtil;

import java.util.Arrays;
import java.util.List;

public class ChooseCouponAdapter extends BaseAdapter {
    /**
     * One holder field is reused and reassigned on every getView, not kept per row.
     */
    ViewHolder_SJ holder = null;
    private Context context;
    private List<ChooseCouponListBean.ValidListBean> mData;
    private LayoutInflater mInflater;
    private Button btn_sure;
    private boolean isAvailable;
    /**
     * These two fields keep a running count and total of the balances of the ticked coupons,
     * changed on each tick and untick.
     */
    private int selectCouponSizeNum = 0;
    private double selectCouponSum = 0;
    private int selectItem = -1;

    /**
     * data is not copied; the activity's later clear/addAll calls change what this adapter shows.
     */
    public ChooseCouponAdapter(Context context, List<ChooseCouponListBean.ValidListBean> data, Button btn_sure) {
        this.context = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
        this.btn_sure = btn_sure;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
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
        // New rows inflate the layout and cache their child views in a holder tag; recycled rows
        // take the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder_SJ();
            convertView = mInflater.inflate(R.layout.new_list_item_coupon_content, null);
            holder.ll_item_right = (LinearLayout) convertView.findViewById(R.id.ll_item_right);
            holder.ll_item_last = (LinearLayout) convertView.findViewById(R.id.ll_item_last);
            holder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
            holder.tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
            holder.tv_end_date = (TextView) convertView.findViewById(R.id.tv_end_date);
            holder.iv_coupon_select = (ImageView) convertView.findViewById(R.id.iv_coupon_select);
            holder.tv_min_use_amount_desc = (TextView) convertView.findViewById(R.id.tv_min_use_amount_desc);
            holder.tv_coupon_use_scope_desc = (TextView) convertView.findViewById(R.id.tv_coupon_use_scope_desc);
            holder.tv_disablereason = (TextView) convertView.findViewById(R.id.tv_disablereason);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_SJ) convertView.getTag();
        }
        final ChooseCouponListBean.ValidListBean entity = mData.get(position);

        // Type "P" shows a fixed label in place of an amount; every other type shows its balance
        // after a currency sign.
        if (entity.getCouponType().equals("P")) {
            holder.tv_jiage.setText("包邮券");
        } else {
            holder.tv_jiage.setText("¥" + entity.getBalance());
        }

        holder.tv_min_use_amount_desc.setText(entity.getMin_use_amount_desc());
        holder.tv_end_date.setText(entity.getAdd_date() + "至" + entity.getEnd_date());
        holder.tv_coupon_use_scope_desc.setText(entity.getCoupon_use_scope_desc());
        holder.tv_disablereason.setText(entity.getDisableReason());
        // The icon is set from isSelect on every bind, so a recycled row never keeps the tick of a
        // coupon it showed before.
        if (entity.isSelect) {
            holder.iv_coupon_select.setImageResource(R.drawable.icon_select);
        } else {
            holder.iv_coupon_select.setImageResource(R.drawable.icon_no_select);
        }
        // Every row bind also sets the shared confirm button, so the last row drawn decides
        // whether it shows.
        if (!isAvailable) {
            holder.ll_item_right.setBackgroundResource(R.drawable.item_coupon_adapter_gray);
            holder.tv_jiage.setTextColor(context.getResources().getColor(R.color.gray));
            holder.iv_coupon_select.setVisibility(View.GONE);
            btn_sure.setVisibility(View.GONE);
        } else {
            holder.ll_item_right.setBackgroundResource(R.drawable.item_coupon_adapter);
            holder.tv_jiage.setTextColor(context.getResources().getColor(R.color.red));
            holder.iv_coupon_select.setVisibility(View.VISIBLE);
            btn_sure.setVisibility(View.VISIBLE);
        }
        // Unticking always succeeds. Ticking is refused with a toast when a non-stacking coupon is
        // already ticked or when the scopes overlap.
        holder.ll_all.setOnClickListener(v -> {
            if (mData.get(position).isSelect) {
                holder.iv_coupon_select.setImageResource(R.drawable.icon_no_select);
                selectCouponSizeNum--;
                selectCouponSum -= Double.parseDouble(mData.get(position).getBalance());
                mData.get(position).isSelect = false;
                notifyDataSetChanged();
            } else {
                //已有不可叠加券
                for (int i = 0; i < mData.size(); i++) {
                    // Any ticked coupon whose stacking flag contains "0" blocks every new tick
                    // until it is unticked.
                    if (mData.get(i).isSelect && mData.get(i).getCanSuperPosition().contains("0")) {
                        ToastUtil.showMessage("已有不可叠加优惠券");
                        return;
                    }
                }
                //检查与已选优惠券的使用范围是否重复
                if (!"-1".equals(entity.getClMedicineType())) {
                    // A scope of "-1" skips the overlap test. Otherwise the scope is split on
                    // commas.
                    String str1[] = entity.getClMedicineType().split(",");

                    for (int i = 0; i < mData.size(); i++) {
                        // Only coupons that are already ticked are compared against the one being
                        // tapped.
                        if (mData.get(i).isSelect) {
                            // Identical scope strings, or lists equal in order, count as no
                            // conflict.
                            if (entity.getClMedicineType().equals(mData.get(i).getClMedicineType())) {//类型相同
                                continue;
                            }
                            // Any shared element counts as overlap. For example, "1,2" against
                            // "2,3" shares "2", so the toast shows and nothing is ticked; "1,2"
                            // against "3" passes.
                            String str2[] = mData.get(i).getClMedicineType().split(",");
                            // Arrays.equals is order-sensitive, so "1,2" and "2,1" are not skipped
                            // here and fail on their shared elements below.
                            if (Arrays.equals(str1, str2)){//数组元素相同
                                continue;
                            }
                            // The nested loops compare each element of one scope list against each
                            // element of the other.
                            for (String s1 : str1) {
                                for (String s2 : str2) {
                                    if (s1.equals(s2)) {
                                        ToastUtil.showMessage("优惠券使用范围重复");
                                        return;
                                    }
                                }
                            }

                        }
                    }
                }
                // Every rule has passed, so the coupon is ticked and counted.
                holder.iv_coupon_select.setImageResource(R.drawable.icon_select);
                selectCouponSizeNum++;
                selectCouponSum += Double.parseDouble(mData.get(position).getBalance());
                mData.get(position).isSelect = true;
                //叠加使用优惠券
                if (mData.get(position).isSelect && "0".equals(mData.get(position).getCanSuperPosition())) {
                    // A coupon flagged exactly "0" that has just been ticked unticks every other
                    // ticked coupon flagged "1". Other "0" coupons cannot be ticked at this point
                    // because of the earlier check, so it ends up alone.
                    ToastUtil.showMessage("该优惠券不可与其他优惠券叠加使用");
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).isSelect && "1".equals(mData.get(i).getCanSuperPosition())) {
                            selectCouponSizeNum--;
                            selectCouponSum -= Double.parseDouble(mData.get(i).getBalance());
                            mData.get(i).isSelect = false;
                        }
                    }
                }
                // A full redraw refreshes icons on every row, including rows unticked in the loop
                // above.
                notifyDataSetChanged();
            }

        });

        return convertView;
    }

    public class ViewHolder_SJ {
        public LinearLayout ll_item_right;
        public LinearLayout ll_item_last;
        public LinearLayout ll_all;
        public TextView tv_jiage;
        public TextView tv_min_use_amount_desc;
        public TextView tv_end_date;
        public TextView tv_coupon_use_scope_desc;
        public TextView tv_disablereason;
        public ImageView iv_coupon_select;//点中优惠券图片
    }

}
