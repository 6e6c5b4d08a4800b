/*
 * Shows a title bar and a five-tab pager, one MallOrderChildFragment per order-status code, with
 * the tabs linked to the pager. newInstance stores an isOldPage flag, and initView reads it to
 * hide the title bar. onAttach must run before initView, because initView uses the host activity
 * for the status-bar padding and the back action. When the user switches tabs, the selected tab's
 * list is reloaded, but only once that tab has received its first reply.
 */
package com.ixveren.view.mall.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseActivity;
import com.ixveren.base.BaseFragment;
import com.ixveren.utils.Utils;
import com.ixveren.widgets.FragmentViewPagerAdapter;

public class HealthyMallOrderViewPagerFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tb_shop)
    TabLayout tbShop;
    @BindView(R.id.vp_shop)
    ViewPager vpShop;

    /**
     * Host activity, cast in onAttach. A host that is not a BaseActivity fails there with a
     * ClassCastException.
     */
    private BaseActivity healthyMallMainActivity;

    /**
     * Passing true hides the title bar when the view is built, for example when the host already
     * shows its own title.
     */
    public static HealthyMallOrderViewPagerFragment newInstance(boolean isOldPage) {
        HealthyMallOrderViewPagerFragment fragment = new HealthyMallOrderViewPagerFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOldPage", isOldPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        healthyMallMainActivity = (BaseActivity) context;
    }

    @Override
    protected void initView(View view) {
        tvTitle.setText("订单");
        viewTitleLine.setVisibility(View.VISIBLE);
        // Top padding equal to the status-bar height keeps the title content below the status bar.
        rlTitle.setPadding(0, Utils.getStatusBarHeight(healthyMallMainActivity), 0, 0);
        // Back finishes the whole host activity, not just this fragment.
        ivBack.setOnClickListener(v -> healthyMallMainActivity.finish());
        // With no arguments the title bar keeps the visibility set in the layout.
        if(getArguments()!=null){
            boolean isOldPage = getArguments().getBoolean("isOldPage");
            rlTitle.setVisibility(isOldPage?View.GONE:View.VISIBLE);
        }
        initViewPager();
    }

    /**
     * The order of addFragment calls fixes the tab positions that onPageSelected relies on:
     * position 0 uses status "4" (All), 1 uses "0", 2 uses "1", 3 uses "2" and 4 uses "3".
     */
    private void initViewPager() {
        final FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), vpShop);
        // Any existing tabs are cleared before setupWithViewPager builds the tabs from the
        // adapter.
        tbShop.removeAllTabs();
        final MallOrderChildFragment fragment = MallOrderChildFragment.newInstance("4");
        adapter.addFragment(fragment, "全部");
        final MallOrderChildFragment fragment1 = MallOrderChildFragment.newInstance("0");
        adapter.addFragment(fragment1, "待付款");
        final MallOrderChildFragment fragment2 = MallOrderChildFragment.newInstance("1");
        adapter.addFragment(fragment2, "待发货");
        final MallOrderChildFragment fragment3 = MallOrderChildFragment.newInstance("2");
        adapter.addFragment(fragment3, "待收货");
        final MallOrderChildFragment fragment4 = MallOrderChildFragment.newInstance("3");
        adapter.addFragment(fragment4, "已完成");
        vpShop.setAdapter(adapter);
        // Links tabs and pager, so that selecting either one moves the other.
        tbShop.setupWithViewPager(vpShop);
        // Fixed mode fits all five tabs across the width with no scrolling.
        tbShop.setTabMode(TabLayout.MODE_FIXED);
        vpShop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reloads the selected tab's list from page 1. A new or reordered tab needs a
                // matching case here, since default does nothing.
                switch (position) {
                    case 0:
                        // isFirstGetData stays true until the tab's first list reply arrives. A
                        // tab whose first load, started in its initView, is still unanswered is
                        // skipped here. For example, swiping to position 2 refreshes the status
                        // "1" list only after it has loaded once.
                        if (!fragment.isFirstGetData)
                            fragment.onRefresh();
                        break;
                    case 1:
                        if (!fragment1.isFirstGetData)
                            fragment1.onRefresh();
                        break;
                    case 2:
                        if (!fragment2.isFirstGetData)
                            fragment2.onRefresh();
                        break;
                    case 3:
                        if (!fragment3.isFirstGetData)
                            fragment3.onRefresh();
                        break;
                    case 4:
                        if (!fragment4.isFirstGetData)
                            fragment4.onRefresh();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound by the fields above.
        return R.layout.fragment_mall_order;
    }
}
