/*
 * Serves a fixed list of prebuilt views as ViewPager pages, and each page is keyed by its own view
 * object.
 */
package com.ixveren.view.mall.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GoodsBannerPagerAdapter extends PagerAdapter {
    private List<View> viewList;

    public GoodsBannerPagerAdapter(List<View> list) {
        this.viewList = list;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the stored view and returns that same view as the page key, so isViewFromObject can
        // compare by identity.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
