/*
 * A compound view for one group of departments: a title, a right-hand toggle text and a
 * three-column grid of department names. It owns the list behind its adapter, so addData and
 * replaceData change that list in place and then refresh the adapter. Callers supply the
 * expand/collapse handler through setOnShowClickListener and the item handler through
 * setOnItemClickListener, which receives only the position.
 */
package com.ixveren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.DepBean;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ytx.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 找医生: 一组科室(标题、右侧"展开/收起"、3 列科室名)
 */
public class DoctorDepLayout extends RelativeLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private TextView tvTitle;
    private TextView tvRight;
    /**
     * Backing list shared with the adapter; it is changed in place, never reassigned, so the
     * adapter keeps seeing the current items.
     */
    private final List<DepBean.AllDepListBean.DapartListBean> data = new ArrayList<>();
    private BaseQuickAdapter<DepBean.AllDepListBean.DapartListBean, BaseViewHolder> adapter;

    public DoctorDepLayout(Context context) {
        super(context);
        init(context);
    }

    public DoctorDepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_find_doctor_dep, this);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        RecyclerView rvDep = findViewById(R.id.rv_dep);
        // Each cell shows only the department name.
        adapter = new BaseQuickAdapter<DepBean.AllDepListBean.DapartListBean, BaseViewHolder>(R.layout.item_drugs_classifation, data) {
            @Override
            protected void convert(BaseViewHolder helper, DepBean.AllDepListBean.DapartListBean item) {
                helper.setText(R.id.text, item.getDepartName());
            }
        };
        rvDep.setLayoutManager(new GridLayoutManager(context, 3));
        rvDep.setNestedScrollingEnabled(false);
        rvDep.addItemDecoration(new SpacesItemDecoration(0, DensityUtil.dip2px(8), 0, DensityUtil.dip2px(8)));
        rvDep.setAdapter(adapter);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvRightVisibility(boolean visible) {
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TextView getRightView() {
        return tvRight;
    }

    public void setOnShowClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only the position is forwarded, not the item or the clicked view.
        adapter.setOnItemClickListener((a, view, position) -> listener.onItemClick(position));
    }

    public void addData(List<DepBean.AllDepListBean.DapartListBean> list) {
        // Appends to the current items rather than replacing them.
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 展开/收起时换成新的列表(传入的可能是 subList, 先复制)
     */
    public void replaceData(List<DepBean.AllDepListBean.DapartListBean> list) {
        // If list were a subList of data, clear() would empty it before addAll read it; the copy
        // keeps its items.
        List<DepBean.AllDepListBean.DapartListBean> copy = new ArrayList<>(list);
        data.clear();
        data.addAll(copy);
        adapter.notifyDataSetChanged();
    }
}
