/*
 * Feeds a ViewPager with a list of prebuilt GridView pages, one page per list element, and lets
 * the caller swap the whole set through add.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so the caller's list and this adapter share the same
     * contents.
     */
    private List<GridView> gridList;

    public ViewPagerAdapter(List<GridView> gridList) {
        super();
        this.gridList = gridList;
    }

    /**
     * Replaces rather than appends: the old pages are cleared, the new ones are added, and the
     * pager is told to refresh.
     */
    public void add(List<GridView> list) {
        if (gridList.size() > 0)
            gridList.clear();
        gridList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gridList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A View can have only one parent, so a page still attached to an earlier container is
        // detached before it is added again.
        if (((ViewGroup) gridList.get(position).getParent()) != null) {
            ((ViewGroup) gridList.get(position).getParent()).removeView(gridList.get(position));
        }
        container.addView(gridList.get(position));

        return gridList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // Forces every page to be rebuilt when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
