/*
 * Lists first-level categories in a RecyclerView. The row whose position equals selectItem gets a
 * white background and green text. A tap passes the row's current adapter position to an optional
 * listener. The adapter never changes selectItem itself; the caller sets it with setSelectItem and
 * then refreshes the rows.
 */
package com.ixveren.view.mall.classify;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.ixveren.bean.MedicAllTypeBean;

import java.util.List;

/**
 * @Description: 药城 商品分类 展示左侧(一级分类) 适配器, 选中项白底绿字
 */
public class HealthyMallClassifyLeftAdapter extends RecyclerView.Adapter<HealthyMallClassifyLeftAdapter.MyLeftViewHolder> {

    private Context mContext;
    private List<MedicAllTypeBean> mDataBeanList;
    private OnItemClickListener mListener;
    /**
     * Starts at 0, so the first category is highlighted until the caller picks another.
     */
    private int selectItem = 0;

    public HealthyMallClassifyLeftAdapter(Context context, List<MedicAllTypeBean> list) {
        mContext = context;
        mDataBeanList = list;
    }

    /**
     * Only stores the position; rows keep their old colors until the caller notifies the adapter.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public MyLeftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mall_classify_left, parent, false);
        return new MyLeftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyLeftViewHolder holder, int position) {
        holder.tvTypeName.setText(mDataBeanList.get(position).getTypeName());
        // Both branches set both background and text color, so a recycled row never keeps an old
        // highlight.
        if (position == selectItem) {
            holder.tvTypeName.setBackgroundColor(Color.WHITE);
            holder.tvTypeName.setTextColor(mContext.getResources().getColor(R.color.color_57b65b));
        } else {
            holder.tvTypeName.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.tvTypeName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                // The position is read when the tap happens, so a row that has moved reports where
                // it is now. RecyclerView returns NO_POSITION (-1) if the item was removed.
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so nothing is drawn.
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    class MyLeftViewHolder extends RecyclerView.ViewHolder {

        TextView tvTypeName;

        public MyLeftViewHolder(View itemView) {
            super(itemView);
            tvTypeName = itemView.findViewById(R.id.tv_type_name);
        }
    }
}
