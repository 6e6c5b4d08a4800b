/*
 * Binds the fragment's single RecyclerView field from the given root view and clears it on unbind;
 * a second unbind throws.
 */
package com.ixveren.view.mine.record;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class PhoneRecordFragment_ViewBinding implements Unbinder {
    private PhoneRecordFragment target;

    public PhoneRecordFragment_ViewBinding(PhoneRecordFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a RecyclerView.
        target.rvListOrderPhone = Utils.findRequiredViewAsType(source, R.id.rv_list_order_phone, "field 'rvListOrderPhone'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PhoneRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the reference keeps the fragment from holding a destroyed view.
        target.rvListOrderPhone = null;
    }
}
