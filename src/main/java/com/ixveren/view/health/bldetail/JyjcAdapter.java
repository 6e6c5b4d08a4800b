/*
 * Shows health records grouped by date: each outer row holds a date and an inner ListView of that
 * date's records. Each bind builds a fresh child adapter and then sets the inner list's height to
 * the summed height of its items, so the inner list shows every record without scrolling. The
 * child adapter picks an icon from each record's dictCode and shows an abnormal-count badge. A tap
 * on an inner item opens a detail screen chosen by the record's dcFlag, passing its dcId.
 */
package com.ixveren.view.health.bldetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.EmrInfoActivity;
import com.galvoro.app.view.healthrecord.ExaInfo2Activity;
import com.galvoro.app.view.healthrecord.ExaInfoActivity;
import com.galvoro.app.view.healthrecord.LisInfoActivity;
import com.galvoro.app.view.healthrecord.ListHisMedicineActivity;
import com.galvoro.app.view.healthrecord.RisInfoActivity;
import com.galvoro.app.view.healthrecord.wraprecyclerview.FtpListActivity;
import com.ixveren.bean.BingLiDetailBean;

import java.util.List;

public class JyjcAdapter extends BaseAdapter {
    /**
     * Shared by every outer getView call and overwritten each time, so it is meaningful only
     * inside the call that set it.
     */
    ViewHolder holder = null;
    /**
     * Written by sfDiseaseChildAdapter.getView; as an inner-class field it is shared by every
     * child adapter instance.
     */
    ViewHolderChid childHolder = null;
    private LayoutInflater mInflater;
    private List<BingLiDetailBean.HealthFileDcsBean> mListData = null;
    /**
     * Holds only the child adapter built most recently; each row's ListView keeps its own
     * reference to its adapter.
     */
    private sfDiseaseChildAdapter sfDiseaseChildAdapter;
    private Context context;
    /**
     * Passed as the title to LisInfoActivity when a "lis" record is tapped.
     */
    private String titleName;

