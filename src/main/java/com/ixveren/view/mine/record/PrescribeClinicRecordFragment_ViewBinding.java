/*
 * Binds the record fragment's list and swipe-refresh layout from the given root view and clears
 * both on unbind. Each lookup throws if its id is missing or the view has another type. A second
 * unbind throws because the first drops the target.
 */
package com.ixveren.view.mine.record;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class PrescribeClinicRecordFragment_ViewBinding implements Unbinder {
    private PrescribeClinicRecordFragment target;

    public PrescribeClinicRecordFragment_ViewBinding(PrescribeClinicRecordFragment target, View source) {
        this.target = target;

        target.rvListOrderPic = Utils.findRequiredViewAsType(source, R.id.rv_list_order_pic, "field 'rvListOrderPic'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * The target reference is cleared before the fields, so the null check catches any repeated
     * call.
     */
    @Override
    public void unbind() {
        PrescribeClinicRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvListOrderPic = null;
        target.swipeRefreshLayout = null;
    }
}
