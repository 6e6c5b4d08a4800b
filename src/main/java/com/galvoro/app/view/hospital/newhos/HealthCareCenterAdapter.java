/*
 * Shows health-care center entries as a vertical list of icon and title rows, and opens a detail
 * screen when a row's title matches one of three fixed titles. The adapter keeps the caller's list
 * rather than a copy, so the owning screen refills that same list and calls notifyDataSetChanged
 * to refresh the rows. A row shows tagName when the entry is a column and articleTitle otherwise.
 * The click handler checks both fields against each title, so column entries and article entries
 * with the same title open the same screen.
 */
package com.galvoro.app.view.hospital.newhos;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;

import java.util.List;

public class HealthCareCenterAdapter extends RecyclerView.Adapter<HealthCareCenterAdapter.ViewHolder> {
    /**
     * Same list object the activity clears and refills. getItemCount and onBindViewHolder read it
     * live, so it must not be changed without notifying the adapter.
     */
    private List<HospitalCommonEntry4Json.Data> list;
    /**
     * Used to start activities from row clicks. The activity passes itself, so startActivity works
     * without a new-task flag.
     */
    private Context ctx;

    public HealthCareCenterAdapter(Context ctx, List<HospitalCommonEntry4Json.Data> list) {
        this.ctx = ctx;
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public ImageView iv_icon;
        public ImageView iv_arrow_right;
        public LinearLayout ll_item;

        public ViewHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_title = view.findViewById(R.id.tv_title);
            iv_arrow_right = view.findViewById(R.id.iv_arrow_right);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the RecyclerView's layout params to
        // the row without attaching it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_care_center_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HospitalCommonEntry4Json.Data dataEntry = list.get(position);
        if (dataEntry.isColumn) {
            // Concatenating with an empty string always produces a String, so a null field shows
            // as the text null.
            holder.tv_title.setText(dataEntry.tagName + "");
        } else {
            holder.tv_title.setText(dataEntry.articleTitle + "");

        }

        // The same module drawable is passed for all three image arguments, so no state shows a
        // different picture.
        DownloadUtil.loadImage(holder.iv_icon, dataEntry.iconUrl, R.drawable.icon_hospital_module, R.drawable.icon_hospital_module, R.drawable.icon_hospital_module);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String webTagId = dataEntry.webTagId;
                // Either field may carry the title: a column entry matches on tagName and an
                // article entry on articleTitle.
                if ("科室文化".equals(dataEntry.articleTitle) || "科室文化".equals(dataEntry.tagName)) {
                    Intent intent = new Intent(ctx, DepartmentCultureActivity.class);
                    intent.putExtra("webTagId", webTagId);
                    ctx.startActivity(intent);
                } else if ("服务辖区查询".equals(dataEntry.articleTitle) || "服务辖区查询".equals(dataEntry.tagName)) {
                    Intent intent = new Intent(ctx, ServiceAreaQueryActivity.class);
                    intent.putExtra("webTagId", webTagId);
                    ctx.startActivity(intent);
                } else if ("业务办理".equals(dataEntry.articleTitle) || "业务办理".equals(dataEntry.tagName)) {
                    // Unlike the other two branches, this screen is opened without the webTagId
                    // extra.
                    Intent intent = new Intent(ctx, BusinessProcessActivity.class);
                    ctx.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
