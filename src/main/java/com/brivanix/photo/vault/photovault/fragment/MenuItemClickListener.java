package com.brivanix.photo.vault.photovault.fragment;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final MenuItem item;
    final VaultHomeFragment fragment;

    MenuItemClickListener(VaultHomeFragment _this, MenuItem menuItem) {
        this.fragment = _this;
        this.item = menuItem;
    }

    /**
     * Handles the menu action first, then the ad click, on every tap.
     */
    public void onClick(View v) {
        this.fragment.onOptionsItemSelected(this.item);
        this.fragment.handleAdClick();
    }
}
