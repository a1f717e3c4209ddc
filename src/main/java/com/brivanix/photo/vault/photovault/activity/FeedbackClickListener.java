package com.brivanix.photo.vault.photovault.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

//设置界面反馈点击监听
class FeedbackClickListener implements Preference.OnPreferenceClickListener {
    final UserPreferenceFragment owner;

    FeedbackClickListener(UserPreferenceFragment owner) {
        this.owner = owner;
    }

    /**
     * Opens a mail app with the app's name as the subject. Nothing happens when no mail app is
     * installed.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity = owner.getActivity();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
