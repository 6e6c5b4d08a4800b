/*
 * RecyclerView adapter that binds each CouponRecommendBean to a row of amount, description,
 * minimum-use amount and end date, and reports the tapped row's position to an optional listener.
 * Rows are inflated with the Context passed to the constructor rather than the parent's. The list
 * is kept by reference, so changes to it show only after a notify call.
 */
package com.ixveren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsanix.app.util.DateUtil;
import com.galvoro.app.R;
import com.ixveren.bean.CouponRecommendBean;

import java.util.List;

/**
 * 推荐优惠券弹窗中的优惠券列表，点一行即去使用
 */
public class CouponRecommendAdapter extends RecyclerView.Adapter<CouponRecommendAdapter.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<CouponRecommendBean> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public CouponRecommendAdapter(Context context, List<CouponRecommendBean> list) {
        this.context = context;
        this.mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CouponRecommendBean bean = mList.get(position);
        holder.tvAmount.setText(bean.getCouponAmount());
        holder.tvDesc.setText(bean.getCouponDesc());
        holder.tvMinUse.setText(bean.getMinUseAmount());
        // The end date goes through DateUtil.long2YMD1 and is prefixed with the text meaning
        // "valid until".
        holder.tvEndDate.setText("有效期至" + DateUtil.long2YMD1(bean.getEnd_date()));
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                // Position is read from the holder at click time because the one bound here can
                // change after inserts or removals.
                mOnItemClickLitener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder so each bind only sets text and does not search the view tree.
         */
        final TextView tvAmount, tvDesc, tvMinUse, tvEndDate;

        ViewHolder(View view) {
            super(view);
            tvAmount = view.findViewById(R.id.tv_coupon_amount);
            tvDesc = view.findViewById(R.id.tv_coupon_desc);
            tvMinUse = view.findViewById(R.id.tv_min_use_amount);
            tvEndDate = view.findViewById(R.id.tv_end_date);
        }
    }
}
