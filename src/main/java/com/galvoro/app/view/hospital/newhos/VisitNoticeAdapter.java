/*
 * Binds each notice entry to a row, showing the tag name for column entries and the article title
 * otherwise. Tapping an article row opens CommonArticleActivity with the title, content and tag id
 * as extras, while tapping a column row does nothing. The list is held by reference, so changes
 * its owner makes appear after the owner calls a notify method.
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

public class VisitNoticeAdapter extends RecyclerView.Adapter<VisitNoticeAdapter.ViewHolder> {

    private Context ctx;
    private List<HospitalCommonEntry4Json.Data> list;

    public VisitNoticeAdapter(Context context, List<HospitalCommonEntry4Json.Data> list) {
        this.ctx = context;
        this.list = list;
    }

    @Override
    public VisitNoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visit_notice_adapter, parent, false);
        return new VisitNoticeAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HospitalCommonEntry4Json.Data dataEntry = list.get(position);

        if (dataEntry.isColumn) {
            // Concatenating with the empty string means a null name shows as the text "null"
            // rather than passing null to setText.
            holder.tv_title.setText("" + dataEntry.tagName);
        } else {
            holder.tv_title.setText("" + dataEntry.articleTitle);
        }

        // A new listener is set on every bind and replaces the one left from the row's previous
        // entry, so the captured dataEntry matches the entry shown at this position.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tagId = dataEntry.webTagId;

                // Only articles open a detail page; columns do nothing
                if (!dataEntry.isColumn) {
                    Intent intent = new Intent(ctx, CommonArticleActivity.class);
                    intent.putExtra("articleTitle", dataEntry.articleTitle);
                    intent.putExtra("articleContent", dataEntry.articleContent);
                    intent.putExtra("webTagId", tagId);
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
     * Looks up the row's views once per holder, so binding does not repeat the findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public LinearLayout ll_item;
        public ImageView iv_arrow_right;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_arrow_right = itemView.findViewById(R.id.iv_arrow_right);
        }
    }
}
