/*
 * Feeds a grid of subcategories, drawing each one as a single text cell that shows its type name.
 * Items live in the public arrayList. The add, replace, clear and removeItem methods change that
 * list and send the matching change notice to the RecyclerView. A tap on a cell reports its
 * position to the single OnItemClickListener, which DrugsClassifationLayout installs for the
 * activity.
 */
package com.ixveren.view.menzhen.drugs.classication;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.DrugsClassifationBean;
import com.ixveren.widgets.recyclerview.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DrugsClassifationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity                  mContext;
    private RecyclerView              mRecyclerView;
    public  ArrayList<DrugsClassifationBean.ChildrenTypeListBean> arrayList;
    private OnItemClickListener       mListener;

    public DrugsClassifationAdapter(Activity context, RecyclerView recyclerView) {
        this.mContext = context;
        // Kept so that a click can look up the holder's current position in this RecyclerView.
        this.mRecyclerView = recyclerView;
        arrayList = new ArrayList<>();

    }


    public void add(DrugsClassifationBean.ChildrenTypeListBean object, int position) {
        arrayList.add(position, object);
        // After the insert, the items behind it are rebound so their positions refresh. For
        // example, inserting at 2 into 5 items gives 6 and marks positions 3 to 5 as changed
        // (count 6-2-1 = 3).
        notifyItemRangeInserted(position, 1);
        notifyItemRangeChanged(position + 1, getItemCount() - position - 1);
    }

    public void add(DrugsClassifationBean.ChildrenTypeListBean bean) {
        arrayList.add(bean);
        notifyDataSetChanged();
    }

    public void add(List<DrugsClassifationBean.ChildrenTypeListBean> list) {
        // An empty list is ignored, so no change is notified.
        if (!ToolsUtils.isEmptyList(list)) {
            arrayList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void replace(List<DrugsClassifationBean.ChildrenTypeListBean> list) {
        // An empty list leaves the old items in place rather than clearing them.
        if (!ToolsUtils.isEmptyList(list)) {
            arrayList.clear();
            arrayList.addAll(list);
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
     * The position must be inside the list; otherwise arrayList.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        if (!ToolsUtils.isEmptyList(arrayList)) {
            arrayList.remove(position);
            notifyItemRemoved(position);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_drugs_classifation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;

        mHolder.tvText.setText(arrayList.get(position).getTypeName());

        // The position is read when the cell is clicked, not captured at bind time, because
        // inserts and removals can move the holder.
        mHolder.itemView.setOnClickListener(v -> {
            int pos = RecyclerViewUtils.getAdapterPosition(mRecyclerView, mHolder);
            if (mListener != null) mListener.onItemClick(pos);
        });

    }

    @Override
    public int getItemCount() {

        return ToolsUtils.isEmptyList(arrayList) ? 0 : arrayList.size();
    }

    public void setOnClickListener(final OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.text)
        TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);


            // A binding failure is printed and swallowed, so the holder is still created.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }
}
