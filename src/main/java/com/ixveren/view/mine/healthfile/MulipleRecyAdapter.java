/*
 * Shows health record entries as checkable rows with hospital, department and date, and takes each
 * row's checked state from its bean. The adapter keeps the caller's list rather than a copy, so
 * the owner edits that list and then calls notifyDataSetChanged. A tap on a row is passed, with
 * its position, to an optional listener.
 */
package com.ixveren.view.mine.healthfile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvoro.app.R;
import com.galvoro.app.entity.HealthList4Json;

import java.util.List;

public class MulipleRecyAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the owning activity and read directly by getItemCount and onBindViewHolder, so
     * it must not be null.
     */
    public List<HealthList4Json.HealthListData.ListBean> list;


    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MulipleRecyAdapter(List<HealthList4Json.HealthListData.ListBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hos_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        HealthList4Json.HealthListData.ListBean listBean = list.get(position);
        // The checkbox only mirrors the bean's flag. The click listener must update the bean so
        // that a rebound row keeps its state.
        myHolder.checkbox.setChecked(listBean.isChecked());
        myHolder.tvHospital.setText(listBean.getHos_name());
        myHolder.tvDep.setText(listBean.getDepartment());
        myHolder.tvDate.setText(listBean.getTreat_date());

        // The listener is read on each click, so one set after binding still fires. The position
        // passed is the one captured when the row was bound.
        myHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(com.lxj.xpopup.R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.tv_hospital)
        TextView tvHospital;
        @BindView(R.id.tv_dep)
        TextView tvDep;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.ll_item_medical_record)
        LinearLayout llItemMedicalRecord;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
