/*
 * Looks up the search screen's fifteen views in a root view and stores each one in a field of the
 * given activity, then clears those fields again on unbind. The constructor runs the base toolbar
 * binding first and does this class's lookups after it. Unbind reverses that order: it clears this
 * class's fields and then hands on to the base. A binding can be unbound only once, and the
 * activity reference it holds is what marks it as still bound.
 */
package com.ixveren.view.health.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.view.healthfile.NoScrollGridView;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class HealthSearchActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private HealthSearchActivity target;

    /**
     * Uses the window's decor view as the search root. The activity's layout must already be set
     * when this runs, or the required lookups below cannot find their views.
     */
    public HealthSearchActivity_ViewBinding(HealthSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthSearchActivity_ViewBinding(HealthSearchActivity target, View source) {
        // The base binding is set up before any field of this screen is assigned.
        super(target, source);
        this.target = target;
        // Each lookup requires a view with this id and type under the source. The quoted field
        // name is what a failed lookup reports.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.gvTopSearch = Utils.findRequiredViewAsType(source, R.id.gv_top_search, "field 'gvTopSearch'", NoScrollGridView.class);
        target.tvClearRecord = Utils.findRequiredViewAsType(source, R.id.tv_clear_record, "field 'tvClearRecord'", TextView.class);
        target.lvSearchRecord = Utils.findRequiredViewAsType(source, R.id.lv_search_record, "field 'lvSearchRecord'", ListView.class);
        target.llSearchData = Utils.findRequiredViewAsType(source, R.id.ll_search_data, "field 'llSearchData'", LinearLayout.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
        target.lvResultRecord = Utils.findRequiredViewAsType(source, R.id.lv_result_record, "field 'lvResultRecord'", RecyclerView.class);
        target.llResultData = Utils.findRequiredViewAsType(source, R.id.ll_result_data, "field 'llResultData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local so the fields can still be cleared after the stored
        // reference is dropped. A second call finds the reference null and throws.
        HealthSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.etSearch = null;
        target.ivSearch = null;
        target.tvCancle = null;
        target.toolbar = null;
        target.appbar = null;
        target.gvTopSearch = null;
        target.tvClearRecord = null;
        target.lvSearchRecord = null;
        target.llSearchData = null;
        target.tvMsg = null;
        target.llNodata = null;
        target.lvResultRecord = null;
        target.llResultData = null;

        // The base bindings are released last, mirroring the constructor's order.
        super.unbind();
    }
}
