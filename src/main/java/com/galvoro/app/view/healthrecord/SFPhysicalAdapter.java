/*
 * Renders CsmPhysicalInfo4Json.DiseaseCourse entries as rows of the item_sf_disease layout inside
 * a list view. getView reuses rows through a tagged ViewHolder, picks the icon from dictCode
 * alone, shows dc_name, and shows the count badge unless abnormarlNum is null or "0". Unlike the
 * page adapter, no flag changes the icon choice, and an empty count string is not treated as zero.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

public class SFPhysicalAdapter extends BaseAdapter {
    private Context context;
    /**
     * Overwritten by each getView call, so it only describes the row currently being filled.
     */
    ViewHolder holder = null; // 初始化一个空的对象
    private LayoutInflater mInflater; // 动态布局
    /**
     * Stored by reference from the constructor, so getCount and getView always see the caller's
     * current list contents. Passing null makes getCount throw.
     */
    private List<CsmPhysicalInfo4Json.DiseaseCourse> mListData;
    private int selectItem = -1;

    public SFPhysicalAdapter(Context context, List<CsmPhysicalInfo4Json.DiseaseCourse> list) {

        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mListData = list;
    }

    public int getCount() {

        return mListData.size();
    }


    /**
     * Always null, so the entry for a position has to be read from the list the caller supplied.
     */
    public Object getItem(int position) {

        return null;
    }


    public long getItemId(int id) {

        return 0;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only new rows are inflated and searched with findViewById. A reused row gets its holder
        // back from the tag set here.
        if (convertView == null) { // 通过布局实例化成为View然后通过setTag和getTag添加关联

            holder = new ViewHolder();


            convertView = mInflater.inflate(R.layout.item_sf_disease, parent, false); // 对布局实例化赋予给Inflate


            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.ll_error = (LinearLayout) convertView.findViewById(R.id.ll_error);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);


            convertView.setTag(holder);

        } else {


            holder = (ViewHolder) convertView.getTag();


        }

        // position indexes mListData directly and must stay below getCount().
        CsmPhysicalInfo4Json.DiseaseCourse diseaseCourse = mListData.get(position);


        // The branches compare exact strings and stop at the first match. A null dictCode skips
        // all of them and falls to the default icon, because "01".equals(null) is false.
        if ("01".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_shiyanshi);
        } else if ("02".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_chaoshengjiancha);
        } else if ("03".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_ctjiancha);
        } else if ("04".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_xxianbaogao);
        } else if ("05".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_xindiantu);
        } else if ("06".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_hecibaogao);
        } else if ("07".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_jierujiancha);
        } else if ("21".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_menjizhen);
        } else if ("22".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_chufang);
        } else if ("23".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_binganshouye);
        } else if ("24".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_ruyuan);
        } else if ("25".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_chuyuanjilu);
        } else if ("26".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_mazui);
        } else if ("27".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_shoushu);
        } else if ("28".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_tiwendan);
        } else if ("29".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_yizhudan);
        } else if ("30".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_huli);
        } else if ("31".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_huizhen);
        } else if ("99".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_others);
        } else if ("41".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_jianyi);
        } else if ("42".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_yibanjiancha);
        } else if ("43".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_neike);
        } else if ("44".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_waike);
        } else if ("45".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_yanke);
        } else if ("46".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_erbihou);
        } else if ("47".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_kouqiangke);
        } else if ("48".equals(diseaseCourse.dictCode)) {
            holder.iv_icon.setImageResource(R.drawable.icon_fuke);
        } else {
            holder.iv_icon.setImageResource(R.drawable.icon_default);
        }

        holder.tv_content.setText(diseaseCourse.dc_name);
        // Only null and "0" hide the badge. For example, "5" shows the badge with "5", and ""
        // leaves it visible with empty text. Both branches set the text and the visibility so a
        // reused row starts clean.
        if (diseaseCourse.abnormarlNum == null ||
                "0".equals(diseaseCourse.abnormarlNum)) {
            holder.tv_num.setText("");
            holder.ll_error.setVisibility(View.GONE);
        } else {
            holder.tv_num.setText(diseaseCourse.abnormarlNum);
            holder.ll_error.setVisibility(View.VISIBLE);
        }


        return convertView;

    }

    /**
     * One per inflated row and kept in that row's tag, it holds the four children that getView
     * updates on every call.
     */
    public class ViewHolder {

        public TextView tv_content;
        public ImageView iv_icon;
        public LinearLayout ll_error;
        public TextView tv_num;

    }

}
