/*
 * Supplies a two-page fragment pager for the search results, with the page count and titles taken
 * from the title array. The doctor and disease fragments are injected through the setters and
 * returned by position as they are, so both setters should run before the pager first asks for
 * items.
 */
package com.ixveren.view.home.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HomeSearchResultFragmentAdpter extends FragmentPagerAdapter{

    private HomeSearchDoctorFragment homeSearchDoctorFragment;
    private HomeSearchDiseaseFragment homeSearchDiseaseFragment;

    public void setHomeSearchDoctorFragment(HomeSearchDoctorFragment homeSearchDoctorFragment) {
        this.homeSearchDoctorFragment = homeSearchDoctorFragment;
    }
    public void setHomeSearchDiseaseFragment(HomeSearchDiseaseFragment homeSearchDiseaseFragment) {
        this.homeSearchDiseaseFragment = homeSearchDiseaseFragment;
    }

    public HomeSearchResultFragmentAdpter(FragmentManager fm) {
        super(fm);
    }

    /**
     * getCount and getPageTitle both read this array, so its order must match the positions
     * handled in getItem.
     */
    private String[] title = { "医生", "疾病"};//默认加载医生和疾病两个页卡

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return homeSearchDoctorFragment;
            case 1:
                return homeSearchDiseaseFragment;
        }
        // Positions other than 0 and 1 get a freshly built doctor fragment rather than an injected
        // one.
        return new HomeSearchDoctorFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
