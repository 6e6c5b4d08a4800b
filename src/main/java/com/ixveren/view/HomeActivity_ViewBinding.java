/*
 * Wires HomeActivity's view fields and click handling using Butter Knife. The constructor finds
 * each required view under a root view, casts it, assigns it to the activity and forwards clicks
 * on the guide image and skip button to the activity's onClick. unbind reverses this and may run
 * only once per binding.
 */
package com.ixveren.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.widgets.bottomLayout.BottomBarLayout;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as cleared.
     */
    private HomeActivity target;

    /**
     * Views are kept so unbind can detach the listeners set on them.
     */
    private View ivGuideView;
    private View tvSkipView;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception if the id is missing or the view has the
        // wrong type. The quoted description only feeds that error message.
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.bbl = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'bbl'", BottomBarLayout.class);
        target.rlGuideView = Utils.findRequiredViewAsType(source, R.id.rl_guide_view, "field 'rlGuideView'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_guide, "field 'ivGuide' and method 'onClick'");
        target.ivGuide = Utils.castView(view, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
        ivGuideView = view;
        // Butter Knife's debouncing listener drops rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
        // The layout's skip view must be an ImageView, or the cast fails even though the field is
        // named like a text view.
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", ImageView.class);
        tvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind reaches this and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent = null;
        target.bbl = null;
        target.rlGuideView = null;
        target.ivGuide = null;
        target.tvSkip = null;

        // Clearing the listeners stops the views from holding references back to the activity.
        ivGuideView.setOnClickListener(null);
        ivGuideView = null;
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
    }
}
