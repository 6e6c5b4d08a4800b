/*
 * Shows a screen with a back-enabled toolbar titled 健康讲堂 and a pull-to-refresh vertical list,
 * whose layout manager, animator and refresh listener are set up in initView. The activity itself
 * listens for the refresh and load-more events.
 */
package com.ixveren.view.home.healthhall;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.view.home.HomePresenter;
import com.ixveren.widgets.recyclerview.anim.itemanimator.SlideInOutBottomItemAnimator;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;

public class HealthHallActivity extends BaseToolbarActivity<HomePresenter> implements SuperRefreshLayout.OnSuperRefreshLayoutListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SuperRefreshLayout superRefreshLayout;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;


    /**
     * Launches this screen from the given Context with no extras, since initView reads none.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HealthHallActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        getTvTitle().setText("健康讲堂");
        // Registers this activity for refresh and load-more callbacks, then hands the refresh
        // layout the RecyclerView it works with.
        superRefreshLayout.setOnSuperRefreshLayoutListener(this);
        superRefreshLayout.setRecyclerView(this, recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A fixed size lets the list skip re-measuring itself when its contents change, and the
        // slide animator plays when rows are added or removed.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new SlideInOutBottomItemAnimator(recyclerView));
        setTipView(superRefreshLayout);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_health_hall;
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    public void onRefreshing() {

    }

    @Override
    public void onLoadMore() {

    }
}
