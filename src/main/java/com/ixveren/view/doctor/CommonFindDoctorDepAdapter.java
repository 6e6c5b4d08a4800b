/*
 * Recycler adapter that shows recommended departments. Each row has the department's name and an
 * icon that Glide loads from the item's URL, or a default drawable when there is none. Callers
 * fill arrayList through add, replace, clear and removeItem, and each of these sends its matching
 * change notification. Row clicks go to the single OnItemClickListener set by setOnClickListener,
 * which receives the row's current adapter position.
 */
package com.ixveren.view.doctor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.DepBean;
import com.ixveren.widgets.recyclerview.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonFindDoctorDepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public ArrayList<DepBean.RecommendListBean> arrayList;
	private Activity mContext;
	private LayoutInflater inflater;
	private RecyclerView mRecyclerView;

    private OnItemClickListener mListener;
	private int selectedPosition = 0;

    public CommonFindDoctorDepAdapter( Activity mContext,RecyclerView mRecyclerView) {
		this.mContext = mContext;
		this.mRecyclerView = mRecyclerView;
		this.inflater = LayoutInflater.from(mContext);
		this.arrayList = new ArrayList<>();
	}

	/**
	 * Position may range from 0 to the size. After the one-row insert, every later row is rebound;
	 * for example, with 5 items and an insert at 2, rows 3 to 5 change, a count of 6-2-1=3.
	 */
	public void add(DepBean.RecommendListBean mObjects, int position) {
		arrayList.add(position, mObjects);
		notifyItemRangeInserted(position, 1);
		notifyItemRangeChanged(position + 1, getItemCount() - position - 1);
	}

	public void add(DepBean.RecommendListBean object) {
		arrayList.add(object);
		notifyDataSetChanged();
	}

	public void add(List<DepBean.RecommendListBean> items) {
		if (!ToolsUtils.isEmptyList(items)){
			arrayList.addAll(items);
			notifyDataSetChanged();
		}
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * An empty argument changes nothing, so replace cannot empty the list; clear does that.
	 */
	public void replace(List<DepBean.RecommendListBean> items) {
		if (!ToolsUtils.isEmptyList(items)){
			arrayList.clear();
			arrayList.addAll(items);
			notifyDataSetChanged();
		}
	}
	public void clear() {
		if (!ToolsUtils.isEmptyList(arrayList)) {
			arrayList.clear();
			notifyDataSetChanged();
		}

	}

    /**
     * Position must be within the list; on an empty list the call does nothing.
     */
    public void removeItem(int position) {
		if (!ToolsUtils.isEmptyList(arrayList)) {
			arrayList.remove(position);
			notifyItemRemoved(position);
		}
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext)
				.inflate(R.layout.item_common_text, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder myHolder = (ViewHolder) holder;
		myHolder.tvText.setText(arrayList.get(position).getSubName());
		if (!TextUtils.isEmpty(arrayList.get(position).getUrl())) {
			Glide.with(mContext).load(arrayList.get(position).getUrl()).into(myHolder.ivDepIcon);

		}else {
			Glide.with(mContext).load(R.drawable.dep_default).into(myHolder.ivDepIcon);
		}

		myHolder.itemView.setOnClickListener(v -> {
            // The position is looked up at click time rather than taken from position, since
            // removeItem shifts later rows without rebinding them.
            int adapterPosition = RecyclerViewUtils.getAdapterPosition(mRecyclerView, myHolder);
            if (mListener != null) {
                mListener.onItemClick(adapterPosition);
            }
        });
	}

	@Override
	public int getItemCount() {
		return ToolsUtils.isEmptyList(arrayList) ? 0 : arrayList.size();
	}

    public void setOnClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.text)
		TextView tvText;
		@BindView(R.id.iv_dep_icon)
		ImageView ivDepIcon;

		public ViewHolder(View itemView) {
			super(itemView);
			// A binding failure is only printed, which leaves tvText and ivDepIcon unset.
			try {
				ButterKnife.bind(this, itemView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
