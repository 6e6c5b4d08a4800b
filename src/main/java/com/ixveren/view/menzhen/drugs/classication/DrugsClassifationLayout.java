/*
 * A titled block that inflates layout_find_doctor_dep into itself and shows subcategories in a
 * three-column grid. The activity sets the title, the items and the click listener, and each of
 * these goes straight to the inner DrugsClassifationAdapter.
 */
package com.ixveren.view.menzhen.drugs.classication;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.ixveren.bean.DrugsClassifationBean;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ytx.DensityUtil;

import java.util.List;

public class DrugsClassifationLayout extends RelativeLayout {

    private TextView tvTitle;
    private RecyclerView rvDep;
    private DrugsClassifationAdapter drugsClassifationAdapter;

    public DrugsClassifationLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors run init, so instances built in code and instances built from XML get the
     * same children.
     */
    public DrugsClassifationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        inflate(context, R.layout.layout_find_doctor_dep, this);
        tvTitle = findViewById(R.id.tv_title);
        rvDep = findViewById(R.id.rv_dep);

        setAdapter(context);

    }

    private void setAdapter(Context context) {
        // The context is cast to Activity, so this view must be created with an Activity context
        // or a ClassCastException is thrown.
        drugsClassifationAdapter = new DrugsClassifationAdapter((Activity) context, rvDep);
        rvDep.setAdapter(drugsClassifationAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);

        rvDep.setHasFixedSize(true);
        // Auto-measure with nested scrolling turned off lets the grid measure its full content
        // instead of scrolling inside a fixed height.
        rvDep.setNestedScrollingEnabled(false);

        rvDep.setLayoutManager(gridLayoutManager);
        // Two of the spacing values are 8 dp converted to pixels, and the other two are 0.
        rvDep.addItemDecoration(new SpacesItemDecoration(0, DensityUtil.dip2px(8), 0, DensityUtil.dip2px(8)));
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnItemClickListener(DrugsClassifationAdapter.OnItemClickListener listener) {
        drugsClassifationAdapter.setOnClickListener(listener);
    }

    /**
     * Replaces the items; an empty list keeps the old ones.
     */
    public void replaceData(List<DrugsClassifationBean.ChildrenTypeListBean> list) {
        drugsClassifationAdapter.replace(list);

    }
    /**
     * Appends to the items; the activity calls this once on each new layout.
     */
    public void addData(List<DrugsClassifationBean.ChildrenTypeListBean> list) {
        drugsClassifationAdapter.add(list);

    }
}
