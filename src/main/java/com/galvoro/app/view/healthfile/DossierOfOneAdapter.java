/*
 * Binds one member's record list to rows showing hospital, department and date. It marks one
 * special date text in blue and shows a follow-up icon when a record has a csmHealingId. It reads
 * the list it was given in place, so changes to that list show after notifyDataSetChanged.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

/**
 * 类介绍：病历夹
 */
public class DossierOfOneAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private TextView tv_hospital,tv_depart,tv_date;
    private ImageView iv_suifang;
    /**
     * The original date color of the row layout, captured once from the first inflated row.
     * Recycled rows use it to drop the blue color set for "最近更新".
     */
    private ColorStateList mDefaultDateColors;
    private List<DossierDataOfOne4Json.DataEntity> mListData;

    public DossierOfOneAdapter(Activity context,List<DossierDataOfOne4Json.DataEntity> listData) {
        mContext = context;
        mListData = listData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }


    /**
     * Both item lookups return fixed values (null here, 0 for the id), so callers read the backing
     * list by position instead.
     */
    @Override public Object getItem(int i) {
        return null;
    }

    @Override public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_expand_dossier_child,
                    parent, false);
            if (mDefaultDateColors == null) {
                mDefaultDateColors = ((TextView) convertView.findViewById(R.id.tv_date)).getTextColors();
            }
        }
        // Views are looked up again on every bind because no holder is stored on the row.
        tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
        tv_depart = (TextView) convertView.findViewById(R.id.tv_depart);
        iv_suifang = (ImageView) convertView.findViewById(R.id.iv_suifang);
        tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        tv_hospital.setText(mListData.get(position).hospital);
        tv_depart.setText(mListData.get(position).department);
        // A row whose healingDate is the literal "最近更新" shows it in blue. Every other value resets
        // the color, since a recycled row may still carry the blue.
        if ("最近更新".equals(mListData.get(position).healingDate)){
            tv_date.setText("最近更新");
            tv_date.setTextColor(mContext.getResources().getColor(R.color.common_blue));
        }else {
            tv_date.setText(mListData.get(position).healingDate);
            tv_date.setTextColor(mDefaultDateColors);
        }
        // The icon shows only for records with a non-empty csmHealingId. It is set in both
        // branches so a recycled row does not keep the previous row's state.
        if (TextUtils.isEmpty(mListData.get(position).csmHealingId)){
            iv_suifang.setVisibility(View.GONE);
        }else {
            iv_suifang.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    @Override public boolean hasStableIds() {
        return false;
    }


    /**
     * Swaps the backing list without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setData(List<DossierDataOfOne4Json.DataEntity> dataEntity) {
    mListData = dataEntity;
    }
}
