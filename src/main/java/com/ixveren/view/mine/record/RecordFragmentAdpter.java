/*
 * Supplies the two record tabs: position 0 builds a PicRecordFragment and every other position a
 * PhoneRecordFragment. Page titles come from the title array, whose length sets the tab count.
 */
package com.ixveren.view.mine.record;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class RecordFragmentAdpter extends FragmentPagerAdapter {
    private String[] title = {"图文咨询","电话咨询"};
    public RecordFragmentAdpter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new PicRecordFragment();
        } else {
            return new PhoneRecordFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
