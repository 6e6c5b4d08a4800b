/*
 * Calls lazyLoad whenever the fragment becomes visible, either through the ViewPager visibility
 * hint or through a show/hide transaction. It runs again on every such change to visible.
 */
package com.fenrivan.slide.mainview.fragement;

import androidx.fragment.app.Fragment;

/**
 * 懒加载 Fragment: 对用户可见时 (ViewPager 选中或 show) 才调用 lazyLoad 加载数据
 */
public abstract class LazyFragment extends Fragment {

    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is resumed, and those early hints are skipped.
        if (isVisibleToUser && isResumed()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }
}
