/*
 * Shows a list of brand entries in a RecyclerView, each item with an image and a tag name.
 * onCreateViewHolder inflates the item layout and the ViewHolder binds its views through
 * ButterKnife. onBindViewHolder fills them from the list entry at that position and passes taps to
 * the listener given to setOnItemClickListener.
 */
package com.ixveren.view.mall.home;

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
import com.ixveren.bean.HealthyMallHomeBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class BrandGridPagerAdapter extends RecyclerView.Adapter<BrandGridPagerAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference, not copied: binding and getItemCount read the caller's list directly, so
     * changes to it show after a notify call.
     */
    private List<HealthyMallHomeBean.BrandListBean> mList;
    private OnItemClickListener mListener;


    public BrandGridPagerAdapter(Context context, List<HealthyMallHomeBean.BrandListBean> list) {
        super();
        mContext = context;
        mList = list;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_healthy_mall_brand, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // An empty image URL falls back to a local placeholder drawable loaded with load;
        // otherwise the URL goes through loadCorner.
        if (ToolsUtils.isEmpty(mList.get(position).getAttaUrl())) {
            GlideImageLoader.load(mContext, R.drawable.shopping_mall_fault, holder.ivUrl);
        } else {
            GlideImageLoader.loadCorner(mContext, mList.get(position).getAttaUrl(), holder.ivUrl);
        }
        holder.tvName.setText(mList.get(position).getTagName());
        // The listener field is read at tap time, so a listener set after binding still gets taps;
        // the position reported is the one captured when this row was bound.
        holder.itemView.setOnClickListener(v -> {
            OnItemClickListener listener = mListener;
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_url)
        ImageView ivUrl;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvName and ivUrl through the generated binding class, so both exist once the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
