/*
 * Keeps the viewer's currentEntity on the page the user has moved to, so delete and move-out act
 * on the visible file.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.support.v4.view.ViewPager;

import com.brivanix.photo.vault.photovault.model.FileInfo;

class ShowImagePageListener implements ViewPager.OnPageChangeListener {

    final ShowImageActivity activity;
    ShowImagePageListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position indexes the same entities list the pager adapter was built from.
        activity.currentEntity = (FileInfo) activity.entities.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
