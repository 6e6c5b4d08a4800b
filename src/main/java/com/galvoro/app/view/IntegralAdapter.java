/*
 * Binds point transactions from a list owned by the caller into item_integral rows, reusing rows
 * through a ViewHolder stored as each row's tag. Each row shows the note, the date and a signed
 * amount, with the sign and colour chosen by the transaction type.
 */
package com.galvoro.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.IntegralInfo;

import java.util.List;

public class IntegralAdapter extends ArrayAdapter<IntegralInfo.PageData> {

    private Context context;
    /**
     * This is the same list instance the activity passes in and fills; getCount reads its size
     * directly, so the count follows the activity's changes.
     */
    private List<IntegralInfo.PageData> mListData;
    private LayoutInflater mInflater;
    private ViewHolder holder = null;

    public IntegralAdapter(Context context, int resource, List<IntegralInfo.PageData> listData) {
        super(context, resource, listData);
        this.context = context;
        this.mListData = listData;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public IntegralInfo.PageData getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("msg", position + "");
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_integral, null);

            holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            // The layout's default text colours are saved once per inflated row, so a reused row
            // can return to them after being shown in red.
            holder.amountColors = holder.tv_amount.getTextColors();
            holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            // Storing the holder as the tag lets later calls reuse the found views instead of
            // calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_note.setText(mListData.get(position).trans_note);
        holder.tv_time.setText(mListData.get(position).trans_date);


        // Type "A" is shown as a deduction, in red with a minus sign; any other type gets a plus
        // sign and the saved default colour. Both branches set the colour, so a reused row does
        // not keep the previous row's colour.
        if (mListData.get(position).trans_type.equals("A")) {

            holder.tv_amount.setText("-" + mListData.get(position).trans_amount);
            holder.tv_amount.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tv_amount.setText("+" + mListData.get(position).trans_amount);
            holder.tv_amount.setTextColor(holder.amountColors);

        }

        return convertView;
    }

    public void setSelectItem(int selectItem) {

    }

    public class ViewHolder {
        public TextView tv_note, tv_time, tv_amount;
        public ColorStateList amountColors;
    }
}