    public JyjcAdapter(Context context, List<BingLiDetailBean.HealthFileDcsBean> listData,String titleName){
        this.context = context;
        // Kept by reference, so changes to the caller's list show after the next
        // notifyDataSetChanged.
        mListData = listData;
        mInflater = LayoutInflater.from(context);
        this.titleName = titleName;
    }


    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row gives null here and an id of 0; the item click listener below reads the data
        // list by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private int selectItem = -1;
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_sf_disease_detail, parent,false);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_disease_date);
            holder.listViewChild = (ListView) convertView.findViewById(R.id.lv_child);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        BingLiDetailBean.HealthFileDcsBean data = mListData.get(position);
        holder.tv_date.setText(data.getDate());

        if (!ToolsUtils.isEmptyList(data.getList())) {
            // A new child adapter is built on every bind. When the group's list is empty, the row's
            // adapter is cleared.
            sfDiseaseChildAdapter = new sfDiseaseChildAdapter(data.getList());
            holder.listViewChild.setAdapter(sfDiseaseChildAdapter);
        } else {
            holder.listViewChild.setAdapter(null);
        }
        // Must follow setAdapter, since the height is measured from the adapter just set. With the
        // adapter cleared to null, the method returns without changing the height.
        setListViewHeightBasedOnChildren(holder.listViewChild);

        // A new listener replaces the old one on every bind and captures this row's data. A
        // recycled row therefore opens records only from the group it currently shows.
        holder.listViewChild.setOnItemClickListener((parent1, view, position1, id1) -> {
            // position1 indexes the same list the child adapter was built from, so it points at
            // the tapped record.
            BingLiDetailBean.HealthFileDcsBean.ListBean listBean  = data.getList().get(position1);
            // "ris" opens RisInfoActivity with dcId and the record's video material address.
            if ("ris".equals(data.getList().get(position1).getDcFlag())) {
                Intent intent = new Intent(context, RisInfoActivity.class);
                intent.putExtra("dcId", listBean.getDcId());
                intent.putExtra("videoAddress", listBean.getRisVideoMaterialAddress());
                context.startActivity(intent);

            }else if ("lis".equals(listBean.getDcFlag())) {

                    // "lis" also sends the titleName given to this adapter.
                    Intent intent = new Intent(context, LisInfoActivity.class);
                intent.putExtra("titleName", titleName);
                    intent.putExtra("dcId", listBean.getDcId());
                context.startActivity(intent);


            }else if ("emr".equals(listBean.getDcFlag())) {

                    Intent intent = new Intent(context, EmrInfoActivity.class);
                    intent.putExtra("dcId", listBean.getDcId());
                context.startActivity(intent);

            }
            else if ("med".equals(listBean.getDcFlag())) {

                    Intent intent = new Intent(context, ListHisMedicineActivity.class);
                    intent.putExtra("dcId", listBean.getDcId());
                context.startActivity(intent);

            }else if ("ftp".equals(listBean.getDcFlag())) {
                    // "ftp" sends the hospital id along with dcId.
                    Intent intent = new Intent(context, FtpListActivity.class);
                    intent.putExtra("dcId", listBean.getDcId());
                    intent.putExtra("hospitalId", listBean.getHospitalId());
                context.startActivity(intent);

            } else if ("exa4".equals(listBean.getDcFlag())) {
                    Intent intent = new Intent(context, ExaInfoActivity.class);
                    intent.putExtra("dcId", listBean.getDcId());
                    intent.putExtra("titleName", "体检报告");
                context.startActivity(intent);
            } else if ("exa2".equals(listBean.getDcFlag())) {
                    // exa4 and exa2 send the same fixed title string but open different
                    // activities. A dcFlag other than the seven checked here leaves the tap
                    // without effect.
                    Intent intent = new Intent(context, ExaInfo2Activity.class);
                    intent.putExtra("dcId", listBean.getDcId());
                    intent.putExtra("titleName", "体检报告");
                context.startActivity(intent);
            }

        });

        return convertView;
    }

    public class ViewHolder {
       public TextView tv_date;
       public ListView listViewChild;

    }

    /**
     * Child row views: the record icon, the record name, and the abnormal badge, which is the
     * count text inside ll_error.
     */
    public class ViewHolderChid {
        public ImageView iv_icon;
        public TextView tv_content;
        public TextView tv_num;
        public LinearLayout ll_error;
    }

    /**
     * Lists the records of one date group. As a non-static inner class it inflates with the outer
     * mInflater and writes the outer childHolder.
     */
    public class sfDiseaseChildAdapter extends BaseAdapter{

        List<BingLiDetailBean.HealthFileDcsBean.ListBean> mList;

        /**
         * Keeps the group's list by reference; getCount reads its size.
         */
        public sfDiseaseChildAdapter(List<BingLiDetailBean.HealthFileDcsBean.ListBean> list){
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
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
            if (convertView == null){
                childHolder = new ViewHolderChid();
                convertView = mInflater.inflate(R.layout.item_sf_disease,parent,false);
                childHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                childHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                childHolder.ll_error = (LinearLayout) convertView.findViewById(R.id.ll_error);
                childHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(childHolder);
            }else {
                childHolder = (ViewHolderChid) convertView.getTag();
            }
            BingLiDetailBean.HealthFileDcsBean.ListBean listBean = mList.get(position);
            // dictCode is checked against a fixed chain in which "01"–"07", "21"–"31" and
            // "41"–"48" each map to their own drawable. Code "99" gets icon_others only when
            // dcFlag is not "med". A "med" record whose code matched nothing earlier falls to
            // icon_chuyuandaiyao, and anything else falls to icon_default. Example: dictCode "99"
            // with dcFlag "med" skips the 99 branch, fails 41–48 and then matches the med branch.
            String dictCode = listBean.getDictCode();
            if ("01".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_shiyanshi);
            }else if ("02".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_chaoshengjiancha);
            }else if ("03".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_ctjiancha);
            }else if ("04".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_xxianbaogao);
            } else if ("05".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_xindiantu);
            }else if ("06".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_hecibaogao);
            }else if ("07".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_jierujiancha);

            }else if ("21".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_menjizhen);
            }else if ("22".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_chufang);
            } else if ("23".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_binganshouye);
            }else if ("24".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_ruyuan);
            }else if ("25".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_chuyuanjilu);
            }else if ("26".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_mazui);
            }else if ("27".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_shoushu);
            }else if ("28".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_tiwendan);
            }else if ("29".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_yizhudan);
            }else if ("30".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_huli);
            }else if ("31".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_huizhen);
            }else if ("99".equals(dictCode) && !"med".equals(listBean.getDcFlag())){
                childHolder.iv_icon.setImageResource(R.drawable.icon_others);
            }else if ("41".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_jianyi);
            }else if ("42".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_yibanjiancha);
            }else if ("43".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_neike);
            }else if ("44".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_waike);
            }else if ("45".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_yanke);
            }else if ("46".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_erbihou);
            } else if ("47".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_kouqiangke);
            }else if ("48".equals(dictCode)){
                childHolder.iv_icon.setImageResource(R.drawable.icon_fuke);

            } else if("med".equals(listBean.getDcFlag())){
                childHolder.iv_icon.setImageResource(R.drawable.icon_chuyuandaiyao);
            } else {
                childHolder.iv_icon.setImageResource(R.drawable.icon_default);
            }
            childHolder.tv_content.setText(listBean.getDcName());
            // The badge appears only for a non-empty count other than "0": "3" shows 3, while
            // null, "" or "0" hide it. The text is cleared in the else branch so a recycled row
            // does not keep an old count.
            if (!TextUtils.isEmpty(listBean.getAbnormalNum()) && !"0".equals(listBean.getAbnormalNum())){
                childHolder.tv_num.setText(listBean.getAbnormalNum());
                childHolder.ll_error.setVisibility(View.VISIBLE);
            }else {
                childHolder.tv_num.setText("");
                childHolder.ll_error.setVisibility(View.GONE);
            }

            return convertView;
        }
    }



    /**
     * Sets the list view's height to the sum of its items' measured heights plus one divider
     * between each pair of items. Each item is built fresh through getView with a null convertView
     * and measured with measure(0, 0), which places no width or height constraint. Example: 3
     * items of 120 px with 2 px dividers give 360 + 2 × 2 = 364 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter set, it returns without touching the height.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
