/*
 * Shows the cart grouped by supplier. Each outer row holds a supplier header, an optional coupon
 * tip, a shipping-fee line and a nested list of that supplier's goods, and a compound goods item
 * nests a third list of its parts. onBindViewHolder builds fresh inner adapters on every bind and
 * wires their buttons to a single OnItemClickListener, passing the supplier position plus the
 * goods position so the host can act on mListData. setFee derives one supplier's shipping text
 * from its selected goods, and it runs on each bind.
 */
package com.ixveren.view.mall.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.ShoppingCartListBean;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ytx.DensityUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;

public class MallShoppingCartSupplierAdapter extends RecyclerView.Adapter<MallShoppingCartSupplierAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Same list object the constructor received, public and held by reference, so changes made
     * through it show on the next bind. A null list gives zero rows.
     */
    public List<ShoppingCartListBean.SuppierListBean> mListData;
    /**
     * Replaced on every outer bind, so it only holds the goods adapter of the most recently bound
     * supplier.
     */
    private BaseQuickAdapter<ShoppingCartListBean.PlainListBean, BaseViewHolder> shoppingGoodsAdapter;
    /**
     * Replaced each time a compound goods row is converted, in the same way.
     */
    private BaseQuickAdapter<ShoppingCartListBean.PlainListBean.CompListBean, BaseViewHolder> shoppingGoodsChildAdapter;
    /**
     * Optional. Every callback checks it for null, so with no listener set, taps do nothing.
     */
    private OnItemClickListener mListener;
    private BaseQuickAdapter<ShoppingCartListBean.PlainListBean.CompListBean, BaseViewHolder> adapter;

    public MallShoppingCartSupplierAdapter(Context context, List<ShoppingCartListBean.SuppierListBean> listData) {
        mContext = context;
        mListData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cart_supplier_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Its plain list feeds both the nested goods list and setFee.
        ShoppingCartListBean.SuppierListBean suppierListBean = mListData.get(position);
        List<ShoppingCartListBean.PlainListBean> shopingGoodsList = suppierListBean.getPlainList();
        holder.tvSupplierName.setText(suppierListBean.getName());
        // The supplier checkbox reflects isSelectAllShop only. Goods-level selection is drawn per
        // item below.
        holder.ivSupplierSelect.setImageResource(suppierListBean.isSelectAllShop() ? R.drawable.icon_shopping_selected : R.drawable.icon_no_select);
        //满减提示
        holder.rlManjianTip.setVisibility(View.GONE);

        // The tip was hidden first because recycled rows keep their old visibility. It is shown
        // only when couponInfo exists and couponType is "1", and the badge text then depends on
        // type "1" or "2".
        if (suppierListBean.getCouponInfo() != null) {
            if (ToolsUtils.isEmpty(suppierListBean.getCouponInfo().getCouponType())) {
                holder.rlManjianTip.setVisibility(View.GONE);
            } else {
                if (suppierListBean.getCouponInfo().getCouponType().equals("1")) {
                    holder.rlManjianTip.setVisibility(View.VISIBLE);
                    holder.tvManjianDesc.setText(suppierListBean.getCouponInfo().getCouponDesc());
                    if (suppierListBean.getCouponInfo().getType().equals("1")) {
                        holder.tvManjian.setText("满减");
                    } else if (suppierListBean.getCouponInfo().getType().equals("2")) {
                        holder.tvManjian.setText("包邮");
                    }
                } else {
                    holder.rlManjianTip.setVisibility(View.GONE);
                }
            }
        }

        // Computed before the goods list is built, from the selection flags currently on the data.
        setFee(position, holder.tvOrderStatus);

        holder.rvShoppingGoods.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        holder.rvShoppingGoods.setLayoutManager(layoutManager);
        // A new goods adapter per bind, backed directly by the supplier's plain list. convert
        // picks a layout variant from the medicine type.
        shoppingGoodsAdapter = new BaseQuickAdapter<ShoppingCartListBean.PlainListBean, BaseViewHolder>(R.layout.item_cart_shopping_goods_list, shopingGoodsList) {
            @Override
            protected void convert(BaseViewHolder helper, ShoppingCartListBean.PlainListBean item) {

                ImageView imageView = helper.getView(R.id.iv_compose_select);
                // The select icon's current params are copied and then adjusted per type. Type "2"
                // puts it at no gravity with a 4dp top margin, and type "1" centers it vertically.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(helper.getView(R.id.iv_compose_select).getLayoutParams());
                if ("2".equals(item.getMedicineType())) {
                    // Type "2" is the compound case. Its flags are the opposite of the type "1"
                    // branch, so the compose title, price and nested rv_compose swap places with
                    // the single-item name, spec, stock tip and picture.
                    helper.setGone(R.id.tv_compose_title, true).setGone(R.id.tv_compose_price_tip, true).setGone(R.id.tv_compose_price, true).setGone(R.id.tv_shopcart_one, false).setGone(R.id.tv_med_name, false).setGone(R.id.tv_med_guige, false).setGone(R.id.tv_kucun_tip, false).setGone(R.id.tv_med_price, false).setGone(R.id.rv_compose, true).setGone(R.id.rl_common_pic, false);
                    helper.setText(R.id.tv_compose_price, MessageFormat.format("¥{0}", item.getPrice()));
                    layoutParams.gravity = Gravity.NO_GRAVITY;
                    layoutParams.topMargin = DensityUtil.dip2px(4);
                    imageView.setLayoutParams(layoutParams);
                    List<ShoppingCartListBean.PlainListBean.CompListBean> mlist = item.getCompList();
                    final RecyclerView recyclerView = helper.getView(R.id.rv_compose);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // Nested adapter over the item's component list. Each component shows its
                    // image, a sold-out label when stock is 0 or less, its name, spec and amount.
                    shoppingGoodsChildAdapter = new BaseQuickAdapter<ShoppingCartListBean.PlainListBean.CompListBean, BaseViewHolder>(R.layout.item_shopping_cart_composer, mlist) {
                        @Override
                        protected void convert(BaseViewHolder helper, ShoppingCartListBean.PlainListBean.CompListBean item) {
                            GlideImageLoader.loadHeader(mContext, item.getImgUrl(), R.drawable.shopping_mall_fault, R.drawable.shopping_mall_fault, (ImageView) helper.getView(R.id.iv_pic));
                            helper.setVisible(R.id.tv_sell_out, item.getStock() <= 0);
                            if ("1".equals(item.getPrescriptionType())) {
                                // The name gets three leading spaces, and the icon span covers
                                // index 0 to 1. The icon replaces the first space, leaving two
                                // spaces between icon and name.
                                ImageSpan span = new ImageSpan(mContext, R.drawable.prescription_tip);
                                SpannableString spannable = new SpannableString("   "
                                    + item.getGoodsName());
                                spannable.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                helper.setText(R.id.tv_compose_name, spannable);
                            } else {
                                helper.setText(R.id.tv_compose_name, item.getGoodsName());
                            }
                            helper.setText(R.id.tv_compose_guige, "规格:" + item.getSpecifications()).setText(R.id.tv_compose_count, "x" + item.getBuyAmount());
                        }
                    };
                    // Tapping a component opens its detail screen, keyed by the medicineId of
                    // mlist at the tapped index.
                    shoppingGoodsChildAdapter.setOnItemClickListener((adapter1, v, position1) -> {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("medicineId", mlist.get(position1).getMedicineId());
                        mContext.startActivity(intent);
                    });
                    // Reports the supplier position and the enclosing goods position, not the
                    // component index. Returning false leaves the long press unconsumed.
                    shoppingGoodsChildAdapter.setOnItemLongClickListener((adapter1, view1, position1) -> {
                        if (mListener != null) {
                            mListener.onLongClick(position, helper.getAdapterPosition(), helper.getView(R.id.tv_compose_title));
                        }
                        return false;
                    });
                    recyclerView.setAdapter(shoppingGoodsChildAdapter);
                } else if ("1".equals(item.getMedicineType())) {
                    helper.setGone(R.id.tv_compose_title, false).setGone(R.id.tv_compose_price_tip, false).setGone(R.id.tv_compose_price, false).setGone(R.id.tv_med_name, true).setGone(R.id.tv_med_guige, true).setGone(R.id.tv_kucun_tip, true).setGone(R.id.tv_med_price, false).setGone(R.id.rv_compose, false).setGone(R.id.rl_common_pic, true);
                    if ("1".equals(item.getPrescriptionType())) {
                        ImageSpan span = new ImageSpan(mContext, R.drawable.prescription_tip);
                        SpannableString spannable = new SpannableString("   "
                            + item.getGoodsName());
                        spannable.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_med_name, spannable);
                    } else {
                        helper.setText(R.id.tv_med_name, item.getGoodsName());
                    }
                    helper.setText(R.id.tv_med_guige, MessageFormat.format("规格:{0}", item.getSpecifications()));
                    // The low-stock text appears only when 0 < stock < 100. Stock 50 shows it,
                    // while stock 0 or 100 gives empty text.
                    helper.setText(R.id.tv_kucun_tip, item.getStock() < 100 && item.getStock() > 0 ? "库存紧张" : "");
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    imageView.setLayoutParams(layoutParams);
                }
                // Set for every item whatever its type, because it sits outside both branches.
                helper.setText(R.id.tv_shopcart_one, MessageFormat.format("¥{0}", item.getPrice()));

                // Sold-out goods (stock 0 or less) get a disabled select icon, so its click
                // listener below doesn't fire for them.
                if (item.getStock() <= 0) {
                    helper.getView(R.id.iv_compose_select).setEnabled(false);
                    helper.getView(R.id.tv_sell_out).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_compose_select).setEnabled(true);
                    helper.getView(R.id.tv_sell_out).setVisibility(View.GONE);
                }
                ImageView iv_med_photo = helper.getView(R.id.iv_med_photo);
                GlideImageLoader.loadHeader(mContext, item.getImgUrl(), R.drawable.shopping_mall_fault, R.drawable.shopping_mall_fault, iv_med_photo);
                helper.setImageResource(R.id.iv_compose_select, item.isSelect() ? R.drawable.icon_shopping_selected : R.drawable.icon_no_select);
                helper.setText(R.id.tv_med_num, MessageFormat.format("{0}", item.getBuyAmount()));
                // Each lambda captures the supplier position from bind time and reads the goods
                // position at click time. It hands the host the tapped button and the amount view.
                helper.getView(R.id.tv_med_reduce).setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onReduce(position, helper.getAdapterPosition(), helper.getView(R.id.tv_med_reduce), helper.getView(R.id.tv_med_num));
                    }
                });
                helper.getView(R.id.tv_med_add).setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onAdd(position, helper.getAdapterPosition(), helper.getView(R.id.tv_med_add), helper.getView(R.id.tv_med_num));
                    }
                });
                helper.getView(R.id.iv_compose_select).setOnClickListener(v -> {
                    if (mListener != null) {
                        // onCheck is handed this supplier row's shipping text view along with both
                        // positions.
                        mListener.onCheck(position, helper.getAdapterPosition(), holder.tvOrderStatus);
                    }
                });
                // Only single items (type "1") reach onItemClick. An empty type returns early, and
                // compound items ignore this tap.
                helper.getView(R.id.ll_container).setOnClickListener(v -> {
                    if (mListener != null) {
                        if (ToolsUtils.isEmpty(item.getMedicineType())) {
                            return;
                        }
                        if (item.getMedicineType().equals("1")) {
                            mListener.onItemClick(position, helper.getAdapterPosition());
                        }
                    }
                });
                // Passes the goods row's own R.id.view. Returning false leaves the long press
                // unconsumed.
                helper.getView(R.id.ll_container).setOnLongClickListener(v -> {
                    if (mListener != null) {
                        mListener.onLongClick(position, helper.getAdapterPosition(), helper.getView(R.id.view));
                    }
                    return false;
                });
            }
        };
        holder.rvShoppingGoods.setAdapter(shoppingGoodsAdapter);


        // The supplier checkbox goes to onSupplierCheck. The two taps below share onCouDanClick
        // and are told apart by the view id passed first.
        holder.ivSupplierSelect.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSupplierCheck(position, holder.tvOrderStatus);
            }
        });
        holder.tvCoudan.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCouDanClick(R.id.tv_coudan, position);
            }
        });
        holder.tvSupplierName.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCouDanClick(R.id.tv_supplier_name, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mListData == null) {
            return 0;
        }
        return mListData.size();
    }

    /**
     * In every method, position is the supplier index in mListData, and product_position or
     * position1 is the goods index within that supplier's plain list.
     */
    public interface OnItemClickListener {

        void onCheck(int position, int product_position, TextView tvOrderStatus);

        void onReduce(int position, int product_position, TextView tv_shopcart_reduce, TextView tv_shopcart_num);

        void onAdd(int position, int product_position, TextView tv_shopcart_add, TextView tv_shopcart_num);

        void onLongClick(int position, int position1, View view);

        void onItemClick(int position, int position1);

        void onSupplierCheck(int position, TextView tvOrderStatus);

        /**
         * 凑单
         * @param tagId tag
         * @param position position
         */
        void onCouDanClick(int tagId, int position);
    }

    public void setOnCustomItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Sums getTotalPrice over the selected goods, and a total of 0 hides the line. Example:
     * selected totals 30.5 and 20 with a threshold of 99 give 99 − 50.5 = 48.5 still missing,
     * while a total of 120 shows the free-shipping text.
     */
    private void setFee(int position, TextView orderStatus) {
        double total = 0;
        for (int i = 0; i < mListData.get(position).getPlainList().size(); i++) {
            if (mListData.get(position).getPlainList().get(i).isSelect()) {
                total = total + mListData.get(position).getPlainList().get(i).getTotalPrice();
            }
        }
        if (total != 0) {
            orderStatus.setVisibility(View.VISIBLE);
            // The threshold comes from the first goods item only. A nonzero total implies at least
            // one item, so index 0 exists here.
            double free_shipping_consume = mListData.get(position).getPlainList().get(0).getFree_shipping_consume();
            // Both values are built from Double.toString, so the subtraction works on their
            // printed decimals. setScale(2, HALF_UP) then rounds, so 99 − 50.456 = 48.544 shows as
            // 48.54.
            BigDecimal two = new BigDecimal(Double.toString(free_shipping_consume));
            BigDecimal one = new BigDecimal(Double.toString(total));
            // If any goods item has a non-empty active_id, its text overwrites what earlier items
            // wrote and the method returns. Otherwise every pass writes the same threshold text.
            for (int i = 0; i < mListData.get(position).getPlainList().size(); i++) {
                if (!ToolsUtils.isEmpty(mListData.get(position).getPlainList().get(i).getActive_id())) {
                    orderStatus.setText("1元购药活动包邮");
                    return;
                } else {
                    if (total >= free_shipping_consume) {
                        orderStatus.setText("已免运费");
                    } else {
                        BigDecimal cost = two.subtract(one);
                        orderStatus.setText("还差" + cost.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
                            + "免运费");
                    }

                }
            }
        } else {
            orderStatus.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class in this package, so
     * they must stay non-private and non-final.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view)
        View view;
        @BindView(R.id.iv_supplier_select)
        ImageView ivSupplierSelect;
        @BindView(R.id.tv_supplier_name)
        TextView tvSupplierName;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.tv_manjian)
        TextView tvManjian;
        @BindView(R.id.tv_manjian_desc)
        TextView tvManjianDesc;
        @BindView(R.id.tv_coudan)
        TextView tvCoudan;
        @BindView(R.id.rl_manjian_tip)
        RelativeLayout rlManjianTip;
        @BindView(R.id.rv_shopping_goods)
        RecyclerView rvShoppingGoods;
        @BindView(R.id.rl_order_title)
        RelativeLayout rlOrderTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
