/*
 * Shows shopping-cart rows in a RecyclerView, where each row is either a single product or a
 * bundle whose parts are listed in a nested RecyclerView. onBindViewHolder picks the layout from
 * the row's medicine type. It then fills stock, photo, selection, spec, unit price and quantity
 * for both kinds of row. Taps on a bundle part open the product detail screen directly, and other
 * row actions go, with the row position, to the listener set through setOnCustomItemClickListener.
 * mListData is the same list object passed to the constructor and is read again on every bind.
 */
package com.ixveren.view.mall.shoppingcart;

import android.content.Context;
import android.content.Intent;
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

import java.text.MessageFormat;
import java.util.List;

public class HealthyMallShoppingCartGoodsAdapter extends RecyclerView.Adapter<HealthyMallShoppingCartGoodsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Public and shared with the caller. As with any RecyclerView adapter, edits to it appear only
     * after the adapter is notified.
     */
    public List<ShoppingCartListBean.PlainListBean> mListData;
    /**
     * Null until setOnCustomItemClickListener runs. Every call on it is guarded, so taps before
     * that do nothing.
     */
    private OnItemClickListener mListener;

    /**
     * Holds only the part list of the bundle row bound most recently, because each bundle bind
     * replaces it.
     */
    private List<ShoppingCartListBean.PlainListBean.CompListBean> compserList;
    /**
     * Replaced on each bundle bind, so it refers only to the nested adapter created last.
     */
    private BaseQuickAdapter<ShoppingCartListBean.PlainListBean.CompListBean, BaseViewHolder> adapter;

    public HealthyMallShoppingCartGoodsAdapter(Context context, List<ShoppingCartListBean.PlainListBean> listData) {
        mContext = context;
        mListData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_healthy_mall_shop_cart, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Copies the select icon's current params so gravity can be set per branch. Plain rows get
        // CENTER_VERTICAL and bundles get NO_GRAVITY. A recycled holder would otherwise keep the
        // gravity of whatever row it showed before.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(holder.ivMedSelect.getLayoutParams());

        // An empty type counts as a plain product, "2" is a bundle and "1" is plain. Any other
        // non-empty value runs neither branch, so the layout and name stay as the holder's
        // previous bind left them.
        if (ToolsUtils.isEmpty(mListData.get(position).getMedicineType())) {
            setCommonData(holder, position, linearParams);
        } else {
            if (mListData.get(position).getMedicineType().equals("2")) {
                linearParams.gravity = Gravity.NO_GRAVITY;
                holder.ivMedSelect.setLayoutParams(linearParams);

                compserList = mListData.get(position).getCompList();
                // the field is overwritten by later rows, so the click handler keeps this row's list
                final List<ShoppingCartListBean.PlainListBean.CompListBean> rowCompList = compserList;
                // A bundle row hides the single-product picture, spec and stock tip. The nested
                // list shows the parts in their place.
                holder.rlCommonPic.setVisibility(View.GONE);
                holder.tvMedGuige.setVisibility(View.GONE);
                holder.tvKucunTip.setVisibility(View.GONE);

                holder.tvMedName.setText("组合特惠");
                holder.rvCompose.setVisibility(View.VISIBLE);
                holder.tvMedPrice.setVisibility(View.VISIBLE); //显示组合订单的总价
                holder.tvMedPrice.setText(MessageFormat.format("¥{0}", mListData.get(position).getTotalPrice()));

                // A new layout manager and a new adapter are created on every bind of a bundle
                // row, because the holder may have last shown a different bundle.
                holder.rvCompose.setHasFixedSize(true);
                holder.rvCompose.setLayoutManager(new LinearLayoutManager(mContext));
                adapter = new BaseQuickAdapter<ShoppingCartListBean.PlainListBean.CompListBean, BaseViewHolder>(R.layout.item_shopping_cart_composer, compserList) {
                    @Override
                    protected void convert(BaseViewHolder helper, ShoppingCartListBean.PlainListBean.CompListBean item) {
                        if (ToolsUtils.isEmpty(item.getImgUrl())) {
                            GlideImageLoader.load(mContext, R.drawable.shopping_mall_fault, (ImageView) helper.getView(R.id.iv_pic));
                        } else {
                            GlideImageLoader.load(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_pic));
                        }
                        // Each part shows its own sold-out mark: stock 0 or less shows it, and
                        // stock 3 hides it.
                        helper.setVisible(R.id.tv_sell_out, item.getStock() <= 0);
                        // For a buyAmount of 2, the count reads "1件x2".
                        helper.setText(R.id.tv_compose_name, item.getGoodsName())
                                .setText(R.id.tv_compose_guige, "规格:" + item.getSpecifications())
                                .setText(R.id.tv_compose_count, "1件x" + item.getBuyAmount());

                    }
                };
                holder.rvCompose.setAdapter(adapter);
                // position1 indexes rowCompList because that list is the nested adapter's data.
                // Tapping the second part opens the detail screen with the second part's
                // medicineId.
                adapter.setOnItemClickListener((adapter1, view, position1) -> {
                    Intent goodsDetail = new Intent(mContext, GoodsDetailActivity.class);
                    goodsDetail.putExtra("medicineId", rowCompList.get(position1).getMedicineId());
                    mContext.startActivity(goodsDetail);
                });
                // A long press on a part reports the outer row position, so the whole bundle is
                // treated as one cart row. Returning false leaves the event unconsumed.
                adapter.setOnItemLongClickListener((adapter1, view, position1) -> {
                    if (mListener != null) {
                        mListener.onLongClick(position, holder.view);
                    }
                    return false;
                });
            } else if (mListData.get(position).getMedicineType().equals("1")) {
                setCommonData(holder, position, linearParams);
            }
        }

        // Uses the row-level stock for both kinds of row. A row with stock 0 or less cannot be
        // toggled through the select icon.
        if (mListData.get(position).getStock() <= 0) {
            holder.ivMedSelect.setEnabled(false);
            holder.tvSellOut.setVisibility(View.VISIBLE);
        } else {
            holder.ivMedSelect.setEnabled(true);
            holder.tvSellOut.setVisibility(View.GONE);
        }

        if (ToolsUtils.isEmpty(mListData.get(position).getImgUrl())) {
            GlideImageLoader.load(mContext, R.drawable.shopping_mall_fault, holder.ivMedPhoto);
        } else {
            GlideImageLoader.load(mContext, mListData.get(position).getImgUrl(), holder.ivMedPhoto);
        }
        // The icon is set on every bind, since recycled holders keep the previous row's image.
        if (mListData.get(position).isSelect()) {
            holder.ivMedSelect.setImageResource(R.drawable.shopping_selected);
        } else {
            holder.ivMedSelect.setImageResource(R.drawable.icon_no_select);
        }
        holder.tvMedGuige.setText(MessageFormat.format("规格:{0}", mListData.get(position).getSpecifications()));
        // Stock 99 shows the low-stock tip and stock 100 shows none. The text is blanked rather
        // than the view hidden, so plain rows keep their layout.
        if (mListData.get(position).getStock() < 100) {
            holder.tvKucunTip.setText("库存紧张");
        } else {
            holder.tvKucunTip.setText("");
        }

        // MessageFormat applies locale number formatting to numeric arguments, so a value of 1234
        // would show with a grouping separator.
        holder.tvShopcartOne.setText(MessageFormat.format("¥{0}", mListData.get(position).getPrice()));
        holder.tvMedNum.setText(MessageFormat.format("{0}", mListData.get(position).getBuyAmount()));
        // Passing the button and the count view lets the listener update the shown number without
        // a rebind.
        holder.tvMedReduce.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onReduce(position, holder.tvMedReduce, holder.tvMedNum);
            }
        });
        holder.tvMedAdd.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onAdd(position, holder.tvMedAdd, holder.tvMedNum);
            }
        });
        holder.ivMedSelect.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onCheck(position);
            }
        });

        // Only rows of type "1" report a row tap. Bundle rows and rows with an empty type ignore
        // it.
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                if (!ToolsUtils.isEmpty(mListData.get(position).getMedicineType())) {
                    if (mListData.get(position).getMedicineType().equals("1")) {
                        mListener.onItemClick(position);
                    }
                }
            }
        });

        // Returns false, so the long press is not marked as consumed.
        holder.itemView.setOnLongClickListener(view -> {
            if (mListener != null) {
                mListener.onLongClick(position, holder.view);
            }
            return false;
        });
    }

    /**
     * Restores every view that the bundle branch hides or changes, so a holder recycled from a
     * bundle row shows correctly as a plain product.
     */
    private void setCommonData(ViewHolder holder, int position, LinearLayout.LayoutParams linearParams) {
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        holder.ivMedSelect.setLayoutParams(linearParams);

        holder.rlCommonPic.setVisibility(View.VISIBLE);
        holder.tvMedGuige.setVisibility(View.VISIBLE);
        holder.tvKucunTip.setVisibility(View.VISIBLE);
        holder.tvMedPrice.setVisibility(View.GONE);

        holder.tvMedName.setText(mListData.get(position).getGoodsName());
        holder.rvCompose.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        // A null list shows as an empty cart instead of throwing.
        return mListData == null ? 0 : mListData.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_med_select)
        ImageView ivMedSelect;
        @BindView(R.id.iv_med_photo)
        ImageView ivMedPhoto;
        @BindView(R.id.tv_sell_out)
        TextView tvSellOut;
        @BindView(R.id.tv_med_name)
        TextView tvMedName;
        @BindView(R.id.tv_med_guige)
        TextView tvMedGuige;
        @BindView(R.id.tv_kucun_tip)
        TextView tvKucunTip;
        @BindView(R.id.tv_shopcart_one)
        TextView tvShopcartOne;
        @BindView(R.id.tv_yh_info)
        TextView tvYhInfo;
        @BindView(R.id.tv_med_reduce)
        TextView tvMedReduce;
        @BindView(R.id.tv_med_num)
        TextView tvMedNum;
        @BindView(R.id.tv_med_add)
        TextView tvMedAdd;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.rv_compose)
        RecyclerView rvCompose;
        @BindView(R.id.tv_med_price)
        TextView tvMedPrice;
        @BindView(R.id.rl_common_pic)
        RelativeLayout rlCommonPic;

        public ViewHolder(View itemView) {
            super(itemView);
            // The Unbinder returned here is not kept, so these fields stay bound for the holder's
            // lifetime.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Gets the row position captured when the row was bound. onAdd and onReduce also get the
     * pressed button and the count view.
     */
    public interface OnItemClickListener {
        void onAdd(int position, TextView numView, TextView tvCount);

        void onReduce(int position, TextView numView, TextView tvCount);

        void onCheck(int position);

        void onItemClick(int position);

        void onLongClick(int position, View view);
    }

    /**
     * Replaces any earlier listener. Passing null turns off the forwarded callbacks, but taps on
     * bundle parts still open the detail screen.
     */
    public void setOnCustomItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

}
