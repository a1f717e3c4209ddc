/*
 * Builds the settings screen from the user_preference XML and attaches click listeners, by key, to
 * four preferences. Each listener gets this fragment to reach its activity and resources.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.brivanix.video.vault.one.R;

public class UserPreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //资源文件
        addPreferencesFromResource(R.xml.user_preference);
        // findPreference returns null for a key missing from the XML, so each of these four keys
        // must be defined there before the listeners are set.
        findPreference("password").setOnPreferenceClickListener(new PasswordClickListener(this));
        findPreference("give_us_five_starts").setOnPreferenceClickListener(new RateClickListener(this));
        findPreference("version").setOnPreferenceClickListener(new VersionClickListener(this));
        findPreference("feedback").setOnPreferenceClickListener(new FeedbackClickListener(this));

    }

}
