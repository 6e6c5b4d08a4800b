/*
 * Wires ForgotPasswordActivity's views and clicks. It finds the required views in a source view,
 * assigns them to the activity's fields, and sends clicks on the right, left and send views to
 * target.onClick through DebouncingOnClickListener. unbind clears those fields and listeners and
 * may be called only once.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    /**
     * Kept so that unbind can remove each click listener set here.
     */
    private View view7f0a0ebc;
    private View view7f0a0ee4;
    private View view7f0a0d8b;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // With no source given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView reports the given description when the id is missing from the layout,
        // so a layout without these views fails here at bind time.
        view = Utils.findRequiredView(source, R.id.tv_rightImage, "field 'tvRightImage' and method 'onClick'");
        target.tvRightImage = Utils.castView(view, R.id.tv_rightImage, "field 'tvRightImage'", TextView.class);
        view7f0a0ebc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.etPhoneYzm = Utils.findRequiredViewAsType(source, R.id.et_phone_yzm, "field 'etPhoneYzm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_yzm, "field 'tvSendYzm' and method 'onClick'");
        target.tvSendYzm = Utils.castView(view, R.id.tv_send_yzm, "field 'tvSendYzm'", TextView.class);
        view7f0a0ee4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // tv_leftImage only gets a click listener, because the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_leftImage, "method 'onClick'");
        view7f0a0d8b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A second call throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRightImage = null;
        target.etPhoneNumber = null;
        target.etPhoneYzm = null;
        target.tvSendYzm = null;

        view7f0a0ebc.setOnClickListener(null);
        view7f0a0ebc = null;
        view7f0a0ee4.setOnClickListener(null);
        view7f0a0ee4 = null;
        view7f0a0d8b.setOnClickListener(null);
        view7f0a0d8b = null;
    }
}
