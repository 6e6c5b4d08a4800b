/*
 * Wires the service purchase activity's views: three fields are set from the root view, and two
 * clickable views send clicks to the activity's onClick. unbind clears those fields, detaches both
 * listeners, then hands the base toolbar bindings to super.unbind.
 */
package com.ixveren.view.zhuanbing;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class BuyZhuanBingServiceActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Set to null by unbind; a second unbind then throws.
     */
    private BuyZhuanBingServiceActivity target;

    /**
     * Neither view is a field on the activity, so these references are the only way unbind can
     * detach the listeners.
     */
    private View rlRecommendDoctorView;
    private View tvCommitPayView;

    public BuyZhuanBingServiceActivity_ViewBinding(BuyZhuanBingServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BuyZhuanBingServiceActivity_ViewBinding(final BuyZhuanBingServiceActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.rgService = Utils.findRequiredViewAsType(source, R.id.rg_service, "field 'rgService'", RadioGroup.class);
        // Looked up only for its click, as "method 'onClick'" shows; no activity field receives
        // it.
        view = Utils.findRequiredView(source, R.id.rl_recommend_doctor, "method 'onClick'");
        rlRecommendDoctorView = view;
        // Debounced so rapid repeat taps are dropped. The activity's onClick picks the action by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRecommendDoctor = Utils.findRequiredViewAsType(source, R.id.tv_recommend_doctor, "field 'tvRecommendDoctor'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_commit_pay, "method 'onClick'");
        tvCommitPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException. The listeners are detached before the reference
     * fields are nulled, and the base class is unbound last.
     */
    @Override
    public void unbind() {
        BuyZhuanBingServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgService = null;
        target.tvRecommendDoctor = null;
        target.tvPayMoney = null;

        rlRecommendDoctorView.setOnClickListener(null);
        rlRecommendDoctorView = null;
        tvCommitPayView.setOnClickListener(null);
        tvCommitPayView = null;

        super.unbind();
    }
}
