/*
 * Binds the views of a YHGoodsListActivity's layout to the activity's fields and later clears
 * them. The two-argument constructor first lets the BaseToolbarActivity_ViewBinding parent bind
 * its own views. It then looks up each page view by id in source and casts it to the field's type.
 * unbind reverses this: it nulls the page fields and then hands off to the parent's unbind.
 * Between these calls the binding keeps the activity in target, and unbind may run only once per
 * binding.
 */
package com.ixveren.view.mall.preference;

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
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;

public class YHGoodsListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Held only so that unbind can reach the activity. Null after unbind, which marks the binding
     * as cleared.
     */
    private YHGoodsListActivity target;

    public YHGoodsListActivity_ViewBinding(YHGoodsListActivity target) {
        // Searches the activity's whole window decor view, so the content view must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public YHGoodsListActivity_ViewBinding(YHGoodsListActivity target, View source) {
        // The parent binds first, so its toolbar fields are set before the page's own.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails if the id is missing from source or the view is not of the
        // given class. The quoted field name is only used in that error message.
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
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SuperRefreshLayout.class);
    }

    @Override
    public void unbind() {
        YHGoodsListActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first call nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
        target.appbar = null;
        target.recycleView = null;
        target.swipeRefreshWidget = null;

        // The parent clears its own fields last, after this class has cleared the page fields.
        super.unbind();
    }
}
