/*
 * Binds HealthFileActivity's annotated fields to views found under a root view and nulls them
 * again on unbind; the parent class handles its own fields. Each lookup is required, so a missing
 * id or a wrong view type fails at bind time rather than on first use.
 */
package com.ixveren.view.mine.healthfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.wraprecyclerview.WrapRecyclerView;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class HealthFileActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private HealthFileActivity target;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole window.
     */
    public HealthFileActivity_ViewBinding(HealthFileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthFileActivity_ViewBinding(HealthFileActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", WrapRecyclerView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
        target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", LinearLayout.class);
    }

    /**
     * A second unbind throws, because target is cleared on the first call. The fields are nulled
     * before the parent unbinds.
     */
    @Override
    public void unbind() {
        HealthFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.recyclerView = null;
        target.ivSearch = null;
        target.llEncryption = null;
        target.llHeadGroupRight = null;
        target.appbar = null;
        target.activityAddMedicalRecords = null;

        super.unbind();
    }
}
