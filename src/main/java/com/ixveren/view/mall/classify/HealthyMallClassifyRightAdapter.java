/*
 * Adapter for the right pane. Each row is a second-level group whose title sits above a two-column
 * grid of its third-level types. Each bind gives the grid a fresh BaseQuickAdapter over that
 * group's children. Tapping a grid cell opens ShopSearchResultActivity directly. Tapping the row
 * itself is reported to the registered OnItemClickListener, which the fragment uses to search the
 * whole group.
 */
package com.ixveren.view.mall.classify;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.MedicAllTypeBean;
import com.ixveren.view.mall.shop.shopsearch.ShopSearchResultActivity;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ytx.DensityUtil;

import java.util.List;

/**
 * @Description: 药城 商品分类 展示右侧 适配器
 */
public class HealthyMallClassifyRightAdapter extends RecyclerView.Adapter<HealthyMallClassifyRightAdapter.MyRightViewHolder> {

    private Context mContext;
    /**
     * The list is not copied; the owner changes it and must then call notifyDataSetChanged.
     */
    private List<MedicAllTypeBean.ChildrenTypeList1Bean> mDataBeanList;
    private OnItemClickListener mListener;

    /**
     * A single decoration instance is shared by every nested grid. It is added only in
     * onCreateViewHolder, so a recycled holder does not get its spacing applied twice.
     */
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * Refers to the grid adapter of whichever row was bound most recently.
     */
    private BaseQuickAdapter<MedicAllTypeBean.ChildrenTypeList1Bean.ChildrenTypeListBean, BaseViewHolder> adapter;

    public HealthyMallClassifyRightAdapter(Context context, List<MedicAllTypeBean.ChildrenTypeList1Bean> list) {
        mContext = context;
        mDataBeanList = list;
        // The spacing values are converted from dp to pixels with DensityUtil: 10, 10, 0 and 8 dp.
        spacesItemDecoration = new SpacesItemDecoration(DensityUtil.dip2px(10), DensityUtil.dip2px(10), 0,
                DensityUtil.dip2px(8));
    }

    /**
     * Swaps in a new list reference and redraws every row.
     */
    public void update(List<MedicAllTypeBean.ChildrenTypeList1Bean> list) {
        mDataBeanList = list;
        notifyDataSetChanged();
    }

    @Override
    public MyRightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.right_layout_view, parent, false);
        // The nested grid is configured once per created holder; binding only replaces its
        // adapter.
        RecyclerView mRecyclerView = view.findViewById(R.id.right_rv);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.addItemDecoration(spacesItemDecoration);
        return new MyRightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRightViewHolder holder, int position) {
        holder.mTextViewTitle.setText(mDataBeanList.get(position).getTypeName());
        List<MedicAllTypeBean.ChildrenTypeList1Bean.ChildrenTypeListBean> lsBean = mDataBeanList.get(position).getChildrenTypeList();
        // Each bind builds a new grid adapter over this row's third-level list, setting each
        // cell's text to the type name.
        holder.mRecyclerView.setAdapter(adapter = new BaseQuickAdapter<MedicAllTypeBean.ChildrenTypeList1Bean.ChildrenTypeListBean, BaseViewHolder>(R.layout.item_text_type_right, lsBean) {
            @Override
            protected void convert(BaseViewHolder helper, MedicAllTypeBean.ChildrenTypeList1Bean.ChildrenTypeListBean item) {
                helper.setText(R.id.text, item.getTypeName());
            }
        });
        // The third argument is the tapped cell's index in lsBean. The cell's parent id is sent as
        // secondTypeId and its own id as thirdTypeId.
        adapter. setOnItemClickListener((adapter, view, java) -> {
            Intent againSubit1 = new Intent(mContext, ShopSearchResultActivity.class);
            againSubit1.putExtra("typeName",lsBean.get(java).getTypeName() );
            againSubit1.putExtra("secondTypeId",lsBean.get(java).getParentTypeId() );
            againSubit1.putExtra("thirdTypeId",lsBean.get(java).getTypeId() );
            mContext.startActivity(againSubit1);
        });
        // Reports the position captured when this row was bound; rows are ignored when no listener
        // is set.
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mDataBeanList != null) {
            return mDataBeanList.size();
        }
        return 0;
    }

    /**
     * Callback for taps on a whole group row, receiving that row's position within mDataBeanList.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Both fields are filled by ButterKnife.bind in the constructor, before any bind call reads
     * them.
     */
    class MyRightViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.right_rv)
        RecyclerView mRecyclerView;

        @BindView(R.id.right_txt_title)
        TextView mTextViewTitle;

        public MyRightViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
