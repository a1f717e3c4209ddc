package com.brivanix.photo.vault.photovault.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of fragments with tab titles.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Titles are paired with fragments by index. titles needs at least as many entries as
     * fragments, or getPageTitle(int) throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles;
    private List fragments;

    public TabPagerAdapter(FragmentManager fm, String[] titles, List fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone.
        return fragments.size();
    }
}
