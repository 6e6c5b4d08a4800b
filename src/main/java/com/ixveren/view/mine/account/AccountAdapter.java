/*
 * Feeds a list with a summary header followed by one row per balance transaction. Position 0
 * builds the header from type and banlace, which setBanlace supplies; each later position shows
 * listBalance at position-1. Every call inflates a new view, and convertView is not used.
 */
package com.ixveren.view.mine.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsanix.app.util.DateUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.BalaceInfo4Json;
import com.galvoro.app.util.FormatUtil;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.my.LbJfYhqActivity;

import java.util.List;

/**
 * 我的余额adapter
 */
public class AccountAdapter extends BaseAdapter {
    AccountActivity context;
    public List<BalaceInfo4Json.BalancePageData> listBalance;
    public LayoutInflater layoutIn;
    /**
     * Balance text for the header; with type "L" it is parsed as a double.
     */
    private String banlace;
    /**
     * Selects the header style; it must be non-null whenever position 0 is drawn, since getView
     * calls equals on it.
     */
    public String type;

    public AccountAdapter(AccountActivity context, List<BalaceInfo4Json.BalancePageData> listBalance, LayoutInflater layoutIn) {
        super();
        this.listBalance = listBalance;
        this.layoutIn = layoutIn;
        this.context = context;

    }

    @Override
    public int getCount() {
       // One extra row for the header, so an empty list still gives a count of 1.
       return listBalance.size()+1;
    }

    /**
     * Updates both header values, then redraws so position 0 shows them.
     */
    public void setBanlace(String banlace,String type) {
        this.banlace = banlace;
        this.type=type;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        View view = null;
        // Header row; its "rules" link opens LbJfYhqActivity.
        if (position == 0) {
            view = layoutIn.inflate(R.layout.my_balance_top, null);
            view.findViewById(R.id.tv_guize).setOnClickListener(v->{
                Intent intent  = new Intent(context, LbJfYhqActivity.class);
                context.startActivity(intent);
            });
            // "J" shows the value as a count with the 个 suffix, "L" shows it as money; any other
            // type leaves the text and background as the layout sets them.
            if(type.equals("J")){
                ((TextView)view.findViewById(R.id.tv_balance)).setText(banlace + "个");
                view.findViewById(R.id.ll_bg).setBackgroundColor(context.getResources().getColor(R.color.color_87ddbc));
            }else if(type.equals("L")){
                // Only parses banlace when ToolsUtils.isEmpty reports it as non-empty; otherwise
                // the layout's text stays.
                if(!ToolsUtils.isEmpty(banlace)){
                    ((TextView)view.findViewById(R.id.tv_balance)).setText("¥" + FormatUtil.formatDouble(Double.valueOf(banlace)));
                }
                view.findViewById(R.id.ll_bg).setBackgroundColor(context.getResources().getColor(R.color.color_6bd170));
            }
        } else {

            // Transaction rows are offset by the header, so position 3 shows listBalance.get(2).
            view = layoutIn.inflate(R.layout.list_item_balance_content, null);
            ((TextView) view.findViewById(R.id.tv_trans_note)).setText(listBalance.get(position-1).trans_note);
            ((TextView) view.findViewById(R.id.tv_trans_date))
                    .setText(DateUtil.getWeek1(listBalance.get(position-1).trans_date));
            // The leading sign picks the colour: "-" is grey, "+" is green, and anything else
            // keeps the layout's colour.
            if (listBalance.get(position-1).trans_amount.startsWith("-")) {
                ((TextView) view.findViewById(R.id.tv_trans_amount)).setTextColor(Color.parseColor("#ff9b9b9b"));
            } else if (listBalance.get( position-1).trans_amount.startsWith("+")) {
                ((TextView) view.findViewById(R.id.tv_trans_amount)).setTextColor(Color.parseColor("#ff61b865"));
            }
            ((TextView) view.findViewById(R.id.tv_trans_amount)).setText(listBalance.get(position-1).trans_amount);
        }
        return view;
    }

}
