/*
 * Shared base for visitor-picking lists in a RecyclerView. Each row shows one user's name, and
 * tapping a row passes that user to onSelected, which each subclass implements to record the
 * choice. The adapter only reads the list it was given and never changes it.
 */
package com.galvoro.app.view.healthrecord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.sqlentity.User;

import java.util.List;

/**
 * 选择就诊人列表的公共部分：显示名字，点击后由子类记下所选的人
 */
abstract class SelectVisitorsAdapter extends RecyclerView.Adapter<SelectVisitorsAdapter.Holder> {
    private List<User> list;

    /**
     * The list is kept by reference; getItemCount and binding read it directly, so it must not be
     * null.
     */
    SelectVisitorsAdapter(List<User> list) {
        this.list = list;
    }

    /**
     * 选中了一位就诊人
     */
    abstract void onSelected(User user);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_visitors, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        User user = list.get(position);
        holder.tvName.setText(user.name);
        // The lambda captures this row's User at bind time, so a tap reports the user the row was
        // last bound to even after the view is recycled and rebound.
        holder.itemView.setOnClickListener(v -> onSelected(user));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the name view so binding does not search the row layout each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
