/*
 * Hides the warning banner and stores false under the "display_warring" key in AppPreferences when
 * tapped, so the flag records that the user dismissed it.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.view.View;

import com.brivanix.photo.vault.photovault.helper.AppPreferences;

class HideWarningListener implements View.OnClickListener {
    final VaultHomeFragment fragment;

    HideWarningListener(VaultHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.displayLayout.setVisibility(View.GONE);
        AppPreferences.getInstance(this.fragment.context).putBoolean("display_warring", false);
    }
}
