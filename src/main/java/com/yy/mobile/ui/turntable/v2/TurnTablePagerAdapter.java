/*
 * Serves prebuilt fragments by index, and the page count is the size of the list.
 */
package com.yy.mobile.ui.turntable.v2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 转盘面板的页：每页一个 Fragment
 */
public class TurnTablePagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is kept as is, not copied. After changing it, notifyDataSetChanged must be
     * called for the pager to see the change.
     */
    private final List<Fragment> mFragments;

    public TurnTablePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
