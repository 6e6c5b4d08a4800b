/*
 * Feeds a list with a balance header followed by one row per balance transaction. Position 0
 * always inflates the top layout, which shows the balance formatted and coloured by type and has a
 * link that opens LbJfYhqActivity. Every later position maps to listBalance entry position - 1. A
 * fresh view is inflated on every call instead of reusing convertView, so no row carries state
 * from an earlier one.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.BalaceInfo4Json;
import com.galvoro.app.util.FormatUtil;

import java.util.List;

public class MyBalanceAdapter extends BaseAdapter {
    public List<BalaceInfo4Json.BalancePageData> listBalance;
    public LayoutInflater layoutIn;
    /**
     * Balance text as received; for type "L" it must parse as a double, or Double.valueOf throws.
     */
    public String banlace;
    /**
     * Selects the header style. It must be non-null, since getView calls equals on it, and values
     * other than "J" and "L" leave the header's text and background as inflated.
     */
    public String type;

    android.app.Activity context;

    public MyBalanceAdapter(android.app.Activity context, List<BalaceInfo4Json.BalancePageData> listBalance,
                            LayoutInflater layoutIn, String banlace, String type) {
        this.listBalance = listBalance;
        this.layoutIn = layoutIn;
        this.banlace = banlace;
        this.type = type;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One extra slot for the header: three transactions give a count of 4, with positions 1 to
        // 3 reading indexes 0 to 2.
        return listBalance.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (position == 0) {
            view = layoutIn.inflate(R.layout.my_balance_top, null);
            ((TextView) view.findViewById(R.id.tv_guize)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LbJfYhqActivity.class);
                    context.startActivity(intent);
                }
            });
            // "J" appends a unit suffix to the raw balance on a blue background; "L" prefixes a
            // currency sign and formats the number through FormatUtil on green.
            if (type.equals("J")) {
                ((TextView) view.findViewById(R.id.tv_balance)).setText(banlace + "个");
                ((LinearLayout) view.findViewById(R.id.ll_bg)).setBackgroundColor(context.getResources().getColor(R.color.blue));
            } else if (type.equals("L")) {
                ((TextView) view.findViewById(R.id.tv_balance)).setText("¥" + FormatUtil.formatDouble(Double.valueOf(banlace)));
                ((LinearLayout) view.findViewById(R.id.ll_bg)).setBackgroundColor(context.getResources().getColor(R.color.green));
            }
        } else {
            view = layoutIn.inflate(R.layout.list_item_balance_content, null);
            ((TextView) view.findViewById(R.id.tv_trans_note)).setText(listBalance.get(position - 1).trans_note);
            String trans_note = listBalance.get(position - 1).trans_note;
            // Only these four fixed notes set an icon; any other note keeps the image the item
            // layout defines.
            if ("咨询支出".equals(trans_note)) {
                ((ImageView) view.findViewById(R.id.iv_icons)).setImageResource(R.drawable.ll_zixun);
            } else if ("众包评价".equals(trans_note)) {
                ((ImageView) view.findViewById(R.id.iv_icons)).setImageResource(R.drawable.ll_zhongbao);
            } else if ("义诊评价".equals(trans_note)) {
                ((ImageView) view.findViewById(R.id.iv_icons)).setImageResource(R.drawable.ll_yizhen);
            } else if ("付费评价".equals(trans_note)) {
                ((ImageView) view.findViewById(R.id.iv_icons)).setImageResource(R.drawable.ll_fufei);
            }
            ((TextView) view.findViewById(R.id.tv_trans_date)).setText(listBalance.get(position - 1).trans_date);
            ((TextView) view.findViewById(R.id.tv_trans_amount)).setText(listBalance.get(position - 1).trans_amount);
        }

        return view;
    }
}
