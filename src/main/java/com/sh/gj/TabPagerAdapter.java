/*
 * Maps pager positions to new fragments: 0 gives BusLineFragment, 1 RouteQueryFragment, and every
 * other position MoreFragment. The page count comes from the caller, so a count above 3 would
 * repeat MoreFragment.
 */
package com.sh.gj;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The main screen's pages: 实时公交, 换乘查询 and 更多.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final int count;

    public TabPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new BusLineFragment();
        } else if (position == 1) {
            return new RouteQueryFragment();
        }
        return new MoreFragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
