/*
 * Shows coupons in a RecyclerView, one row per bean in the caller's list, and reports taps on each
 * row's action button through an optional listener. onCreateViewHolder inflates a row, the
 * holder's views are found by ButterKnife, and onBindViewHolder fills them from the bean at that
 * index. The list is held by reference, so its contents at bind time decide what is shown.
 */
package com.ixveren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.util.DateUtil;
import com.galvoro.app.R;
import com.ixveren.bean.DialogReceiveCouponListBean;

import java.text.MessageFormat;
import java.util.List;

public class ReceiveCoupoonListAdapter extends RecyclerView.Adapter<ReceiveCoupoonListAdapter.ViewHolder> {


    private List<DialogReceiveCouponListBean> mList;

    private int mposition = 0;

    /**
     * Callback for a tap on a row's action button; it receives the position the row was bound at.
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);
    }


    private Context context;

    public ReceiveCoupoonListAdapter(Context context, List<DialogReceiveCouponListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the layout's own layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_coupon_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Type "1" shows the discount with a currency sign, and type "2" shows a fixed text with
        // an empty sign. Any other type leaves both views as the recycled holder last had them.
        // getType must not be null, since equals is called on it.
        DialogReceiveCouponListBean bean = mList.get(position);
        //优惠券标题
        holder.tvTitle.setText(bean.getLimitDesc());
        //优惠券金额
        if (bean.getType().equals("1")) {
            holder.tvJine.setText(MessageFormat.format("{0}", bean.getDiscount()));
            holder.tvFuhao.setText("¥");
        } else if (bean.getType().equals("2")) {
            holder.tvJine.setText("包邮券");
            holder.tvFuhao.setText("");
        }

        //优惠期限
        holder.tvDate.setText(DateUtil.long2YMD1(bean.getStart_date()) + "-" + DateUtil.long2YMD1(bean.getEnd_date()));

        //适用范围
        holder.tvDesc.setText(bean.getUseScope());

        //优惠券可领取状态
        if (bean.getReceive_num() == 0) {
            // A receive_num of 0 gives this label, the outline button and orange texts. Exactly
            // one of ivReceived and ivOut is shown: ivOut when quickExpire is 1, otherwise
            // ivReceived.
            holder.tvToUse.setText("去使用");
            holder.tvToUse.setBackgroundResource(R.drawable.bg_accopunt_receive_coupon1);
            holder.llAll.setBackgroundResource(R.drawable.dialog_bg_quan);
            holder.tvToUse.setTextColor(Color.parseColor("#ffff7c25"));
            holder.tvFuhao.setTextColor(Color.parseColor("#ffff7c25"));
            holder.tvJine.setTextColor(Color.parseColor("#ffff7c25"));
            holder.tvTitle.setTextColor(Color.parseColor("#ffff7c25"));
            holder.tvDesc.setTextColor(Color.parseColor("#ff333333"));
            holder.ivQiangGuang.setVisibility(View.GONE);

            if (bean.getQuickExpire() == 1) {
                holder.ivReceived.setVisibility(View.GONE);
                holder.ivOut.setVisibility(View.VISIBLE);
            } else {
                holder.ivReceived.setVisibility(View.VISIBLE);
                holder.ivOut.setVisibility(View.GONE);
            }
        } else if (bean.getReceive_num() > 0) {
            // Any positive receive_num gives this label on the filled button with white text;
            // ivReceived is hidden and ivOut follows quickExpire.
            holder.tvToUse.setText("立即领取");
            holder.tvToUse.setBackgroundResource(R.drawable.btn_receive);
            holder.llAll.setBackgroundResource(R.drawable.dialog_bg_quan);
            holder.tvToUse.setTextColor(Color.parseColor("#ffffffff"));
            holder.tvFuhao.setTextColor(Color.parseColor("#ffff7c25"));
            holder.tvJine.setTextColor(Color.parseColor("#ffff7c25"));
            holder.tvTitle.setTextColor(Color.parseColor("#ffff7c25"));
            holder.tvDesc.setTextColor(Color.parseColor("#ff333333"));
            holder.ivQiangGuang.setVisibility(View.GONE);
            holder.ivReceived.setVisibility(View.GONE);
            if (bean.getQuickExpire() == 1) {
                holder.ivOut.setVisibility(View.VISIBLE);
            } else {
                holder.ivOut.setVisibility(View.GONE);
            }
        } else if (bean.getReceive_num() == -1) {
            // A receive_num of -1 greys every text except the button, switches the row background
            // and shows only ivQiangGuang. Values below -1 match no branch, so the holder keeps
            // its previous colors and visibilities.
            holder.tvToUse.setText("去看看");
            holder.tvToUse.setBackgroundResource(R.drawable.bg_accopunt_receive_coupon1);
            holder.llAll.setBackgroundResource(R.drawable.dialog_bg_qiangguang);
            holder.tvToUse.setTextColor(Color.parseColor("#ffff7c25"));
            holder.tvFuhao.setTextColor(Color.parseColor("#ff999999"));
            holder.tvJine.setTextColor(Color.parseColor("#ff999999"));
            holder.tvTitle.setTextColor(Color.parseColor("#ff999999"));
            holder.tvDesc.setTextColor(Color.parseColor("#ff999999"));
            holder.ivOut.setVisibility(View.GONE);
            holder.ivReceived.setVisibility(View.GONE);
            holder.ivQiangGuang.setVisibility(View.VISIBLE);
        }


        // The listener field is read at tap time, so a listener set after binding still receives
        // the tap. The position reported is the one captured when this row was bound.
        holder.tvToUse.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemClick(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Inner holder whose annotated fields are filled by ButterKnife from the row view; the fields
     * are not private so the generated binding can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_fuhao)
        TextView tvFuhao;
        @BindView(R.id.tv_jine)
        TextView tvJine;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.ll_item_right)
        RelativeLayout llItemRight;
        @BindView(R.id.tv_to_use)
        TextView tvToUse;
        @BindView(R.id.iv_received)
        ImageView ivReceived;
        @BindView(R.id.iv_out)
        ImageView ivOut;
        @BindView(R.id.iv_qiangguang)
        ImageView ivQiangGuang;
        @BindView(R.id.ll_item_last)
        RelativeLayout llItemLast;
        @BindView(R.id.ll_all)
        LinearLayout llAll;

        public ViewHolder(View view) {
            super(view);
            // Runs after super so the row view is already stored; it assigns every annotated field
            // or throws if one is missing from the layout.
            ButterKnife.bind(this, view);

        }
    }
}
