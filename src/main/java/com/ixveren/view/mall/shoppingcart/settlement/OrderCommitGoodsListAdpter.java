/*
 * Renders one order-detail row per item on the order screen. A row whose medicine type is "2" is
 * shown as a combo: a combo price and a nested list of the component goods, each of which opens
 * the goods detail screen when tapped. Any other row shows a single good with its photo, name,
 * spec, price and count. Each row that has the prescription type "1" gets a leading tip image
 * before its name.
 */
package com.ixveren.view.mall.shoppingcart.settlement;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.PreSaveResultBean;
import com.ixveren.bean.ShoppingCartListBean;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class OrderCommitGoodsListAdpter extends BaseQuickAdapter<PreSaveResultBean.OrderDetailBean, BaseViewHolder> {

    public OrderCommitGoodsListAdpter(int layoutResId, List<PreSaveResultBean.OrderDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreSaveResultBean.OrderDetailBean data) {

        // setGone(id, true) makes a view visible and false hides it. A combo row therefore shows
        // the combo title, the combo price and the nested list, and hides the single-item photo,
        // name, spec, price and count.
        if ("2".equals(data.getMedicineType())){
            helper.setGone(R.id.tv_compose_title, true)
                    .setGone(R.id.tv_compose_price, true)
                    .setGone(R.id.iv_med_photo,false)
                    .setGone(R.id.tv_med_name,false)
                    .setGone(R.id.tv_med_guige,false)
                    .setGone(R.id.rv_compose,true)
                    .setGone(R.id.tv_med_price, false)
                    .setGone(R.id.tv_med_count, false);
            // The combo price gets a fixed label and a ¥ prefix. A price of 39.9, for example,
            // becomes "组合价 ¥39.9".
            helper.setText(R.id.tv_compose_price,"组合价 ¥" + data.getPrice());

            List<ShoppingCartListBean.PlainListBean.CompListBean> compList = data.getCompList();
            RecyclerView rv = helper.getView(R.id.rv_compose);
            // Rows are recycled, so each bind gives the nested list a new layout manager and a new
            // adapter over this row's component list. This replaces whatever an earlier item left
            // in the recycled row.
            rv.setLayoutManager(new LinearLayoutManager(mContext));

            // Child rows use item_my_order_list_child. They hide the combo views and the per-item
            // price, and show the photo, name, spec and count, because only the combo as a whole
            // shows a price.
            BaseQuickAdapter adapter = new BaseQuickAdapter<ShoppingCartListBean.PlainListBean.CompListBean, BaseViewHolder>(R.layout.item_my_order_list_child, compList) {
                @Override
                protected void convert(BaseViewHolder helper, ShoppingCartListBean.PlainListBean.CompListBean item) {

                    helper.setGone(R.id.tv_compose_title, false)
                            .setGone(R.id.tv_compose_price, false)
                            .setGone(R.id.iv_med_photo,true)
                            .setGone(R.id.tv_med_name,true)
                            .setGone(R.id.tv_med_guige,true)
                            .setGone(R.id.rv_compose,false)
                            .setGone(R.id.tv_med_price, false)
                            .setGone(R.id.tv_med_count, true);
                    GlideImageLoader.loadHeader(mContext,item.getImgUrl(), R.drawable.shopping_mall_fault,R.drawable.shopping_mall_fault,
                            (ImageView) helper.getView(R.id.iv_med_photo));

                    // For prescription goods, three spaces are put before the trimmed name and the
                    // image span covers index 0 to 1. The tip image therefore replaces the first
                    // space and the other two act as a gap. "Aspirin" becomes the image, two
                    // spaces, then "Aspirin".
                    if ("1".equals(item.getPrescriptionType())) {
                        ImageSpan mImageSpan = new ImageSpan(mContext, R.drawable.prescription_tip);
                        SpannableString spanString = new SpannableString("   " + item.getGoodsName().trim());
                        spanString.setSpan(mImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_med_name, spanString);
                    } else {
                        helper.setText(R.id.tv_med_name, item.getGoodsName().trim());
                    }

                    // The spec gets a fixed label prefix and the count gets an "x" prefix, so a
                    // buy amount of 2 shows as "x2".
                    helper.setText(R.id.tv_med_guige, "规格:" + item.getStandard().trim())
                            .setText(R.id.tv_med_count, "x" + item.getBuyAmount());


                }
            };
            rv.setAdapter(adapter);
            // Position indexes into the compList captured during this bind, which is the same list
            // the nested adapter displays. The tapped component's medicineId is then passed to the
            // detail screen.
            adapter.setOnItemClickListener((adapter1, view, position) ->
                    toGoodsDetail(compList.get(position).getMedicineId()));


        }else {
            // A non-combo row hides the combo views and the nested list, and shows the photo,
            // name, spec, price and count for the single good.
            helper.setGone(R.id.tv_compose_title, false)
                    .setGone(R.id.tv_compose_price, false)
                    .setGone(R.id.iv_med_photo,true)
                    .setGone(R.id.tv_med_name,true)
                    .setGone(R.id.tv_med_guige,true)
                    .setGone(R.id.rv_compose,false)
                    .setGone(R.id.tv_med_price, true)
                    .setGone(R.id.tv_med_count, true);
            GlideImageLoader.loadHeader(mContext,data.getImgUrl(), R.drawable.shopping_mall_fault,R.drawable.shopping_mall_fault,
                    (ImageView) helper.getView(R.id.iv_med_photo));

            if ("1".equals(data.getPrescriptionType())) {
                ImageSpan mImageSpan = new ImageSpan(mContext, R.drawable.prescription_tip);
                SpannableString spanString = new SpannableString("   " + data.getGoodsName().trim());
                spanString.setSpan(mImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_med_name, spanString);
            } else {
                helper.setText(R.id.tv_med_name, data.getGoodsName().trim());
            }

            // Price and count are shown as plain concatenations. A price of 12.5 shows as "¥12.5"
            // and a buy amount of 3 shows as "x3".
            helper.setText(R.id.tv_med_guige, "规格:" + data.getStandard().trim())
                    .setText(R.id.tv_med_price, "¥" + data.getPrice())
                    .setText(R.id.tv_med_count, "x" + data.getBuyAmount());


        }

    }
    /**
     * Starts GoodsDetailActivity from the adapter's context with the id under the "medicineId"
     * extra. Only the nested combo rows call it; top-level rows set no click handler here.
     */
    private void toGoodsDetail(String medicineId) {

        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("medicineId", medicineId);
        mContext.startActivity(intent);
    }

}
