/*
 * Fills the nested list inside a combo order line, one row per item in the combo. It inflates the
 * same item_goods_order_detail layout as the outer adapter. It hides that layout's combo header,
 * combo price and count, and nested list, so each row shows only one item's picture, name, price,
 * spec and quantity. The list given to the constructor is read directly on every getCount and
 * getView call.
 */
package com.ixveren.view.mall.shoppingcart.orderdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.ixveren.bean.ShoppingCartListBean;
import com.ixveren.widgets.CustomListView;

import java.util.List;

public class GoodsOrderDetailInnerAdapter extends BaseAdapter {
    /**
     * Set by getView for the row being bound; shared across rows, like the outer adapter's holder.
     */
    ViewHolder holder = null;
    private int selectItem = -1;
    private Context context;
    private List<ShoppingCartListBean.PlainListBean.CompListBean> mListData;
    private LayoutInflater mInflater;

    public GoodsOrderDetailInnerAdapter(Context context, List<ShoppingCartListBean.PlainListBean.CompListBean> listData) {
        this.context = context;
        this.mListData = listData;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows inflate and tag a holder; recycled rows read it back, so the findViewById
        // lookups run once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_goods_order_detail, parent, false);
            holder.iv_med_pic = (ImageView) convertView.findViewById(R.id.iv_med_pic);
            holder.tv_med_name = (TextView) convertView.findViewById(R.id.tv_med_name);
            holder.tv_med_price = (TextView) convertView.findViewById(R.id.tv_med_price);
            holder.tv_cop_price = (TextView) convertView.findViewById(R.id.tv_cop_price);
            holder.tv_cop_count = (TextView) convertView.findViewById(R.id.tv_cop_count);
            holder.tv_med_guige = (TextView) convertView.findViewById(R.id.tv_med_guige);
            holder.tv_med_num = (TextView) convertView.findViewById(R.id.tv_med_num);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.listView = (CustomListView) convertView.findViewById(R.id.lv_compose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hiding these on every bind keeps the layout's combo views out of nested rows, whether
        // the row is new or recycled.
        holder.tv_name.setVisibility(View.GONE);
        holder.tv_cop_price.setVisibility(View.GONE);
        holder.tv_cop_count.setVisibility(View.GONE);
        holder.listView.setVisibility(View.GONE);
        final ShoppingCartListBean.PlainListBean.CompListBean medicinUpload = mListData.get(position);
        String imgUrl = medicinUpload.getImgUrl();
        holder.tv_med_name.setText(medicinUpload.getGoodsName());
        // Quantity gets an x prefix, so a buyAmount of 2 shows x2.
        holder.tv_med_num.setText("x" + medicinUpload.getBuyAmount());
        holder.tv_med_price.setText(medicinUpload.getPrice());
        // Errors from the image loader are printed and ignored, so the spec text is still set.
        try {
            DownloadUtil.loadImage(holder.iv_med_pic, imgUrl, R.drawable.shopping_mall_fault,
                    R.drawable.shopping_mall_fault, R.drawable.shopping_mall_fault);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_med_guige.setText(medicinUpload.getStandard());
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_med_pic;       //iv_med_pic  图片
        public TextView tv_med_name;      //tv_med_name 名称

        public TextView tv_med_price;     //tv_med_price 价格
        public TextView tv_med_guige;     //tv_med_guige 规格
        public TextView tv_med_num;       //tv_med_num  数量

        public TextView tv_cop_price;       //统一价格
        public TextView tv_cop_count;       //统一数量

        public TextView tv_name;       //组合优惠        标题
        /**
         * lv_compose is looked up only to be hidden; nested rows never show a list of their own.
         */
        public CustomListView listView;
    }

}
