/*
 * Supplies the health record pager's three pages: the title array sets the page count and tab
 * titles, getItem builds the fragment for a position, and setPrimaryItem keeps the page made
 * current so getCurrentFragment can return it.
 */
package com.galvoro.app.view.healthrecord;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 健康档案Fragment的Adapter类
 */
public class HealthRecordFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Titles in page order (medical records, diary, physical exam); a new page needs an entry here
     * and a branch in getItem.
     */
    private String[] title = {"病历", "日记", "体检"};
    private Fragment mCurrentFragment;

    public HealthRecordFragmentAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Fragment getItem(int arg0) {
        Fragment fragment = null;
        // Index 2 gives the exam page, 1 the diary, and any other index the medical record page.
        if (arg0 == 2) {
            fragment = new PhysicalExaminationPageFragment();
        } else if (arg0 == 1) {
            fragment = new DiaryPageFragment();
        } else {
            fragment = new MedicalRecordPageFragment();
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Null until the pager first calls this.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * 获取当前的Fragment
     *
     * @return 当前的Fragment
     */
    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

}
