/*
 * Connects CardListActivity's view fields to views found under a given root and forwards clicks on
 * tv_right and tv_look to the activity's onClick. The constructor looks up every id and checks its
 * type, so a missing view or a wrong type fails while binding rather than later. unbind nulls
 * every field, detaches both click listeners and then releases the base toolbar bindings, and may
 * run only once per binding.
 */
package com.ixveren.view.health.consult.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class CardListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private CardListActivity target;

    private View tvRightView;
    private View tvLookView;

    public CardListActivity_ViewBinding(CardListActivity target) {
        // Uses the window's decor view as the root, so this must run after the activity's content
        // view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public CardListActivity_ViewBinding(final CardListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Looked up and cast in two steps because the raw view is also kept, so unbind can detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before handing the event to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.ivToCart = Utils.findRequiredViewAsType(source, R.id.iv_to_cart, "field 'ivToCart'", ImageView.class);
        target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
        target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
        // Declared as a plain View, so no cast is needed.
        target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_look, "field 'tv_look' and method 'onClick'");
        target.tv_look = Utils.castView(view, R.id.tv_look, "field 'tv_look'", TextView.class);
        tvLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CardListActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the next unbind call is detected as a repeat.
        this.target = null;

        target.tvRight = null;
        target.ivSearch = null;
        target.ivToCart = null;
        target.llEncryption = null;
        target.llHeadGroupRight = null;
        target.ivBack = null;
        target.ivSearchFind = null;
        target.etSearch = null;
        target.rlSearch = null;
        target.llFindDoctorTitle = null;
        target.lineTop = null;
        target.appbar = null;
        target.recyclerView = null;
        target.tv_look = null;
        target.rlBottom = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // click callbacks.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvLookView.setOnClickListener(null);
        tvLookView = null;

        super.unbind();
    }
}
