/*
 * Lists HospitalCommonEntry4Json.Data entries, showing tagName for column entries and articleTitle
 * for the others. Tapping a non-column entry opens CommonArticleActivity with the entry's title,
 * content and webTagId as extras; tapping a column entry does nothing. It renders the caller's
 * list instance directly, so the owner changes that list and calls notifyDataSetChanged.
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

import com.galvoro.app.R;

import java.util.List;

public class ServiceAreaQuaryAdapter extends RecyclerView.Adapter<ServiceAreaQuaryAdapter.ViewHolder> {
    private Context ctx;
    /**
     * The caller's list itself, held by reference; getItemCount reads its current size on each
     * call.
     */
    private List<HospitalCommonEntry4Json.Data> list;

    public ServiceAreaQuaryAdapter(Context ctx, List<HospitalCommonEntry4Json.Data> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public ServiceAreaQuaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visit_notice_adapter, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }
    @Override
    public void onBindViewHolder(ServiceAreaQuaryAdapter.ViewHolder holder, int position) {
        HospitalCommonEntry4Json.Data ap = list.get(position);

        if(ap.isColumn){
            // Concatenating with "" turns a null name into the text "null" rather than throwing.
            holder.tv_title.setText(""+ap.tagName);
        }else{
            holder.tv_title.setText(""+ap.articleTitle);
        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time from the entry captured at bind; column entries skip the
                // branch below and start nothing.
                String webTagId = ap.webTagId;
                if(!ap.isColumn) {
                    Intent it = new Intent(ctx, CommonArticleActivity.class);
                    it.putExtra("articleTitle", ap.articleTitle);
                    it.putExtra("articleContent", ap.articleContent);
                    it.putExtra("webTagId", webTagId);
                    ctx.startActivity(it);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item;
        public TextView tv_title;
        public ImageView iv_arrow_right;
        public ViewHolder(View view) {
            super(view);
             ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
             tv_title = (TextView) view.findViewById(R.id.tv_title);
             iv_arrow_right = (ImageView) view.findViewById(R.id.iv_arrow_right);
        }
    }
}
