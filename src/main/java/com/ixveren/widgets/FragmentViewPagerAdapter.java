/*
 * A FragmentPagerAdapter backed by two parallel lists of fragments and titles. addFragment adds to
 * both at once, so a page index always has a matching title.
 */
package com.ixveren.widgets;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器(带标题)
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments = new ArrayList<>();
	private final List<String> titles = new ArrayList<>();

	public FragmentViewPagerAdapter(FragmentManager fm, ViewPager viewPager) {
		// BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; other pages
		// stay started.
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
	}

	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
