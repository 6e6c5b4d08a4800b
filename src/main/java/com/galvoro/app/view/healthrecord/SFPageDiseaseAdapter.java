/*
 * Feeds a list of record entries into a list view, with one row per entry built from
 * item_sf_disease. Each row shows an icon picked from the entry's dictCode and dcFlag, the entry's
 * dcName, and a count badge that appears only when abnormalNum is non-empty and not "0". Inflated
 * rows are reused through a ViewHolder kept in the view's tag, so each getView call sets every
 * widget again rather than relying on the previous state of a reused row.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.wraprecyclerview.PageCsmDossierInfo4Json;

import java.util.List;

public class SFPageDiseaseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared across calls and overwritten at the start of every getView, so it only refers to the
     * row currently being built.
     */
    ViewHolder holder = null; // 初始化一个空的对象
    private LayoutInflater mInflater; // 动态布局
    /**
     * The constructor stores the caller's list reference, so later changes to that list show up
     * after the view is refreshed. A null list makes getCount throw.
     */
    private List<PageCsmDossierInfo4Json.PageCsmDossier> mListData;
    private int selectItem = -1;

    public SFPageDiseaseAdapter(Context context, List<PageCsmDossierInfo4Json.PageCsmDossier> list) {

        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mListData = list;
    }

    public int getCount() {

        return mListData.size();
    }


    /**
     * Returns null for every position, so code that needs an entry reads it from the list it
     * passed in.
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

        // A recycled row already carries its ViewHolder in its tag, so inflating and running
        // findViewById happen only for new rows.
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

        // The position is used directly as an index into mListData, so it must be below
        // getCount().
        PageCsmDossierInfo4Json.PageCsmDossier diseaseCourse = mListData.get(position);


        // The first matching branch wins. Codes are compared as exact strings, so "1" does not
        // match "01", and a null dictCode matches no code branch because equals(null) is false.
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
        } else if ("99".equals(diseaseCourse.dictCode) && !"med".equals(diseaseCourse.dcFlag)) {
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
        } else if ("med".equals(diseaseCourse.dcFlag)) {
            holder.iv_icon.setImageResource(R.drawable.icon_chuyuandaiyao);
        } else {
            holder.iv_icon.setImageResource(R.drawable.icon_default);
        }

        holder.tv_content.setText(diseaseCourse.dcName);

        // isEmpty treats null and "" alike, so null, "" and "0" all hide the badge, while "3"
        // shows it with "3". Both branches set the text and the visibility so a recycled row
        // cannot keep the old badge.
        if (TextUtils.isEmpty(diseaseCourse.abnormalNum) ||
                "0".equals(diseaseCourse.abnormalNum)) {
            holder.tv_num.setText("");
            holder.ll_error.setVisibility(View.GONE);
        } else {
            holder.tv_num.setText(diseaseCourse.abnormalNum);
            holder.ll_error.setVisibility(View.VISIBLE);
        }


        return convertView;

    }

    /**
     * Caches the four child views of one row; an instance stays attached to its row through setTag
     * for as long as that row is reused.
     */
    public class ViewHolder {

        public TextView tv_content;
        public ImageView iv_icon;
        public LinearLayout ll_error;
        public TextView tv_num;

    }

}
