/*
 * Base RecyclerView adapter that inflates through a subclass factory and binds by passing the item
 * at each position. Subclasses supply createViewHolder and a three-argument onBindViewHolder; the
 * base looks up the item in mData and counts a null list as empty.
 */
package com.galvoro.app.view.healthrecord.wraprecyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 适配器基类：子类只需创建 ViewHolder 并绑定一条数据
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseRecyclerViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected List<T> mData;

    public BaseRecyclerAdapter(List<T> data) {
        this.mData = data;
    }

    /**
     * Receives an inflater built from the parent's context, so subclasses need not hold a Context.
     */
    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position, T item);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Position is used directly as the list index, so mData must be non-null whenever rows
        // exist.
        onBindViewHolder(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never runs against it.
        return mData == null ? 0 : mData.size();
    }

    public abstract static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 查找子控件
         */
        public abstract void initViews();

        /**
         * Looks up a child of the row's root view by id.
         */
        protected View findView(int id) {
            return itemView.findViewById(id);
        }
    }
}
