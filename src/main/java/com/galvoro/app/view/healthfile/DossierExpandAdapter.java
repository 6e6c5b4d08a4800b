/*
 * Feeds an expandable list in which each group is a person and each child is one of that person's
 * records, read from a shared list of DossierData4Json entries. Group rows show the name and
 * "(gender age)", plus a link that opens DossierAllActivity with a "name,gender,age" title, the
 * format that screen splits. Child rows show hospital, department, date and a follow-up icon, and
 * open MedicalRecordDetailsActivity for their record. Row views are recycled through convertView,
 * so each visible property is set on every bind, not only when the row is inflated.
 */
package com.galvoro.app.view.healthfile;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

public class DossierExpandAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<DossierData4Json.DataEntity> mListData;
    private LayoutInflater mInflater;
    /**
     * These view fields are overwritten on every bind and point only to the row bound most
     * recently; the click handlers use captured positions instead.
     */
    private LinearLayout ll_detail;
    private TextView tv_hospital, tv_depart, tv_date, tv_line;
    private ImageView iv_suifang;
    private TextView tv_name, tv_sex_age;

    public DossierExpandAdapter(DossierHomeActivity dossierHomeActivity, List<DossierData4Json.DataEntity> listData) {
        mContext = dossierHomeActivity;
        mListData = listData;
        mInflater = LayoutInflater.from(dossierHomeActivity);
    }

    @Override
    public int getGroupCount() {
        return mListData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mListData.get(groupPosition).dossierInfo.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_expand_dossier_group, parent, false);
        }
        tv_name = convertView.findViewById(R.id.tv_name);
        tv_sex_age = convertView.findViewById(R.id.tv_sex_age);
        TextView tv_all = convertView.findViewById(R.id.tv_all);
        TextView tv_top_line = convertView.findViewById(R.id.tv_top_line);
        // The divider above a group is hidden only for the first group.
        if (groupPosition == 0) {
            tv_top_line.setVisibility(View.GONE);
        } else {
            tv_top_line.setVisibility(View.VISIBLE);
        }
        tv_name.setText(mListData.get(groupPosition).name);
        tv_sex_age.setText("(" + mListData.get(groupPosition).gender + " " + mListData.get(groupPosition).age + ")");
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built as "name,gender,age", e.g. "A,M,30", which DossierAllActivity turns into
                // "A (M 30)".
                String title = mListData.get(groupPosition).name + "," + mListData.get(groupPosition).gender + "," +
                        mListData.get(groupPosition).age;
                Intent it = new Intent(mContext, DossierAllActivity.class);
                // The person's id comes from the first record, so this link needs at least one
                // record in the group.
                it.putExtra("userId", mListData.get(groupPosition).dossierInfo.get(0).userId);
                it.putExtra("title", title);
                it.putExtra("name", mListData.get(groupPosition).name);
                it.putExtra("sex", mListData.get(groupPosition).gender);
                it.putExtra("age", mListData.get(groupPosition).age);
                mContext.startActivity(it);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_expand_dossier_child, parent, false);
            // On inflation the date view's original colors are saved in its tag, so a recycled row
            // that was painted blue can be restored later.
            TextView date = convertView.findViewById(R.id.tv_date);
            date.setTag(date.getTextColors());
        }
        ll_detail = convertView.findViewById(R.id.ll_detail);
        ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the record id and csmHealingId are passed here, while DossierAllActivity
                // also passes userId and title.
                Intent it = new Intent(mContext, MedicalRecordDetailsActivity.class);
                it.putExtra("dossierId", mListData.get(groupPosition).dossierInfo.get(childPosition).id);
                it.putExtra("csmHealingId", mListData.get(groupPosition).dossierInfo.get(childPosition).csmHealingId);
                mContext.startActivity(it);
            }
        });
        tv_hospital = convertView.findViewById(R.id.tv_hospital);
        tv_depart = convertView.findViewById(R.id.tv_depart);
        iv_suifang = convertView.findViewById(R.id.iv_suifang);

        tv_date = convertView.findViewById(R.id.tv_date);
        tv_line = convertView.findViewById(R.id.tv_line);
        // The connector line shows only on the first child of a group with exactly two records. A
        // group of two shows it on child 0 and hides it on child 1; a group of three hides it on
        // all three.
        if (mListData.get(groupPosition).dossierInfo.size() == 2) {
            if (childPosition == 1) {
                tv_line.setVisibility(View.INVISIBLE);
            } else {
                tv_line.setVisibility(View.VISIBLE);
            }
        } else {
            tv_line.setVisibility(View.INVISIBLE);
        }
        tv_hospital.setText(mListData.get(groupPosition).dossierInfo.get(childPosition).hospital);
        tv_depart.setText(mListData.get(groupPosition).dossierInfo.get(childPosition).department);
        // The marker value is shown as text in common_blue instead of as a date.
        if ("最近更新".equals(mListData.get(groupPosition).dossierInfo.get(childPosition).healingDate)) {
            tv_date.setText("最近更新");
            tv_date.setTextColor(mContext.getResources().getColor(R.color.common_blue));
        } else {
            tv_date.setText(mListData.get(groupPosition).dossierInfo.get(childPosition).healingDate);
            // Restores the colors saved at inflation; otherwise a recycled row would keep the blue
            // from a marker row.
            tv_date.setTextColor((ColorStateList) tv_date.getTag());
        }
        // The follow-up icon appears only when the record has a csmHealingId.
        if (TextUtils.isEmpty(mListData.get(groupPosition).dossierInfo.get(childPosition).csmHealingId)) {
            iv_suifang.setVisibility(View.GONE);
        } else {
            iv_suifang.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
