package com.brivanix.photo.vault.photovault.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.au;

import java.util.List;

/**
 * Pager of fragments with tab titles.
 */
public class TabPagerAdapter extends au {
    /**
     * Titles are paired with fragments by index. titles needs at least as many entries as
     * fragments, or b(int) throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles;
    private List fragments;

    public TabPagerAdapter(ag fm, String[] titles, List fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public CharSequence b(int position) {
        return titles[position];
    }

    @Override
    public Fragment a(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int b() {
        // The page count comes from fragments alone.
        return fragments.size();
    }
}
