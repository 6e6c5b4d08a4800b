/*
 * A compound view that inflates a title, a right-hand text and a four-column grid of departments.
 * Items and item clicks are passed straight to a CommonFindDoctorDepAdapter, while the title and
 * right text are set directly on their views.
 */
package com.ixveren.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.ixveren.bean.DepBean;
import com.ixveren.view.doctor.CommonFindDoctorDepAdapter;

import java.util.List;

/**
 * 找医生: 常见科室(标题 + 4 列带图标的科室)
 */
public class CommonDoctorDepLayout extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvRight;
    private CommonFindDoctorDepAdapter adapter;

    public CommonDoctorDepLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonDoctorDepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The context is cast to Activity for the adapter, so this view must be created with an
     * Activity context.
     */
    private void init(Context context) {
        inflate(context, R.layout.layout_find_doctor_dep, this);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        RecyclerView rvDep = findViewById(R.id.rv_dep);
        adapter = new CommonFindDoctorDepAdapter((Activity) context, rvDep);
        rvDep.setLayoutManager(new GridLayoutManager(context, 4));
        // Nested scrolling is turned off so the grid moves with the outer scroll container instead
        // of scrolling on its own.
        rvDep.setNestedScrollingEnabled(false);
        rvDep.setAdapter(adapter);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvRightVisibility(boolean visible) {
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(CommonFindDoctorDepAdapter.OnItemClickListener listener) {
        adapter.setOnClickListener(listener);
    }

    public void addData(List<DepBean.RecommendListBean> list) {
        adapter.add(list);
    }
}
