/*
 * Shows a list of check items in a RecyclerView, one row per item. Each row has the item's name
 * and, only when the item's abnormal count is positive, a label with that count.
 * onCreateViewHolder inflates the row, and its ViewHolder binds the row's views. onBindViewHolder
 * fills those views from the shared list by position. A click on a row calls the optional listener
 * set through setOnItemClickLitener, passing the row view, the whole list and the row's current
 * position.
 */
package com.ixveren.view.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.HealthBindLiBean;

import java.util.List;

public class HealthFileDcsAdapter extends RecyclerView.Adapter<HealthFileDcsAdapter.ViewHolder> {

    /**
     * The constructor's list is kept by reference, so getItemCount and binding read whatever it
     * holds now, and changes to it need a notify call before they show.
     */
    private List<HealthBindLiBean.DossiersBean.HealthFileDcsBean> mList;
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;
    public interface OnItemClickLitener {
        void onItemClick(View view, List<HealthBindLiBean.DossiersBean.HealthFileDcsBean> mList, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public HealthFileDcsAdapter(Context context, List<HealthBindLiBean.DossiersBean.HealthFileDcsBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public HealthFileDcsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params come from it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_health_bingli_child, parent, false));
    }

    @Override
    public void onBindViewHolder(final HealthFileDcsAdapter.ViewHolder holder, final int position) {
        holder.tvCheckName.setText(mList.get(position).getDcName());
        // The count arrives as text. For example "3" shows the label as 3 followed by the fixed
        // suffix, while "0", a negative value or a value ToolsUtils.isEmpty rejects hides it.
        if (!ToolsUtils.isEmpty(mList.get(position).getAbnormalNum())) {
            int number = Integer.valueOf(mList.get(position).getAbnormalNum());
            if (number > 0) {
                holder.tvCheckError.setVisibility(View.VISIBLE);
                holder.tvCheckError.setText(mList.get(position).getAbnormalNum() + "项异常");
            } else {
                // Both else branches set GONE explicitly because holders are recycled. A row
                // reused from an item with a positive count would otherwise keep its old visible
                // label.
                holder.tvCheckError.setVisibility(View.GONE);
            }
        } else {
            holder.tvCheckError.setVisibility(View.GONE);
        }


        // 点击时如果设置了回调，则通知回调
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the click happens, so a listener set after this row was
            // bound still receives the click.
            OnItemClickLitener listener = this.mOnItemClickLitener;
            // The position is read at click time, not taken from the bound position, because items
            // may have moved since binding. NO_POSITION, as during a removal, skips the callback.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, mList, pos);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_dot)
        TextView tvDot;
        @BindView(R.id.tv_check_name)
        TextView tvCheckName;
        @BindView(R.id.tv_check_error)
        TextView tvCheckError;
        @BindView(R.id.iv_point)
        ImageView ivPoint;

        public ViewHolder(View view) {
            super(view);
            // Until this call fills the annotated fields, they are null, so onBindViewHolder
            // relies on it having run in the constructor.
            ButterKnife.bind(this, view);


        }
    }
}
