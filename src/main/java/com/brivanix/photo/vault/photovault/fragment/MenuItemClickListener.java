package com.brivanix.photo.vault.photovault.fragment;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final MenuItem item;
    final VaultHomeFragment fragment;

    MenuItemClickListener(VaultHomeFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.item = menuItem;
    }

    /**
     * Stops the shake first, then handles the ad click, once on every tap.
     */
    public void onClick(View v) {
        this.fragment.clearActionView(this.item);
        this.fragment.handleAdClick();
    }
}
