/*
 * RecyclerView adapter that lists members with avatar, name and a radio button, and lets one row
 * be checked at a time through mSelected. Tapping a row moves the selection, rebinds the old and
 * the new row so only one radio shows checked, then reports the new position to the optional
 * listener. The list is kept by reference, not copied, so outside changes show only after a notify
 * call.
 */
package com.ixveren.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.UserInfo;

import java.util.List;

/**
 * 登录后选择就诊成员：单选，默认选中第一位
 */
public class ChoiceCsmUserAdapter extends RecyclerView.Adapter<ChoiceCsmUserAdapter.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private final List<UserInfo.CsmUsers> mList;
    /**
     * Index of the checked row; it starts at 0, so the first member is checked before any tap.
     */
    private int mSelected = 0;
    private OnItemClickLitener mOnItemClickLitener;

    public ChoiceCsmUserAdapter(List<UserInfo.CsmUsers> list) {
        mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_csmuser, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInfo.CsmUsers user = mList.get(position);
        holder.tvName.setText(user.getName());
        DownloadUtil.loadImage(holder.ivAvatar, user.getUserAvatarUrl(), R.drawable.head_default,
                R.drawable.head_default, R.drawable.head_default);
        // Set on every bind because a recycled holder keeps the checked state of the row it showed
        // before.
        holder.rbCheck.setChecked(position == mSelected);
        holder.itemView.setOnClickListener(v -> {
            int old = mSelected;
            // Read from the holder at click time, since the position captured at bind time can be
            // stale after items move.
            mSelected = holder.getAdapterPosition();
            // Both rows are rebound, the old one to uncheck and the new one to check; tapping the
            // row already checked just rebinds it twice.
            notifyItemChanged(old);
            notifyItemChanged(mSelected);
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemClick(v, mSelected);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;
        final RadioButton rbCheck;

        ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvName = view.findViewById(R.id.tv_name);
            rbCheck = view.findViewById(R.id.rb_check);
        }
    }
}
