/*
 * Feeds a ViewPager from a list of ready-made views, using each view as its own page key. It holds
 * the caller's list by reference, so after the owner refills that list, notifyDataSetChanged shows
 * the new pages.
 */
package com.ixveren.widgets.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

class BannerAdapter extends PagerAdapter {
    private List<View> banners;


    BannerAdapter(List<View> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(banners.get(position));
        return banners.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages, so a refilled
        // list replaces the old views instead of keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
