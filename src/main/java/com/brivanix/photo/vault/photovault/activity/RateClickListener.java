/*
 * Settings click handler that sends the user to this app's store listing, building both links from
 * the running package name so they follow the installed build.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

//设置界面评分点击监听
class RateClickListener implements Preference.OnPreferenceClickListener {
    final UserPreferenceFragment owner;

    RateClickListener(UserPreferenceFragment owner) {
        this.owner = owner;
    }

    /**
     * Opens this app's page in the store app, or in the browser when no store app is installed.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity = owner.getActivity();
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Returning true tells the preference framework the click was handled, so no default
        // action runs.
        return true;
    }
}
