/*
 * Wires the account screen's views into fields of an AccountActivity and sends clicks on three
 * text views to its onClick, then undoes all of it in unbind. The two-argument constructor looks
 * up each required view by id under the given root and casts it to the field's type. It also keeps
 * the three clickable views so their listeners can be removed later. unbind clears the activity's
 * fields, detaches those listeners and then runs the base class's unbind, and it may succeed only
 * once.
 */
package com.ixveren.view.mine.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsanix.app.component.LoadMoreListView;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

/**
 * 我的余额Activity的绑定类
 */
public class AccountActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private AccountActivity target;

    /**
     * Kept only so unbind can still reach the view and remove its listener after the activity's
     * own field has been nulled.
     */
    private View tvLebiView;
    private View tvJifenView;
    private View tvYhqView;

    public AccountActivity_ViewBinding(AccountActivity target) {
        // Uses the window's decor view as root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public AccountActivity_ViewBinding(final AccountActivity target, View source) {
        // The base toolbar bindings are made first, before this class binds its own views.
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
        target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);

        View view;
        // Clickable views are fetched untyped and then cast separately, so one lookup serves both
        // the field and the listener; the description names the method too, so a missing view is
        // reported against both.
        view = Utils.findRequiredView(source, R.id.tv_lebi, "field 'tvLebi' and method 'onClick'");
        target.tvLebi = Utils.castView(view, R.id.tv_lebi, "field 'tvLebi'", TextView.class);
        tvLebiView = view;
        // DebouncingOnClickListener lets only the first of several quick taps reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three views share target.onClick, which has to tell them apart by the view
                // passed in.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jifen, "field 'tvJifen' and method 'onClick'");
        target.tvJifen = Utils.castView(view, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
        tvJifenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yhq, "field 'tvYhq' and method 'onClick'");
        target.tvYhq = Utils.castView(view, R.id.tv_yhq, "field 'tvYhq'", TextView.class);
        tvYhqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both fields are LoadMoreListView but come from different ids.
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LoadMoreListView.class);
        target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", LoadMoreListView.class);
    }

    @Override
    public void unbind() {
        AccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind fail at the check above.
        this.target = null;

        target.tvRight = null;
        target.ivSearch = null;
        target.llEncryption = null;
        target.llHeadGroupRight = null;
        target.ivBack = null;
        target.ivSearchFind = null;
        target.etSearch = null;
        target.rlSearch = null;
        target.llFindDoctorTitle = null;
        target.appbar = null;
        target.tvLebi = null;
        target.tvJifen = null;
        target.tvYhq = null;
        target.llData = null;
        target.lvData = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        tvLebiView.setOnClickListener(null);
        tvLebiView = null;
        tvJifenView.setOnClickListener(null);
        tvJifenView = null;
        tvYhqView.setOnClickListener(null);
        tvYhqView = null;

        // The base class's bindings are released last, after this class's own.
        super.unbind();
    }
}
