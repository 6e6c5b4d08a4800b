/*
 * Adapts a list of HospitalCommonEntry4Json.Data rows to a RecyclerView, using one item layout for
 * every row. A row whose isColumn flag is set shows its tagName and ignores taps; any other row
 * shows its articleTitle and, when tapped, starts CommonArticleActivity with the article's title,
 * content and webTagId as extras. The list is kept by reference, so the caller's later changes
 * appear once the adapter is notified.
 */
package com.galvoro.app.view.hospital.newhos;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;

import java.util.List;

/**
 * 科室文化：栏目行显示 tagName，文章行显示 articleTitle，点文章打开详情
 */
public class DepartmentCultureAdapter extends RecyclerView.Adapter<DepartmentCultureAdapter.ViewHolder> {

    private Context ctx;
    private List<HospitalCommonEntry4Json.Data> list;

    public DepartmentCultureAdapter(Context context, List<HospitalCommonEntry4Json.Data> list) {
        this.ctx = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visit_notice_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HospitalCommonEntry4Json.Data dataEntry = list.get(position);
        // The "" + concatenation turns a null title into the text "null" instead of passing null
        // to setText.
        holder.tv_title.setText("" + (dataEntry.isColumn ? dataEntry.tagName : dataEntry.articleTitle));
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Column rows still get a listener that does nothing, so a recycled holder never
                // keeps the click action of an article row it showed before.
                if (!dataEntry.isColumn) {
                    Intent intent = new Intent(ctx, CommonArticleActivity.class);
                    intent.putExtra("articleTitle", dataEntry.articleTitle);
                    intent.putExtra("articleContent", dataEntry.articleContent);
                    intent.putExtra("webTagId", dataEntry.webTagId);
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
     * Holds the row container that takes clicks and its title text, both found once per inflated
     * view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
