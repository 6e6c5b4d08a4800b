/*
 * Binds MyHealthCardActivity's two text views and two images by id and routes clicks on the QR
 * image and the card-record row to onViewClicked. unbind clears those fields and detaches both
 * listeners, so the activity must not be touched through them afterwards.
 */
package com.galvoro.app.view.healthcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class MyHealthCardActivity_ViewBinding implements Unbinder {
    private MyHealthCardActivity target;

    private View view2131362899;
    private View view2131363172;

    public MyHealthCardActivity_ViewBinding(MyHealthCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception naming the field if the view is missing or has the wrong
     * type.
     */
    public MyHealthCardActivity_ViewBinding(final MyHealthCardActivity target, View source) {
        this.target = target;

        View view;
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
        target.tvNameGender = Utils.findRequiredViewAsType(source, R.id.tv_name_gender, "field 'tvNameGender'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'onViewClicked'");
        target.ivQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        // The clicked views are kept in fields so unbind can remove their listeners.
        view2131362899 = view;
        // The debounced listener drops a second tap that arrives right after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_card_record, "method 'onViewClicked'");
        view2131363172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyHealthCardActivity target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCardNumber = null;
        target.tvNameGender = null;
        target.ivQrCode = null;
        target.ivHead = null;

        view2131362899.setOnClickListener(null);
        view2131362899 = null;
        view2131363172.setOnClickListener(null);
        view2131363172 = null;
    }
}
