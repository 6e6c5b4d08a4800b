/*
 * Feeds the entry list shown by HospitalizeHomeActivity: each row shows an icon and a title, and a
 * tap opens a screen chosen by the row's title or tag name. It holds the caller's list by
 * reference, so the owning activity refills that list and calls notifyDataSetChanged to update the
 * rows. The context passed in is used to start activities from row taps.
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

public class HospitalizeAdapter extends RecyclerView.Adapter<HospitalizeAdapter.ViewHolder>{

    private Context ctx;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it live.
     */
    private List<HospitalCommonEntry4Json.Data> list;

    public HospitalizeAdapter(Context ctx,List<HospitalCommonEntry4Json.Data> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospitalize_home_adapter, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(HospitalizeAdapter.ViewHolder holder,int position) {
        final HospitalCommonEntry4Json.Data dataEntry = list.get(position);

        // Column entries show their tag name and others show their article title; concatenating
        // with an empty string shows a null field as the text null instead of throwing.
        if(dataEntry.isColumn){
            holder.tv_title.setText(""+dataEntry.tagName);
        }else {
            holder.tv_title.setText(""+dataEntry.articleTitle);
        }

        // Only the row whose articleTitle is 院内导航 hides the arrow, and unless its tagName is 就诊须知,
        // no click branch below matches it.
        if("院内导航".equals(dataEntry.articleTitle)) {
            holder.iv_arrow_right.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled holder keeps the previous
            // row's state.
            holder.iv_arrow_right.setVisibility(View.VISIBLE);
        }

        DownloadUtil.loadImage(holder.iv_icon,dataEntry.iconUrl,R.drawable.icon_hospital_module,R.drawable.icon_hospital_module,R.drawable.icon_hospital_module);

        // A new listener replaces the one left from the row this holder showed before, and
        // dataEntry is captured so that a tap acts on the row currently bound.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String webTagId = dataEntry.webTagId;
                // Branches are tested in order and the first match wins: two title checks, then
                // the tag name. A row matching none is ignored. The two navigation screens receive
                // articleContent as url.
                if("乘车路线".equals(dataEntry.articleTitle)) {
                    Intent intent = new Intent(ctx,BusLineActivity.class);
                    intent.putExtra("webTagId",webTagId);
                    intent.putExtra("url",dataEntry.articleContent);
                    ctx.startActivity(intent);

                }else if("科室导航".equals(dataEntry.articleTitle)) {
                    Intent intent = new Intent(ctx,DepartmentNavigationActivity.class);
                    intent.putExtra("webTagId",webTagId);
                    intent.putExtra("url",dataEntry.articleContent);
                    ctx.startActivity(intent);

                } else if("就诊须知".equals(dataEntry.tagName)) {
                    Intent intent = new Intent(ctx,VisitNoticeActivity.class);
                    intent.putExtra("webTagId",webTagId);
                    ctx.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four row views once per inflated row so that binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item;
        public ImageView iv_icon;
        public TextView tv_title;
        public ImageView iv_arrow_right;

        public ViewHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_title = view.findViewById(R.id.tv_title);
            iv_arrow_right = view.findViewById(R.id.iv_arrow_right);
        }
    }

}
