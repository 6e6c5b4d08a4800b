/*
 * Lists the lines of a goods order in a ListView, one row per order line in the list passed in.
 * getView reuses or inflates a row, caches its views in the shared holder field, then picks a fill
 * method by medicineType. A combo line shows a header, combo price and count, and a nested list of
 * its items driven by GoodsOrderDetailInnerAdapter. A plain line shows its single picture, name,
 * price, spec and quantity. The fill methods read holder, so they only work right after getView
 * has set it for the current row.
 */
package com.ixveren.view.mall.shoppingcart.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.buymedicine.NewMedicineOrderDetails4Json;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.widgets.CustomListView;

import java.util.List;

public class GoodsOrderDetailAdapter extends BaseAdapter {
    /**
     * Shared between getView and the two fill methods; it points at the holder of the row getView
     * is currently binding.
     */
    ViewHolder holder = null;
    private int selectItem = -1;
    private Context context;
    private List<NewMedicineOrderDetails4Json.MedOrderDetail> mListData;
    private LayoutInflater mInflater;

    public GoodsOrderDetailAdapter(Context context, List<NewMedicineOrderDetails4Json.MedOrderDetail> listData) {
        this.context = context;
        // The list is stored, not copied; getCount reads its size on each call, so it must not be
        // null.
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
        // A new row inflates item_goods_order_detail and stores its holder as the view's tag; a
        // recycled row gets its holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_goods_order_detail, parent, false);
            holder.iv_med_pic = (ImageView) convertView.findViewById(R.id.iv_med_pic);
            holder.tv_med_name = (TextView) convertView.findViewById(R.id.tv_med_name);
            holder.tv_med_price = (TextView) convertView.findViewById(R.id.tv_med_price);
            holder.tv_compose_price = (TextView) convertView.findViewById(R.id.tv_cop_price);
            holder.tv_compose_count = (TextView) convertView.findViewById(R.id.tv_cop_count);
            holder.tv_med_guige = (TextView) convertView.findViewById(R.id.tv_med_guige);
            holder.tv_med_num = (TextView) convertView.findViewById(R.id.tv_med_num);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.listView = (CustomListView) convertView.findViewById(R.id.lv_compose);
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewMedicineOrderDetails4Json.MedOrderDetail medicinUpload = mListData.get(position);
        // Type "2" takes the combo layout, and type "1" or an empty type takes the plain layout.
        // Any other value calls neither method, so the row keeps what it showed when it was last
        // bound.
        if (!ToolsUtils.isEmpty(medicinUpload.medicineType)) {
            if (medicinUpload.medicineType.equals("2")) {
                setComposeData(medicinUpload);
            } else if (medicinUpload.medicineType.equals("1")) {
                setCommonData(medicinUpload);
            }
        } else {
            setCommonData(medicinUpload);
        }

        return convertView;
    }

    /**
     * Hides ll_container and shows the combo views, so a row recycled from a plain line loses its
     * plain fields.
     */
    private void setComposeData(NewMedicineOrderDetails4Json.MedOrderDetail medicinUpload) {
        // With an empty compList the combo header is still shown, but the nested list is emptied.
        holder.tv_name.setVisibility(View.VISIBLE);
        holder.listView.setVisibility(View.VISIBLE);

        holder.tv_compose_price.setVisibility(View.VISIBLE);
        holder.tv_compose_count.setVisibility(View.VISIBLE);
        holder.ll_container.setVisibility(View.GONE);
        holder.tv_name.setText("组合优惠");
        holder.tv_compose_price.setText("组合价:" + medicinUpload.getPrice());
        holder.tv_compose_count.setText("x" + medicinUpload.getBuyAmount());
        if (ToolsUtils.isEmptyList(medicinUpload.compList)) {
            holder.listView.setAdapter(null);
            holder.listView.setOnItemClickListener(null);
        } else {
            // A fresh inner adapter is made on every bind, so the nested list always matches this
            // line's compList.
            GoodsOrderDetailInnerAdapter adapter = new GoodsOrderDetailInnerAdapter(context, medicinUpload.compList);
            holder.listView.setAdapter(adapter);

            //点击组合商品详情跳转
            holder.listView.setOnItemClickListener((parent, view, position1, id) -> {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // position1 indexes compList, the same list the inner adapter shows, so the tapped
                // row's medicineId is sent to the goods detail screen.
                intent.putExtra("medicineId", medicinUpload.compList.get(position1).getMedicineId());
                context.startActivity(intent);
            });
        }
    }

    /**
     * Mirrors setComposeData: it hides the combo views and shows ll_container, so each recycled
     * row ends up in one layout.
     */
    private void setCommonData(NewMedicineOrderDetails4Json.MedOrderDetail medicinUpload) {
        holder.tv_compose_price.setVisibility(View.GONE);
        holder.tv_compose_count.setVisibility(View.GONE);
        holder.tv_name.setVisibility(View.GONE);
        holder.listView.setVisibility(View.GONE);
        holder.ll_container.setVisibility(View.VISIBLE);
        String imgUrl = medicinUpload.imgUrl;
        // Concatenation with "" lets non-string values be set as text; a buyAmount of 3 shows x3.
        holder.tv_med_name.setText("" + medicinUpload.goodsName);
        holder.tv_med_num.setText("x" + medicinUpload.buyAmount);
        holder.tv_med_price.setText("" + medicinUpload.price);
        // A failure from the image loader is only printed, so the spec below is still filled.
        try {
            DownloadUtil.loadImage(holder.iv_med_pic, imgUrl, R.drawable.shopping_mall_fault,
                    R.drawable.shopping_mall_fault, R.drawable.shopping_mall_fault);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_med_guige.setText(medicinUpload.standard);
    }

    public class ViewHolder {
        public ImageView iv_med_pic;       //iv_med_pic  图片
        public TextView tv_med_name;      //tv_med_name 名称

        public TextView tv_med_price;     //tv_med_price 价格
        public TextView tv_med_guige;     //tv_med_guige 规格
        public TextView tv_med_num;       //tv_med_num  数量

        public TextView tv_compose_price;       //统一价格
        public TextView tv_compose_count;       //统一数量

        public TextView tv_name;       //组合优惠        标题
        /**
         * lv_compose holds a combo's items; ll_container groups the plain-line views and is shown
         * only for plain lines.
         */
        public CustomListView listView;
        public LinearLayout ll_container;
    }

}
