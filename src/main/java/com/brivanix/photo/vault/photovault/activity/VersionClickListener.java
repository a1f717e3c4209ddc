/*
 * Shows an About dialog when the version preference is clicked. The dialog's text is the app's
 * label followed by its version name in parentheses, both read from the package manager for the
 * host activity's own package.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.support.v7.app.AlertDialog;

import com.brivanix.video.vault.one.R;

//设置界面版本显示监听类
class VersionClickListener implements Preference.OnPreferenceClickListener {
    final UserPreferenceFragment owner;

    VersionClickListener(UserPreferenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        Activity activity = owner.getActivity();
        PackageManager manager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        PackageInfo info;

        try {
            // Flags 0 request only the basic package data, which already includes versionName and
            // applicationInfo.
            info = manager.getPackageInfo(packageName, 0);
            String version = info.versionName;
            String appName = info.applicationInfo.loadLabel(manager).toString();

            new AlertDialog.Builder(activity)
                    .setTitle(R.string.about)
                    .setMessage(appName + " (" + version + ")").show();

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only the trace is printed and no dialog appears; the
            // click still counts as handled.
            e.printStackTrace();
        }

        return true;
    }
}
