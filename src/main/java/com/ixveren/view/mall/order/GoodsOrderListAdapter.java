/*
 * ListView adapter for the goods lines of one order. A line is drawn as a combo when medicineType
 * is "2" and compList is non-empty: a nested list with a combo price. Any other line is drawn as a
 * plain item with name, spec, unit price, quantity and image. getView reuses rows through a
 * ViewHolder stored in the view's tag. It puts the current row's holder in the shared field
 * holder, which setComposeData and setCommonData then write to. Those helpers therefore depend on
 * getView having just set holder.
 */
package com.ixveren.view.mall.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.MedicInfo4json;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.view.mall.shoppingcart.orderdetail.GoodsOrderDetailInnerAdapter;
import com.ixveren.widgets.CustomListView;

import java.util.List;

public class GoodsOrderListAdapter extends BaseAdapter {

    /**
     * Holds the holder of the row currently being bound. It is valid only during that getView
     * call.
     */
    ViewHolder holder = null;

    private List<MedicInfo4json.OrderDetail> mListData;
    private LayoutInflater mInflater;
    private Context context;

    public GoodsOrderListAdapter(Context context,
                                 List<MedicInfo4json.OrderDetail> lists) {
        this.context = context;
        // The list is kept by reference, so the caller's changes show after notifyDataSetChanged.
        mListData = lists;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads rows straight from mListData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // When a row is first inflated, its child views are looked up once and cached in a
        // ViewHolder set as the tag. Recycled rows get that holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();


            convertView = mInflater.inflate(R.layout.item_medic1, parent, false);

            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//组合特惠
            holder.lv_compose = (CustomListView) convertView.findViewById(R.id.lv_compose);
            holder.tv_standard = (TextView) convertView.findViewById(R.id.tv_standard);
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_compose_price = (TextView) convertView.findViewById(R.id.tv_cop_price);//组合价总价
            holder.tv_buy_amount = (TextView) convertView.findViewById(R.id.tv_buy_amount);
            holder.iv_photo_medic = (ImageView) convertView.findViewById(R.id.iv_photo_medic);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final MedicInfo4json.OrderDetail medicInfo = mListData.get(position);

        // The combo layout is used only when medicineType is "2" and compList is non-empty. For
        // example, type "2" with an empty compList, or a null or empty type, falls back to the
        // plain layout.
        if (!ToolsUtils.isEmpty(medicInfo.medicineType)) {
            if (medicInfo.medicineType.equals("2")) {//组合
                if (!ToolsUtils.isEmptyList(medicInfo.compList)) {
                    setComposeData(medicInfo);
                } else {
                    setCommonData(medicInfo);
                }
            } else {
                setCommonData(medicInfo);
            }
        } else {
            setCommonData(medicInfo);
        }
        return convertView;
    }

    /**
     * Hides the plain-item container and shows the nested list, creating a new inner adapter on
     * each bind. The plain fields are left untouched because their container is GONE.
     */
    private void setComposeData(MedicInfo4json.OrderDetail medicInfo) {
        holder.tv_name.setVisibility(View.VISIBLE);
        holder.lv_compose.setVisibility(View.VISIBLE);
        holder.ll_container.setVisibility(View.GONE);
        GoodsOrderDetailInnerAdapter goodsOrderDetailInnerAdapter = new GoodsOrderDetailInnerAdapter(context, medicInfo.compList);
        holder.lv_compose.setAdapter(goodsOrderDetailInnerAdapter);
        holder.tv_name.setText("组合特惠");
        holder.tv_compose_price.setVisibility(View.VISIBLE);
        holder.tv_compose_price.setText("组合价:" + medicInfo.price);

    }

    /**
     * Reverses every visibility that setComposeData sets, so a recycled combo row displays
     * correctly as a plain item.
     */
    private void setCommonData(MedicInfo4json.OrderDetail medicInfo) {
        holder.tv_name.setVisibility(View.GONE);
        holder.lv_compose.setVisibility(View.GONE);
        holder.ll_container.setVisibility(View.VISIBLE);
        holder.tv_compose_price.setVisibility(View.GONE);
        holder.tv_goods_name.setText(medicInfo.goodsName);
        holder.tv_standard.setText(medicInfo.standard);
        // Values are concatenated as they are: a price of 12.5 gives "¥12.5", and a buyAmount of 3
        // gives "x3".
        holder.tv_price.setText("¥" + medicInfo.price);//单件价
        holder.tv_buy_amount.setText("x" + medicInfo.buyAmount);

        final String imgUrl = medicInfo.imgUrl;
        // A blank URL shows the local drug_photo image. Otherwise the image is loaded with
        // shopping_mall_fault as its fallback drawables. An exception from loading is printed, and
        // the row keeps its text.
        if (!Validator.isBlank(imgUrl)) {
            try {
                DownloadUtil.loadImage(holder.iv_photo_medic, imgUrl, R.drawable.shopping_mall_fault,
                        R.drawable.shopping_mall_fault, R.drawable.shopping_mall_fault);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.iv_photo_medic.setImageResource(R.drawable.drug_photo);
        }
    }

    /**
     * The fields are filled once, in getView, when a row is inflated.
     */
    public class ViewHolder {
        TextView tv_goods_name;
        TextView tv_name;
        CustomListView lv_compose;
        TextView tv_standard;
        LinearLayout ll_container;
        TextView tv_price;
        TextView tv_compose_price;
        TextView tv_buy_amount;
        ImageView iv_photo_medic;
    }

}
