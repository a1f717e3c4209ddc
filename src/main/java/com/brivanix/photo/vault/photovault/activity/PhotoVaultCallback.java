/*
 * Adapts the fragments' Refreshable callback to PhotoVaultActivity, so every refresh() call on it
 * runs the activity's revealAd().
 */
package com.brivanix.photo.vault.photovault.activity;

import com.brivanix.photo.vault.photovault.fragment.Refreshable;

//回调时通知主界面
class PhotoVaultCallback implements Refreshable {

    //主界面引用
    final PhotoVaultActivity activity;

    PhotoVaultCallback(PhotoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.revealAd();
    }
}
