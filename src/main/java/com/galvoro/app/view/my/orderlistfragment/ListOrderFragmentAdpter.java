/*
 * Supplies the three tab pages of the consultation record screen (text-and-image consultation,
 * phone consultation and appointment booking) together with their tab titles.
 */
package com.galvoro.app.view.my.orderlistfragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ListOrderFragmentAdpter extends FragmentPagerAdapter {
    /**
     * The array length fixes the page count at three, and each index gives the title of the page
     * that getItem builds for it.
     */
    private String[] title = {"图文咨询","电话咨询","预约加号"};
    public ListOrderFragmentAdpter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 gives the phone list, 2 the appointment list, and any other position (in
        // practice 0) the text-and-image list.
        if (position == 1) {
            return new ListOrderPhoneFragment();
        }else if(position == 2){
            return new ListOrderAppointFragment();
        }
        return new ListOrderPicFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
