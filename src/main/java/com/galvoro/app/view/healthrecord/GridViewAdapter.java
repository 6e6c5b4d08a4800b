/*
 * Adapter for one page of a paged grid of dictionary entries, reading from a shared dataList. It
 * maps page positions into that list using curIndex and pageSize and shows each entry's name. It
 * highlights the entry whose name matches oldType and picks each icon by a drawable name built
 * from type and sortCode.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context ctx;
    private String type;
    private List<HealthInfoSelectDict> dataList;
    private int   curIndex;//页码
    private int   pageSize;//每页显示的最大的数量
    /**
     * Name to highlight, compared against each entry's name after CommonUtils.deleteReport.
     */
    private String oldType;

    public GridViewAdapter(List<HealthInfoSelectDict> dataList, int curIndex, Context ctx, String type,int pageSize,String oldType){
        this.ctx = ctx;
        this.type = type;
        this.dataList = dataList;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.oldType = oldType;
    }

    @Override
    public int getCount() {
        // With 10 entries and pageSize 8, page 0 checks 10 > 8 and gets 8 items. Page 1 checks 10
        // > 16, which is false, so it gets 10 - 8 = 2 items.
        return dataList.size() > (curIndex + 1) * pageSize ? pageSize: (dataList.size() - curIndex * pageSize);//判断数据的总数是否大于页面的最大条目，返回页面条目数量的不同值，以保证正确加载每页的条目
    }

    @Override
    public Object getItem(int position) {

        return dataList.get(position + curIndex * pageSize);//在不同的页面位置返回不同的对象，因为每一页都是从0开始，因此要保证数据加载的正确性，需要将当前的位置还原到具体的数据索引
    }

    @Override
    public long getItemId(int position) {

        return position + curIndex * pageSize;//返回的是具体条目在总数据中的位置，而不是它当前页面的位置
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The default text colors and background are saved from the newly inflated view, so a
        // recycled view that was highlighted can be restored.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview, parent, false);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            holder.defaultTextColors = holder.tv_text.getTextColors();
            holder.defaultBackground = holder.tv_text.getBackground();
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        int index = position + curIndex * pageSize;
        HealthInfoSelectDict entity = dataList.get(index);
        if(entity != null){
            holder.tv_text.setText(CommonUtils.deleteReport(entity.dictName));
            // equals is called on oldType, so it must not be null. A match gets white text on
            // bg_label, and every other entry gets the saved defaults.
            if(oldType.equals(CommonUtils.deleteReport(entity.dictName))){
                holder.tv_text.setTextColor(ctx.getResources().getColor(R.color.white));
                holder.tv_text.setBackgroundResource(R.drawable.bg_label);
            }else{
                holder.tv_text.setTextColor(holder.defaultTextColors);
                holder.tv_text.setBackgroundDrawable(holder.defaultBackground);
            }
            getResource(type, entity.sortCode, holder.iv_img);
        }
        return convertView;
    }

    private class ViewHolder{
        private ImageView iv_img;
        private TextView tv_text;
        private ColorStateList defaultTextColors;
        private Drawable defaultBackground;
    }

    /**
     * 根据不同的类型，显示不同的图标
     * @param type
     * @param id
     * @param imageView
     */
    public void getResource(String type, String id, ImageView imageView){
        // The resource name is type followed by id, so type "a" with sortCode "1" looks up the
        // drawable "a1". getIdentifier returns 0 when no drawable has that name.
        String img = type + id;
        imageView.setImageResource(ctx.getResources().getIdentifier(img, "drawable", ctx.getPackageName()));
    }
}
