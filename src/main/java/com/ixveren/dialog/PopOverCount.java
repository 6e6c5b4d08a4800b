/*
 * Lists a set of medicine items in a centered full-screen PopupWindow that closes with a single
 * acknowledge button. show inflates the layout and dims the Activity to 0.7 alpha. It then hands
 * the items to setRecyclerView and shows the window. The dismiss listener restores opacity and
 * clears the static mPopWindow.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.ixveren.bean.PreSaveResultBean;
import com.ixveren.view.mall.shoppingcart.PopOverCountAdpter;

import java.util.ArrayList;
import java.util.List;

public class PopOverCount {
    /**
     * Static, so it refers to the window most recently shown by any instance until that window is
     * dismissed.
     */
    public static PopupWindow mPopWindow;

    public PopOverCount() {

    }

    /**
     * context must be an Activity because of the casts for backgroundAlpha; the only dismiss path
     * set up here is the tv_know button.
     */
    public void show(Context context, List<PreSaveResultBean.FinalMedicineListBean> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_over_count, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setContentView(view);
        backgroundAlpha((Activity) context, 0.7f);
        RecyclerView rv = view.findViewById(R.id.rv);
        TextView tv_know = view.findViewById(R.id.tv_know);


        setRecyclerView(context, list, rv);
        tv_know.setOnClickListener(v -> mPopWindow.dismiss());

        mPopWindow.setOnDismissListener(() -> {
            backgroundAlpha((Activity) context, 1f);
            mPopWindow = null;
        });
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopWindow.setAnimationStyle(R.style.AnimBottom);


    }

    /**
     * Builds a vertical list whose adapter owns a new ArrayList. It then copies the caller's items
     * into that list and notifies the adapter, so later changes to the caller's list do not reach
     * the popup. A null list makes addAll throw; an empty list shows no rows.
     */
    private void setRecyclerView(Context context, List<PreSaveResultBean.FinalMedicineListBean> list, RecyclerView rv) {
        List<PreSaveResultBean.FinalMedicineListBean> finalMedicineList = new ArrayList<>();
        PopOverCountAdpter mAdapter = new PopOverCountAdpter(R.layout.item_pop_over_count, finalMedicineList);
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(manager);
        rv.setAdapter(mAdapter);

        finalMedicineList.clear();
        finalMedicineList.addAll(list);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Sets the window alpha (0.7 while showing, 1 on dismiss) and adds FLAG_DIM_BEHIND;
     * setAttributes applies the changed parameters to the window.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public interface onConfirmItemClickListener {
        void onConfirmItemClick();
    }

}
