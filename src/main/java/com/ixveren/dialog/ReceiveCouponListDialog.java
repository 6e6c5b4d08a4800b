/*
 * Shows a bottom-anchored popup listing coupons in a RecyclerView and reports the chosen item's id
 * through onUseClickListener. showCouponDialog builds the list from dialogList, dims the activity
 * to half alpha and closes the popup from the close icon or after a row is chosen. The dismiss
 * listener restores full alpha and sets the static pw back to null.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.ixveren.adapter.ReceiveCoupoonListAdapter;
import com.ixveren.bean.DialogReceiveCouponListBean;

import java.util.List;

public class ReceiveCouponListDialog {

    private Context mContext;
    public static PopupWindow pw;


    public void showCouponDialog(Context context, List<DialogReceiveCouponListBean> dialogList, onUseClickListener onUseClickListener) {
        // Saved for backgroundAlpha, which casts it to Activity.
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_receive_list_coupon, null);

        pw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        RecyclerView mRecyclerView = (RecyclerView) pw.getContentView().findViewById(R.id.recycler_detail);
        ImageView iv_close = (ImageView) pw.getContentView().findViewById(R.id.iv_close);
        ReceiveCoupoonListAdapter mAdapter = new ReceiveCoupoonListAdapter(context, dialogList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Tells RecyclerView its own size does not change with adapter content, so content updates
        // need not trigger a relayout of the list's size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // Both the close icon and row taps act only when a listener was given; with null, neither
        // one closes the popup.
        iv_close.setOnClickListener(v -> {
            if (onUseClickListener != null) {
                pw.dismiss();
            }
        });

        mAdapter.setOnItemClickLitener(itemId -> {
            if (onUseClickListener != null) {
                // The popup is closed before the chosen id is passed on.
                pw.dismiss();
                onUseClickListener.onUpdateStatus(itemId);
            }
        });

        pw.setOnDismissListener(() -> {
            backgroundAlpha(1f);//0.0-1.0
            pw = null;
        });
        // Outside touch is off, so only the close icon or a row tap closes the popup by touch.
        pw.setOutsideTouchable(false);
        pw.setAnimationStyle(R.style.take_photo_anim);
        pw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);//0.0-1.0
        pw.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            pw = null;
        });
    }


    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Receives the id the adapter reports for the tapped row.
     */
    public interface onUseClickListener {
        void onUpdateStatus(int itemId);
    }
}
