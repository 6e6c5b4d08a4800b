/*
 * Binds the activity's seven toolbar, tab and pager views on top of the base toolbar binding, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root, so setContentView must already have run. The base constructor runs first, then this class
 * looks up its own ids; each id must exist or construction fails.
 */
package com.ixveren.view.health.personinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class EditHealthPersonInfoActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Null after unbind, so a second unbind throws here before the base unbind runs again.
     */
    private EditHealthPersonInfoActivity target;

    public EditHealthPersonInfoActivity_ViewBinding(EditHealthPersonInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditHealthPersonInfoActivity_ViewBinding(EditHealthPersonInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
        target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        EditHealthPersonInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.ivSearch = null;
        target.llEncryption = null;
        target.llHeadGroupRight = null;
        target.appbar = null;
        target.tabLayout = null;
        target.viewPager = null;

        // The base bindings are released last, after this class's own fields.
        super.unbind();
    }
}
