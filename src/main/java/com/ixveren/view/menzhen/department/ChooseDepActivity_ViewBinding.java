/*
 * Binds ChooseDepActivity's annotated view fields to the views found by id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor first lets the base binding handle its own fields, then assigns each field here.
 * Utils.findRequiredViewAsType fails when an id is absent or the view has another type, so a
 * layout change surfaces when the activity binds. unbind works only once and then defers to the
 * base class.
 */
package com.ixveren.view.menzhen.department;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ChooseDepActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Holds the activity until unbind. Null means the bindings were already cleared.
     */
    private ChooseDepActivity target;

    public ChooseDepActivity_ViewBinding(ChooseDepActivity target) {
        // The decor view covers the whole window, so both toolbar and content ids are found.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseDepActivity_ViewBinding(ChooseDepActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.ivToCart = Utils.findRequiredViewAsType(source, R.id.iv_to_cart, "field 'ivToCart'", ImageView.class);
        target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
        target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
        // lineTop is typed as a plain View, so no type check against a subclass is needed.
        target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.rvDep = Utils.findRequiredViewAsType(source, R.id.rv_dep, "field 'rvDep'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseDepActivity target = this.target;
        // A second unbind call throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that any later call hits the check above.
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
        target.rvDep = null;

        // The base binding's fields are cleared last, after this class's own fields.
        super.unbind();
    }
}
